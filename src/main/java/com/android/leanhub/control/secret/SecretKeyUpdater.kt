/*
 * Prepares the client's encryption keys and then asks the server for a session AES key. It
 * installs the server RSA public key, then loads a client RSA key pair from private shared
 * preferences or regenerates it. The client public key is sent with a merged Base64 and RSA
 * transport. The reply's encrypt field is decrypted with the client private key and stored in
 * EncryptionKeyCache. savePrivateKey runs before the request so the response handler can find the
 * private key. A SecretException triggers delayed retries counted in updateCount.
 */
package com.android.leanhub.control.secret

import android.content.Context
import android.util.Base64

import com.android.leanhub.api.AesResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.data.DataCache
import com.android.leanhub.rpc.RequestBean
import com.android.leanhub.rpc.SecretException
import com.ej.common.LogAgent
import com.ej.common.ToastUtils
import com.ej.common.encryption.RsaUtils
import com.ej.net.converte.TransportConverter
import com.ej.net.utils.EncryptionKeyCache

class SecretKeyUpdater : BaseExecutor() {

    companion object {

        private const val TAG = "SecretKeyUpdater"
        private const val KeyPrivate = "private-key"
        private const val KeyPublic = "public-key"
        private const val KeyTime = "time-key"
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, the most a stored key pair may age before
         * it is replaced.
         */
        private const val MaxRsaUpdate = 24 * 60 * 60 * 1000
        private const val SecretKey = "rsa-key-store"

        /**
         * Fallback server public key, used only when the system property leanhub.server.rsa is not
         * set.
         */
        private const val RsaPublic = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDwDtzg5hfqGt8hCnwbEgSnZav4\n" +
                "MRO9oPwZGsIvbIwE75SYRy6wsDTS9GoCF3poCJsXFG1sCMEBZhjV7zJ7A3tTOcqO\n" +
                "67t2wOTi6Sls5YX2AfNdOA3JQBlDUVKLk+zXdpnKdQ0YKRo9YZJ3L6bmBtrJCCgd\n" +
                "bTAdi2OFPaCL65cT+wIDAQAB"
    }

    /**
     * Counts consecutive SecretException retries and is reset to 0 after a full successful pass
     * through update.
     */
    private var updateCount = 0
    fun update(context: Context) {
        try {
            EncryptionKeyCache.savePublicKey(System.getProperty("leanhub.server.rsa") ?: RsaPublic)
            val sharedPref = context.getSharedPreferences(SecretKey, Context.MODE_PRIVATE)
            // A missing timestamp reads as 0, so the computed age equals the current epoch time
            // and forces a new key pair.
            val keyTime = sharedPref.getLong(KeyTime, 0)
            var keyPublic = sharedPref.getString(KeyPublic, null)
            var keyPrivate = sharedPref.getString(KeyPrivate, null)
            val keyTimeAfter = System.currentTimeMillis() - keyTime
            // Regenerate the RSA key pair when it is older than a day or missing
            if (keyTimeAfter > MaxRsaUpdate || keyPublic.isNullOrEmpty() || keyPrivate.isNullOrEmpty()) {
                RsaUtils.genKeyPair(1024).let {
                    keyPublic = it[0]
                    keyPrivate = it[1]
                }
                // The pair and its creation time are saved with apply, which writes
                // asynchronously. The in-memory values are used for the rest of this call.
                sharedPref.edit()
                    .putString(KeyPublic, keyPublic)
                    .putString(KeyPrivate, keyPrivate)
                    .putLong(KeyTime, System.currentTimeMillis())
                    .apply()
            }
            LogAgent.i(TAG, keyPublic)
            EncryptionKeyCache.savePrivateKey(keyPrivate)
            updateAesKey(keyPublic)
            updateCount = 0
        }catch (e : SecretException){
            LogAgent.e(TAG,e)
            // Retries recursively after a one-second sleep on the calling thread. Starting from 0,
            // that allows at most three retries, four attempts in all, before the debug toast.
            if(updateCount < 3){
                updateCount++
                Thread.sleep(1000)
                update(context)
            }else{
                ToastUtils.debug("please restart app!")
            }
        } catch (e: Exception) {
            // Any other exception is only logged, with no retry and no change to updateCount.
            LogAgent.e(TAG,e)
        }
    }

    private fun updateAesKey(keyPublic: String?):Boolean{
        val data = RequestBean<AesResp>().apply {
            inputData = StringBuilder().apply {
                addParams(this, "pubEncrypt", keyPublic)
            }
            apiName = "/user/api/v1/aes"
            transferType = TransportConverter.merge(TransportConverter.TransportType.Base64,TransportConverter.TransportType.RSA)
            clsResponse = AesResp::class.java
        }
        requestCatching(
                data
        ) { _, resp ->
            resp?.let {
                LogAgent.i(TAG,it.encrypt)
                // The encrypt field is Base64 text of RSA ciphertext and is decrypted with the
                // private key saved earlier in update.
                val bytes = Base64.decode(it.encrypt, Base64.DEFAULT)
                val key = RsaUtils.decryptByPrivateKey(bytes, EncryptionKeyCache.getRsaPrivate())
                EncryptionKeyCache.saveKeyEncryption(key)
                DataCache.INSTANCE.saveAesResp(it)
            }
        }
        return false
    }

}
