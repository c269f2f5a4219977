package com.callalio.page.main.mine

import app.net.AppTest
import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.awaitTrue
import app.model2.SyncRecord
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.mine.bean.MineBeanLogActivity
import com.callalio.util.CacheUtils
import com.google.gson.JsonObject
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The mine tab's screens, opened from the main screen the app starts to, against the stand-in
 * server: textbook preference, profile, school binding and opening, assets, bean records and
 * shipping addresses.
 */
@RunWith(RobolectricTestRunner::class)
class MineTabTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun logInAsTeacher() {
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.requireViewById<EditText>(R.id.login_password_username).setText("13800000001")
        login.requireViewById<EditText>(R.id.login_password_password).setText("teach123")
        login.requireViewById<View>(R.id.login_password_login).performClick()
        awaitTrue("the login to finish") { login.isFinishing }
    }

    /** The teacher's row of the stand-in's mine accounts. */
    private fun account(): JsonObject = server.store().table("mineAccounts")
        .map { it.asJsonObject }.first { it.get("userId").asInt == 1001 }

    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun textbookChosenIsSavedAndShownAgain() {
        logInAsTeacher()
        MineTextBookActivity.start(main)
        val textbook = open(MineTextBookActivity::class.java, main)
        // no saved setting: senior high school and its first subject, whose versions load
        awaitTrue("the textbook versions") { textbook.textBooksList.isNotEmpty() }
        assertEquals(4, textbook.selectedDepartmentId)
        assertEquals(listOf("人教版", "统编版"), textbook.textBooksList.map { it.name })
        // open the first version and pick its second volume
        val versions = textbook.requireViewById<RecyclerView>(R.id.version_recycler)
        versions.row(0).performClick()
        idle()
        val volumes = versions.row(0).findViewById<RecyclerView>(R.id.textbook_recycler)
        volumes.row(1).performClick()
        idle()
        assertEquals(1002, textbook.selectedTextBookId)
        textbook.requireViewById<View>(R.id.sure).performClick()
        awaitTrue("the setting to be saved") { textbook.isFinishing }
        assertEquals(1002, account().getAsJsonObject("setting").get("textbookId").asInt)
        assertTrue(CacheUtils.getString("user_setting").contains("必修下册"))

        // shown again: the saved stage, subject and volume are the selected ones
        MineTextBookActivity.start(main)
        val again = open(MineTextBookActivity::class.java, main)
        awaitTrue("the textbook versions") { again.textBooksList.isNotEmpty() }
        assertEquals(1002, again.selectedTextBookId)
        assertEquals("必修下册", again.selectedTextBookName)
        assertTrue(again.textBooksList[0].textbooks.first { it.id == 1002 }.isSelected)
    }

    @Test
    fun confirmingWithoutAVolumeIsRefused() {
        MineTextBookActivity.start(main)
        val textbook = open(MineTextBookActivity::class.java, main)
        awaitTrue("the textbook versions") { textbook.textBooksList.isNotEmpty() }
        textbook.requireViewById<View>(R.id.sure).performClick()
        idle()
        assertEquals("请先选择课本", ShadowToast.getTextOfLatestToast())
        assertFalse(textbook.isFinishing)
    }

    @Test
    fun profileShowsTheUserAndTheirServices() {
        logInAsTeacher()
        main.startActivity(Intent(main, MineInfoActivity::class.java))
        val info = open(MineInfoActivity::class.java, main)
        awaitTrue("the profile") { info.requireViewById<TextView>(R.id.user_name_TV).text == "李老师" }
        assertEquals("138 **** 0001", info.requireViewById<TextView>(R.id.mobile_TV).text.toString())
        assertEquals(listOf("学校资源服务"), info.businessList.map { it.name })
        assertEquals(View.VISIBLE, info.requireViewById<View>(R.id.business_service_recycler).visibility)
    }

    @Test
    fun assetsShowTheAmountsOfEachKind() {
        logInAsTeacher()
        main.startActivity(Intent(main, MineAssetsActivity::class.java))
        val assets = open(MineAssetsActivity::class.java, main)
        awaitTrue("the amounts") { assets.requireViewById<TextView>(R.id.store_value_tv).text == "12.5" }
        assertEquals("8", assets.requireViewById<TextView>(R.id.normal_point_tv).text)
        assertEquals("2.5", assets.requireViewById<TextView>(R.id.senior_point_tv).text)
        assertEquals("30", assets.requireViewById<TextView>(R.id.cash_tv).text)
        // the normal-points tab
        assets.requireViewById<View>(R.id.normal_point_cl).performClick()
        idle()
        assertEquals(1, assets.viewModel.count)
    }

    /** The regions the app keeps in its database (written there from the server's area list). */
    private fun storeRegions() {
        val dao = ZxxkApplication.instance.daoSession.addressEntityDao
        dao.insertOrReplace(SyncRecord(11L, null, "PROVINCE", "北京市", "0", "北京"))
        dao.insertOrReplace(SyncRecord(31L, null, "PROVINCE", "上海市", "0", "上海"))
        dao.insertOrReplace(SyncRecord(1101L, null, "CITY", "北京市", "11", "北京"))
        dao.insertOrReplace(SyncRecord(110101L, null, "COUNTY", "东城区", "1101", "东城"))
        dao.insertOrReplace(SyncRecord(110102L, null, "COUNTY", "西城区", "1101", "西城"))
    }

    private fun ListView.pick(label: String) {
        val position = (0 until adapter.count).first { adapter.getItem(it) == label }
        performItemClick(null, position, position.toLong())
        idle()
    }

    private fun View.listView(): ListView = if (this is ListView) this else
        (this as ViewGroup).let { group -> (0 until group.childCount).map { group.getChildAt(it) }
            .filter { it is ViewGroup }.firstNotNullOf { runCatching { it.listView() }.getOrNull() } }

    @Test
    fun anAddressIsAddedWithItsRegionAndDeleted() {
        logInAsTeacher()
        storeRegions()
        server.store().table("addresses").let { while (it.size() > 0) it.remove(0) }
        MineAddressActivity.start(main)
        val list = open(MineAddressActivity::class.java, main)
        idle()
        assertTrue(list.addressList.isEmpty())
        list.requireViewById<View>(R.id.manage_address_tv).performClick()
        val manage = open(AddressManageActivity::class.java, list)
        manage.requireViewById<EditText>(R.id.name_et).setText("李老师")
        manage.requireViewById<EditText>(R.id.phone_et).setText("13800000001")
        manage.requireViewById<EditText>(R.id.address_detail_tv).setText("东四北大街1号")
        // the region picker: province, city, county
        manage.requireViewById<View>(R.id.address_tv).performClick()
        idle()
        val regions = manage.dialog.window!!.decorView.listView()
        regions.pick("北京市")
        regions.pick("北京市")
        regions.pick("东城区")
        assertEquals("北京市 北京市 东城区", manage.requireViewById<TextView>(R.id.address_tv).text.toString())
        assertTrue(manage.requireViewById<View>(R.id.save_tv).isEnabled)
        manage.requireViewById<View>(R.id.save_tv).performClick()
        awaitTrue("the address to be saved") { manage.isFinishing }
        val saved = server.store().table("addresses").map { it.asJsonObject }.single()
        assertEquals("东城区", saved.get("countyName").asString)
        assertTrue(saved.get("isDefault").asBoolean)

        // back on the list, which reloads when shown again
        opened.first { it.get() === list }.pause().resume()
        awaitTrue("the list") { list.addressList.size == 1 }
        assertEquals("北京市北京市东城区东四北大街1号", list.addressList[0].let { it.provinceName + it.cityName + it.countyName + it.fullAddress })
        // long press, then the delete entry of the pop-up
        val rows = list.requireViewById<RecyclerView>(R.id.address_recycler)
        rows.row(0).performLongClick()
        list.typePopupWindow!!.contentView.findViewById<View>(R.id.type_textbook_layout).performClick()
        awaitTrue("the address to be deleted") { list.addressList.isEmpty() }
        assertEquals(0, server.store().table("addresses").size())
    }

    @Test
    fun aWrongPhoneNumberIsRefused() {
        logInAsTeacher()
        storeRegions()
        AddressManageActivity.start(main, false)
        val manage = open(AddressManageActivity::class.java, main)
        manage.requireViewById<EditText>(R.id.name_et).setText("李老师")
        manage.requireViewById<EditText>(R.id.phone_et).setText("1380000")
        manage.requireViewById<EditText>(R.id.address_detail_tv).setText("东四北大街1号")
        manage.configAddress(SyncRecord(11L, null, "PROVINCE", "北京市", "0", null),
            SyncRecord(1101L, null, "CITY", "北京市", "11", null),
            SyncRecord(110101L, null, "COUNTY", "东城区", "1101", null))
        manage.requireViewById<View>(R.id.save_tv).performClick()
        idle()
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast())
        assertFalse(manage.isFinishing)
    }

    @Test
    fun aSchoolIsOpenedWithItsRegistrationCode() {
        logInAsTeacher()
        // the device has a location fix and the app may use it
        System.setProperty("app.location", "39.9,116.4")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        try {
            MineSchoolOpenActivity.start(main, 1, 3001)
            val open = open(MineSchoolOpenActivity::class.java, main)
            // no code typed: refused before anything is sent
            open.requireViewById<View>(R.id.open_school_tv).performClick()
            idle()
            assertEquals("请输入注册码。", ShadowToast.getTextOfLatestToast())
            open.code = "482913"
            open.requireViewById<View>(R.id.open_school_tv).performClick()
            awaitTrue("the school to be opened") { open.isFinishing }
            assertEquals("学校开通成功。", ShadowToast.getTextOfLatestToast())
            assertEquals(3001, account().get("schoolId").asInt)
        } finally {
            System.clearProperty("app.location")
        }
    }

    private fun View.recycler(): RecyclerView = if (this is RecyclerView) this else
        (this as ViewGroup).let { group -> (0 until group.childCount).map { group.getChildAt(it) }
            .filter { it is ViewGroup }.firstNotNullOf { runCatching { it.recycler() }.getOrNull() } }

    @Test
    fun aSchoolOfTheChosenRegionIsBound() {
        logInAsTeacher()
        storeRegions()
        BindSchoolActivity.start(main, 1)
        val bind = open(BindSchoolActivity::class.java, main)
        // no school chosen yet
        bind.requireViewById<View>(R.id.bind_school_tv).performClick()
        idle()
        assertEquals("请先选择学校", ShadowToast.getTextOfLatestToast())
        // the region, then the schools of its province
        bind.requireViewById<View>(R.id.address_tv).performClick()
        idle()
        val regions = bind.addressDialog.window!!.decorView.listView()
        regions.pick("北京市")
        regions.pick("北京市")
        regions.pick("东城区")
        assertEquals("北京市 北京市 东城区", bind.requireViewById<TextView>(R.id.address_tv).text.toString())
        awaitTrue("the schools") { bind.schoolList.isNotEmpty() }
        assertEquals(listOf("第一中学", "第二中学"), bind.schoolList.map { it.schoolName })
        bind.requireViewById<View>(R.id.school_tv).performClick()
        idle()
        bind.schoolDialog.window!!.decorView.recycler().row(0).performClick()
        idle()
        assertEquals("第一中学", bind.requireViewById<TextView>(R.id.school_tv).text.toString())
        bind.requireViewById<View>(R.id.bind_school_tv).performClick()
        awaitTrue("the binding") { bind.isFinishing }
        assertEquals(501, account().get("boundSchoolId").asInt)
    }

    @Test
    fun beanRecordsListTheChangesAndTheBalance() {
        logInAsTeacher()
        main.startActivity(Intent(main, MineBeanLogActivity::class.java))
        val log = open(MineBeanLogActivity::class.java, main)
        awaitTrue("the records") { log.beanLogList.size == 2 }
        val row = log.requireViewById<RecyclerView>(R.id.beanlog_recycler).row(1)
        assertEquals("-100", row.findViewById<TextView>(R.id.beanlog_num_TV).text.toString())
        assertEquals("当前学豆115", row.findViewById<TextView>(R.id.beanlog_total_TV).text.toString())
        assertEquals(2, log.pageIndex)
    }
}
