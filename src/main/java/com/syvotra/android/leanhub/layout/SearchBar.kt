/*
 * Base for search bars: a subclass supplies the EditText, and init must be called before the
 * listener receives anything. Typed text reaches OnSearchListener.onInput through a TextWatcher
 * and the overridable onTextChanged. The keyboard search action, and setSearchWord when
 * startSearch is true, reach onSearchClick.
 */
package com.syvotra.android.leanhub.layout

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.syvotra.android.leanhub.def.OnSearchListener
import com.ej.common.helper.SoftKeyBoardHelper

abstract class SearchBar {
    private var listener: OnSearchListener? = null
    /**
     * Forwards the final text after each edit to onTextChanged.
     */
    private val inputListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            onTextChanged(s?.toString())
        }
    }

    protected abstract fun getSearchInput(): EditText

    open fun init(listener: OnSearchListener) {
        this.listener = listener

        getSearchInput().addTextChangedListener(inputListener)

        getSearchInput().setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only IME_ACTION_SEARCH is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listener.onSearchClick(getSearchInput().text.toString())
                    SoftKeyBoardHelper.hiddenInputMethod(getSearchInput())
                    return true
                }
                return false
            }
        })
    }

    fun setHint(content: String?) {
        getSearchInput().setHint(content)
    }

    open fun setSearchWord(content: String?,
                      startSearch: Boolean = true) {
        // The watcher is detached around setText so a programmatic change does not also fire
        // onInput. onSearchClick then runs only when startSearch is true, which is the default.
        getSearchInput().removeTextChangedListener(inputListener)
        getSearchInput().setText(content)
        getSearchInput().addTextChangedListener(inputListener)
        if (startSearch) {
            listener?.onSearchClick(content)
        }
    }

    fun requestFocus() {
        getSearchInput().requestFocus()
    }

    fun hiddenSoftKeyBroad() {
        SoftKeyBoardHelper.hiddenInputMethod(getSearchInput())
    }

    protected open fun onTextChanged(content: String?) {
        listener?.onInput(content)
    }
}
