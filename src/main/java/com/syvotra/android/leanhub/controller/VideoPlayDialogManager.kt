/*
 * Builds and shows the video player's dialogs: the comment input, the share grid, the action grid,
 * and vertical pickers for track, speed and subtitle. Each show method assembles a list of
 * ItemBean entries, a GridMather span rule and a SelectDialogCallback, then passes them to a
 * fragment through setData or show. The latest fragment of each kind is kept in a field so
 * dismissTrackSelector and dismissAllDialog can close it. The speed and subtitle pickers are
 * opened only from the action dialog, and their back entry rebuilds that dialog. Clicks route by
 * matching the clicked item against the items built for that dialog.
 */
package com.syvotra.android.leanhub.controller

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.FeedbackFacade
import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.biz.args.ShareType
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.CommentBean
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.PopupMenuBean
import com.android.leanhub.data.VideoActionBean
import com.android.video.player.bean.SpeedBean
import com.android.video.player.bean.VideoSubTitleBean
import com.android.video.player.listener.OnTrackSelectedListener
import com.android.video.player.widget.VideoPlayerView
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.InputDialogCallback
import com.syvotra.android.leanhub.def.SelectDialogCallback
import com.syvotra.android.leanhub.fragment.dialog.InputCommentFragment
import com.syvotra.android.leanhub.fragment.dialog.video.ActionSelectFragment
import com.syvotra.android.leanhub.fragment.dialog.video.VerticalSelectFragment
import com.eg.common.ui.adapter.DataGridAdapter
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.router.Router

/**
 * Keeps one reference per dialog kind, and each new show call overwrites it. The constructor
 * activity supplies the fragment manager for the comment input and the context for the speed and
 * subtitle pickers.
 */
class VideoPlayDialogManager (private val context: AppCompatActivity){
    private var inputComment: InputCommentFragment? = null
    private var actionFragment: ActionSelectFragment? = null
    private var trackSelector: VerticalSelectFragment? = null
    private var speedSelector: VerticalSelectFragment? = null
    private var subTitleSelector: VerticalSelectFragment? = null
    /**
     * When DataCache reports no login, this opens the login route and returns, so no fragment is
     * created and the callback is never attached. A null bean puts null "cit" and "name" arguments
     * into the bundle.
     */
    fun showInputFragment(bean: CommentBean?, vid: String?, callback: InputDialogCallback) {
        val login = DataCache.INSTANCE.isLogin()
        if (!login) {
            Router("/page/auth_login").navigation()
            return
        }
        val inputFragment = InputCommentFragment()
        val args = Bundle()
        args.putString("vid", vid)
        args.putString("cit", bean?.itemId)
        args.putString("name", bean?.userName)
        inputFragment.arguments = args
        inputFragment.inputCallback = callback
        inputComment = inputFragment
        // Shows the fragment through a new transaction on this manager's own activity, tagged
        // "FloatingInput".
        inputComment!!.show(context.supportFragmentManager.beginTransaction(), "FloatingInput")
    }

    /**
     * The context parameter shadows the constructor's activity, so the fragment is shown on the
     * activity the caller passes. The fragment is stored in actionFragment before setData so the
     * share and action callbacks can later call notifyItemChanged on it.
     */
    fun showActionDialog(
        isLand: Boolean,
        context: AppCompatActivity,
        list: List<ItemBean>,
        mather: DataGridAdapter.GridMather?,
        callback: SelectDialogCallback
    ) {

        val actionSelect = ActionSelectFragment(isLand)
        actionSelect.dialogCallback = callback
        actionSelect.gridMather = mather
        actionFragment = actionSelect

        actionSelect.setData(context, list)
    }

