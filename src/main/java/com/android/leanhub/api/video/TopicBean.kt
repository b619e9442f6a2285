/*
 * A topic with its images, play and video counts and an Int is_attention flag, given
 * getIs_attention/setIs_attention accessors as in VideoDetail.
 */
package com.android.leanhub.api.video

class TopicBean {
    var topic_id: String? = null
    var topic_name: String? = null
    var topic_icon_url: String? = null
    var topic_background_url: String? = null
    var play_count: Int = 0
    var video_count: Int = 0
    @get:JvmName("getIs_attention") @set:JvmName("setIs_attention")
    var is_attention: Int = 0
}
