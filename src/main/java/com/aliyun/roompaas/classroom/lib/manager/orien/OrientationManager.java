/*
 * Turns raw sensor angles from OrientationEventListener into Configuration portrait or landscape
 * values and reports each switch to a single OrientationChangeListener. It is a process-wide
 * singleton whose only state is the last angle and the last reported orientation. Each angle
 * callback compares the new angle with the previous one to detect a crossing. setOrientation can
 * seed the orientation from outside. Call enableIfPossible to start receiving angles and clear to
 * stop them and drop the listener.
 */
package com.aliyun.roompaas.classroom.lib.manager.orien;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.aliyun.roompaas.base.IClear;
import com.aliyun.roompaas.base.log.Logger;

public class OrientationManager extends OrientationEventListener implements IClear {

    private static final String TAG = "OrientationManager";
    /** 上一次的方向角度 */
    private int previousAngle;
    /** 上一次的方向 */
    private int previousOrientation;

    private OrientationChangeListener orientationChangeListener;
    private Context context;
    private static OrientationManager instance;

    /**
     * Only the first caller's application context is kept; later calls return the same instance
     * and ignore their argument.
     */
    public static OrientationManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationManager(context.getApplicationContext());
        }
        return instance;
    }

    private OrientationManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void clear() {
        disable();
        orientationChangeListener = null;
    }

    /**
     * Turns sensor callbacks on only when the device can report orientation, and makes sure they
     * are off otherwise; returns this so a listener can be chained with with().
     */
    public OrientationManager enableIfPossible() {
        if (canDetectOrientation()) {
            enable();
        } else {
            disable();
        }
        return this;
    }

    public int getOrientation() {
        return previousOrientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Logger.i(TAG, "onOrientationChanged: " + orientation);
        if (orientation == -1) {
            // 方向未知时忽略
            return;
        }

        // 0 is Configuration.ORIENTATION_UNDEFINED, meaning nothing has been recorded yet, so the
        // current configuration becomes the starting orientation and is reported once before any
        // crossing check.
        if (previousOrientation == 0) {
            previousOrientation = context.getResources().getConfiguration().orientation;
            if (orientationChangeListener != null) {
                orientationChangeListener.onOrientationChanged(previousOrientation);
            }
        }

        // 上一次是横屏
        if (previousOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 处理竖屏
            if ((previousAngle > 10 && orientation <= 10) // 最小的
                    || (previousAngle < 350 && previousAngle > 270 && orientation >= 350)) { // 最大的
                // Landscape becomes portrait when the angle crosses into the top band: going from
                // 20 to 5 matches the first test, and going from 300 to 355 matches the second.
                if (orientationChangeListener != null) {
                    orientationChangeListener.onOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
                }
                previousOrientation = Configuration.ORIENTATION_PORTRAIT;
            }
        }

        // 上一次是竖屏
        if (previousOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // 处理横屏
            if ((previousAngle < 90 && orientation >= 90 && orientation < 270)
                    || (previousAngle > 280 && orientation <= 280 && orientation > 180)) {
                // Portrait becomes landscape when the angle crosses 90 going up (80 to 95) or 280
                // going down (290 to 270); an orientation just set by the block above is also
                // tested here against the same two angles.
                if (orientationChangeListener != null) {
                    orientationChangeListener.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
                }
                previousOrientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        // Saved last, so every crossing test compares the previous sample with the current one.
        previousAngle = orientation;
    }

    public interface OrientationChangeListener {
        /**
         * 屏幕方向改变时回调
         * @param orientation
         */
        void onOrientationChanged(int orientation);
    }

    /**
     * Overrides the tracked orientation without notifying the listener; passing 0 makes the next
     * angle re-read the configuration.
     */
    public void setOrientation(int newOrientation) {
        this.previousOrientation = newOrientation;
    }

    public OrientationManager with(OrientationChangeListener listener) {
        this.orientationChangeListener = listener;
        return this;
    }

    public void setOrientationChangedListener(OrientationChangeListener listener) {
        this.orientationChangeListener = listener;
    }
}
