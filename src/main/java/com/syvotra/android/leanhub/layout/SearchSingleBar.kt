/*
 * A search bar that uses the same layout as SearchAllBar, where init sets the button to the
 * search_off text and makes it close the screen through onBackPressed.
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

class SearchSingleBar(private val context: Activity, parent: ViewGroup) : SearchBar() {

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
        searchButton.setText(R.string.search_off)

        searchButton.interceptOnClick {
            context.onBackPressed()
        }
    }

    /**
     * Overriding with an empty body stops typed text from reaching OnSearchListener.onInput.
     * Searches still come from the keyboard action and setSearchWord.
     */
    override fun onTextChanged(content: String?) {

    }

}
