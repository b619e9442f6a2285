/*
 * Builds URL-encoded query strings and runs an RPC synchronously, with duplicate-request
 * suppression and error routing. requestCatching first checks and marks a per-request key in a
 * companion map under one lock. It then calls RpcExecutor.doRpc, converts the response data to the
 * requested class and passes it to the callback on the calling thread. A token or secret failure
 * triggers a re-login or key update followed by one retry, and other failures are posted to the
 * listener on the UI task queue. When handling finishes, the key is marked idle, and stale entries
 * are pruned whenever an entry is written.
 */
package com.android.leanhub.base

import com.android.leanhub.control.login.RefreshLogin
import com.android.leanhub.control.secret.SecretKeyUpdater
import com.android.leanhub.rpc.RequestBean
import com.android.leanhub.rpc.RpcExecutor
import com.android.leanhub.rpc.SecretException
import com.android.leanhub.rpc.TokenException
import com.ej.common.LogAgent
import com.ej.common.convertToObject
import com.ej.common.cache.AppContext
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.ej.net.biz.ICatchListener
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException
import java.net.URLEncoder

open class BaseExecutor {

    /**
     * Uses the one-argument URLEncoder.encode, which encodes with the platform default charset.
     */
    protected fun urlEncode(data: String?): String? = URLEncoder.encode(data)

    /**
     * 添加关键参数
     */
    fun addParams(builder: StringBuilder, key: String?, value: String?) {
        // Pairs with a null or empty key or value are skipped silently, so adding ("page", "")
        // leaves the builder unchanged.
        if (key.isNullOrEmpty() || value.isNullOrEmpty()) return
        // The ampersand is written only when the builder already holds text, so two calls give
        // "a=1&b=2"; it is also written after any unrelated text already in the builder.
        if (builder.isNotEmpty()) builder.append("&")
        builder.append(key).append("=").append(urlEncode(value))
    }

    /**
     * 添加关键参数
     */
    fun addParams(buffer: StringBuffer, key: String?, value: String?) {
        // Same rules as the StringBuilder overload.
        if (key.isNullOrEmpty() || value.isNullOrEmpty()) return
        if (buffer.isNotEmpty()) buffer.append("&")
        buffer.append(key).append("=").append(urlEncode(value))
    }

    /**
     * A different JVM name is needed because these extensions compile to the same JVM signatures
     * as the member overloads above; the two extensions can share one name because their receiver
     * types differ.
     */
    @JvmName("addParamsTo")
    fun StringBuilder.addParams(key: String?, value: String?) = addParams(this, key, value)

    @JvmName("addParamsTo")
    fun StringBuffer.addParams(key: String?, value: String?) = addParams(this, key, value)

    /**
     * Blocks the caller until the RPC returns; the callback gets the response message and the data
     * converted to input.clsResponse, and it is not called at all when the response or its data is
     * null.
     */
    fun <T> requestCatching(
        input: RequestBean<T>,
        listener: ICatchListener? = null, callback: (String, T) -> Unit
    ) {
        // Checking and marking under the same companion monitor keeps two threads from both
        // passing the check for one key; a duplicate call returns with no callback and no error.
        synchronized(Companion) {
            if (isRequesting(input)) return
            setRequesting(input, true)
        }
        try {
            LogAgent.d("rpc-executor", "start rpc:${input.apiName}")
            val start = System.currentTimeMillis()
            val resp = RpcExecutor.doRpc(input)
            val ts = System.currentTimeMillis() - start
            LogAgent.d("rpc-executor", "rpc time span:$ts")
            if (resp != null && resp.data != null) {
                val result: T = resp.data!!.convertToObject(input.clsResponse)
                callback(resp.msg, result)
            }
        } catch (e: TokenException) {
            // Login is refreshed and the request is sent once more; a second failure inside
            // retryOnce is reported through onError instead of being retried again.
            RefreshLogin().login()
            retryOnce(input, listener, callback)
        } catch (e: SecretException) {
            // The key update needs an activity; with no top activity the retry is still made
            // without updating.
            AppContext.INSTANCE.topActivity?.let {
                SecretKeyUpdater().update(it)
            }
            retryOnce(input, listener, callback)
        } catch (e: NetException) {
            onError(listener, e)
        } catch (e: Exception) {
            LogAgent.e(TAG, e)
            onError(listener, NetException(NetException.ResultType.AppError, e.message))
        }
        // Marking the key idle records the finish time, so isRequesting keeps dropping the same
        // key for minRequestTimeSpan ms; with 1000 ms, a repeat call 300 ms later is dropped.
        setRequesting(input, false) // 执行完成后 更新请求状态
    }

    private fun <T> retryOnce(input: RequestBean<T>, listener: ICatchListener?, callback: (String, T) -> Unit) {
        try {
            val resp = RpcExecutor.doRpc(input)
            if (resp != null && resp.data != null) {
                val result: T = resp.data!!.convertToObject(input.clsResponse)
                callback(resp.msg, result)
            }
        } catch (e: NetException) {
            onError(listener, e)
        } catch (e: Exception) {
            LogAgent.e(TAG, e)
            onError(listener, NetException(NetException.ResultType.AppError, e.message))
        }
    }

    fun onStart(listener: IRequestListener?) {
        // Listener calls are queued to the UI task type and wrapped in runCatching, so an
        // exception from a listener does not reach the executor.
        ThreadQueue.addTask(TaskType.UI) { runCatching { listener?.onStart() } }
    }

    fun onFinish(listener: IRequestListener?) {
        ThreadQueue.addTask(TaskType.UI) { runCatching { listener?.onFinished() } }
    }

    protected fun onError(listener: ICatchListener?, e: NetException) {
        ThreadQueue.addTask(TaskType.UI) { runCatching { listener?.onError(e) } }
    }

    /**
     * Per-key state: isSuccess here means a request is in flight, time is the last state change
     * and minTimeSpan is the window copied from the request.
     */
    private class ExecuteHolder {
        var isSuccess: Boolean = false
        var time: Long = 0
        var minTimeSpan: Int = 1000
    }

    companion object {
        private const val TAG = "BizFacade"
        /**
         * Shared by every executor instance and guarded by the companion monitor.
         */
        private val requestMap = HashMap<String, ExecuteHolder>()

        @Synchronized
        private fun <T> setRequesting(input: RequestBean<T>, value: Boolean) {
            val key = input.getRequestKey()
            val holder = requestMap[key] ?: ExecuteHolder()
            holder.isSuccess = value
            holder.time = System.currentTimeMillis()
            holder.minTimeSpan = input.minRequestTimeSpan
            requestMap[key] = holder
            // Each write also prunes any entry whose last update is older than its own window;
            // with minTimeSpan 1000, an entry touched 1500 ms ago is removed. Keys are collected
            // first because removing them while iterating the key set would throw
            // ConcurrentModificationException.
            val list = ArrayList<String>()
            requestMap.keys.forEach { k ->
                requestMap[k]?.apply {
                    if (System.currentTimeMillis() - time > minTimeSpan) {
                        list.add(k)
                    }
                }
            }
            list.forEach { k ->
                requestMap.remove(k)
            }
        }

        @Synchronized
        private fun <T> isRequesting(input: RequestBean<T>): Boolean {
            val key = input.getRequestKey()
            val hold = requestMap[key] ?: return false
            // An in-flight entry blocks regardless of age; an idle one blocks only while fewer
            // than minRequestTimeSpan ms have passed since it finished.
            if (hold.isSuccess) return true
            val ts = System.currentTimeMillis() - hold.time
            return ts < input.minRequestTimeSpan
        }
    }
}
