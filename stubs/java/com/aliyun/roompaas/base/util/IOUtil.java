/*
 * Stand-in for the Aliyun RoomPaaS SDK's file helper (SDK not served here): copies a picked
 * document into the app's cache so it can be read by path.
 */
package com.aliyun.roompaas.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {
    /** The copy's path, or null when the uri can't be read. */
    public static String makeCopyOfFile(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String name = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            name = uri.getLastPathSegment();
        } else {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception ignored) {
            }
        }
        if (name == null || name.isEmpty()) {
            name = "doc_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "doc");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File copy = new File(dir, new File(name).getName());
        try (InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            copy.delete();
            return null;
        }
        return copy.getAbsolutePath();
    }
}
