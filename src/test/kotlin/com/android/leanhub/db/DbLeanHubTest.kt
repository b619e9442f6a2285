/*
 * Checks that DbLeanHub.initDb opens the app database, both new and over files built by hand at
 * schema versions 1 and 2. In each case it saves one HomeListTable row through DbManager and reads
 * it back. Every case must start from an empty home_list_cache, because saveAndRead reads with
 * single().
 */
package com.android.leanhub.db

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import com.ej.common.cache.AppContext
import com.ej.common.db.DbManager
import com.raizlabs.android.dbflow.config.FlowManager
import com.syvotra.android.leanhub.host.AppDriver
import com.syvotra.android.leanhub.host.RouterReset
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The app's database opens, fresh or as an earlier version left it, and keeps its rows. */
@RunWith(RobolectricTestRunner::class)
class DbLeanHubTest {
    @Before
    fun setUp() {
        AppDriver.freshProcess()
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    /**
     * single() throws on zero rows or more than one, so each call needs a table holding no earlier
     * rows.
     */
    private fun saveAndRead(): HomeListTable {
        DbManager.INSTANCE.save(HomeListTable().apply { vid = "v1"; title = "第一条"; tag = "t1"; duration = 90L })
        return DbManager.INSTANCE.select(HomeListTable::class.java).queryList().single()
    }

    @Test
    fun aFreshDatabaseOpens() {
        DbLeanHub.initDb()
        val row = saveAndRead()
        assertEquals("第一条", row.title)
        assertEquals("t1", row.tag)
    }

    @Test
    fun databasesOfEarlierVersionsOpen() {
        // These columns are common to both versions. Only the tag column is added per version in
        // the loop.
        val columns = "`id` INTEGER PRIMARY KEY AUTOINCREMENT, `vid` TEXT, `videoId` TEXT, `title` TEXT, `cover` TEXT, `desc` TEXT, `whRatio` TEXT, `like` TEXT, `dislike` TEXT, `createdAt` TEXT, `isReprint` TEXT, `user_id` TEXT, `userName` TEXT, `userIcon` TEXT, `duration` INTEGER"
        // version 1 lacks the tag column, which the version 2 upgrade adds; version 2 has it
        for ((version, extra) in listOf(1 to "", 2 to ", `tag` TEXT")) {
            // Resets the process for each version so the previous iteration's opened database does
            // not carry over.
            setUp()
            // This is the name StartTest expects the launcher to create, so initDb opens this
            // prebuilt file instead of a new one.
            val file = File(AppDriver.app.getDatabasePath("db").apply { mkdirs() }, "lean-hub-db20200715.db")
            file.delete()
            SQLiteDatabase.openOrCreateDatabase(file, null).use {
                it.execSQL("CREATE TABLE `home_list_cache`($columns$extra)")
                // Sets SQLite's user_version so initDb sees version 1 or 2 and upgrades from
                // there.
                it.version = version
            }
            DbLeanHub.initDb()
            // For version 1, reading tag back shows the upgrade added the column.
            assertEquals("t1", saveAndRead().tag)
        }
    }
}
