/*
 * Base64 step that encodes and decodes with NO_WRAP, so encoded output has no line breaks.
 */
package com.ej.net.converte

import android.util.Base64

class Base64Converter : IConverter {
    override fun encode(data: ByteArray): ByteArray {
        return Base64.encode(data, Base64.NO_WRAP)
    }

    override fun decode(data: ByteArray): ByteArray {
        return Base64.decode(data, Base64.NO_WRAP)
    }
}
