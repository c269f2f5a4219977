/*
 * Holds one event and, when run, batches it into the manager's cache, writes the batch to storage
 * once it reaches the configured size, and schedules a flush.
 */
package com.soldatix.autotrack.android.sdk.event;

import android.os.Message;

import com.soldatix.autotrack.android.sdk.DataAPI;

import org.json.JSONObject;

class EventCacheTask implements Runnable{
    final EventCacheManager manager;
    final JSONObject event;
    EventCacheTask(EventCacheManager manager,JSONObject event){
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        // Events are dropped when no DataAPI exists or auto-tracking is off.
        if (DataAPI.getInstance() == null
                || !DataAPI.getInstance().isAutoTrackEnable()) {
            return;
        }
        manager.eventCache.add(event);
        // With a cache size of 5, events one to four return here and the fifth writes all five.
        if(manager.eventCache.size()<DataAPI.getInstance().getEventCacheSize()){
            return;
        }
        int dbSize = manager.storage.insert(manager.eventCache);
        manager.eventCache.clear();

        System.out.println("count = "+dbSize);
        Message msg = Message.obtain();
        // 1 is UploadThread.MSG_FLUSH.
        msg.what = 1;
        // dbSize is the count returned by insert; above the threshold the flush is posted now,
        // otherwise after the configured interval.
        if(dbSize>DataAPI.getInstance().getUploadThresholdSize()){
            manager.uploader.postMessage(msg);
        }else{
            manager.uploader.postMessageDelayed(msg,DataAPI.getInstance().getUploadThresholdInterval());
        }


    }

}
