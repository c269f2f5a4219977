/*
 * Static logger gated by flags. debug, info and their Throwable variants return early unless their
 * level is enabled and silenced is false. Otherwise they pass to logLong, which writes everything
 * at info level. It splits long messages into pieces of at most MAX_CHUNK_LENGTH bytes, breaking
 * at newlines where it can. Both levels start disabled.
 */
package com.soldatix.autotrack.android.sdk.util;

import android.util.Log;

/**
 * LogUtils
 */
public class LogUtils {

    private static boolean infoEnabled = false;
    private static boolean debugEnabled = false;
    private static boolean silenced = false;
    /**
     * Limit counted in bytes of the default charset, not in characters.
     */
    private static final int MAX_CHUNK_LENGTH = 4000;

    public static void debug(String tag, String msg) {
        if(!debugEnabled || silenced){
            return;
        }
    logLong(tag, msg, null);
    }
    public static void info(String tag, String msg) {
        if (!infoEnabled|| silenced) return;
        logLong(tag, msg, null);
    }
    /**
     * Not gated by the flags itself. The Throwable is attached only to the final piece.
     */
    public static void logLong(String tag, String msg, Throwable tr) {
        try {

            if (msg != null) {
                byte[] msgByte = msg.getBytes();
                int chunkCount = msgByte.length;
                if (chunkCount <= MAX_CHUNK_LENGTH) {//message length <= 4k
                    Log.i(tag, msg, tr);
                } else {
                    byte[] chunk;
                    int chunkOffset = 0;
                    int chunkLength = 0;
                    int remainingLength;
                    // Loops while more than MAX_CHUNK_LENGTH bytes remain. For a 9000-byte message
                    // with no newline, the pieces are 0..4000 and 4000..8000, and the 1000-byte
                    // tail is logged below with tr.
                    for (chunkCount = 0; chunkOffset < msgByte.length - MAX_CHUNK_LENGTH; chunkOffset = chunkLength) {
                        chunkLength = findLineBreak(msgByte, chunkOffset);
                        remainingLength = chunkLength - chunkOffset;
                        Log.i(tag, new String(msgByte, chunkOffset, remainingLength), null);
                        // A piece shorter than the limit ended at a newline byte, so the offset
                        // steps past it and that newline is not printed.
                        if (remainingLength < MAX_CHUNK_LENGTH) {
                            ++chunkLength;
                        }
                    }
                    if (msgByte.length > chunkOffset) {
                        // chunk only supplies the tail length.
                        chunk = new byte[msgByte.length - chunkOffset];
                        remainingLength = chunk.length;
                        Log.i(tag, new String(msgByte, chunkOffset, remainingLength), tr);
                    }
                }
            } else {
                Log.i(tag, null, tr);
            }

        } catch (Exception e) {
            logException(e);
        }
    }

    public static void debugThrowable(String tag, String msg, Throwable tr) {
        if(!debugEnabled || silenced){
            return;
        }
        logLong(tag,msg,tr);
    }
    public static void infoThrowable(String tag,String msg,Throwable tr){
        if(!infoEnabled || silenced){
            return;
        }
        logLong(tag,msg,tr);

    }

    public static void logInfoThrowable(String tag, Throwable tr) {
        if(!infoEnabled || silenced){
            return;
        }
        logLong(tag,"",tr);
    }

    /**
     * 沉默模式
     */
    public static void setSilenced(boolean bool){
        silenced = bool;
    }

    private static int findLineBreak(byte[] chunk, int chunkOffset) {
        // In the loop above, chunkOffset + MAX_CHUNK_LENGTH is always below the array length, so
        // the scan starts at that sum.
        int offset = Math.min(chunkOffset + MAX_CHUNK_LENGTH, chunk.length - 1);

        // Scans back at most MAX_CHUNK_LENGTH bytes, down to chunkOffset + 1, for byte 10 (a
        // newline); without one, the piece is cut at the full limit.
        for (int i = offset; i > offset - MAX_CHUNK_LENGTH; --i) {
            if (chunk[i] == 10) {
                return i;
            }
        }
        return offset;
    }

    /**
     * 仅仅打印错误信息
     */
    public static void logException(Exception exception){
        // Exceptions are logged at error level only when info logging is on and logging is not
        // silenced.
        if(!infoEnabled || silenced){
            return;
        }
        if(exception != null){
            Log.e("SA.Exception","",exception);
        }
    }

    public static void setInfoEnabled(boolean infoEnabled) {
        LogUtils.infoEnabled = infoEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        LogUtils.debugEnabled = debugEnabled;
    }

    public static boolean isInfoEnabled() {
        return infoEnabled;
    }
}
