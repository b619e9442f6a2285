/*
 * Video list cache that tags every bean as a video info item, passing its own cache name along,
 * and pages through a TurnPageHolder bound to itself.
 */
package com.android.leanhub.base.cache

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.video.VideoBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache

open class CommonVideoCache(cacheName:String,ds: CacheDataSource<VideoBean>):ListDataCache<VideoBean>(cacheName,ds){
    override fun processData(bean: VideoBean) {
        bean.addItemType(AdapterItemType.VideoInfoItem.typeCode,cacheName)

    }

    override fun save(bean: VideoBean) {

    }

    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }
}
