package com.callalio.util.encoder

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the third-party account id sent with a WeChat or QQ login: AES (ECB, PKCS#5), then
 * Base64. The key is the setting `app.aes.key`, or one derived from the app's package name.
 */
object AesEncoder {
    private val key: ByteArray by lazy {
        val secret = System.getProperty("app.aes.key") ?: "com.soldatix.client"
        MessageDigest.getInstance("SHA-256").digest(secret.toByteArray()).copyOf(16)
    }

    fun encrypt(text: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
