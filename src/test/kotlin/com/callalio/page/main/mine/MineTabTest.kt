/*
 * Opens the main activity's mine tab and the screens behind its entries, signed out or signed in,
 * against TestServer, and compares what they show with the server's store. entry taps the tab and
 * an entry, then returns the started activity through AppTest's open, and awaitTrue waits for the
 * screen's data. Tests that change account rows or tables copy or count them first and put them
 * back in finally, and tests that set the app.location system property clear it in finally, so
 * later tests see the same data and no location.
 */
package com.callalio.page.main.mine

import app.net.AppTest
import android.Manifest
import android.app.Activity
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.awaitTrue
import com.callalio.base.ZxxkApplication
import com.callalio.page.common.ConfirmDialog
import com.callalio.page.login.LoginByPasswordActivity
import app.model2.ArticleRecord
import com.callalio.page.main.mine.bean.AwardDialog
import com.callalio.page.main.mine.bean.BeanLotteryActivity
import com.callalio.page.main.mine.bean.MineBeanActivity
import com.callalio.page.main.mine.bean.MineLotteryLogActivity
import com.callalio.page.main.mine.download.AlreadyDownloadFragment
import com.callalio.page.main.mine.download.BatchDeleteActivity
import com.callalio.page.main.mine.download.MyDownloadActivity
import com.callalio.page.main.mine.download.NowDownloadFragment
import com.callalio.page.main.mine.history.MineHistoryActivity
import com.callalio.page.main.mine.order.MineOrderActivity
import com.callalio.page.main.mine.order.OrderInvestDetailActivity
import com.callalio.page.main.mine.order.OrderMonthDetailActivity
import com.callalio.page.resource.ResourceActivity
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.callalio.page.pay.PayActivity
import com.callalio.page.main.mine.bean.MineBeanLogActivity
import com.callalio.util.CacheUtils
import com.callalio.util.b.DownloadFileUtil
import com.google.gson.JsonObject
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import update.client.core.sdk.UpdateDialogActivity
import java.time.Duration

