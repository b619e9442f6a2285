/*
 * Process-wide singleton that runs one-time setup of Router and ActivityEventListener, then
 * answers app queries through whichever activity ActivityEventListener reports as on top. Every
 * query depends on that activity, so with none on top they fall back: a null string and version,
 * false for background, and a fixed placeholder package name.
 */
package com.ej.common.cache

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.ej.common.LogAgent
import com.ej.common.helper.ActivityEventListener
import com.ej.common.router.Router

class AppContext private constructor() {
    /**
     * Guards init so that a second call does nothing.
     */
    private var needInit = true

    fun init(context: Application) {
        if (needInit) {
            Router.init(context)
            ActivityEventListener.INSTANCE.init(context)
            needInit = false
        }
    }

    val topActivity: Activity? get() {
        return ActivityEventListener.INSTANCE.topActivity
    }

    fun getString(resId: Int): String? {
        return topActivity?.getString(resId)
    }

    /**
     * Finds this app's entry among running processes by package name; true only when its
     * importance equals IMPORTANCE_BACKGROUND exactly, and false if no entry matches.
     */
    fun isBackground(): Boolean {
        val activityManager: ActivityManager =
            topActivity?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.processName == getPackageName()) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
            }
        }
        return false
    }

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    fun getVersionName(): String? {
        try {
            val manager: PackageManager? = topActivity?.packageManager
            val info: PackageInfo? = manager?.getPackageInfo(topActivity?.packageName, 0)
            return info?.versionName
        } catch (e: Exception) {
            LogAgent.e("AppTAG", e)
        }
        return null
    }

    fun getPackageName(): String {
        return topActivity?.packageName ?: "UnKnowAppName"
    }

    companion object {
        val INSTANCE: AppContext = AppContext()
    }
}
