/*
 * Encrypts with a public key and decrypts with a private key, splitting data into blocks of the
 * size the key allows. genKeyPair produces keys in the encodings those two methods read, once they
 * are Base64 decoded.
 */
package com.ej.common.encryption

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.interfaces.RSAKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA (ECB, PKCS1 padding) in blocks: public keys are X.509, private keys PKCS#8, both as bytes.
 */
object RsaUtils {
    private const val Transformation = "RSA/ECB/PKCS1Padding"

    /**
     * @return [0] the public key, [1] the private key, each Base64 encoded
     */
    fun genKeyPair(keySize: Int): Array<String> {
        val generator = KeyPairGenerator.getInstance("RSA")
        generator.initialize(keySize)
        val pair = generator.generateKeyPair()
        // NO_WRAP keeps each encoded key on a single line.
        return arrayOf(
            Base64.encodeToString(pair.public.encoded, Base64.NO_WRAP),
            Base64.encodeToString(pair.private.encoded, Base64.NO_WRAP)
        )
    }

    fun encryptByPublicKey(data: ByteArray, publicKey: ByteArray): ByteArray {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicKey))
        return blocks(Cipher.ENCRYPT_MODE, key, data)
    }

    fun decryptByPrivateKey(data: ByteArray, privateKey: ByteArray): ByteArray {
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(privateKey))
        return blocks(Cipher.DECRYPT_MODE, key, data)
    }

    private fun blocks(mode: Int, key: Key, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(Transformation)
        cipher.init(mode, key)
        // For a 2048-bit key this is 256 bytes. PKCS#1 padding takes 11 bytes, so encryption reads
        // 245 plain bytes per block, and decryption reads whole 256-byte blocks.
        val keyBytes = (key as RSAKey).modulus.bitLength() / 8
        val block = if (mode == Cipher.ENCRYPT_MODE) keyBytes - 11 else keyBytes
        val out = ByteArrayOutputStream()
        var offset = 0
        // With a 2048-bit key, 500 plain bytes go as 245, 245 and 10, giving 768 bytes of output;
        // empty data gives an empty array.
        while (offset < data.size) {
            val len = minOf(block, data.size - offset)
            out.write(cipher.doFinal(data, offset, len))
            offset += len
        }
        return out.toByteArray()
    }
}
