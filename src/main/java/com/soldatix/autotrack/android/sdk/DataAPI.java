/*
 * Collects analytics events on Android through one lazily created instance, built only after init
 * has supplied the Application. Construction wires a database adapter, an event cache manager,
 * activity lifecycle callbacks and a dispatcher task on a shared executor. Each track method
 * builds a JSON record from an event type, the device id, a copy of device info, the caller's
 * properties and the shared business properties. It then stamps the client time and hands the
 * record to the cache manager. Switches, thresholds, credentials and ignore lists for activities
 * and fragments are held here for other components to read. Call init before getInstance;
 * otherwise getInstance returns null.
 */
package com.soldatix.autotrack.android.sdk;

import android.app.Application;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.soldatix.autotrack.android.sdk.data.db.DbAdapter;
import com.soldatix.autotrack.android.sdk.event.EventCacheManager;
import com.soldatix.autotrack.android.sdk.lifecycle.ActivityLifecycleTracker;
import com.soldatix.autotrack.android.sdk.thread.TaskDispatcher;
import com.soldatix.autotrack.android.sdk.thread.TaskExecutor;
import com.soldatix.autotrack.android.sdk.util.JsonUtils;
import com.soldatix.autotrack.android.sdk.util.LogUtils;

/**
 * 集合点 API，也是 SDK 的入口
 */
@Keep
public class DataAPI {
    /**
     * Created by the first getInstance call after init and reused afterwards; reads and writes
     * happen under mLock.
     */
    private static DataAPI INSTANCE;
    private static Application mApplication;
    /** 当前 SDK 版本 */
    public static final String VERSION = "1.0.0";
    /** 支持的最小的 Android 打通插件版本 */
    public static final String MIN_PLUGIN_VERSION = "1.0.0";
    private static final Object mLock = new Object();
    private static Map<String, Object> mDeviceInfo;
    private final String TAG = DataAPI.class.getSimpleName();
    /**
     * Recent event JSON strings, kept only while mIsDebug is true; addDebugData bounds its length.
     */
    private static LinkedList<String> mDebugTrackList = new LinkedList<>();
    private TaskExecutor mDataTrackThreadPool;
    private TaskDispatcher mEventDbThread;
    private EventCacheManager mEventDataDispatcher;
    private DbAdapter dbAdapter;
    private String mDeviceId;
    private JSONObject businessProperty = new JSONObject();    //添加业务扩展自定义通用属性
    /**
     * Static, so shared by every caller of the static ignore methods; holds canonical class names
     * and may contain duplicates.
     */
    private static List<String> mIgnoredActivities = new ArrayList<>();                //动态方式集成需要被忽略的activity
    private Boolean mTrackFragmentViewScreen = true;                                   //是否跟踪fragment的生命周期
    private Boolean mAutoTrackEnable = true;                                            //自动采集的所有事件
    private Boolean mIsDebug = true;
    private SwitchConfig mAutoTrackRemoteConfig =null;
    private ArrayList<String> ignoreFragments = new ArrayList<>();
    /**
     * 32 * 1024 * 1024 = 33554432 bytes.
     */
    private int mDbFileMaxSize = 32 * 1024 * 1024;    //数据库文件最大值，默认32mb
    private int mUploadThresholdSize = 100;            //事件本地缓存上传阀值，默认 100，代表100条
    /**
     * 15 * 1000 = 15000, in the milliseconds used by the setter.
     */
    private int mUploadThresholdInterval = 15 * 1000;    //事件本地缓存时间阀值，默认 15秒
    private int mEventCacheSize = 5;                //缓存大小，默认5。
    private String appId = "";               //应用的appId
    private String secret = "";


    private void addDebugData(String data) {
        if (mIsDebug) {
            // The check runs before the add, so the list settles at 101 entries: at size 101 the
            // oldest is dropped to reach 100, and the new entry brings it back to 101.
            if (mDebugTrackList.size() > 100) {
                mDebugTrackList.removeFirst();
            }
            mDebugTrackList.add(data);
        }
    }


