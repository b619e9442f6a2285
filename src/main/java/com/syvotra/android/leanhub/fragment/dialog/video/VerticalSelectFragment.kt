/*
 * Shows a list of ItemBean choices in a dialog, passes the tapped one to a SelectDialogCallback,
 * and closes after any tap. The caller sets dialogCallback and calls setData, which stores the
 * list and shows the dialog. onViewCreated builds a DataListAdapter over fragment_video_dlg, and
 * onStart fills it from the stored list and positions the window.
 */
package com.syvotra.android.leanhub.fragment.dialog.video

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.SelectDialogCallback
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.eg.common.ui.adapter.DataGridAdapter
import com.eg.common.ui.adapter.DataListAdapter
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemEventListener
import com.eg.common.ui.adapter.RecyclerAdapter

/**
 * isLand changes only the backgrounds and the window placement; the content is always a single
 * list.
 */
class VerticalSelectFragment(private var isLand: Boolean = false) :
    com.android.leanhub.base.LeanHubDialogFragment() {
    private var mList: RecyclerView? = null
    private var mView: View? = null
    private var adapter: RecyclerAdapter? = null
    private var list: List<ItemBean>? = null
    /**
     * May stay null; taps still close the dialog, but no selection is reported.
     */
    var dialogCallback: SelectDialogCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_dlg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mList = view.findViewById<RecyclerView>(R.id.list_action)
        adapter = DataListAdapter(ItemHolderFactory[requireActivity()]).also {
            it.setListLayout(mList, 5, false)
        }

        mList?.adapter = adapter

        // Unlike ActionSelectFragment, this listener ignores the result of onSelected and
        // dismisses after every event, whether or not the data is an ItemBean.
        adapter?.setItemEventListener(object : ItemEventListener {
            override fun onEvent(action: String, position: Int, data: Any?): Boolean {
                if (data is ItemBean) {
                    dialogCallback?.onSelected(action, data, position)
                }
                dismiss()
                return true
            }
        })

        // Clearing both the root and list backgrounds leaves only the transparent window
        // background set in onStart.
        if (isLand) {
            view.setBackgroundResource(0)
            mList?.setBackgroundResource(0)
        }
    }


    fun setData(activity: AppCompatActivity, list: List<ItemBean>?, selectedItem: String?) {
        // A null or empty list returns before anything is stored or shown, so the dialog never
        // opens with nothing to choose.
        if (list == null || list.isEmpty()) return
        this.list = list
        // The list is assigned first because onStart reads it when the dialog starts.
        show(activity.supportFragmentManager, "video_launuage")
    }

    /**
     * Only the DataListAdapter cast can match, since onViewCreated always builds one; the list is
     * reloaded on every start.
     */
    override fun onStart() {
        super.onStart()
        (adapter as? DataGridAdapter)?.clearAndAll(list)
        (adapter as? DataListAdapter)?.clearAndAll(list)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        dialog?.setCanceledOnTouchOutside(true)
        // With no dialog window, placement is left at its defaults.
        val window = dialog?.window ?: return
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Zero dim keeps the screen behind the panel undarkened.
        window.setDimAmount(0.0f)
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val params = window.attributes
        // isLand: full-height panel on the right sized to content; otherwise a full-width panel at
        // the bottom.
        if (isLand) {
            params?.gravity = Gravity.RIGHT;
            params?.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params?.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params?.gravity = Gravity.BOTTOM;
            params?.width = WindowManager.LayoutParams.MATCH_PARENT;
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params)

    }
}
