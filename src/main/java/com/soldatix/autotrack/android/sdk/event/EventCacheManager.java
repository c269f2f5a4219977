/*
 * Buffers tracked events and drives their storage and flushing. track wraps each JSON event in an
 * EventCacheTask on the shared TaskQueue. That task adds the event to eventCache, writes full
 * batches through storage and posts flush messages to uploader. uploader is a HandlerThread
 * started in the constructor, so MSG_FLUSH is handled by storage.flush on its worker thread. The
 * single instance is built from the first Context passed in.
 */
package com.soldatix.autotrack.android.sdk.event;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.soldatix.autotrack.android.sdk.data.db.DbAdapter;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * EventCacheManager
 *  event data cache and upload manager
 */
public class EventCacheManager {

    /**
     * Created lazily by getInstance; later calls reuse it whatever Context they pass.
     */
    private static EventCacheManager instance;

    DbAdapter storage;
    UploadThread uploader;
    /**
     * In-memory batch filled by EventCacheTask and cleared after each database insert.
     */
    List<JSONObject> eventCache;

    private EventCacheManager(Context context){
        storage = new DbAdapter(context);
        uploader = new UploadThread();
        eventCache = new LinkedList<>();

    }

    /**
     * synchronized so concurrent first calls build only one manager, and so start only one
     * UploadThread.
     */
    public synchronized static EventCacheManager getInstance(Context context){
        if(instance == null){
            instance = new EventCacheManager(context);

        }
        return instance;
    }


    public void track(JSONObject data){
        // Returns at once; the event is only queued, and nothing is stored or flushed here.
        TaskQueue.getInstance().enqueue(new EventCacheTask(this,data));
    }

    class UploadThread extends HandlerThread {

        private volatile UploadHandler handler;
        public static final int MSG_FLUSH = 1;
        public static final int MSG_SEND = 2;


        public UploadThread(){
            super("work");
            // Starting here means the worker thread is running as soon as the manager exists.
            start();
        }




        /**
         * handler is set on the worker thread in onLooperPrepared. Messages posted before that
         * wait for the looper and go through a handler made on it here.
         */
        public void postMessage(Message msg){
            if(handler==null){
                // HandlerThread.getLooper waits until the worker's looper exists, so this handler
                // is bound to the worker thread.
                handler = new UploadHandler(getLooper());
            }
            handler.sendMessage(msg);
        }


        /**
         * 开启线程时运行的代码
         */
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            handler = new UploadHandler(getLooper());

        }

        public void postMessageDelayed(Message msg, int delay) {
            if(handler==null){
                handler = new UploadHandler(getLooper());
            }
            handler.sendMessageDelayed(msg,delay);
        }

        /**
         * handler class
         */
        private class UploadHandler extends Handler{

            public UploadHandler(Looper looper){
                super(looper);
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what){
                    case UploadThread.MSG_FLUSH:
                        // The database flush runs on the worker thread, not on the thread that
                        // posted the message.
                        storage.flush();
                        break;
                    case UploadThread.MSG_SEND:
                        break;
                    default:
                        break;
                }

            }
        }
    }
}
