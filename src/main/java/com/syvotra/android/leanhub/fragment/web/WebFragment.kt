/*
 * Shows the url argument inside a WebView titled by the name argument, with the more button hidden
 * and the top-left icon acting as back.
 */
package com.syvotra.android.leanhub.fragment.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.android.leanhub.base.LeanHubFragment
import com.eg.common.ui.helper.EventHelper
import com.syvotra.android.leanhub.R

/**
 * 网页：标题取参数 name，在页内打开参数 url
 */
class WebFragment : LeanHubFragment() {

    override fun getPageName(): String = "web"

    override fun getLayoutId(): Int = R.layout.fragment_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_title).text = arguments?.getString("name")
        view.findViewById<View>(R.id.more_btn).visibility = View.GONE
        EventHelper.interceptOnClick(view.findViewById(R.id.left_top_icon)) {
            activity?.onBackPressed()
        }
        view.findViewById<WebView>(R.id.web_view).apply {
            // JavaScript and DOM storage are switched on for the loaded page; the lint suppression
            // on the method covers the JavaScript setting.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Setting a plain WebViewClient makes links inside the page load in this WebView
            // instead of being handed to another app.
            webViewClient = WebViewClient()
            arguments?.getString("url")?.let { loadUrl(it) }
        }
    }
}
