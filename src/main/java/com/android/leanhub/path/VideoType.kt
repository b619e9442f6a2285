/*
 * Each constant carries the string sent as the video-type query value in video routes.
 */
package com.android.leanhub.path

enum class VideoType(val type: String) {
    Home("shouye"),
    FollowUpVideo("follow-up-video"), //我关注的人视频
    History("history"),
    ThemeVideo("theme-video"), //话题聚合
    CollectVideo("shoucang"),
    CategoryVideo("category-video"),
    LikeVideo("like-video")
}
