/*
 * DBFlow database lifecycle listener that only logs: each callback records the wrapper's class and
 * version, or the old and new version numbers, under the DbManager tag and makes no schema
 * changes.
 */
package com.ej.common.db

import com.ej.common.LogAgent
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

class DbHelperListener : DatabaseHelperListener {

    companion object {
        private const val TAG = "DbManager"
    }

    override fun onOpen(database: DatabaseWrapper) {
        LogAgent.i(TAG, "db open : ${database.javaClass}, version: ${database.version}")
    }

    override fun onCreate(database: DatabaseWrapper) {
        LogAgent.i(TAG, "db create : ${database.javaClass}, version: ${database.version}")
    }

    override fun onDowngrade(database: DatabaseWrapper, oldVersion: Int, newVersion: Int) {
        LogAgent.i(
            TAG,
            "db down drade: ${database.javaClass}, oldVersion:$oldVersion, newVersion$newVersion"
        )
    }

    /**
     * No migration runs here; the version numbers are only recorded.
     */
    override fun onUpgrade(database: DatabaseWrapper, oldVersion: Int, newVersion: Int) {
        LogAgent.i(
            TAG,
            "db down drade: ${database.javaClass}, oldVersion:$oldVersion, newVersion$newVersion"
        )
    }
}
