// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A SELECT or DELETE on one model's table, before any condition. */
public final class From<T> {
    final String verb;
    final Class<T> table;

    From(String verb, Class<T> table) {
        this.verb = verb;
        this.table = table;
    }

    public Where<T> where(OperatorGroup conditions) {
        return new Where<>(this, conditions);
    }

    public Where<T> orderBy(OrderBy orderBy) {
        return where(OperatorGroup.clause()).orderBy(orderBy);
    }

    public List<T> queryList() {
        return where(OperatorGroup.clause()).queryList();
    }

    public T querySingle() {
        return where(OperatorGroup.clause()).querySingle();
    }

    public void execute() {
        where(OperatorGroup.clause()).execute();
    }
}
