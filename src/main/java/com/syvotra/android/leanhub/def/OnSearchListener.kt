/*
 * Declares callbacks for a search submit and for each input change, both with a nullable key.
 */
package com.syvotra.android.leanhub.def

interface OnSearchListener {
    fun onSearchClick(key: String?)
    fun onInput(key: String?)
}
