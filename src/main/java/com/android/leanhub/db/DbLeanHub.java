/*
 * Declares the DbLeanHub database for DBFlow, including its name, schema version and a REPLACE
 * rule for conflicting inserts. initDb registers it once with DbManager through a DbInitHolder.
 */
package com.android.leanhub.db;

import com.ej.common.db.DbInitHolder;
import com.ej.common.db.DbManager;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = DbLeanHub.Name, version = DbLeanHub.Version, insertConflict = ConflictAction.REPLACE)
public class DbLeanHub {
    public final static String Name = "lean-hub-db";
    public final static int Version = 8;

    /**
     * Set only after setup succeeds, so later initDb calls return at once instead of registering
     * the database again.
     */
    private static boolean isInvited;

    public static void initDb() {
        if (isInvited) {
            return;
        }

        DbInitHolder holder = new DbInitHolder();
        holder.setExternalName("20200715");
        holder.addDb(DbLeanHub.class);
        DbManager.Companion.getINSTANCE().initDBFlow(holder);
        isInvited = true;
    }
}