    fun showTrackSelector(
        isLand: Boolean,
        context: AppCompatActivity,
        list: List<ItemBean>?,
        holder: OnTrackSelectedListener.ITrackHolder?,
        callback: SelectDialogCallback
    ) {
        val playOptionFragment = VerticalSelectFragment(isLand)
        playOptionFragment.dialogCallback = callback
        trackSelector = playOptionFragment
        // The preselected id is null when there is no holder or no current track, and then nothing
        // is marked as selected.
        val selected = holder?.currentTrack()?.itemId
        playOptionFragment.setData(context, list, selected)
    }

    /**
     * Builds a share grid of ten VideoActionBean cells plus a cancel row, laid out by the 5-column
     * span rule below. The collect and copy cells set actionIcon2, while the share cells set
     * actionIcon.
     */
    fun showShareAction(playView: VideoPlayerView, vid: String?) {
        val isLand = playView.isLand
        val icons: ArrayList<ItemBean> = ArrayList()
        val bean = VideoCacheManager.INSTANCE.getItemBean(vid)
        val weChatShareItem = VideoActionBean("wechat", isLand)
        icons.add(weChatShareItem)
        weChatShareItem.actionName = playView.resources.getString(R.string.wechat)
        weChatShareItem.actionIcon = R.drawable.wechat

        val weChatZoneShareItem = VideoActionBean("myfriend", isLand)
        icons.add(weChatZoneShareItem)
        weChatZoneShareItem.actionName = playView.resources.getString(R.string.friend)
        weChatZoneShareItem.actionIcon = R.drawable.friend

        val qqItem = VideoActionBean("none3", isLand)
        icons.add(qqItem)
        qqItem.actionIcon = R.drawable.qq
        qqItem.actionName = playView.resources.getString(R.string.textQQ)

        val qqZoneItem = VideoActionBean("qqzone", isLand)
        icons.add(qqZoneItem)
        qqZoneItem.actionIcon = R.drawable.qqzone
        qqZoneItem.actionName = playView.resources.getString(R.string.qqzone)

       val blogItem = VideoActionBean("none2", isLand)
        icons.add(blogItem)
        blogItem.actionIcon = R.drawable.vblog
        blogItem.actionName = playView.resources.getString(R.string.vb)

        val myCollectItem = VideoActionBean("to_collect", isLand)
        icons.add(myCollectItem)
        myCollectItem.actionName = playView.resources.getString(R.string.text_collect)
        // The collect icon comes from the cached bean at build time. If nothing is cached for vid,
        // the uncollected icon is used.
        myCollectItem.actionIcon2 =
            if (bean != null && bean.isCollected)
                R.drawable.collected
            else
                R.drawable.collect
        // Looks up the cache a second time; a missing entry yields false.
        myCollectItem.isSelected = VideoCacheManager.INSTANCE.getItemBean(vid)?.isCollected ?: false

        val copyUrlItem = VideoActionBean("copyurl", isLand)
        copyUrlItem.actionName = playView.resources.getString(R.string.copyurl)
        copyUrlItem.actionIcon2 = R.drawable.copyurl
        icons.add(copyUrlItem)

        // none4, none5 and none6 sit at positions 7–9 with icon 0, completing the second row of
        // five after collect and copy.
        val none4Item = VideoActionBean("none4", isLand)
        icons.add(none4Item)
        none4Item.actionIcon = 0

        val none5Item = VideoActionBean("none5", isLand)
        icons.add(none5Item)
        none5Item.actionIcon = 0

        val none6Item = VideoActionBean("none6", isLand)
        none6Item.actionIcon = 0
        icons.add(none6Item)

        // The cancel entry is a PopupMenuBean carrying the PopupCancel item type, so the
        // VideoActionBean branches in the callback never match it.
        val cancelItem = PopupMenuBean("tocancel")
        icons.add(cancelItem)
        cancelItem.addItemType(AdapterItemType.PopupCancel.typeCode)
        cancelItem.text = playView.resources.getString(R.string.cancel)

        // Worked layout: positions 0–9 each span 1 of 5 columns, giving two full rows. Position 10
        // (cancel) spans 5, so it fills its own row.
        val mather: DataGridAdapter.GridMather = object : DataGridAdapter.GridMather {
            override fun getColumnCount(): Int {
                return 5
            }

            override fun getSpanSize(position: Int): Int {
                return if (position < 10) 1 else 5
            }
        }
        val callback: SelectDialogCallback = object : SelectDialogCallback {
            // Only the "on-click" action is handled. Every other action falls through to return
            // true.
            override fun onSelected(action: String, data: ItemBean?, index: Int): Boolean {
                if (action == "on-click") {
                    // Requires the player view's context to be an Activity; the cast fails
                    // otherwise.
                    val activity = playView.context as Activity
                    if (data is VideoActionBean) {
                        // Each share cell maps to one ShareType, and the clicked data is compared
                        // by equality with the cells built above.
                        if (data == qqZoneItem) {
                            FeedbackFacade.INSTANCE.shareVideo(ShareType.ShareQQZone, vid, activity)
                        } else if (data == blogItem) {
                            FeedbackFacade.INSTANCE.shareVideo(ShareType.BlogShare, vid, activity)
                        } else if (data == weChatShareItem) {
                            FeedbackFacade.INSTANCE.shareVideo(ShareType.ShareWx, vid, activity)
                        } else if (data == weChatZoneShareItem) {
                            FeedbackFacade.INSTANCE.shareVideo(ShareType.ShareWxZone, vid, activity)
                        } else if (data == qqItem) {
                            FeedbackFacade.INSTANCE.shareVideo(ShareType.ShareQQFriend, vid, activity)
                        } else if (data == myCollectItem) {
                            // The callback reads isCollected again from the bean captured when the
                            // grid was built, then redraws only the clicked cell at index.
                            VideoFacade.INSTANCE.addCollect(vid, null) {
                                //刷新收藏图标
                                myCollectItem.actionIcon2 =
                                    if (bean != null && bean.isCollected)
                                        R.drawable.collected
                                    else
                                        R.drawable.collect
                                actionFragment?.notifyItemChanged(index)
                            }
                            // Returns false as soon as addCollect is called, before its completion
                            // lambda runs. This is one of only two false returns in the two grid
                            // callbacks.
                            return false
                        } else if (data == copyUrlItem) {
                            FeedbackFacade.INSTANCE.copyUrl(playView.context, vid)
                        } else if (data == cancelItem) {

                        }
                    }
                }
                return true
            }
        }
        // The player view's context must also be an AppCompatActivity for this cast.
        showActionDialog(isLand, playView.context as AppCompatActivity, icons, mather, callback)
    }

