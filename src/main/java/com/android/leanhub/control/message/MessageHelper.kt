/*
 * Fills a MessageHolderBean's navigation targets and time from its messageObject. For comment
 * replies, video replies, video loves and comment loves, the main action opens video playback for
 * vid. The "action-go-to-user-detail" event opens the profile of uid, and dateTime takes
 * notify_time. A follow message points the main action at the follower's profile and starts
 * loading that user's info. A null or other object leaves the bean unchanged.
 */
package com.android.leanhub.control.message

import com.android.leanhub.api.message.DetailCommentLove
import com.android.leanhub.api.message.DetailCommentReply
import com.android.leanhub.api.message.DetailFollow
import com.android.leanhub.api.message.DetailVideoLove
import com.android.leanhub.api.message.DetailVideoReply
import com.android.leanhub.control.user.UserInfoLoader
import com.android.leanhub.data.message.MessageHolderBean
import com.android.leanhub.path.UserPathHelper
import com.android.leanhub.path.VideoPathHelper

object MessageHelper {

    fun messageTypeAction(bean: MessageHolderBean) {
        bean.messageObject?.let {
            if (it is DetailCommentReply) {
                bean.actionUrl = VideoPathHelper.pathVideoPlay(it.vid)
                bean.eventMap["action-go-to-user-detail"] = UserPathHelper.pathUserInfo(it.uid)
                bean.dateTime = it.notify_time
            } else if (it is DetailVideoReply) {
                bean.actionUrl = VideoPathHelper.pathVideoPlay(it.vid)
                bean.eventMap["action-go-to-user-detail"] = UserPathHelper.pathUserInfo(it.uid)
                bean.dateTime = it.notify_time
            } else if (it is DetailVideoLove) {
                bean.actionUrl = VideoPathHelper.pathVideoPlay(it.vid)
                bean.eventMap["action-go-to-user-detail"] = UserPathHelper.pathUserInfo(it.uid)
                bean.dateTime = it.notify_time
            } else if (it is DetailCommentLove) {
                bean.actionUrl = VideoPathHelper.pathVideoPlay(it.vid)
                bean.eventMap["action-go-to-user-detail"] = UserPathHelper.pathUserInfo(it.uid)
                bean.dateTime = it.notify_time
            } else if (it is DetailFollow) {
                bean.actionUrl = UserPathHelper.pathUserInfo(it.uid)
                // A new UserInfoLoader loads the uid's info each time a follow message is handled
                // here. Follow messages get no "action-go-to-user-detail" event.
                UserInfoLoader().load(it.uid)
                bean.dateTime = it.notify_time
            }
        }
    }

}
