/*
 * End-to-end Robolectric tests of the training module, entered from the main screen through
 * tapTrainingEntry and backed by the test server's store. Screens are driven by visible text.
 * views flattens a view tree, and find lays the tree out on a tall area and picks the first shown
 * TextView with the exact text. tap waits for that text, climbs to an ancestor with a click
 * listener, clicks it and idles. awaitOpen waits for a screen to start another, pauses the
 * starting screen and opens the new one. Tests then check server-side effects in the
 * trainStudyRecords and payOrders tables, and rows a test adds are removed in a finally block.
 */
package com.soldatix.training

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.AppTest
import app.net.awaitTrue
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.main.MainActivity
import com.callalio.page.main.mine.order.MineOrderActivity
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.soldatix.training.other.TrainingInviteWebHandle
import com.soldatix.client.R
import com.soldatix.pay.android.PaymentActivity
import com.soldatix.training.page.TrainingSearchActivity
import com.soldatix.training.page.buy.TrainingOrderActivity
import com.soldatix.training.page.course.TrainingCategoryActivity
import com.soldatix.training.page.course.TrainingCourseInfoActivity
import com.soldatix.training.page.course.TrainingResourceReadActivity
import com.soldatix.training.page.course.TrainingStudioActivity
import com.soldatix.training.page.home.HomeFragment
import com.soldatix.training.page.home.TrainingHomeActivity
import com.soldatix.training.page.home.TrainingOrderListFragment
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The training module from the app's start against the stand-in training API: the home opened
 * as the discover links open it, courses, reading, search, records and buying (which stays unpaid).
 */
