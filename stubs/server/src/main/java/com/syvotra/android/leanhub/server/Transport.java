/*
 * Stand-in for the app's backend, written for local runs and tests.
 * The transfer-type codec of the app's RPC protocol, seen from the server's side.
 */
package com.syvotra.android.leanhub.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transfer-type bits as the client merges them: Base64 = 128, GZIP = 64, RSA = 2, AES = 1.
 * Encoding runs the set steps in ascending bit order (AES, RSA, GZIP, Base64), decoding in reverse.
 * AES is AES/ECB/PKCS5Padding with a 16-byte key; RSA is RSA-1024 PKCS#1 in 117-byte blocks
 * (encrypt) and 128-byte blocks (decrypt); Base64 is the standard alphabet with no line wraps.
 */
final class Transport {
    static final int AES = 1, RSA = 2, GZIP = 64, BASE64 = 128;

    private Transport() {
    }

    /** Encodes text; aesKey and rsaPublic are used only when their bit is set. */
    static String encode(String text, int bits, byte[] aesKey, PublicKey rsaPublic)
            throws GeneralSecurityException, IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        if ((bits & AES) != 0) data = aes(Cipher.ENCRYPT_MODE, data, aesKey);
        if ((bits & RSA) != 0) data = rsa(Cipher.ENCRYPT_MODE, data, rsaPublic, 117);
        if ((bits & GZIP) != 0) data = gzip(data);
        if ((bits & BASE64) != 0) data = Base64.getEncoder().encode(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Decodes text; aesKey and rsaPrivate are used only when their bit is set. */
    static String decode(String text, int bits, byte[] aesKey, PrivateKey rsaPrivate)
            throws GeneralSecurityException, IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        if ((bits & BASE64) != 0) data = Base64.getMimeDecoder().decode(data);
        if ((bits & GZIP) != 0) data = gunzip(data);
        if ((bits & RSA) != 0) data = rsa(Cipher.DECRYPT_MODE, data, rsaPrivate, 128);
        if ((bits & AES) != 0) data = aes(Cipher.DECRYPT_MODE, data, aesKey);
        return new String(data, StandardCharsets.UTF_8);
    }

    static byte[] aes(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    static byte[] rsa(int mode, byte[] data, Key key, int block) throws GeneralSecurityException {
        if (key == null) throw new GeneralSecurityException("no RSA key for this call");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.writeBytes(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    static PublicKey publicKey(String base64) throws GeneralSecurityException {
        byte[] der = Base64.getMimeDecoder().decode(base64.trim());
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    static PrivateKey privateKey(String base64) throws GeneralSecurityException {
        byte[] der = Base64.getMimeDecoder().decode(base64.trim());
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return gz.readAllBytes();
        }
    }
}
