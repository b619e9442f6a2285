/*
 * Compression step that gzips on encode and un-gzips on decode through ZipUtils, with decode
 * declaring IOException.
 */
package com.ej.net.converte

import com.ej.net.utils.ZipUtils
import java.io.IOException

class GZipConverter : IConverter {
    override fun encode(data: ByteArray): ByteArray {
        return ZipUtils.compressForGzip(data)
    }

    @Throws(IOException::class)
    override fun decode(data: ByteArray): ByteArray {
        return ZipUtils.decompressForGzip(data)
    }
}
