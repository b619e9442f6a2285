// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column with values of type T, which builds conditions on it. */
public class Property<T> implements IProperty {
    private final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        nameAlias = new NameAlias(columnName);
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    /** column = value (SQL: never true for a NULL value). */
    public Operator<T> eq(T value) {
        return new Operator<>(nameAlias, "=", value);
    }

    /** column IS NOT value, which also holds where the column is NULL. */
    public Operator<T> isNot(T value) {
        return new Operator<>(nameAlias, " IS NOT ", value);
    }
}
