/*
 * When invoked, queues a UI task calling notifyAfterCheck on the fragment's adapter, if one is
 * set.
 */
package com.syvotra.android.leanhub.fragment.user

import com.ej.common.task.ThreadQueue

/**
 * 通知列表更新
 */
internal class FollowCallback constructor(private val fragment: FollowListFragment) :
    () -> Unit {
    override fun invoke() {
        ThreadQueue.addUiTask {
            fragment.adapter?.notifyAfterCheck()
        }
    }

}
