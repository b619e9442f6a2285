/*
 * Builds the settings list. Each row view gets a title, an empty description and a click action,
 * and rows that need login are hidden for signed-out users. checkShowItems runs on create and
 * again on each local "action_login_success" broadcast, so the log-out row appears after signing
 * in without reopening the page. Row actions take the title resource and a target string: gotoPage
 * routes to an in-app path, gotoWeb opens the web page with the title text as its name, and logOut
 * signs out and goes back.
 */
package com.syvotra.android.leanhub.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.leanhub.base.LeanHubActivity
import com.android.leanhub.biz.UserFacade
import com.android.leanhub.data.DataCache
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.layout.ActivityUtils
import com.eg.common.ui.bar.StatusBarUtils
import com.eg.common.ui.helper.EventHelper
import com.ej.common.broadcast.BroadCastUtils
import com.ej.common.router.Router

@Route(path = SettingActivity.PATH)
class SettingActivity : LeanHubActivity() {

    companion object {

        const val PATH = "/page/setting"

    }

    /**
     * Registered in onCreate and unregistered in onDestroy; any other action is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "action_login_success") {
                checkShowItems()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting)

        ActivityUtils.run { setToolbar(R.string.title_setting) }
        StatusBarUtils.setTranslucent(this, 0)

        checkShowItems()
        BroadCastUtils.registerLocal(this, "action_login_success", receiver)

    }

    override fun onDestroy() {
        super.onDestroy()
        BroadCastUtils.unregisterLocal(this, receiver)
    }

    override fun getPageName(): String {
        return "shezhi"
    }

    private val gotoPage = { _: Int, page: String ->
        Router(page).navigation()
        Unit
    }

    private val gotoWeb = { title: Int, page: String ->
        Router("/page/web").addParams("name", getString(title))
                    .addParams("url", page).navigation()
        Unit
    }

    /**
     * Both arguments are ignored, so the string passed with the log-out row has no effect.
     */
    private val logOut = { _: Int, _: String ->
        UserFacade.INSTANCE.logOut(this)
        onBackPressed()
        Unit
    }

    /**
     * Every row is rebound on each call, which lets the log-out row switch from hidden to visible
     * after a login.
     */
    fun checkShowItems() {
        with(findViewById<View>(R.id.privacy)) {
            setItem(false, this, R.string.t_privacy, "/page/privacy", gotoPage)
        }
        with(findViewById<View>(R.id.play_config)) {
            setItem(false, this, R.string.t_play_config, "/page/play_config?type=auto-play", gotoPage)
        }
        with(findViewById<View>(R.id.about)) {
            setItem(false, this, R.string.t_leanhub, "/page/about", gotoPage)
        }
        with(findViewById<View>(R.id.user)) {
            setItem(false, this, R.string.t_user, "http://203.0.113.10/contract/user.html", gotoWeb)
        }
        with(findViewById<View>(R.id.secret)) {
            setItem(false, this, R.string.t_secret, "http://203.0.113.10/contract/privacy.html", gotoWeb)
        }
        with(findViewById<View>(R.id.log_out)) {
            setItem(true, this, R.string.t_log_out, "com.syvotra.android.leanhub", logOut)
        }
    }

    /**
     * Example: with needLogin true and no logged-in user, the log-out row is set to GONE and gets
     * no title or click handler. Otherwise the row is made VISIBLE again, so a row hidden earlier
     * reappears.
     */
    private fun setItem(needLogin: Boolean, view: View, leftResId: Int, page: String, event: (Int, String) -> Unit) {

        if (needLogin && !DataCache.INSTANCE.isLogin()) {
            view.visibility = View.GONE
            return
        }

        view.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.title).setText(leftResId)
        (view.findViewById(R.id.desc) as TextView).text = null
        EventHelper.interceptOnClick(view, { event(leftResId, page) })

    }

}
