/*
 * Splash screen that starts AppInitializer and forwards permission results to it. The callback
 * given to the initializer opens the home page with fade animations and marks this screen for
 * closing.
 */
package com.syvotra.android.leanhub.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.leanhub.biz.init.AppInitializer
import com.syvotra.android.leanhub.R
import com.eg.common.ui.bar.StatusBarUtils
import com.ej.common.router.Router

class InitActivity : AppCompatActivity() {
    private var initializer: AppInitializer? = null
    private var needFinish = false
    private val callback = {
        Router("/page/home").navigationTransition(this, R.anim.splash_fade_in, R.anim.splash_fade_out)
        needFinish = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        StatusBarUtils.setTransparent(this)
        initializer = AppInitializer(this, callback)
        initializer?.init()
    }

    override fun onStop() {
        super.onStop()
        // Finishing in onStop rather than in the callback keeps the splash on screen until the
        // home page covers it.
        if (needFinish) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, the null-safe call below drops any later permission results.
        initializer = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        initializer?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
