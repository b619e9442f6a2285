/*
 * Single callback reporting whether a share finished successfully, plus an optional message.
 */
package com.ej.common.third

interface IShareCallback {
    fun onFinished(success: Boolean, message: String?)
}
