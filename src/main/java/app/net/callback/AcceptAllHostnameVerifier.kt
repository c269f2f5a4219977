package app.net.callback

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * 与服务器进行SSL握手时，通常会对主机名进行验证。
 * 这里在每次提出连接请求时，交由平台默认的主机名验证器进行验证。
 */
internal object AcceptAllHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession?): Boolean {
        // Delegates to the platform default verifier; a null session is rejected.
        if (session == null) return false
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
