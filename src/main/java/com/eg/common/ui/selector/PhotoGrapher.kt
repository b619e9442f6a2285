/*
 * Takes a photo with the device camera app and returns the saved JPEG's path. execute creates a
 * temp file, registers it in MediaStore and hands the camera intent to the listener to launch.
 * processResult later either deletes the file on cancel or reports its path and triggers a media
 * scan. The temp file lives in mTmpFile between the two calls, so the same instance must receive
 * the result.
 */
package com.eg.common.ui.selector

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import com.eg.common.ui.R
import com.ej.common.LogAgent
import com.ej.common.file.FilePathUtils
import com.ej.common.file.ImageUtils
import java.io.File
import java.io.IOException
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class PhotoGrapher (listener: PhoneFileOperator.OnFileSelectListener): PhoneFileOperator(listener) {
    companion object{
        const val CameraRequestCode = 333
        private const val JPEG_FILE_PREFIX = "IMG_"
        private const val JPEG_FILE_SUFFIX = ".jpg"
    }

    /**
     * Needs both external write and camera access; if either is missing, both are requested
     * together under PhotoPerCode.
     */
    override fun checkAndRequestPermissions():Boolean{
        val activity = listener.formContext
        val perm = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA)
        if (EasyPermissions.hasPermissions(activity, *perm)) {
            return true
        } else {
            val request = PermissionRequest.Builder(
                activity,
                PhotoPerCode, *perm
            )
                .setTheme(R.style.Theme_AppCompat_DayNight_Dialog)
                .setRationale(activity.getString(com.eg.common.ui.R.string.permission_camera))
                .build()
            EasyPermissions.requestPermissions(request)
            return false
        }
    }

    /**
     * Set by execute and read by processResult; null means no capture is pending or the file could
     * not be made.
     */
    private var mTmpFile: File? = null

    override fun execute() {
        mTmpFile = null
        val activity = listener.formContext
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no camera app installed, or when the temp file cannot be created, execute returns
        // without launching and without calling the listener.
        if (cameraIntent.resolveActivity(activity.packageManager) != null) {
            // Create the File where the photo should go
            try {
                mTmpFile = ImageUtils.createTmpFile(activity, JPEG_FILE_PREFIX,JPEG_FILE_SUFFIX)
            } catch (e: IOException) {
                // Error occurred while creating the File
                LogAgent.e(TAG,e)
            }

            if (mTmpFile == null || !mTmpFile!!.exists()) {
                return
            }
            val values = ContentValues(2)
            val filePath = mTmpFile!!.absolutePath
            values.put(MediaStore.Images.Media.DATA, filePath)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // The MediaStore row points at the temp file, and its Uri goes to the camera as
            // EXTRA_OUTPUT so the picture is written there.
            val mPhotoUri = activity.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri)
            // The base class's code (343) is used here, not this class's own CameraRequestCode
            // (333), and processResult matches the same one.
            listener.onStartActivityForResult(cameraIntent, PhoneFileOperator.CameraRequestCode)
        }
    }

    override fun processResult(
        requestCode:Int,
        resultCode:Int,
        data: Intent?,
        list: MutableList<String>?
    ):Boolean{
        if (requestCode == PhoneFileOperator.CameraRequestCode) {
            // On cancel or failure the temp file is deleted, with a single attempt.
            // Returning false keeps onSuccess from firing.
            if (resultCode != RESULT_OK) {
                if (mTmpFile != null && mTmpFile!!.exists()) {
                    // Only a successful delete clears mTmpFile; on failure it keeps the old file
                    // until the next execute resets it.
                    val success = mTmpFile!!.delete()
                    if (success) {
                        mTmpFile = null
                    }
                }
                return false
            }
            if (mTmpFile != null) {
                val activity = listener.formContext
                if(list!=null)
                    list.add(mTmpFile!!.absolutePath)
                FilePathUtils.scanMediaFile(activity, mTmpFile)
                return true
            }
        }
        return false
    }
}
