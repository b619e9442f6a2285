/*
 * Checks two pieces: ThreadQueue's delayed UI tasks, removal by id and IO-thread tasks, and
 * BroadCastUtils' local broadcasts. UI tasks and broadcasts run on the main looper, so idle()
 * moves its clock forward to deliver them. The IO task runs on another thread, so the test waits
 * on a CountDownLatch instead.
 */
package com.ej.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.ej.common.broadcast.BroadCastUtils
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ThreadQueueTest {
    /**
     * Robolectric's main looper is paused, so nothing posted to it runs until this moves its clock
     * forward.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun delayedTasksRunAfterTheirDelay() {
        var ran = false
        // Due at 1000 ms. It has not run at 900 ms, and it has run by 900 + 200 = 1100 ms.
        ThreadQueue.addUiTask(1000) { ran = true }
        idle(900)
        assertFalse(ran)
        idle(200)
        assertTrue(ran)
    }

    @Test
    fun aRemovedTaskNeverRuns() {
        var ran = false
        // Posted with id 7 and a 300 ms delay, then removed by type and id before it falls due.
        ThreadQueue.addUiTask(7, 300L) { ran = true }
        ThreadQueue.removeTask(TaskType.UI, 7)
        idle(1000)
        assertFalse(ran)
    }

    @Test
    fun backgroundTasksRunOnTheirOwnThread() {
        val done = CountDownLatch(1)
        // Written on the IO thread and read after await. The latch makes the write visible to this
        // thread.
        var thread: String? = null
        ThreadQueue.addTask(TaskType.IO) {
            thread = Thread.currentThread().name
            done.countDown()
        }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals("io", thread)
    }

    @Test
    fun localBroadcastsReachTheirReceiversUntilUnregistered() {
        val context = RuntimeEnvironment.getApplication()
        val got = mutableListOf<String?>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                got.add(intent.getStringExtra("vid"))
            }
        }
        BroadCastUtils.registerLocal(context, "video.changed", receiver)
        BroadCastUtils.sendLocal(context, Intent("video.changed").putExtra("vid", "v1"))
        // Not delivered, because the receiver was registered only for video.changed.
        BroadCastUtils.sendLocal(context, Intent("other.action").putExtra("vid", "v2"))
        idle(100)
        assertEquals(listOf("v1"), got)

        BroadCastUtils.unregisterLocal(context, receiver)
        // Sent after unregistering, so v3 must not join the list.
        BroadCastUtils.sendLocal(context, Intent("video.changed").putExtra("vid", "v3"))
        idle(100)
        assertEquals(listOf("v1"), got)
    }
}
