/*
 * Static helpers that gather what an autotrack event needs: a snapshot of device and app
 * properties, a description of a View (resource entry name, shown text, a short type label, and a
 * slash-joined selector path with its MD5), and the Activity and title behind a View or Context.
 * The only shared state is currentPageName, which setCurrentPageName replaces and whose old value
 * it returns. Most helpers catch exceptions and fall back to null, an empty string or a partly
 * built result instead of throwing, so callers must handle missing values.
 */
package com.soldatix.autotrack.android.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import com.soldatix.autotrack.android.sdk.util.DeviceInfoUtils;
import com.soldatix.autotrack.android.sdk.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

public class ViewUtils {
    /**
     * Starts as an empty string, so the first setCurrentPageName call returns "" rather than null.
     */
    private static String currentPageName = "";
    /**
     * Formats the current instant in the device's default time zone with a 24-hour clock and no
     * milliseconds, e.g. five past two in the afternoon gives the time part 14:05:00.
     */
    public static String getCurrentTime(){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        java.util.Date date = cal.getTime();
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // between callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * 获取AndroidID
     * @param context context
     * @return AndroidID，读取失败时为空字符串
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context){
        // The value stays empty only when the lookup throws; Settings.Secure.getString itself
        // returns null when the setting is absent, so callers can also get null.
        String AndroidID = "";

        try {
            // The literal "android_id" is the value of Settings.Secure.ANDROID_ID.
            AndroidID = Settings.Secure.getString(context.getContentResolver(),"android_id");
        }catch (Exception e){
            e.printStackTrace();
        }
        return AndroidID;
    }
    /**
     * Builds a new map on every call and returns it read-only, so a caller that adds event fields
     * must copy it first. Keys whose lookup throws are left out rather than set to a placeholder.
     */
    public static Map<String, Object> getBaseProperties(Context context){
        Map<String, Object> property = new HashMap<String, Object>();

        property.put(PropertyKeys.APPLICATION, "androidapp");
        property.put(PropertyKeys.PLATFORM, "Android");

        // The library version is a hard-coded string; it does not follow the build and must be
        // edited by hand.
        property.put(PropertyKeys.LIB_VERSION, "1.0.0");
        property.put(PropertyKeys.OS, "Android");

        String os_version = Build.VERSION.RELEASE;
        // Build fields can be null, and null becomes "UNKNOWN" so that the key is always present.
        if (os_version == null) {
            os_version = "UNKNOWN";
        }
        property.put(PropertyKeys.OS_VERSION, os_version);

        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "UNKNOWN";
        }

        property.put(PropertyKeys.MANUFACTURER, manufacturer);
        // MODEL also treats an empty string as unknown and trims spaces, e.g. " X1 " is stored as
        // "X1".
        if (TextUtils.isEmpty(Build.MODEL)) {
            property.put(PropertyKeys.MODEL, "UNKNOWN");
        }else {
            property.put(PropertyKeys.MODEL, Build.MODEL.trim());
        }
        String operatorName = DeviceInfoUtils.getOperatorName(context);

        property.put(PropertyKeys.SERVICE_PROVIDER, operatorName);

