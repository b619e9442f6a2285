/*
 * Singleton that debounces navigation per target path. Router asks interceptQuickClick before its
 * guarded navigations. The timestamp map and whitelist live for the whole process.
 */
package com.ej.common.router

import com.ej.common.LogAgent

/**
 * 防止连免快速点击
 */
class RouteCounter private constructor() {
    companion object {
        private const val QuickClickTimeSpan = 1000
        val INSTANCE = RouteCounter()
    }

    private val whiteSets = HashSet<String>()
    private val clickCounter = HashMap<String, Long>()

    /**
     * Returns true to block. A null path is always blocked. Whitelisted paths always pass.
     * Example: taps on one path at 5000 ms and 5800 ms give ts=800, so the second tap is blocked.
     * Blocked taps don't update the stored time, so a tap at 6001 passes. The first tap passes
     * because lastTime defaults to 0.
     */
    @Synchronized
    internal fun interceptQuickClick(router: Router): Boolean {
        val page = router.getRoutePage() ?: return true
        if (whiteSets.contains(page)) {
            return false
        }
        val lastTime = clickCounter[page] ?: 0
        val ts = System.currentTimeMillis() - lastTime
        if (ts > QuickClickTimeSpan) {
            LogAgent.i("RouteCounter", router.getRoutePage())
            clickCounter[page] = System.currentTimeMillis()
            return false
        }
        return true
    }

    fun addWhitePath(path: String?) {
        path?.also {
            whiteSets.add(it)
        }
    }
}
