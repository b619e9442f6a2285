/*
 * Holds list-request results: the constructor copies start, end and the refresh flag from an
 * optional holder, while count, template and message are writable only inside the module.
 */
package com.android.leanhub.biz.args

class ListCallbackArgs(holder: ListHolder? = null) {
    val listHolder = ListHolder()

    var totalCount: Int = 0
        internal set
    var template: String? = null
        internal set
    var message: String? = null
        internal set

    init {
        holder?.let {
            listHolder.start = it.start
            listHolder.end = it.end
            listHolder.isRefreshOperate = it.isRefreshOperate
        }
    }
}
