/*
 * Runs search, hint and clear requests on a sub thread. A null or empty typeId selects general
 * search and any other value selects video search. Hints share one SearchHintLoader held by the
 * singleton, while each search builds a fresh loader.
 */
package com.android.leanhub.biz

import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.search.SearchHintLoader
import com.android.leanhub.control.search.SearchLoader
import com.android.leanhub.control.search.VideoSearchLoader
import com.android.leanhub.monitor.BizLogger
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.router.Router
import com.ej.common.task.ThreadUtils

class SearchFacade private constructor() {

    companion object {
        const val SearchTemplateGroup = "search-template-group"
        val INSTANCE = SearchFacade()
    }

    /**
     * The same loader serves every hint call, so any state it keeps lasts across calls.
     */
    private val hintLoader = SearchHintLoader()

    fun clear(typeId: String?) {
        ThreadUtils.runOnSubThread {
            // No type id means general search, otherwise video search
            if (typeId.isNullOrEmpty()) {
                // clear is called on the loader class rather than an instance, so it resets state
                // shared by every general search.
                SearchLoader.clear()
            } else {
                VideoSearchLoader.clear()
            }
        }
    }

    fun search(
        input: String?,
        typeId: String?,
        holder: ListHolder,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        ThreadUtils.runOnSubThread {
            if (typeId.isNullOrEmpty()) {
                // A null input is passed through unchanged.
                SearchLoader().search(input, holder, callback)
            } else {
                VideoSearchLoader().search(input, typeId, holder, callback)
                // Only video searches are logged, after the search has started; general searches
                // log nothing here.
                BizLogger.searchClick(Router.getCurrentActivitySource())
            }
        }
    }

    fun hint(
        input: String?,
        typeId: String?,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        ThreadUtils.runOnSubThread {
            // typeId is passed through unchanged, so unlike search and clear there is no
            // general/video branch here.
            hintLoader.load(input, typeId, callback)
        }
    }

}
