package app.net

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * One stand-in server per test class loader; the `app.server` setting points the app at it.
 * Called at the start of each test.
 */
object TestServer {
    private val server: StubServer by lazy { StubServer().start(0) }

    fun start(): StubServer {
        // Retrofit hands results to the main thread only on Android's VM, as on a device
        System.setProperty("java.vm.name", "Dalvik")
        System.setProperty("app.server", server.url())
        // as on a device, starting a screen the manifest doesn't declare fails
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        return server
    }
}
