/*
 * Shows categories in a full-screen, transparent, undimmed dialog pinned to the top of the screen.
 * onCreate builds the adapter, onViewCreated attaches it to the RecyclerView, and each onStart
 * asks VideoFacade for data based on the grid's visible range. The data comes back through
 * showData, which fills the adapter on the UI thread. Clicking a category without children opens
 * its video list, and clicking any category closes the dialog.
 */
package com.syvotra.android.leanhub.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.base.LeanHubDialogFragment
import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.video.CategoryBean
import com.android.leanhub.path.VideoPathHelper
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.eg.common.ui.adapter.DataGridAdapter
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.helper.EventHelper
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue

class CategoryFragment : LeanHubDialogFragment() {

    private lateinit var mAdapter: DataGridAdapter
    private var listView: RecyclerView? = null

    /**
     * Callback handed to VideoFacade.category. It posts to the UI thread through ThreadQueue,
     * applies the template group from args (null when args is null), and then replaces all adapter
     * contents with the new items.
     */
    private val showData: (List<ItemBean>, ListCallbackArgs?) -> Unit = { item, args ->
        ThreadQueue.addUiTask {
            mAdapter.setTemplateGroup(args?.template)

            mAdapter.clearAndAll(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is created here so that it exists before onViewCreated attaches it and
        // before showData can touch the lateinit field.
        with(requireActivity()) {

            val creator = ItemHolderFactory.get(this)

            mAdapter = DataGridAdapter(creator).apply {
                setItemEventListener { action, position, data ->
                    doItemEvent(data, position, action)
                }
            }

        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_category

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listView = view.findViewById(R.id.list_view)

        listView?.let {
            mAdapter.run {

                // requestData casts the layout manager with as? GridLayoutManager, so if anything
                // other than a GridLayoutManager is installed here, no data is ever requested.
                setGridLayout(it, 3)

                // 设置 适配器
                it.adapter = this
            }
        }

        // A click on the root view closes the dialog.
        EventHelper.interceptOnClick(view) {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()


        with(dialog) {
            this?.setCanceledOnTouchOutside(true)

            this?.window?.let { window ->

                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setDimAmount(0.00f)

                val dm = DisplayMetrics()

                val display =
                    activity?.windowManager?.defaultDisplay
                display?.getMetrics(dm)

                val params = window.attributes

                // TOP gravity with MATCH_PARENT width and height makes the transparent window
                // cover the whole screen.
                params?.gravity = Gravity.TOP
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = ViewGroup.LayoutParams.MATCH_PARENT

                window.attributes = params
            }
        }

        // This runs on every start, not only the first, and always as a non-refresh load.
        requestData(false)

    }

    /**
     * Builds a ListHolder from the grid's visible range and the refresh flag, and passes the item
     * at the last visible position as the anchor. With an empty list, both positions are
     * RecyclerView.NO_POSITION (-1). Anything that is not a CategoryBean, including null, is sent
     * as null.
     */
    private fun requestData(operate: Boolean) {

        // 取 布局管理器
        val layout = listView?.layoutManager as? GridLayoutManager

        // No request is made when the view is gone or its layout manager is missing or not a grid.
        if (null != layout) {

            // 列表信息
            val holder = ListHolder()

            // 起始 可见位置
            holder.start = layout.findFirstVisibleItemPosition()

            // 结束 可见位置
            holder.end = layout.findLastVisibleItemPosition()

            // 是否 为刷新加载
            holder.isRefreshOperate = operate

            val item = mAdapter.getItem(holder.end)

            VideoFacade.INSTANCE.category(holder, item as? CategoryBean, showData)
        }

    }

    /**
     * Only "on-click" does anything. The result is true for every action, including ones that are
     * ignored.
     */
    private fun doItemEvent(data: Any?, position: Int, action: String): Boolean {

        when (action) {
            "on-click" -> {

                (data as? CategoryBean)?.let { bean ->

                    // 是否 存在 子集类型
                    val exitChild = bean.hasChild

                    // 路由 目标位置
                    if (!exitChild) {
                        // Only categories without children navigate. Parent categories just close
                        // the dialog.
                        Router(VideoPathHelper.pathCategoryVideoList(bean.itemId)).navigation()
                    }

                    // Unlike dismiss, this still works after the host has saved its state.
                    dismissAllowingStateLoss()
                }
            }
        }

        return true
    }

}
