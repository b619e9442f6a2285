/*
 * Keeps watch history as a video cache backed by the PlayHistoryTable database table, reached as a
 * singleton through the cache manager under the history video type. Each processed bean gains
 * horizontal and vertical history item types tagged with template names, which HistoryLoader sets
 * on its callbacks, and the built show list ends with a padding item. Saving upserts a row by vid,
 * and reading loads all rows newest first back into beans. Clearing drops in-memory data and every
 * stored row, and paging uses a TurnPageHolder.
 */
package com.android.leanhub.control.history

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.db.PlayHistoryTable
import com.android.leanhub.db.PlayHistoryTable_Table
import com.android.leanhub.path.VideoType
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.ej.common.db.DbManager
import com.ej.common.helper.HtmlHelper
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.OrderBy

class HistoryVideoCache(cacheName: String, ds: CacheDataSource<VideoBean>) : CommonVideoCache(cacheName, ds) {

    /**
     * These names must match the templates HistoryLoader puts on its callback args, so each row
     * layout finds its item type.
     */
    internal val historyHorizontal = "history-horizontal"
    internal val historyVertical = "history-Vertical"

    override fun processData(bean: VideoBean) {
        super.processData(bean)
        bean.addItemType(AdapterItemType.HistoryVideoH.typeCode, historyHorizontal)
        bean.addItemType(AdapterItemType.HistoryVideoV.typeCode, historyVertical)
    }

    override fun fillShowList(showList: MutableList<ItemBean>) {
        super.fillShowList(showList)
        ItemBean("padding").let {
            it.addItemType(AdapterItemType.Padding.typeCode)
            showList.add(it)
        }
    }

    /**
     * Reuses an existing row with the same vid, so replaying a video updates its row instead of
     * adding a second one.
     */
    override fun save(bean: VideoBean) {
        bean.let {
            val op = OperatorGroup.clause(PlayHistoryTable_Table.vid.eq(it.itemId))
            val item = DbManager.INSTANCE.select(PlayHistoryTable::class.java, op).querySingle() ?: PlayHistoryTable()
            item.vid = it.itemId
            item.videoId = it.videoId
            // Title and description are stored HTML-encoded and decoded with fromHtml when read
            // back.
            item.title = HtmlHelper.toHtml(it.title)
            item.cover = it.cover
            item.description = HtmlHelper.toHtml(it.description)
            item.whRatio = it.whRatioValue
            item.like = it.iLike.toString()
            item.dislike = it.iDisLike.toString()
            item.isReprint = it.isReprint
            item.userId = it.userId
            item.userName = it.userName
            item.userIcon = it.userIcon
            item.isLike = it.likeState
            // playTime is the save time, not bean.watchTime; readDiskCache sorts by it and copies
            // it back into watchTime.
            item.playTime = System.currentTimeMillis()
            item.playPosition = it.playPosition
            DbManager.INSTANCE.save(item)
        }
    }

    override fun readDiskCache() {
        DbManager.INSTANCE.select(PlayHistoryTable::class.java)
            .orderBy(OrderBy.fromProperty(PlayHistoryTable_Table.playTime).descending())
            .queryList()
            .forEach { d ->
                val bean = VideoBean(d.vid)
                bean.videoId = d.videoId
                bean.title = HtmlHelper.fromHtml(d.title)
                bean.cover = d.cover
                bean.description = HtmlHelper.fromHtml(d.description)
                bean.parseRatio(d.whRatio)
                // Counts are stored as strings; a null column reads as 0, while a non-numeric
                // string makes toInt throw.
                bean.iLike = d.like?.toInt() ?: 0
                bean.iDisLike = d.dislike?.toInt() ?: 0
                bean.isReprint = d.isReprint
                bean.userId = d.userId
                bean.likeState = d.isLike
                bean.playPosition = d.playPosition
                bean.watchTime = d.playTime
                addData(bean, false)
            }

    }

    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }

    override fun clearData() {
        super.clearData()
        // Deletes every stored history row, not only the ones loaded into memory.
        DbManager.INSTANCE.delete(PlayHistoryTable::class.java)
    }

    companion object {

        /**
         * Looked up on each access; the cast throws if the manager's cache for the history type is
         * not a HistoryVideoCache.
         */
        val INSTANCE: HistoryVideoCache
            get() = VideoCacheManager.INSTANCE.getCache(VideoType.History.type) as HistoryVideoCache
    }
}
