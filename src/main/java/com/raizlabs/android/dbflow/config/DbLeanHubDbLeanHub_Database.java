/*
 * Declares the "lean-hub-db" database for DBFlow. The constructor adds a model adapter for each of
 * five tables, all to the holder passed in, and registers a migration for HomeListTable. The
 * overrides report schema version 8 and turn off foreign keys, backup and consistency checks.
 */
package com.raizlabs.android.dbflow.config;

import com.android.leanhub.db.CategoryTable_Table;
import com.android.leanhub.db.DbLeanHub;
import com.android.leanhub.db.HomeCache_Upgrade_2;
import com.android.leanhub.db.HomeListTable;
import com.android.leanhub.db.HomeListTable_Table;
import com.android.leanhub.db.MessageTable_Table;
import com.android.leanhub.db.PlayHistoryTable_Table;
import com.android.leanhub.db.UserTable_Table;

public final class DbLeanHubDbLeanHub_Database extends DatabaseDefinition {

    public DbLeanHubDbLeanHub_Database(DatabaseHolder holderDefinition) {
        addModelAdapter(new CategoryTable_Table(this), holderDefinition);
        addModelAdapter(new HomeListTable_Table(this), holderDefinition);
        addModelAdapter(new MessageTable_Table(this), holderDefinition);
        // Unlike the other adapters, this one also receives the holder in its own constructor.
        addModelAdapter(new PlayHistoryTable_Table(holderDefinition,this), holderDefinition);
        addModelAdapter(new UserTable_Table(this), holderDefinition);
        // Keyed to schema version 2, which is separate from the current version returned by
        // getDatabaseVersion.
        addMigration(2, new HomeCache_Upgrade_2(HomeListTable.class));
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return DbLeanHub.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    @Override
    public final int getDatabaseVersion() {
        return 8;
    }

    
    @Override
    public final String getDatabaseName() {
        return "lean-hub-db";
    }


}
