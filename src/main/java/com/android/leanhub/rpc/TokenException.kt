/*
 * Thrown when the server answers with code 900006.
 */
package com.android.leanhub.rpc

class TokenException(message: String?) : Exception(message) {
    companion object {
        const val Code = 900006
    }
}
