// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND; an empty group puts no WHERE on a query. */
public final class OperatorGroup {
    private final List<Operator<?>> conditions = new ArrayList<>();

    public static OperatorGroup clause(Operator<?>... operators) {
        OperatorGroup group = new OperatorGroup();
        for (Operator<?> operator : operators) {
            group.and(operator);
        }
        return group;
    }

    public OperatorGroup and(Operator<?> operator) {
        conditions.add(operator);
        return this;
    }

    void appendTo(StringBuilder query, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendTo(query, args);
        }
    }
}
