package com.callalio.util

/**
 * App-wide settings.
 */
object Constants {
    /** Pin the main server's certificate (the app ships no pinned keystore). */
    const val sslPinningEnable = false

    /** The link target types this version can open; items linking elsewhere are not shown. */
    val targetTypeList = listOf(
        1, 2, 3, 4, 5, 6, 7, 8, 12, 13, 14, 15, 17, 30, 31, 32, 40, 41, 42, 50, 60, 61, 62, 80, 81, 82,
        92, 95, 100, 111, 120, 121, 122, 123, 124, 141, 142, 150, 152, 160, 170, 200, 201
    )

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
