/*
 * Implements X509TrustManager with client and server checks that return without throwing for any
 * chain, and an empty accepted-issuers array.
 */
package app.net.callback

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * HTTPS请求认证，信任所有证书
 */
class TrustAllManager internal constructor() : X509TrustManager {
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
}
