/*
 * Builds message-page routes by appending the list_type key and a list type to the detail list
 * path. For example, getPathThemeMessage gives
 * "/page/message_detail_list?list_type=follow-theme-message".
 */
package com.android.leanhub.path

object MessagePathHelper {

    const val KeyListType = "list_type"

    const val TypeFollowMessage = "follow"

    const val TypeThemeMessage = "follow-theme-message"

    const val TypeFollowedVideo = "followed-upper-video"


    const val PathDetailList = "/page/message_detail_list"

    const val PathAppLaud = "/page/comment_and_applaud"


    const val KeyTitle = "title"

    const val KeyTypeId = "type_id"

    fun getPathFollowMessage(): String {
        return "${PathDetailList}?${KeyListType}=${TypeFollowMessage}"
    }

    fun getPathThemeMessage(): String {
        return "${PathDetailList}?${KeyListType}=${TypeThemeMessage}"
    }

}