@RunWith(RobolectricTestRunner::class)
class TrainingTest : AppTest() {
    /**
     * Depth-first: the view itself comes first, then each child's whole subtree, so every
     * descendant is in the list.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The shown text view reading [text] (with the id [id], if given) under [root] (laid out on a tall screen), or null. */
    private fun find(root: View, text: String, id: Int = 0): TextView? {
        // Measuring and laying out the whole tree on a 1080×6000 area makes RecyclerViews bind
        // rows well below a normal screen height, so those rows exist as children to search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
        // The text must match exactly. An id of 0 accepts any id, and a non-zero id restricts the
        // match to views with that id.
        return views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text && (id == 0 || it.id == id) }
    }

    private fun find(screen: Activity, text: String, id: Int = 0) = find(screen.window.decorView, text, id)

    /** Waits for [text] under [root] and taps the nearest clickable view holding it. */
    private fun tap(root: () -> View, text: String, id: Int = 0) {
        awaitTrue("\"$text\" shown") { find(root(), text, id) != null }
        // find runs again after the wait because the tree may have been rebuilt between the check
        // and the tap.
        var v: View = find(root(), text, id)!!
        // Climbs parents until one has a click listener. If the root is reached without one, the
        // cast of a non-View parent throws.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // Idling lets whatever the click posted, such as starting a screen, actually run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The lambda reads decorView on every poll rather than capturing it once.
     */
    private fun tap(screen: Activity, text: String, id: Int = 0) = tap({ screen.window.decorView }, text, id)

    /**
     * Dialogs live in their own window outside the activity's tree, so searching them starts from
     * the latest dialog's decor view.
     */
    private fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** The screen [from] starts, opened; [from] is paused, as the system pauses the screen it leaves. */
    private fun <T : Activity> awaitOpen(type: Class<T>, from: Activity): T {
        // peek leaves the intent queued so that open can still use it.
        awaitTrue("${type.simpleName} started") { shadowOf(from).peekNextStartedActivity() != null }
        // opened holds the activity controllers. The one driving from is paused, mirroring the
        // system pausing the screen being left.
        opened.first { it.get() === from }.pause()
        return open(type, from)
    }

    /** Whether the seed's learner (1006) has studied a leaf of [fileType] (read while a video's studies go on arriving). */
    private fun studied(fileType: Int) = runCatching {
        // Rows are matched on userId 1006 and the given fileType; 2 is used for a video and 3 for
        // a handout.
        server.store().table("trainStudyRecords").map { it.asJsonObject }.any { it["userId"].asInt == 1006 && it["fileType"].asInt == fileType }
    }.getOrDefault(false)

    private fun openHome(): TrainingHomeActivity {
        main.tapTrainingEntry()
        return open(TrainingHomeActivity::class.java, main)
    }


    @Test
    fun theHomeShowsItsCoursesAndLecturers() {
        val home = openHome()
        // Both blocks load by separate requests, so each is polled on its own.
        awaitTrue("the recommended courses") { find(home, "班级管理的十个细节") != null }
        awaitTrue("the lecturers") { find(home, "陈老师") != null }
    }

    @Test
    fun aSubCategoryNarrowsTheCoursesAndOneOpensItsDetail() {
        val home = openHome()
        tap(home, "学科教学")
        val category = awaitOpen(TrainingCategoryActivity::class.java, home)
        awaitTrue("the category's courses") { find(category, "高效课堂：语文阅读教学") != null }
        // The id restricts the tap to the sub-category chip, since the same word can appear on
        // other rows.
        tap(category, "数学", R.id.t_item_category_name_sub)
        // The first subject's course disappearing shows the list was refilled for the chosen
        // sub-category.
        awaitTrue("the sub-category's courses") { find(category, "高效课堂：语文阅读教学") == null }
        tap(category, "新教师入门：数学课堂设计")
        val info = awaitOpen(TrainingCourseInfoActivity::class.java, category)
        awaitTrue("the course's catalog") { find(info, "1.1 一节课的结构") != null }
        assertEquals("新教师入门：数学课堂设计", info.requireViewById<TextView>(R.id.course_name_TV).text.toString())
        // the related course of the same category, not the catalog's rows
        awaitTrue("the related course") { find(info, "高效课堂：语文阅读教学") != null }
        // No shown view may read exactly this text.
        assertNull(find(info, "null讲"))
    }

    @Test
    fun aHandoutChapterOpensInTheReaderAndALecturerInTheStudio() {
        val home = openHome()
        tap(home, "班级管理的十个细节")
        val info = awaitOpen(TrainingCourseInfoActivity::class.java, home)
        tap(info, "1.2 班级公约（讲义）")
        val read = awaitOpen(TrainingResourceReadActivity::class.java, info)
        // The indicator reads current page over total, so "1/2" is the first of the handout's two
        // pages.
        awaitTrue("the pages") { read.requireViewById<TextView>(R.id.dialog_view_pager_indicator).text == "1/2" }
        read.requireViewById<View>(R.id.catalog_LL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        awaitTrue("the catalog") { find(dialogRoot(), "2.1 家长会的准备") != null }

        // The home screen is still alive though paused, so it can be tapped again. The id keeps
        // the tap off other rows that name the same lecturer.
        tap(home, "陈老师", R.id.t_studio_title)   // the lecturers' row (a live course names him too)
        val studio = awaitOpen(TrainingStudioActivity::class.java, home)
        assertEquals("陈老师", studio.requireViewById<TextView>(R.id.t_studio_title).text.toString())
        awaitTrue("the lecturer's courses") { find(studio, "新教师入门：数学课堂设计") != null }
    }

    @Test
    fun searchByKeywordFindsTheCourse() {
        val home = openHome()
        home.requireViewById<View>(R.id.t_ll_search).performClick()
        val search = open(TrainingSearchActivity::class.java, home)
        awaitTrue("the hot tags") { find(search, "班级管理") != null }
        // Firing IME_ACTION_SEARCH on the box runs the search the keyboard's action key would.
        search.requireViewById<EditText>(R.id.t_search_box).run { setText("数学"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        awaitTrue("the result") { find(search, "新教师入门：数学课堂设计") != null }
        assertNull(find(search, "高效课堂：语文阅读教学"))
        // the result opens at the course's trial chapter
        tap(search, "新教师入门：数学课堂设计")
        // chapterBeanId on the opened course screen must be 50311, the chapter the search result
        // asks it to open at.
        assertEquals(50311L, awaitOpen(TrainingCourseInfoActivity::class.java, search).chapterBeanId)
    }

    @Test
    fun theGrowingTabNeedsALoginThenShowsTheStudiesAsLearningRecords() {
        val home = openHome()
        // While logged out, this tab starts the mobile login screen instead of switching.
        home.requireViewById<View>(R.id.t_growing).performClick()
        open(LoginByMobileActivity::class.java, home)

        logIn("13300000009", "learn66")   // a learner of its own: studying changes the records
        tap(home, "班级管理的十个细节")
        val info = awaitOpen(TrainingCourseInfoActivity::class.java, home)
        // Opening the course info is enough to record a video study. The wait reads the store
        // until such a row appears.
        awaitTrue("a video studied") { studied(2) }
        tap(info, "1.2 班级公约（讲义）")
        awaitOpen(TrainingResourceReadActivity::class.java, info)
        awaitTrue("a handout studied") { studied(3) }
        home.requireViewById<View>(R.id.t_growing).performClick()
        // the growing tab is added to the screen asynchronously
        // the record and the totals come by two requests
        awaitTrue("the learning record and one course learnt") {
            // All three must hold in one poll: the VIP intro icon exists, the course row is shown,
            // and the learned count reads 1.
            home.findViewById<View>(R.id.t_icon_school_vip_intro) != null && find(home, "班级管理的十个细节", R.id.t_course_title) != null &&
                home.findViewById<TextView>(R.id.t_tv_learning_count)?.text.toString() == "1"
        }
        home.requireViewById<View>(R.id.t_icon_school_vip_intro).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's acknowledge button must close it, which the next check confirms on the
        // latest dialog.
        dialogRoot().findViewById<View>(R.id.t_btn_i_know).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        // a record opens its course where its progress stands: the handout studied last
        tap(home, "班级管理的十个细节", R.id.t_course_title)
        // Because the handout was the last study, the record opens the reader, not the course info
        // screen.
        awaitOpen(TrainingResourceReadActivity::class.java, home)
    }

    @Test
    fun aLockedChapterAsksToBuyAndTheOrderStaysUnpaid() {
        logInAsTeacher()
        val home = openHome()
        tap(home, "学科教学")
        val category = awaitOpen(TrainingCategoryActivity::class.java, home)
        tap(category, "新教师入门：数学课堂设计")
        val info = awaitOpen(TrainingCourseInfoActivity::class.java, category)
        // A locked chapter opens a buy dialog instead of playing.
        tap(info, "1.2 提问的设计")
        // the order charges the price the buy dialog shows, the course's
        tap(::dialogRoot, "￥19.9 立即购买")
        val order = awaitOpen(TrainingOrderActivity::class.java, info)
        assertEquals("19.9元", order.requireViewById<TextView>(R.id.t_tv_order_price).text.toString())
        order.requireViewById<View>(R.id.t_pay_way_alipay).performClick()
        order.requireViewById<View>(R.id.t_btn_confirm_pay).performClick()
        // The order row is matched by productId 313, the course being bought.
        awaitTrue("the order") { server.store().table("payOrders").any { it.asJsonObject["productId"].asInt == 313 } }
        // the pay SDK's screen answers; Alipay isn't installed, so the order screen tells of a failure
        val payment = awaitOpen(PaymentActivity::class.java, order)
        awaitTrue("the payment's answer") { payment.isFinishing }
        // Robolectric does not route results between activities, so the payment screen's result
        // code and intent are handed to the order screen by hand.
        shadowOf(order).receiveResult(payment.intent, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("支付失败"))
        // last picks the newest matching row, since earlier tests may have left orders for the
        // same product.
        val placed = server.store().table("payOrders").last { it.asJsonObject["productId"].asInt == 313 }.asJsonObject
        assertEquals(0, placed["status"].asInt)
        // The money is compared as a double with a 0.001 tolerance.
        assertEquals(19.9, placed["money"].asDouble, 0.001)
    }

    @Test
    fun unpaidOrdersAreNotInTheOrderRecords() {
        logInAsTeacher()
        val home = openHome()
        home.requireViewById<View>(R.id.t_growing).performClick()
        // before the VIP offer has loaded, a tap only asks for it again
        awaitTrue("the VIP offer") {
            // singleOrNull gives null until exactly one HomeFragment is attached. The wait ends
            // only once its commodity has loaded.
            home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().singleOrNull()?.commodity != null
        }
        tap(home, "立即开通")
        val order = awaitOpen(TrainingOrderActivity::class.java, home)
        assertEquals("AI 课程 VIP（一年）", order.requireViewById<TextView>(R.id.t_tv_order_title).text.toString())
        // orders is the store's own array, so rows added or removed here are seen by the server.
        val orders = server.store().table("payOrders")
        val before = orders.size()
        order.requireViewById<View>(R.id.t_pay_way_wechat).performClick()
        order.requireViewById<View>(R.id.t_btn_confirm_pay).performClick()
        awaitTrue("the order") { orders.size() > before }
        val placed = orders.last().asJsonObject
        // The VIP order is recorded under productId 301 with status 0.
        assertEquals(301, placed["productId"].asInt)
        assertEquals(0, placed["status"].asInt)

        // eleven paid ones more: the list shows ten a page
        val extra = (1..11).map { n ->
            JsonObject().apply {
                // Every extra row belongs to the same user as the VIP order, with a distinct
                // orderNo and productId, 901 to 911, and status 1.
                addProperty("orderNo", "T90$n"); add("userId", placed["userId"]); addProperty("productType", 9)
                addProperty("productId", 900 + n); addProperty("subject", "培训课程$n"); addProperty("price", 9.9)
                addProperty("money", 9.9); addProperty("status", 1); addProperty("channelName", "")
                addProperty("createTime", "2026-12-16 10:00:00")
            }
        }
        extra.forEach { orders.add(it) }
        // The finally block removes the added rows even when an assertion fails, so later tests
        // see the table as before.
        try {
            home.requireViewById<View>(R.id.t_already_buy).performClick()
            val records = open(MineOrderActivity::class.java, home)
            // the training tab lists the user's paid orders only (other tests may have paid some)
            val paid = orders.count { it.asJsonObject.let { o -> o["userId"] == placed["userId"] && o["status"].asInt == 1 } }
            awaitTrue("the training orders") { find(records, "共${paid}个") != null }
            // The unpaid VIP order must not be listed.
            assertNull(find(records, "购买商品：AI 课程 VIP（一年）"))
            val list = records.supportFragmentManager.fragments.filterIsInstance<TrainingOrderListFragment>().single()
            val refresh = list.requireView().findViewById<SmartRefreshLayout>(R.id.t_refresh_record_list)
            // the second page fails once (an order the server can't read), then comes with the next load-more
            extra[0].remove("subject")
            // autoLoadMore returns true when it starts a load.
            assertTrue(refresh.autoLoadMore())
            awaitTrue("the failed page") { ShadowToast.getTextOfLatestToast()?.startsWith("服务器错误") == true }
            // After the failure the fragment's pageNum is back at 1, so the next load-more asks
            // for the same page again.
            awaitTrue("the page given back") { list.pageNum == 1 }
            extra[0].addProperty("subject", "培训课程1")
            assertTrue(refresh.autoLoadMore())
            // Two pages of ten are loaded at most. For example, 11 paid orders gives 11 rows, and
            // 25 gives 20.
            awaitTrue("the second page") { list.dataList.size == minOf(paid, 20) }
        } finally {
            // Each row is removed by equality, and the distinct orderNo values keep each removal
            // to its own row.
            extra.forEach { orders.remove(it) }
        }
    }

    @Test
    fun theInvitePageSharesThroughTheShareSheet() {
        logInAsTeacher()
        val home = openHome()
        home.requireViewById<View>(R.id.t_growing).performClick()
        // The invite row is polled both for existing and for being shown, as the tab is added
        // asynchronously.
        awaitTrue("the invite row") { home.findViewById<View>(R.id.ll_invite)?.isShown == true }
        home.requireViewById<View>(R.id.ll_invite).performClick()
        val web = open(WebSiteNoTitleActivity::class.java, home)
        // the page's script asks to share its invite picture
        val page = shadowOf(web.requireViewById<WebView>(R.id.platform)).getJavascriptInterface("Android")
        (page as TrainingInviteWebHandle.TrainingInviteJsInterface).inviteFriend("data:image/png;base64," + PNG)
        // the storage permission the manifest declares is granted: the sheet opens at once
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = dialogRoot()
        // Choosing a target in the sheet must close it, as the next check confirms.
        sheet.findViewById<View>(R.id.wechat_LL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
    }

    private companion object {
        /**
         * Base64 payload sent as the invite picture.
         */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
    }
}

/** Taps the discover feed's 培训 entry (its 常用入口 floor links the training home, targetType 170). */
internal fun MainActivity.tapTrainingEntry() {
    // Local depth-first flatten, the same walk as TrainingTest.views.
    fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
    var entry: View? = null
    awaitTrue("the training entry") {
        window.decorView.run {
            // A 1080×4000 layout makes the feed's RecyclerView bind floors far enough down to
            // reach the entries floor.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }
        // If the feed is not there yet this gives an empty list and the poll simply tries again.
        val floors = window.decorView.findViewById<RecyclerView>(R.id.discover_recycler)?.all().orEmpty()
        // The floor is picked by its title text, then its inner item_recycler holds the entry
        // rows.
        val entries = floors.firstOrNull { it.findViewById<TextView>(R.id.title_tv)?.text == "常用入口" }?.findViewById<RecyclerView>(R.id.item_recycler)
        // The entry is the first row with any TextView reading the training label anywhere in its
        // subtree.
        entry = entries?.let { r -> (0 until r.childCount).map { r.getChildAt(it) } }?.firstOrNull { row -> row.all().any { (it as? TextView)?.text == "培训" } }
        entry != null
    }
    // entry is set inside the poll, and the poll ends only once it is non-null.
    entry!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
