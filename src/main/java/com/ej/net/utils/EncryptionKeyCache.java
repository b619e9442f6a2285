/*
 * Process-wide static holder for a request encryption key and an RSA key pair, all stored as raw
 * bytes. Setters convert their input on the way in, and getters return the stored arrays, which
 * stay null until the matching setter has run.
 */
package com.ej.net.utils;

import kotlin.text.Charsets;

/**
 * 加密密钥
 */
public class EncryptionKeyCache {

    /**
     * 日志TAG
     */
    public static final String TAG = "ANET";

    /**
     * 请求加密密钥
     */
    private static byte[] keyEncryption;

    /**
     * RSA 公钥
     */
    private static byte[] rsaPublic;

    /**
     * RSA 私钥
     */
    private static byte[] rsaPrivate;


    /**
     * 保存请求加密密钥
     */
    public static void saveKeyEncryption(String keyEncryption){
        // ISO-8859-1 maps each char from 0 to 255 to a single byte, so a string that carries
        // binary data keeps every byte.
        EncryptionKeyCache.keyEncryption = keyEncryption.getBytes(Charsets.ISO_8859_1);
    }

    /**
     * 保存请求加密密钥
     */
    public static void saveKeyEncryption(byte[] keyEncryption){
        EncryptionKeyCache.keyEncryption = keyEncryption;
    }


    /**
     * 保存RSA 公钥
     */
    public static void savePublicKey(String rsaPublic){
        // Expects Base64 text; Android's decode throws IllegalArgumentException on bad input, and
        // the previous key is then kept.
        EncryptionKeyCache.rsaPublic = android.util.Base64.decode(rsaPublic, android.util.Base64.DEFAULT);
    }

    /**
     * 保存RSA 私钥
     */
    public static void savePrivateKey(String rsaPrivate){
        EncryptionKeyCache.rsaPrivate = android.util.Base64.decode(rsaPrivate, android.util.Base64.DEFAULT);
    }

    /**
     * 获取请求加密密钥
     */
    public static byte[] getKeyEncryption() {

        return keyEncryption;
    }


    /**
     * 获取请求加密密钥（Base64）
     */
    public static String getKeyEncryptionBase64() {

        // NO_WRAP produces a single line with no line breaks.
        return android.util.Base64.encodeToString(keyEncryption, android.util.Base64.NO_WRAP);
    }


    /**
     * 获取RSA 私钥
     */
    public static byte[] getRsaPrivate() {

        return rsaPrivate;
    }

    /**
     * 获取RSA 公钥
     */
    public static byte[] getRsaPublic() {

        return rsaPublic;
    }


}
