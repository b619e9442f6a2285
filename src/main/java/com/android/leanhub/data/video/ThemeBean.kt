/*
 * Holds a theme item's raw play and video counts and follow flag, exposing display strings derived
 * from them; mergeBean refreshes an existing item from a newer one.
 */
package com.android.leanhub.data.video

import com.eg.common.ui.adapter.ItemBean
import com.ej.common.utils.FormatUtils

class ThemeBean(itemId: String) : ItemBean(itemId) {

    var icon: String? = null
        internal set
    internal var themeName: String? = null
    internal var mPlayCount: Int = 0
    internal var mVideoCount: Int = 0
    // "1" 为已关注
    internal var followState: String? = null
    var bg: String? = null
        internal set
    var htmlName: String? = null
        internal set

    val name: String?
        get() = "#$themeName"

    // 返回字符串
    val playCount: String
        get() = FormatUtils.formDecimal(mPlayCount)

    val videoCount: String
        get() = FormatUtils.formDecimal(mVideoCount)

    /**
     * Any value other than exactly "1", including null, counts as not followed.
     */
    val isFollowed: Boolean
        get() = followState == "1"

    /**
     * Only another ThemeBean supplies the copied fields; bg and htmlName are left unchanged.
     */
    override fun mergeBean(item: ItemBean) {
        super.mergeBean(item)
        (item as? ThemeBean)?.let {
            icon = it.icon
            themeName = it.themeName
            mPlayCount = it.mPlayCount
            mVideoCount = it.mVideoCount
            followState = it.followState
        }
    }
}
