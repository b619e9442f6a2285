/*
 * Runs app startup behind a one-time notice. On first launch a notice dialog appears, and
 * declining it opens a second alert that either closes the activity or also accepts. Acceptance is
 * stored in shared preferences so later launches go straight to doInit. doInit checks runtime
 * permissions on an IO task: if all are held, initialization runs at once; otherwise they are
 * requested, and the EasyPermissions grant or deny callback queues the same initialization. The
 * activity's permission results must reach onRequestPermissionsResult here for that dispatch to
 * happen.
 */
package com.android.leanhub.biz.init

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.android.leanhub.biz.R
import com.android.leanhub.control.login.RefreshLogin
import com.android.leanhub.control.secret.SecretKeyUpdater
import com.android.leanhub.db.DbLeanHub
import com.eg.common.ui.dialog.IConfirmListener
import com.ej.common.LogAgent
import com.ej.common.ToastUtils
import com.ej.common.screen.ScreenUtils
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import pub.devrel.easypermissions.EasyPermissions

class AppInitializer(private val activity: AppCompatActivity, private val callback: () -> Unit)
    : EasyPermissions.PermissionCallbacks {
    private val tag = "AppInitializer"
    private val keyNotice = "key-first-notice"
    /**
     * The keyNotice flag in this preferences file decides, on each init call, whether the dialogs
     * are skipped.
     */
    private var sp: SharedPreferences = activity.getSharedPreferences("init-data", Context.MODE_PRIVATE)
    /**
     * Guards against queuing initBackground twice from the two permission callbacks; doInit clears
     * it before each new check.
     */
    private var permissionInitQueued = false

    fun init() {
        val hasNotice = sp.getBoolean(keyNotice, false)
        if (hasNotice) {
            doInit()
        } else {
            showNotice()
        }
    }

    private fun showNotice() {
        val simpleDialog = NoticeDialogFragment().apply {
            setCancelable(false)
            listener = object : IConfirmListener {
                // Declining does not end startup directly; it escalates to the alert, whose own
                // buttons decide.
                override fun onLeftClicked() {
                    showAlert()
                }

                // apply writes the flag asynchronously, then startup continues without waiting for
                // the write.
                override fun onRightClicked() {
                    sp.edit()?.let { editor ->
                        editor.putBoolean(keyNotice, true)?.let { result ->
                            result.apply()
                        }
                    }
                    doInit()
                }
            }
        }
        simpleDialog.show(activity.supportFragmentManager, "notice")
    }

    private fun showAlert() {
        val confirm = NoticeAlertDialogFragment().apply {
            setCancelable(false)
            listener = object : IConfirmListener {
                override fun onLeftClicked() {
                    // Finishing here leaves the flag unset, so the notice shows again on the next
                    // launch.
                    this@AppInitializer.activity.finish()
                }

                override fun onRightClicked() {
                    sp.edit()?.let { editor ->
                        editor.putBoolean(keyNotice, true)?.let { result ->
                            result.apply()
                        }
                    }
                    doInit()
                }
            }
        }
        confirm.show(activity.supportFragmentManager, "alert")
    }

    private fun doInit() {
        // Cleared so a fresh permission request can queue initialization again from its callback.
        permissionInitQueued = false
        ThreadQueue.addTask(TaskType.IO) {
            // When checkPermissions returns false, nothing runs here and initialization is left to
            // the permission callbacks.
            if (checkPermissions()) {
                initBackground()
            }
        }
    }

    /**
     * Runs on a queue thread in a fixed order: database, secret key update, login refresh, then
     * the success callback; the pad or phone branch below only logs.
     */
    private fun initBackground() {

        // 初始化数据库
        DbLeanHub.initDb()

        // 更新秘钥
        SecretKeyUpdater().update(activity)

        // 尝试登录
        RefreshLogin().login()

        // Scheduled before the device-type log, so the callback does not depend on that check.
        initSuccess()

        if (ScreenUtils.isPad(activity)) {
            // pad init
            LogAgent.i(tag, "device is pad")
        } else {
            // phone init
            LogAgent.i(tag, "device is phone")
        }
    }

    private fun initSuccess() {
        // Hands the callback to ThreadQueue's UI task queue with a 1000 argument, so the caller is
        // notified from there rather than from this background thread.
        ThreadQueue.addUiTask(1000) {
            callback()
        }
    }

    // 所有权限
    private fun checkPermissions(): Boolean {
        val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_PHONE_STATE)
        // Example: if only CAMERA is missing, hasPermissions fails, the system request with code
        // 3030 is shown, and false defers initialization.
        return if (!EasyPermissions.hasPermissions(activity, *perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.permission_request), 3030, *perms)
            false
        } else {
            true
        }
    }

    /**
     * With a partial grant, EasyPermissions calls both this and onPermissionsDenied, so
     * initBackground is queued only by whichever runs first.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (permissionInitQueued) return
        permissionInitQueued = true
        // Unlike doInit, this path uses the Background queue.
        ThreadQueue.addTask(TaskType.Background) {
            initBackground()
        }
    }

    /**
     * A denial still proceeds to initialization after the toast, so startup continues with only
     * partial permissions.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // 部分权限失败
        ToastUtils.toast(activity.getString(R.string.permission_hint))
        // The toast appears on every denial, even when the grant callback has already queued
        // initialization.
        if (permissionInitQueued) return
        permissionInitQueued = true
        ThreadQueue.addTask(TaskType.Background) {
            initBackground()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // EasyPermissions sorts the results and calls onPermissionsGranted and onPermissionsDenied
        // on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
