// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

public final class Select {
    private final String verb;

    Select(String verb) {
        this.verb = verb;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(verb, table);
    }
}
