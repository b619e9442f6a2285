/*
 * Listener contract with a no-argument phone-login signal and a boolean result signal.
 */
package com.android.leanhub.biz.args

interface ILoginCallback {
    fun onPhoneLogin()
    fun onResult(success: Boolean)
}
