package com.fenmetia.sdk.onekeylogin.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the values the verify server returns encrypted with the caller's app secret.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * AES (ECB, PKCS#5 padding) decryption of Base64 text.
     *
     * @param base64CipherText the encrypted value, Base64
     * @param key              the key as text; its UTF-8 bytes are the AES key, so it must be 16,
     *                         24 or 32 bytes long
     * @return the decrypted value as UTF-8 text
     * @throws Exception for bad Base64, a key of another length, or text that does not decrypt
     *                   (callers treat every failure alike)
     */
    public static String decrypt(String base64CipherText, String key) throws Exception {
        if (base64CipherText == null || key == null) {
            throw new IllegalArgumentException("nothing to decrypt or no key");
        }
        byte[] cipherBytes = Base64.decode(base64CipherText, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(cipherBytes), StandardCharsets.UTF_8);
    }
}
