/*
 * Declares one callback that reports a page scroll as an integer offset.
 */
package com.syvotra.android.leanhub.def

interface OnPageScrollListener {
    fun onScrolled(offset: Int)
}
