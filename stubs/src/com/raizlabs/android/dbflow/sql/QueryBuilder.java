// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
    private QueryBuilder() {
    }

    /** Puts backticks around a name that has none, so "desc" and "`desc`" both give "`desc`". */
    public static String quoteIfNeeded(String name) {
        if (name == null || name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }
}
