/*
 * Toggles whether the signed-in user follows another user. `follow` sends guests to the login page
 * and ignores the user's own id. It loads the target from the user cache's database. Mutual
 * follows first go through a confirm dialog, and already-followed users get a cancel toast.
 * `doFollow` posts the follow request. On the response it takes the server's relation, or flips
 * the state locally. It then adjusts both follow counters, refreshes the bean and runs the
 * callback.
 */
package com.android.leanhub.control.follow

import androidx.appcompat.app.AppCompatActivity
import com.android.leanhub.api.user.FollowResult
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.R
import com.android.leanhub.control.user.UserCache
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.user.UserBean
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.rpc.RequestBean
import com.android.leanhub.ui.LeanHubConfirm
import com.eg.common.ui.dialog.IConfirmListener
import com.ej.common.cache.AppContext
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue
import com.ej.common.task.ThreadUtils
import com.ej.common.ToastUtils
import java.lang.StringBuffer

class FollowExecutor : BaseExecutor() {
    fun follow(uid: String?, callback: () -> Unit) {
        if (!DataCache.INSTANCE.isLogin()) {
            Router("/page/auth_login").navigation()
            return
        }
        if (DataCache.INSTANCE.userId == uid) return

        // A user missing from the local database ends the call quietly: no request is sent and the
        // callback never runs.
        val bean = UserCache.INSTANCE.getItemFromDb(uid) ?: return

        // The dialog must be built on the UI thread, so it is queued there rather than shown from
        // the calling thread.
        if (bean.isFollowMutual) {
            // a mutual follow is only dropped after the user confirms
            ThreadQueue.addUiTask { showAlter(bean,callback) }
        } else if (bean.isFollowed) {
            doFollow(bean) {
                ToastUtils.toast(AppContext.INSTANCE.getString(R.string.follow_cancel_hint))
                callback.invoke()
            }
        } else {
            doFollow(bean,callback)
        }
        // Runs right away, before the request or the dialog has finished, so the bean still shows
        // its old state here.
        bean.openRefresh()

    }

    fun doFollow(bean: UserBean, callback: () -> Unit) {
        val input = RequestBean<FollowResult>().apply {
            inputData = StringBuffer().apply {
                addParams("friend_uid",bean.itemId)
            }
            apiName = "/user/api/v1/friend/follow"
            method = RequestBean.RequestMethod.POST
            clsResponse = FollowResult::class.java
        }
        requestCatching(input) { code, data ->
            if (data?.relation != null) {
                // The server's relation wins; the local toggle is used only when the response
                // carries none.
                bean.followState = data.relation
            } else {
                bean.changeFollowState()
            }
            DataCache.INSTANCE.userDetail?.apply{
                // Goes down only when the target ends up neither followed nor mutual. For example,
                // unfollowing a followed user leaves `isFollowed` false, so the count drops by 1.
                myFollowCount += if (!bean.isFollowed && !bean.isFollowMutual) -1 else 1
            }
            // Mirrors the rule above for the target's follower count: it goes up by 1 if the
            // target is now followed or mutual, and down by 1 otherwise.
            bean.followMeCount += if (bean.isFollowed || bean.isFollowMutual) 1 else -1
            bean.openRefresh()
            callback.invoke()
        }

        // Reads the follow state as it stands when `requestCatching` returns, not necessarily the
        // server's answer.
        if (bean.isFollowed || bean.isFollowMutual) {
            BizLogger.follow(bean.itemId)
        }
    }

    private fun showAlter(bean: UserBean, callback: () -> Unit) {
        // OK sends the unfollow request from a worker thread and shows the cancel toast.
        val confirmCancelFollow = { ThreadUtils.runOnSubThread {
            doFollow(bean,callback)
            ToastUtils.toast(AppContext.INSTANCE.getString(R.string.follow_cancel_hint))
        } }
        (AppContext.INSTANCE.topActivity as? AppCompatActivity)?.let { context ->
            val fm = context.supportFragmentManager
            val ft = fm.beginTransaction()
            val dialog = LeanHubConfirm().apply {
                // The dialog cannot be dismissed, so the user must press a button; the left button
                // does nothing.
                isCancelable = false
                setAlertInfo(String.format(context.getString(R.string.follow_cancel_alter), bean.userName))
                setLeft(context.getString(R.string.cancel), false)
                setRight(context.getString(R.string.ok), true)
                setConfirmListener(object : IConfirmListener {
                    override fun onLeftClicked() {}

                    override fun onRightClicked() {
                        confirmCancelFollow()
                    }
                })
            }
            dialog.show(ft, "alert-follow")
        }
    }


}
