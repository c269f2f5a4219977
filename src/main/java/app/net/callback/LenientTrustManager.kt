/*
 * Implements X509TrustManager by passing client and server certificate checks to the platform's
 * default X509 trust manager, which is created lazily on the first check.
 */
package app.net.callback

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TrustManager used only when SSL pinning is disabled.
 */
class LenientTrustManager internal constructor() : X509TrustManager {
    /**
     * A null KeyStore loads the system trust anchors; first() throws if the factory yields no
     * X509TrustManager.
     */
    private val platformDefault: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * Both checks defer to the platform's default trust manager.
     */
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
        platformDefault.checkClientTrusted(chain, authType)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
        platformDefault.checkServerTrusted(chain, authType)
    /**
     * Reports no issuers, even though the checks use the platform store's anchors.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
}
