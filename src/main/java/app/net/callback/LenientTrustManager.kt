package app.net.callback

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Lenient TrustManager used only when SSL pinning is disabled.
 */
class LenientTrustManager internal constructor() : X509TrustManager {
    /**
     * Neither check throws for any chain or auth type.
     */
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
    /**
     * An empty array, never null.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
}
