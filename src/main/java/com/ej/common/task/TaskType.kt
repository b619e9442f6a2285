/*
 * Categories of tasks for ThreadQueue, each keying its own TaskHandler and carrying an internal
 * name.
 */
package com.ej.common.task

enum class TaskType(internal val taskName: String) {
    /**
     * UI任务
     */
    UI("ui"),
    /**
     * 网络请求
     */
    Net("net"),
    /**
     * 网络请求静默
     */
    NetSilent("net-silent"),
    /**
     * IO操作
     */
    IO("io"),
    /**
     * 不敏感的任务
     */
    Background("background"),
    /**
     * 下载任务
     */
    Download("download"),
    Monitor("monitor");
}
