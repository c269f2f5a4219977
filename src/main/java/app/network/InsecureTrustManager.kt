/*
 * X509TrustManager that lists no accepted issuers. Its client and server checks return without
 * throwing, so every certificate chain passes them.
 */
package app.network

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * 不做任何校验的证书信任管理器
 */
class InsecureTrustManager : X509TrustManager {
    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
}
