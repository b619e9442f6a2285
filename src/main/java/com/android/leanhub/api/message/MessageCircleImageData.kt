/*
 * A notice row: title, icon, content, unread count and Long time.
 */
package com.android.leanhub.api.message

class MessageCircleImageData {
    var tit: String? = null
    var icon: String? = null
    var content: String? = null
    var unread_num: Int = 0
    var notify_time: Long = 0
}
