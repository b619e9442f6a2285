/*
 * A function object that reloads the given MimeCommentFragment's list (not as a refresh) and shows
 * the received message, which may be null, as a toast.
 */
package com.syvotra.android.leanhub.fragment.message

import com.ej.common.ToastUtils

internal class CommentSubmitCallback(
    private val fragment: MimeCommentFragment
): (String?) -> Unit{

    override fun invoke(it: String?) {
        fragment.requestData(false)
        ToastUtils.toast(it)
    }
}
