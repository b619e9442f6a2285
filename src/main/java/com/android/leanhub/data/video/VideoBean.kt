/*
 * Models one video for list and detail screens, built from a VideoDetail response by the companion
 * parse. Names, icons, follower counts and the theme are not stored here: getters look them up in
 * the shared user and theme caches by userId and themeId, which parse fills or starts loading.
 * mergeBean folds a second copy of the same item into this one. Detail fields change only when the
 * incoming copy has a strictly newer detailUpdateTime, while progress, trace and list fields are
 * merged on every call.
 */
package com.android.leanhub.data.video

import android.text.Spanned

import com.android.leanhub.api.common.VideoDetail
import com.android.leanhub.biz.R
import com.android.leanhub.control.theme.ThemeCache
import com.android.leanhub.control.user.UserCache
import com.android.leanhub.control.user.UserInfoLoader
import com.android.leanhub.data.user.UserBean
import com.android.leanhub.player.VideoScale
import com.android.leanhub.utils.formatDate
import com.android.video.config.SpeedValue
import com.android.video.player.bean.VideoSubTitleBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.cache.AppContext
import com.ej.common.helper.HtmlHelper
import com.ej.common.utils.FormatUtils

import java.util.ArrayList

class VideoBean(id: String) : ItemBean(id) {
    lateinit var videoId: String
        internal set

    var title: Spanned? = null
        internal set

    var htmlTitle: Spanned? = null
        internal set

    var cover: String? = null
        internal set

    var description: Spanned? = null
        internal set

    /**
     * List cells always use 16:9. Elsewhere any positive ratio also gives 16:9, and only zero or
     * negative gives portrait, so 0.56 still yields 16:9.
     */
    fun whRatio(isList: Boolean): String {
        return if (isList || mWhRatio > 0) {
            VideoScale.P_16_9.scaleName
        } else VideoScale.P_Port.scaleName
    }

    /**
     * A null or unparsable ratio falls back to 1.6. For example, "abc" gives 1.6, while "0" gives
     * 0 and so portrait in whRatio.
     */
    internal fun parseRatio(ratio: String?) {
        mWhRatio = try {
            ratio?.toFloat() ?: 1.6f
        } catch (e: Exception) {
            1.6f
        }
    }


    internal val whRatioValue: String
        get() = mWhRatio.toString()

    fun createdAt(accurate: Boolean): String {
        return formatDate(dateTime, accurate)
    }

    val watchAt: String
        get() = formatDate(watchTime, true)
    private var mWhRatio = 1.6f

    //转载
    var isReprint = true
        internal set

    val userName: String?
        get() = UserCache.INSTANCE.getItemBean(userId)?.userName

    val userIcon: String?
        get() = UserCache.INSTANCE.getItemBean(userId)?.userIcon

    //标签
    var tag: String? = null
        internal set

    //附属用户
    var userId: String? = null
        internal set

    val followCount: String
        get() {
            // Shows 0 when the cache returns no user for userId.
            return FormatUtils.formDecimal(UserCache.INSTANCE.getItemBean(userId)?.followMeCount ?: 0)
        }

    /**
     * Appends the localized like label straight after the formatted count.
     */
    val likeCount: String?
        get() = FormatUtils.formDecimal(iLike) + AppContext.INSTANCE.getString(R.string.like)


    val disLikeCount: String?
        get() = FormatUtils.formDecimal(iDisLike)

    /**
     * Only the exact string "1" counts as set; null or any other value reads as false, and the
     * same holds for the two flags below.
     */
    val isLike: Boolean
        get() = "1" == likeState

    val isDisLike: Boolean
        get() = "1" == disLikeState

    val isCollected: Boolean
        get() = "1" == collectState

    var iLike: Int
        get() = mLikeCount
        /**
         * Negative counts are clamped, so -3 is stored as 0. mergeBean writes the backing field
         * directly and skips this clamp.
         */
        internal set(value) {
            this.mLikeCount = if (value < 0) 0 else value
        }

    var iDisLike: Int
        get() = mDislikeCount
        internal set(value) {
            this.mDislikeCount = if (value < 0) 0 else value
        }

    val playCount: String
        get() = mPlayCount.toString()

    //播放时长
    var duration: Long = 0
        internal set

    /**
     * Percent watched, with both values in milliseconds from parse. For example, playPosition
     * 30000 and duration 120000 give 25. A zero duration returns 0 instead of dividing.
     */
    val mProgress: Int
        get() {
            if (duration > 0) {
                return (playPosition * 100f / duration).toInt()
            }
            return 0
        }

    val theme: ThemeBean?
        get() = ThemeCache.commonCache.getItemBean(themeId)

    //评论个数
    var comment: Int = 0
        internal set

    val playSpeedList: List<ItemBean>
        get() = SpeedValue.allSpeed()

    val subTitleList: MutableList<VideoSubTitleBean> = mutableListOf()
    //分享地址
    var shareUrl: String? = null
        internal set

    //发布渠道
    var device: String? = null
        internal set

    /**
     * Resolves the watcher id at this position through the user cache. Past the end of the list it
     * returns null.
     */
    fun watchingUser(position: Int): UserBean? {
        if (position < watchers.size) {
            return UserCache.INSTANCE.getItemBean(watchers[position])
        }
        return null
    }

    //正在看用户数量
    var watchingCount: Int = 0
        internal set

    var recommendFriendCont: Int = 0
        internal set

