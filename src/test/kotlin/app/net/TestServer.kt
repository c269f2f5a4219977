package app.net

import android.content.ComponentName
import android.content.Intent
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.services.FileDownloadService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * One stand-in server per test class loader; the `app.server` setting points the app at it.
 * Called at the start of each test; it also hands the app the downloader's service.
 */
object TestServer {
    private val server: StubServer by lazy { StubServer().start(0) }

    fun start(): StubServer {
        // Retrofit hands results to the main thread only on Android's VM, as on a device
        System.setProperty("java.vm.name", "Dalvik")
        System.setProperty("app.server", server.url())
        // as on a device, starting a screen the manifest doesn't declare fails
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // the system binds FileDownloader's service for the app; here the test hands over its binder
        val app = RuntimeEnvironment.getApplication()
        listOf(FileDownloadService.SharedMainProcessService::class.java, FileDownloadService.SeparateProcessService::class.java).forEach {
            val binder = Robolectric.buildService(it).create().get().onBind(Intent(app, it))
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, it), binder)
        }
        // one process here: the service's messages go straight to the app's side, as in a shared process
        MessageSnapshotFlow.getImpl().setReceiver(MessageSnapshotGate())
        return server
    }
}
