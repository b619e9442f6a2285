package core.app.base.launch.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.leanhub.biz.init.AppInitializer
import com.ej.common.helper.ActivityEventListener
import com.syvotra.android.leanhub.R

/**
 * An entry that opens a page of the app from outside. With none of the app's screens open, the app
 * starts first as from the launcher, the home page opens, and once the main screen shows the intent
 * is routed over it; else the intent is routed at once.
 */
abstract class BaseLaunchActivity : AppCompatActivity() {
    private var initializer: AppInitializer? = null
    private var started = false

    /** The screen the home page is. */
    abstract fun getMainClass(): Class<*>

    abstract fun routeCurrentIntent()

    abstract fun openHomePage()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before this screen itself is counted.
        started = !ActivityEventListener.INSTANCE.appNoneActivity
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        if (!started) {
            initializer = AppInitializer(this) {
                application.registerActivityLifecycleCallbacks(routeOverMain)
                openHomePage()
            }
            initializer?.init()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (started) {
            routeCurrentIntent()
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        initializer?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // The home page's start and the link's go through the router's interceptors apart, so the link
    // waits for the main screen, which would otherwise cover it.
    private val routeOverMain = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            if (getMainClass().isInstance(activity)) {
                application.unregisterActivityLifecycleCallbacks(this)
                routeCurrentIntent()
                finish()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
