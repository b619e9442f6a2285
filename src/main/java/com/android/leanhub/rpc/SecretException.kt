/*
 * Thrown when the server answers with code 300000.
 */
package com.android.leanhub.rpc

class SecretException(message: String?) : Exception(message) {
    companion object {
        const val Code = 300000
    }
}