    /**
     * 显示视频操作对话框
     */
    fun showVideoAction(isLand: Boolean, playView: VideoPlayerView, vid: String?) {
        // Builds four action cells: subtitle, speed, dislike and report. A cancel row is added
        // only in portrait.
        val bean = VideoCacheManager.INSTANCE.getItemBean(vid)
        val icons: ArrayList<ItemBean> = ArrayList()

        val subTitleItem = VideoActionBean("subTitle", isLand)
        subTitleItem.actionName = playView.resources.getString(R.string.play_subtitle)
        //获取不到则显示无
        val currentSubTitle =
            playView.statusHolder?.currentSubTitle ?: playView.resources.getString(R.string.none)
        subTitleItem.actionDetail = currentSubTitle
        // actionSkip copies the cell's itemId, and the callback dispatches by comparing actionSkip
        // values.
        subTitleItem.actionSkip = subTitleItem.itemId
        icons.add(subTitleItem)

        val speedItem = VideoActionBean("PlaySpeed", isLand)
        icons.add(speedItem)
        speedItem.actionName = playView.resources.getString(R.string.playspeed)
        // For example, getSpeedTime() returning 1.5 gives the detail "1.5X". A null speed or
        // holder shows the "none" string.
        var speed = playView.statusHolder?.currentSpeed
        var speedString = speed?.getSpeedTime()?.toString()
        speedItem.actionDetail =
            if (speedString != null) "${speedString}X" else playView.resources.getString(R.string.none)

        speedItem.actionSkip = speedItem.itemId

        val noLikeItem = VideoActionBean("noLike", isLand)
        icons.add(noLikeItem)
        // There are three icon states: already disliked, not disliked in landscape, and not
        // disliked in portrait. The dislike callback repeats this same choice.
        if (bean != null && bean.isDisLike) {
            //不喜欢后按键会变化
            noLikeItem.actionIcon2 = R.drawable.pageidislike
            noLikeItem.actionName = playView.resources.getString(R.string.no_kike_submit)
        } else {
            if (isLand) {
                noLikeItem.actionIcon2 = R.drawable.dislikedpage
                noLikeItem.actionName = playView.resources.getString(R.string.no_like)
            } else {
                noLikeItem.actionIcon2 = R.drawable.video_icon_dislike
                noLikeItem.actionName = playView.resources.getString(R.string.no_like)
            }
        }
        noLikeItem.actionSkip = noLikeItem.itemId

        val reportItem = VideoActionBean("report", isLand)
        icons.add(reportItem)
        reportItem.actionName = playView.resources.getString(R.string.report)
        reportItem.actionIcon2 =
            if (isLand)
                R.drawable.report_w
            else
                R.drawable.share_icon_reporte
        reportItem.actionSkip = reportItem.itemId

        val cancelItem = PopupMenuBean("tocancel")
        cancelItem.addItemType(AdapterItemType.PopupCancel.typeCode)
        cancelItem.text = playView.resources.getString(R.string.cancel)
        // In landscape the list has only the four action cells, so the grid is one row.
        if (!isLand) icons.add(cancelItem)

        // With 4 columns, positions 0–3 take one cell each. Position 4, the portrait cancel row,
        // spans all 4 columns.
        val mather: DataGridAdapter.GridMather = object : DataGridAdapter.GridMather {
            override fun getColumnCount(): Int {
                return 4
            }

            override fun getSpanSize(position: Int): Int {
                return if (position < 4) 1 else 4
            }
        }
        val callback: SelectDialogCallback = object : SelectDialogCallback {
            override fun onSelected(action: String, data: ItemBean?, index: Int): Boolean {
                if (action == "on-click") {
                    if (data is VideoActionBean) {
                        // toCaller stays true for every cell except dislike, which returns false
                        // while its request completes.
                        var toCaller = true
                        val skip = data.actionSkip
                        if (skip== subTitleItem.actionSkip) {
                            // Opens the subtitle picker. It and the speed picker rebuild this
                            // whole dialog when their back entry is clicked.
                            showSubTitleSelector(isLand, playView, vid)
                        } else if (skip == speedItem.actionSkip) {
                            showSpeedSelector(isLand, playView, vid)
                        } else if (skip == noLikeItem.actionSkip) {
                            // The completion lambda refreshes the dislike cell in place from the
                            // captured bean and updates index through actionFragment.
                            FeedbackFacade.INSTANCE.disLikeVideo(vid) {
                                //不需要关闭, 刷新对应的条目
                                if (bean != null && bean.isDisLike) {
                                    noLikeItem.actionIcon2 = R.drawable.pageidislike
                                    noLikeItem.actionName = playView.resources.getString(R.string.no_kike_submit)
                                } else {
                                    if (isLand) {
                                        noLikeItem.actionIcon2 = R.drawable.dislikedpage
                                        noLikeItem.actionName = playView.resources.getString(R.string.no_like)
                                    } else {
                                        noLikeItem.actionIcon2 = R.drawable.video_icon_dislike
                                        noLikeItem.actionName = playView.resources.getString(R.string.no_like)
                                    }
                                }
                                actionFragment?.notifyItemChanged(index)
                            }
                            toCaller = false
                        } else if (skip == reportItem.actionSkip) {
                            // Opens the text edit route with type "report" and the video id.
                            Router("/page/text_edit")
                                .addParams("type", "report")
                                .addParams("id", vid)
                                .navigation()
                        }
                        return toCaller
                    }
                }
                return true
            }
        }
        showActionDialog(isLand, playView.context as AppCompatActivity, icons, mather, callback)
    }

