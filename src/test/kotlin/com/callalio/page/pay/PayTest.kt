/*
 * Drives the cashier end to end: each test reaches PayActivity through the member centre, a
 * document's detail or an H5 page's bridge, picks a pay way, and lets the pay SDK's
 * PaymentActivity run and hand its result back to the caller. openCashier and payWith advance
 * through real clicks and then wait for the screen those clicks started. finishPayment builds that
 * payment screen, waits for it to finish and delivers its result code and intent with
 * receiveResult. No way completes here, so the tests check the shown result text, toasts and the
 * order's status in the server's payOrders table.
 */
package com.callalio.page.pay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.net.AppTest
import app.net.await
import app.net.awaitTrue
import app.training.viewmodel.PayViewModel
import com.callalio.bean.CreateOrderBody
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.mine.MemberCenterActivity
import com.callalio.page.main.mine.MonthMemberFragment
import com.callalio.page.main.mine.order.OrderInvestDetailActivity
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.callalio.viewmodel.OrderViewModel
import com.soldatix.client.R
import com.soldatix.pay.android.CashierActivity
import com.soldatix.pay.android.Order
import com.soldatix.pay.android.PaymentActivity
import com.soldatix.pay.android.Yipay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Paying for an order against the stand-in server, signed in. No channel can take money here,
 * so every payment ends unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class PayTest : AppTest() {
    /**
     * Runs before every test, so each test starts signed in as a teacher.
     */
    @Before
    fun logIn() = logInAsTeacher()

    /**
     * Work posted to the main thread runs only when the looper is idled, so this is called after
     * clicks whose effects are read next.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Mine tab, member centre, the monthly plan's join button: the cashier for its new order. */
    private fun openCashier(): PayActivity {
        // Switches to the mine tab; the idle lets its fragment attach before the member entry is
        // looked up by id.
        main.requireViewById<View>(R.id.main_tab_3).performClick()
        idle()
        main.requireViewById<View>(R.id.mine_member).performClick()
        val centre = open(MemberCenterActivity::class.java, main)
        // The monthly plan page is found by type among the centre's fragments; first throws if no
        // such fragment was added.
        val month = centre.supportFragmentManager.fragments.first { it is MonthMemberFragment } as MonthMemberFragment
        // Waits for the server's plan list so that the join click acts on loaded plans.
        awaitTrue("the monthly plans") { month.seniorChargeList.isNotEmpty() }
        month.requireView().findViewById<View>(R.id.t_vip_join).performClick()
        // The cashier starts after an asynchronous step, so the test polls for a queued activity
        // instead of checking at once.
        awaitTrue("the cashier") { shadowOf(centre).peekNextStartedActivity() != null }
        val pay = open(PayActivity::class.java, centre)
        // Three pay ways are listed in this setup; the tests below use rows 0 and 1 of them.
        awaitTrue("the pay ways") { pay.payWays.size == 3 }
        return pay
    }

    /**
     * requireViewById throws if the id is missing from the current layout, which fails the test at
     * that read.
     */
    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** Chooses the pay way in [row] and confirms; returns the screen the pay SDK starts. */
    private fun PayActivity.payWith(row: Int): Intent {
        val recycler = requireViewById<RecyclerView>(R.id.pay_way_recycler)
        // A RecyclerView binds rows only after layout, so the row's holder is awaited before the
        // click; the !! below relies on this wait.
        awaitTrue("the pay way rows") { recycler.findViewHolderForAdapterPosition(row) != null }
        recycler.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The confirm is pressed after a row is selected, so it pays with the chosen row's way.
        requireViewById<View>(R.id.sure_button).performClick()
        awaitTrue("the payment screen") { shadowOf(this).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off the queue, unlike peek, so a later payWith on
        // the same cashier waits for a fresh start.
        return shadowOf(this).nextStartedActivity
    }

    /** Runs the payment screen the SDK started, [leave]s it and hands its answer back to [caller]. */
    private fun finishPayment(caller: Activity, started: Intent, leave: (PaymentActivity) -> Unit = {}) {
        // Builds the started payment screen from its intent and runs it through setup; it is added
        // to opened along with the other screens.
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started).setup().also { opened.add(it) }.get()
        // The default leave does nothing, so the screen finishes by itself; a caller can inspect
        // its page or press back first.
        leave(payment)
        // Polls until the payment screen is finishing, at which point its result code and intent
        // are set.
        awaitTrue("the payment's answer") { payment.isFinishing }
        // Hands that result to caller keyed by the same intent as the start, as if the payment
        // screen had returned normally.
        shadowOf(caller).receiveResult(started, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        // Runs the caller's result handling, which may post work, before the test reads the result
        // views.
        idle()
    }

    @Test
    fun wechatPayOnADeviceWithoutWechatLeavesTheOrderUnpaid() {
        val pay = openCashier()
        // The plan's list price before any deduction.
        assertEquals("¥30.00", pay.text(R.id.pay_price_TV))
        // Row 0 is the WeChat way, as the started entry activity below shows.
        val started = pay.payWith(0)
        // the server's voucher is taken off; beans only when switched on
        assertEquals("¥28.00", pay.text(R.id.pay_amount_TV))
        // The SDK routes WeChat through the app's wxapi entry activity, so that class is what
        // payWith returns.
        assertEquals("com.soldatix.client.wxapi.WXPayEntryActivity", started.component!!.className)
        finishPayment(pay, started)
        assertEquals("支付客户端未安装：微信未安装", pay.text(R.id.pay_result_TV))
        assertTrue(ShadowToast.showedToast("支付客户端未安装"))
        // The cashier stays open after a failed payment, so another way can be tried on it, as the
        // document test does.
        assertFalse(pay.isFinishing)
    }

    @Test
    fun afterAFailedAlipayPaymentTheOrderReadsBackUnpaid() {
        val pay = openCashier()
        // With beans switched on, the total drops from 28.00 to 27.00, on top of the voucher.
        pay.requireViewById<Switch>(R.id.bean_switch).isChecked = true
        assertEquals("¥27.00", pay.text(R.id.pay_amount_TV))
        // Row 1 is the Alipay way.
        finishPayment(pay, pay.payWith(1))
        assertEquals("支付失败：支付宝未安装", pay.text(R.id.pay_result_TV))
        // The order number comes from the cashier's own intent extra; the !! fails the test if
        // that extra is missing.
        OrderInvestDetailActivity.start(pay, pay.intent.getStringExtra("orderNo")!!)
        val detail = open(OrderInvestDetailActivity::class.java, pay)
        // The detail loads the order from the server, so the test waits for the state text rather
        // than reading it at once.
        awaitTrue("the order's state") { detail.text(R.id.status_TV) == "未支付" }
        // The recorded amount is the 27.00 total with beans, not the 30.00 list price.
        assertEquals("27.00储值", detail.text(R.id.money_TV))
    }

    @Test
    fun aPaidDocumentsCashierShowsItsPriceAndItsWaysEndUnpaid() {
        ResourceActivity.start(main, 502, 3)
        val detail = open(ResourceActivity::class.java, main)
        // The buy click works from the loaded document info, so the test waits for it first.
        awaitTrue("the document's detail") { detail.documentInfoBean != null }
        detail.requireViewById<View>(R.id.normal_price).performClick()
        awaitTrue("the cashier") { shadowOf(detail).peekNextStartedActivity() != null }
        val pay = open(PayActivity::class.java, detail)
        awaitTrue("the pay ways") { pay.payWays.size == 3 }
        // This cashier shows the document's 3.00, not the 30.00 of the monthly plan in the other
        // tests.
        assertEquals("¥3.00", pay.text(R.id.pay_price_TV))
        // Both ways are tried on one cashier; each payWith takes its intent off the queue, so the
        // second call waits for a new start.
        finishPayment(pay, pay.payWith(0))
        assertEquals("支付客户端未安装：微信未安装", pay.text(R.id.pay_result_TV))
        finishPayment(pay, pay.payWith(1))
        assertEquals("支付失败：支付宝未安装", pay.text(R.id.pay_result_TV))
        // Reads the order straight from the server's store; single fails if no row or more than
        // one row has this order number.
        val order = server.store().table("payOrders").map { it.asJsonObject }.single { it["orderNo"].asString == pay.thisOrderNo }
        // The stored status stays 0 after both failed ways.
        assertEquals(0, order["status"].asInt)
        // The document is still unbought, so the detail refuses the download with a toast.
        detail.requireViewById<View>(R.id.download_button).performClick()
        awaitTrue("the download refused") { ShadowToast.showedToast("该资料需购买后下载") }
    }

    /** An H5 page hands the app a server order without a channel: the pay SDK's cashier offers its ways. */
    @Test
    fun theSdkCashiersOtherWaysEndUnpaid() {
        // the page's order, placed on the stand-in server; the page is opened from an activity pop-up
        val orders = OrderViewModel()
        // The call and the awaited value share the name createOrder: one sends the request, the
        // other holds the answer that await waits on.
        orders.createOrder(CreateOrderBody(3, null, 501, 1))
        val orderNo = await(orders.createOrder, "the order").data!!.orderNo!!
        (main.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireView().findViewById<View>(R.id.dialog_iv).performClick()
        // The pop-up's image click opens the H5 page in WebSiteNoTitleActivity.
        val web = open(WebSiteNoTitleActivity::class.java, main)
        // The bridge object is taken from the WebView under the name androidInterface, so
        // callAppPay runs just as the page's script would call it.
        val bridge = shadowOf(web.requireViewById<WebView>(R.id.platform)).getJavascriptInterface("androidInterface") as WebSiteNoTitleActivity.JsInterface
        // The cashier's five way buttons in screen order; the loop uses only the last three.
        val ways = listOf(R.id.yipay_cashier_wx, R.id.yipay_cashier_alipay, R.id.yipay_cashier_qpay, R.id.yipay_cashier_bfb, R.id.yipay_cashier_yeepay)
        // QQ isn't installed, Baidu wallet's SDK isn't in the app, Yeepay's page takes no payment and is left
        for ((way, answer) in listOf(ways[2] to "invalid QQ未安装", ways[3] to "fail 不支持该渠道: bfb。", ways[4] to "cancel ")) {
            // The order carries no channel, so the SDK opens its own cashier; an amount of 500 in
            // hundredths shows as ¥5.00.
            bridge.callAppPay("{\"cashierOrder\":{\"order_no\":\"$orderNo\",\"amount\":500,\"subject\":\"试卷\"}}")
            awaitTrue("the cashier") { shadowOf(web).peekNextStartedActivity() != null }
            // A fresh cashier is opened on each pass, because the previous one finished.
            val cashier = open(CashierActivity::class.java, web)
            // The amount and all five labels are joined into one string, so a single assert checks
            // the whole screen.
            assertEquals("¥5.00 微信支付 支付宝 QQ钱包 百度钱包 易宝支付", (listOf(R.id.yipay_cashier_amount) + ways).joinToString(" ") { cashier.text(it) })
            cashier.requireViewById<View>(way).performClick()
            awaitTrue("the payment screen") { shadowOf(cashier).peekNextStartedActivity() != null }
            // nextStartedActivity takes this pass's payment intent off the queue before the
            // payment screen is built from it.
            finishPayment(cashier, shadowOf(cashier).nextStartedActivity) {
                // Only the Yeepay pass has a page to inspect and leave; the other two ways finish
                // on their own.
                if (way != ways[4]) return@finishPayment
                val page = shadowOf(it.requireViewById<WebView>(R.id.pingpp_webView)).lastLoadedUrl
                // The page loads the server's pay request path, with the order number passed as
                // data.
                assertEquals(server.url() + "/paymobile/api/pay/request?merchantaccount=10000000001&encryptkey=&data=$orderNo", page)
                // Backing out of the page ends this way with cancel.
                it.onBackPressed()
            }
            // The cashier finishes once it has passed the payment's answer on.
            assertTrue(cashier.isFinishing)
            // pay_result and extra_msg are joined by one space, matching the expected answers in
            // the loop.
            assertEquals(answer, shadowOf(cashier).resultIntent.run { getStringExtra("pay_result") + " " + getStringExtra("extra_msg") })
        }
        // The page's order is still stored with status 0 after all three ways.
        val order = server.store().table("payOrders").map { it.asJsonObject }.single { it["orderNo"].asString == orderNo }
        assertEquals(0, order["status"].asInt)
    }

    @Test
    fun aTrainingOrderComesWithItsChannelAndGoesStraightToPayment() {
        // Unlike the cashier flows, this order is created together with its channel, alipay_app.
        val payViewModel = PayViewModel()
        payViewModel.createOrder(301, "alipay_app")
        val order = await(payViewModel.orderData, "the training order").data!!.data!!
        // The amount comes back as a Long: 9900 for id 301.
        assertEquals(9900L, order.amount)
        // The order already names a channel, so pay skips the cashier and the next screen is
        // PaymentActivity itself.
        Yipay.pay(main, order)
        awaitTrue("the payment screen") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(PaymentActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnknownOrderHasNoStateToReadBack() {
        val orders = OrderViewModel()
        orders.loadPaymentInfo("no-such-order")
        // The lookup of an unknown order number answers with a failure, so isSuccess is false.
        assertFalse(await(orders.paymentInfo, "the answer").isSuccess)
    }
}
