/*
 * Lets the user pick a PDF or Word document through the system content chooser and reports its
 * filesystem path. start() in the base class calls checkAndRequestPermissions, which either passes
 * at once or asks for storage read access under FilePerCode. Then execute launches the chooser,
 * and the host feeds the activity result back through onSelectedResult into processResult, which
 * turns the returned Uri into a path with getPath.
 */
package com.eg.common.ui.selector

import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import com.ej.common.LogAgent
import com.ej.common.R
import com.ej.common.ToastUtils
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class FileSelector(listener: OnFileSelectListener) : PhoneFileOperator(listener) {

    /**
     * Returns true only if read access is already held; otherwise it shows the rationale dialog
     * and returns false, leaving execute to the permission-granted callback.
     */
    override fun checkAndRequestPermissions():Boolean{
        val activity = listener.formContext
        val perm = ("android.permission.READ_EXTERNAL_STORAGE")
        if (EasyPermissions.hasPermissions(activity, perm)) {
            return true
        } else {
            val request = PermissionRequest.Builder(
                activity,
                FilePerCode, perm
            )
                .setTheme(R.style.Theme_AppCompat_DayNight_Dialog)
                .setRationale(activity.getString(R.string.permission_file))
                .build()
            EasyPermissions.requestPermissions(request)
            return false
        }
    }

    override fun execute() {
        val activity = listener.formContext
        val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // The accepted MIME types go in EXTRA_MIME_TYPES; the type itself stays a wildcard
        val supportedMimeTypes = arrayOf("application/pdf", "application/msword")
        getContentIntent.type = "*/*"
        getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, supportedMimeTypes)
        val intent = Intent.createChooser(getContentIntent, "Select a File to Upload")
        try {
            // The chooser is started on the activity itself rather than through the listener, so
            // the result comes back to that activity's onActivityResult under FileRequestCode
            // (353).
            activity.startActivityForResult(intent, FileRequestCode)
        } catch (ex: ActivityNotFoundException) {
            ToastUtils.toast("Please install a File Manager.")
        }
    }

    override fun processResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        list: MutableList<String>?
    ):Boolean {
        if (resultCode == RESULT_OK && requestCode == FileRequestCode) {
            // Get the Uri of the selected file
            val uri = data?.data
            LogAgent.d(FileSelector.TAG, "File Uri: $uri")
            // Get the path
            val path = getPath(listener.formContext, uri)
            if (path != null) {
                LogAgent.d(FileSelector.TAG, "File Path: $path")
                if (list != null) {
                    list.add(path)
                }
            }
            // True for any OK result with the matching code, even when no path was found, so the
            // listener can receive an empty list.
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "FileSelectUtils"

        /**
         * A content Uri is resolved by querying its _data column and reading the first row, and a
         * file Uri yields its path directly. Any other scheme, a missing row or a query error
         * gives null.
         */
        private fun getPath(context: Context?, uri: Uri?): String? {
            if ("content".equals(uri!!.scheme, ignoreCase = true)) {
                val projection = arrayOf("_data")
                try {
                    val cursor: Cursor? = context?.contentResolver?.query(uri, projection, null, null, null)
                    cursor?.use {
                        val columnIndex = cursor.getColumnIndexOrThrow("_data")
                        if (cursor.moveToFirst()) {
                            return cursor.getString(columnIndex)
                        }
                    }
                } catch (e: Exception) {
                    LogAgent.e(TAG, e)
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
            return null
        }
    }
}