    /**
     * Does nothing when the cache has no bean for vid. Otherwise it lists the bean's playSpeedList
     * entries, plus a "back" row in portrait.
     */
    private fun showSpeedSelector(isLand: Boolean, playView: VideoPlayerView, vid: String?) {
        val bean = VideoCacheManager.INSTANCE.getItemBean(vid)
        if (bean != null) {
            val icons: ArrayList<ItemBean> = ArrayList()
            for(one in bean.playSpeedList) icons.add(one)
            if (!isLand) {
                val cancelItem = PopupMenuBean("tocancel")
                icons.add(cancelItem)
                cancelItem.addItemType(AdapterItemType.PopupCancel.typeCode)
                cancelItem.text = playView.resources.getString(R.string.back)
            }
            val speedSelector =
                VerticalSelectFragment(isLand)
            this.speedSelector = speedSelector
            speedSelector.dialogCallback = object : SelectDialogCallback{
                override fun onSelected(action: String, data: ItemBean?, index: Int): Boolean {
                    if (action == "on-click") {
                        if(data is SpeedBean){
                            // A SpeedBean with a null speedValue leaves the decoder unchanged. Any
                            // non-SpeedBean click, which here is the back row, reopens the action
                            // dialog.
                            data.speedValue?.let { playView.aliDecoder?.currentSpeed = it }
                        }else showVideoAction(isLand, playView, vid)
                    }
                    return true
                }
            }
            // Passes null as the selected id, so no speed is preselected. The fragment is shown on
            // the constructor activity, not the player view's.
            speedSelector.setData(context, icons, null)
        }
    }

