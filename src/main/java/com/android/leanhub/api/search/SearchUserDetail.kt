/*
 * A user found by search: most of UserDetail's fields, but with a nullable uid, plus video_nums
 * and an optional list of VideoDetail; nothing ties video_nums to that list's size.
 */
package com.android.leanhub.api.search

import com.android.leanhub.api.common.VideoDetail

class SearchUserDetail {
    var uid: String? = null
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
    var video_nums: Int = 0
    var videos: List<VideoDetail>? = null
}
