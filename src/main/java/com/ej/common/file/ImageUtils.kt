package com.ej.common.file

import android.content.Context
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageUtils {

    /**
     * Creates an empty file for a camera picture in the app's Pictures folder (the cache folder
     * when external storage is missing), e.g. IMG_20200715_101010_123.jpg.
     */
    fun createTmpFile(context: Context, prefix: String, suffix: String): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.cacheDir
        dir.mkdirs()
        val time = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
        return File.createTempFile("$prefix${time}_", suffix, dir)
    }
}
