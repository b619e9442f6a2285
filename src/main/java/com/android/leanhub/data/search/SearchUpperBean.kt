/*
 * Builds a search-result item for one user and keeps it tied to the shared user cache. parse first
 * creates a UserBean from the SearchUserDetail and stores it in UserCache, then copies name, icon,
 * counts and follow state into a new SearchUpperBean with the same item id. The follow getters
 * prefer the cached UserBean found by that id and fall back to the copied followState string,
 * which only counts while logged in. parseVideoList fills a CommonVideoCache with the user's
 * videos and holds it weakly, and hScrollVideoList reads that cache's show list, so it is null
 * until parseVideoList has stored a cache or after the cache is collected.
 */
package com.android.leanhub.data.search

import com.android.leanhub.api.common.VideoDetail
import com.android.leanhub.api.search.SearchUserDetail
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.control.user.UserCache
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.user.UserBean
import com.android.leanhub.data.video.VideoBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.utils.FormatUtils

import java.lang.ref.WeakReference

class SearchUpperBean(itemId: String) : ItemBean(itemId) {

    var userName: String? = null
        internal set
    var userIcon: String? = null
        internal set

    internal var myFollowCount: Int = 0
    internal var followMeCount: Int = 0
    internal var mVideoCount: Int = 0
    /**
     * Uses the cached user's text when present, otherwise formats followMeCount.
     */
    val followMe: String
        get() {
            return upperBean?.followMe ?: FormatUtils.formDecimal(followMeCount)
        }

    val videoCount: String
        get() = FormatUtils.formDecimal(mVideoCount)

    var myFollowUrl: String? = null
        internal set
    var followMeUrl: String? = null
        internal set

    //关注状态：0未关注，1我follow别人,2follow me，3互相follow
    internal var followState: String? = null

    // 是否已经关注
    val isFollowed: Boolean
        get() {
            // A cached UserBean decides the answer; without one, state "1" counts only for a
            // logged-in session.
            return upperBean?.isFollowed ?: (followState == "1" && DataCache.INSTANCE.isLogin())
        }

    // 是否关注我
    val isFollowMe: Boolean
        get() {
            return upperBean?.isFollowMe ?: (followState == "2" && DataCache.INSTANCE.isLogin())
        }

    // 是否互相关注
    val isFollowMutual: Boolean
        get() {
            return upperBean?.isFollowMutual ?: (followState == "3" && DataCache.INSTANCE.isLogin())
        }

    /**
     * Looked up on every read, so it reflects whatever UserCache holds for this itemId at that
     * moment.
     */
    val upperBean: UserBean?
        get() = UserCache.INSTANCE.getItemBean(itemId)

    var templateName: String? = null
        private set
    /**
     * Weak, so this bean does not keep the cache alive; once collected, hScrollVideoList returns
     * null.
     */
    private var videoCache: WeakReference<CommonVideoCache>? = null

    val hScrollVideoList: List<ItemBean>?
        get() = videoCache?.get()?.showListData

    /**
     * 给推荐up主模块添加子视频数据
     */
    internal fun parseVideoList(cache: CommonVideoCache?, list: List<VideoDetail>?, template: String) {
        // A null list returns early, leaving templateName and the stored cache unchanged.
        if (list == null) return
        for (vb in list) {
            // Details that VideoBean.parse rejects are skipped rather than ending the loop.
            val videoBean = VideoBean.parse(vb) ?: continue
            videoBean.addItemType(AdapterItemType.VideoHScrollInfo.typeCode, template)
            cache?.addData(videoBean)
        }
        templateName = template
        // The show list is built once, after all videos are added, before the cache is stored and
        // a refresh is requested.
        cache?.buildShowList()
        videoCache = WeakReference(cache)
        openRefresh()
    }

    companion object {
        fun parse(b: SearchUserDetail?): SearchUpperBean? {
            // A missing detail or uid gives no bean and adds nothing to UserCache.
            if (b == null || b.uid == null) return null

            val uid = b.uid
            val userBean = UserBean(uid!!).apply {
                userName = b.user_name
                userIcon = b.avatar_url
                userBg = b.bg_img_url
                birth = b.birth
                email = b.email
                phone = b.phone
                verified = b.verified
                slogan = b.slogan
                gender = b.gender
                myFollowCount = b.my_follow_num
                followMeCount = b.follow_me_num
                mVideoCount = b.video_nums
                // The follow code becomes its string form, e.g. 3 becomes "3", which
                // isFollowMutual matches.
                followState = "${b.my_follow}"
                updateTime = System.currentTimeMillis()
            }

            // Cached before the search bean is built, so upperBean finds it under the same itemId.
            UserCache.INSTANCE.addData(userBean)

            return SearchUpperBean(userBean.itemId).apply {
                userName = userBean.userName
                userIcon = userBean.userIcon

                userBean.let {
                    myFollowCount = it.myFollowCount
                    followMeCount = it.followMeCount
                    mVideoCount = it.mVideoCount
                    followState = it.followState
                }
            }
        }
    }
}
