/*
 * Runs a one-shot login screen with no layout of its own. onCreate shows a loading dialog, starts
 * UserFacade's loginAliYun with a request listener and a login callback, then hides the floating
 * player and pauses the shared video decoder. The listener dismisses the loading when work
 * finishes; on a network error it also toasts the message and closes the screen. The callback
 * closes the screen either after routing to the code-login page or once a result arrives. loading
 * must be assigned before requestListener.onStart runs, because both listener methods use it.
 */
package com.syvotra.android.leanhub.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.leanhub.biz.UserFacade
import com.android.leanhub.biz.args.ILoginCallback
import com.android.leanhub.player.FloatingPlayer
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.syvotra.android.leanhub.view.LeanHubLoading
import com.ej.common.ToastUtils
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException

@Route(path = "/page/auth_login")
class LoginAuthActivity : AppCompatActivity() {

    private lateinit var loading: LeanHubLoading

    private val requestListener = object : IRequestListener {

        override fun onStart() {
            loading.show(this@LoginAuthActivity)
        }

        override fun onError(e: NetException) {
            loading.dismiss()
            ToastUtils.toast(e.message)
            finish()
        }

        override fun onFinished() {
            loading.dismiss()
        }

    }

    private val authCallback = object : ILoginCallback {

        override fun onPhoneLogin() {
            // The lock is the anonymous callback object itself, not the activity.
            synchronized(this) {
                Router("/page/code_login").navigation()
                requestListener.onFinished()
            }
            finish()
        }

        override fun onResult(success: Boolean) {
            // success is never read, so both outcomes close the screen; the work is posted through
            // ThreadQueue as a UI task.
            ThreadQueue.addUiTask {
                requestListener.onFinished()
                finish()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        loading = LeanHubLoading()
        requestListener.onStart()
        UserFacade.INSTANCE.loginAliYun(this, requestListener, authCallback)
        FloatingPlayer.hidden()
        VideoDecoderManager.INSTANCE.getDecoder().pause()
    }

}
