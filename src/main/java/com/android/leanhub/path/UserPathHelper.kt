/*
 * Builds user route strings by joining a path with list type and userId query parameters,
 * inserting the uid as given.
 */
package com.android.leanhub.path

object UserPathHelper {

    const val KeyListType = "list_type"
    const val KeyUid = "userId"

    const val TypeUpperFollowed = "upper_followed"
    const val TypeUpperFollowMe = "upper_follow_me"


    const val PathUserInfo = "/page/user_info"

    const val PathFollow = "/page/follow_upper"


    fun pathUserInfo(uid: String): String {
        return "$PathUserInfo?${KeyUid}=${uid}"
    }

    fun pathFollowedList(uid: String): String {
        return "$PathFollow?${KeyListType}=${TypeUpperFollowed}&${KeyUid}=${uid}"
    }

    /**
     * With a uid, the early return adds &userId=<uid>. With null, only
     * "/page/follow_upper?list_type=upper_follow_me" is returned.
     */
    fun pathFollowMeList(uid: String? = null): String {
        uid?.apply {
            return "$PathFollow?${KeyListType}=${TypeUpperFollowMe}&${KeyUid}=${uid}"
        }
        return "$PathFollow?${KeyListType}=${TypeUpperFollowMe}"
    }
}
