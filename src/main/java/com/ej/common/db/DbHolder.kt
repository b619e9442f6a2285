/*
 * DBFlow DatabaseHolder that traces registry operations: every override logs its argument under
 * the DbManager tag, then delegates to the superclass and returns its result unchanged.
 * DbInitHolder registers this class as the holder for each database it adds, so database and type
 * converter lookups made through it show up in the log.
 */
package com.ej.common.db

import com.ej.common.LogAgent
import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.config.DatabaseHolder
import com.raizlabs.android.dbflow.converter.TypeConverter

class DbHolder : DatabaseHolder() {

    companion object {
        private const val TAG = "DbManager"
    }
    override fun getDatabase(databaseClass: Class<*>?): DatabaseDefinition {
        LogAgent.i(TAG, "get database ${databaseClass?.name}")
        // Results and failures come from the superclass; logging happens first, so a failed lookup
        // is still logged.
        return super.getDatabase(databaseClass)
    }

    override fun getDatabaseForTable(table: Class<*>?): DatabaseDefinition {
        LogAgent.i(TAG, "get database for table ${table?.name}")
        return super.getDatabaseForTable(table)
    }

    override fun getTypeConverterForClass(clazz: Class<*>?): TypeConverter<*, *> {
        LogAgent.i(TAG, "get type converter for class ${clazz?.name}")
        return super.getTypeConverterForClass(clazz)
    }

    override fun putDatabaseForTable(table: Class<*>?, databaseDefinition: DatabaseDefinition?) {
        LogAgent.i(TAG, "put database for table ${table?.name} databaseDefinition: ${databaseDefinition?.databaseName}")
        super.putDatabaseForTable(table, databaseDefinition)
    }

    override fun getDatabaseDefinitions(): MutableList<DatabaseDefinition> {
        LogAgent.i(TAG, "getDatabaseDefinitions")
        return super.getDatabaseDefinitions()
    }

    override fun reset() {
        LogAgent.i(TAG, "reset")
        super.reset()
    }
}
