package core.app.base.launch

import android.app.Activity
import android.content.Intent
import com.android.leanhub.path.VideoPathHelper
import com.ej.common.router.Router

/**
 * Opens the page a leanhub://platformapi/route link names: page=videodetail opens the detail of
 * its vid.
 */
class DeepLinkRouter {
    fun route(activity: Activity, intent: Intent?) {
        val uri = intent?.data ?: return
        if (uri.getQueryParameter("page") == "videodetail") {
            Router(VideoPathHelper.pathVideoPlay(uri.getQueryParameter(VideoPathHelper.KeyVid))).navigation(activity)
        }
    }
}
