/*
 * Keeps the app's session and preference state in one shared instance: the login token with its
 * expiry, user id, user detail, virtual uid, AES session key, the history switch and the auto-play
 * setting. Most values live in memory and are also written to a private SharedPreferences file.
 * Getters read from preferences only while the in-memory value is missing. Setters update memory
 * first, then write with apply. Preferences are reached through the current top activity, so reads
 * and writes do nothing until an activity exists. Virtual uid, session key and user detail are
 * kept in memory only.
 */
package com.android.leanhub.data

import android.content.Context
import android.content.SharedPreferences
import com.android.leanhub.api.AesResp
import com.android.leanhub.api.common.UserDetail
import com.android.leanhub.control.user.UserCache
import com.android.leanhub.data.user.UserBean
import com.android.leanhub.player.AutoPlayConfig
import com.ej.common.cache.AppContext
import com.ej.net.utils.NetHelper

class DataCache private constructor() {

    companion object {
        private const val NameSP = "lean-hub-common-data"
        private const val KeyUserToken = "user-token"
        private const val KeyUserTokenExpire = "user-token-expire"
        private const val MimeUserId = "mime-user-id"
        private const val KeyAutoPlayConfig = "auto-play-config"
        private const val KeyCloseHistory = "close-history"

        val INSTANCE = DataCache()
    }

    private var mSp: SharedPreferences? = null

    // Retried on every access until a top activity is available
    private val sp: SharedPreferences?
        get() {
            if (mSp == null) {
                mSp = AppContext.INSTANCE.topActivity?.getSharedPreferences(NameSP, Context.MODE_PRIVATE)
            }
            return mSp
        }

    private var mToken: String? = null
    private var mExpireTime = System.currentTimeMillis()

    // The token is treated as expired one hour before the server's time span ends
    fun saveToken(token: String?, timeSpan: Int) {
        this.mToken = token
        // Expiry is set one hour early, in milliseconds: timeSpan 7200 gives now + 3,600,000.
        // Logout passes 0, which puts expiry an hour in the past, so isLogin turns false.
        mExpireTime = System.currentTimeMillis() + (timeSpan - 3600) * 1000L
        sp?.edit()?.putString(KeyUserToken, mToken)?.putLong(KeyUserTokenExpire, mExpireTime)?.apply()
    }

    val userToken: String?
        get() {
            // Reloads only while the token is null or empty. This reload also overwrites
            // mExpireTime, so token and expiry stay paired.
            if (mToken.isNullOrEmpty()) {
                mToken = sp?.getString(KeyUserToken, null)
                // With no preferences available, expiry falls to 0, which makes isLogin false.
                mExpireTime = sp?.getLong(KeyUserTokenExpire, 0L) ?: 0
            }
            return mToken
        }


    fun isLogin(): Boolean =
        !userToken.isNullOrEmpty() && mExpireTime - System.currentTimeMillis() > 0


    var userDetail: UserBean? = null
        private set

    private var mUid: String? = null
    val userId: String?
        get() {
            if (mUid.isNullOrEmpty()) {
                mUid = sp?.getString(MimeUserId, null)
            }
            // When no real uid is stored, the virtual uid from saveAesResp is returned instead, so
            // the result can still be null.
            return if (mUid.isNullOrEmpty()) virtualUid else mUid
        }

    fun setUserId(value: String?) {
        mUid = value
        sp?.edit()?.putString(MimeUserId, mUid)?.apply()
    }

    var virtualUid: String? = null
        private set

    internal var aesSession: String? = null
        private set


    internal fun logout() {
        // Clears login data, but the history switch, virtual uid and AES session key are kept.
        saveToken(null, 0)
        userDetail = null
        setUserId(null)
        mAutoPlayConfig = null
    }

    internal fun readUseInfo() {
        // The lookup uses the userId getter, so it may use the virtual uid.
        var userBean = UserCache.INSTANCE.getItemFromDb(userId)
        userDetail = userBean
    }

    internal fun saveUserInfo(data: UserDetail) {
        setUserId(data.uid)
        val userBean = UserBean.parse(data)
        if (userBean != null) {
            // Parsed users are stored with follow state "0" before caching.
            userBean.followState = "0"
            UserCache.INSTANCE.addData(userBean)
            userDetail = userBean
        } else {
            // When parsing fails, a placeholder holding only the web page and background fields is
            // used. It is not added to UserCache.
            val user = UserBean("no-login-user")
            user.webMeUrl = data.web_me_url
            user.userBg = data.bg_img_url
            user.webMeArgs = data.web_me_req
            userDetail = user
        }
    }

    internal fun saveAesResp(resp: AesResp) {
        virtualUid = resp.vuid
        aesSession = resp.sessionkey
    }

    private var mCloseHistory: Boolean? = null

    fun closeHistory(value: Boolean) {
        mCloseHistory = value
        sp?.edit()?.putBoolean(KeyCloseHistory, value)?.apply()
    }

    fun isCloseHistory(): Boolean {
        if (mCloseHistory == null) {
            mCloseHistory = sp?.getBoolean(KeyCloseHistory, false)
        }
        // Caches false even when preferences were unavailable, so later calls stop retrying
        // preferences.
        val closeHistory = mCloseHistory ?: false
        mCloseHistory = closeHistory
        return closeHistory
    }

    private var mAutoPlayConfig: AutoPlayConfig? = null


    fun saveAutoPlay(config: AutoPlayConfig) {
        mAutoPlayConfig = config
        sp?.edit()?.putInt(KeyAutoPlayConfig, config.type)?.apply()
    }


    fun getAutoPlayConfig(): AutoPlayConfig {
        var config = mAutoPlayConfig
        if (config == null) {
            config = AutoPlayConfig.getConfig(sp?.getInt(KeyAutoPlayConfig, AutoPlayConfig.All.type) ?: AutoPlayConfig.All.type)
        }
        mAutoPlayConfig = config
        return config
    }

    fun canAutoPlay(): Boolean {
        val topActivity = AppContext.INSTANCE.topActivity
        if (topActivity != null) {
            // Wi-Fi is checked before mobile data. On Wi-Fi, both Wifi and All allow auto-play; on
            // mobile, only All does; with no connection or no top activity, the result is false.
            return if (NetHelper.isWifiConnected(topActivity)) {
                getAutoPlayConfig() == AutoPlayConfig.Wifi || getAutoPlayConfig() == AutoPlayConfig.All
            } else if (NetHelper.isMobileConnected(topActivity)) {
                getAutoPlayConfig() == AutoPlayConfig.All
            } else {
                false
            }
        }
        return false
    }

}
