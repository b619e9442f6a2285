// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

/** Starts a query on a model's table. */
public final class SQLite {
    static final String SELECT_COUNT = "SELECT COUNT(*)";

    private SQLite() {
    }

    public static Select select() {
        return new Select("SELECT *");
    }

    public static Select selectCountOf() {
        return new Select(SELECT_COUNT);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
