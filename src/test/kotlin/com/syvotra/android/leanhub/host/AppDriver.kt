package com.syvotra.android.leanhub.host

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.cache.MessageCacheManager
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.control.comment.CommentCacheManager
import com.android.leanhub.control.message.ActivityMessageCache
import com.android.leanhub.data.message.ActivityMessageBean
import com.android.leanhub.control.login.CodeLogin
import com.android.leanhub.control.init.PreferenceCache
import com.android.leanhub.data.DataCache
import com.android.leanhub.path.UserPathHelper
import com.android.leanhub.path.VideoType
import com.android.leanhub.data.video.VideoBean
import com.eg.common.ui.cache.CacheDataSource
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.android.leanhub.db.DbLeanHub
import com.ej.common.cache.AppContext
import com.ej.common.router.RouteCounter
import com.ej.common.router.Router
import com.syvotra.android.leanhub.R
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException
import com.raizlabs.android.dbflow.config.FlowManager
import com.syvotra.android.leanhub.activity.MainActivity
import com.syvotra.android.leanhub.server.LeanHubServer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.ej.common.helper.ActivityEventListener
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Drives the app under Robolectric the way a person would: starts it from its launcher, waits for
 * its own threads and the server, follows the activities it starts, reads and clicks what shows.
 */
object AppDriver {
    /** One server for the whole run, on loopback; the app is pointed at it by its setting. */
    val server: LeanHubServer by lazy {
        LeanHubServer.start(0).also {
            System.setProperty("leanhub.server.url", it.baseUrl())
            System.setProperty("leanhub.server.rsa", it.publicKey())
        }
    }

    val app get() = RuntimeEnvironment.getApplication()

    /**
     * A new process: Robolectric keeps the app's statics between tests, a real start has none.
     * Resets the router and its double-tap guard, the request throttle, the player, the database, the
     * signed-in user, the lists of videos and the interests held in memory (what the app stored stays), the
     * local broadcast receivers of the last test's screens, then does what the Application does
     * first.
     */
    fun freshProcess() {
        // A task that throws ends the app's task thread, and the tests that follow see only its
        // death: the cause is printed where it happens.
        if (Thread.getDefaultUncaughtExceptionHandler() !is Printing) {
            Thread.setDefaultUncaughtExceptionHandler(Printing(Thread.getDefaultUncaughtExceptionHandler()))
        }
        settle()
        // A new process has live task threads; one that a task of the last test ended is dropped.
        ReflectionHelpers.getField<MutableMap<*, Handler>>(ReflectionHelpers.getStaticField(ThreadQueue::class.java, "INSTANCE"), "processList")
            .values.removeIf { !it.looper.thread.isAlive }
        RouterReset.reset()
        // Nor has it the last test's screens, through which the app would read that test's preferences.
        ReflectionHelpers.setField(ActivityEventListener.INSTANCE, "mTop", null)
        ReflectionHelpers.getField<MutableSet<*>>(ActivityEventListener.INSTANCE, "activityPool").clear()
        ReflectionHelpers.getStaticField<HashMap<*, *>>(BaseExecutor::class.java, "requestMap").clear()
        ReflectionHelpers.getField<HashMap<*, *>>(RouteCounter.INSTANCE, "clickCounter").clear()
        ReflectionHelpers.getField<MutableMap<String, *>>(VideoCacheManager.INSTANCE, "mapLayerCache").clear()
        ReflectionHelpers.setField(VideoCacheManager.INSTANCE, "dataSource", CacheDataSource<VideoBean>())
        VideoDecoderManager.INSTANCE.destroy()
        FlowManager.close()
        ReflectionHelpers.setStaticField(DbLeanHub::class.java, "isInvited", false)
        listOf("mSp", "mToken", "mUid", "userDetail", "mAutoPlayConfig", "mCloseHistory").forEach {
            ReflectionHelpers.setField(DataCache.INSTANCE, it, null)
        }
        VideoCacheManager.INSTANCE.removeCache(VideoType.Home.type)
        // Nor the messages page's groups and lists in memory; it reads the groups from the database again.
        ReflectionHelpers.setField(ActivityMessageCache.INSTANCE, "mPager", null)
        listOf("idSets", "mDataList", "mShowListData").forEach {
            ReflectionHelpers.getField<MutableCollection<*>>(ActivityMessageCache.INSTANCE, it).clear()
        }
        ReflectionHelpers.setField(ActivityMessageCache.INSTANCE, "ds", CacheDataSource<ActivityMessageBean>())
        MessageCacheManager.INSTANCE.clear()
        // Nor any video's comments.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(CommentCacheManager::class.java, "map").clear()
        PreferenceCache.INSTANCE.clearData()
        ReflectionHelpers.setStaticField(LocalBroadcastManager::class.java, "mInstance", null)
        AppContext.INSTANCE.init(app)
    }

