package com.android.leanhub

import android.app.Activity
import com.android.leanhub.api.common.CategoriesBean
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.category.CategoryListLoader
import com.android.leanhub.data.video.CategoryBean
import com.android.leanhub.db.DbLeanHub
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The category grid's loader (the grid itself is opened by nothing, and the server keeps no categories). */
@RunWith(RobolectricTestRunner::class)
class CategoryListTest {
    @Test
    fun aParentsChildrenAreAskedForAndKeptUnderItsOwnId() {
        AppDriver.freshProcess()
        AppDriver.server
        Robolectric.buildActivity(Activity::class.java).setup()
        DbLeanHub.initDb()
        val parent = CategoryBean.parse(CategoriesBean().apply { cid = 7; pid = 0; has_sub = 1 })
        val templates = mutableListOf<String?>()
        // The callback collects every template it receives, so a second answer or a different id
        // would fail the check below.
        CategoryListLoader().load(ListHolder(), parent) { _, args -> templates += args.template }
        assertEquals(listOf("7"), templates)
    }
}
