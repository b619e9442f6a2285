/*
 * Schema step registered for version 2 of DbLeanHub that adds the tag column to the table
 * HomeListTable_Table maps.
 */
package com.android.leanhub.db;

import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(database = DbLeanHub.class,version = 2)
public class HomeCache_Upgrade_2 extends AlterTableMigration<HomeListTable> {


    public HomeCache_Upgrade_2(Class<HomeListTable> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Takes the column name from the tag property, so the added TEXT column matches what the
        // adapter reads and writes.
        addColumn(SQLiteType.TEXT, HomeListTable_Table.tag.getNameAlias().name());
    }

}
