/*
 * Checks what the detail screen's share sheet does for WeChat and QQ, and that feed exposure is
 * reported. share starts home, opens the first feed row's video, waits for its title, opens the
 * more menu and taps a share target. The tests then inspect the toast and Robolectric's ShadowLog
 * rather than any installed app. The exposure test only starts home and watches the RecAgent log
 * tag.
 */
package com.syvotra.android.leanhub.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.video.VideoPlayActivity
import com.syvotra.android.leanhub.host.AppDriver
import com.syvotra.android.leanhub.wxapi.WXEntryActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The share sheet of the video detail screen (WeChat, QQ) and the analytics the feed reports to Umeng. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    /**
     * Set by share; the detail screen whose sheet took the tap.
     */
    private lateinit var detail: VideoPlayActivity
    /**
     * The app's own deep link for video 5001, the first feed row, which the QQ share must carry as
     * its targetUrl.
     */
    private val shareUrl = "leanhub://platformapi/route?page=videodetail&vid=5001"

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    /** Opens the first feed row's video and taps [to] on its share sheet. */
    private fun share(to: String) {
        val home = AppDriver.startHomePastPicker()
        AppDriver.pause()
        val list = home.findViewById<View>(R.id.page_container).findViewById<RecyclerView>(R.id.list_view)
        // The first row must already be bound; otherwise findViewHolderForAdapterPosition returns
        // null and the !! fails.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.video_img).performClick()
        detail = AppDriver.follow(home) as VideoPlayActivity
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("Music #1: Quick recipes") })
        AppDriver.pause()
        // video_more opens the share sheet, and the wait ensures the target label is shown before
        // it is tapped.
        detail.findViewById<View>(R.id.video_more).performClick()
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains(to) })
        AppDriver.click(detail, to)
    }

    @Test
    fun withoutWeChatTheShareTellsSoAndWeChatsEntryIsOpen() {
        share("微信")
        assertTrue(AppDriver.waitUntil {
            // With no WeChat installed, the app shows its own toast layout, read through
            // toast_txt.
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_txt)?.text == "未安装微信"
        })
        // WeChat answers at <applicationId>.wxapi.WXEntryActivity, which reads what it is sent and closes.
        val app = AppDriver.app
        val entry = Intent().setClassName(app.packageName, "${app.packageName}.wxapi.WXEntryActivity")
        // The entry must be exported so that another app can start it.
        assertTrue(app.packageManager.resolveActivity(entry, 0)!!.activityInfo.exported)
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, entry).setup().get().isFinishing)
    }

    @Test
    fun qqGetsTheVideoAndItsAnswerComesBack() {
        share("QQ")
        assertTrue(AppDriver.waitUntil {
            // The Tencent log line must name the share call, its url and its title, and show the
            // onError callback its answer came back through.
            ShadowLog.getLogsForTag("Tencent").any {
                it.msg.startsWith("shareToQQ") && "targetUrl=$shareUrl" in it.msg &&
                    "title=Music #1: Quick recipes" in it.msg && "-> onError" in it.msg
            }
        })
    }

    @Test
    fun theFeedsExposureReachesUmengThroughRecAgent() {
        AppDriver.startHomePastPicker()
        fun logs() = ShadowLog.getLogsForTag("RecAgent").map { it.msg }
        assertTrue(AppDriver.waitUntil {
            // The exposure of item 5001, its behaviour type and its trace id each appear as
            // separate RecAgent lines.
            logs().containsAll(listOf("--->>> item_id: 5001", "--->>> bhv_type: expose", "--->>> trace_id: Selfhold"))
        })
        // RecAgent reaches MobclickAgent.onEventObject by reflection and logs an error when it can't.
        assertTrue(ShadowLog.getLogsForTag("RecAgent").none {
            // An ERROR line naming either onEventObject or MobclickAgent would mean the reflective
            // call failed.
            it.type == Log.ERROR && ("onEventObject" in it.msg || "MobclickAgent" in it.msg)
        })
    }
}
