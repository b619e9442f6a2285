/*
 * Collects the database classes to register and builds the context and per-database configs that
 * DbManager.initDBFlow passes to DBFlow. Call addDb and set externalName before initialization,
 * because addDatabases reads both only at that point.
 */
package com.ej.common.db

import android.Manifest
import android.content.Context
import com.ej.common.BuildConfig
import com.ej.common.cache.AppContext
import com.ej.common.file.FilePathUtils
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.DatabaseHolder
import com.raizlabs.android.dbflow.config.FlowConfig
import java.io.File
import pub.devrel.easypermissions.EasyPermissions

class DbInitHolder {
    private val dbInfoList = ArrayList<DbInfo>()
    var externalName: String? = null

    fun getContext(): Context? {
        // Needs an activity on top; with none it returns null and no databases get configured.
        val context = AppContext.INSTANCE.topActivity?.applicationContext
        if (context != null) {
            var databaseFolder = context.getDatabasePath("db")
            if (BuildConfig.DEBUG) {
                if (FilePathUtils.canStorageExternal() && EasyPermissions.hasPermissions(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    // Debug builds with external storage available and both storage permissions
                    // granted keep the databases under the external cache directory instead.
                    databaseFolder =
                        File(context.externalCacheDir, "db")
                }
            }
            return FileDatabaseContext(context, databaseFolder, false)
        }
        return null
    }

    fun addDb(databaseClass: Class<*>) {
        val dbInfo = DbInfo()
        dbInfo.databaseClass = databaseClass
        // Every entry uses DbHolder, so its lookups are logged.
        dbInfo.databaseHolderClass = DbHolder::class.java
        dbInfoList.add(dbInfo)
    }

    internal fun addDatabases(flowConfig: FlowConfig.Builder) {
        for (info in dbInfoList) {
            val databaseConfigBuilder = DatabaseConfig.Builder(info.databaseClass)
            // A non-null externalName sets the file extension, e.g. "sqlite" gives "sqlite.db".
            externalName?.let {
                databaseConfigBuilder.extensionName("$it.db")
            }
            flowConfig.addDatabaseConfig(databaseConfigBuilder.build())
            // The holder class is added once for each database entry.
            flowConfig.addDatabaseHolder(info.databaseHolderClass)
        }
    }

    internal class DbInfo {
        lateinit var databaseClass: Class<*>
        lateinit var databaseHolderClass: Class<out DatabaseHolder>
    }
}
