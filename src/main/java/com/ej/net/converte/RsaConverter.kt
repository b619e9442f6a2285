/*
 * Asymmetric step that encrypts with the cached public key and decrypts with the cached private
 * key, both read from EncryptionKeyCache on each call.
 */
package com.ej.net.converte

import com.ej.common.encryption.RsaUtils
import com.ej.net.utils.EncryptionKeyCache

class RsaConverter : IConverter {
    override fun encode(data: ByteArray): ByteArray {
        return RsaUtils.encryptByPublicKey(data, EncryptionKeyCache.getRsaPublic())
    }

    override fun decode(data: ByteArray): ByteArray {
        return RsaUtils.decryptByPrivateKey(data, EncryptionKeyCache.getRsaPrivate())
    }
}
