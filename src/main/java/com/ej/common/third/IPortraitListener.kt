/*
 * Callbacks for three outcomes: success with an optional token, switching to another login, or
 * failure with a message.
 */
package com.ej.common.third

interface IPortraitListener {
    fun onSuccess(token: String?)

    fun otherLogin()

    fun onFail(msg: String?)
}
