/*
 * Refreshes a video's detail and subtitle data at most once per eight-second window, then signals
 * the caller. detail checks the freshness stamp on the home cache's entry. When that stamp is
 * stale, it fires two requests. The detail request's result is stamped and stored in the history
 * cache by merge. The subtitle request rebuilds the video's subtitle list, fetches each file into
 * the external cache and hands the list to the decoder.
 */
package com.android.leanhub.control.detail

import android.content.Context
import com.android.leanhub.api.common.VideoDetail
import com.android.leanhub.api.video.VideoSubTitleResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.R
import com.android.leanhub.control.history.HistoryVideoCache
import com.android.leanhub.control.home.HomeVideoCache
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.rpc.RequestBean
import com.android.video.player.bean.VideoSubTitleBean
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.ej.common.cache.AppContext
import com.ej.common.file.FilePathUtils
import com.ej.net.http.DataResponse
import com.ej.net.http.DownloadCallback
import com.ej.net.http.FileRequest
import com.ej.net.http.HttpFileClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * 详情小视频
 */
class VideoDetailLoader : BaseExecutor() {

    fun detail(context: Context, vid: String?, callback: () -> Unit) {
        if (vid.isNullOrEmpty()) return
        val cacheBean = HomeVideoCache.INSTANCE.getItemBean(vid)
        // With no cached entry the span equals the current epoch time, far above 8000, so a
        // missing entry always triggers loading; a stamp 3000 ms old gives span 3000 and returns
        // early.
        val span = if (cacheBean != null) {
            System.currentTimeMillis() - cacheBean.detailUpdateTime
        } else {
            System.currentTimeMillis()
        }
        if (span < 8000) {
            //(0,8) 秒
            callback()
            return
        }
        loadVideoDetail(vid)
        loadVideoSubTitle(context, vid)
        // The callback runs on both paths; here it follows issuing the two requests.
        callback()
    }

    private fun loadVideoDetail(vid: String) {
        val buffer = StringBuffer()
        addParams(buffer, "vid", vid)
        val input = RequestBean<VideoDetail>().apply {
            inputData = buffer
            apiName = "/video/api/v1/video/info/detail"
            clsResponse = VideoDetail::class.java
        }
        requestCatching(input, null) { _, bean ->
            merge(bean)
        }
    }


    private fun loadVideoSubTitle(context: Context, vid: String) {
        val builder = StringBuilder()
        addParams(builder, "vid", vid)
        val input = RequestBean<VideoSubTitleResp>().apply {
            inputData = builder
            apiName = "/video//api/v1/video/subtitle/urls"
            clsResponse = VideoSubTitleResp::class.java
        }
        requestCatching(input) { _, response ->
            if (response != null) {
                // Subtitles attach to the VideoCacheManager entry; if that entry is absent, the
                // response is ignored.
                val bean = VideoCacheManager.INSTANCE.getItemBean(vid)
                bean?.let {
                    // Clearing first makes a repeated load replace the list rather than grow it,
                    // and the "none" entry always sits at index 0 ahead of the server subtitles.
                    it.subTitleList.clear()
                    //新增一个none
                    it.subTitleList.add(
                        VideoSubTitleBean("none").apply {
                            titleLanguage = AppContext.INSTANCE.getString(R.string.none)
                        }
                    )
                    for (item in response.subtitles) {
                        val subTitle = parse(item)
                        if (subTitle != null) {
                            // The bean is added whether or not its file is present yet; localUrl
                            // is set only when the file already exists or the download succeeds.
                            downloadSubTitleFile(subTitle, context, item)
                            it.subTitleList.add(subTitle)
                        }
                    }
                    val decoder = VideoDecoderManager.INSTANCE.getDecoder()
                    decoder.addSubTitles(it.subTitleList)
                }
            }
        }
    }

    /**
     * Null items yield null and are skipped by the caller; st_name feeds both the constructor and
     * the display language.
     */
    private fun parse(item: VideoSubTitleResp.DataBean?): VideoSubTitleBean? {
        if (null == item) {
            return null
        }
        val subTitle = VideoSubTitleBean(item.st_name).apply {
            titleLanguage = item.st_name
            titleUrl = item.st_url
        }
        return subTitle
    }

    private fun downloadSubTitleFile(
        subTitle: VideoSubTitleBean,
        context: Context,
        item: VideoSubTitleResp.DataBean
    ) {
        item.st_url?.let { url ->
            val last = url.indexOf("?")
            // The query string is stripped, and the last path segment, slash included, becomes the
            // file name; a URL ending /a/en.srt?t=1 gives /en.srt, stored under the external
            // cache's subTitle folder.
            val subUrl = if (last >= 0) url.substring(0, last) else url
            val prev = subUrl.lastIndexOf("/")
            val subPath = subUrl.substring(prev)
            val dir = (FilePathUtils.getExtCachePath(context) + File.separator
                    + "subTitle" + subPath)
            val file = File(dir)
            val dirFile = file.parentFile
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            // An existing file is reused without downloading again, so URLs sharing a final
            // segment share one file.
            if (file.exists()) {
                subTitle.localUrl = dir
            } else {
                val fr = FileRequest()
                fr.setHost(url, false)
                HttpFileClient().download(fr, object : DownloadCallback {
                    override fun onDownload(percent: Float) {

                    }

                    @Throws(IOException::class)
                    override fun getFileStream(): OutputStream {
                        if (!file.exists()) {
                            // The file is created on demand before the stream opens.
                            file.createNewFile()
                        }
                        return FileOutputStream(dir)
                    }

                    override fun onSuccess() {
                        subTitle.localUrl = dir
                    }

                    override fun onError(uri: String?, response: DataResponse?) {
                        // The partial file is deleted so a later load, which trusts any existing
                        // file, does not reuse it, and localUrl is cleared.
                        file.delete()
                        subTitle.localUrl = null
                    }
                })
            }

        }

    }


    private fun merge(bean: VideoDetail?) {
        val item = VideoBean.parse(bean)
        // Details that VideoBean.parse turns into null are dropped without being stamped or
        // cached.
        item?.let {
            it.detailUpdateTime = System.currentTimeMillis()
            HistoryVideoCache.INSTANCE.addData(it)
        }
    }


}
