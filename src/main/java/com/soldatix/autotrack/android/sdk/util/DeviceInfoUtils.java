/*
 * Static helpers that read device and UI details. The network type comes from NetworkUtils checks
 * asked in a fixed order, and the carrier name from the TelephonyManager operator code. The IP
 * comes from the network interfaces, and the action bar title from the framework bar or an
 * AppCompat bar reached by reflection through ReflectUtils. The last helper gives a view's
 * position among matching siblings. Most failures become a fallback value such as "UNKNOWN", "",
 * null or -1 rather than an exception.
 */
package com.soldatix.autotrack.android.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.soldatix.autotrack.android.sdk.ViewUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public final class DeviceInfoUtils {
    /**
     * 获取网络连接类型
     *
     * @return 网络连接类型，可能的值有 2g, 3g, 4g, wifi, UNKNOWN
     */
    public static String getNetworkType(Context context) {
        // Order decides the result: the mobile checks run before wifi is checked, and a device
        // matching none, including one with no active network, gives UNKNOWN.
        if (NetworkUtils.isMobile2G(context)) {
            return "2g";
        } else if (NetworkUtils.isMobile3G(context)) {
            return "3g";
        } else if (NetworkUtils.isMobile4G(context)) {
            return "4g";
        } else if (NetworkUtils.isWifi(context)) {
            return "wifi";
        } else {
            return "UNKNOWN";
        }
    }

    /**
     * 获取手机运营商
     */
    public static String getOperatorName(Context context) {
        String result = "";
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Compared as exact strings; any code not listed, including an empty or null value, falls
        // to the last branch.
        String operator = telManager.getNetworkOperator();
        if ("46001".equals(operator) ||
                "46006".equals(operator) ||
                "46009".equals(operator) ||
                "46010".equals(operator)) {
            result = "中国联通";
        } else if ("46000".equals(operator) ||
                "46002".equals(operator) ||
                "46004".equals(operator) ||
                "46007".equals(operator) ||
                "46008".equals(operator) ||
                "46013".equals(operator)) {
            result = "中国移动";
        } else if ("46003".equals(operator) ||
                "46005".equals(operator) ||
                "46011".equals(operator) ||
                "46012".equals(operator)) {
            result = "中国电信";
        } else if ("46020".equals(operator)) {
            result = "中国铁通";
        } else {
            result = "其它";
        }
        return result;
    }

    public static String getIpAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ntf : interfaces) {
                List<InetAddress> addrs = Collections.list(ntf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // A colon only appears in IPv6 text, so its absence marks IPv4.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        // Returns the first non-loopback address of the wanted family in interface
                        // order; addresses of the other family are skipped.
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
                                // For example, fe80::1%wlan0 becomes FE80::1.
                                return delim < 0 ? sAddr.toUpperCase() : sAddr
                                        .substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address fits or the enumeration throws.
        return "";
    }

    /**
     * 获取Support包中的 AppCompatActivity 类
     *
     * @return 如果没有引入 AppCompatActivity 则返回 null，否则返回 AppCompatActivity 的 Class。
     */
    private static Class<?> getAppCompatActivityClass() {
        Class<?> supportAppCompatActivityClass = null;
        try {
            // The AndroidX class is tried first, and the older support class only when that fails.
            supportAppCompatActivityClass = ReflectUtils.loadClass("androidx.appcompat.app.AppCompatActivity");
        } catch (Exception e) {
            //ignored
        }

        if (supportAppCompatActivityClass == null) {
            try {
                supportAppCompatActivityClass = ReflectUtils.loadClass("android.support.v7.app.AppCompatActivity");
            } catch (Exception e) {
                //ignored
            }
        }

        return supportAppCompatActivityClass;
    }

    /**
     * 获取 ActionBar 的 title
     *
     * @return ActionBar 的 title
     */
    public static String getActionBarTitle(Activity activity) {
        /*
         * ActionBar -- v11
         * Activity.getActionBar()
         * ActionBar.getTitle()
         *
         * v-7:
         * AppCompatActivity.getSupportActionBar()
         * ActionBar.getTitle()
         */
        try {
            android.app.ActionBar actionBar = null;
            // The SDK_INT check guards the framework ActionBar call on older devices.
            if (Build.VERSION.SDK_INT >= 11) {
                actionBar = activity.getActionBar();
            }

            // Once a framework action bar exists, its title decides the result; an empty title
            // gives null without trying the AppCompat bar.
            if (actionBar != null) {
                if (Build.VERSION.SDK_INT >= 11 && !TextUtils.isEmpty(actionBar.getTitle())) {
                    return actionBar.getTitle().toString();
                }

                return null;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }

        try {
            // Reached only when there is no framework action bar. getSupportActionBar and getTitle
            // are looked up by name on the runtime classes, so any reflection failure falls
            // through to null.
            Class<?> supportAppCompatActivityClass = getAppCompatActivityClass();
            if (supportAppCompatActivityClass != null &&
                    supportAppCompatActivityClass.isInstance(activity)) {
                Object supportActionBar = activity.getClass().getMethod("getSupportActionBar").invoke(activity);
                if (supportActionBar != null) {
                    CharSequence title = (CharSequence) supportActionBar.getClass().getMethod("getTitle").invoke(supportActionBar);
                    return title == null ? null : title.toString();
                }
            }
        } catch (Exception e) {
            //ignored
        }

        return null;
    }

    /**
     * 获取 View 在父组件的位置。
     *
     * @param parentView ViewParent 对象
     * @param currentView 需要查看位置的 View
     * @return View 在父组件的位置
     */
    public static int getViewIndex(ViewParent parentView, View currentView) {
        int index = 0;

        try {
            // Views whose parent is not a ViewGroup have no index and get -1.
            if (!(parentView instanceof ViewGroup)) {
                return -1;
            }

            Class<?> viewClass;
            ViewGroup parent = (ViewGroup) parentView;
            String currentName = ViewUtils.getViewResourceName(currentView);
            viewClass = currentView.getClass();

            // index counts only the siblings that ViewMatcher accepts for the current view's class
            // name, so it is a position among those, not among all children. If the children are
            // A, B and C and only A and C match, C gets 1.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View brother = parent.getChildAt(i);

                if (ViewMatcher.matches(brother, viewClass.getCanonicalName())) {
                    String nextName = ViewUtils.getViewResourceName(brother);
                    if ((currentName == null || currentName.equals(nextName))
                            && brother == currentView) {
                        return index;
                    }
                    index++;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            return -1;
        }

        // -1 also covers a view that is not found among the parent's children.
        return -1;
    }

}
