package com.ej.common.task

/**
 * Runs work off the caller's thread, on the network task queue.
 */
object ThreadUtils {
    fun runOnSubThread(task: () -> Unit) {
        ThreadQueue.addTask(TaskType.Net, task = task)
    }
}
