/*
 * HostnameVerifier whose verify method returns true for every hostname and session.
 */
package app.network

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

object AcceptAllHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean = true
}
