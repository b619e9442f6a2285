package com.android.leanhub.api.common

import com.android.leanhub.api.video.TopicBean

/**
 * A video as the server sends it. duration and current_time are in seconds; status 0 marks a
 * dropped video (a missing status stays null). The is_ flags are "1" when set; their accessors are
 * named getIs_…/setIs_… so that fastjson maps them to the is_… keys.
 */
class VideoDetail {
    var vid: String = ""
    var video_id: String = ""
    var title: String? = null
    var htitle: String? = null
    var cover: String? = null
    var desc: String? = null
    var like: Int = 0
    var dislike: Int = 0
    var created_at: Long = 0
    var watch_at: Long = 0
    @get:JvmName("getIs_reprint") @set:JvmName("setIs_reprint")
    var is_reprint: Int = 0
    var tags: String? = null
    @get:JvmName("getIs_like") @set:JvmName("setIs_like")
    var is_like: String? = null
    @get:JvmName("getIs_dislike") @set:JvmName("setIs_dislike")
    var is_dislike: String? = null
    @get:JvmName("getIs_favorited") @set:JvmName("setIs_favorited")
    var is_favorited: String? = null
    var play_count: Int = 0
    var duration: Long = 0
    var category_id: Int = 0
    var comment: Int = 0
    var share_url: String? = null
    var current_time: Long = 0
    var device: String? = null
    var uid: String? = null
    var up: UserDetail? = null
    var wh_ratio: String? = null
    var topic: TopicBean? = null
    var watchers: List<UserDetail>? = null
    var friends_recommend: List<UserDetail>? = null
    var trace_id: String? = null
    var trace_info: String? = null
    var status: Int? = null
}
