/*
 * Paging state for a list request plus an optional request listener; negative start or end values
 * are clamped to zero when assigned.
 */
package com.android.leanhub.biz.args

import com.ej.net.biz.IRequestListener

class ListHolder {

    var listener: IRequestListener? = null

    var start: Int = 0
        set(value) {
            field = if (value < 0) 0 else value
        }
    var end: Int = 0
        set(value) {
            field = if (value < 0) 0 else value
        }

    var isRefreshOperate: Boolean = false

}
