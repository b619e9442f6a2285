// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** One condition on a column; its value is bound as a parameter. */
public final class Operator<T> {
    private final NameAlias column;
    private final String operation;
    private final T value;

    public Operator(NameAlias column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    void appendTo(StringBuilder query, List<Object> args) {
        query.append(column.getQuery()).append(operation).append('?');
        args.add(value);
    }
}
