/*
 * A DBFlow DatabaseHolder that writes a log entry for each lookup, registration and reset, then
 * hands the call to the superclass. Each override logs before it delegates, so the entry is
 * written even if the superclass call throws. Each override returns the superclass result
 * unchanged. Class arguments are logged by their name, and a null argument is logged as null.
 */
package com.ej.common.data.db.impl;

import com.app.base.log.Logger;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public final class DbHolder extends DatabaseHolder {

    public final static class Companion {

    }

    /**
     * Every log entry from this holder uses this tag, so its calls can be filtered together.
     */
    private static final String TAG = "DbManager";
    public static final Companion Companion = new Companion();

    @Override
    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        // A null class is logged as null rather than dereferenced, and the superclass still
        // receives the null.
        Logger.INSTANCE.log(TAG, "get database " + (databaseClass == null ? null : databaseClass.getName()));
        DatabaseDefinition database = super.getDatabase(databaseClass);
        return database;
    }

    @Override
    public List<DatabaseDefinition> getDatabaseDefinitions() {
        Logger.INSTANCE.log(TAG, "getDatabaseDefinitions");
        List<DatabaseDefinition> databaseDefinitions = super.getDatabaseDefinitions();
        return databaseDefinitions;
    }

    @Override
    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        // The table class is logged by name before the superclass resolves which database owns it.
        Logger.INSTANCE.log(TAG, "get database for table " + (table == null ? null : table.getName()));
        DatabaseDefinition databaseForTable = super.getDatabaseForTable(table);
        return databaseForTable;
    }

    @Override
    public TypeConverter<?, ?> getTypeConverterForClass(Class<?> clazz) {
        Logger.INSTANCE.log(TAG, "get type converter for class " + (clazz == null ? null : clazz.getName()));
        TypeConverter typeConverterForClass = super.getTypeConverterForClass(clazz);
        return typeConverterForClass;
    }

    @Override
    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        // The Object casts give each conditional a single type, so a null table or definition
        // prints as null instead of failing.
        Logger.INSTANCE.log(TAG, "put database for table " + (table == null ? (Object) null : (Object) table.getName())
                + " databaseDefinition: " + (databaseDefinition == null ? ((Object) null) : (Object) databaseDefinition.h()));
        super.putDatabaseForTable(table, databaseDefinition);
    }

    @Override
    public void reset() {
        Logger.INSTANCE.log(TAG, "reset");
        // The reset is logged before the superclass clears its state.
        super.reset();
    }
}
