/*
 * Shows the JSON event strings that DataAPI keeps for debugging, in a plain ListView. onCreate
 * builds the list and its adapter. Each onResume reads DataAPI again, so the list is rebuilt every
 * time the screen returns. For each row the adapter writes summary lines for event type, time,
 * page and device, then the raw text below them. A string that does not parse is shown raw only.
 */
package com.soldatix.autotrack.android.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soldatix.autotrack.android.sdk.property.TrackInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the events DataAPI recorded in this process (DataAPI.getDebugData), newest first. Built
 * in code, so it needs no layout; it must be declared in the manifest to be started.
 */
public class DebugActivity extends Activity {
    /**
     * Created in onCreate, which always runs before the first onResume hands it entries.
     */
    private DebugLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Track debug log");
        ListView list = new ListView(this);
        adapter = new DebugLogAdapter();
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataAPI api = null;
        // getInstance may throw or return null when the SDK is not set up; both cases end in an
        // empty list rather than a crash.
        try {
            api = DataAPI.getInstance();
        } catch (Exception e) {
            // leave the list empty
        }
        // A new list is filled on each resume, so reversing it leaves the list returned by
        // getDebugData in its own order.
        List<String> entries = new ArrayList<>();
        if (api != null) {
            entries.addAll(api.getDebugData());
            // Puts the last recorded entry first; for example, [a, b, c] becomes [c, b, a].
            Collections.reverse(entries);
        }
        adapter.setEntries(entries);
    }

    /**
     * One row per recorded event: its type and time, the device fields read into a TrackInfo,
     * and the raw JSON.
     */
    class DebugLogAdapter extends BaseAdapter {
        /** Event keys are snake_case (app_version, device_id), TrackInfo's fields camelCase. */
        private final Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        /**
         * Starts empty, so getCount is 0 until the first setEntries.
         */
        private List<String> entries = new ArrayList<>();

        void setEntries(List<String> entries) {
            this.entries = entries;
            // Without this call the ListView keeps the old count and rows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public String getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable when setEntries replaces the
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only if it is a TextView, which newRow always makes;
            // otherwise a new row is built.
            TextView row = convertView instanceof TextView ? (TextView) convertView : newRow();
            row.setText(describe(getItem(position)));
            return row;
        }

        private TextView newRow() {
            TextView row = new TextView(DebugActivity.this);
            // 8 dp converted to pixels for this screen, e.g. 16 px at a density of 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Selectable so that the raw JSON can be copied from the row.
            row.setTextIsSelectable(true);
            return row;
        }

        private String describe(String entry) {
            StringBuilder sb = new StringBuilder();
            try {
                JSONObject json = new JSONObject(entry);
                // optString yields "" for a missing key, so this line still appears, with blanks
                // where values are missing.
                sb.append(json.optString(PropertyKeys.LOG_EVENT_TYPE)).append("  ")
                        .append(json.optString(PropertyKeys.CLIENT_TIME)).append('\n');
                String page = json.optString(PropertyKeys.PAGE_NAME);
                if (!page.isEmpty()) {
                    sb.append(page).append('\n');
                }
                // Parses the same string a second time, into TrackInfo. A null result skips the
                // device line.
                TrackInfo info = gson.fromJson(entry, new DebugInfoTypeToken(this).getType());
                if (info != null) {
                    sb.append(info.getManufacturer()).append(' ').append(json.optString(PropertyKeys.MODEL))
                            .append(", Android ").append(info.getOsVersion())
                            .append(", app ").append(info.getAppVersion())
                            .append(", device ").append(info.getDeviceId()).append('\n');
                }
            } catch (Exception e) {
                // shown raw below
            }
            // The raw entry is always appended. When parsing fails partway, the lines built before
            // the failure stay above it.
            return sb.append(entry).toString();
        }
    }
}
