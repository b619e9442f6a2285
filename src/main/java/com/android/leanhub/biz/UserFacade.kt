/*
 * A singleton facade that takes user-related requests from UI code and passes each one to a new
 * loader, executor or cache object, almost always on another thread. List reads and cache clears
 * run through ThreadUtils.runOnSubThread. Network writes and logins go on ThreadQueue as
 * TaskType.Net, and log-out and privacy writes go on TaskType.Background. Every method returns
 * Unit, so results reach the caller only through the callbacks and listeners it passes in. The
 * cache keys built here must match the keys the loaders use when they fill those caches.
 */
package com.android.leanhub.biz

import android.app.Activity
import android.content.Context

import com.android.leanhub.biz.args.ILoginCallback
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.follow.FollowCache
import com.android.leanhub.control.follow.FollowListLoader
import com.android.leanhub.control.follow.MineFollowCache
import com.android.leanhub.control.login.DeviceAuthLogin
import com.android.leanhub.data.init.PreferenceBean
import com.android.leanhub.data.user.FollowTitleBean
import com.android.leanhub.player.AutoPlayConfig
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.ej.common.task.ThreadUtils
import com.ej.net.biz.ICatchListener
import com.ej.net.biz.IRequestListener

import com.android.leanhub.control.login.CodeLogin
import com.android.leanhub.control.follow.MimeFollowListLoader
import com.android.leanhub.control.follow.FollowExecutor
import com.android.leanhub.control.user.UserSettingExecutor
import com.android.leanhub.control.user.CreationCenter
import com.android.leanhub.control.login.LogOutExecutor
import com.android.leanhub.control.login.MyLoader
import com.android.leanhub.control.history.HistoryVideoCache
import com.android.leanhub.control.user.UserCache
import com.android.leanhub.control.init.PreferenceLoader
import com.android.leanhub.control.init.PreferenceSaver
import com.android.leanhub.control.user.UserDetailLoader
import com.android.leanhub.control.user.WishCache
import com.android.leanhub.control.user.WishExecutor
import com.android.leanhub.control.user.WishListLoader
import com.android.leanhub.control.user.WishSearchLoader
import com.android.leanhub.data.user.WishBean
import com.android.leanhub.base.cache.VideoCacheManager

/**
 * Has no fields, so each call depends only on its arguments and the global caches and queues it
 * reaches.
 */
class UserFacade {
    companion object {
        /**
         * Event and template names kept here for other code to match; no method in this class
         * reads them.
         */
        const val EventLogin = "action_login_success"
        const val EventUserInfoUpdate = "action_user_info_update"
        const val TemplateUserHeader = "user-header"

        val INSTANCE = UserFacade()
    }

    /**
     * Clearing happens on a sub-thread after this returns, so a caller that reads either cache
     * right away may still see the old data.
     */
    fun onExit() {
        ThreadUtils.runOnSubThread {
            HistoryVideoCache.INSTANCE.clear()
            UserCache.INSTANCE.clear()
        }
    }

    fun gotoCreationCenter(context: Context) {
        ThreadUtils.runOnSubThread { CreationCenter().goto(context) }
    }

    /**
     * With a userId the key is "<t or upper_followed>-<userId>", e.g. t null and userId "42" gives
     * "upper_followed-42". Without one, t is used as the key as-is, and a null t clears the mine
     * cache instead.
     */
    fun followClear(userId: String?, t: String?) {
        ThreadUtils.runOnSubThread {
            if (userId != null) {
                val cacheTemplate = t ?: "upper_followed"
                FollowCache.getCache("$cacheTemplate-$userId").clear()
            } else {
                // With no userId, a null t clears MineFollowCache rather than any keyed
                // FollowCache entry.
                if (t != null) FollowCache.getCache(t).clear() else MineFollowCache.INSTANCE.clear()
            }
        }
    }

    /**
     * With a uid, the loader key is "<t or upper_followed>-<uid>", the same form followClear
     * clears, and the template passed is t alone; for example, t "fans" and uid "7" give the key
     * "fans-7" and the template "fans" against the up friends path. Without a uid, key and
     * template are both t, or "mime_followed" when t is null, and the own friends path is used.
     */
    fun followUpperList(
        holder: ListHolder, uid: String?, t: String?,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        ThreadUtils.runOnSubThread {
            if (uid != null) {
                val cacheTemplate = t ?: "upper_followed"
                FollowListLoader("$cacheTemplate-$uid")
                    .load(holder, uid, null, cacheTemplate, "/user/api/v1/up/friends", callback)
            } else {
                val cacheTemplate = t ?: "mime_followed"
                FollowListLoader(cacheTemplate).load(
                    holder,
                    null,
                    null,
                    cacheTemplate,
                    "/user/api/v1/friends",
                    callback
                )
            }
        }
    }

    fun myFollowList(
        holder: ListHolder, t: String?,
        callback: ((List<ItemBean>, ListCallbackArgs) -> Unit)
    ) {
        ThreadUtils.runOnSubThread {
            // A new loader is built on every call, so no loader state carries over from one page
            // request to the next.
            MimeFollowListLoader().load(holder, callback)
        }
    }

    fun followExpand(
        bean: FollowTitleBean,
        listener: IRequestListener,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        ThreadUtils.runOnSubThread {
            // Expands one FollowTitleBean section; the listener gets request events and the
            // callback gets the resulting items.
            MimeFollowListLoader().expand(bean, listener, callback)
        }
    }

    fun userDetail(
        holder: ListHolder, uid: String,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        ThreadUtils.runOnSubThread { UserDetailLoader().load(holder, uid, callback) }
    }

