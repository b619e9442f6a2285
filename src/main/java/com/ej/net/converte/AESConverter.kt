/*
 * Symmetric cipher step that encrypts and decrypts with the key read from EncryptionKeyCache on
 * every call.
 */
package com.ej.net.converte

import com.ej.common.encryption.EncryptUtils
import com.ej.net.utils.EncryptionKeyCache

class AESConverter : IConverter {
    override fun encode(data: ByteArray): ByteArray {
        return EncryptUtils.aesEncrypt(data, EncryptionKeyCache.getKeyEncryption())
    }

    override fun decode(data: ByteArray): ByteArray {
        return EncryptUtils.aesDecrypt(data, EncryptionKeyCache.getKeyEncryption())
    }
}
