/*
 * Represents a topic message. parse fills the topic name, icon, play and video counts, unread
 * count and time from DetailThemeMessage, and the getters format these for display.
 */
package com.android.leanhub.data.message

import com.android.leanhub.api.message.DetailThemeMessage
import com.android.leanhub.data.template.TemplateData
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.utils.FormatUtils

class ThemeMessageBean(itemId: String) : MessageBean(itemId) {
    var unRead = 0
        internal set
    private var themeName: String? = null
    private var mPlayCount = 0
    private var mVideoCount = 0
    var icon: String? = null
        internal set
    var bg: String? = null
        internal set
    internal var followState: String? = null

    /**
     * Prefixes the stored name with '#', so "travel" reads "#travel".
     */
    val name: String? get() = "#$themeName"

    val playCount get() = FormatUtils.formDecimal(mPlayCount)

    val videoCount get() = FormatUtils.formDecimal(mVideoCount)

    /**
     * Only the string "1" counts as followed.
     */
    fun isFollowed() = followState == "1"

    internal fun parse(data: TemplateData, bean: DetailThemeMessage) {
        copyData(data)
        themeName = bean.topic_name
        icon = bean.topic_icon_url
        mPlayCount = bean.play_count
        mVideoCount = bean.video_count
        unRead = bean.count
        dateTime = bean.update_time
    }

    /**
     * Clears the unread count before calling openRefresh.
     */
    fun onClick() {
        unRead = 0
        super.openRefresh()
    }


    override fun mergeBean(item: ItemBean) {
        super.mergeBean(item)
        (item as? ThemeMessageBean)?.also {
            mPlayCount = it.mPlayCount
            mVideoCount = it.mVideoCount
            followState = it.followState
            themeName = it.themeName
            icon = it.icon
            unRead = it.unRead
        }


    }
}
