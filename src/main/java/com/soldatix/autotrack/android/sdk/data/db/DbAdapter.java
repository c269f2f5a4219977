package com.soldatix.autotrack.android.sdk.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soldatix.autotrack.android.sdk.DataAPI;
import com.soldatix.autotrack.android.sdk.data.store.TrackConfig;
import com.soldatix.autotrack.android.sdk.network.HttpRequest;
import com.soldatix.autotrack.android.sdk.network.TrackLogSender;
import com.soldatix.autotrack.android.sdk.util.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local storage of the SDK. Events wait for upload in a SQLite table; the session state (pending
 * open, last pause time, foreground flag, session interval) lives in SharedPreferences so the
 * lifecycle callbacks on the main thread read it from memory.
 *
 * <p>Every instance shares one database helper, so DataAPI, the event cache and the lifecycle
 * tracker can each make their own adapter. The constructor never calls DataAPI.getInstance,
 * because adapters are built while DataAPI itself is being built.
 */
public class DbAdapter {
    private static final String TAG = "DbAdapter";
    private static final String TABLE_EVENTS = "events";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_CREATED_AT = "created_at";
    /** Events sent in one upload request. */
    private static final int UPLOAD_BATCH_SIZE = 50;

    private static final String KEY_PENDING_OPEN = "pending_open";
    private static final String KEY_LAST_PAUSE_TIME = "last_pause_time";
    private static final String KEY_IN_FOREGROUND = "in_foreground";
    private static final String KEY_SESSION_INTERVAL = "session_interval";

    private static EventDbHelper sHelper;

    private final Context context;
    private final SharedPreferences session;

