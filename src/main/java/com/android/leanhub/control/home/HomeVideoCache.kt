/*
 * Keeps the home feed's videos in one shared cache and mirrors the list to a database table.
 * HomeListLoader reaches it through INSTANCE, fills it with addData and calls saveHomeList after a
 * first or refresh load, while readDiskCache rebuilds the same beans from the stored rows. Each
 * bean is tagged as a playable peek item, and a padding item is appended after the base class's
 * display items. Paging goes through the TurnPageHolder created here, which the loader casts back
 * to that type.
 */
package com.android.leanhub.control.home

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.db.HomeListTable
import com.android.leanhub.path.VideoType
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.ej.common.db.DbManager
import com.ej.common.helper.HtmlHelper
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue

class HomeVideoCache(cacheName: String, ds: CacheDataSource<VideoBean>) :
    CommonVideoCache(cacheName, ds) {

    companion object {

        /**
         * Looked up from VideoCacheManager on every access under the Home type key; the cast
         * throws if a cache of a different type is registered there.
         */
        val INSTANCE: HomeVideoCache
            get() = VideoCacheManager.INSTANCE.getCache(VideoType.Home.type) as HomeVideoCache

    }

    override fun processData(bean: VideoBean) {
        bean.addItemType(
            AdapterItemType.VideoPlayPeekItem.typeCode,
            cacheName
        )
    }

    override fun fillShowList(showList: MutableList<ItemBean>) {
        super.fillShowList(showList)
        // 可以添加其它特殊的列表底部Item，可以单独定义Bean和页面
        // 或者一个简单页面也可以共用一些Bean作为通用的组件把整个页面封装
        val padding = ItemBean("home-bottom_padding")
        padding.addItemType(AdapterItemType.Padding.typeCode)
        showList.add(padding)
    }

    /**
     * Saving a single item does nothing; the database copy is written only as a whole list by
     * saveHomeList.
     */
    override fun save(bean: VideoBean) {}

    /**
     * 取出数据库保存的缓存，当做首次数据加载解析
     */
    override fun readDiskCache() {
        // Rows with a null vid are skipped. A missing like or dislike count becomes 0 and a
        // missing reprint flag becomes false. Title and description are stored as HTML and are
        // converted back here.
        val list =
            DbManager.INSTANCE.select(HomeListTable::class.java).queryList()
        for (table in list) {
            val id = table.vid
            if (id != null) {
                val item = VideoBean(id)
                item.videoId = table.videoId
                item.title = HtmlHelper.fromHtml(table.title)
                item.cover = table.cover
                item.description = HtmlHelper.fromHtml(table.description)
                item.parseRatio(table.whRatio)
                item.iLike = table.like?.toInt() ?: 0
                item.iDisLike = table.dislike?.toInt() ?: 0
                item.isReprint = table.isReprint?.toBoolean() ?: false
                item.userId = table.userId
                item.tag = table.tag
                item.duration = table.duration
                addData(item, false)
            }
        }
    }

    /**
     * 更新首页保存的缓存数据
     */
    internal fun saveHomeList() {
        // Runs on the IO queue. All rows are deleted and then rewritten, so the table matches the
        // list as it stands when the task runs, minus ids that have no bean. toList copies the
        // ids, so later changes to the list don't alter this loop.
        ThreadQueue.addTask(TaskType.IO) {
            DbManager.INSTANCE.delete(HomeListTable::class.java)
            for (id in mDataList.toList()) {
                val item = getItemBean(id)
                if (item == null) continue
                val table = HomeListTable()
                table.vid = item.itemId
                table.videoId = item.videoId
                table.title = HtmlHelper.toHtml(item.title)
                table.cover = item.cover
                table.description = HtmlHelper.toHtml(item.description)
                table.whRatio = item.whRatioValue
                table.like = item.iLike.toString()
                table.dislike = item.disLikeCount
                table.isReprint = item.isReprint.toString()
                table.userId = item.userId
                table.userName = item.userName
                table.userIcon = item.userIcon
                table.tag = item.tag
                table.duration = item.duration
                DbManager.INSTANCE.save(table)
            }
        }
    }

    /**
     * HomeListLoader casts pager() to TurnPageHolder, so this must keep returning that type.
     */
    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }
}
