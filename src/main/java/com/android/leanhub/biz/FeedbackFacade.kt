/*
 * Moves comment, like, reply, share, report and clipboard actions off the calling thread behind
 * one shared instance. Each method wraps its arguments in a task, either through
 * ThreadUtils.runOnSubThread or on ThreadQueue under a TaskType, and builds a fresh worker object
 * inside it. Results come back only through the passed callbacks or listeners. Some tasks also
 * write analytics through VideoLogger or BizLogger after the worker call, and video lookups go
 * through VideoCacheManager.INSTANCE. The class holds no fields of its own.
 */
package com.android.leanhub.biz

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.leanhub.api.video.CommentAddReq
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.biz.args.ShareType
import com.android.leanhub.control.comment.CommentCacheManager
import com.android.leanhub.control.comment.CommentExecutor
import com.android.leanhub.control.comment.CommentExpander
import com.android.leanhub.control.comment.CommentLike
import com.android.leanhub.control.comment.CommentLoader
import com.android.leanhub.control.comment.CommentReply
import com.android.leanhub.control.like.LikeVideoExecutor
import com.android.leanhub.control.share.QQShare
import com.android.leanhub.control.share.WeChatShare
import com.android.leanhub.control.video.ReportExecutor
import com.android.leanhub.data.CommentBean
import com.android.leanhub.data.message.MessageHolderBean
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.monitor.VideoLogger
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.ej.common.task.ThreadUtils
import com.ej.common.utils.PhoneUtils
import com.ej.net.biz.IRequestListener

class FeedbackFacade private constructor() {

    companion object {
        const val RootId = "0"
        val INSTANCE = FeedbackFacade()
    }

    /**
     * A new CommentLoader is made for each call, so no loader state carries over between list
     * requests.
     */
    fun commentList(holder: ListHolder, vid: String?, callback: ((List<ItemBean>, ListCallbackArgs?) -> Unit)) {
        ThreadUtils.runOnSubThread {
            CommentLoader().load(holder, vid, callback)
        }
    }

    fun commentCacheClear(vid: String?) {
        ThreadUtils.runOnSubThread {
            // A task is still posted for a null vid, but it then does nothing.
            vid?.let {
                CommentCacheManager.remove(it)
            }
        }
    }

    fun commentExpand(vid: String?, expandBean: CommentBean, callback: ((List<ItemBean>, ListCallbackArgs?) -> Unit)) {
        // Expansion goes on the Net queue, while list loading and cache clearing use
        // runOnSubThread.
        ThreadQueue.addTask(TaskType.Net) {
            CommentExpander().expand(vid, expandBean, callback)
        }
    }

    fun commentAdd(data: CommentAddReq, listener: IRequestListener?, callback: ((List<ItemBean>?, ListCallbackArgs?) -> Unit)) {
        ThreadQueue.addTask(TaskType.Net) {
            CommentExecutor().submit(data, listener, callback)

            // Runs in the same task after submit returns, and only when the request has a vid,
            // with the Detail scene.
            data.vid?.let {
                VideoLogger(it).comment(VideoLogger.VideoScene.Detail)
            }
        }
    }

    fun likeComment(bean: CommentBean, callback: (() -> Unit?)) {
        // Comment likes and dislikes use NetSilent, while message-reply likes use Net.
        ThreadQueue.addTask(TaskType.NetSilent) {
            CommentLike().like(bean) { callback() }
        }
    }

    fun disLikeComment(cid: String) {
        ThreadQueue.addTask(TaskType.NetSilent) {
            CommentLike().disLike(cid)
        }
    }

    fun likeVideo(vid: String?, callback: (() -> Unit?)) {
        ThreadQueue.addTask(TaskType.NetSilent) {
            LikeVideoExecutor().like(vid) { callback() }

            vid?.let {
                VideoLogger(it).like(VideoLogger.VideoScene.Detail)
            }

            // The lookup gets vid even when it is null. BizLogger is skipped when the cache has no
            // bean for it.
            val video = VideoCacheManager.INSTANCE.getItemBean(vid)

            video?.let {
                BizLogger.videoLike(it)
            }
        }
    }

    fun likeMessageReply(bean: MessageHolderBean, callback: (() -> Unit?)) {
        ThreadQueue.addTask(TaskType.Net) {
            CommentLike().like(bean) { callback() }
        }
    }

    fun disLikeVideo(vid: String?, callback: (() -> Unit)) {
        ThreadQueue.addTask(TaskType.Background) {
            // With a null vid, neither disLike nor the logger runs, and the callback is never
            // called.
            vid?.let {
                LikeVideoExecutor().disLike(vid, callback)
                VideoLogger(it).unlike(VideoLogger.VideoScene.Detail)
            }
        }
    }

    fun replyMessage(bean: MessageHolderBean, data: CommentAddReq, listener: IRequestListener, callback: ((String?) -> Unit)) {
        ThreadQueue.addTask(TaskType.Background) {
            CommentReply().replyMessage(bean, data, listener, callback)
        }
    }

    fun shareVideo(type: ShareType, vid: String?, activity: Activity) {
        ThreadQueue.addTask(TaskType.Background) {
            // Each share type builds a new share object with the activity and vid. Types not
            // listed fall into the empty branch and do nothing.
            when (type) {
                ShareType.ShareQQFriend -> QQShare(activity, vid).share(ShareType.ShareQQFriend)
                ShareType.ShareWx -> WeChatShare(activity, vid).share(ShareType.ShareWx)
                ShareType.ShareWxZone -> WeChatShare(activity, vid).share(ShareType.ShareWxZone)
                ShareType.BlogShare -> Log.d("TAG", "shareVideo: ");
                ShareType.ShareQQZone -> QQShare(activity, vid).share(ShareType.ShareQQZone)
                else -> {}
            }
        }
    }

    // Copies the video's share link to the clipboard on a background task
    fun backPlay(context: Context, vid: String?) {
        ThreadQueue.addTask(TaskType.Background) {
            val video = VideoCacheManager.INSTANCE.getItemBean(vid)
            video?.let {
                PhoneUtils.copyToClipboard(context, "LeanHub", it.shareUrl)
            }
        }
    }

    fun copyUrl(context: Context, vid: String?) {
        // Unlike backPlay, this runs on the caller's thread and uses a different clipboard label.
        // It does nothing when the video is not cached.
        val video = VideoCacheManager.INSTANCE.getItemBean(vid);
        video?.let {
            PhoneUtils.copyToClipboard(context, "lean-hub", it.shareUrl)
        }
    }

    fun report(vid: String?, info: String?, listener: IRequestListener, callback: (() -> Unit)) {
        // The listener and callback are passed through to ReportExecutor, which alone decides when
        // they fire.
        ThreadUtils.runOnSubThread {
            ReportExecutor().execute(vid, info, listener, callback)
        }
    }

}
