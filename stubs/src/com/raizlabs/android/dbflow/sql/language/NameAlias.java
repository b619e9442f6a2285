// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** A column name. */
public final class NameAlias {
    private final String name;

    public NameAlias(String name) {
        this.name = name;
    }

    /** The name without backticks. */
    public String name() {
        return name;
    }

    String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }
}
