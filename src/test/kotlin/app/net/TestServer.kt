package app.net

import stubserver.StubServer

/**
 * One stand-in server per test class loader; the `app.server` setting points the app at it.
 */
object TestServer {
    private val server: StubServer by lazy { StubServer().start(0) }

    fun start(): StubServer {
        // Retrofit hands results to the main thread only on Android's VM, as on a device
        System.setProperty("java.vm.name", "Dalvik")
        System.setProperty("app.server", server.url())
        return server
    }
}
