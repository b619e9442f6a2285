package com.syvotra.android.leanhub.fragment.user

import com.ej.common.task.ThreadQueue

/**
 * Queues the follow refresh on the UI thread instead of running it inline.
 */
internal class UserInfoFollowCallback(val fragment: UserInfoFragment) : () -> Unit{
    override fun invoke() {
        // Refresh the list on the UI thread with the default delay
        ThreadQueue.addUiTask { UserInfoFollowAction(this)() }
    }
}
