/*
 * Caches ThemeBean topics on top of ListDataCache. The parse overloads turn topic or search-topic
 * responses into ThemeBeans, register them with addData and return them. processData tags each
 * bean with the follow-theme item type, fillShowList shows only followed themes in mDataList
 * order, save stores nothing and paging uses TurnPageHolder. The companion exposes two named
 * instances held by ThemeCacheManager.
 */
package com.android.leanhub.control.theme

import com.android.leanhub.api.search.SearchTopicBean
import com.android.leanhub.api.video.TopicBean
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.ThemeCacheManager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.video.ThemeBean
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache

open class ThemeCache(cacheName: String, ds: CacheDataSource<ThemeBean>)
    : ListDataCache<ThemeBean>(cacheName, ds) {

    override fun processData(bean: ThemeBean) {
        bean.addItemType(AdapterItemType.FollowThemeItem.typeCode)
    }

    /**
     * Ids whose bean lookup returns null are skipped, and any instance that does not override this
     * shows only followed themes.
     */
    override fun fillShowList(showList: MutableList<ItemBean>) {
        mDataList.forEach {
            getItemBean(it)?.let { theme ->
                if (theme.isFollowed) {
                    showList.add(theme)
                }
            }
        }
    }

    override fun save(bean: ThemeBean) {

    }

    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }

    /**
     * Returns null and adds nothing when v or its topic_id is null; otherwise it returns the bean
     * it registered.
     */
    internal fun parse(v: TopicBean?) = v?.topic_id?.let {
        ThemeBean(it).let { theme ->
            theme.themeName = v.topic_name
            theme.icon = v.topic_icon_url
            theme.bg = v.topic_background_url
            theme.mPlayCount = v.play_count
            theme.mVideoCount = v.video_count
            // A null is_attention becomes the text "null" here, by Kotlin's nullable toString.
            theme.followState = v.is_attention.toString()

            addData(theme)
            theme
        }
    }

    /**
     * Unlike the topic variant, this one sets htmlName and leaves the background and follow state
     * unset.
     */
    internal fun parse(v: SearchTopicBean?) = v?.topic_id?.let {
        ThemeBean(it).let { theme ->
            theme.themeName = v.topic_name
            theme.htmlName = v.htopic_name
            theme.icon = v.topic_icon_url
            theme.mPlayCount = v.play_count
            theme.mVideoCount = v.video_count

            addData(theme)
            theme
        }
    }

    /**
     * Each getter looks up the cache again on every read, and the cast throws if the manager holds
     * another type under that name.
     */
    companion object {

        /**
         * 普通列表
         */
        val commonCache: ThemeCache
            get() = ThemeCacheManager.INSTANCE.getCache("theme-cache") as ThemeCache

        /**
         * 已关注的话题列表
         */
        val followedCache: ThemeCache
            get() = ThemeCacheManager.INSTANCE.getCache("theme-follow") as ThemeCache
    }
}