    /**
     * Mirrors showSpeedSelector, using the cached bean's subTitleList. Clicking a
     * VideoSubTitleBean hands it to the decoder, and the back row reopens the action dialog.
     */
    private fun showSubTitleSelector(isLand: Boolean, playView: VideoPlayerView, vid: String?) {
        val bean = VideoCacheManager.INSTANCE.getItemBean(vid)
        if (bean != null) {
            val icons: ArrayList<ItemBean> = ArrayList()
            for(one in bean.subTitleList) icons.add(one)
            if (!isLand) {
                val cancelItem = PopupMenuBean("tocancel")
                icons.add(cancelItem)
                cancelItem.addItemType(AdapterItemType.PopupCancel.typeCode)
                cancelItem.text = playView.resources.getString(R.string.back)
            }
            val subTitleSelector =
                VerticalSelectFragment(isLand)
            this.subTitleSelector = subTitleSelector
            subTitleSelector.dialogCallback = object : SelectDialogCallback{
                override fun onSelected(action: String, data: ItemBean?, index: Int): Boolean {
                    if (action == "on-click") {
                        if(data is VideoSubTitleBean){
                            playView.aliDecoder?.setSubTitle(data)
                        }
                        else showVideoAction(isLand,playView, vid)
                    }
                    return true
                }
            }
            // As with speed, nothing is preselected and the constructor activity hosts the
            // fragment.
            subTitleSelector.setData(context, icons, null)
        }
    }

    /**
     * Clears the reference after dismissing, so a repeat call does nothing.
     */
    fun dismissTrackSelector() {
        trackSelector?.dismiss()
        trackSelector = null
    }

    /**
     * Dismisses every stored fragment that is non-null, then clears all five references. Fragments
     * replaced earlier by newer show calls are no longer referenced and are not reached here.
     */
    fun dismissAllDialog() {
        inputComment?.dismiss()
        actionFragment?.dismiss()
        trackSelector?.dismiss()
        speedSelector?.dismiss()
        subTitleSelector?.dismiss()

        inputComment = null
        actionFragment = null
        trackSelector = null
        speedSelector = null
        subTitleSelector = null
    }
}
