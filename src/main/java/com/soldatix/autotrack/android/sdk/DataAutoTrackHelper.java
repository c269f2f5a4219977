/*
 * Turns UI callbacks into tracking events. Click entry points gather an element's id, type, text,
 * list position, selector, page and custom properties into one JSON object and send it as "click".
 * Fragment lifecycle and visibility entry points decide whether a fragment and all its parents are
 * really visible, then send a page view once and the matching exit once. The shownFragments map is
 * the state shared between appear and disappear, which pairs them. Root views tagged by
 * onFragmentViewCreated are what lets a later click find its fragment.
 */
package com.soldatix.autotrack.android.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.soldatix.autotrack.android.sdk.annotation.TrackIgnore;
import com.soldatix.autotrack.android.sdk.util.JsonUtils;
import com.soldatix.autotrack.android.sdk.util.LogUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry points called from the app's click listeners and base fragments. Clicks become "click"
 * events and visible fragments become page view / exit events, all recorded through DataAPI.
 *
 * <p>Every method returns quietly, without tracking, while DataAPI.getInstance() is null (init
 * not called) or auto-tracking is off, and no failure inside ever reaches the caller.
 */
public final class DataAutoTrackHelper {
    /**
     * Tag for the debug messages logged when an entry point catches a failure.
     */
    private static final String TAG = "DataAutoTrackHelper";
    /** Longest element_content sent; longer collected text is cut. */
    private static final int MAX_CONTENT_LENGTH = 512;
    /**
     * Extra key carrying a compound button's new checked state.
     */
    private static final String ELEMENT_CHECKED = "element_checked";
    /**
     * RecyclerView is matched by class name and its method is called by reflection, so no
     * RecyclerView type is referenced here.
     */
    private static final String RECYCLER_VIEW = "androidx.recyclerview.widget.RecyclerView";

    /** Fragments whose page view was sent and whose exit is still due. */
    private static final Map<Fragment, Boolean> shownFragments = new WeakHashMap<>();

    private DataAutoTrackHelper() {
    }

    /** Records a click on view. */
    public static void trackViewOnClick(View view) {
        trackView(view, null);
    }

    /** Records a change of a check box, switch, radio or toggle button, with its new state. */
    public static void trackCompoundButtonChange(CompoundButton button, boolean isChecked) {
        try {
            JSONObject extra = new JSONObject();
            extra.put(ELEMENT_CHECKED, isChecked);
            // In trackView, the extra object is merged after the element and page properties and
            // before the view's custom properties.
            trackView(button, extra);
        } catch (Throwable t) {
            LogUtils.debugThrowable(TAG, "trackCompoundButtonChange", t);
        }
    }

    /**
     * Records a click on a dialog button (which &lt; 0) or on list item number which (which &gt;= 0)
     * of an alert dialog.
     */
    public static void trackViewOnClick(DialogInterface dialogInterface, int which) {
        try {
            DataAPI api = activeApi();
            if (api == null || dialogInterface == null) {
                return;
            }
            Activity activity = null;
            if (dialogInterface instanceof Dialog) {
                Dialog dialog = (Dialog) dialogInterface;
                // The owner activity is preferred; without one, the activity is looked up from the
                // dialog's context. A dialog that is not a Dialog has no activity, and a null
                // activity is never ignored.
                activity = dialog.getOwnerActivity();
                if (activity == null) {
                    activity = ViewUtils.getActivityFromContext(dialog.getContext());
                }
            }
            if (isIgnored(activity)) {
                return;
            }

            JSONObject props = new JSONObject();
            // Null for a button or row that cannot be found, such as a row scrolled off screen;
            // the dialog's class name then stands in as the element type.
            View clicked = findDialogView(dialogInterface, which);
            if (clicked != null) {
                putElement(clicked, props);
                ViewUtils.putElementSelector(activity, clicked, props);
                putCustomProperties(clicked, props);
            } else {
                props.put(PropertyKeys.ELEMENT_TYPE, dialogInterface.getClass().getName());
            }
            // List rows always get their position. The adapter item's text is used only when no
            // content was read from the row's view.
            if (which >= 0) {
                props.put(PropertyKeys.ELEMENT_POSITION, which);
                if (!props.has(PropertyKeys.ELEMENT_CONTENT)) {
                    putIfNotEmpty(props, PropertyKeys.ELEMENT_CONTENT, dialogItemText(dialogInterface, which));
                }
            }
            // No fragment is passed, so the page name comes from the activity.
            putPage(activity, null, props);
            api.track(PropertyKeys.CLICK, props);
        } catch (Throwable t) {
            LogUtils.debugThrowable(TAG, "trackViewOnClick(dialog)", t);
        }
    }

