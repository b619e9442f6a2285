/*
 * Sends a report for a video to the report API, with the video id and the reason as parameters,
 * and calls onStart and onFinish on the listener around the request. The callback is called from
 * the request's result handler.
 */
package com.android.leanhub.control.video

import com.android.leanhub.api.common.SimpleResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.rpc.RequestBean
import com.ej.net.biz.IRequestListener

class ReportExecutor : BaseExecutor() {
    fun execute(vid: String?, info: String?, listener: IRequestListener, callback: () -> Unit) {
        // A null or empty reason makes no request, makes no listener calls and never runs the
        // callback.
        if (info.isNullOrEmpty()) {
            return
        }
        onStart(listener)
        val args = StringBuilder().also { builder ->
            addParams(builder, "vid", vid)
            addParams(builder, "reason", info)
        }
        RequestBean<SimpleResp>().also {
            it.inputData = args
            it.apiName = "/video/api/v1/video/report"
            it.clsResponse = SimpleResp::class.java
        }.also {
            requestCatching(it, listener) { _, _ ->
                callback()
            }
        }
        onFinish(listener)
    }
}
