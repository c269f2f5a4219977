/*
 * The checkout screen is started for result by the companion's start overloads. They pass the
 * order number, the order body as JSON, the subject and the price in the intent, and initData
 * reads them back. initData also binds the pay-way list and registers observers for privileges,
 * pay ways and the pay order. loadData asks only for the order's privileges. The observers and
 * listeners read and write the activity's internal fields, which hold the deductions and the
 * chosen pay way, and they call updatePayAmount or updatePayWayUi. The pay SDK answers in
 * onActivityResult, and success closes the screen with RESULT_OK.
 */
package com.callalio.page.pay

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldatix.client.R
import com.soldatix.pay.android.Yipay
import com.callalio.base.BaseActivity
import com.callalio.bean.CreateOrderBody
import com.callalio.bean.DocumentInfoBean
import com.callalio.bean.MonthProduct
import com.callalio.bean.PayWay
import com.callalio.bean.SeniorProduct
import com.callalio.util.JsonUtil
import com.callalio.util.showToast
import com.callalio.viewmodel.OrderViewModel
import kotlinx.android.synthetic.main.activity_pay.*

/**
 * 收银台：订单金额、代金券/豆/红包抵扣、支付方式，确认后由支付 SDK 发起支付。
 */
class PayActivity : BaseActivity() {

    // Internal so the observer and listener classes can reach the same activity-scoped
    // OrderViewModel.
    internal val orderViewModel: OrderViewModel by lazy {
        ViewModelProviders.of(this).get(OrderViewModel::class.java)
    }

    //订单号
    internal lateinit var thisOrderNo: String

    //创建订单时的请求体，带活动信息
    internal lateinit var privilegeInfo: CreateOrderBody

    //订单原价
    internal var payInfo = 0.0

    //选中的支付方式
    internal var payWayId = 0
    // Empty and null until a pay way is chosen outside this class.
    internal var payKey = ""
    internal var payWay: PayWay? = null

    //抵扣信息
    internal var voucherId = 0
    // The voucher amount is always deducted; the bean and bonus amounts count only while their
    // switches are on.
    internal var voucherPrice = 0.0
    internal var beanNum = 0
    internal var beanPrice = 0.0
    internal var bonusNum = 0
    internal var bonusPrice = 0.0

    // Backing list of payAdapter; the list shows whatever is added here and notified.
    internal val payWays = mutableListOf<PayWay>()
    internal val payAdapter: PayWayAdapter by lazy { PayWayAdapter(this, payWays) }

    override fun getContentLayoutId(): Int = R.layout.activity_pay

    override fun initData() {
        // A missing order number becomes "", so the lateinit is always set, and privileges are
        // then requested for "".
        thisOrderNo = intent.getStringExtra("orderNo") ?: ""
        // The lateinit is set only here; reading privilegeInfo before initData throws
        // UninitializedPropertyAccessException.
        privilegeInfo = JsonUtil.fromJson(intent.getStringExtra("createOrderBody"), CreateOrderBody::class.java)
        // An absent price reads as 0.0.
        payInfo = intent.getDoubleExtra("price", 0.0)
        pay_subject_TV.text = intent.getStringExtra("subject")
        // Two decimals: 12.5 shows as "¥12.50".
        pay_price_TV.text = String.format("¥%.2f", payInfo)
        pay_way_recycler.layoutManager = LinearLayoutManager(this)
        pay_way_recycler.adapter = payAdapter
        // Stays disabled until something enables it; a returning SDK result also re-enables it.
        sure_button.isEnabled = false
        // All deductions are still zero here, so the amount first shows the original price.
        updatePayAmount(payInfo)

        orderViewModel.privileges.observe(this, PrivilegesObserver(this))
        orderViewModel.payways.observe(this, PaywaysObserver(this))
        orderViewModel.payOrder.observe(this, PayOrderObserver(this))
    }

    override fun loadData() {
        orderViewModel.loadPrivileges(mapOf("orderNo" to thisOrderNo))
    }

