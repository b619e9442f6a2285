/*
 * Builds a GET request to the notify detail endpoint with the ngid, sub_type and page query
 * parameters. It parses the reply as MessageListResp and passes whatever requestCatching delivers
 * to callback. Being protected, messageDetail is reached only through subclasses.
 */
package com.android.leanhub.control.message

import com.android.leanhub.api.message.MessageListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.rpc.RequestBean
import com.ej.net.biz.ICatchListener

open class MessageDetailLoader : BaseExecutor() {

    protected fun messageDetail(listener: ICatchListener?, type: String, page: String?, ngid: String? = null,
                        callback: MessageListResultFun ) {
        val input = RequestBean<MessageListResp>()
        val buffer = StringBuffer()
        addParams(buffer, "ngid", ngid)
        addParams(buffer, "sub_type", type)
        addParams(buffer, "page", page)
        input.inputData = buffer
        input.apiName = "/user/api/v1/notify/detail"
        input.method = RequestBean.RequestMethod.GET
        input.clsResponse = MessageListResp::class.java
        // The first argument of the requestCatching callback is ignored; only the response goes to
        // callback.
        requestCatching(input, listener) { _, t -> callback(t) }
    }
}