    public DbAdapter(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.session = this.context.getSharedPreferences(TrackConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private synchronized static EventDbHelper helper(Context context) {
        if (sHelper == null) {
            sHelper = new EventDbHelper(context);
        }
        return sHelper;
    }

    /**
     * Stores the events in one transaction, trims the oldest rows when the database passes
     * DataAPI's size limit, and returns how many events are now stored (-1 on failure).
     */
    public int insert(List<JSONObject> events) {
        try {
            SQLiteDatabase db = helper(context).getWritableDatabase();
            db.beginTransaction();
            try {
                long now = System.currentTimeMillis();
                for (JSONObject event : events) {
                    if (event == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_DATA, event.toString());
                    values.put(COLUMN_CREATED_AT, now);
                    db.insert(TABLE_EVENTS, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            trimToMaxSize(db);
            return (int) DatabaseUtils.queryNumEntries(db, TABLE_EVENTS);
        } catch (Exception e) {
            LogUtils.logException(e);
            return -1;
        }
    }

    /** Drops the oldest tenth of the events while the used pages exceed the configured limit. */
    private void trimToMaxSize(SQLiteDatabase db) {
        DataAPI api = DataAPI.getInstance();
        if (api == null) {
            return;
        }
        long maxSize = api.getDbFileMaxSize();
        long used = (DatabaseUtils.longForQuery(db, "PRAGMA page_count", null)
                - DatabaseUtils.longForQuery(db, "PRAGMA freelist_count", null)) * db.getPageSize();
        if (used <= maxSize) {
            return;
        }
        long count = DatabaseUtils.queryNumEntries(db, TABLE_EVENTS);
        long drop = Math.max(1, count / 10);
        db.execSQL("DELETE FROM " + TABLE_EVENTS + " WHERE " + COLUMN_ID + " IN (SELECT " + COLUMN_ID
                + " FROM " + TABLE_EVENTS + " ORDER BY " + COLUMN_ID + " LIMIT ?)", new Object[]{drop});
    }

    /**
     * Uploads the stored events, oldest first, in batches of 50 as a JSON array, and deletes each
     * batch once the server answered 200. Stops at the first batch that was not accepted, for
     * example while DataAPI has no app id or secret; those events stay for a later flush. Blocks
     * the calling thread for the network requests.
     */
    public void flush() {
        try {
            if (!isNetworkAvailable()) {
                return;
            }
            SQLiteDatabase db = helper(context).getWritableDatabase();
            TrackLogSender sender = new TrackLogSender();
            while (true) {
                JSONArray batch = new JSONArray();
                long lastId = -1;
                int rows = 0;
                Cursor cursor = db.query(TABLE_EVENTS, new String[]{COLUMN_ID, COLUMN_DATA}, null, null,
                        null, null, COLUMN_ID + " ASC", String.valueOf(UPLOAD_BATCH_SIZE));
                try {
                    while (cursor.moveToNext()) {
                        rows++;
                        lastId = cursor.getLong(0);
                        try {
                            batch.put(new JSONObject(cursor.getString(1)));
                        } catch (Exception e) {
                            // A row that no longer parses is dropped with the batch.
                            LogUtils.logException(e);
                        }
                    }
                } finally {
                    cursor.close();
                }
                if (rows == 0) {
                    return;
                }
                final boolean[] accepted = {false};
                if (batch.length() > 0) {
                    sender.send(batch.toString(), new HttpRequest.Callback2() {
                        @Override
                        public void onSuccess(String result) {
                            accepted[0] = true;
                        }

                        @Override
                        public void onError(Exception exception) {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                } else {
                    accepted[0] = true;
                }
                if (!accepted[0]) {
                    return;
                }
                db.delete(TABLE_EVENTS, COLUMN_ID + " <= ?", new String[]{String.valueOf(lastId)});
                LogUtils.debug(TAG, "uploaded " + batch.length() + " events");
                if (rows < UPLOAD_BATCH_SIZE) {
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /** Without the network-state permission the check throws; the upload is then tried anyway. */
    private boolean isNetworkAvailable() {
        try {
            return HttpRequest.isNetworkConnected(context);
        } catch (Exception e) {
            return true;
        }
    }

    /** Milliseconds the app may stay in the background before the session closes. */
    public long getSessionInterval() {
        return session.getLong(KEY_SESSION_INTERVAL, TrackConfig.DEFAULT_SESSION_INTERVAL);
    }

    public void setSessionInterval(long interval) {
        session.edit().putLong(KEY_SESSION_INTERVAL, interval).apply();
    }

    /** The same value as getSessionInterval, under the name the lifecycle tracker uses. */
    public long getSessionTimeout() {
        return getSessionInterval();
    }

    /**
     * True when the last session was closed and the next start must send open. A fresh install
     * starts with true, so the first launch sends open without a close before it.
     */
    public boolean isPendingOpen() {
        return session.getBoolean(KEY_PENDING_OPEN, true);
    }

    public void setPendingOpen(boolean pendingOpen) {
        session.edit().putBoolean(KEY_PENDING_OPEN, pendingOpen).apply();
    }

    public long getLastPauseTime() {
        return session.getLong(KEY_LAST_PAUSE_TIME, 0L);
    }

    public void setLastPauseTime(long time) {
        session.edit().putLong(KEY_LAST_PAUSE_TIME, time).apply();
    }

    public boolean isInForeground() {
        return session.getBoolean(KEY_IN_FOREGROUND, false);
    }

    /**
     * Stores the flag and notifies TrackConfig's URI, whose observer cancels the pending session
     * close. The notification needs the SDK's provider in the manifest; without it only the flag
     * is stored.
     */
    public void setInForeground(boolean inForeground) {
        session.edit().putBoolean(KEY_IN_FOREGROUND, inForeground).apply();
        try {
            context.getContentResolver().notifyChange(
                    TrackConfig.forPackage(context.getPackageName()).getUri(), null);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private static class EventDbHelper extends SQLiteOpenHelper {
        private static final int VERSION = 1;

        EventDbHelper(Context context) {
            super(context, TrackConfig.DATABASE_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_EVENTS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_DATA + " TEXT NOT NULL, " + COLUMN_CREATED_AT + " INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
            onCreate(db);
        }
    }
}
