// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Sorts by one column, ascending unless descending() is called. */
public final class OrderBy {
    private final NameAlias column;
    private boolean ascending = true;

    private OrderBy(NameAlias column) {
        this.column = column;
    }

    public static OrderBy fromProperty(IProperty property) {
        return new OrderBy(property.getNameAlias());
    }

    public OrderBy descending() {
        ascending = false;
        return this;
    }

    String getQuery() {
        return column.getQuery() + (ascending ? " ASC" : " DESC");
    }
}
