/*
 * Looks up, on every read of INSTANCE, the MessageBean list cache that MessageCacheManager keeps
 * under one fixed name.
 */
package com.android.leanhub.control.applaud

import com.android.leanhub.base.cache.MessageCacheManager
import com.android.leanhub.data.message.MessageBean
import com.eg.common.ui.cache.ListDataCache

object MimeApplaudCache {
    val INSTANCE: ListDataCache<MessageBean>
        get() = MessageCacheManager.INSTANCE.getCache("idio-applaud-cache")
}