    fun recommendUser(position: Int): UserBean? {

        if (position < friendsRecommend.size) {
            return UserCache.INSTANCE.getItemBean(friendsRecommend[position])
        }
        return null
    }

    //最新观看进度
    var playPosition: Long = 0
        internal set

    //正在观看用户id
    internal val watchers = ArrayList<String>()

    //朋友推荐列表
    internal val friendsRecommend = ArrayList<String>()

    internal var detailUpdateTime: Long = 0
    internal var dateTime: Long = 0
    internal var watchTime: Long = 0
    internal var categoryId: String? = null
    internal var themeId: String? = null
    internal var likeState: String? = null
    internal var disLikeState: String? = null
    internal var collectState: String? = null
    internal var mPlayCount: Int = 0
    internal var traceId: String? = null
    internal var traceInfo: String? = null
    private var mLikeCount: Int = 0
    private var mDislikeCount: Int = 0

    override fun mergeBean(item: ItemBean) {
        super.mergeBean(item)
        if (item !is VideoBean) return
        // Detail fields are replaced only by a strictly newer snapshot, so an older or equal copy
        // cannot overwrite fresher counts or states.
        if (item.detailUpdateTime > this.detailUpdateTime) {
            cover = item.cover
            description = item.description
            // The elvis keeps the current flag when the incoming copy has none.
            likeState = item.likeState ?: likeState
            disLikeState = item.disLikeState ?: disLikeState
            collectState = item.collectState ?: collectState
            mPlayCount = item.mPlayCount
            mLikeCount = item.mLikeCount
            mDislikeCount = item.mDislikeCount
            shareUrl = item.shareUrl ?: shareUrl
            watchingCount = item.watchingCount
            recommendFriendCont = item.recommendFriendCont
            themeId = item.themeId
            // Asks the user cache to load the uploader from its database; the result is not used
            // here.
            userId?.let { UserCache.INSTANCE.getItemFromDb(it) }

            this.comment = item.comment
            this.detailUpdateTime = item.detailUpdateTime

        }

        // A zero incoming time or position is treated as absent, so a list copy without progress
        // keeps the known value.
        this.watchTime = if (item.watchTime > 0) item.watchTime else this.watchTime
        this.playPosition = if (item.playPosition > 0) item.playPosition else this.playPosition
        // Trace fields are always overwritten, even with null.
        this.traceId = item.traceId
        this.traceInfo = item.traceInfo
        this.device = item.device ?: this.device

        // Lists are replaced only when the incoming one is non-empty; an empty list leaves the
        // existing entries in place.
        if (item.watchers.size > 0) {
            this.watchers.clear()
            this.watchers.addAll(item.watchers)
        }
        if (item.friendsRecommend.size > 0) {
            this.friendsRecommend.clear()
            this.friendsRecommend.addAll(item.friendsRecommend)
        }

        if (item.subTitleList.isNotEmpty()) {
            subTitleList.clear()
            subTitleList.addAll(item.subTitleList)
        }
    }

    companion object {
        internal fun parse(vb: VideoDetail?): VideoBean? {
            vb ?: return null
            // A status of 0 yields no bean at all.
            if (vb.status == 0) return null
            return VideoBean(vb.vid).apply {
                videoId = vb.video_id
                title = HtmlHelper.fromHtml(vb.title)
                // Falls back to the plain title when fromHtml returns null for htitle.
                htmlTitle = HtmlHelper.fromHtml(vb.htitle) ?: title
                cover = vb.cover
                description = HtmlHelper.fromHtml(vb.desc)

                iLike = vb.like
                iDisLike = vb.dislike

                dateTime = vb.created_at
                watchTime = vb.watch_at
                isReprint = 1 == vb.is_reprint
                tag = vb.tags
                likeState = vb.is_like
                disLikeState = vb.is_dislike
                collectState = vb.is_favorited
                mPlayCount = vb.play_count
                // The API sends seconds, so 90 becomes 90000 ms; playPosition is scaled the same
                // way so mProgress compares like units.
                duration = vb.duration * 1000L
                categoryId = vb.category_id.toString()
                comment = vb.comment
                shareUrl = vb.share_url
                playPosition = vb.current_time * 1000L
                device = vb.device
                // The raw uid is the default; when the embedded uploader parses, its id replaces
                // it and the user is cached for the userName and userIcon getters.
                userId = vb.uid
                UserBean.parse(vb.up)?.also {
                    userId = it.itemId
                    UserCache.INSTANCE.addData(it)
                }
                parseRatio(vb.wh_ratio)
                // When the topic parses, its id becomes themeId and the theme is stored in the
                // common theme cache so the theme getter can find it.
                ThemeCache.commonCache.apply {
                    parse(vb.topic)?.also {
                        themeId = it.itemId
                        addData(it)
                    }
                }

                // Each watcher id is kept in order for watchingUser, and a new loader is started
                // per id so the user cache can fill in their details.
                vb.watchers?.also { ulist ->
                    ulist.forEach { ub -> watchers.add(ub.uid)
                        UserInfoLoader().load(ub.uid)
                    }
                }
                // Recommending friends are handled the same way and serve recommendUser.
                vb.friends_recommend?.also { ulist ->
                    ulist.forEach { up ->
                        friendsRecommend.add(up.uid)
                        UserInfoLoader().load(up.uid)
                    }
                }
                traceId = vb.trace_id
                traceInfo = vb.trace_info
            }
        }
    }
}
