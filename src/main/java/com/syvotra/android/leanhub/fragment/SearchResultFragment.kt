/*
 * Shows search results and typing hints in one list, each delivered by a SearchFacade callback
 * that replaces the whole adapter content. setSearchInput requests hints for partial input, while
 * assigning searchKeyWord or tapping a hint runs a full search through requestData. The isStart
 * flag, set in onResume and cleared in onStop, gates the requests started by the setter and by
 * setSearchInput. The result callback also updates a count label when showResultHint is true, and
 * onDestroy clears facade state for typeId.
 */
package com.syvotra.android.leanhub.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.android.leanhub.biz.SearchFacade
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.search.SearchHintBean
import com.android.leanhub.data.search.SearchUpperBean
import com.android.leanhub.data.video.ThemeBean
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.controller.SearchItemEvent
import com.syvotra.android.leanhub.def.OnSearchListener
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.RecyclerAdapter
import com.ej.common.task.ThreadQueue
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException

class SearchResultFragment : AbstractListFragment() {

    var typeId:String? = null

    //是否显示查询结果
    var showResultHint = false

    private var mKeyWord: String? = null

    var searchKeyWord: String?
        get() = mKeyWord
        set(value) {
            mKeyWord = value
            // While the fragment is not resumed the keyword is only stored, and no search runs
            // until requestData is called some other way.
            if(isStart) requestData(true)
        }

    private var searchListener: OnSearchListener? = null

    override fun getPageName(): String = "sousuojieguo"

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result
    }

    var resultCount:TextView? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resultCount = view.findViewById( R.id.search_result_count)
        // This footer item is shown only while enableNoMore is true, which the result callback
        // turns on and the hint callback turns off.
        adapter?.addNoMoreItem(
                ItemBean(AdapterItemType.SearchNone.toString()).apply {
                    addItemType(AdapterItemType.SearchNone.typeCode)
                }
        )
    }

    /**
     * Separators example: the input [A, Upper, Theme, B] becomes [A, top line, Upper, bottom line,
     * Theme, bottom line, B], because hasAddGray stops a second top line between adjacent guide or
     * theme items.
     */
    private val showSearchResult: (List<ItemBean>, ListCallbackArgs?) -> Unit = { list, args ->

        //更新搜索结果，设置显示的文本
        if(showResultHint) {
            ThreadQueue.addUiTask {
                // The task runs later, so it is skipped once the fragment is detached, since
                // getString needs an attached context.
                if (!isAdded) return@addUiTask
                // With no args or no total, the count is 0 and the label is hidden.
                val count = args?.totalCount?:0
                if (count > 0) {
                    resultCount?.visibility = View.VISIBLE
                    resultCount?.text = String.format(getString(R.string.search_result_count), count)
                } else {
                    resultCount?.visibility = View.GONE
                }
            }
        }

        val showList = ArrayList<ItemBean>()

        var hasAddGray = false
        for (item in list) {
            when (item) {
                is SearchUpperBean, is ThemeBean -> { //搜索引导和视频主题项， 前后分别添加分隔线
                    if(!hasAddGray) {
                        val bean = ItemBean("gray_line_t_$id")
                        bean.addItemType(AdapterItemType.GreyLine.typeCode)
                        showList.add(bean)
                    }
                    showList.add(item)
                    val bean = ItemBean("gray_line_b_$id")
                    bean.addItemType(AdapterItemType.GreyLine.typeCode)
                    showList.add(bean)
                    hasAddGray = true
                }
                else -> {
                    // Null items are dropped without resetting hasAddGray.
                    if(item!=null) {
                        hasAddGray = false
                        showList.add(item)
                    }
                }
            }
        }

        adapter?.enableNoMore(true)
        adapter?.setTemplateGroup(args?.template)
        adapter?.clearAndAll(showList)
    }

    /**
     * 显示搜索提示关键字
     */
    fun setSearchInput(content: String?, searchListener: OnSearchListener) {
        // Writing the backing field instead of the setter clears the keyword without starting a
        // search.
        mKeyWord = null
        this.searchListener = searchListener
        if(isStart) {
            SearchFacade.INSTANCE.hint(content, typeId, showHint)
        }
    }

    /**
     * Hints hide the result count and the no-more footer so they are not shown above suggestions.
     */
    private val showHint: (List<ItemBean>, ListCallbackArgs?) -> Unit = { list, args ->
        ThreadQueue.addUiTask {
            if (resultCount?.visibility == View.VISIBLE) {
                resultCount?.visibility = View.GONE
            }
        }
        adapter?.enableNoMore(false)
        adapter?.setTemplateGroup(args?.template)
        adapter?.clearAndAll(list)
    }

    private var isStart = false

    override fun onResume() {
        super.onResume()
        this.isStart = true
    }

    /**
     * Only toggles the loading indicator, and an error leaves the current list unchanged.
     */
    private val requestListener = object: IRequestListener {
        override fun onStart() {
            enableLoading(true)
        }

        override fun onFinished() {
            enableLoading(false)
        }

        override fun onError(e: NetException) {
            enableLoading(false)
        }
    }

    override fun requestData(isRefresh: Boolean) {
        val holder = ListHolder()
        // The visible item range and the refresh flag go to the facade in the holder.
        holder.start = firstVisibleItemPosition
        holder.end = lastVisibleItemPosition
        holder.isRefreshOperate = isRefresh
        holder.listener = requestListener

        SearchFacade.INSTANCE.search(searchKeyWord, typeId,  holder, showSearchResult)
    }

    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        if(data is SearchHintBean) {
            if("on-click" == action) {//填入提示关键字
                // Going through the setter starts the search when resumed, and the listener is
                // then told about the chosen keyword.
                this.searchKeyWord = data.keyWord
                searchListener?.onSearchClick(data.keyWord)
                return true
            }
        }

        // Every other item or action is handed to SearchItemEvent with this adapter.
        return SearchItemEvent.doItemEvent(data, position, action, adapter as RecyclerAdapter?)
    }

    override fun onStop() {
        super.onStop()
        this.isStart = false
    }

    override fun onDestroy() {
        super.onDestroy()
        SearchFacade.INSTANCE.clear(typeId)
    }
}
