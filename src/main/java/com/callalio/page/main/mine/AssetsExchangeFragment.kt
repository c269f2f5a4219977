/*
 * Fragment where the user exchanges assets for cash after confirming with an SMS code. initData
 * takes the AssetsViewModel shared by the host activity, shows its exchange rule and attaches
 * three observers to UserCenterViewModel. Those observers receive the SMS result, the exchange
 * result and the user info. initListeners wires the buttons so that sendCode requests the code and
 * exchange checks the input and submits it. After each submission the code key is marked as used.
 * The fragment is its own main-thread coroutine scope, which is cancelled in onDestroy.
 */
package com.callalio.page.main.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.google.gson.reflect.TypeToken
import com.sobot.chat.utils.ToastUtil
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.AssetsCashExchange
import com.callalio.bean.UserInfoBean
import com.callalio.page.login.CheckVcodeActivity
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class AssetsExchangeFragment : BaseFragment(), CoroutineScope by MainScope() {

    lateinit var viewModel: AssetsViewModel
    val userViewModel: UserCenterViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }
    var hasSendCode = false
    /**
     * Key sent with the exchange request; the value "-1" marks a key already spent.
     */
    var mCodeKey = ""
    val sendCodeLimit = 60
    var currentLimit = sendCodeLimit

    companion object {
        fun newInstance(): AssetsExchangeFragment {
            val fragment =
                AssetsExchangeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_assets_exchange
    }

    override fun loadData() {
    }

    override fun initData() {
        activity?.let {
            // The model is scoped to the activity, not this fragment, so other fragments of that
            // activity share it.
            viewModel = ViewModelProviders.of(it).get(AssetsViewModel::class.java)
        }

        requireView().findViewById<TextView>(R.id.rule_tv).text = "兑换规则：${viewModel.getExchangeRule()}"
        // Observers are bound to this fragment's lifecycle and stop receiving once it is
        // destroyed.
        userViewModel.smsResult.observe(this, SmsCodeObserver(this))
        userViewModel.cashExchangeResult.observe(this, ExchangeResultObserver(this))
        userViewModel.userInfo.observe(this, UserInfoSaveObserver(this))
    }

    override fun initListeners() {
        requireView().findViewById<TextView>(R.id.send_code_btn)
            .setOnClickListener { sendCode() }
        requireView().findViewById<TextView>(R.id.exchange_btn).setOnClickListener { exchange() }
    }

    /**
     * 发送验证码
     */
    fun sendCode() {
        val infoText = CacheUtils.getString("user_info")
        val type = object : TypeToken<UserInfoBean?>() {}.getType()
        // If no user info is cached or it parses to null, no SMS is requested.
        val info = JsonUtil.fromJson(
            infoText,
            type
        ) as UserInfoBean? ?: return
        // The business type's name and value tell the server that this code is for a cash
        // exchange.
        userViewModel.requestSms(
            CheckVcodeActivity.CheckVcodeBusinessType.CASH_EXCHANGE.name,
            CheckVcodeActivity.CheckVcodeBusinessType.CASH_EXCHANGE.value,
            info.mobile
        )
    }


    /**
     * 执行兑换
     */
    fun exchange() {
        // Rejects an amount that is empty or only whitespace.
        if (requireView().findViewById<EditText>(R.id.exchange_num_et).text.toString().isEmpty() ||
            requireView().findViewById<EditText>(R.id.exchange_num_et).text.toString().isBlank()
        ) {
            ToastUtil.showToast(activity, "兑换金额不能为空")
            return
        }
        // For example, "12.5" becomes 12.5, but "12,5" or "abc" gives null.
        val money = requireView().findViewById<EditText>(R.id.exchange_num_et).text.toString().toDoubleOrNull()
        if (money == null) {
            ToastUtil.showToast(activity, "请输入正确的兑换金额")
            return
        }
        val vCode = requireView().findViewById<EditText>(R.id.code_et).text.toString()
        if (vCode.isEmpty() || vCode.isBlank()) {
            ToastUtil.showToast(activity, "验证码不能为空")
            return
        }
        // Stops a second submission with the same key until a new one is assigned.
        if (mCodeKey == "-1") {
            ToastUtil.showToast(activity, "验证码已使用，请重新获取")
            return
        }
        userViewModel.requestCashExchange(AssetsCashExchange(vCode, mCodeKey, money))
        // The key is marked as used right after the request is sent, whatever the result, so every
        // exchange needs a fresh code.
        mCodeKey = "-1"
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
