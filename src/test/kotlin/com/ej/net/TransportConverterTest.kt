package com.ej.net

import com.ej.common.encryption.RsaUtils
import com.ej.net.converte.TransportConverter
import com.ej.net.converte.TransportConverter.TransportType
import com.ej.net.utils.EncryptionKeyCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLEncoder
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class TransportConverterTest {
    private val form = "vid=" + URLEncoder.encode("视频 42", "UTF-8") + "&page=" + "x".repeat(300)

    @Test
    fun requestBodyRoundTripsThroughEachTransferType() {
        EncryptionKeyCache.saveKeyEncryption("YOUR_AES_KEY_16B")
        val pair = RsaUtils.genKeyPair(1024)
        EncryptionKeyCache.savePublicKey(pair[0])
        EncryptionKeyCache.savePrivateKey(pair[1])

        // the default transfer type of every call: Base64 over AES
        val aes = TransportConverter.merge(TransportType.AES, TransportType.Base64)
        assertEquals(129, aes)
        val sent = TransportConverter.encode(form, aes)!!
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES"))
        assertEquals(form, String(cipher.doFinal(java.util.Base64.getDecoder().decode(sent))))
        assertEquals(form, TransportConverter.decode(sent, aes))

        // the key exchange: RSA in blocks (the body is longer than one block), then Base64
        val rsa = TransportConverter.merge(TransportType.RSA, TransportType.Base64)
        assertEquals(form, TransportConverter.decode(TransportConverter.encode(form, rsa), rsa))

        // every type at once, applied in order and undone in reverse
        val all = TransportConverter.merge(TransportType.AES, TransportType.RSA, TransportType.GZIP, TransportType.Base64)
        val packed = TransportConverter.encode(form, all)
        assertNotEquals(form, packed)
        assertEquals(form, TransportConverter.decode(packed, all))

        // no bits: the text goes as it is
        assertEquals(form, TransportConverter.encode(form, 0))
    }
}
