/*
 * Works out the app's cache and storage locations, tells the media scanner about saved files, and
 * reads a file into Base64 text. The internal and external cache getters build their File objects
 * from the matching path getters, so each pair always points at the same Context directory. The
 * public Downloads subfolder is created on demand. getFileString turns any failure into a logged
 * null instead of throwing.
 */
package com.ej.common.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import com.ej.common.LogAgent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * 缓存路径
 */
object FilePathUtils {
    private val CompanyName:String = "examplecorp" //项目对外名称
     private  val AppName:String= "exampleapp" //项目代号名字
    /**
     * 获取app内部Cache根路径
     */
    fun getAppCachePath(context: Context):String{
        val appCacheDir = context.cacheDir
        return appCacheDir.absolutePath
    }

    /**
     * 内部Cache对象
     */
    fun getAppCache(context:Context):File{
        return File(getAppCachePath(context))
    }

    /**
     * 返回外部存储是否可用
     */
    fun canStorageExternal(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }
    /**
     * 获取app外部Cache根路径
     */
    fun getExtCachePath(context: Context):String{
        // externalCacheDir can be null when shared storage is unavailable, and the !! then throws
        // NullPointerException rather than returning a path.
        val extCacheDir = context.externalCacheDir
        return extCacheDir!!.absolutePath
    }
    /**
     * 外部Cache对象
     */
    fun getExtCache(context:Context):File{
        return  File(getExtCachePath(context))
    }
    /**
     * 获取app外部根路径（下载目录下的公司目录）
     *
     * @return File 外部路径
     */
    fun getExternalPath(): File {
        // Unmounted storage ends in IOException, so callers always get an existing folder or an
        // exception.
        if (!canStorageExternal()) {
            throw IOException("can not mounted external storage")
        }

        val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        val companyDir = File(file, CompanyName)

        // The folder is created only when missing, so repeated calls reuse the same CompanyName
        // child of Downloads.
        if (!companyDir.exists()) {
            companyDir.mkdirs()
        }
        return companyDir
    }
    /**
     * 保存图片时候通知系统扫描
     */
    fun scanMediaFile(context: Context,photo : File?){
        // The broadcast asks the media scanner to index this one file so that it shows up in
        // galleries.
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(photo)
        mediaScanIntent.setData(contentUri)
        context.sendBroadcast(mediaScanIntent)
    }
    /**
     * 读取文件并返回Base64
     */
    fun getFileString(path:String?):String?{
        try {
            val file = File(path)
            val inputStream = FileInputStream(file)
            val bos = ByteArrayOutputStream()
            val b = ByteArray(1024)
            var index :Int = 0
            inputStream.use {
                // The file is copied in 1024-byte chunks. read returns how many bytes it filled,
                // which may be fewer than the buffer holds, and -1 at end of file.
                while((inputStream.read(b).also { index = it }) != -1){
                    bos.write(b,0,index)
                }
            }
            inputStream.close()
            bos.close()
            val buffer = bos.toByteArray()
            // Base64.DEFAULT inserts line breaks every 76 characters. The whole file sits in
            // memory twice, once as bytes and once as text.
            return Base64.encodeToString(buffer, Base64.DEFAULT)
        }catch (e:Exception){
            // A null or missing path, or any read error, ends up here, and the method then returns
            // null.
            LogAgent.e("FileToBase64", e)
        }
        return null
    }
}
