// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A query with its conditions and order; it runs on the database its table is registered in. */
public final class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions;
    private final List<OrderBy> orderBys = new ArrayList<>();

    Where(From<T> from, OperatorGroup conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        OrderBy orderBy = OrderBy.fromProperty(property);
        return orderBy(ascending ? orderBy : orderBy.descending());
    }

    /**
     * DBFlow's Where rejects a list query on a DELETE statement. This stub runs whatever verb From
     * holds, so a DELETE here still goes through query().
     */
    public List<T> queryList() {
        return query(Integer.MAX_VALUE);
    }

    /** The first row, or null when none matches. */
    public T querySingle() {
        List<T> list = query(1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Runs a DELETE. */
    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        database().execSQL(sql, args.toArray());
    }

    /** True when a count query counts more than 0 rows, or another query returns a row. */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        try (FlowCursor cursor = wrapper.query(toSql(args), args.toArray())) {
            return cursor.moveToFirst() && (!from.verb.equals(SQLite.SELECT_COUNT) || cursor.getLong(0) > 0);
        }
    }

    private List<T> query(int limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<Object> args = new ArrayList<>();
        String sql = toSql(args) + (limit == Integer.MAX_VALUE ? "" : " LIMIT " + limit);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = database().query(sql, args.toArray())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    /**
     * Condition values go into args and are bound as parameters, while DBFlow writes them into the
     * SQL text as literals.
     */
    private String toSql(List<Object> args) {
        StringBuilder sql = new StringBuilder(from.verb).append(" FROM ")
                .append(FlowManager.getModelAdapter(from.table).getTableName());
        conditions.appendTo(sql, args);
        for (int i = 0; i < orderBys.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBys.get(i).getQuery());
        }
        return sql.toString();
    }
}