    override fun initListeners() {
        bean_switch.setOnCheckedChangeListener(BeanSwitchListener(this))
        bonus_switch.setOnCheckedChangeListener(BonusSwitchListener(this))
        sure_button.setOnClickListener(PayClickListener(this))
    }

    /**
     * 应付金额：原价减去代金券，以及打开了开关的豆抵扣和红包。
     */
    internal fun updatePayAmount(price: Double) {
        // Worked case: price 30.0, voucher 5.0, bean 3.0 with its switch on and bonus 2.0 with its
        // switch off gives ¥22.00. If the deductions exceed the price, for example price 4.0 and
        // voucher 5.0, the result is clamped to ¥0.00.
        var amount = price - voucherPrice
        if (bean_switch.isChecked) {
            amount -= beanPrice
        }
        if (bonus_switch.isChecked) {
            amount -= bonusPrice
        }
        pay_amount_TV.text = String.format("¥%.2f", Math.max(amount, 0.0))
    }

    // Recomputes from the original payInfo, not from the last shown amount.
    internal fun updatePayWayUi(payWay: PayWay) {
        pay_way_TV.text = payWay.name
        updatePayAmount(payInfo)
    }

    /**
     * 支付 SDK 返回的结果：pay_result 为 success、fail、cancel 或 invalid（支付客户端未安装）。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code only reach super.
        if (requestCode == Yipay.REQUEST_CODE_PAYMENT) {
            sure_button.text = "确认支付"
            // Restored before the branches so the user can try again after a cancel or a failure.
            sure_button.isEnabled = true
            val payResult = data?.getStringExtra("pay_result")
            val extraMsg = data?.getStringExtra("extra_msg")
            val message = when (payResult) {
                "success" -> {
                    showToast("支付成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                    // The return skips the result text and the second toast, and the activity is
                    // finishing anyway.
                    return
                }
                "cancel" -> "支付已取消"
                "invalid" -> "支付客户端未安装"
                else -> "支付失败"
            }
            // A missing intent makes payResult null and falls into the failure message; a blank
            // extra_msg shows the message alone.
            pay_result_TV.text = if (extraMsg.isNullOrBlank()) message else "$message：$extraMsg"
            showToast(message)
        }
    }

    companion object {
        /**
         * The request code the calling activity receives with RESULT_OK when the payment succeeds.
         */
        private const val REQUEST_CODE_PAY = 102

        /** 会员套餐下单后支付 */
        fun startPay(activity: Activity, createOrderBody: CreateOrderBody, product: MonthProduct, orderNo: String?) {
            // The activity price wins whenever it is non-null.
            start(activity, createOrderBody, product.name, product.activityPrice ?: product.price, orderNo)
        }

        /** 高级会员套餐下单后支付 */
        fun startPay(activity: Activity, createOrderBody: CreateOrderBody, product: SeniorProduct, orderNo: String?) {
            start(activity, createOrderBody, product.name, product.activityPrice ?: product.price, orderNo)
        }

        /** 文档下单后支付 */
        fun start(activity: Activity, createOrderBody: CreateOrderBody, document: DocumentInfoBean, orderNo: String?) {
            // A null cash price starts checkout at 0.0.
            start(activity, createOrderBody, document.title, document.getCashPrice() ?: 0.0, orderNo)
        }

        private fun start(activity: Activity, createOrderBody: CreateOrderBody, subject: String, price: Double, orderNo: String?) {
            val intent = Intent(activity, PayActivity::class.java)
            // May be null; initData then reads it back as "".
            intent.putExtra("orderNo", orderNo)
            intent.putExtra("createOrderBody", JsonUtil.toJson(createOrderBody, CreateOrderBody::class.java))
            intent.putExtra("subject", subject)
            intent.putExtra("price", price)
            // Started for result so the caller learns of a successful payment.
            activity.startActivityForResult(intent, REQUEST_CODE_PAY)
        }
    }
}
