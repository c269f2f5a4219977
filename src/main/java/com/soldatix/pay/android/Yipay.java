/*
 * Starts payments from an Activity or Fragment. The pay methods post the order through
 * PaymentDataSource.postChargeTask, and AsyncChargeTaskHandler turns the charge response into one
 * of three outcomes: it opens CashierActivity when the body is empty, returns an immediate result
 * when the charge is already succeeded, finished or closed, or otherwise launches the payment UI
 * through createPaymentWithPackage. createPaymentWithPackage sends the "wx" and "wft" channels to
 * a package's .wxapi.WXPayEntryActivity and every other charge to PaymentActivity, both with
 * REQUEST_CODE_PAYMENT. The StartActivityForResultHandle implementations decide whether the
 * Activity or the Fragment receives onActivityResult. Static setters store their values in the
 * shared YipayObject singleton.
 */
package com.soldatix.pay.android;

import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.soldatix.pay.android.util.AsyncTaskHttp;
import com.soldatix.pay.android.util.YipayUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Yipay {
    public final static String VERSION = "1.0.0";

    /**
     * Copied into YipayLog.DEBUG at the start of each createPaymentWithPackage and Fragment
     * createPayment call. A value set earlier through enableDebugLog is therefore replaced by this
     * flag at that point.
     */
    public static boolean DEBUG = false;
    /**
     * Request code passed with every payment launch and with the PendingIntent result in
     * sendMerchantActivityResult. The host screen's onActivityResult therefore sees this one value
     * for every outcome. It is mutable, so a change affects only later launches.
     */
    public static int REQUEST_CODE_PAYMENT = 1010;

    /**
     * Notified exactly once per charge response by AsyncChargeTaskHandler, on both the success
     * path and the error path, after the screen has been started or the result has been sent.
     */
    public interface PayCallback {
        /**
         * 支付界面已发起或支付结果已返回后的回调。
         */
        void displayPaymentUI();
    }

    public static void enableDebugLog(boolean enable) {
        YipayLog.DEBUG = enable;
    }

    /**
     * 设置是否忽略标题栏，默认为true。
     *
     * @param ignoreTitleBar 是否忽略标题栏
     */
    public static void ignoreTitleBar(boolean ignoreTitleBar) {
        YipayObject.getInstance().ignoreTitleBar = ignoreTitleBar;
    }

    /**
     * 设置是否忽略支付结果url，默认为true。
     *
     * @param ignoreTxt true 则忽略支付结果url的状态。
     */
    public static void ignoreResultUrl(boolean ignoreTxt) {
        YipayObject.getInstance().ignoreResultUrl = ignoreTxt;
    }

    /**
     * Receives the HTTP result of the charge request and chooses what to open. It holds the
     * Activity that supplies the package name and the PendingIntent, and the launcher that
     * performs any startActivityForResult.
     */
    private static class AsyncChargeTaskHandler extends AsyncTaskHttp.DefaultHttpPostHandle<String> {
        private Activity activity;
        private Order order;
        private StartActivityForResultHandle startActivityForResultHandler;
        private PayCallback callback;

        public AsyncChargeTaskHandler(Activity activity, Order order, StartActivityForResultHandle startActivityForResultHandler, PayCallback callback) {
            this.activity = activity;
            this.order = order;
            this.callback = callback;
            // When no launcher is given, as in the Activity overloads of pay, launches go through
            // the Activity itself.
            if (null == startActivityForResultHandler) {
                this.startActivityForResultHandler = new ActivityStartActivityForResultHandler(activity);
            } else {
                this.startActivityForResultHandler = startActivityForResultHandler;
            }
        }

        private void doCallback() {
            if (null != this.callback) {
                this.callback.displayPaymentUI();
            }
        }

        @Override
        public void error(AsyncTaskHttp.HttpError error) {
            // An HTTP error is reported to the caller as a "fail" result, with the error message
            // as extra_msg, and no screen is opened.
            super.error(error);
            sendMerchantActivityResult("fail", "invalid order", error.message);
        }

        /**
         * Delivers a result without opening a screen. createPendingResult makes a PendingIntent
         * that sends this Intent back to the Activity's own onActivityResult with
         * REQUEST_CODE_PAYMENT and RESULT_OK, so it arrives like a returning payment screen. The
         * Intent carries the extras pay_result, error_msg and extra_msg.
         */
        protected void sendMerchantActivityResult(String res, String errorMsg, String extraMsg) {
            Intent mIntent = new Intent();
            mIntent.putExtra("pay_result", res);
            mIntent.putExtra("error_msg", errorMsg);
            mIntent.putExtra("extra_msg", extraMsg);

            PendingIntent pendingIntent = activity.createPendingResult(REQUEST_CODE_PAYMENT,
                    mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A failed send is swallowed, and the callback still runs afterwards.
            try {
                pendingIntent.send(activity, Activity.RESULT_OK, mIntent);
            } catch (Exception e) {
                // Ignore
            }
            doCallback();
        }

        @Override
        public void success(String resp) {
            String merchantPackageName = activity.getPackageName();
            String charge = resp;
            // A null or empty body means no charge exists yet, so the order is handed to
            // CashierActivity together with the merchant package name.
            if (null == charge || charge.isEmpty()) {
                Intent mIntent = new Intent(activity, CashierActivity.class);
                mIntent.putExtra("Payment", order);
                mIntent.putExtra("MerchantPackageName", merchantPackageName);
                activity.startActivityForResult(
                        mIntent,
                        REQUEST_CODE_PAYMENT);
                doCallback();
            } else {
                Log.d(YipayConfig.Log_Tag, charge);
                // The body is parsed as a generic map only to read status. The raw JSON string is
                // what goes on to createPaymentWithPackage.
                Map data = YipayUtils.GSON.fromJson(charge, Map.class);
                String status = (String) data.get("status");
                // Matching ignores case. For example, "SUCCEEDED" or "finished" reports success
                // with empty messages and opens no screen, "closed" reports fail, and any other
                // status starts the payment UI.
                if (status.equalsIgnoreCase("succeeded") || status.equalsIgnoreCase("finished")) {
                    sendMerchantActivityResult("success", "", "");
                } else if (status.equalsIgnoreCase("closed")) {
                    sendMerchantActivityResult("fail", "order closed", "订单已关闭");
                } else {
                    // The package name passed here is the host Activity's own, so the wx/wft entry
                    // activity is looked up in the host app.
                    createPaymentWithPackage(activity, charge, merchantPackageName,
                            startActivityForResultHandler);
                    doCallback();
                }
            }
        }

    }

    /**
     * 发起支付的基本接口，自动弹出收银台或默认支付界面。
     *
     * @param activity 当前context对应的 activity 对象
     * @param order    订单详情
     */
    public static void pay(Activity activity, Order order) {
        Yipay.pay(activity, order, null);
    }

    /**
     * 发起支付的基本接口，自动弹出收银台或默认支付界面。
     *
     * @param activity 当前context对应的 activity 对象
     * @param order    订单详情
     * @param callback 支付流程发起后的回调，可为 null。
     */
    public static void pay(Activity activity, Order order, PayCallback callback) {
        // The handler is built with a null launcher, so its constructor substitutes one that
        // launches from the Activity.
        PaymentDataSource.postChargeTask(order, new AsyncChargeTaskHandler(activity, order, null, callback));
    }

    /**
     * 发起支付的基本接口，自动弹出收银台或默认支付界面。
     *
     * @param fragment 当前fragment对象
     * @param order    订单详情
     */
    public static void pay(Fragment fragment, Order order) {
        pay(fragment, order, null);
    }

    /**
     * 发起支付的基本接口，自动弹出收银台或默认支付界面。
     *
     * @param fragment 当前fragment对象
     * @param order    订单详情
     * @param callback 支付流程发起后的回调，可为 null。
     */
    public static void pay(Fragment fragment, Order order, PayCallback callback) {
        // Launches go through the Fragment. Immediate results from sendMerchantActivityResult
        // still use the host Activity's PendingIntent.
        PaymentDataSource.postChargeTask(
                order, new AsyncChargeTaskHandler(fragment.getActivity(), order,
                        new FragmentStartActivityForResultHandler(fragment), callback));
    }

    /**
     * 使用 Charge 对象直接发起支付，微信渠道由 包名.wxapi.WXPayEntryActivity 处理。
     *
     * @param activity 当前context的activity对象
     * @param charge   Charge对象转换成的json字符串
     */
    public static void createPayment(Activity activity, String charge) {
        // Passes a null package name, so the wx/wft route uses this Activity's own package.
        createPaymentWithPackage(activity, charge, null, new ActivityStartActivityForResultHandler(activity));
    }

    /**
     * 使用 Charge 对象直接发起支付，微信渠道由 包名.wxapi.WXPayEntryActivity 处理。
     *
     * @param fragment 当前fragment对象
     * @param charge   Charge对象转换成的json字符串
     */
    private static void createPayment(Fragment fragment, String charge) {
        YipayLog.DEBUG = DEBUG;
        try {
            JSONObject jsonObject = new JSONObject(charge);

            // Only "wx" is redirected here. "wft" and every other channel fall through to
            // PaymentActivity, unlike in createPaymentWithPackage.
            String channel = jsonObject.optString("channel");
            if ("wx".equals(channel)) {
                String packageName = fragment.getActivity().getPackageName();
                Intent mIntent = new Intent();
                //调用微信客户端应用自定义一层页面, 需要自己的包.wxapi.WXPayEntryActivity
                ComponentName componetName = new ComponentName(packageName,
                        packageName + ".wxapi.WXPayEntryActivity");
                mIntent.setComponent(componetName);
                mIntent.putExtra("com.soldatix.pay.android.PaymentActivity.CHARGE", charge);
                fragment.startActivityForResult(mIntent, REQUEST_CODE_PAYMENT);

                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Log.e("Yipay", "请检查AndroidManifest.xml中是否注册了 包名.wxapi.WXPayEntryActivity的类");
            return;
        }

        //default
        Intent mIntent = new Intent(fragment.getActivity(), PaymentActivity.class);

        mIntent.putExtra("com.soldatix.pay.android.PaymentActivity.CHARGE", charge);
        fragment.startActivityForResult(mIntent, REQUEST_CODE_PAYMENT);
    }

    /**
     * 使用 Charge 对象直接发起支付，微信渠道由指定包名下的 .wxapi.WXPayEntryActivity 处理。
     *
     * @param activity                      当前context的activity对象
     * @param charge                        Charge对象转换成的json字符串
     * @param merchantPackageName           处理微信支付的包名，为空时使用当前应用包名
     * @param startActivityForResultHandler 启动支付界面的处理者，为 null 时使用 activity
     */
    protected static void createPaymentWithPackage(Activity activity, String charge,
                                                   String merchantPackageName,
                                                   StartActivityForResultHandle startActivityForResultHandler) {
        YipayLog.DEBUG = DEBUG;
        // A null launcher means the launch comes from the Activity, so both
        // createPayment(Activity) and AsyncChargeTaskHandler can call this method.
        if (null == startActivityForResultHandler) {
            startActivityForResultHandler = new ActivityStartActivityForResultHandler(activity);
        }
        try {
            // The JSON is parsed only to read channel. optString returns an empty string for a
            // missing key, so such a charge takes the default PaymentActivity route.
            JSONObject jsonObject = new JSONObject(charge);

            String channel = jsonObject.optString("channel");
            //wx/wft
            if ("wx".equals(channel) || "wft".equals(channel)) {
                String packageName;
                // Example: with no package given and host package a.b, the component is a.b /
                // a.b.wxapi.WXPayEntryActivity. A non-empty merchant package replaces a.b in both
                // parts.
                if (null == merchantPackageName || merchantPackageName.isEmpty()) {
                    packageName = activity.getPackageName();
                } else {
                    packageName = merchantPackageName;
                }
                Intent mIntent = new Intent();
                //调用微信客户端应用自定义一层页面, 需要自己的包.wxapi.WXPayEntryActivity
                ComponentName componetName = new ComponentName(packageName,
                        packageName + ".wxapi.WXPayEntryActivity");
                mIntent.setComponent(componetName);
                // The full JSON charge travels in this extra, under the same key that the default
                // PaymentActivity launch uses.
                mIntent.putExtra("com.soldatix.pay.android.PaymentActivity.CHARGE", charge);
                startActivityForResultHandler.startActivityForResult(mIntent, REQUEST_CODE_PAYMENT);

                // Returning here skips the default launch below.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A charge that is not valid JSON opens no screen.
            return;
        } catch (ActivityNotFoundException e) {
            // Raised by the launch when the target package does not declare the entry activity. It
            // is only logged, and no result goes back to the caller.
            e.printStackTrace();
            Log.e("Yipay", "请检查AndroidManifest.xml中是否注册了 包名.wxapi.WXPayEntryActivity的类");
            return;
        }

        //default
        Intent mIntent = new Intent(activity, PaymentActivity.class);

        mIntent.putExtra("com.soldatix.pay.android.PaymentActivity.CHARGE", charge);
        startActivityForResultHandler.startActivityForResult(mIntent, REQUEST_CODE_PAYMENT);
    }

    /**
     * 指定 QPay 回调 scheme 后发起支付。
     *
     * @param activity      当前context的activity对象
     * @param charge        Charge对象转换成的json字符串
     * @param qpayScheme    QPay 支付回调的 scheme，为 null 时使用默认值
     */
    public static void createPayment(Activity activity, String charge, String qpayScheme) {
        // Stored in the singleton before launching; QpayHandler.execApi reads it as the callback
        // scheme. Null falls back to "qwallet" followed by the app id.
        YipayObject.getInstance().qpayScheme = qpayScheme;
        Yipay.createPayment(activity, charge);
    }

    /**
     * 指定 QPay 回调 scheme 后发起支付。
     *
     * @param fragment      当前fragment对象
     * @param charge        Charge对象转换成的json字符串
     * @param qpayScheme    QPay 支付回调的 scheme，为 null 时使用默认值
     */
    public static void createPayment(Fragment fragment, String charge, String qpayScheme) {
        YipayObject.getInstance().qpayScheme = qpayScheme;
        Yipay.createPayment(fragment, charge);
    }

    /**
     * Abstracts who calls startActivityForResult, so the result lands in either the Activity's or
     * the Fragment's onActivityResult.
     */
    interface StartActivityForResultHandle {
        void startActivityForResult(Intent intent, int requestCode);
    }

    private static class ActivityStartActivityForResultHandler implements StartActivityForResultHandle {
        private Activity activity;

        public ActivityStartActivityForResultHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static class FragmentStartActivityForResultHandler implements StartActivityForResultHandle {
        private Fragment fragment;

        public FragmentStartActivityForResultHandler(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }


}
