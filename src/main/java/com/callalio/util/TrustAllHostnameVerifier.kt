package com.callalio.util

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

internal object TrustAllHostnameVerifier : HostnameVerifier {
    override fun verify(arg0: String?, arg1: SSLSession?): Boolean {
        // A null host or session is rejected before delegating. Otherwise the result is the
        // platform default verifier's.
        if (arg0 == null || arg1 == null) {
            return false
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1)
    }
}
