/*
 * Builds an OkHttpClient whose TLS uses the platform's default X509 trust manager, with 20-second
 * connect and read timeouts. Any failure while setting it up is rethrown as an unchecked
 * RuntimeException.
 */
package com.callalio.util

import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

object HttpClientFactory {
    fun createSslHttpClient(): OkHttpClient {
        try {
            // Use the platform's default trust manager to validate certificate chains
            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore makes the factory load the system's default trusted
            // certificates.
            trustManagerFactory.init(null as KeyStore?)
            // `first` throws NoSuchElementException if no X509 manager exists; the catch below
            // wraps that too.
            val trustManager: X509TrustManager =
                trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
            // Create an ssl socket factory with the default trust manager
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            val sslSocketFactory: javax.net.ssl.SSLSocketFactory = sslContext.socketFactory
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            // OkHttp needs the trust manager alongside the factory to clean and check certificate
            // chains.
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            // Only connect and read timeouts are set; the write timeout keeps OkHttp's default.
            builder.connectTimeout(20L, TimeUnit.SECONDS)
            builder.readTimeout(20L, TimeUnit.SECONDS)
            return builder.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
