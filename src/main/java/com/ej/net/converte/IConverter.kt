/*
 * Byte-to-byte transform whose decode reverses encode, used as one transport step.
 */
package com.ej.net.converte

import java.io.IOException

interface IConverter {
    fun encode(data : ByteArray) : ByteArray
    @Throws(IOException::class)
    fun decode(data : ByteArray) : ByteArray
}