    private class Printing(val next: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            System.err.println("uncaught in ${t.name}:")
            e.printStackTrace()
            next?.uncaughtException(t, e)
        }
    }

    /** Lets the app's worker threads finish what the last test left queued (twice: a task may queue another). */
    private fun settle() = repeat(2) {
        TaskType.values().filter { it != TaskType.UI }.forEach { type ->
            val done = CountDownLatch(1)
            ThreadQueue.addTask(type) { done.countDown() }
            done.await(5, TimeUnit.SECONDS)
        }
    }

    /** The permissions the app asks for at start, allowed as a person would. */
    fun allowPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WAKE_LOCK, Manifest.permission.READ_PHONE_STATE
        )
    }

    /** Starts the launcher activity named in the manifest. */
    fun launch(): Activity {
        server
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Starts the app past the first-run notice and waits for the home feed's first page. */
    fun startHome(): MainActivity {
        app.getSharedPreferences("init-data", Context.MODE_PRIVATE).edit()
            .putBoolean("key-first-notice", true).commit()
        val home = follow(launch()) as MainActivity
        if (!waitUntil { texts(home).contains("Music #1: Quick recipes") }) throw AssertionError(describe(home))
        return home
    }

    /** [startHome], then the first-run interest picker put away. */
    fun startHomePastPicker(): MainActivity = startHome().also { dialog(it)?.dismiss() }

    /** [startHomePastPicker] with [phone] signed in on the start before, as a returning user finds it. */
    fun startHomeSignedIn(phone: String): MainActivity {
        startHomePastPicker()
        signIn(phone)
        freshProcess()
        return startHomePastPicker()
    }

    /**
     * [a] signs in, then [b] follows [a] from [a]'s page; [a] is signed in again and the app
     * started afresh, as [a] finds it next. Answers the new home and [b]'s uid.
     */
    fun startHomeFollowedBy(a: String, b: String): Pair<MainActivity, String> {
        val home = startHomeSignedIn(a)
        val aUid = DataCache.INSTANCE.userId!!
        signIn(b)
        if (!waitUntil { server.user(b) != null && DataCache.INSTANCE.userId == server.user(b).uid }) throw AssertionError("$b not signed in")
        val bUid = DataCache.INSTANCE.userId!!
        Router(UserPathHelper.pathUserInfo(aUid)).navigation(home)
        val page = follow(home)
        if (!waitUntil { page.findViewById<View>(R.id.follow_btn) != null }) throw AssertionError(describe(page))
        page.findViewById<View>(R.id.follow_btn).performClick()
        if (!waitUntil { server.follows(bUid).contains(aUid) }) throw AssertionError("$b did not follow $a")
        signIn(a)
        freshProcess()
        return startHomePastPicker() to bUid
    }

    /**
     * Signs [phone] in through the app's code login, with the code the server sent it; a person's
     * pause first, as the app reads the profile again only a second after its last read.
     */
    fun signIn(phone: String) {
        pause()
        val silent = object : IRequestListener {
            override fun onStart() {}
            override fun onFinished() {}
            override fun onError(e: NetException) {}
        }
        var sent = false
        CodeLogin().code("+86", phone, silent) { _, _ -> sent = true }
        if (!waitUntil { sent }) throw AssertionError("no code sent to $phone")
        CodeLogin().login("+86", phone, server.lastCode(phone), silent) {}
    }

    /** The app skips a request that repeats the last one within a second; a person's steps are slower. */
    fun pause() = Thread.sleep(1100)

    /** Runs the main looper and lets the app's own threads work until [done] or the timeout. */
    fun waitUntil(timeoutMs: Long = 30000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The activity [from] started last, created and shown, or null. */
    fun nextScreen(from: Activity): Activity? {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The activity [from] starts by itself, once it has started one. */
    fun follow(from: Activity): Activity {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return nextScreen(from) ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
    }

    /** The dialog fragment shown over [activity], if any. */
    fun dialog(activity: Activity): DialogFragment? =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<DialogFragment>()?.lastOrNull { it.dialog?.isShowing == true }

    /** The root views a person sees: the activity and a dialog over it. */
    private fun roots(activity: Activity): List<View> =
        listOfNotNull(activity.window.decorView, dialog(activity)?.dialog?.window?.decorView)

    fun texts(activity: Activity): List<String> = roots(activity).flatMap { texts(it) }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the shown text [text]: the tap goes to it, or to the row around it that takes clicks. */
    fun click(activity: Activity, text: String) {
        var view: View = roots(activity).firstNotNullOfOrNull { find(it, text) }
            ?: throw AssertionError("no \"$text\" on ${activity.javaClass.simpleName}: ${texts(activity)}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** One line for a screen: the activity and the texts it shows. */
    fun describe(activity: Activity): String =
        "${activity.javaClass.simpleName}: ${texts(activity).joinToString(" | ")}"
}
