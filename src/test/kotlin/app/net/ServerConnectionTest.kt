/*
 * Runs the app's request layer against the local server that TestServer starts before each test.
 * Each test builds a view model or a Retrofit client and starts one request. It then waits on the
 * main looper, through await, until the LiveData result arrives. Last it checks the result bean,
 * and where the case needs it, the toast, the logout broadcast or the login state.
 */
package app.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.MutableLiveData
import app.training.viewmodel.PayViewModel
import com.callalio.bean.AgreementVersionBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.main.GuideActivity
import com.callalio.base.ZxxkApplication
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.UserCenterViewModel
import com.soldatix.autotrack.android.sdk.DataAPI
import com.soldatix.client.R
import com.soldatix.client.api.CommonApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.net.ServerSocket

/**
 * The app's Retrofit clients, callbacks and view models against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ServerConnectionTest {
    /**
     * Set before every test; TestServer.start also points the app at this server's URL through the
     * app.server system property.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = TestServer.start()
    }

    @Test
    fun mainServerDataReachesTheViewModel() {
        val viewModel = MainDataViewModel()
        viewModel.fetchAgreementVersion()
        // await idles the main looper until agreementVersion holds a value, and fails after 1000
        // polls of 5 ms.
        val result = await(viewModel.agreementVersion)
        assertTrue(result.isSuccess)
        // data!! fails the test with an exception if the envelope came back without data.
        assertEquals(1, result.data!!.id)
    }

    @Test
    fun failingTrainingEnvelopeIsShownToTheUser() {
        // nobody is signed in: the training server refuses the token
        val viewModel = PayViewModel()
        viewModel.fetchBalance()
        val result = await(viewModel.balanceData)
        // The failing envelope still arrives as data, and its code is read there rather than from
        // errorBean.
        assertEquals(8024, result.data!!.code)
        // showedToast checks that a toast with exactly this text was shown during the test.
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"))
    }

    @Test
    fun anExpiredTicketSignsTheUserOut() {
        // The expired ticket is saved as the login, so the user-info request carries it.
        ZxxkApplication.instance.saveLogin("expired-ticket", true)
        var loggedOut = false
        // The receiver is registered before the request so it can catch the logout broadcast.
        // Local broadcasts are delivered on the main looper, which await keeps idling.
        LocalBroadcastManager.getInstance(ZxxkApplication.instance).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                loggedOut = true
            }
        }, IntentFilter("com.callalio.action.BROADCAST_ACTION_LOGOUT"))
        val viewModel = UserCenterViewModel()
        viewModel.requestUserInfo(true)
        val result = await(viewModel.userInfo)
        assertFalse(result.isSuccess)
        // An HTTP-level refusal lands in errorBean with a string code, while isSuccess is false.
        assertEquals("401", result.errorBean!!.code)
        assertTrue(loggedOut)
        assertFalse(ZxxkApplication.isLogin())
    }

    @Test
    fun refusedConnectionReachesTheErrorBranch() {
        // Binding port 0 picks a free port, and use closes it at once, so nothing listens there
        // and the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:$closedPort")
            .addConverterFactory(GsonConverterFactory.create()).build().create(CommonApi::class.java)
        val data = MutableLiveData<RetrofitBaseBean<AgreementVersionBean>>()
        // The app's callback is wired to a freshly built client, so the error branch runs without
        // the app's own service factories.
        api.getAgreementVersion().enqueue(app.net.callback.RetrofitLiveCallback(data))
        val result = await(data)
        assertFalse(result.isSuccess)
        // A connection failure leaves errorBean null, unlike the 401 case, which fills it.
        assertNull(result.errorBean)
    }

    @Test
    fun clicksAreRecordedAndSentToTheServer() {
        // the app's analytics settings, applied as the discover page does
        val setting = await(MainDataViewModel().apply { fetchAppSdkSetting() }.appSdkSetting).data!!
        // appInfo!! fails the test if the server's setting carries no app info.
        DataAPI.getInstance().apply {
            setAppId(setting.appInfo!!.appId)
            setSecret(setting.appInfo!!.secret)
            setAutoTrackEnable(setting.enable)
            setEventCacheSize(1)
            setUploadThresholdSize(0)
        }
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // The click on the agree button is the event under test. awaitTrue polls the server's
        // stored track events until one contains the expected text.
        guide.requireViewById<View>(R.id.guide_agree_btn).performClick()
        awaitTrue("the click event on the server") {
            server.store().trackEvents.any { it.toString().contains("同意") }
        }
    }
}
