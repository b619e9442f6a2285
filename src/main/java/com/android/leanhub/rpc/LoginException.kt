/*
 * Thrown when the server answers with code 900010.
 */
package com.android.leanhub.rpc

class LoginException(message: String?) : Exception(message) {
    companion object {
        const val Code = 900010
    }
}
