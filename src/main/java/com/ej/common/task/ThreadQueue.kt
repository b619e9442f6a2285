/*
 * Routes runnables to one TaskHandler per TaskType, created lazily and kept in a ConcurrentHashMap
 * on a private singleton. Every public overload funnels into the private addTask, which fills in
 * the message code and delay and returns the result of TaskHandler.addTask. removeTask reaches the
 * same handler by type and message code, creating the handler if none exists yet.
 */
package com.ej.common.task

import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

class ThreadQueue private constructor() {

    private val processList: ConcurrentHashMap<TaskType, TaskHandler>

    init {
        processList = ConcurrentHashMap()
    }

    companion object {
        private val INSTANCE = ThreadQueue()

        fun isMainThread(): Boolean {
            return Thread.currentThread() === Looper.getMainLooper().thread
        }

        /**
         * Defaults delay to 20, whereas the lambda and plain UI overloads default it to 0.
         */
        private fun addTask(type: TaskType, messageCode: Int, delay: Long = 20, task: Runnable): Boolean {
            val h = INSTANCE.processList.getOrPut(type) { TaskHandler(type) }
            return h.addTask(type, messageCode, task, delay)
        }

        fun removeTask(type: TaskType, what: Int) {
            INSTANCE.processList.getOrPut(type) { TaskHandler(type) }.removeAllMessage(type, what)
        }

        /**
         * Resolves to the (type, what, Runnable) overload, so the task gets message code 20 and
         * delay 20.
         */
        fun addTask(type: TaskType, task: Runnable): Boolean {
            return addTask(type, 20, task)
        }

        /**
         * Lambdas are wrapped in a Runnable with message code 0, so removeTask must pass 0 to
         * reach them.
         */
        fun addTask(taskType: TaskType, delay: Int = 0, task: (() -> Unit)): Boolean {
            return addTask(taskType, 0, delay.toLong(), Runnable { task() })
        }

        fun addUiTask(delay: Int = 0, task: (() -> Unit)): Boolean {
            return addTask(TaskType.UI, delay, task)
        }

        fun addUiTask(runnable: Runnable, delay: Long = 0L): Boolean {
            return addTask(TaskType.UI, 0, delay, runnable)
        }

        fun addUiTask(runnable: Runnable): Boolean {
            return addTask(TaskType.UI, 0, 0L, runnable)
        }

        fun addTask(type: TaskType, what: Int, task: Runnable): Boolean {
            return addTask(type, what, 20L, task)
        }

        fun addTask(taskType: TaskType, what: Int, delay: Long = 0L, task: (() -> Unit)): Boolean {
            return addTask(taskType, what, delay, Runnable { task() })
        }

        fun addUiTask(what: Int, delay: Long = 0L, task: (() -> Unit)): Boolean {
            return addTask(TaskType.UI, what, delay, task)
        }

        fun addUiTask(runnable: Runnable, what: Int, delay: Long = 0L): Boolean {
            return addTask(TaskType.UI, what, delay, runnable)
        }

        /**
         * Unlike the other UI overloads, this one posts with delay 20 rather than 0.
         */
        fun addUiTask(what: Int, runnable: Runnable): Boolean {
            return addTask(TaskType.UI, what, 20L, runnable)
        }
    }
}
