/*
 * Shows the order screen for buying one commodity. It reads an optional video item and an optional
 * VIP item from the launching intent, picks one of them as the selected item, fills the order
 * views and attaches observers and click listeners to a PayViewModel. Payment starts either
 * through showPayingState, which requests a price for the selected id, or through payByChannel,
 * which creates an order with a channel code. The external payment activity reports back in
 * onActivityResult, and only a "success" result sets RESULT_OK and finishes. The listener and
 * observer classes get the activity itself and reach its private state through the public wrappers
 * at the end.
 */
package com.soldatix.training.page.buy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.training.viewmodel.PayViewModel
import com.bumptech.glide.Glide
import com.soldatix.client.R
import com.soldatix.pay.android.Yipay
import com.soldatix.training.bean.CommodityBean
import com.soldatix.training.util.GlideImageLoader
import com.callalio.base.BaseActivity
import com.callalio.util.showToast
import kotlinx.android.synthetic.main.t_activity_training_order.*

/**
 * 描述  : 订单界面
 */
class TrainingOrderActivity : BaseActivity() {

    // Read lazily from the intent on first access. It is null when the caller passed no video
    // item, and initData then switches to a VIP-only layout.
    private val videoInfoLazy by lazy {
        intent.getSerializableExtra(VIDEO_INFO_KEY) as CommodityBean?
    }

    // ViewModelProviders.of(this) scopes the model to this activity, so the same instance survives
    // configuration changes and its LiveData can be observed with this activity as owner.
    private val orderViewModelLazy: PayViewModel by lazy {
        ViewModelProviders.of(this).get(PayViewModel::class.java)
    }

    // Set in initData from the VIP_INFO_KEY extra. It stays null when no VIP offer was passed.
    var vipInfo: CommodityBean? = null

    // The item whose id is sent when paying and whose price fills the bottom bar. It is the video
    // item when one exists, otherwise vipInfo. While it is null, both pay paths skip their
    // view-model call.
    var selectedInfo: CommodityBean? = null

    private var vipSelected = false

    // Nullable; handleMoneyView compares a null value as 0.0.
    var userRMB: Double? = 0.0

    var payWay: Int = 1

    // Records the channel last passed to payByChannel.
    private var payChannel: String = WECHAT

    companion object {
        const val VIP_INFO_KEY = "vip_info"
        const val VIDEO_INFO_KEY = "video_info"

        const val WECHAT = "wechat"
        const val ALIPAY = "alipay"

        /**
         * The caller matches this code in its own onActivityResult. RESULT_OK is set only after a
         * "success" payment result.
         */
        const val REQUEST_CODE = 1001

        fun start(activity: Activity, videoInfo: CommodityBean?,
                  vipInfo: CommodityBean?) {
            // Either extra may be null. Both are read back with getSerializableExtra, so
            // CommodityBean must stay Serializable.
            activity.startActivityForResult(Intent(activity, TrainingOrderActivity::class.java)
                    .apply {
                        putExtra(VIDEO_INFO_KEY, videoInfo)
                        putExtra(VIP_INFO_KEY, vipInfo)
                    }, REQUEST_CODE)
        }
    }

