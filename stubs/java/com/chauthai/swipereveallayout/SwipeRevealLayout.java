/*
 * Stand-in for SwipeRevealLayout's swipe-to-reveal row (the library is not served by any registry
 * here), written from this project's callers. The first child is the action view behind (at the
 * end), the last child is the row in front; dragging the front row towards the start reveals the
 * action view, and on release the row settles open or closed by the half-way point.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    /** Told when the row opens or closes (ViewBinderHelper keeps the state by key). */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private boolean lockDrag = false;
    private boolean opened = false;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging = false;
    private final int touchSlop;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** A locked row cannot be dragged. */
    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public boolean isDragLocked() {
        return lockDrag;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        setOpened(true, animation);
    }

    public void close(boolean animation) {
        setOpened(false, animation);
    }

    void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    private View frontView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View actionView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int revealWidth() {
        View action = actionView();
        return action == null ? 0 : action.getWidth();
    }

    private void setOpened(boolean open, boolean animation) {
        View front = frontView();
        boolean changed = opened != open;
        opened = open;
        if (front != null) {
            // Only one drag edge is handled: the front row always slides towards negative x. The
            // library differs here, because its dragEdge setting picks the side the row is dragged
            // from.
            float target = open ? -revealWidth() : 0f;
            if (animation) {
                front.animate().translationX(target).setDuration(200).start();
            } else {
                front.setTranslationX(target);
            }
        }
        if (changed && stateListener != null) {
            stateListener.onStateChanged(this, open);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View front = frontView();
        if (front != null) {
            front.setTranslationX(opened ? -revealWidth() : 0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || frontView() == null || actionView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = frontView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag || frontView() == null || actionView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = frontView().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float t = startTranslation + (ev.getX() - downX);
                t = Math.max(-revealWidth(), Math.min(0f, t));
                frontView().setTranslationX(t);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only how far the row was dragged decides the outcome, so a quick flick that
                // stops short of half the reveal width still closes. The library also settles the
                // row by the speed of a fling.
                setOpened(frontView().getTranslationX() < -revealWidth() / 2f, true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
