package com.callalio.util

/**
 * App-wide settings.
 */
object Constants {
    /** Pin the main server's certificate (the app ships no pinned keystore). */
    const val sslPinningEnable = false

    /**
     * The address of the app's servers, from the system property `app.server`
     * (e.g. `http://127.0.0.1:8080`); unset, each URL keeps the host it names.
     */
    private val server: String? get() = System.getProperty("app.server")?.trimEnd('/')?.takeIf { it.isNotEmpty() }

    /**
     * [url] with its scheme, host and port taken from the `app.server` setting when it is set;
     * path and query stay.
     */
    @JvmStatic
    fun serverUrl(url: String): String {
        val base = server ?: return url
        return base + url.replaceFirst(Regex("^[a-zA-Z]+://[^/?#]*"), "")
    }
}
