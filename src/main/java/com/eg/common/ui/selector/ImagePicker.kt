package com.eg.common.ui.selector

import android.app.Activity.RESULT_OK
import android.content.Intent

/**
 * One image from the system's picker (ACTION_GET_CONTENT of an image type), reported as its
 * content Uri string. The system picker needs no storage permission.
 */
class ImagePicker(listener: OnFileSelectListener) : PhoneFileOperator(listener) {

    override fun checkAndRequestPermissions(): Boolean = true

    override fun execute() {
        val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        getContentIntent.type = "image/*"
        // The chooser always resolves, so a device without a picker app shows an empty chooser
        // instead of throwing.
        listener.onStartActivityForResult(Intent.createChooser(getContentIntent, null), PickerRequestCode)
    }

    override fun processResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        list: MutableList<String>?
    ): Boolean {
        val uri = data?.data
        if (requestCode == PickerRequestCode && resultCode == RESULT_OK && uri != null) {
            list?.add(uri.toString())
            return true
        }
        return false
    }
}
