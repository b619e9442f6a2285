/*
 * Handles long presses and the overflow menu for a play list fragment, with behaviour chosen by
 * the list type string. A long press on a VideoBean in the history, collect or like list opens a
 * confirm dialog. Its OK button calls VideoFacade.deleteVideo with the visible item range and the
 * fragment's showData. The menu acts only for the history list: a VerticalSelectFragment offers
 * "clear", which leads to a second confirm that deletes every entry of that type. The fragment
 * must be attached, because getString, requireActivity and childFragmentManager are used
 * throughout.
 */
package com.syvotra.android.leanhub.controller

import androidx.appcompat.app.AppCompatActivity

import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.PopupMenuBean
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.path.VideoType
import com.android.leanhub.ui.LeanHubConfirm
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.SelectDialogCallback
import com.syvotra.android.leanhub.fragment.AbstractPlayListFragment
import com.syvotra.android.leanhub.fragment.dialog.video.VerticalSelectFragment
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.dialog.IConfirmListener

/**
 * 数据处理事件
 *
 */

class VideoListDataEvent(private val fragment: AbstractPlayListFragment, private val type: String?) {


    /**
     * Always returns true, so the long press counts as handled even when the item is not a
     * VideoBean or the type matches none of the three lists.
     */
    fun onLongClick(bean: Any?): Boolean {
        if (bean is VideoBean) {
            when (type) {
                VideoType.History.type -> {
                    alertDelete(bean, fragment.getString(R.string.alert_del_history))
                }
                VideoType.CollectVideo.type -> {
                    alertDelete(bean, fragment.getString(R.string.alert_del_collect))
                }
                VideoType.LikeVideo.type -> {
                    alertDelete(bean, fragment.getString(R.string.alert_del_like))
                }
            }
        }
        return true
    }


    private fun alertDelete(bean: VideoBean, message: String) {
        val alertDialog = LeanHubConfirm()
        alertDialog.isCancelable = true
        alertDialog.setAlertInfo(message)
        alertDialog.setLeft(fragment.getString(R.string.cancel), false)
        alertDialog.setRight(fragment.getString(R.string.ok), true)

        alertDialog.setConfirmListener(object : IConfirmListener {
            // Cancel only closes the dialog; nothing is deleted.
            override fun onLeftClicked() {}

            override fun onRightClicked() {
                // The visible range is read when OK is pressed, not when the long press happened,
                // so scrolling in between changes the positions passed.
                val holder = ListHolder().apply {
                    start = fragment.firstVisibleItemPosition
                    end = fragment.lastVisibleItemPosition
                }
                VideoFacade.INSTANCE.deleteVideo(type, bean.itemId, holder,  fragment.showData)
            }


        })
        // Both confirm dialogs use the same fragment tag.
        alertDialog.show(fragment.childFragmentManager, "alter-delete")
    }

    fun onMenuClick() {
        if (type == VideoType.History.type) {
            showHistoryMenu()
        }
    }

    private fun showHistoryMenu() {
        val menuDataList = ArrayList<ItemBean>()

        // This item's itemId, "clear", is what onSelected compares against to start the clear
        // confirmation.
        val clear = PopupMenuBean("clear")
        clear.text = fragment.getString(R.string.clear_hsitory)
        menuDataList.add(clear)

        val cancel = PopupMenuBean("cancel")
        // The cancel entry gets the PopupCancel item type. Choosing it runs no action, because
        // only the clear itemId is matched.
        cancel.addItemType(AdapterItemType.PopupCancel.typeCode)
        cancel.text = fragment.getString(R.string.cancel)
        menuDataList.add(cancel)

        val orderFragment = VerticalSelectFragment()
        orderFragment.dialogCallback = object : SelectDialogCallback {
            override fun onSelected(action: String?, data: ItemBean?, index: Int): Boolean {
                if (data?.itemId == clear.itemId) {
                    alertHistoryClear()
                }
                // Returns true for every selection, whichever item was picked.
                return true
            }
        }

        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        val act = fragment.requireActivity() as AppCompatActivity
        orderFragment.setData(act, menuDataList, "")
    }

    private fun alertHistoryClear() {
        val alertDialog = LeanHubConfirm()
        alertDialog.isCancelable = true
        alertDialog.setAlertInfo(fragment.getString(R.string.alert_clear_history))
        alertDialog.setLeft(fragment.getString(R.string.cancel), false)
        alertDialog.setRight(fragment.getString(R.string.ok), true)

        alertDialog.setConfirmListener(object : IConfirmListener {
            override fun onLeftClicked() {}

            override fun onRightClicked() {
                // Unlike the single delete, this passes no visible range and removes all entries
                // of the list type.
                VideoFacade.INSTANCE.deleteAllVideo(type, fragment.showData)
            }

        })
        alertDialog.show(fragment.childFragmentManager, "alter-delete")
    }

}
