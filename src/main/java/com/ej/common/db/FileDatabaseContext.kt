/*
 * A context that resolves, opens and deletes databases by name inside one folder, so code that
 * opens databases through this context stores them there.
 */
package com.ej.common.db

import android.content.Context
import android.content.ContextWrapper
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * Keeps the databases in the given folder instead of the app's default database folder.
 * @param clear delete the folder's databases first
 */
class FileDatabaseContext(base: Context, private val folder: File, clear: Boolean) : ContextWrapper(base) {

    /**
     * Clearing removes the whole folder, then mkdirs recreates it, so the folder exists again
     * before any database is opened.
     */
    init {
        if (clear) folder.deleteRecursively()
        folder.mkdirs()
    }

    /**
     * Returning this keeps the redirect for code that switches to the application context.
     */
    override fun getApplicationContext(): Context = this

    override fun getDatabasePath(name: String): File = File(folder, name)

    override fun openOrCreateDatabase(
        name: String, mode: Int, factory: SQLiteDatabase.CursorFactory?
    ): SQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory)

    override fun openOrCreateDatabase(
        name: String, mode: Int, factory: SQLiteDatabase.CursorFactory?, errorHandler: DatabaseErrorHandler?
    ): SQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).path, factory, errorHandler)

    override fun deleteDatabase(name: String): Boolean = SQLiteDatabase.deleteDatabase(getDatabasePath(name))
}