/** The mine tab (main_tab_3) and the screens its entries open, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /** The mine tab, shown by its tab button. */
    private fun mine(): View {
        // The tab's fragment is found by the tag "main_tab_3"; the !! fails if the click did not
        // add it.
        main.requireViewById<View>(R.id.main_tab_3).performClick()
        idle()
        return main.supportFragmentManager.findFragmentByTag("main_tab_3")!!.requireView()
    }

    /** The screen the mine tab's entry [id] opens. */
    private fun <T : Activity> entry(id: Int, type: Class<T>): T {
        // The tab is shown afresh for each entry, and the looper is drained so the start is
        // recorded before open looks for it.
        mine().findViewById<View>(id).performClick()
        idle()
        return open(type, main)
    }

    /**
     * click drains the looper after the click so its posted work, such as toasts and starts, has
     * run before the next check.
     */
    private fun Activity.click(id: Int) { requireViewById<View>(id).performClick(); idle() }
    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)

    /**
     * The account row of userId 1001 as held in the store's table: getAsJsonObject casts without
     * copying, so changes the screens make show here, and the finally blocks write old values back
     * through it.
     */
    private fun account(): JsonObject = server.store().table("mineAccounts")
        .map { it.asJsonObject }.first { it.get("userId").asInt == 1001 }

    /**
     * Measures and lays the list out at exactly 1080 by 4000, then gives the row bound at that
     * adapter position; the !! fails when the position has no view holder.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Depth-first search for the first view of type: a view of that type is returned, and any
     * other non-group throws on the ViewGroup cast, which runCatching turns into null. Only
     * ViewGroup children are searched, so below the root the type must itself be a ViewGroup, as
     * ListView and RecyclerView are; firstNotNullOf throws when no child yields one.
     */
    private fun <V : View> View.find(type: Class<V>): V = if (type.isInstance(this)) type.cast(this)!! else
        (this as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }
            .filterIsInstance<ViewGroup>().firstNotNullOf { runCatching { it.find(type) }.getOrNull() } }

    private fun ListView.pick(label: String) {
        // Finds the position whose adapter item equals the label, then clicks it with no view;
        // first() fails when the label is missing.
        val position = (0 until adapter.count).first { adapter.getItem(it) == label }
        performItemClick(null, position, position.toLong())
        idle()
    }

    @Test
    fun minePageShowsTheUserOrLeadsToLogin() {
        val out = mine()
        assertEquals("点击登录", out.findViewById<TextView>(R.id.mine_username).text.toString())
        out.findViewById<View>(R.id.mine_collect).performClick()
        idle()
        // peekNextStartedActivity leaves the intent queued; takeIf keeps the name only when it is
        // MineCollectionActivity, so a start of any other screen, such as a login, passes.
        assertNull("a logged-out entry opens no screen of its own", shadowOf(main).peekNextStartedActivity()
            ?.component?.className?.takeIf { it == MineCollectionActivity::class.java.name })
        logInAsTeacher()
        val page = mine()
        assertEquals("李老师", page.findViewById<TextView>(R.id.mine_username).text.toString())
        // The figures come from the server after the tab shows, so they are awaited; the collect
        // count reads with a space before 份.
        awaitTrue("the figures") { page.findViewById<TextView>(R.id.mine_stored_value).text == "12.5" }
        assertEquals("2 份", page.findViewById<TextView>(R.id.mine_collect_value).text.toString())
    }

    @Test
    fun textbookChosenIsSavedAndShownAgain() {
        logInAsTeacher()
        val textbook = entry(R.id.mine_resource_preference, MineTextBookActivity::class.java)
        awaitTrue("the textbook versions") { textbook.textBooksList.isNotEmpty() }
        // no saved setting: confirming without a volume is refused
        textbook.click(R.id.sure)
        assertTrue(ShadowToast.showedToast("请先选择课本"))
        // senior high school's first subject: open the first version, pick its second volume
        assertEquals(listOf("人教版", "统编版"), textbook.textBooksList.map { it.name })
        val versions = textbook.requireViewById<RecyclerView>(R.id.version_recycler)
        // Row 0 opens the first version; row 1 of its nested textbook list is the second volume.
        versions.row(0).performClick()
        idle()
        versions.row(0).findViewById<RecyclerView>(R.id.textbook_recycler).row(1).performClick()
        idle()
        textbook.requireViewById<View>(R.id.sure).performClick()
        awaitTrue("the setting to be saved") { textbook.isFinishing }
        // The chosen volume, id 1002, is saved on the server account and written into the cached
        // user_setting under its name.
        assertEquals(1002, account().getAsJsonObject("setting").get("textbookId").asInt)
        assertTrue(CacheUtils.getString("user_setting").contains("必修下册"))
        // shown again
        val again = entry(R.id.mine_resource_preference, MineTextBookActivity::class.java)
        awaitTrue("the textbook versions") { again.textBooksList.isNotEmpty() }
        // Opened again, the screen marks the saved volume.
        assertEquals("必修下册", again.selectedTextBookName)
        assertTrue(again.textBooksList[0].textbooks.first { it.id == 1002 }.isSelected)
        // a volume of another version takes the mark from it
        val shown = again.requireViewById<RecyclerView>(R.id.version_recycler)
        shown.row(1).performClick()
        idle()
        shown.row(1).findViewById<RecyclerView>(R.id.textbook_recycler).row(0).performClick()
        idle()
        // After the pick only one volume across all versions is marked.
        assertEquals(listOf(1011), again.textBooksList.flatMap { it.textbooks }.filter { it.isSelected }.map { it.id })
    }

    @Test
    fun profileShowsTheUserAndTheirServices() {
        logInAsTeacher()
        val info = entry(R.id.mine_info, MineInfoActivity::class.java)
        awaitTrue("the profile") { info.text(R.id.user_name_TV) == "李老师" }
        // The mobile number is shown masked in the middle.
        assertEquals("138 **** 0001", info.text(R.id.mobile_TV))
        assertEquals(listOf("学校资源服务"), info.businessList.map { it.name })
    }

    @Test
    fun assetsShowTheAmountsOfEachKind() {
        logInAsTeacher()
        val assets = entry(R.id.mine_assets, MineAssetsActivity::class.java)
        // The amounts arrive after the screen opens, so the first is awaited and the rest are read
        // after it.
        awaitTrue("the amounts") { assets.text(R.id.store_value_tv) == "12.5" }
        assertEquals("8", assets.text(R.id.normal_point_tv))
        assertEquals("2.5", assets.text(R.id.senior_point_tv))
        assertEquals("30", assets.text(R.id.cash_tv))
    }

    @Test
    fun cashListsItsRecordsAndIsExchangedWithAnSmsCode() {
        logInAsTeacher()
        val row = account()
        // A deep copy of the row and the capitalRecords count are kept so that finally can undo
        // the exchange.
        val before = row.deepCopy()
        val records = server.store().table("capitalRecords").size()
        try {
            val assets = entry(R.id.mine_assets, MineAssetsActivity::class.java)
            awaitTrue("the amounts") { assets.text(R.id.cash_tv) == "30" }
            assets.click(R.id.cash_cl)
            // The cash view is the fragment tagged "3"; its child fragments hold the two detail
            // tabs and the exchange tab.
            val tabs = assets.supportFragmentManager.findFragmentByTag("3")!!.childFragmentManager.fragments
            // The first two AssetsDetailFragments, in fragment-manager order, are income and
            // outlay.
            val (income, outlay) = tabs.filterIsInstance<AssetsDetailFragment>()
            awaitTrue("the income") { income.assetsDetail.map { it.tradeDec } == listOf("资料收益") }
            awaitTrue("the outlay") { outlay.assetsDetail.map { it.tradeDec } == listOf("兑换") }
            val exchange = tabs.filterIsInstance<AssetsExchangeFragment>().single()
            val view = exchange.requireView()
            view.findViewById<View>(R.id.exchange_btn).performClick()
            // An empty amount and a lone dot are refused before any code is asked for.
            assertTrue(ShadowToast.showedToast("兑换金额不能为空"))
            view.findViewById<EditText>(R.id.exchange_num_et).setText(".")
            view.findViewById<View>(R.id.exchange_btn).performClick()
            assertTrue(ShadowToast.showedToast("请输入正确的兑换金额"))
            // more than the cash is refused; the code is then used up, so a new one is sent
            listOf("100" to "兑换失败", "5" to "兑换成功").forEach { (amount, answer) ->
                view.findViewById<View>(R.id.send_code_btn).performClick()
                // A key longer than two characters shows the code request was answered; the code
                // typed is the last one the server sent to that number.
                awaitTrue("the code") { exchange.mCodeKey.length > 2 }
                view.findViewById<EditText>(R.id.exchange_num_et).setText(amount)
                view.findViewById<EditText>(R.id.code_et).setText(server.lastSmsCode("13800000001"))
                view.findViewById<View>(R.id.exchange_btn).performClick()
                awaitTrue(answer) { ShadowToast.showedToast(answer) }
            }
            // 30 less the 5 exchanged is 25; the refused 100 took nothing.
            assertEquals(25.0, account().get("rmbIncome").asDouble, 0.0)
        } finally {
            // Writes each saved property back onto the live row, then removes records past the
            // saved count from the end.
            before.entrySet().forEach { row.add(it.key, it.value) }
            server.store().table("capitalRecords").run { while (size() > records) remove(size() - 1) }
        }
    }

    @Test
    fun beanRecordsListTheChangesAndTheBalance() {
        logInAsTeacher()
        val beans = entry(R.id.mine_learn_bean, MineBeanActivity::class.java)
        beans.click(R.id.bean_aty_list)
        val log = open(MineBeanLogActivity::class.java, beans)
        awaitTrue("the records") { log.beanLogList.size == 2 }
        // Row 1 shows a change of -100 and the balance text after it.
        val row = log.requireViewById<RecyclerView>(R.id.beanlog_recycler).row(1)
        assertEquals("-100", row.findViewById<TextView>(R.id.beanlog_num_TV).text.toString())
        assertEquals("当前学豆115", row.findViewById<TextView>(R.id.beanlog_total_TV).text.toString())
    }

    @Test
    fun storedValueExchangedForBeansEntersTheRecords() {
        logInAsTeacher()
        val row = account()
        val before = row.deepCopy()
        val log = server.store().table("beanLog")
        try {
            val beans = entry(R.id.mine_learn_bean, MineBeanActivity::class.java)
            awaitTrue("the exchanges") { beans.exchangeList.isNotEmpty() }
            // The first exchange's button opens a ConfirmDialog; its yes button makes the
            // exchange.
            beans.requireViewById<RecyclerView>(R.id.task_exchange_recycler).row(0).findViewById<View>(R.id.exchange_goto_TV).performClick()
            idle()
            beans.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
                .requireView().findViewById<View>(R.id.dialog_confirm_yes).performClick()
            awaitTrue("the exchange") { ShadowToast.showedToast("兑换成功") }
            assertEquals(13.5, account().get("rmb").asDouble, 0.0)
            beans.click(R.id.bean_aty_list)
            val records = open(MineBeanLogActivity::class.java, beans)
            awaitTrue("the records") { records.beanLogList.size == 3 }
            // The newest record comes first in the list, with the exchange's remark and a count of
            // 20.
            assertEquals("兑换1元储值" to 20, records.beanLogList[0].let { it.remark to it.currentBeanCount })
        } finally {
            before.entrySet().forEach { row.add(it.key, it.value) }
            // The exchange's record is taken out as the first row of beanLog, where this cleanup
            // expects it.
            log.remove(0)
        }
    }

    private fun pickRegion(list: ListView, from: Activity) {
        // Province, city and district are picked in turn from the same list; the field shows them
        // joined by spaces.
        list.pick("北京市"); list.pick("北京市"); list.pick("东城区")
        assertEquals("北京市 北京市 东城区", from.text(R.id.address_tv))
    }

    @Test
    fun anAddressIsAddedWithItsRegionAndDeleted() {
        logInAsTeacher()
        // awaitRegions waits, in AppTest, for the regions the dialog lists.
        awaitRegions()
        val list = entry(R.id.mine_address, MineAddressActivity::class.java)
        assertTrue(list.addressList.isEmpty())
        list.click(R.id.manage_address_tv)
        val manage = open(AddressManageActivity::class.java, list)
        manage.type(R.id.phone_et, "13800000001")
        manage.type(R.id.address_detail_tv, "东四北大街1号")
        manage.click(R.id.address_tv)
        // The region dialog's ListView is found in its window.
        pickRegion(manage.dialog.window!!.decorView.find(ListView::class.java), manage)
        // no name: saving stays off; a short number is refused
        assertFalse(manage.requireViewById<View>(R.id.save_tv).isEnabled)
        manage.type(R.id.name_et, "李老师")
        manage.type(R.id.phone_et, "1380000")
        manage.click(R.id.save_tv)
        assertTrue(ShadowToast.showedToast("手机号不正确"))
        manage.type(R.id.phone_et, "13800000001")
        manage.click(R.id.save_tv)
        awaitTrue("the address to be saved") { manage.isFinishing }
        // The only stored address has the picked district and is the default.
        val saved = server.store().table("addresses").map { it.asJsonObject }.single()
        assertEquals("东城区", saved.get("countyName").asString)
        assertTrue(saved.get("isDefault").asBoolean)
        // the list reloads when shown again; long press, then delete
        opened.first { it.get() === list }.pause().resume()
        awaitTrue("the list") { list.addressList.size == 1 }
        // A long press shows typePopupWindow; the view with id type_textbook_layout in it deletes
        // the address.
        list.requireViewById<RecyclerView>(R.id.address_recycler).row(0).performLongClick()
        list.typePopupWindow!!.contentView.findViewById<View>(R.id.type_textbook_layout).performClick()
        awaitTrue("the address to be deleted") { list.addressList.isEmpty() }
        assertEquals(0, server.store().table("addresses").size())
        // located in a district the regions lack: its province and city are chosen, the district is left to pick
        System.setProperty("app.location", "39.9,116.4,北京市,北京市,朝阳区")
        val app = RuntimeEnvironment.getApplication()
        // Location permissions are granted and the GPS provider enabled so the screen can locate
        // the device.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        try {
            list.click(R.id.manage_address_tv)
            val located = open(AddressManageActivity::class.java, list)
            located.click(R.id.address_tv)
            val regions = located.dialog.window!!.decorView.find(ListView::class.java)
            // The dialog is awaited until it lists the city's districts, starting with 东城区, after
            // the located province and city were chosen.
            awaitTrue("the city's districts") { regions.adapter.getItem(0) == "东城区" }
        } finally {
            System.clearProperty("app.location")
        }
    }

    @Test
    fun aSchoolIsBoundThenOpenedWithItsRegistrationCode() {
        logInAsTeacher()
        awaitRegions()
        val school = entry(R.id.mine_school, MineSchoolBaseActivity::class.java)
        school.click(R.id.mine_school_bind)
        val bind = open(BindSchoolActivity::class.java, school)
        // Binding with no school chosen is refused.
        bind.click(R.id.bind_school_tv)
        assertTrue(ShadowToast.showedToast("请先选择学校"))
        bind.click(R.id.address_tv)
        pickRegion(bind.addressDialog.window!!.decorView.find(ListView::class.java), bind)
        // Picking the region makes the screen load that region's schools; the first one is then
        // chosen from the school dialog's list.
        awaitTrue("the schools") { bind.schoolList.isNotEmpty() }
        bind.click(R.id.school_tv)
        bind.schoolDialog.window!!.decorView.find(RecyclerView::class.java).row(0).performClick()
        idle()
        assertEquals("第一中学", bind.text(R.id.school_tv))
        bind.requireViewById<View>(R.id.bind_school_tv).performClick()
        awaitTrue("the binding") { bind.isFinishing }
        assertEquals(501, account().get("boundSchoolId").asInt)

        // the school page again: the bound school is opened with its code, where the device is
        System.setProperty("app.location", "39.9,116.4")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        try {
            val again = entry(R.id.mine_school, MineSchoolBaseActivity::class.java)
            // schoolInfo holds the bound school's id once the page has loaded it.
            awaitTrue("the bound school") { again.schoolInfo == 501 }
            again.click(R.id.mine_school_open)
            val open = open(MineSchoolOpenActivity::class.java, again)
            // An empty code is refused; the code is then set on the activity's code property
            // instead of typed.
            open.click(R.id.open_school_tv)
            assertTrue(ShadowToast.showedToast("请输入注册码。"))
            open.code = "482913"
            open.requireViewById<View>(R.id.open_school_tv).performClick()
            awaitTrue("the school to be opened") { open.isFinishing }
            assertTrue(ShadowToast.showedToast("学校开通成功。"))
            // Opening sets the account's schoolId to the bound school.
            assertEquals(501, account().get("schoolId").asInt)
        } finally {
            System.clearProperty("app.location")
        }
    }
    @Test
    fun vouchersListTheUsableOnesThenThePastOnes() {
        logInAsTeacher()
        val vouchers = entry(R.id.mine_voucher, MineVoucherActivity::class.java)
        // Two usable vouchers first; voucher_more adds the past one, giving itemTypes 2, 1, 3 in
        // that order.
        awaitTrue("the usable vouchers") { vouchers.voucherList.size == 2 }
        vouchers.click(R.id.voucher_more)
        awaitTrue("the past vouchers") { vouchers.voucherList.size == 3 }
        assertEquals(listOf(2, 1, 3), vouchers.voucherList.map { it.itemType })
    }

    @Test
    fun memberPlansAreShownAndJoiningGoesToPayment() {
        logInAsTeacher()
        val centre = entry(R.id.mine_member, MemberCenterActivity::class.java)
        val month = centre.supportFragmentManager.fragments.filterIsInstance<MonthMemberFragment>().single()
        awaitTrue("the plans") { month.seniorChargeList.isNotEmpty() }
        // The first plan row is laid out, then the join button is tapped; the payment screen is
        // awaited because it starts later than the click.
        month.requireView().findViewById<RecyclerView>(R.id.senior_recycler).row(0)
        month.requireView().findViewById<View>(R.id.t_vip_join).performClick()
        awaitTrue("the cashier") { shadowOf(centre).peekNextStartedActivity() != null }
        open(PayActivity::class.java, centre)
    }

    /** zhaoyan signs in (the password as the server holds it): the tests that change data use this account. */
    private fun logInAsStudent() {
        // The user row of userId 1003 gives the mobile and password typed in.
        val user = server.store().table("users").map { it.asJsonObject }.first { it.get("userId").asInt == 1003 }
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.type(R.id.login_password_username, user.get("mobile").asString)
        login.type(R.id.login_password_password, user.get("password").asString)
        login.requireViewById<View>(R.id.login_password_login).performClick()
        awaitTrue("the login") { login.isFinishing }
    }

    /**
     * Gives null while the row is not there yet, since row's !! throws, so awaitTrue can poll it.
     */
    private fun RecyclerView.text(position: Int, id: Int) =
        runCatching { row(position).findViewById<TextView>(id).text.toString() }.getOrNull()

    @Test
    fun historyIsGroupedByDay() {
        logInAsTeacher()
        val history = entry(R.id.mine_history, MineHistoryActivity::class.java)
        awaitTrue("the history") { history.historyDtos.isNotEmpty() }
        // Four entries over two days; the two of type 2 group 2 and 1 documents.
        assertEquals(listOf("今天", "今天", "昨天", "昨天"), history.historyDtos.map { it.date })
        assertEquals(listOf(2, 1), history.historyDtos.filter { it.type == 2 }.map { it.list.size })
        // a viewed document opens its detail
        history.requireViewById<RecyclerView>(R.id.rv_history).row(1).findViewById<RecyclerView>(R.id.rv_block).row(0).performClick()
        val detail = open(ResourceActivity::class.java, history)
        awaitTrue("the document") { detail.text(R.id.resource_title) == "高一语文月考试卷" }
    }

    @Test
    fun aCollectionCancelledOnItsDetailLeavesTheList() {
        // The collect row for user 1003 and document 501 is added to the store before that user
        // signs in.
        server.store().table("collects").add(JsonObject().apply { addProperty("userId", 1003); addProperty("documentId", 501) })
        logInAsStudent()
        // the tab counts what the list shows
        awaitTrue("the count") { mine().findViewById<TextView>(R.id.mine_collect_value).text == "1 份" }
        val list = entry(R.id.mine_collect, MineCollectionActivity::class.java)
        awaitTrue("the collection") { list.collectionList.map { it.title } == listOf("七年级数学期中试卷") }
        list.requireViewById<RecyclerView>(R.id.collect_recycler).row(0).performClick()
        idle()
        val detail = open(ResourceActivity::class.java, list)
        awaitTrue("the collected state") { detail.text(R.id.collect_TV) == "已收藏" }
        detail.click(R.id.collect_layout)
        awaitTrue("the collect to be cancelled") { detail.text(R.id.collect_TV) == "收藏" }
        // Resuming the list reloads it, and the cancelled document is gone.
        opened.first { it.get() === list }.pause().resume()
        awaitTrue("the list") { list.collectionList.isEmpty() }
    }

    @Test
    fun downloadedFilesAreListedAndBatchDeleted() {
        // the main screen binds the downloader's service, whose connection refreshes the download lists
        awaitTrue("the downloader's service") { DownloadFileUtil.isStorageReady() }
        // the downloader's own marker: files of completed downloads are found by their path
        val app = RuntimeEnvironment.getApplication()
        FileDownloadUtils.markConverted(app)
        FileDownloadUtils::class.java.getDeclaredField("filenameConverted").apply { isAccessible = true }.set(null, null)
        val dao = ZxxkApplication.instance.daoSession.downloadFileEntityDao
        // Two finished documents: each gets a file named [id]title.docx in download_zxxk with the
        // text x, and a dao row pointing at that path.
        val files = listOf(502L to "七年级数学单元测验", 503L to "七年级英语阅读练习").map { (id, title) ->
            File(app.getExternalFilesDir("download_zxxk"), "[$id]$title.docx").apply { writeText("x") }.also {
                dao.insertOrReplace(ArticleRecord(id, 0, title, "docx", "/files/$id", it.path, "4页", "80.0K", "doc", false, false, false, null, id))
            }
        }
        // one left partly downloaded: only the downloader's temp file exists
        val partial = File(app.getExternalFilesDir("download_zxxk"), "[504]七年级语文字词练习.docx")
        // Only the temp file that getTempPath names for the partial file is written; the final
        // file is not created.
        val temp = File(FileDownloadUtils.getTempPath(partial.path)).apply { writeText("x") }
        dao.insertOrReplace(ArticleRecord(504L, 0, "七年级语文字词练习", "docx", "/files/504", partial.path, "4页", "80.0K", "doc", false, false, false, null, 504L))
        logInAsTeacher()
        val downloads = entry(R.id.mine_download, MyDownloadActivity::class.java)
        val done = downloads.supportFragmentManager.fragments.filterIsInstance<AlreadyDownloadFragment>().single().requireView()
        // The finished tab counts 2 and the downloading tab counts 1.
        assertEquals("共2份", done.findViewById<TextView>(R.id.num_TV).text.toString())
        // 全部删除 in the downloading tab forgets the tasks and deletes the partial file; finished files stay
        val running = downloads.supportFragmentManager.fragments.filterIsInstance<NowDownloadFragment>().single().requireView()
        assertEquals("共1个", running.findViewById<TextView>(R.id.total_TV).text.toString())
        running.findViewById<View>(R.id.all_delete).performClick()
        // The latest dialog's confirm_button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        assertFalse(temp.exists())
        assertTrue(files.all { it.exists() })
        // The partial row is removed from the dao so the batch delete sees only the two finished
        // rows.
        dao.deleteByKey(504L)
        done.findViewById<View>(R.id.batch_delete_TV).performClick()
        val batch = open(BatchDeleteActivity::class.java, downloads)
        // the bar's select-all (each row has a select_IV too)
        (batch.requireViewById<View>(R.id.next_step).parent as View).findViewById<View>(R.id.select_IV).performClick()
        assertEquals("已选择2份", batch.text(R.id.select_num_TV))
        batch.click(R.id.next_step)
        // Deleting empties the dao and removes both files.
        assertTrue(dao.loadAll().isEmpty())
        assertFalse(files.any { it.exists() })
    }

    @Test
    fun ordersOfEachKindOpenTheirDetails() {
        // Two unpaid orders, status 0, of productType 1 and 2 for user 1003 are added before the
        // login.
        listOf(1 to "高级会员", 2 to "包月会员").forEach { (type, title) ->
            server.store().table("payOrders").add(JsonObject().apply {
                addProperty("orderNo", "T1003$type"); addProperty("userId", 1003); addProperty("productType", type)
                addProperty("productId", type); addProperty("subject", title); addProperty("price", 30.0)
                addProperty("money", 30.0); addProperty("status", 0); addProperty("channelName", "")
                addProperty("createTime", "2026-12-16 10:00:00")
            })
        }
        logInAsStudent()
        val orders = entry(R.id.mine_order, MineOrderActivity::class.java)
        // Each order tab is keyed by its order_type argument.
        val tabs = orders.supportFragmentManager.fragments.filterIsInstance<MineOrderFragment>()
            .associateBy { it.requireArguments().getInt("order_type") }
        listOf(1 to OrderInvestDetailActivity::class.java, 2 to OrderMonthDetailActivity::class.java).forEach { (type, screen) ->
            val list = tabs[type]!!.requireView().findViewById<RecyclerView>(R.id.order_recycler)
            // Type 1 opens OrderInvestDetailActivity and type 2 OrderMonthDetailActivity, each
            // showing its order as unpaid.
            awaitTrue("the orders") { list.text(0, R.id.title_TV) == if (type == 1) "高级会员" else "包月会员" }
            list.row(0).performClick()
            idle()
            val detail = open(screen, orders)
            awaitTrue("the order's state") { detail.text(R.id.status_TV) == "未支付" }
        }
    }

    @Test
    fun bonusShowsItsTotalIncomeAndExpense() {
        logInAsTeacher()
        val bonus = entry(R.id.mine_bonus, MineBonusActivity::class.java)
        // The total and the first income and expense rows are awaited, since they arrive after the
        // screen opens.
        awaitTrue("the total") { bonus.text(R.id.bonus_total_TV) == "15.0元" }
        val (income, expense) = bonus.supportFragmentManager.fragments.filterIsInstance<MineBonusFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.bonus_recycler) }
        awaitTrue("the income") { income.text(0, R.id.usable_num_TV) == "+5元" }
        awaitTrue("the expense") { expense.text(0, R.id.used_num_TV) == "10元" }
    }

    @Test
    fun aDrawStopsOnItsPrizeWhichEntersTheLog() {
        logInAsStudent()
        val beans = entry(R.id.mine_learn_bean, MineBeanActivity::class.java)
        beans.click(R.id.bean_lottery_IV)
        val lottery = open(BeanLotteryActivity::class.java, beans)
        // Eight prizes and one draw left before the draw.
        awaitTrue("the prizes") { lottery.prizeList.size == 8 && lottery.text(R.id.lottery_num) == "1" }
        lottery.click(R.id.id_draw_btn)
        awaitTrue("the result") { lottery.beanPrizeResult != null }
        // The draw's cost is taken at once: the balance text and the user's first beanLog row show
        // it.
        assertEquals("剩余0学豆", lottery.text(R.id.lottery_bean_num))
        assertEquals("抽奖 -20", server.store().table("beanLog").map { it.asJsonObject }.first { it["userId"].asInt == 1003 }
            .let { "${it["remark"].asString} ${it["num"].asInt}" })
        // The looper's clock is moved on ten seconds so delayed steps of the draw run and the
        // AwardDialog is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val award = lottery.supportFragmentManager.fragments.filterIsInstance<AwardDialog>().single().requireView()
        assertEquals("抽中了5学豆", award.findViewById<TextView>(R.id.dialog_sign_award).text.toString())
        // The dialog's goto button opens the lottery log, which lists the prize.
        award.findViewById<View>(R.id.dialog_sign_goto).performClick()
        idle()
        val log = open(MineLotteryLogActivity::class.java, lottery)
        awaitTrue("the log") { log.beanLogList.map { it.name } == listOf("5学豆") }
    }

    @Test
    fun theVersionCheckAsksTheServerForTheLatest() {
        mine().findViewById<View>(R.id.setting_iv).performClick()
        idle()
        val settings = open(MineSettingActivity::class.java, main)
        settings.click(R.id.mine_setting_about_us)
        val about = open(AboutActivity::class.java, settings)
        // The version shown is 1.0 and the server first reports no newer one.
        assertEquals("1.0", about.text(R.id.versionName))
        about.click(R.id.version_layout)
        awaitTrue("the answer") { ShadowToast.showedToast("当前已是最新版本") }
        // a newer client on the server: the checker's own prompt names it
        val latest = server.store().`object`("appVersion")
        // The server's appVersion object is raised to 2 and 2.0; finally sets it back to 1 and 1.0
        // so other tests see no update.
        latest.addProperty("versionCode", 2); latest.addProperty("versionName", "2.0")
        try {
            about.click(R.id.version_layout)
            awaitTrue("the prompt") { shadowOf(about).peekNextStartedActivity() != null }
            val prompt = open(UpdateDialogActivity::class.java, about)
            // The prompt's first content child is a TextView whose text names the new version.
            assertTrue((prompt.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.contains("2.0"))
        } finally {
            latest.addProperty("versionCode", 1); latest.addProperty("versionName", "1.0")
        }
    }
}
