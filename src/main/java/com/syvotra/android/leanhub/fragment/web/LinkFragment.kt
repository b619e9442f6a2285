/*
 * Sets the toolbar title from the name argument and starts an ACTION_VIEW intent for the url
 * argument, so another app shows the link. It then finishes its own activity right away, whether
 * or not a url was given.
 */
package com.syvotra.android.leanhub.fragment.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.android.leanhub.base.LeanHubFragment
import com.syvotra.android.leanhub.R

/**
 * 外部链接（web-type 为 /page/web_link）：把参数 url 交给系统浏览器打开，本页随即关闭
 */
class LinkFragment : LeanHubFragment() {

    override fun getPageName(): String = "web_link"

    override fun getLayoutId(): Int = R.layout.fragment_web

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_title).text = arguments?.getString("name")
        arguments?.getString("url")?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        activity?.finish()
    }
}
