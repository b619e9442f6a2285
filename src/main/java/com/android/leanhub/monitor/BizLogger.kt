/*
 * Turns app actions such as video clicks, plays, likes, searches, page views and logins into
 * analytics events. Each method makes a BizLogProxy with a fixed event name, writes that event's
 * keys straight into its data map, and calls build(), which sends them from a background queue.
 * Because data is written directly rather than through add(), null values land in the map but
 * build() drops them. The "" placeholders are non-null, so they go out as empty values. Most
 * methods also attach the current user id from DataCache.
 */
package com.android.leanhub.monitor

import com.android.leanhub.control.user.UserCache
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.VideoBean

object BizLogger {

    /**
     * With a null bean the name, id and channel are null and dropped, so only the location is
     * sent, and only if source is non-null.
     */
    fun videoClick(bean: VideoBean?, source: String?) {
        val proxy = BizLogProxy("Um_Event_ContentClick")
        // The title goes through toString(), so a non-string title is sent as its string form.
        proxy.data["Um_Key_VideoName"] = bean?.title?.toString()
        proxy.data["Um_Key_VideoID"] = bean?.itemId
        proxy.data["Um_Key_ExposureChannel"] = bean?.categoryId
        proxy.data["Um_Key_ExposureLocation"] = source
        proxy.build()
    }

    /**
     * Mirrors videoClick key for key and differs only in the event name.
     */
    fun videoExposure(bean: VideoBean?, location: String?) {
        val proxy = BizLogProxy("Um_Event_ContentExposure")
        proxy.data["Um_Key_VideoName"] = bean?.title?.toString()
        proxy.data["Um_Key_VideoID"] = bean?.itemId
        proxy.data["Um_Key_ExposureChannel"] = bean?.categoryId
        proxy.data["Um_Key_ExposureLocation"] = location
        proxy.build()
    }

    /**
     * Like, unfavorite, favorite, share, comment and report all send the same seven keys and
     * differ only in the event name.
     */
    fun videoLike(bean: VideoBean?) {
        val proxy = BizLogProxy("Um_Event_VideoLike")
        proxy.data["Um_Key_VideoName"] = bean?.title?.toString()
        proxy.data["Um_Key_VideoID"] = bean?.itemId
        proxy.data["Um_Key_ContentTag"] = bean?.tag
        proxy.data["Um_Key_PublisherID"] = bean?.userId
        proxy.data["Um_Key_PublisherType"] = ""
        // The user id is captured here, when the method runs, not later when the queued task sends
        // it.
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        proxy.build()
    }

    fun videoUnFavorite(bean: VideoBean?) {
        val proxy = BizLogProxy("Um_Event_VideoUnfavorite")
        proxy.data["Um_Key_VideoName"] = bean?.title?.toString()
        proxy.data["Um_Key_VideoID"] = bean?.itemId
        proxy.data["Um_Key_ContentTag"] = bean?.tag
        proxy.data["Um_Key_PublisherID"] = bean?.userId
        proxy.data["Um_Key_PublisherType"] = ""
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        proxy.build()
    }

    fun videoFavorite(bean: VideoBean?) {
        val proxy = BizLogProxy("Um_Event_VideoFavorite")
        proxy.data["Um_Key_VideoName"] = bean?.title?.toString()
        proxy.data["Um_Key_VideoID"] = bean?.itemId
        proxy.data["Um_Key_ContentTag"] = bean?.tag
        proxy.data["Um_Key_PublisherID"] = bean?.userId
        proxy.data["Um_Key_PublisherType"] = ""
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        proxy.build()
    }

    fun videoShare(bean: VideoBean?) {
        val proxy = BizLogProxy("Um_Event_VideoShare")
        proxy.data["Um_Key_VideoName"] = bean?.title?.toString()
        proxy.data["Um_Key_VideoID"] = bean?.itemId
        proxy.data["Um_Key_ContentTag"] = bean?.tag
        proxy.data["Um_Key_PublisherID"] = bean?.userId
        proxy.data["Um_Key_PublisherType"] = ""
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        proxy.build()
    }

    fun videoComment(bean: VideoBean?) {
        val proxy = BizLogProxy("Um_Event_VideoComment")
        proxy.data["Um_Key_VideoName"] = bean?.title?.toString()
        proxy.data["Um_Key_VideoID"] = bean?.itemId
        proxy.data["Um_Key_ContentTag"] = bean?.tag
        proxy.data["Um_Key_PublisherID"] = bean?.userId
        proxy.data["Um_Key_PublisherType"] = ""
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        proxy.build()
    }

    fun videoReport(bean: VideoBean?) {
        val proxy = BizLogProxy("Um_Event_VideoReport")
        proxy.data["Um_Key_VideoName"] = bean?.title?.toString()
        proxy.data["Um_Key_VideoID"] = bean?.itemId
        proxy.data["Um_Key_ContentTag"] = bean?.tag
        proxy.data["Um_Key_PublisherID"] = bean?.userId
        proxy.data["Um_Key_PublisherType"] = ""
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        proxy.build()
    }

