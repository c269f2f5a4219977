/*
 * Runs a one-key phone-number login flow: set stores the credentials and context, a verification
 * request goes through AccountManager, and then OxClientEntry is initialized and asked for a login
 * token, which reaches the registered OnGetAccessTokenListener. A single shared instance holds the
 * state used across calls: credentials, context, theme, listener, and the isInitSdkSuccess flag,
 * which ResultNotifier sets when the "init_sdk" action returns "00000". The expected order is
 * enableDebugLog if wanted, then set, then init, then setGetAccessTokenListener to start a login.
 * If initialization has not yet succeeded, the login call verifies and initializes first, then
 * requests the token once initialization reports success. Failures become codes mapped through
 * OneKeyLoginErrorCodes and go to the listener; some are also reported through
 * AccountManager.reportMessage.
 */
package com.fenmetia.sdk.onekeylogin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.fenmetia.sdk.onekeylogin.action.AccountManager;
import com.fenmetia.sdk.onekeylogin.action.ResultCallback;
import com.fenmetia.sdk.onekeylogin.listener.OnGetAccessTokenListener;
import com.fenmetia.sdk.onekeylogin.model.JsonModel;
import com.fenmetia.sdk.onekeylogin.theme.OneKeyLoginClickHandler;
import com.fenmetia.sdk.onekeylogin.theme.OneKeyLoginTheme;
import com.fenmetia.sdk.onekeylogin.util.AppSignature;
import com.fenmetia.sdk.onekeylogin.util.ClickGuard;
import com.fenmetia.sdk.onekeylogin.util.DeviceInfo;
import com.fenmetia.sdk.onekeylogin.util.Logger2;
import com.fenmetia.sdk.onekeylogin.util.Md5Util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxNotifier;
import org.ox.base.OxRequestParam;
import org.ox.base.OxRequestResult;
import org.ox.face.OxClientEntry;

/**
 * Holds all login state in instance fields, so callers are expected to go through getInstance to
 * share one set of credentials, flags and callbacks.
 */
public final class OneKeyLoginManager {
    private static final String TAG = "OneKeyLoginManager";
    /**
     * Created lazily on the first getInstance call.
     */
    private static OneKeyLoginManager instance;
    Application mApplication;
    /**
     * 用于控制debug
     */
    private static boolean enableDebugLog;
    /**
     * Adapter registered with OxClientEntry; it is created once by getAuthActivityCallbacks and
     * forwards each page event to ctuAuthLoginActivityCallbacks.
     */
    AuthLoginCallbacks authActivityCallbacks;
    CTUAuthLoginActivityCallbacks ctuAuthLoginActivityCallbacks;
    /**
     * 用户自定义事件回调
     */
    OnGetAccessTokenListener onGetAccessTokenListener;
    /**
     * UI主题
     */
    OneKeyLoginTheme oneKeyLoginTheme;
    public static final String SDK_VERSION = "2.2.0";
    /**
     * Action type sent by setGetAccessTokenListener; because it is not "init_sdk", a failed
     * verification with this type is passed on to the listener.
     */
    public static final String VERIFY_BY_ONEKEY = "verify_by_onekey";
    /**
     * An empty string means set has not supplied a value, and setGetAccessTokenListener rejects
     * that case with code 111001.
     */
    private String appId = "";
    private String appSecret = "";
    private Context mContext = null;
    /**
     * 系统类型1:android
     */
    private final int SYSTEM_TYPE = 1;
    private String logoIconName = "";
    private String requestResult = "";
    /**
     * Used by getOperatorType when the reported operator type is "0" or cannot be read.
     */
    private static String DEFAULT_OPERATOR = "1";
    private static String OPERATORTYPE_CMCC = "1";
    private static String OPERATORTYPE_CUCC = "2";
    private static String OPERATORTYPE_CTCC = "3";
    private static String OPERATORTYPE_UNKNOWN = "0";
    /**
     * Only types "1" and "3" count as cellular in isDataNetwork; "2" (Wi-Fi alone) and "0" do not.
     */
    private static String NETWORKTYPE_DATAFLOW = "1";
    private static String NETWORKTYPE_WIFI = "2";
    private static String NETWORKTYPE_DATAFLOW_WIFI = "3";
    private static String NETWORKTYPE_UNKNOWN = "0";
    /**
     * Written only by ResultNotifier when an "init_sdk" result arrives; setGetAccessTokenListener
     * and preLogin branch on it.
     */
    private boolean isInitSdkSuccess = false;
    /**
     * 执行sdk初始化时，是否在初始化成功后立即拉取token，
     * true：立即拉取
     * false:不立即拉取
     */
    private static boolean LOGIN_START_NOW = true;
    /**
     * False, so init passes it and initialization alone never opens the login page;
     * setGetAccessTokenListener passes LOGIN_START_NOW to chain the token request.
     */
    private static boolean LOGIN_START_LATER = ! LOGIN_START_NOW;

