/*
 * Shows a list of ItemBean actions in a dialog and reports the tapped one to a
 * SelectDialogCallback. The caller sets dialogCallback and, optionally, gridMather, then calls
 * setData, which stores the list and shows the dialog. onViewCreated builds the adapter: a
 * DataListAdapter when isLand is set, a DataGridAdapter otherwise. onStart then fills that adapter
 * from the stored list and places the window. isLand also selects the layout resource and whether
 * the window sits on the right or at the bottom.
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

import com.android.leanhub.base.LeanHubDialogFragment
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.SelectDialogCallback
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.eg.common.ui.adapter.DataGridAdapter
import com.eg.common.ui.adapter.DataGridAdapter.GridMather
import com.eg.common.ui.adapter.DataListAdapter
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemEventListener
import com.eg.common.ui.adapter.RecyclerAdapter
import com.ej.common.task.ThreadQueue

import java.lang.ref.WeakReference

class ActionSelectFragment(
    private val isLand: Boolean = false,
) : LeanHubDialogFragment() {
    private var mList: RecyclerView? = null
    private var adapter: RecyclerAdapter? = null
    private var list: List<ItemBean>? = null
    /**
     * Held weakly, so the fragment does not keep the matcher alive; once it is collected,
     * gridMather returns null and onViewCreated falls back to its own four-column matcher.
     */
    private var mGridMather: WeakReference<GridMather?>? = null

    var dialogCallback: SelectDialogCallback? = null
    var gridMather: GridMather?
        get() {
            return mGridMather?.get()
        }
        set(matcher) {
            mGridMather = WeakReference(matcher)
        }

    override fun getLayoutId(): Int {
        return if (isLand) R.layout.fragment_video_dlg_land else R.layout.fragment_video_dlg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mList = view.findViewById<RecyclerView>(R.id.list_action)
        if (isLand) {
            adapter = DataListAdapter(ItemHolderFactory[requireActivity()]).also {
                it.setListLayout(mList, 5, false)
            }
        } else {
            adapter = DataGridAdapter(ItemHolderFactory[requireActivity()]).also {
                // Without a caller-supplied matcher, every item spans one of 4 columns, so 10
                // items fill rows of 4, 4 and 2.
                val mather = gridMather ?: object : GridMather {
                    override fun getColumnCount(): Int {
                        return 4
                    }

                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                }
                it.setGridLayout(mList, mather, false)
            }
        }
        mList?.adapter = adapter

        // An event with ItemBean data goes to dialogCallback, and the dialog closes only if
        // onSelected returns true; with no callback set, it stays open. Events with any other data
        // close the dialog. The listener returns true in every case.
        adapter?.setItemEventListener(object : ItemEventListener {
            override fun onEvent(action: String, position: Int, data: Any?): Boolean {
                if (data is ItemBean) {
                    dialogCallback?.let {
                        if (it.onSelected(action, data, position)) {
                            dismiss()
                        }
                    }
                } else {
                    dismiss()
                }
                return true
            }
        })
    }


    /**
     * onStart reads the stored list, so the list is assigned before show is called; the dialog is
     * added under the tag video_action.
     */
    fun setData(activity: AppCompatActivity, list: List<ItemBean>) {
        this.list = list
        show(activity.supportFragmentManager, "video_action")
    }

    /**
     * Reloads the adapter from list on every start; only the cast matching the adapter built in
     * onViewCreated takes effect.
     */
    override fun onStart() {
        super.onStart()
        (adapter as? DataGridAdapter)?.clearAndAll(list)
        (adapter as? DataListAdapter)?.clearAndAll(list)

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        dialog?.setCanceledOnTouchOutside(true)
        // Without a dialog window, the rest of the window setup is skipped.
        val window = dialog?.window ?: return
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A transparent background with zero dim leaves the screen behind the dialog fully
        // visible.
        window.setDimAmount(0.0f)
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val params = window.attributes
        // Landscape gives a full-height panel on the right that is as wide as its content;
        // otherwise a full-width panel sits at the bottom and is as tall as its content.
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

    /**
     * The refresh goes through ThreadQueue.addUiTask, and adapter is read when the task runs, so
     * nothing is notified if no adapter exists by then.
     */
    fun notifyItemChanged(position: Int) {
        ThreadQueue.addUiTask {
            adapter?.notifyItemChanged(position)
        }
    }
}
