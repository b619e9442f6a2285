package com.android.leanhub.control.message

import com.android.leanhub.api.message.MessageListResp
import com.android.leanhub.biz.args.ListCallbackArgs
import com.eg.common.ui.adapter.ItemBean

/** Hands a list's rows and their arguments back to the page. */
typealias DataRequestCallback = (List<ItemBean>, ListCallbackArgs) -> Unit

/** Receives one page of notification detail; null when the reply had no data. */
typealias MessageListResultFun = (MessageListResp?) -> Unit
