/*
 * Compresses and decompresses byte arrays as GZIP entirely in memory, with each call building its
 * own streams, so calls share no state.
 */
package com.ej.net.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * @describe: 压缩解压 GZip 工具类
 *
 */
object ZipUtils {

    private const val TAG = "CANet"

    /**
     * Chunk size for each read while decompressing; it does not limit the total output size.
     */
    private const val BUFFERSIZE = 2048

    /**
     * 压缩 GZIP
     */
    @Throws(IOException::class)
    fun compressForGzip(unGzipdata: ByteArray): ByteArray {
        var encode: ByteArray? = null
        val baos = ByteArrayOutputStream()
        val gzip = GZIPOutputStream(baos)
        gzip.write(unGzipdata)
        // Closing writes the GZIP trailer, so the bytes must be read from baos only after this
        // step.
        gzip.close()
        encode = baos.toByteArray()
        baos.flush()
        baos.close()
        return encode
    }

    /**
     * 解压 GZIP
     */
    @Throws(IOException::class)
    fun decompressForGzip(gzipData: ByteArray): ByteArray {
        var ungzip: ByteArray? = null
        val out = ByteArrayOutputStream()
        val input = ByteArrayInputStream(gzipData)
        val gzip = GZIPInputStream(input)
        val buffer = ByteArray(BUFFERSIZE)
        var n: Int
        // Loops until read returns -1 at the end of the stream.
        while (gzip.read(buffer, 0, buffer.size).also { n = it } > 0) {
            out.write(buffer, 0, n)
        }
        gzip.close()
        input.close()
        out.close()
        // Closing a ByteArrayOutputStream has no effect, so its bytes stay readable here.
        ungzip = out.toByteArray()
        return ungzip
    }
}