    fun videoPlay(
        bean: VideoBean?,
        source: String?,
        sourceLocation: String?,
        duration: Long,
        sourceType: String?,
    ) {
        // Carries the most keys of any event here: video identity, where playback started,
        // publisher, user, watched time and playback position.
        val proxy = BizLogProxy("Um_Event_VideoPlay")
        proxy.data["Um_Key_VideoName"] = bean?.title?.toString()
        proxy.data["Um_Key_VideoID"] = bean?.itemId
        proxy.data["Um_Key_ContentTag"] = bean?.tag
        proxy.data["Um_Key_SourcePage"] = source
        proxy.data["Um_Key_SourceLocation"] = sourceLocation
        proxy.data["Um_Key_PublisherID"] = bean?.userId
        proxy.data["Um_Key_PublisherType"] = ""
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        // Integer division truncates, so 2500 becomes "2" and anything under 1000 becomes "0".
        proxy.data["Um_Key_Duration"] = (duration / 1000).toString()
        // Formatted as position:duration, so 30 and 120 give "30:120". With a null bean the string
        // is "null:0", which is non-null and is still sent.
        proxy.data["Um_Key_Rate"] = "${bean?.playPosition}:${bean?.duration ?: 0}"
        proxy.data["Um_Key_SourceChannel"] = bean?.categoryId
        proxy.data["Um_Key_SourceType"] = sourceType
        proxy.build()
    }

    /**
     * Unlike the other video events, the content tag comes from the tag argument rather than the
     * bean, and no user level is sent.
     */
    fun danMu(bean: VideoBean?, tag: String?) {
        val proxy = BizLogProxy("Um_Event_Danmu")
        proxy.data["Um_Key_VideoName"] = bean?.title?.toString()
        proxy.data["Um_Key_VideoID"] = bean?.itemId
        proxy.data["Um_Key_ContentTag"] = tag
        proxy.data["Um_Key_PublisherID"] = bean?.userId
        proxy.data["Um_Key_PublisherType"] = ""
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.build()
    }

    fun searchClick(location: String?) {
        val proxy = BizLogProxy("Um_Event_SearchClick")
        proxy.data["Um_Key_SearchLocation"] = location
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        proxy.build()
    }

    /**
     * btn is non-null, so the button name is sent unless it is longer than 256 characters.
     */
    fun bottomClick(btn: String) {
        val proxy = BizLogProxy("Um_Event_BottomNaviClick")
        proxy.data["Um_Key_ButtonName"] = btn
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.build()
    }

    fun searchSuccess(keyWord: String?, source: String?, hasResult: Boolean) {
        val proxy = BizLogProxy("Um_Event_SearchSuc")
        proxy.data["Um_Key_SearchKeyword"] = keyWord
        proxy.data["Um_Key_SearchPortal"] = source
        // Sent as the text "true" or "false".
        proxy.data["Um_key_SearchRecommend"] = hasResult.toString()
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        proxy.build()
    }

    fun follow(upId: String?) {
        val proxy = BizLogProxy("Um_Event_Follow")
        // If UserCache has no entry for upId, the publisher id and name are null and dropped,
        // leaving only the empty publisher type.
        val bean = UserCache.INSTANCE.getItemBean(upId)
        proxy.data["Um_Key_PublisherID"] = bean?.itemId
        proxy.data["Um_Key_PublisherName"] = bean?.userName
        proxy.data["Um_Key_PublisherType"] = ""
        proxy.build()
    }

    fun login(type: String?) {
        val proxy = BizLogProxy("Um_Event_LoginSuc")
        proxy.data["Um_Key_LoginType"] = type
        // If DataCache holds no user id yet, the event carries only the login type.
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.build()
    }

    fun register() {
    }

    fun page(name: String?, type: String?, source: String?, sourceLocation: String?, duration: Long) {
        val proxy = BizLogProxy("Um_Event_PageView")
        proxy.data["Um_Key_PageName"] = name
        proxy.data["Um_Key_PageCategory"] = type
        proxy.data["Um_Key_SourcePage"] = source
        proxy.data["Um_Key_SourceLocation"] = sourceLocation
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        // Same whole-second truncation as videoPlay.
        proxy.data["Um_Key_Duration"] = (duration / 1000).toString()
        proxy.build()
    }

    fun buttonClick(name: String?, page: String?, location: String?) {
        // Reported as a modular click; page and location fill the same source keys that page views
        // use.
        val proxy = BizLogProxy("Um_Event_ModularClick")
        proxy.data["Um_Key_ButtonName"] = name
        proxy.data["Um_Key_SourcePage"] = page
        proxy.data["Um_Key_SourceLocation"] = location
        proxy.data["Um_Key_UserID"] = DataCache.INSTANCE.userId
        proxy.data["Um_Key_UserLevel"] = ""
        proxy.build()
    }
}
