/*
 * A follow notice: the uid, a description and a Long time.
 */
package com.android.leanhub.api.message

class DetailFollow {
    var uid: String = ""
    var action_desc: String? = null
    var notify_time: Long = 0
}
