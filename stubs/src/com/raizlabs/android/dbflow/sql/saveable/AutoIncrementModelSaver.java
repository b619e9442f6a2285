// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * For tables with an auto-increment key: a model whose key is null or not above 0 is inserted
 * without it, so SQLite assigns one, and the new key is written back into the model.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = getModelAdapter();
        Number id = adapter.getAutoIncrementingId(model);
        long rowId;
        if (id != null && id.longValue() > 0) {
            rowId = super.insert(model, wrapper);
        } else {
            DatabaseStatement statement = wrapper.compileStatement(adapter.getInsertStatementQuery());
            try {
                adapter.bindToInsertStatement(statement, model, 0);
                rowId = statement.executeInsert();
            } finally {
                statement.close();
            }
        }
        if (rowId > 0) {
            adapter.updateAutoIncrement(model, rowId);
        }
        return rowId;
    }
}
