/*
 * Three paging counts as Int, each 0 until something sets it.
 */
package com.android.leanhub.api.common

class PageBean {
    var total: Int = 0
    var limit: Int = 0
    var total_page: Int = 0
}
