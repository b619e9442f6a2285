/*
 * Calls notifyAfterCheck on the callback fragment's adapter, if that adapter exists.
 */
package com.syvotra.android.leanhub.fragment.user

internal class UserInfoFollowAction(val callback: UserInfoFollowCallback) : () -> Unit{
    override fun invoke() {
        callback.fragment.adapter?.notifyAfterCheck()
    }
}
