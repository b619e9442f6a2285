/*
 * Wraps a non-empty search keyword as a list item bean, returning null for null or empty input.
 */
package com.android.leanhub.data.search

import com.eg.common.ui.adapter.ItemBean

class SearchHintBean(itemId: String) : ItemBean(itemId) {

    var keyWord: String? = null
        private set

    companion object {
        fun parse(v: String?): SearchHintBean? {
            if (v == null || v.isEmpty()) return null
            // The item id is the current time in milliseconds.
            return SearchHintBean(System.currentTimeMillis().toString()).apply {
                keyWord = v
            }
        }
    }
}
