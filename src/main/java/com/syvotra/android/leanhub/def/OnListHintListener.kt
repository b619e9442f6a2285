/*
 * Declares callbacks that show a list hint, whose message may be null, or hide it.
 */
package com.syvotra.android.leanhub.def

interface OnListHintListener {
    fun showHint(message: String?)
    fun hidden()
}
