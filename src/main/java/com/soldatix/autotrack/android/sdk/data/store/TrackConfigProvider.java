package com.soldatix.autotrack.android.sdk.data.store;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.soldatix.autotrack.android.sdk.data.db.DbAdapter;

/**
 * Owns the authority of {@link TrackConfig#getUri()}. Android 8+ refuses observers and change
 * notifications for an authority that no provider declares, so the manifest needs:
 * {@code <provider android:name="com.soldatix.autotrack.android.sdk.data.store.TrackConfigProvider"
 * android:authorities="${applicationId}.autotrack.config" android:exported="false" />}.
 *
 * <p>Read-only: a query returns one row with the current session state.
 */
public class TrackConfigProvider extends ContentProvider {
    private static final String[] COLUMNS = {"in_foreground", "pending_open", "last_pause_time", "session_interval"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        DbAdapter store = new DbAdapter(getContext());
        MatrixCursor cursor = new MatrixCursor(COLUMNS, 1);
        cursor.addRow(new Object[]{store.isInForeground() ? 1 : 0, store.isPendingOpen() ? 1 : 0,
                store.getLastPauseTime(), store.getSessionInterval()});
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd.autotrack.session";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
