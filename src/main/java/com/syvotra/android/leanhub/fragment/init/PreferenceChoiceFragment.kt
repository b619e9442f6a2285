/*
 * A dialog that shows preference items in a two-column grid, lets the user select them, and saves
 * the choice on OK or Cancel. The adapter and its item listener are built in onCreate, and onStart
 * loads the list through UserFacade with showData. A "selected" event goes to preferenceSelect,
 * which also answers through showData. showData stores the item count that getSpanSize needs to
 * place the full-width and half-width cells.
 */
package com.syvotra.android.leanhub.fragment.init

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.base.LeanHubDialogFragment
import com.android.leanhub.biz.UserFacade
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.data.init.PreferenceBean
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.eg.common.ui.adapter.DataGridAdapter
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemEventListener
import com.eg.common.ui.helper.EventHelper
import com.ej.common.ToastUtils
import com.ej.common.broadcast.BroadCastUtils
import com.ej.common.task.ThreadQueue

class PreferenceChoiceFragment: LeanHubDialogFragment() {


    private var listView: RecyclerView? = null
    private var mAdapter: DataGridAdapter? = null

    private var btnOk: View? = null
    private var btnCancel: View? = null

    /**
     * Number of preference items from the last list callback. getSpanSize uses it to find where
     * the one-column preference cells end.
     */
    private var mPreferenceCount: Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_preference_choice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter = DataGridAdapter(ItemHolderFactory.get(requireActivity()))
        mAdapter?.setItemEventListener(object : ItemEventListener {
            override fun onEvent(action: String?, position: Int, data: Any?): Boolean {
                // Only "selected" events that carry a PreferenceBean are forwarded, but the
                // listener returns true for every event, so the adapter treats all of them as
                // handled.
                if(data is PreferenceBean && action == "selected"){
                    UserFacade.INSTANCE.preferenceSelect(data, showData)
                }
                return true
            }
        })
    }

    /**
     * When args is null, nothing is applied: the count and the data are both left as they were.
     * Otherwise the adapter's contents are replaced as a whole.
     */
    private val showData: (List<ItemBean>, args: ListCallbackArgs?) -> Unit = { datas, args ->
        args?.let {
            mPreferenceCount = args.totalCount
            mAdapter?.clearAndAll(datas)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById(R.id.list_view)
        btnOk = view.findViewById(R.id.btn_ok)
        btnCancel = view.findViewById(R.id.btn_cancel)
        mAdapter?.setGridLayout(listView, object: DataGridAdapter.GridMather{
            override fun getColumnCount(): Int = 2

            // With mPreferenceCount = 4, positions 0–1 span 2, positions 2–5 span 1 (two per row),
            // position 6 spans 2, positions 7–9 span 1, and position 10 onward spans 2.
            override fun getSpanSize(position: Int): Int {
                return when {
                    position < 2 -> {
                        2
                    }
                    position < mPreferenceCount + 2 -> {
                        //偏好
                        1
                    }
                    position == mPreferenceCount + 2 -> {
                        2
                    }
                    position == mPreferenceCount + 3 || position == mPreferenceCount + 4 || position == mPreferenceCount + 5 -> {
                        1
                    }
                    position >= mPreferenceCount + 6 -> {
                        2
                    }
                    else -> 1
                }
            }
        }, false)
        // The adapter is attached only after the grid layout is set on the list.
        listView?.adapter = mAdapter

        btnOk?.let {
            EventHelper.interceptOnClick(it) {
                // OK saves with true and ends in saveCallback, which closes the dialog. Cancel saves
                // with false, which sends nothing and calls nothing back, so it closes the dialog
                // itself.
                UserFacade.INSTANCE.preferenceSave(true, saveCallback)
            }
        }
        btnCancel?.let {
            EventHelper.interceptOnClick(it) {
                UserFacade.INSTANCE.preferenceSave(false, saveCallback)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The work is posted through ThreadQueue.addUiTask. If the fragment has no context, the
     * broadcast is skipped, but the dialog is still dismissed.
     */
    private val saveCallback: (msg: String) -> Unit = { msg ->
        ThreadQueue.addUiTask {
            ToastUtils.toast(msg)
            context?.let { BroadCastUtils.sendLocal(it, Intent("action_user_preference-changed")) }
            dismissAllowingStateLoss()
        }
    }

    /**
     * The list is fetched again on every start, not just once, so the dialog shows current data
     * each time it becomes visible.
     */
    override fun onStart() {
        super.onStart()
        //初始化数据
        mAdapter?.notifyAfterCheck()
        UserFacade.INSTANCE.preferenceList(showData)
    }


    /**
     * The view references are cleared, but mAdapter stays because it is created in onCreate and is
     * reused if the view is rebuilt.
     */
    override fun onDestroyView() {
        mAdapter?.dispose(listView)
        listView = null
        btnCancel = null
        btnOk = null
        super.onDestroyView()
    }
}
