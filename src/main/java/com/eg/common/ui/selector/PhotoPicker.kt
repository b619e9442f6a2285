/*
 * Opens the in-app image selector screen with the configured options and returns the chosen image
 * paths. The setters showCamera, count, single and multi only change fields that execute reads, so
 * they take effect only if called before start.
 */
package com.eg.common.ui.selector

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.eg.common.ui.R
import com.eg.common.ui.selector.form.MultiImageSelectorActivity
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class PhotoPicker(listener: OnFileSelectListener) : PhoneFileOperator(listener) {
    /**
     * Defaults: up to 9 images, no camera tile, multi-select mode (1); single() sets mode 0.
     */
    private var mMaxCount = 9
    private var mShowCamera = false
    private var mMode = 1 // 默认多选模式
    private var mOriginData: ArrayList<String>? = null


    fun showCamera(show: Boolean) {
        mShowCamera = show
    }

    fun count(count: Int) {
        mMaxCount = count
    }

    /**
     * Single choice
     */
    fun single() {
        mMode = 0
    }

    /**
     * Multi choice
     */
    fun multi() {
        mMode = 1
    }

    /**
     * Asks for storage read access under CameraPerCode when it is missing, returning false so
     * start waits for the grant.
     */
    override fun checkAndRequestPermissions():Boolean{
        val activity = listener.formContext
        val perm = ("android.permission.READ_EXTERNAL_STORAGE")
        if (EasyPermissions.hasPermissions(activity, perm)) {
            return true
        } else {
            val request = PermissionRequest.Builder(
                activity,
                CameraPerCode, perm
            )
                .setTheme(R.style.Theme_AppCompat_DayNight_Dialog)
                .setRationale(activity.getString(R.string.permission_photo))
                .build()
            EasyPermissions.requestPermissions(request)
            return false
        }
    }

    override fun execute() {
        val intent = Intent(listener.formContext, MultiImageSelectorActivity::class.java)
        intent.putExtra("show_camera", mShowCamera)
        intent.putExtra("max_select_count", mMaxCount)
        // The default_list extra is added only when there is an earlier selection to pass in.
        if (mOriginData != null) {
            intent.putStringArrayListExtra("default_list", mOriginData)
        }
        intent.putExtra("select_count_mode", mMode)
        listener.onStartActivityForResult(intent, PickerRequestCode)
    }

    override fun processResult(
        requestCode:Int,
        resultCode:Int,
        data: Intent?,
        list: MutableList<String>?
    ):Boolean{
        if (requestCode == PickerRequestCode && resultCode == RESULT_OK) {
            if(data!=null){
                val result = data.getStringArrayListExtra("select_result")
                // An OK result with a missing or empty select_result list returns false, so the
                // listener hears nothing.
                if (result != null && result.isNotEmpty()) {
                    list?.addAll(result)
                    return true
                }
            }
        }
        return false
    }
}
