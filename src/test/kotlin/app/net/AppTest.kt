package app.net

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.net.callback.RetrofitServiceFactory
import app.network.TrainingServiceFactory
import com.alibaba.android.arouter.launcher.ARouter
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import retrofit2.Retrofit
import stubserver.StubServer

/**
 * Base of the tests that start the app against the stand-in server: the launcher, the main screen
 * it opens, and the screens opened from there, closed after each test.
 */
abstract class AppTest {
    protected lateinit var server: StubServer
    protected lateinit var main: MainActivity
    protected val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startApp() {
        server = TestServer.start()
        // a later start: the privacy guide was agreed to before
        CacheUtils.putBoolean("user_agree", true)
        CacheUtils.putInt("agree_version", 1)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        awaitTrue("the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
            .also { opened.add(it) }.get()
        // the feed's activity pop-up, shown once the activities arrive
        awaitTrue("the activity pop-up") { main.supportFragmentManager.findFragmentByTag("dialog") != null }
    }

    /** Screens left open would go on receiving the app's broadcasts in the next test. */
    @After
    fun closeScreens() {
        opened.asReversed().forEach { it.pause().stop().destroy() }
        // answers still on their way come back to this test's start, not to the next test's
        repeat(1000) { if (requestsRunning() > 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
        shadowOf(Looper.getMainLooper()).idle()
        resetRouter()
    }

    /** The app's requests to its two servers that have not answered yet. */
    private fun requestsRunning() = listOf(RetrofitServiceFactory.getInstance(), TrainingServiceFactory.getInstance()).sumOf {
        val retrofit = it.javaClass.getDeclaredField("retrofit").apply { isAccessible = true }.get(it) as Retrofit?
        (retrofit?.callFactory() as OkHttpClient?)?.dispatcher()?.runningCallsCount() ?: 0
    }

    companion object {
        /**
         * Each start is a new process's, whose application sets the router up again (it would
         * else keep the first start's application, whose screens no test sees).
         */
        @JvmStatic
        @BeforeClass
        fun resetRouter() {
            for (router in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
                router.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
            }
        }
    }

    /** The seed's teacher signs in by password on the login screen. */
    protected fun logInAsTeacher() = logIn("13800000001", "teach123")

    /** The seed's user of [mobile] signs in by password on the login screen. */
    protected fun logIn(mobile: String, password: String) {
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.requireViewById<EditText>(R.id.login_password_username).setText(mobile)
        login.requireViewById<EditText>(R.id.login_password_password).setText(password)
        login.requireViewById<View>(R.id.login_password_login).performClick()
        awaitTrue("the login to finish") { login.isFinishing }
        // a finished screen is destroyed, as the system does; its receivers go with it
        back()
    }

    /**
     * Closes the screen opened last, as the back key does (the analytics SDK times at most three
     * shown screens at once: a fourth one's timer would wait, and so would its pause).
     */
    protected fun back() {
        opened.removeAt(opened.lastIndex).pause().stop().destroy()
    }

    /** The regions the app loads on its start into the table its region pickers read. */
    protected fun awaitRegions() = awaitTrue("the regions") {
        ZxxkApplication.instance.daoSession.addressEntityDao.count() == server.store().table("regions").size().toLong()
    }

    /** The screen [from] started last, which must be a [type], created and shown. */
    protected fun <T : Activity> open(type: Class<T>, from: Activity): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()
    }
}
