/*
 * A search bar inflated into the given parent that connects the shared SearchBar input handling to
 * a text button and a search icon. After init, the icon sends the current text to onSearchClick,
 * and the button closes the screen through onBackPressed. Text changes and setSearchWord still
 * pass through to the base class before the button is refreshed.
 */
package com.syvotra.android.leanhub.layout

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.OnSearchListener
import com.eg.common.ui.helper.EventHelper.interceptOnClick

class SearchAllBar(private val context: Activity, parent: ViewGroup) : SearchBar() {

    /**
     * inflate with a root and no attach flag adds the layout to parent and returns parent, so the
     * lookups below search the whole parent.
     */
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.layout_search_all_bar, parent)

    private val mSearchInput: EditText = view.findViewById(R.id.search_input)

    private val searchButton: TextView = view.findViewById(R.id.search_button)

    private val searchIcon: View = view.findViewById(R.id.search_icon)

    override fun getSearchInput(): EditText {
        return mSearchInput
    }

    override fun init(listener: OnSearchListener) {
        super.init(listener)
        searchButton.interceptOnClick {
            val input = getSearchInput().text.toString()
            setSearchButton(input.isNotEmpty())
            context.onBackPressed()
        }

        setSearchButton(getSearchInput().text.isNullOrEmpty().not())

        searchIcon.interceptOnClick {
            listener.onSearchClick(getSearchInput().text.toString())
        }
    }

    override fun setSearchWord(content: String?, startSearch: Boolean) {
        super.setSearchWord(content, startSearch)
        setSearchButton(content.isNullOrEmpty().not())
    }

    override fun onTextChanged(content: String?) {
        super.onTextChanged(content)
        setSearchButton(content.isNullOrEmpty().not())
    }

    private fun setSearchButton(hasData: Boolean) {
        searchButton.setText(R.string.search_off)
    }


}
