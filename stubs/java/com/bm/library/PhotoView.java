/*
 * Stand-in for the bm PhotoView library (com.bm.library.PhotoView, not served by any registry
 * here), written from this project's one caller: an ImageView that, once enable() is called,
 * zooms its picture with a two-finger pinch (1x to 3x, around the fingers' centre) and keeps
 * ordinary clicks.
 */
package com.bm.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;

    private ScaleGestureDetector detector;

    public PhotoView(Context context) {
        super(context);
    }

    /** Turns pinch zoom on. */
    public void enable() {
        detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * d.getScaleFactor()));
                setPivotX(d.getFocusX());
                setPivotY(d.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector != null && event.getPointerCount() > 1) {
            detector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
