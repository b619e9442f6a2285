package com.android.leanhub.api.common

/**
 * A user as the server sends it (/user/api/v1/me, /user/api/v1/user/up/more, and inside videos and
 * comments). my_follow: 0 none, 1 I follow, 2 follows me, 3 mutual.
 */
class UserDetail {
    var uid: String = ""
    var user_name: String = ""
    var avatar_url: String? = null
    var bg_img_url: String? = null
    var birth: String? = null
    var email: String? = null
    var phone: String? = null
    var verified: Int = 0
    var slogan: String? = null
    var gender: String? = null
    var my_follow: Int = 0
    var my_follow_num: Int = 0
    var follow_me_num: Int = 0
    var web_me_url: String? = null
    var web_me_req: String? = null
}