    /**
     * Runs only from getInstance while mLock is held; the dispatcher is submitted to the executor
     * before the remote config and the default fragment ignore list are applied.
     */
    private DataAPI(Application application) {
        LogUtils.setDebugEnabled(true);
        dbAdapter = new DbAdapter(application.getApplicationContext());
        mDeviceId = ViewUtils.getAndroidId(application.getApplicationContext());
        mDeviceInfo = ViewUtils.getBaseProperties(application.getApplicationContext());
        mEventDataDispatcher = EventCacheManager.getInstance(application.getApplicationContext());
        //注册 Activity 生命周期回调
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(application));
        ActivityLifecycleTracker.registerObserver(application);
        mDataTrackThreadPool = TaskExecutor.getInstance();
        mEventDbThread = new TaskDispatcher();
        // From here the dispatcher task runs on the executor, apart from the calling thread.
        mDataTrackThreadPool.submit(mEventDbThread);
        initRemoteConfig();
        initFragmentIgnoreList();
    }

    /**
     * Defaults matched by fully qualified class name; callers can extend or trim them with
     * addIgnoreFragment and removeIgnoreFragment.
     */
    private void initFragmentIgnoreList() {
        //默认忽略的 Fragment
        ignoreFragments.add("androidx.lifecycle.ReportFragment");
        ignoreFragments.add("com.bumptech.glide.manager.RequestManagerFragment");
        ignoreFragments.add("com.bumptech.glide.manager.SupportRequestManagerFragment");

    }


    @Keep
    public static void init(Application application){
        mApplication = application;
    }
    @Keep
    public static DataAPI getInstance() {
        // The init check and the creation share one lock, so concurrent first calls create only
        // one instance.
        synchronized (mLock) {
            // 没有 init 调用，单例返回为 null
            if (mApplication == null) {
                // Without init, any earlier instance is dropped and null is returned, so callers
                // must check the result.
                INSTANCE = null;
            } else if (INSTANCE == null) {
                INSTANCE = new DataAPI(mApplication);
            }
            return INSTANCE;
        }
    }

    public void addIgnoreFragment(String fragmentName) {
        this.ignoreFragments.add(fragmentName);
    }

    private void initRemoteConfig() {
        // The three flags change only when a config object is present; otherwise their field
        // defaults of true remain.
        if (mAutoTrackRemoteConfig != null) {
            //采集数据远程配置
            //采集 Activity 生命周期变化
            mIsDebug = mAutoTrackRemoteConfig.getPageTrack();
            //采集点击事件
            mAutoTrackEnable = mAutoTrackRemoteConfig.getClickTrack();
            //采集Fragment事件
            mTrackFragmentViewScreen = mAutoTrackRemoteConfig.getFragmentTrack();
        }

    }

    //动态方式的忽略activity
    public static boolean isActivityIgnoreTrack(Class<?> activity) {
        if(activity == null) {
            return false;
        }
        if (mIgnoredActivities != null) {
            // Matching uses the exact canonical name, so a subclass of an ignored activity is
            // still tracked.
            return mIgnoredActivities.contains(activity.getCanonicalName());
        }
        return false;
    }

    //动态方式的忽略activity
    public static void ignoreAutoTrackActivity(Class<?> activity) {
        if(activity == null) {
            return ;
        }
        // No duplicate check: a class added twice must be removed twice.
        mIgnoredActivities.add(activity.getCanonicalName());
    }

    public static void removeIgnoredActivity(Class<?> activity) {
        if(activity == null) {
            return ;
        }
        // List.remove(Object) removes only the first matching entry.
        if (mIgnoredActivities.contains(activity.getCanonicalName())) {
            mIgnoredActivities.remove(activity.getCanonicalName());
        }
    }

    /**
     * Removes one occurrence of the exact name; an absent name changes nothing.
     */
    public void removeIgnoreFragment(String fragmentName) {
        this.ignoreFragments.remove(fragmentName);
    }

    /**
     * 为 View 设置业务属性
     *
     * @param view
     * @param jsonObject
     */
    public void setViewCustomProperties(@NonNull View view, @Nullable JSONObject jsonObject) {
        // 保存 View 业务属性
        view.setTag(R2.id.view_custom_properties, jsonObject);
    }

    /**
     * 跟踪自定义事件
     *
     * @param event 事件名称
     */
    @Keep
    public void track(@NonNull final String event,
                      @Nullable JSONObject properties) {
        try {
            JSONObject sendData = new JSONObject();
            sendData.put("log_event_type", event);
            sendData.put("device_id", mDeviceId);
            // JSONObject(Map) builds a new object, so merging into it leaves mDeviceInfo unchanged
            // for later events.
            JSONObject otherProperty = new JSONObject(mDeviceInfo);
            if (properties != null) {
                // Data is copied in order: device info, then caller properties, then business
                // properties, and finally the merged set into sendData, after log_event_type and
                // device_id were put.
                JsonUtils.copyWithDateFormat(properties, otherProperty);
            }
            JsonUtils.copyWithDateFormat(businessProperty, otherProperty);
            JsonUtils.copyWithDateFormat(otherProperty, sendData);
            // Put after the merge, so JSONObject.put replaces any client_time that came from the
            // properties.
            sendData.put("client_time", ViewUtils.getCurrentTime());
            mEventDataDispatcher.track(sendData);
            LogUtils.debug(TAG + "=track", JsonUtils.formatJson(sendData.toString()));
            addDebugData(sendData.toString());
        } catch (Exception e) {
            // Failures are printed and not rethrown; one raised before the cache manager call
            // means the event is lost.
            e.printStackTrace();

        }
    }

    /**
     * 跟踪自定义事件
     */
    public void trackCustomEvent(@NonNull final String event, @Nullable JSONObject properties) {
        // Only this entry point checks the auto-track switch; track itself always records. The
        // flag is unboxed here, so it must not be null.
        if (!mAutoTrackEnable) {
            return;
        }
        track(event, properties);
    }

    @Keep
    public void trackViewScreen(@Nullable final JSONObject properties) {
        try {
            JSONObject sendData = new JSONObject();
            // Same pipeline as track, with the fixed event type "appear".
            sendData.put("log_event_type", "appear");
            sendData.put("device_id", mDeviceId);
            JSONObject otherProperty = new JSONObject(mDeviceInfo);
            if (properties != null) {
                JsonUtils.copyWithDateFormat(properties, otherProperty);
            }
            JsonUtils.copyWithDateFormat(businessProperty, otherProperty);
            JsonUtils.copyWithDateFormat(otherProperty, sendData);
            sendData.put("client_time", ViewUtils.getCurrentTime());
            mEventDataDispatcher.track(sendData);
            LogUtils.debug(TAG + "=trackViewScreen", JsonUtils.formatJson(sendData.toString()));
            addDebugData(sendData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    public void trackExitScreen(@Nullable final JSONObject properties) {
        try {
            JSONObject sendData = new JSONObject();
            // Same pipeline again, with "disappear" as the counterpart of the "appear" record.
            sendData.put("log_event_type", "disappear");
            sendData.put("device_id", mDeviceId);
            JSONObject otherProperty = new JSONObject(mDeviceInfo);
            if (properties != null) {
                JsonUtils.copyWithDateFormat(properties, otherProperty);
            }
            JsonUtils.copyWithDateFormat(businessProperty, otherProperty);
            JsonUtils.copyWithDateFormat(otherProperty, sendData);
            sendData.put("client_time", ViewUtils.getCurrentTime());
            mEventDataDispatcher.track(sendData);
            LogUtils.debug(TAG + "=trackExitScreen", JsonUtils.formatJson(sendData.toString()));
            addDebugData(sendData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LinkedList<String> getDebugData() {
        // Returns the live list rather than a copy, so callers see later entries and can alter it.
        return mDebugTrackList;
    }



    /**
     * 追加业务扩展自定义通用属性
     *
     * @param jsonObject jsonObject 自定义属性
     */
    public void appendBusinessProperty(JSONObject jsonObject) {
        // A null argument is ignored and the existing properties stay as they are.
        if (jsonObject != null) {
            try {
                // Merges into the one shared object that every later track call copies, so added
                // keys last for the life of the instance.
                JsonUtils.copyWithDateFormat(jsonObject, businessProperty);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取通用属性
     *
     * @return
     */
    public JSONObject getBusinessProperty() {
        // The same object the track methods read, so changes made through it reach every later
        // event.
        return businessProperty;
    }

    /**
     * 控制客户端采集数据行为
     *
     * @param ignoreAutoTrackEnable
     */
    public void setAutoTrackEnable(Boolean ignoreAutoTrackEnable) {
        // Stored as given: true lets trackCustomEvent record, false makes it return early, and
        // null makes its unboxing throw.
        this.mAutoTrackEnable = ignoreAutoTrackEnable;
    }

    /**
     * 控制客户端fragment统计功能
     *
     * @param enable
     */
    public void setTrackFragmentViewScreen(Boolean enable) {
        // Only stored here; other components read it through getTrackFragmentViewScreen.
        this.mTrackFragmentViewScreen = enable;
    }

    /**
     * 控制客户端采集数据行为
     *
     * @return Boolean 是否自动track
     */
    public Boolean isAutoTrackEnable() {
        return this.mAutoTrackEnable;
    }

    /**
     * 获取Fragment 策略
     *
     * @return boolean 是否追踪Fragment
     */
    public Boolean getTrackFragmentViewScreen() {
        return mTrackFragmentViewScreen;
    }

    /**
     * 设置数据库文件最大值
     */
    public void setDbFileMaxSize(int size) {
        // Stored without bounds checks, in bytes like the default.
        this.mDbFileMaxSize = size;
    }

    public int getDbFileMaxSize() {
        return mDbFileMaxSize;
    }

    /**
     * 设置上传本地最大数量阀值【单位:条】
     */
    public void setUploadThresholdSize(int size) {
        // Stored without bounds checks; counted in events.
        this.mUploadThresholdSize = size;
    }

    /**
     * 获取上传本地最大数量阀值【单位:条】
     *
     */

    public int getUploadThresholdSize() {
        return mUploadThresholdSize;
    }

    /**
     * 设置上传本地时间阀值【单位:毫秒】
     */
    public void setUploadThresholdInterval(int interval) {
        // Stored without bounds checks; counted in milliseconds.
        this.mUploadThresholdInterval = interval;
    }

    /**
     * 获取上传本地时间阀值【单位:毫秒】
     */
    public int getUploadThresholdInterval() {
        return mUploadThresholdInterval;
    }

    /**
     * 设置缓存大小
     */
    public void setEventCacheSize(int size) {
        // Stored as given, with no range check.
        this.mEventCacheSize = size;
    }

    public int getEventCacheSize() {
        return mEventCacheSize;
    }

    /**
     * 设置AppID
     *
     * @param appId 应用的appid
     */
    public void setAppId(String appId) {
        // Stored as given; the default is an empty string.
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 设置Secret
     *
     * @param secret 密钥
     */
    public void setSecret(String secret) {
        // Stored as given, like the app id; the default is an empty string.
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }

    public long getSessionInterval() {
        if (dbAdapter == null) {
            // Fallback of 30 * 1000 = 30000 milliseconds when no adapter exists.
            return 30 * 1000;
        }
        // The value lives in the adapter, which setSessionInterval updates.
        return dbAdapter.getSessionInterval();
    }

    /**
     * 设置超时时长
     *
     * @param time 时间间隔
     */
    public void setSessionInterval(long time) {
        if (dbAdapter == null) {
            // Ignored without an adapter, so the getter keeps reporting the 30000 fallback.
            return;
        }
        dbAdapter.setSessionInterval(time);
    }

    public ArrayList<String> getIgnoreFragments(){
        // Returns the live list that addIgnoreFragment and removeIgnoreFragment modify.
        return ignoreFragments;
    }

}
