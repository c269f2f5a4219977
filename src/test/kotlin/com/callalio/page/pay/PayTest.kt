package com.callalio.page.pay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.TestServer
import app.net.await
import app.net.awaitTrue
import app.training.viewmodel.PayViewModel
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CreateOrderBody
import com.callalio.bean.MonthProduct
import com.callalio.bean.Privilege
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.util.CacheUtils
import com.callalio.viewmodel.OrderViewModel
import com.soldatix.client.R
import com.soldatix.pay.android.CashierActivity
import com.soldatix.pay.android.Order
import com.soldatix.pay.android.PaymentActivity
import com.soldatix.pay.android.Yipay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Paying for an order against the stand-in server. The screens that open the cashier (member
 * centre, resource, training) belong to other areas; here the order is created through the same
 * view model and the cashier is opened through its own companion functions from the main screen.
 * No channel can take money here, so every payment ends unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class PayTest {
    private lateinit var main: MainActivity
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startAppAndLogIn() {
        TestServer.start()
        CacheUtils.putBoolean("user_agree", true)
        CacheUtils.putInt("agree_version", 1)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        awaitTrue("the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        main = open(MainActivity::class.java, launcher)
        if (!ZxxkApplication.isLogin()) {
            LoginByPasswordActivity.start(main)
            val login = open(LoginByPasswordActivity::class.java, main)
            login.requireViewById<EditText>(R.id.login_password_username).setText("13800000001")
            login.requireViewById<EditText>(R.id.login_password_password).setText("teach123")
            login.requireViewById<View>(R.id.login_password_login).performClick()
            awaitTrue("the login") { login.isFinishing }
        }
    }

    @After
    fun closeScreens() {
        opened.asReversed().forEach { it.pause().stop().destroy() }
    }

    private fun <T : Activity> open(type: Class<T>, from: Activity): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()
    }

    private fun createOrder(body: CreateOrderBody): String {
        val orders = OrderViewModel()
        orders.createOrder(body)
        return await(orders.createOrder, "the order").data!!.orderNo!!
    }

    /** Opens the cashier for a month-member order, as the member centre does once it is created. */
    private fun openCashier(): Pair<PayActivity, String> {
        val body = CreateOrderBody(2, 11, null, null, privilege = Privilege(activityId = null))
        val orderNo = createOrder(body)
        PayActivity.startPay(main, body, MonthProduct(id = 11, name = "月度会员", price = 30.0), orderNo)
        val pay = open(PayActivity::class.java, main)
        awaitTrue("the pay ways") { pay.payWays.size == 3 }
        return pay to orderNo
    }

    private fun PayActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** Chooses the pay way in [row] and confirms; returns the screen the pay SDK starts. */
    private fun PayActivity.payWith(row: Int): Intent {
        val recycler = requireViewById<RecyclerView>(R.id.pay_way_recycler)
        awaitTrue("the pay way rows") { recycler.findViewHolderForAdapterPosition(row) != null }
        recycler.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        requireViewById<View>(R.id.sure_button).performClick()
        awaitTrue("the payment screen") { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    /** Runs the payment screen the SDK started and hands its answer back to [caller]. */
    private fun finishPayment(caller: Activity, started: Intent): PaymentActivity {
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started).setup().also { opened.add(it) }.get()
        awaitTrue("the payment's answer") { payment.isFinishing }
        shadowOf(caller).receiveResult(started, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        return payment
    }

    @Test
    fun wechatPayOnADeviceWithoutWechatLeavesTheOrderUnpaid() {
        val (pay, _) = openCashier()
        assertEquals("¥30.00", pay.text(R.id.pay_price_TV))
        assertEquals(View.VISIBLE, pay.requireViewById<View>(R.id.voucher_layout).visibility)
        val started = pay.payWith(0)
        // the server's voucher is taken off; beans only when switched on
        assertEquals("¥28.00", pay.text(R.id.pay_amount_TV))
        assertEquals("com.soldatix.client.wxapi.WXPayEntryActivity", started.component!!.className)
        val payment = finishPayment(pay, started)
        assertEquals("invalid", shadowOf(payment).resultIntent.getStringExtra("pay_result"))
        assertEquals("支付客户端未安装：微信未安装", pay.text(R.id.pay_result_TV))
        assertEquals("支付客户端未安装", ShadowToast.getTextOfLatestToast())
        assertFalse(pay.isFinishing)
        assertTrue(pay.requireViewById<View>(R.id.sure_button).isEnabled)
    }

    @Test
    fun afterAFailedAlipayPaymentTheOrderReadsBackUnpaid() {
        val (pay, orderNo) = openCashier()
        pay.requireViewById<android.widget.Switch>(R.id.bean_switch).isChecked = true
        assertEquals("¥27.00", pay.text(R.id.pay_amount_TV))
        val started = pay.payWith(1)
        assertEquals(PaymentActivity::class.java.name, started.component!!.className)
        finishPayment(pay, started)
        assertEquals("支付失败：支付宝未安装", pay.text(R.id.pay_result_TV))

        val orders = OrderViewModel()
        orders.loadPaymentInfo(orderNo)
        val info = await(orders.paymentInfo, "the order's state").data!!
        assertEquals(0, info.status)
        assertEquals("alipay_app", info.channelName)
        assertEquals("27.00", info.money)
    }

    @Test
    fun anOrderWithoutChannelOpensTheSdkCashierWhichPassesTheAnswerBack() {
        val orderNo = createOrder(CreateOrderBody(3, null, 501, 1))
        val order = Order().apply { this.orderNo = orderNo; amount = 500; subject = "七年级数学上册期中试卷" }
        Yipay.pay(main, order)
        awaitTrue("the cashier") { shadowOf(main).peekNextStartedActivity() != null }
        val toCashier = shadowOf(main).nextStartedActivity
        val cashier = Robolectric.buildActivity(CashierActivity::class.java, toCashier).setup().also { opened.add(it) }.get()
        assertEquals("¥5.00", cashier.requireViewById<TextView>(R.id.yipay_cashier_amount).text.toString())

        cashier.requireViewById<View>(R.id.yipay_cashier_qpay).performClick()
        awaitTrue("the payment screen") { shadowOf(cashier).peekNextStartedActivity() != null }
        val started = shadowOf(cashier).nextStartedActivity
        finishPayment(cashier, started)
        assertTrue(cashier.isFinishing)
        val answer = shadowOf(cashier).resultIntent
        assertEquals("invalid", answer.getStringExtra("pay_result"))
        assertEquals("qq_app_not_installed", answer.getStringExtra("error_msg"))
    }

    @Test
    fun baiduWalletAndYeepayTakeNoMoney() {
        val orderNo = createOrder(CreateOrderBody(3, null, 501, 1))
        for ((channel, result) in listOf("bfb" to "fail", "yeepay_wap" to "cancel")) {
            Yipay.pay(main, Order().apply { this.orderNo = orderNo; amount = 500; this.channel = channel })
            awaitTrue("the payment screen") { shadowOf(main).peekNextStartedActivity() != null }
            val started = shadowOf(main).nextStartedActivity
            val controller = Robolectric.buildActivity(PaymentActivity::class.java, started).setup().also { opened.add(it) }
            // Yeepay's page waits for the user, who goes back
            if (!controller.get().isFinishing) controller.get().onBackPressed()
            assertEquals(result, shadowOf(controller.get()).resultIntent.getStringExtra("pay_result"))
        }
    }

    @Test
    fun aTrainingOrderComesWithItsChannelAndGoesStraightToPayment() {
        val payViewModel = PayViewModel()
        payViewModel.createOrder(301, "alipay_app")
        val order = await(payViewModel.orderData, "the training order").data!!.data!!
        assertEquals("alipay_app", order.channel)
        assertEquals(9900L, order.amount)
        Yipay.pay(main, order)
        awaitTrue("the payment screen") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(PaymentActivity::class.java.name,
            shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnknownOrderHasNoStateToReadBack() {
        val orders = OrderViewModel()
        orders.loadPaymentInfo("no-such-order")
        assertFalse(await(orders.paymentInfo, "the answer").isSuccess)
    }
}
