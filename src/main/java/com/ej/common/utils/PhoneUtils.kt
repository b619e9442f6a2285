/*
 * Answers device queries through the Android framework: navigation-bar height, installed browsers,
 * locale and build details, device identifiers, music-stream volume, foreground state and
 * clipboard writes. Each method fetches its resource or system service from the passed Context at
 * call time and keeps no state between calls. The identifier helpers assemble strings from
 * settings, build properties and Wi-Fi or telephony data; the telephony path catches every
 * exception and returns an empty string instead.
 */
package com.ej.common.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.media.AudioManager
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.ej.common.LogAgent
import java.lang.reflect.Method
import java.util.Locale

object PhoneUtils {
    const val TAG = "PhoneUtils"

    /** 导航条高度 */
    fun getNavigationBarHeight(context: Context): Int {
        val resources: Resources = context.getResources()
        // Looks up the framework dimen by name; if no such resource exists the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        val resourceId: Int = resources.getIdentifier("navigation_bar_height",
                "dimen", "android")
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId)
    }

    @SuppressLint("WrongConstant")
    fun checkBrowserList(context: Context): MutableList<ResolveInfo> {
        val pm = context.packageManager
        // A VIEW intent in the BROWSABLE category with a bare http URI matches activities
        // registered to open web links, so each returned ResolveInfo is a browser-capable app.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse("http://")
        return pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS)
    }

    /** 获得手机的语言  */
    fun getSystemLanguage(): String {
        // Returns only the language code, such as en or zh, without any region.
        return Locale.getDefault().language
    }

    /**
     * 获得支持的语言列表
     */
    fun getSystemLanguageList(): Array<Locale> {
        return Locale.getAvailableLocales()
    }

    /**
     * 获得手机的版本
     */
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 获得手机的型号
     */
    fun getSystemModel(): String {
        return Build.MODEL
    }

    /**
     * 获得手机的生产厂商
     */
    fun getDeviceBrand(): String {
        return Build.BRAND
    }


    /**
     * 获取设备Id
     */
    fun deviceId(context: Context): String {
        // Segments are appended in a fixed order: the a prefix, the Android ID if non-empty, build
        // fingerprint and user, then the Wi-Fi MAC if non-empty, e.g.
        // a-androidId:<id>-finger:<fp>-user:<u>-wifi:<mac>.
        val sb = StringBuilder()
        sb.append("a")
        val androidId: String? = Settings.System.getString(
                context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!TextUtils.isEmpty(androidId)) {
            sb.append("-androidId:")
            sb.append(androidId)
        }
        sb.append("-finger:")
        sb.append(Build.FINGERPRINT)
        sb.append("-user:")
        sb.append(Build.USER)
        val wifi: WifiManager = context.getSystemService(
                Context.WIFI_SERVICE) as WifiManager
        val info: WifiInfo = wifi.getConnectionInfo()
        val wifiMac: String? = info.getMacAddress()
        // An empty or null MAC skips its segment, so the string's shape can differ between
        // devices.
        if (!TextUtils.isEmpty(wifiMac)) {
            sb.append("-wifi:")
            sb.append(wifiMac)
        }
        return sb.toString()
    }

    /**
     * 获取手机的唯一标识码
     */
    @SuppressLint("MissingPermission")
    fun imei(context: Context): String {
        // Starts empty so that any failure, such as a missing permission or an absent method,
        // returns an empty string instead of throwing.
        var deviceId = ""
        try {
            val tm: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Below Lollipop the deviceId property is read directly; from Lollipop on, getImei is
            // looked up and invoked by reflection.
            deviceId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                tm.deviceId
            } else {
                // 5.0以下才能调用getDeviceId()，不然会报错
                val m: Method = tm.javaClass.getMethod("getImei")
                // invoke returns a nullable value, and Kotlin's toString on null yields the text
                // null, so a null result becomes the string null.
                m.invoke(tm).toString()
            }
        } catch (e: Exception) {
            // 反射调方法的基础异常全都加起来，一起捕获
            e.printStackTrace()
        }
        return deviceId
    }

    /**
     * 获取系统音量大小 (0~1)
     * 备：调整声音的时候，如果有耳机或听筒时，声音可能从听筒或耳机发出，效果不明显
     */
    fun systemVolume(context: Context): Float {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Ratio of the current to the maximum music-stream level, e.g. 6 of 15 → 0.4.
        return currentVolume / maxVolume.toFloat()
    }

    /**
     * 调整音量 （0~1）
     */
    fun systemVolume(context: Context, volume: Float) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The scaled level is truncated, e.g. 0.5 with a maximum of 15 → 7; FLAG_PLAY_SOUND plays
        // a feedback tone on change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (maxVolume * volume).toInt(), AudioManager.FLAG_PLAY_SOUND)
    }


    /**
     * 判断程序是否在后台运行
     */
    fun isBackground(context: Context): Boolean {
        // With no activity service available the app is reported as not in the background.
        val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        try {
            val appProcesses = activityManager
                    .runningAppProcesses
            // Only the entry whose process name equals the package name decides: any importance
            // other than FOREGROUND counts as background. No match, a null list or any thrown
            // error falls through to false.
            for (appProcess in appProcesses) {
                if (appProcess.processName == context.packageName) {
                    LogAgent.i(context.packageName, "\u6b64appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.javaClass.name)
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { // 后台
                        LogAgent.i(context.packageName, "处于后台" + appProcess.processName)
                        return true
                    } else { // 前台
                        LogAgent.i(context.packageName, "处于前台" + appProcess.processName)
                        return false
                    }
                }
            }
        } catch (ignore: Throwable) {
        }
        return false
    }

    /**
     * 复制到剪贴板
     */
    fun copyToClipboard(context: Context, label: String?, text: String?) {
        if (label == null || text == null) {
            return
        }
        // Replaces whatever the primary clip held; label is the clip's user-visible description,
        // not part of the copied text.
        val cm: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建一个新的文本clip对象
        val mClipData = ClipData.newPlainText(label, text)
        // 把clip对象放在剪贴板中
        cm.setPrimaryClip(mClipData)
    }
}
