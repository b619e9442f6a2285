/*
 * Downloads images into an on-disk cache and hands the cached file to a listener on the UI thread.
 * The listener-based load runs on the Download queue and reuses a file named after the last URL
 * path segment if one exists. Otherwise it streams the image through HttpFileClient into that file
 * via ImageDownloadCallback. The ImageView overload tags the view with its URL, so repeated loads
 * of the same URL are skipped and results for a view rebound to another URL are dropped.
 */
package com.ej.net.image

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.ej.common.LogAgent
import com.ej.common.file.FilePathUtils
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.ej.net.BuildConfig
import com.ej.net.R
import com.ej.net.http.DataResponse
import com.ej.net.http.DownloadCallback
import com.ej.net.http.FileRequest
import com.ej.net.http.HttpFileClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class FileImageLoader private constructor() {

    private var client: HttpFileClient? = null

    /**
     * A null uri returns silently, and the listener is never called. Creating the directory and
     * checking the cache both run on the Download queue, not on the caller's thread.
     */
    fun load(context: Context, uri: String?, listener: IDownloadListener) {
        if (uri == null)
            return
        val url = uri
        ThreadQueue.addTask(TaskType.Download) {
            val dir = File(cachePath(context), "imageCache")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val index = url.lastIndexOf("/") + 1
            val file = File(dir, url.substring(index))
            if (file.exists()) {
                ThreadQueue.addUiTask {
                    listener.onSuccess(uri, file)
                }
            } else {
                downloadImage(url, file, listener)
            }
        }
    }

    fun load(context: Context, imgUrl: String?, imageView: ImageView, defaultResId: Int = 0) {
        if (imgUrl == null) return
        val url = imgUrl
        // The tag already equal to this URL means the view has already requested it, so the
        // placeholder is not reset and no second load starts.
        if (url == imageView.getTag(R.id.tag_img_url)?.toString())
            return
        imageView.setTag(R.id.tag_img_url, url)
        imageView.setImageResource(defaultResId)
        load(context, url, object : IDownloadListener {
            override fun onSuccess(uri: String?, file: File) {
                // Applies the file only if the view still wants this uri, because a recycled view
                // may have been retagged while the download ran.
                if (uri == imageView.getTag(R.id.tag_img_url)?.toString())
                    imageView.setImageURI(Uri.fromFile(file))
            }

            override fun onFail(uri: String?) {
                if (uri == imageView.getTag(R.id.tag_img_url)?.toString())
                    // Clearing the tag on failure lets a later call with the same URL retry
                    // instead of being skipped by the tag check.
                    imageView.setTag(R.id.tag_img_url, null)
            }
        })
    }

    fun downloadImage(uri: String, file: File, listener: IDownloadListener) {
        // The client is created on first download and reused for later ones.
        if (client == null)
            client = HttpFileClient()
        LogAgent.i(TAG, uri)
        val req = FileRequest()
        req.setContentType("application/x-www-form-urlencoded")
        req.setHost(uri, false)
        client?.download(req, ImageDownloadCallback(uri, file, listener))
    }

    fun cachePath(context: Context): File {
        // Debug builds cache under the external cache directory, and release builds under the app
        // cache.
        return if (BuildConfig.DEBUG)
            FilePathUtils.getExtCache(context)
        else
            FilePathUtils.getAppCache(context)
    }

    inner class ImageDownloadCallback(private val uri: String, private val file: File, private val listener: IDownloadListener) : DownloadCallback {
        override fun onError(uri: String, response: DataResponse?) {
            // Removes the partly written file, so the existence check in load does not later treat
            // it as a cached image.
            file.delete()
            ThreadQueue.addUiTask {
                listener.onFail(uri)
            }
        }

        override fun onDownload(percent: Float) {}

        @Throws(IOException::class)
        override fun getFileStream(): OutputStream {
            return FileOutputStream(file)
        }

        override fun onSuccess() {
            ThreadQueue.addUiTask {
                listener.onSuccess(uri, file)
            }
        }
    }

    companion object {
        private const val TAG = "ImageDownLoader"
        val INSTANCE = FileImageLoader()
    }

    interface IDownloadListener {
        fun onSuccess(uri: String?, file: File)
        fun onFail(uri: String?)
    }
}