        String networkName = DeviceInfoUtils.getNetworkType(context);
        property.put(PropertyKeys.NETWORKING_WAY, networkName);
        try {

            // The version is put before the label lookup. If only the label fails, APP_VERSION
            // stays and PRODUCT is missing; if the package lookup fails, both are missing.
            // labelRes is 0 when the manifest label is a literal string, and getString(0) then
            // throws, which also drops PRODUCT.
            PackageInfo packInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            String version = packInfo.versionName;
            property.put(PropertyKeys.APP_VERSION, version);
            int id = packInfo.applicationInfo.labelRes;
            String name = context.getResources().getString(id);
            // One exact app label is mapped to the fixed product value "exampleapp"; any other
            // label is stored as it is.
            if (name.equals("示例应用")){
                property.put(PropertyKeys.PRODUCT, "exampleapp");
            }else {
                property.put(PropertyKeys.PRODUCT, name);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // These are the pixel sizes from the current display metrics, so width and height swap
        // with orientation; they are stored as Integer values, not strings.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        property.put(PropertyKeys.SCREEN_HEIGHT, dm.heightPixels);
        property.put(PropertyKeys.SCREEN_WIDTH, dm.widthPixels);

        return Collections.unmodifiableMap(property);
    }
    /**
     * Returns only the entry part of the id name, e.g. an id declared as @+id/submit gives
     * "submit". -1 is View.NO_ID and gives null. An id not backed by a resource, such as one from
     * View.generateViewId, makes the lookup throw and also gives null.
     */
    public static String getViewResourceName(View view) {
        String name;
        try {
            if(view.getId() != -1) {
                name = view.getContext().getResources().getResourceEntryName(view.getId());
            } else {
                name = null;
            }

            return name;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Returns the user-visible text of common widgets, or null for a null view or any other type.
     */
    public static String getViewText(View view) {
        if(view == null) {
            return null;
        } else {
            Object text = null;
            // Order matters here. CheckBox, RadioButton and ToggleButton extend Button, and
            // CheckedTextView extends TextView, so the more specific checks must come first.
            // ToggleButton picks its on or off label by its checked state.
            if(view instanceof CheckBox) {
                text = ((CheckBox)view).getText();
            } else if(view instanceof SwitchCompat) {
                // SwitchCompat always reports its on label, whatever its state.
                text = ((SwitchCompat)view).getTextOn();
            } else if(view instanceof RadioButton) {
                text = ((RadioButton)view).getText();
            } else if(view instanceof ToggleButton) {
                ToggleButton toggle = (ToggleButton)view;
                if(toggle.isChecked()) {
                    text = toggle.getTextOn();
                } else {
                    text = toggle.getTextOff();
                }
            } else if(view instanceof Button) {
                text = ((Button)view).getText();
            } else if(view instanceof CheckedTextView) {
                text = ((CheckedTextView)view).getText();
            } else if(view instanceof TextView) {
                text = ((TextView)view).getText();
            } else if(view instanceof SeekBar) {
                // Number widgets become strings, e.g. progress 42 gives "42" and a rating of 3.5
                // gives "3.5".
                text = String.valueOf(((SeekBar)view).getProgress());
            } else if(view instanceof RatingBar) {
                text = String.valueOf(((RatingBar)view).getRating());
            }

            return text != null?text.toString():null;
        }
    }
    /**
     * 设置当前页面名称
     *
     * @param pageName 页面名称
     */
    public static String setCurrentPageName( String pageName) {
        //save the previous page name
        String prev = currentPageName;
        // The previous name is returned before being replaced. A null pageName is stored as it is,
        // so the next call returns null.
        currentPageName = pageName;
        return prev;
    }
    /**
     * Walks the group depth-first in child order and appends each visible leaf's text plus "-" to
     * current, then returns the whole builder content. For a layout holding a TextView "OK" and an
     * ImageView described as "Close", the result is "OK-Close-", trailing dash included. A null
     * group returns current unchanged.
     */
    public static String collectViewText(final StringBuilder current, final ViewGroup group)
    {
        try {
            if (null == group)
                return current.toString();

            final int count = group.getChildCount();
            for (int i = 0; i < count; ++i) {
                final View child = group.getChildAt(i);

                // Only the child's own visibility is checked; INVISIBLE and GONE children are
                // skipped together with their whole subtrees.
                if (child.getVisibility() != View.VISIBLE)
                    continue;

                if (child instanceof ViewGroup) {
                    // The returned string is ignored because the recursion appends into the same
                    // builder.
                    collectViewText(current, (ViewGroup) child);
                } else {
                    CharSequence object = null;

                    if (child instanceof CheckBox) {
                        object = ((CheckBox) child).getText();
                    } else if (child instanceof SwitchCompat) {
                        object = ((SwitchCompat) child).getTextOn();
                    } else if (child instanceof RadioButton) {
                        object = ((RadioButton) child).getText();
                    } else if (child instanceof ToggleButton) {
                        final ToggleButton toggle = (ToggleButton) child;

                        if (toggle.isChecked()) {
                            object = toggle.getTextOn();
                        } else {
                            object = toggle.getTextOff();
                        }

                    } else if (child instanceof Button) {
                        object = ((Button) child).getText();
                    } else if (child instanceof CheckedTextView) {
                        object = ((CheckedTextView) child).getText();
                    } else if (child instanceof TextView) {
                        object = ((TextView) child).getText();
                    } else if (child instanceof ImageView) {
                        final ImageView image = (ImageView) child;
                        final CharSequence description = image.getContentDescription();

                        if (!TextUtils.isEmpty(description)) {
                            object = description.toString();
                        }
                    }

                    // Empty or null text adds nothing, so no doubled separators appear.
                    if (!TextUtils.isEmpty(object)) {
                        current.append(object.toString());
                        current.append("-");
                    }

                }
            }

            return current.toString();
        }catch (Exception e){
            e.printStackTrace();
            return current.toString();
        }
    }




    /**
     * Maps a view to a fixed short label, so subclasses report their base name, e.g. any Button
     * subclass not matched earlier gives "Button"; unlisted types give null. ImageButton is tested
     * before ImageView because it extends it.
     */
    public static String getViewType( View view) {
        if(view == null) {
            return null;
        } else {
            String type = null;
            if(view instanceof CheckBox) {
                type = "CheckBox";
            } else if(view instanceof SwitchCompat) {
                type = "SwitchCompat";
            } else if(view instanceof RadioButton) {
                type = "RadioButton";
            } else if(view instanceof ToggleButton) {
                type = "ToggleButton";
            } else if(view instanceof Button) {
                type = "Button";
            } else if(view instanceof CheckedTextView) {
                type = "CheckedTextView";
            } else if(view instanceof TextView) {
                type = "TextView";
            } else if(view instanceof ImageButton) {
                type = "ImageButton";
            } else if(view instanceof ImageView) {
                type = "ImageView";
            } else if(view instanceof RatingBar) {
                type = "RatingBar";
            } else if(view instanceof SeekBar) {
                type = "SeekBar";
            }

            return type;
        }
    }
    public static Activity getActivityFromView( View view) {
        Activity activity = null;
        if(view == null) {
            return null;
        } else {
            try {
                // A view's context can be a wrapper around the Activity, such as a theme wrapper,
                // so getBaseContext is followed until an Activity or a non-wrapper is found. A
                // view built with the application context yields null.
                Context context = view.getContext();
                if(context != null) {
                    if(context instanceof Activity) {
                        activity = (Activity)context;
                        return activity;
                    }

                    if(context instanceof ContextWrapper) {
                        // unwrap until an Activity is reached
                        while(!(context instanceof Activity) && context instanceof ContextWrapper) {
                            // A null base context ends the loop, since null fails both instanceof
                            // tests.
                            context = ((ContextWrapper)context).getBaseContext();
                        }

                        if(context instanceof Activity) {
                            activity = (Activity)context;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return activity;
        }
    }

    /**
     * Uses the same unwrapping as getActivityFromView, starting from the given context. A null
     * context, or one with no Activity underneath, gives null.
     */
    public static Activity getActivityFromContext(Context context) {
        Activity activity = null;
        if(context != null) {
            try {
                Context current = context;
                if(context instanceof Activity) {
                    activity = (Activity)context;
                    return activity;
                }

                if(context instanceof ContextWrapper) {
                    // unwrap until an Activity is reached
                    while(!(current instanceof Activity) && current instanceof ContextWrapper) {
                        current = ((ContextWrapper)current).getBaseContext();
                    }

                    if(current instanceof Activity) {
                        activity = (Activity)current;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return activity;
    }
    /**
     * Title priority is the action bar title if it is non-empty, else the activity's own title,
     * else the manifest label from ActivityInfo.loadLabel, which falls back to the application
     * label. Any exception, such as a missing component, gives null.
     */
    public static String getActivityTitle(Activity activity) {
        if(activity != null) {
            try {
                String title = null;
                if(!TextUtils.isEmpty(activity.getTitle())) {
                    title = activity.getTitle().toString();
                }

                if(Build.VERSION.SDK_INT >= 11) {
                    String actionBarTitle = DeviceInfoUtils.getActionBarTitle(activity);
                    if(!TextUtils.isEmpty(actionBarTitle)) {
                        title = actionBarTitle;
                    }
                }

                if(TextUtils.isEmpty(title)) {
                    PackageManager packageManager = activity.getPackageManager();
                    if(packageManager != null) {
                        ActivityInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
                        if(!TextUtils.isEmpty(activityInfo.loadLabel(packageManager))) {
                            title = activityInfo.loadLabel(packageManager).toString();
                        }
                    }
                }

                return title;
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }
    /**
     * Walks from view up through its parents and records "CanonicalClassName[index]" for each
     * level. It then reverses the list so the root comes first, drops the root entry and joins the
     * rest with "/". For root R holding A at index 0, which holds B at index 2, the list B[2],
     * A[0], R[..] reverses and loses R, giving "A[0]/B[2]" with full class names.
     */
    public static void putElementSelector(Activity activity, View view, JSONObject target) {
        if(view ==null) {
            return;
        }

        try {
            if(target == null) {
                target = new JSONObject();
            }
            List childList = new ArrayList();
            ViewParent parent;
            do{
                parent = view.getParent();
                int index = DeviceInfoUtils.getViewIndex(parent, view);
                // Anonymous and local classes have no canonical name, so their entries read
                // "null[index]".
                childList.add(view.getClass().getCanonicalName()+"["+index+"]");
                if(parent instanceof ViewGroup) {
                    // The loop ends at the first view whose parent is not a ViewGroup, and that
                    // top view is still recorded.
                    view = (ViewGroup)parent;
                }
            }while (parent instanceof ViewGroup);

            // With a single entry, i.e. a view whose parent is not a ViewGroup, nothing is left
            // after the skip and the selector is an empty string.
            Collections.reverse(childList);
            StringBuilder elementSelectorBuilder = new StringBuilder();
            // the outermost entry is skipped
            for (int i = 1; i < childList.size(); i++) {
                String childName = (String) childList.get(i);
                elementSelectorBuilder.append(childName);
                if (i != (childList.size() - 1)) {
                    elementSelectorBuilder.append("/");
                }
            }

            String selectorResult = elementSelectorBuilder.toString();
            target.put("element_selector", selectorResult);
            // DigestUtils.md5 hashes the UTF-8 bytes and Hex.encodeHex gives lowercase hex, so
            // this value is always 32 lowercase characters.
            target.put("element_selector_md5", new String(Hex.encodeHex(DigestUtils.md5(selectorResult))));
            return;
        } catch (Exception e) {
            // Failures are logged, not thrown, and target keeps whatever was put before the
            // failure.
            LogUtils.logException(e);
        }
    }

}
