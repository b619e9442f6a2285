/*
 * A function object that, when invoked, queues a UI task to redraw one position of the fragment's
 * adapter, doing nothing if the adapter is null.
 */
package com.syvotra.android.leanhub.fragment.message

import com.ej.common.task.ThreadQueue

internal class NotifyItemChangedTask(
    private val fragment: MimeCommentFragment,
    private val position: Int
): () -> Unit {
    override fun invoke() {
        ThreadQueue.addUiTask {
            fragment.adapter?.notifyItemChanged(position)
        }
    }

}
