/*
 * A single-method callback that GlobalWindowHolder.show stores as its listener.
 */
package com.eg.common.ui.floating

interface OnWindowShowListener {
    fun onShow()
}
