/*
 * Alter-table migration for DemoTable whose pre-migrate hook is empty, so only superclass behavior
 * runs.
 */
package com.ej.common.db.demo;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class TableUpgrade_2 extends AlterTableMigration<DemoTable> {

    public TableUpgrade_2(Class<DemoTable> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
    }
}
