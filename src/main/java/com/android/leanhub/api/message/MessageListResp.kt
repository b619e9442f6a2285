package com.android.leanhub.api.message

/**
 * One page of notifications. show_data is JSON text whose shape depends on template_id.
 */
class MessageListResp {
    var list: List<ListBean> = emptyList()
    var page: String? = null
    var notice: String? = null

    class ListBean {
        var message_id: String = ""
        var pass_url: String? = null
        var template_id: String? = null
        var show_data: String? = null
        var order_code: Long = 0
    }
}
