/*
 * Runs one charge on the channel its JSON names and finishes with the outcome in a RESULT_OK
 * intent. onCreate parses the charge extra, records the channel in the shared YipayObject and
 * sends the charge to WeChat, Alipay, QQ wallet or a web flow. Bad input ends the screen at once;
 * otherwise it waits for the channel's answer. Alipay answers through messageHandler, WeChat
 * through PayHandler, and QQ wallet through the QpayHandler kept in YipayObject.
 * handleChannelIntent passes the returning intent to these last two.
 */
package com.soldatix.pay.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.soldatix.pay.android.app.AlipayImpl;
import com.soldatix.pay.android.app.QpayHandler;
import com.soldatix.pay.android.util.PayEnvironment;
import com.soldatix.pay.android.web.WebPay;
import com.soldatix.pay.android.web.Yeepay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Starts a charge on its channel (WeChat, Alipay, QQ wallet, Yeepay's web page) and hands the
 * channel's answer back to the caller: RESULT_OK with "pay_result" (success, fail, cancel or
 * invalid, the last when the channel's app is not installed), "error_msg" and "extra_msg".
 * Also reached as {package}.wxapi.WXPayEntryActivity, where WeChat delivers its answer.
 */
public class PaymentActivity extends Activity {
    /**
     * Holds the charge as a JSON string. Its absence marks a launch by a channel's answer, not by
     * the merchant.
     */
    public static final String EXTRA_CHARGE = "com.soldatix.pay.android.PaymentActivity.CHARGE";

    /**
     * Public so that PayHandler reports a cancel with the same string as the back button.
     */
    public final String resultCancel = "cancel";

    /**
     * Kept so that handleChannelIntent can reuse the API registered in payByWx. In a new instance
     * it is null, and one is built from the app id saved in YipayObject.
     */
    private IWXAPI wxApi;
    private QpayHandler qpayHandler;
    /**
     * Set only for yeepay_wap. While it is set, back steps through the web flow instead of
     * cancelling.
     */
    private WebPay webPay;

    /** Alipay's answer arrives here from AlipayImpl's thread (what = 1, obj = the result map). */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            Map<?, ?> result = (Map<?, ?>) msg.obj;
            // String.valueOf turns a missing status into "null", which reaches the fail branch as
            // "channel_returns_fail:null".
            String status = result == null ? null : String.valueOf(result.get("resultStatus"));
            String memo = result == null || result.get("memo") == null ? "" : String.valueOf(result.get("memo"));
            // 9000 paid, 6001 cancelled by the user; 8000 and the rest are not paid yet
            if ("9000".equals(status)) {
                setResultAndFinish("success");
            } else if ("6001".equals(status)) {
                setResultAndFinish(resultCancel, "user_cancelled", memo);
            } else {
                setResultAndFinish("fail", "channel_returns_fail:" + status, memo);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        if (charge == null) {
            // WeChat's answer opening this screen anew
            handleChannelIntent(getIntent());
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(charge);
        } catch (JSONException e) {
            setResultAndFinish("fail", "invalid_charge");
            return;
        }
        // A missing channel becomes "", which lands in the default branch.
        String channel = json.optString("channel");
        // Recorded before the credential check, so it is set even when this charge then fails.
        YipayObject.getInstance().currentChannel = channel;
        // Credentials are keyed by channel name; channel wx reads credential.wx.
        JSONObject credential = json.optJSONObject("credential");
        if (credential == null) {
            setResultAndFinish("fail", "invalid_credential");
            return;
        }
        switch (channel) {
            case "wx":
            // wft takes the WeChat path but reads its credential under "wft".
            case "wft":
                payByWx(credential.optJSONObject(channel));
                break;
            case "alipay_app":
                // Alipay's credential is a string, not an object. Its answer returns through
                // messageHandler.
                new AlipayImpl(this, credential.optString(channel)).start();
                break;
            case "qpay":
                payByQpay(credential.optJSONObject(channel));
                break;
            case "yeepay_wap":
                // Yeepay receives the whole charge, not only the credential.
                webPay = new Yeepay(this, json);
                break;
            default:
                setResultAndFinish("fail", "channel_sdk_not_included:" + channel,
                        "不支持该渠道: " + channel + "。");
        }
    }

    private void payByWx(JSONObject wx) {
        if (wx == null) {
            setResultAndFinish("fail", "invalid_credential");
            return;
        }
        if (!PayEnvironment.isSupported("wx", null, this)) {
            setResultAndFinish("invalid", "wx_app_not_installed", "微信未安装");
            return;
        }
        String appId = wx.optString("appid");
        // The app id and handler are saved in YipayObject, so a fresh instance started by WeChat's
        // answer can still route it.
        YipayObject.getInstance().wxAppId = appId;
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.registerApp(appId);
        YipayObject.getInstance().yipayWxHandler = new PayHandler(this);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = wx.optString("partnerid");
        req.prepayId = wx.optString("prepayid");
        req.nonceStr = wx.optString("noncestr");
        req.timeStamp = wx.optString("timestamp");
        req.packageValue = wx.optString("package");
        req.sign = wx.optString("sign");
        // False means WeChat did not take the request. On true the screen stays open for the
        // answer.
        if (!wxApi.sendReq(req)) {
            setResultAndFinish("fail", "wx_send_failed");
        }
    }

    private void payByQpay(JSONObject qpay) {
        if (qpay == null) {
            setResultAndFinish("fail", "invalid_credential");
            return;
        }
        String appId = qpay.optString("app_id");
        YipayObject.getInstance().qqAppId = appId;
        qpayHandler = new QpayHandler(this, appId);
        // Registered before the install checks, so it stays in YipayObject even when those checks
        // finish the screen.
        YipayObject.getInstance().yipayQPayHandler = qpayHandler;
        if (!qpayHandler.isMobileQQInstalled()) {
            setResultAndFinish("invalid", "qq_app_not_installed", "QQ未安装");
            return;
        }
        if (!qpayHandler.isMobileQQSupportApi()) {
            setResultAndFinish("fail", "qq_api_not_supported", "QQ版本不支持");
            return;
        }
        // QQ's answer returns as an intent that handleChannelIntent passes to this handler.
        qpayHandler.execApi(qpay);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed so that getIntent inside handleChannelIntent sees the new intent when checking
        // for the charge extra.
        setIntent(intent);
        handleChannelIntent(intent);
    }

    /** Hands an answer from WeChat or QQ wallet to the handler that waits for it. */
    private void handleChannelIntent(Intent intent) {
        YipayObject object = YipayObject.getInstance();
        if (object.yipayWxHandler != null && object.wxAppId != null) {
            IWXAPI api = wxApi != null ? wxApi : WXAPIFactory.createWXAPI(this, object.wxAppId);
            // A false result falls through to the QQ wallet handler.
            if (api.handleIntent(intent, object.yipayWxHandler)) {
                return;
            }
        }
        if (object.yipayQPayHandler != null) {
            // Points the handler at this instance, which may not be the one that started the
            // charge.
            object.yipayQPayHandler.setActivity(this);
            object.yipayQPayHandler.pay(intent);
            return;
        }
        // An intent that no handler took, with no charge attached, ends in a fail.
        if (getIntent().getStringExtra(EXTRA_CHARGE) == null) {
            setResultAndFinish("fail", "invalid_charge");
        }
    }

    @Override
    public void onBackPressed() {
        if (webPay != null) {
            webPay.goBack();
        } else {
            setResultAndFinish(resultCancel);
        }
    }

    /**
     * Where Alipay's answer is posted, as a Message with what 1 and the result map.
     */
    public Handler getMessageHandler() {
        return messageHandler;
    }

    /** Reports a channel's yes or no, with its message and code. */
    public void resultAndFinish(boolean isSuccess, String errorMsg, int errorCode) {
        if (isSuccess) {
            setResultAndFinish("success");
        } else {
            // The error code becomes text in extra_msg; errCode -1 gives "-1".
            setResultAndFinish("fail", errorMsg == null ? "" : errorMsg, String.valueOf(errorCode));
        }
    }

    public void setResultAndFinish(String result) {
        setResultAndFinish(result, "", "");
    }

    public void setResultAndFinish(String result, String errorMsg) {
        setResultAndFinish(result, errorMsg, "");
    }

    /**
     * Every overload ends here. The result code is always RESULT_OK, and the outcome is carried in
     * pay_result.
     */
    public void setResultAndFinish(String result, String errorMsg, String extraMsg) {
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", errorMsg);
        data.putExtra("extra_msg", extraMsg);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
