/*
 * A topic notice: name, icon, play and video counts, and Long update time.
 */
package com.android.leanhub.api.message

class DetailThemeMessage {
    var topic_name: String? = null
    var topic_icon_url: String? = null
    var play_count: Int = 0
    var video_count: Int = 0
    var count: Int = 0
    var update_time: Long = 0
}