    public OneKeyLoginManager() {

    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads from each creating one.
     */
    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }

        }
        return instance;
    }

    /**
     * 获取初始化状态
     *
     * @return 初始化状态
     */
    public boolean getInitStatus() {
        return isInitSdkSuccess;
    }

    /**
     * 终止
     */
    public void terminate() {
        // Releases the OxClientEntry client.
        OxClientEntry.deinit();
    }

    /**
     * Must run before init and setGetAccessTokenListener, since both read the appId, appSecret and
     * mContext stored here. The static debug flag is also read here, so enableDebugLog has to be
     * called first for it to take effect.
     */
    public void set(Context mContext, String appid, String appSecret) {
        this.appId = appid;
        this.appSecret = appSecret;
        this.mContext = mContext;
        // Runs before any other platform or SDK call, so the hidden-API warning flag is set early
        // in this flow.
        disableHiddenApiWarning();

        //设置sdk  log开关
        applyDebugMode(mContext, enableDebugLog);
    }

    /**
     * 取消授权页界面回调
     */
    public void cancelAuthLoginActivityCallback() {
        // Clears both the stored listener and the registration in OxClientEntry, so the login page
        // no longer reports its events.
        this.ctuAuthLoginActivityCallbacks = null;
        OxClientEntry.setAuthLoginActivityCallback(null);
    }

    /**
     * 设置loginView回调
     *
     * @param ctuAuthLoginActivityCallbacks 回调
     */
    public void setAuthLoginActivityCallback(CTUAuthLoginActivityCallbacks ctuAuthLoginActivityCallbacks) {
        //注意引用泄漏的问题
        this.ctuAuthLoginActivityCallbacks = ctuAuthLoginActivityCallbacks;
        // Registers the forwarding adapter rather than the caller's object; the adapter reads
        // ctuAuthLoginActivityCallbacks at each event, so a later call here changes the target
        // without registering again.
        OxClientEntry.setAuthLoginActivityCallback(getAuthActivityCallbacks());
    }

    /**
     * 设置开启日志
     *
     * @param context 上下文
     */

    public void enableDebugLog(Context context) {
        // Only sets the static flag; nothing is applied until set calls applyDebugMode, and the
        // context argument is unused.
        enableDebugLog = true;
    }

    /**
     * 初始化sdk
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // A fresh notifier keeps requestTokenAfterInit false. Because the action type is
        // "init_sdk", a failed verification is not passed to the listener.
        ResultNotifier resultNotifier = new ResultNotifier();
        sendAuthRequest(context, appId, appSecret, "init_sdk", resultNotifier, LOGIN_START_LATER);
        // The return value is discarded; only whatever effect the call has inside ClickGuard
        // matters here.
        ClickGuard.isFastClick();
    }

    /**
     * 获取运行商类型
     *
     * @param context 上下文
     * @return 运营商类型
     */
    private String getOperatorType(Context context) {
        // AuthnHelper reports the operator and network type as a JSON object with string fields.
        JSONObject dataJo = AuthnHelper.getInstance(context).getNetworkType(context);
        String operator = DEFAULT_OPERATOR;
        try {
            String operatorType = dataJo.getString("operatorType");
            // "0" means the operator is unknown and is mapped to the default "1"; any other value,
            // for example "3", is passed through unchanged.
            if ("0".equals(operatorType)) {
                operator = DEFAULT_OPERATOR;
            } else {
                operator = operatorType;
            }
        } catch (Exception e) {
            operator = DEFAULT_OPERATOR;
        }
        return operator;
    }

    /**
     * 向服务器发送认证请求
     *
     * @param context        上下文
     * @param appId          appId
     * @param appSecret      密钥
     * @param actionType     请求类型
     * @param notifier       通知
     * @param startAuthLogin 是否初始化完成后，是否一键登录
     */
    private void sendAuthRequest(Context context, String appId, String appSecret, String actionType, OxNotifier notifier,
                                 boolean startAuthLogin) {
        String operator = getOperatorType(context);
        String androidSign = AppSignature.getSignature(context,context.getPackageName());
        String androidPackage = context.getPackageName();
        // The signature is the MD5 of appId, package name, app signature and appSecret joined in
        // that order with no separators, so each part has to match what the server joins.
        String sign = Md5Util.md5(new String(appId + androidPackage + androidSign + appSecret).getBytes());
        //发送到服务器的数据
        Bundle dataBundle = new Bundle();
        dataBundle.putString("appid", appId);
        dataBundle.putString("appsecret", appSecret);
        dataBundle.putString("androidPackage", androidPackage);
        dataBundle.putString("androidSign", androidSign);
        dataBundle.putInt("system", SYSTEM_TYPE);
        dataBundle.putString("sign", sign);
        dataBundle.putString("operator", operator);
        dataBundle.putString("actionType", actionType);
        String osVersion = null;
        String phoneType = null;
        String imei = null;
        try {
            osVersion = DeviceInfo.getOsVersion();
        } catch (Exception e) {
            // ignore
        }
        try {
            phoneType = DeviceInfo.getPhoneModel();
        } catch (Exception e) {
            // ignore
        }
        try {
            imei = DeviceInfo.getImei(context);
        } catch (Exception e) {
            // ignore
        }
        dataBundle.putString("os_version", osVersion);
        dataBundle.putString("phone_type", phoneType);
        dataBundle.putString("imei", imei);

        /**
         * 发送请求
         */
        AccountManager.getInstance().verify(dataBundle, new ResultCallback() {
            @Override
            public void onResult(String code, String msg, JSONObject jo) {
                // "00000" is the success code returned by verification and by the OxClientEntry
                // actions.
                if ("00000".equals(code)) {
                    if (notifier != null) {
                        if (notifier instanceof ResultNotifier) {
                            ((ResultNotifier) notifier).requestTokenAfterInit = startAuthLogin;
                            OneKeyLoginManager.this.initSdk(notifier);
                            return;
                        } else if (! (notifier instanceof TransNotifier)) {
                            return;
                        } else {
                            Logger2.d(TAG, "拉取授权页面");
                        }
                        // Reached only for a TransNotifier, whose SDK is already initialized.
                        requestToken();
                    }
                } else if (!actionType.equals("init_sdk")) {
                    notifyError(code);
                }

            }
        });

    }

    /**
     * 应用授权页主题
     */
    private void applyTheme() {
        // If initCustomUI was never called, a default theme is created and kept, so later calls
        // reuse the same object.
        OneKeyLoginClickHandler clickHandler = new OneKeyLoginClickHandler(this.mContext);
        if (this.oneKeyLoginTheme == null) {
            this.oneKeyLoginTheme = new OneKeyLoginTheme();
        }

        clickHandler.applyTheme(this.oneKeyLoginTheme);
    }


    /**
     * 拉取授权页面并请求token
     */
    private void requestToken() {
        // The theme is applied again before every token request, so the login page uses the
        // current oneKeyLoginTheme.
        applyTheme();
        OxRequestParam officeRequestParam = new OxRequestParam();
        officeRequestParam.setActionType("get_onekey_login_token");
        OxClientEntry.requestAction(officeRequestParam);
    }

    /**
     * Sends the same flag to three logging layers: Logger2, AuthnHelper and OxClientEntry.
     */
    private void applyDebugMode(Context context, boolean enable) {
        //当前系统的log
        Logger2.debugEnabled = enable;
        AuthnHelper authnHelper = AuthnHelper.getInstance(context);
        authnHelper.setDebugMode(enable);
        OxClientEntry.setDebugMode(enable);
    }

    /**
     * Sends "code-formattedCode" as the status, for example a raw code followed by its
     * OneKeyLoginErrorCodes.formatCode form; the server's reply is ignored.
     */
    private void reportStatus(com.alibaba.fastjson.JSONObject object) {
        Bundle dataBundle = new Bundle();
        String stringCode = object.getString("code");
        dataBundle.putString("status", stringCode + "-" + OneKeyLoginErrorCodes.formatCode(stringCode));

        AccountManager.getInstance().reportMessage(dataBundle, new ResultCallback() {
            @Override
            public void onResult(String code, String msg, JSONObject result) {
            }
        });
    }

    private AuthLoginCallbacks getAuthActivityCallbacks() {
        if (authActivityCallbacks == null) {
            authActivityCallbacks = new AuthLoginCallbacks();
        }

        return authActivityCallbacks;
    }

    /**
     * 结束登陆界面
     */
    public void finishAuthActivity() {
        OxClientEntry.finishAuthActivity();
    }


    /**
     * Failure path: the listener gets the code, its message from OneKeyLoginErrorCodes and a null
     * token. Nothing is sent when no listener is registered yet.
     */
    private void notifyError(String errorMsg) {
        if (onGetAccessTokenListener != null) {
            String strMsg = OneKeyLoginErrorCodes.getMessage(errorMsg);
            onGetAccessTokenListener.getAccessToken(errorMsg, strMsg, null);
        }
    }


    /**
     * Same delivery as notifyError but carries a token and logs the event first; it is used only
     * for the success code "100000".
     */
    private void notifyResult(String errorMsg, String accessToken) {
        if (onGetAccessTokenListener != null) {
            String strMsg = OneKeyLoginErrorCodes.getMessage(errorMsg);
            Logger2.log("send event:" + errorMsg + " " + strMsg);
            onGetAccessTokenListener.getAccessToken(errorMsg, strMsg, accessToken);
        }
    }

    /**
     * sdk初始化
     *
     * @param notifier
     */
    private void initSdk(OxNotifier notifier) {
        // Only a ResultNotifier starts initialization; any other notifier is ignored.
        if (notifier instanceof ResultNotifier) {
            com.alibaba.fastjson.JSONObject initDataJson = new com.alibaba.fastjson.JSONObject();
            // Credentials come from AccountManager rather than from the fields stored by set; if
            // either is missing, the code 111001 is reported.
            String cttAppId = AccountManager.getInstance().getAppId();
            if (cttAppId == null) {
                notifyError("111001");
                return;
            }

            String secret = AccountManager.getInstance().getAppSecret();
            if (secret == null) {
                notifyError("111001");
                return;
            }

            // Sets the OxClientEntry default timeout to 5000 before init is called.
            int defaultTimeout = 5000;
            OxClientEntry.setDefaultTimeout(defaultTimeout);
            initDataJson.put("app_id", cttAppId);
            initDataJson.put("app_secret", secret);
            OxRequestParam initRequestParam = new OxRequestParam();
            initRequestParam.setActionType("init_sdk");
            initRequestParam.setStrData(initDataJson.toString());
            // Initialization runs with the given notifier, and its outcome comes back to
            // ResultNotifier as an "init_sdk" action.
            OxClientEntry.init(this.mContext, initRequestParam, notifier);
        }

    }

    /**
     * 只记录结果的通知
     */
    private class TransNotifier implements OxNotifier {

        @Override
        public void onActionResult(OxRequestResult oxRequestResult) {
            // Only logs the result; it takes no part in the login flow.
            Logger2.log(" TransNotifier >> init sdk str data:" + oxRequestResult.getStrData());
        }
    }


    /**
     * 处理初始化和获取token的结果
     */
    private class ResultNotifier implements OxNotifier {
        /**
         * Chosen per instance in sendAuthRequest: false for a plain init, true when a login
         * started before initialization succeeded.
         */
        boolean requestTokenAfterInit = false;

        @Override
        public void onActionResult(OxRequestResult oxRequestResult) {

            try {
                // A null result or data that does not parse into JsonModel is dropped with no
                // callback to the listener.
                if (oxRequestResult == null) {
                    return;
                }
                String actionType = oxRequestResult.getActionType();
                JsonModel jsonModel = JSON.parseObject(oxRequestResult.getStrData(), JsonModel.class);
                if (jsonModel == null) {
                    return;
                }
                com.alibaba.fastjson.JSONObject dataJo = JSON.parseObject(oxRequestResult.getStrData());
                // Switching on a null action type throws, and the catch below turns that into a
                // log line; action types other than the two cases are ignored.
                switch (actionType) {
                    case "init_sdk":
                        String stringCode = dataJo.getString("code");
                        if ("00000".equals(stringCode)) {
                            // Success marks the SDK ready, so later login calls take the
                            // TransNotifier path in setGetAccessTokenListener.
                            isInitSdkSuccess = true;
                            if (requestTokenAfterInit) {
                                requestToken();
                            }
                        } else {
                            reportStatus(dataJo);
                            Logger2.i(TAG, "fail to init sdk: " + oxRequestResult.getStrData());
                            isInitSdkSuccess = false;
                            // The listener hears about an init failure only when a login was
                            // waiting on it; a plain init failure is only reported and logged.
                            if (requestTokenAfterInit) {
                                notifyError(OneKeyLoginErrorCodes.formatCode(stringCode));
                            }
                        }
                        break;
                    case "get_onekey_login_token":
                        //1.销毁旧页面
                        OxClientEntry.finishAuthActivity();
                        stringCode = dataJo.getString("code");
                        if ("00000".equals(stringCode)) {
                            String accessToken = dataJo.getString("access_token");
                            // A "00000" response with an empty or missing token is still treated
                            // as a failure, with code 100996.
                            if (!TextUtils.isEmpty(accessToken)) {
                                // "100000" is the success code handed to callers, separate from
                                // the "00000" used by the server and OxClientEntry.
                                notifyResult("100000", accessToken);
                            } else {
                                notifyError("100996");
                            }

                        } else {
                            String errMsg = OneKeyLoginErrorCodes.formatCode(stringCode);
                            notifyError(errMsg);
                            reportStatus(dataJo);
                        }
                        break;
                }


            } catch (Exception e) {
                e.printStackTrace();
                Logger2.e(TAG, e.getMessage());
            }


        }

    }

    /**
     * 屏蔽隐藏API警告
     */
    private void disableHiddenApiWarning() {
        try {
            // Each reflective step sits in its own try block, so a failure here does not stop the
            // ActivityThread step below.
            Class<?> myClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = myClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            // ignore
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            // Sets mHiddenApiWarningShown on the current ActivityThread so the platform treats its
            // hidden-API warning as already shown; failures are ignored.
            Field warningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            warningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * 判断是否为移动网络
     */
    private boolean isDataNetwork(Context context) {

        // Returns true only when networkType is "1" or "3"; a missing field or any exception gives
        // false, which blocks the login.
        JSONObject dataJo = AuthnHelper.getInstance(context).getNetworkType(context);
        try {
            String operator = dataJo.getString("operatorType");
            String networkType = dataJo.getString("networkType");
            Logger2.i(TAG, "operator:" + operator + ", networktype: " + networkType);
            if (NETWORKTYPE_DATAFLOW.equals(networkType) || NETWORKTYPE_DATAFLOW_WIFI.equals(networkType)) {

                return true;
            }
            return false;
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * 设置获取token的回调并发起一键登录
     *
     * @param application
     * @param onGetAccessTokenListener
     */
    public void setGetAccessTokenListener(Application application, OnGetAccessTokenListener onGetAccessTokenListener) {
        // Starts a login. The checks run in order: repeated click, cellular network, credentials;
        // the first failure reports its code and returns.
        this.mApplication = application;
        //点击过快等不合法情况
        if (null != OneKeyLoginManager.this.onGetAccessTokenListener && ClickGuard.isFastClick()) {
            Logger2.i(TAG, "重复点击");
            notifyError("999998");
            return;
        }

        //注册回调
        OneKeyLoginManager.this.onGetAccessTokenListener = onGetAccessTokenListener;
        //屏蔽掉非移动数据连接
        if (!isDataNetwork(mContext)) {
            // Reported through the listener that was just registered, as code 145002.
            Logger2.i(TAG, "未检测到蜂窝网络");
            notifyError("145002");
            return;
        }
        if ("".equals(appSecret) || "".equals(appId)) {
            notifyError("111001");
            return;
        }
        // Once initialized, verification is followed directly by the token request. Otherwise a
        // ResultNotifier re-runs initialization and requests the token after it succeeds.
        if (isInitSdkSuccess) {
            sendAuthRequest(mContext, appId, appSecret, VERIFY_BY_ONEKEY, new TransNotifier(), LOGIN_START_LATER);
        } else {
            Logger2.i(TAG, "初始化sdk失败,尝试用户触发初始化");
            sendAuthRequest(mContext, appId, appSecret, VERIFY_BY_ONEKEY, new ResultNotifier(), LOGIN_START_NOW);
        }

    }

    /**
     * 初始化授权页全局配置
     *
     * @param theme
     */
    public void initCustomUI(OneKeyLoginTheme theme) {
        // Stores the theme and applies it at once; requestToken applies it again before each login
        // page.
        this.oneKeyLoginTheme = theme;
        /**
         * 初始化授权页
         */
        applyTheme();
    }

    /**
     * 登录页回调监听
     */

    private class AuthLoginCallbacks extends OxAuthLoginActivityCallbacks {
        @Override
        public void onActivityCreated(Activity activity) {
            // Every override forwards unchanged to the object stored by
            // setAuthLoginActivityCallback at the time of the event.
            ctuAuthLoginActivityCallbacks.onActivityCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ctuAuthLoginActivityCallbacks.onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ctuAuthLoginActivityCallbacks.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ctuAuthLoginActivityCallbacks.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ctuAuthLoginActivityCallbacks.onActivityStopped(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ctuAuthLoginActivityCallbacks.onActivityDestroyed(activity);
        }

        @Override
        public void onLayoutCompleted(Activity activity, View view) {
            ctuAuthLoginActivityCallbacks.onLayoutCompleted(activity, view);
        }

        @Override
        public void onLayoutError(String errorResCode, Exception e) {
            ctuAuthLoginActivityCallbacks.onLayoutError(errorResCode, e);
        }

    }

    /**
     * 预登陆
     *
     * @param timeOut 超时时间
     * @return 成功 100000 ；失败 错误码
     */
    public String preLogin(int timeOut) {
        // Synchronous: it returns the code from OxClientEntry.requestAction instead of using a
        // notifier. 0 becomes "100000", any other value is formatted, and "-145041" is returned
        // when initialization has not succeeded.
        if (isInitSdkSuccess) {

            OxRequestParam initRequestParam = new OxRequestParam();
            initRequestParam.setActionType("pre_login");
            initRequestParam.setTimeout(timeOut);
            int errCode = OxClientEntry.requestAction(initRequestParam);
            if (errCode == 0) {
                return "100000";
            }
            return OneKeyLoginErrorCodes.formatCode(errCode+"");


        }
        return "-145041";
    }


}
