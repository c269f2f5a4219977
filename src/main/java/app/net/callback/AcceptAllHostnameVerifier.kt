package app.net.callback

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/**
 * 与服务器进行SSL握手时，通常会对主机名进行验证。
 * 这里在每次提出连接请求时，都接受所有主机名。
 */
internal object AcceptAllHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession?): Boolean {
        // Returns true for every hostname and session, including a null session.
        return true
    }
}
