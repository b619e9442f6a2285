package com.ej.common.encryption

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES (ECB, PKCS5 padding) with the raw key bytes, as the transfer protocol uses it.
 */
object EncryptUtils {
    private const val Transformation = "AES/ECB/PKCS5Padding"

    fun aesEncrypt(data: ByteArray, key: ByteArray?): ByteArray = aes(Cipher.ENCRYPT_MODE, data, key)

    fun aesDecrypt(data: ByteArray, key: ByteArray?): ByteArray = aes(Cipher.DECRYPT_MODE, data, key)

    private fun aes(mode: Int, data: ByteArray, key: ByteArray?): ByteArray {
        val cipher = Cipher.getInstance(Transformation)
        cipher.init(mode, SecretKeySpec(key, "AES"))
        return cipher.doFinal(data)
    }
}
