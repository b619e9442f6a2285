// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A schema step that DatabaseDefinition runs, inside the upgrade transaction, when it opens an older file. */
public interface Migration {
    void onPreMigrate();

    void migrate(DatabaseWrapper database);
}
