/*
 * A list of entries, each with uid, user name, desc and a count cnt.
 */
package com.android.leanhub.api.video

class TopUpperResp {
    var ups: List<UpsBean> = emptyList()

    class UpsBean {
        var uid: String = ""
        var user_name: String? = null
        var desc: String? = null
        var cnt: Int = 0
    }
}
