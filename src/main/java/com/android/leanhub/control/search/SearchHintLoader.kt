/*
 * Fetches search suggestions for the typed input and hands them to the callback as list items
 * tagged with the SearchHint item type. Null or empty input yields an empty list at once, with no
 * request.
 */
package com.android.leanhub.control.search

import com.android.leanhub.api.search.SearchHintResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.search.SearchHintBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class SearchHintLoader : BaseExecutor() {

    private var lastInput: String? = null

    fun load(input: String?, typeId: String?, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val data = mutableListOf<ItemBean>()
        if (input.isNullOrEmpty()) {
            callback(data, ListCallbackArgs(null))
            return
        }
        lastInput = input
        val req = RequestBean<SearchHintResp>()
        req.inputData = StringBuilder().apply {
            this.addParams("search_keys", input)
        }
        req.apiName = "/video//api/v1/video/search/hint"
        req.clsResponse = SearchHintResp::class.java
        requestCatching(req) { _, it ->
            it?.run {
                hints.forEach { v ->
                    SearchHintBean.parse(v)?.let {
                        data.add(it)
                        it.addItemType(AdapterItemType.SearchHint.typeCode)
                    }
                }
            }
        }
        // When the response is null, the callback still receives the empty list.
        callback(data, ListCallbackArgs(null))
        lastInput = null
    }
}
