package com.callalio.page.main

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.base.BaseActivity
import com.callalio.util.CacheUtils
import com.callalio.util.DateUtils
import com.callalio.util.b.DownloadFileUtil
import com.callalio.viewmodel.MainDataViewModel
import com.soldatix.client.R
import kotlinx.android.synthetic.main.activity_main.*
import java.util.Timer

/**
 * 首页: four tabs (home, textbook, recommend, mine) over one fragment container.
 */
class MainActivity : BaseActivity() {

    /** Set by the first back press; MainAutoRefreshTask resets it two seconds later. */
    var isExit = false

    private var exitTimer: Timer? = null

    private var current = -1

    private val tabViews: List<TextView> by lazy { listOf(main_tab_0, main_tab_1, main_tab_2, main_tab_3) }

    private val mainDataViewModel by lazy { ViewModelProviders.of(this).get(MainDataViewModel::class.java) }

    private val showDiscoverReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            switchTo(0)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_main

    override fun initData() {
        instance = this
        mainDataViewModel.agreementVersion.observe(this, AgreementVersionObserver2(this))
        mainDataViewModel.addressInfo.observe(this, AddressObserver)
        // the download lists refresh their states once the downloader's service connects
        DownloadFileUtil.bindService(DownloadConnectCallback(this))
    }

    override fun loadData() {
        switchTo(0)
        askNotificationPermission()
        // a newer agreement on the server asks for consent again
        mainDataViewModel.fetchAgreementVersion()
        // the regions the pickers read, fetched again only when the server's hash has changed
        mainDataViewModel.getAddress(CacheUtils.getString("address_hash_mark"))
    }

    override fun initListeners() {
        main_tab_0.setOnClickListener(TabZeroClickListener(this))
        main_tab_1.setOnClickListener(TabOneClickListener(this))
        main_tab_2.setOnClickListener(TabTwoClickListener(this))
        main_tab_3.setOnClickListener(TabThreeClickListener(this))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(showDiscoverReceiver, IntentFilter("com.callalio.action.BROADCAST_ACTION_SHOW_DISCOVER"))
    }

    /**
     * Shows tab [index]; each tab's fragment is made once and then hidden or shown. A tab whose
     * fragment class is not in this build keeps its container empty.
     */
    fun switchTo(index: Int) {
        if (index == current) return
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        manager.findFragmentByTag(TAB_TAG + current)?.let { transaction.hide(it) }
        val shown = manager.findFragmentByTag(TAB_TAG + index)
        if (shown != null) {
            transaction.show(shown)
        } else {
            createTab(index)?.let { transaction.add(R.id.main_container, it, TAB_TAG + index) }
        }
        transaction.commitAllowingStateLoss()
        current = index
        tabViews.forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.common_main_color else R.color.common99))
        }
    }

    /** Opens the textbook tab (link targetType 92). */
    fun jumpToCategoryLessonFragment() {
        switchTo(1)
    }

    private fun createTab(index: Int): Fragment? = try {
        supportFragmentManager.fragmentFactory.instantiate(classLoader, TAB_FRAGMENTS[index])
    } catch (e: Fragment.InstantiationException) {
        null
    }

    /**
     * Asks to turn notifications on while they are off, at most once in 48 hours.
     */
    private fun askNotificationPermission() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) return
        val date = CacheUtils.getString("preference_notification_permission_data")
        if (date == "" || DateUtils.hoursBetween(date, DateUtils.formatCurrentTime()) > 48) {
            AlertDialog.Builder(this).apply {
                setTitle("\"${getString(R.string.app_name)}\"想给您发送通知")
                setMessage("打开通知，及时收到重要的消息")
                setNegativeButton("取消", NotificationPermissionListener)
                setPositiveButton("去设置", NotificationSettingsListener(this@MainActivity))
            }.create().show()
        }
    }

    /** The first back press asks for a second one within two seconds to exit. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isExit) {
            finish()
        } else {
            isExit = true
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            (exitTimer ?: Timer().also { exitTimer = it }).schedule(MainAutoRefreshTask(this), 2000)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showDiscoverReceiver)
        exitTimer?.cancel()
        exitTimer = null
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        private const val TAB_TAG = "main_tab_"

        private val TAB_FRAGMENTS = arrayOf(
            "com.callalio.page.main.discover.DiscoverMainFragment",
            "com.callalio.page.main.category.CategoryFragment",
            "com.callalio.page.main.recommend.RecommendFragment",
            "com.callalio.page.main.mine.MineFragment"
        )

        private var instance: MainActivity? = null

        /** The running main screen. */
        @JvmStatic
        fun getInstance(): MainActivity = instance!!
    }
}
