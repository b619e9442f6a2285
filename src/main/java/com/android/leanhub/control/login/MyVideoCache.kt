/*
 * Cache for the user's own videos, registered with VideoCacheManager under "my-video". Each
 * processed video is tagged as a MyVideoInfoItem, and save does nothing. The show list puts a
 * header item first and the padding item twice at the end. notifyDataChanged marks the header for
 * refresh.
 */
package com.android.leanhub.control.login

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.video.VideoBean
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager

class MyVideoCache(cacheName: String, ds: CacheDataSource<VideoBean>) :
    CommonVideoCache(cacheName, ds) {
    companion object {
        /**
         * The getter casts the manager's entry, so it throws if the "my-video" entry is missing or
         * is some other cache type.
         */
        val INSTANCE: MyVideoCache
            get() = (VideoCacheManager.INSTANCE.getCache("my-video")
                    as MyVideoCache)
    }

    private val header = ItemBean("my-header").apply {
        // The header is tagged with this cache's name.
        addItemType(AdapterItemType.MyHeader.typeCode, cacheName)
    }
    val padding = ItemBean("my_video_padding").apply {
        addItemType(AdapterItemType.Padding.typeCode)
    }

    fun notifyDataChanged() {
        header.openRefresh()
    }

    override fun save(bean: VideoBean) {}

    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }

    override fun processData(bean: VideoBean) {
        super.processData(bean)
        bean.addItemType(AdapterItemType.MyVideoInfoItem.typeCode, cacheName)
    }

    override fun fillShowList(showList: MutableList<ItemBean>) {
        showList.add(header)
        super.fillShowList(showList)
        showList.add(padding)
        // The same padding instance is added twice, so both trailing entries point to one object.
        showList.add(padding)
    }
}