    /** Marks the fragment's root view so clicks inside it are attributed to the fragment. */
    public static void onFragmentViewCreated(Fragment fragment, View rootView, Bundle savedInstanceState) {
        try {
            if (fragment != null && rootView != null) {
                // A weak reference lets the tagged view outlive the fragment without keeping it in
                // memory. findFragment reads this tag.
                rootView.setTag(R2.id.tracked_fragment, new WeakReference<>(fragment));
            }
        } catch (Throwable t) {
            LogUtils.debugThrowable(TAG, "onFragmentViewCreated", t);
        }
    }

    public static void onFragmentResume(Fragment fragment) {
        try {
            // A resumed fragment that is hidden, not user-visible or inside an invisible parent
            // sends nothing here; a later visibility change sends its page view.
            if (isFragmentVisible(fragment)) {
                trackFragmentAppear(fragment);
            }
        } catch (Throwable t) {
            LogUtils.debugThrowable(TAG, "onFragmentResume", t);
        }
    }

    public static void onFragmentPause(Fragment fragment) {
        try {
            // Only a fragment whose page view was sent gets an exit, so pausing an unseen fragment
            // sends nothing.
            trackFragmentDisappear(fragment);
        } catch (Throwable t) {
            LogUtils.debugThrowable(TAG, "onFragmentPause", t);
        }
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
        try {
            // hidden is inverted, since visibilityChanged takes visibility.
            visibilityChanged(fragment, !hidden);
        } catch (Throwable t) {
            LogUtils.debugThrowable(TAG, "onHiddenChanged", t);
        }
    }

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        try {
            visibilityChanged(fragment, isVisibleToUser);
        } catch (Throwable t) {
            LogUtils.debugThrowable(TAG, "setUserVisibleHint", t);
        }
    }

    // ---------------------------------------------------------------- clicks

    private static void trackView(View view, JSONObject extra) {
        try {
            DataAPI api = activeApi();
            if (api == null || view == null) {
                return;
            }
            // The fragment comes from the nearest tagged ancestor. When the view yields no
            // activity, the fragment's activity is used.
            Fragment fragment = findFragment(view);
            Activity activity = ViewUtils.getActivityFromView(view);
            if (activity == null && fragment != null) {
                activity = fragment.getActivity();
            }
            // The click is dropped when its activity is ignored or its fragment class carries
            // TrackIgnore.
            if (isIgnored(activity) || (fragment != null && isIgnoredClass(fragment.getClass()))) {
                return;
            }

            JSONObject props = new JSONObject();
            putElement(view, props);
            ViewUtils.putElementSelector(activity, view, props);
            putPage(activity, fragment, props);
            if (extra != null) {
                JsonUtils.copyWithDateFormat(extra, props);
            }
            putCustomProperties(view, props);
            api.track(PropertyKeys.CLICK, props);
        } catch (Throwable t) {
            LogUtils.debugThrowable(TAG, "trackViewOnClick", t);
        }
    }

    /** element_id, element_type, element_content and element_position of view. */
    private static void putElement(View view, JSONObject props) throws JSONException {
        putIfNotEmpty(props, PropertyKeys.ELEMENT_ID, ViewUtils.getViewResourceName(view));

        String type = ViewUtils.getViewType(view);
        // When ViewUtils gives no type, the view's class name is used.
        props.put(PropertyKeys.ELEMENT_TYPE, type != null ? type : view.getClass().getName());

        String content = ViewUtils.getViewText(view);
        // Text is taken from the first source that is not empty: the view's own text, then the
        // text collected from a container's children with a trailing "-" removed, then the content
        // description.
        if (TextUtils.isEmpty(content) && view instanceof ViewGroup) {
            content = ViewUtils.collectViewText(new StringBuilder(), (ViewGroup) view);
            if (content.endsWith("-")) {
                content = content.substring(0, content.length() - 1);
            }
        }
        if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(view.getContentDescription())) {
            content = view.getContentDescription().toString();
        }
        if (content != null && content.length() > MAX_CONTENT_LENGTH) {
            // Over-long text is cut: 600 characters keep the first 512.
            content = content.substring(0, MAX_CONTENT_LENGTH);
        }
        putIfNotEmpty(props, PropertyKeys.ELEMENT_CONTENT, content);

        int position = positionInList(view);
        if (position >= 0) {
            props.put(PropertyKeys.ELEMENT_POSITION, position);
        }
    }

    /**
     * Adapter position of the nearest list item (ListView/GridView or RecyclerView) holding view,
     * or -1 when view is not inside a list.
     */
    private static int positionInList(View view) {
        // child is always the view directly under parent, which is the item view the list's
        // position lookups take. The nearest list wins, so a view in a nested list gets its inner
        // position.
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof AdapterView) {
                return ((AdapterView<?>) parent).getPositionForView(child);
            }
            if (isInstanceOf(parent, RECYCLER_VIEW)) {
                try {
                    Method method = parent.getClass().getMethod("getChildAdapterPosition", View.class);
                    // A RecyclerView without a position for the child yields -1, and putElement
                    // then adds no position. Any reflection failure also gives -1.
                    return (Integer) method.invoke(parent, child);
                } catch (Exception e) {
                    return -1;
                }
            }
            child = (View) parent;
            parent = parent.getParent();
        }
        return -1;
    }

    private static boolean isInstanceOf(Object object, String className) {
        // Superclasses are walked so subclasses of RecyclerView match too; interfaces are not
        // checked.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            if (className.equals(c.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Merges the JSONObject stored by DataAPI.setViewCustomProperties, if any. */
    private static void putCustomProperties(View view, JSONObject props) throws JSONException {
        Object custom = view.getTag(R2.id.view_custom_properties);
        if (custom instanceof JSONObject) {
            JsonUtils.copyWithDateFormat((JSONObject) custom, props);
        }
    }

    /** The fragment whose root view is view or one of its ancestors, or null. */
    private static Fragment findFragment(View view) {
        View current = view;
        while (current != null) {
            // Views are walked upward to the nearest tagged one. A tag whose fragment was already
            // collected is passed over and the walk continues.
            Object tag = current.getTag(R2.id.tracked_fragment);
            if (tag instanceof WeakReference) {
                Object fragment = ((WeakReference<?>) tag).get();
                if (fragment instanceof Fragment) {
                    return (Fragment) fragment;
                }
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** The button (which &lt; 0) or the visible list item (which &gt;= 0) of an alert dialog. */
    private static View findDialogView(DialogInterface dialog, int which) {
        try {
            // Negative which values are the DialogInterface button ids (BUTTON_POSITIVE is -1),
            // which getButton takes directly.
            if (which < 0) {
                Method getButton = dialog.getClass().getMethod("getButton", int.class);
                return (View) getButton.invoke(dialog, which);
            }
            ListView list = dialogListView(dialog);
            if (list != null) {
                // Only visible rows are children. With the first visible position 3 and which 5,
                // child 2 is returned; a row off screen gives null.
                return list.getChildAt(which - list.getFirstVisiblePosition());
            }
        } catch (Exception e) {
            // not an alert dialog
        }
        return null;
    }

    private static String dialogItemText(DialogInterface dialog, int which) {
        try {
            ListView list = dialogListView(dialog);
            // A which beyond the adapter's count gives no text instead of an exception.
            if (list != null && list.getAdapter() != null && which < list.getAdapter().getCount()) {
                Object item = list.getItemAtPosition(which);
                return item != null ? item.toString() : null;
            }
        } catch (Exception e) {
            // not an alert dialog
        }
        return null;
    }

    /** android.app.AlertDialog and androidx.appcompat.app.AlertDialog both have getListView(). */
    private static ListView dialogListView(DialogInterface dialog) throws Exception {
        // Dialogs without getListView throw NoSuchMethodException here; both callers catch it and
        // return null.
        Method getListView = dialog.getClass().getMethod("getListView");
        Object list = getListView.invoke(dialog);
        return list instanceof ListView ? (ListView) list : null;
    }

    // ---------------------------------------------------------------- fragments

    /** Sends a page view or exit for the fragment and its children after a visibility change. */
    private static void visibilityChanged(Fragment fragment, boolean visible) throws JSONException {
        if (fragment == null) {
            return;
        }
        // A fragment becoming visible is checked against its whole parent chain before a page
        // view. Becoming invisible always tries an exit.
        if (visible) {
            if (isFragmentVisible(fragment)) {
                trackFragmentAppear(fragment);
            }
        } else {
            trackFragmentDisappear(fragment);
        }
        // Children are read only from an added fragment. When showing, hidden children are
        // skipped; when hiding, every child is visited so each open page view gets its exit.
        if (fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (child != null && (!visible || !child.isHidden())) {
                    visibilityChanged(child, visible);
                }
            }
        }
    }

    /** Resumed, not hidden and visible to the user, and so are all its parent fragments. */
    private static boolean isFragmentVisible(Fragment fragment) {
        // Every fragment from this one up to the root must be added, resumed, shown and
        // user-visible.
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (!f.isAdded() || !f.isResumed() || f.isHidden() || !f.getUserVisibleHint()) {
                return false;
            }
        }
        // A null fragment is reported as not visible.
        return fragment != null;
    }

    private static void trackFragmentAppear(Fragment fragment) throws JSONException {
        DataAPI api = activeApi();
        // A null getTrackFragmentViewScreen counts as off, the same as false.
        if (api == null || !Boolean.TRUE.equals(api.getTrackFragmentViewScreen())
                || isIgnoredFragment(api, fragment)) {
            return;
        }
        synchronized (shownFragments) {
            // Resume and visibility callbacks can both arrive for one fragment; only the first
            // sends a page view until an exit clears the entry.
            if (shownFragments.containsKey(fragment)) {
                return;
            }
            shownFragments.put(fragment, Boolean.TRUE);
        }
        // The event is sent outside the lock.
        api.trackViewScreen(fragmentPageProperties(fragment));
    }

    private static void trackFragmentDisappear(Fragment fragment) throws JSONException {
        if (fragment == null) {
            return;
        }
        synchronized (shownFragments) {
            // The entry is removed before the tracking checks, so an open page view is closed even
            // when tracking has since been turned off, and no exit is sent later.
            if (shownFragments.remove(fragment) == null) {
                return;
            }
        }
        DataAPI api = activeApi();
        if (api == null || !Boolean.TRUE.equals(api.getTrackFragmentViewScreen())) {
            return;
        }
        api.trackExitScreen(fragmentPageProperties(fragment));
    }

    /** page_name, forward_page_name and title as the activity page events have them. */
    private static JSONObject fragmentPageProperties(Fragment fragment) throws JSONException {
        JSONObject props = new JSONObject();
        String pageName = pageName(fragment);
        props.put(PropertyKeys.PAGE_NAME, pageName);
        // The value stored is whatever ViewUtils.setCurrentPageName returns when this page's name
        // is recorded as current.
        props.put(PropertyKeys.FORWARD_PAGE_NAME, ViewUtils.setCurrentPageName(pageName));
        putIfNotEmpty(props, PropertyKeys.TITLE, ViewUtils.getActivityTitle(fragment.getActivity()));
        putPageProperties(fragment, props);
        return props;
    }

    private static boolean isIgnoredFragment(DataAPI api, Fragment fragment) {
        Class<?> c = fragment.getClass();
        List<String> ignored = api.getIgnoreFragments();
        // Either form of the class name in the ignore list matches, e.g. "a.Outer$Inner" or
        // "a.Outer.Inner".
        if (ignored != null && (ignored.contains(c.getName()) || ignored.contains(c.getCanonicalName()))) {
            return true;
        }
        return isIgnoredClass(c) || isIgnored(fragment.getActivity());
    }

    // ---------------------------------------------------------------- shared

    /** DataAPI when it exists and auto-tracking is on, else null. */
    private static DataAPI activeApi() {
        DataAPI api = DataAPI.getInstance();
        // A null isAutoTrackEnable counts as off, so no event is recorded.
        if (api == null || !Boolean.TRUE.equals(api.isAutoTrackEnable())) {
            return null;
        }
        return api;
    }

    private static boolean isIgnored(Activity activity) {
        // Ignored either through DataAPI's activity ignore list or by a TrackIgnore annotation.
        return activity != null
                && (DataAPI.isActivityIgnoreTrack(activity.getClass()) || isIgnoredClass(activity.getClass()));
    }

    private static boolean isIgnoredClass(Class<?> c) {
        return c.isAnnotationPresent(TrackIgnore.class);
    }

    /** page_name (the fragment if any, else the activity), title and the page's own properties. */
    private static void putPage(Activity activity, Fragment fragment, JSONObject props) throws JSONException {
        // The fragment's name takes precedence over the activity's. Page properties are merged
        // from the activity first and then from the fragment.
        if (fragment != null) {
            props.put(PropertyKeys.PAGE_NAME, pageName(fragment));
        } else if (activity != null) {
            props.put(PropertyKeys.PAGE_NAME, pageName(activity));
        }
        putIfNotEmpty(props, PropertyKeys.TITLE, ViewUtils.getActivityTitle(activity));
        putPageProperties(activity, props);
        putPageProperties(fragment, props);
    }

    /** Properties a page supplies through JsonConvertible (OnPageTrackConfig is one). */
    private static void putPageProperties(Object page, JSONObject props) {
        if (page instanceof JsonConvertible) {
            try {
                JSONObject json = ((JsonConvertible) page).toJson();
                if (json != null) {
                    JsonUtils.copyWithDateFormat(json, props);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    private static String pageName(Object page) {
        // Anonymous and local classes have no canonical name, so their binary name is used, such
        // as "a.MainActivity$1".
        String name = page.getClass().getCanonicalName();
        return name != null ? name : page.getClass().getName();
    }

    private static void putIfNotEmpty(JSONObject props, String key, String value) throws JSONException {
        // Null and empty values are both left out instead of being written as keys.
        if (!TextUtils.isEmpty(value)) {
            props.put(key, value);
        }
    }
}