    /**
     * Takes uid as given, null included, and removes that entry from VideoCacheManager on a
     * sub-thread.
     */
    fun userDetailClear(uid: String?) {
        ThreadUtils.runOnSubThread { VideoCacheManager.INSTANCE.removeCache(uid) }
    }

    fun followUpper(uid: String?, callback: () -> Unit) {
        // Queued as a network task; callback takes no arguments, so it signals completion only.
        ThreadQueue.addTask(TaskType.Net) {
            FollowExecutor().follow(uid, callback)
        }
    }

    /**
     * The "+86" default applies only when the argument is left out; an explicit null is passed
     * through. Because phone comes after this defaulted parameter, callers skip phoneCode by
     * naming the later arguments.
     */
    fun code(
        phoneCode: String? = "+86",
        phone: String?,
        listener: IRequestListener,
        callback: (String?, String?) -> Unit
    ) {
        ThreadQueue.addTask(TaskType.Net) {
            CodeLogin().code(phoneCode, phone, listener, callback)
        }
    }

    /**
     * Same default rule as code, but here the listener may be null.
     */
    fun phoneLogin(
        phoneLocal: String? = "+86", phone: String?, code: String?, listener: IRequestListener?,
        callback: () -> Unit
    ) {
        ThreadQueue.addTask(TaskType.Net) {
            CodeLogin().login(phoneLocal, phone, code, listener, callback)
        }
    }

    /**
     * Runs directly on the calling thread and is not queued, unlike the other login calls; it
     * needs an Activity rather than a plain Context.
     */
    fun loginAliYun(context: Activity, listener: ICatchListener, callback: ILoginCallback) {
        DeviceAuthLogin().login(context, listener, callback)
    }

    fun logOut(context: Context) {
        // Log-out goes on the Background queue, so it does not wait behind pending Net tasks of
        // the same queue type.
        ThreadQueue.addTask(TaskType.Background) {
            LogOutExecutor().logOut(context)
        }
    }

    fun my(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread {
            MyLoader().load(holder, callback)
        }
    }

    fun saveNickName(
        context: Context, content: String?, listener: IRequestListener,
        callback: () -> Unit
    ) {
        ThreadQueue.addTask(TaskType.Net) {
            UserSettingExecutor().saveNickName(context, content, listener, callback)
        }
    }

    fun saveSlogan(
        context: Context, content: String?, listener: IRequestListener,
        callback: () -> Unit
    ) {
        ThreadQueue.addTask(TaskType.Net) {
            UserSettingExecutor().saveSlogan(context, content, listener, callback)
        }
    }

    fun saveBirth(
        context: Context, content: String, listener: IRequestListener,
        callback: (String) -> Unit
    ) {
        ThreadQueue.addTask(TaskType.Net) {
            UserSettingExecutor().saveBirth(context, content, listener, callback)
        }
    }

    fun saveGender(
        context: Context, content: String, listener: IRequestListener,
        callback: (String) -> Unit
    ) {
        ThreadQueue.addTask(TaskType.Net) {
            UserSettingExecutor().saveGender(context, content, listener, callback)
        }
    }

    fun getPrivacy(listener: IRequestListener, callback: (Map<String, Boolean>) -> Unit) {
        ThreadQueue.addTask(TaskType.Net) {
            UserSettingExecutor().getPrivacy(listener, callback)
        }
    }

    fun setPrivacy(name: String, value: Boolean, listener: IRequestListener) {
        ThreadQueue.addTask(TaskType.Background) {
            // The flag is sent as an integer: true becomes 1 and false becomes 0. There is no
            // callback, so the outcome is seen only through the listener.
            UserSettingExecutor().setPrivacy(name, if (value) 1 else 0, listener)
        }
    }

    fun setPlayConfig(config: AutoPlayConfig) {
        // Fire-and-forget: no callback or listener reports whether the config was stored.
        ThreadUtils.runOnSubThread { UserSettingExecutor().setPlayConfig(config) }
    }

    fun preferenceList(callback: ((List<ItemBean>, ListCallbackArgs) -> Unit)) {
        ThreadUtils.runOnSubThread { PreferenceLoader().load(callback) }
    }

    fun preferenceSave(isSave: Boolean, callback: (String) -> Unit) {
        // A null result from the saver is turned into "", so the callback always receives a
        // non-null String.
        ThreadUtils.runOnSubThread { PreferenceSaver().save(isSave) { callback(it ?: "") } }
    }

    fun wishList(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread { WishListLoader().load(holder, callback) }
    }

    fun wishSearch(
        input: String?, holder: ListHolder,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        ThreadUtils.runOnSubThread { WishSearchLoader().search(input, holder, callback) }
    }

    fun wish(bean: WishBean, callback: () -> Unit) {
        // Queued as a network task; the callback fires from whatever thread WishExecutor calls it
        // on.
        ThreadQueue.addTask(TaskType.Net) { WishExecutor().wish(bean, callback) }
    }

    /**
     * Drops the pool and the last query's channels.
     */
    fun wishClear() {
        ThreadUtils.runOnSubThread {
            WishCache.pool.clearData()
            WishCache.result.searchKey = null
            WishCache.result.clearData()
        }
    }

    fun preferenceSelect(bean: PreferenceBean, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        // Runs the selection through PreferenceSaver, not PreferenceLoader, and returns the
        // updated items through the same list callback shape.
        ThreadUtils.runOnSubThread { PreferenceSaver().select(bean, callback) }
    }
}
