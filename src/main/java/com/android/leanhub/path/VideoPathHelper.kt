/*
 * Builds video page routes from a path plus a video-type query value taken from VideoType, adding
 * an id parameter where a category or theme needs one.
 */
package com.android.leanhub.path

object VideoPathHelper {
    const val KeyVideoType = "video-type"
    const val KeyVideoTypeId = "video-type-id"
    const val KeyVid = "vid"
    const val KeyThemeId = "video_theme_id"


    //视频列表
    const val PathVideoList = "/page/video_list"
    fun getPathFollowUpVideoList(): String {
        return "${PathVideoList}?${KeyVideoType}=${VideoType.FollowUpVideo.type}"
    }

    fun getPathHistoryVideoList(): String {
        return "${PathVideoList}?${KeyVideoType}=${VideoType.History.type}"
    }

    fun getPathCollectVideoList(): String {
        return "${PathVideoList}?${KeyVideoType}=${VideoType.CollectVideo.type}"
    }

    /**
     * For categoryId "7" this gives "/page/video_list?video-type=category-video&video-type-id=7".
     */
    fun pathCategoryVideoList(categoryId: String): String {
        return "${PathVideoList}?${KeyVideoType}=${VideoType.CategoryVideo.type}&${KeyVideoTypeId}=${categoryId}"
    }


    //视频播放页
    const val PathPlay = "/page/video_play"
    /**
     * The string template writes a null vid as the literal text null.
     */
    fun pathVideoPlay(vid: String?): String {
        return "${PathPlay}?${KeyVid}=${vid}"
    }


    //话题视频聚合列表
    const val PathTheme = "/page/topic_video"
    /**
     * Theme lists use their own path but the same type and id keys as category lists.
     */
    fun pathThemeVideoList(themeId: String): String {
        return "${PathTheme}?${KeyVideoType}=${VideoType.ThemeVideo.type}&${KeyVideoTypeId}=${themeId}"
    }
}