    /**
     * 切换为支付中状态，并为选中的商品发起支付请求。
     */
    private fun showPayingState() {
        // The button is disabled to block repeated taps while the request is in flight;
        // PayResultObserver re-enables it.
        t_btn_confirm_pay.text = "正在支付..."
        t_btn_confirm_pay.isEnabled = false
        // With nothing selected, no price request is sent, but the button has already been
        // disabled and relabelled.
        selectedInfo?.let {
            getOrderViewModel().fetchPrice(it.id)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        //状态栏占位高度设置
        val topSpaceView: View = t_learning_top_space_view
        // Sizes the placeholder view to the system status_bar_height dimen, or to 0 when that
        // identifier is not found. Below KITKAT, the view keeps its layout visibility and height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        t_icon_back.setOnClickListener(CloseClickListener(this))
        // Shows the current userRMB, which is 0.0 until something updates it.
        t_tv_balance.text = "${userRMB}储值"
        getOrderViewModel().balanceData.observe(this, BalanceObserver(this))
        getOrderViewModel().priceData.observe(this, PayResultObserver(this))
        getOrderViewModel().orderData.observe(this, OrderObserver(this))
        vipInfo = intent.getSerializableExtra(VIP_INFO_KEY) as CommodityBean?
        if (getVideoInfo() == null) {
            t_order_vip_info.visibility = View.GONE
            selectedInfo = vipInfo
            vipInfo?.apply {
                t_tv_order_title.text = name
                t_tv_order_detail.text = secondName
                t_tv_order_origin_price.text = price.toString() + "元"
                t_iv_order_head_vip.visibility = View.VISIBLE
                t_iv_order_head.visibility = View.GONE
                Glide.with(this@TrainingOrderActivity)
                        .load(coverImgUrl2)
                        .placeholder(R.drawable.default_img)
                        .into(t_iv_order_head_vip)
            }
        } else {
            selectedInfo = getVideoInfo()
            getVideoInfo()?.apply {
                t_tv_order_title.text = name
                t_tv_order_detail.text = secondName
                t_tv_order_origin_price.text = price.toString() + "元"
                t_iv_order_head_vip.visibility = View.GONE
                t_iv_order_head.visibility = View.VISIBLE
                // The cover is loaded with a lesson placeholder and a size taken from dp_px_12,
                // converted to whole pixels.
                GlideImageLoader.loadTransformedImage(this@TrainingOrderActivity,
                        R.drawable.t_lesson_default, coverImgUrl1, t_iv_order_head,
                        resources.getDimension(R.dimen.dp_px_12).toInt())
            }
            // The separate VIP row appears only when both a video item and a VIP item exist.
            if (vipInfo == null) {
                t_order_vip_info.visibility = View.GONE
            } else {
                t_order_vip_info.visibility = View.VISIBLE
                vipInfo?.apply {
                    t_tv_vip_type.text = name
                    t_tv_vip_info.text = secondName
                    t_order_vip_info.setOnClickListener(VipTypeClickListener(this@TrainingOrderActivity))
                }
            }
        }
        // Must run after selectedInfo is assigned, because handleMoneyView does nothing while
        // selectedInfo is null.
        handleMoneyView()
        //底部信息
        t_tv_order_price.text = selectedInfo?.price.toString() + "元"
        //LinearLayout下的pop容器
        t_layout_pull_up.setOnClickListener(OrderPopToggleClickListener(this))
        t_pop_dismiss_view.setOnClickListener(OrderPopHideClickListener(this))
        //充值储值按钮点击事件
        t_btn_charge_rmb.setOnClickListener(MemberCenterClickListener(this))
        //余额支付按钮点击事件
        t_pay_way_money.setOnClickListener(BalanceSelectClickListener(this))
        //微信支付按钮点击事件
        t_pay_way_wechat.setOnClickListener(WechatSelectClickListener(this))
        //支付宝支付按钮点击事件
        t_pay_way_alipay.setOnClickListener(AlipaySelectClickListener(this))
        //确认支付按钮点击事件
        t_btn_confirm_pay.setOnClickListener(ConfirmPayClickListener(this))
    }

    /**
     * 处理余额不足量对于txt的处理。
     */
    fun handleMoneyView() {
        if (selectedInfo != null) {
            val balance = userRMB ?: 0.0
            val price = selectedInfo?.price?.toDouble() ?: 0.0
            // Example: a balance of 30.0 and a price of 49.9 give "30.0储值（不足支付）", while a balance
            // of 50.0 gives "50.0储值".
            if (balance < price) {
                t_tv_balance.text = "${userRMB}储值（不足支付）"
            } else {
                t_tv_balance.text = "${userRMB}储值"
            }
        }
    }

    /**
     * 拉起易联及其它支付渠道后返回结果的回调
     *
     * @param requestCode 请求码
     * @param resultCode 结果返回码
     * @param data 返回的具体数据包
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the Yipay payment activity are handled here. The button is restored
        // before resultCode is checked, so a cancelled activity also re-enables it.
        if (requestCode == Yipay.REQUEST_CODE_PAYMENT) {
            t_btn_confirm_pay.text = "确认支付"
            t_btn_confirm_pay.isEnabled = true
            if (resultCode == Activity.RESULT_OK) {
                val extraMsg = data?.extras?.getString("extra_msg")
                val payResult = data?.extras?.getString("pay_result")
                val errorMsg = data?.extras?.getString("error_msg")
                // The four known values return early. Any other value, including null, falls
                // through to the dialog.
                when (payResult) {
                    "success" -> {
                        this.showToast("支付成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                        return
                    }
                    "fail" -> {
                        this.showToast("支付失败")
                        return
                    }
                    "cancel" -> return
                    "invalid" -> {
                        this.showToast("支付客户端未安装")
                        return
                    }
                }
                // Example: payResult "unknown" and errorMsg "timeout" with no extra message show
                // "unknown\ntimeout".
                showPaymentResult(payResult, errorMsg, extraMsg)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance is fetched again after returning from another
        // screen.
        getOrderViewModel().fetchBalance()
    }

    override fun getContentLayoutId() = R.layout.t_activity_training_order

    override fun initListeners() {
    }

    override fun loadData() {
    }

    /**
     * 通过微信/支付宝渠道发起支付。
     */
    private fun payByChannel(channel: String) {
        t_btn_confirm_pay.text = "正在支付..."
        t_btn_confirm_pay.isEnabled = false
        payChannel = channel
        selectedInfo?.let {
            // Maps the screen's channel names to the codes sent with createOrder. Any other name
            // falls back to "wx".
            val channelPrefix = when (channel) {
                WECHAT -> "wx"
                ALIPAY -> "alipay_app"
                else -> "wx"
            }
            getOrderViewModel().createOrder(it.id, channelPrefix)
        }
    }

    /**
     * 以 title, errMsg, extraMsg 的顺序显示支付结果
     *
     * @param title 标题
     * @param errMsg 错误信息
     * @param extraMsg 额外信息
     */
    private fun showPaymentResult(title: String?, errMsg: String?, extraMsg: String?) {
        var message = title
        // Each non-empty part is added on its own line after the title.
        if (!errMsg.isNullOrEmpty()) message += "\n$errMsg"
        if (!extraMsg.isNullOrEmpty()) message += "\n$extraMsg"
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setTitle("提示")
        builder.setPositiveButton("OK", null)
        builder.create().show()
    }

    private fun getOrderViewModel(): PayViewModel = orderViewModelLazy

    // These public wrappers let code outside the activity, such as the listener classes given this
    // activity, read and change private state and call the private pay methods.
    fun isVipSelected() = vipSelected

    fun setVipSelected(newVipSelected: Boolean) {
        vipSelected = newVipSelected
    }

    fun launchPayByChannel(channel: String) = payByChannel(channel)

    fun triggerShowPayingState() = showPayingState()

    fun obtainVideoInfo() = getVideoInfo()

    private fun getVideoInfo() = videoInfoLazy
}
