/*
 * Lets a view be dragged by a holder view by rewriting the target's right and bottom margins,
 * clamped to the visible window frame. On release it animates the right margin back to a resting
 * value chosen by the orientation last passed to orientationChanged. Resting margins for each
 * orientation are built lazily into two Rects on the first touch; orientationChanged reapplies
 * them to the target. The target is held weakly, and its layout params must be MarginLayoutParams.
 */
package com.aliyun.roompaas.classroom.lib.manager.orien;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.aliyun.roompaas.base.BaseDestroy;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 可拖动 view 在屏幕边缘停靠
 * <br>控制在屏幕内移动
 * <br>绑定你想要停靠的 view，通过拖动识别按钮来移动
 * <br>
 * <br>添加 {@link #addTouchListener(View, View)} ,
 * 第一个参数用来识别按钮(可拖动的view),
 * 第二个参数为你想要停靠的 view;
 * 两个view 可以相同，可以不同；
 * <br>为了保证代码不泄漏，请在 onDestroy 的时候调用 {@link #destroy()}
 * <br>
 * <br>开放了 {@link #addOnTouchListener(View.OnTouchListener)},
 * 在识别按钮上触摸时，会在内部触摸逻辑前，进行回调该 OnTouchListener，再执行内部的移动逻辑
 * <br>
 * <br>最后，在屏幕变化时需要调用 {@link #orientationChanged(boolean)}， 会自动调整到合适的位置
 *
 */
public class PositionMaintainer extends BaseDestroy {
    /** logcat tag */
    public static final String TAG = "PositionMaintainer";

    /**
     * Minimum gap in pixels kept between the target and every window edge while dragging.
     */
    private int HOLDER_GAP = 25;

    private View.OnTouchListener onTouchListener;
    /** 目标 View 的弱引用 */
    private Reference<View> targetRef;
    /** 竖屏状态下的位置信息 */
    private Rect portraitRect;
    /** 是否为横屏 */
    private boolean latestTargetLand;
    /** 横屏状态下的位置信息*/
    private Rect landscapeRect;

    private final int bottomMargin, bottomMarginLand;
    private final int rightMargin, rightMarginLand;

    /**
     * Sentinel for adjustLPAndReLayout meaning leave that margin unchanged.
     */
    private static final int MARGIN_INVALID = Integer.MIN_VALUE; // >> for MarginLayoutParams;

    /**
     * Arguments are the resting bottom and right margins for portrait and landscape; -1 is stored
     * as 0 in the saved rects.
     */
    public PositionMaintainer(int bottom, int bottomLand, int right, int rightLand) {
        bottomMargin = bottom;
        bottomMarginLand = bottomLand;
        rightMargin = right;
        rightMarginLand = rightLand;
    }

    /** 横竖屏发生变化时调用，会更新到正确的停靠位置 */
    public void orientationChanged(boolean targetLand) {
        // Saved even when nothing can be moved yet, so the next release snaps to the margin of the
        // new orientation.
        this.latestTargetLand = targetLand;
        View target = Utils.getRef(targetRef);
        if (target == null || Utils.allNull(portraitRect, landscapeRect)) {
            return;
        }
        boolean land = targetLand;
        Rect rect = land ? landscapeRect : portraitRect;
        // Rect.right and Rect.bottom carry right and bottom margins, not coordinates.
        adjustLPAndReLayout(Utils.getRef(targetRef), rect.right, rect.bottom);
    }

    public void addOnTouchListener(View.OnTouchListener touchListener) {
        this.onTouchListener = touchListener;
    }

    public void addTouchListener(View holder, final View target) {
        if (holder == null || target == null) {
            return;
        }
        // Held weakly so the target view is not kept alive by this object; only the last bound
        // target is tracked.
        targetRef = new WeakReference<>(target);
        holder.setOnTouchListener(new View.OnTouchListener() {
            /** 是否发生了移动 */
            boolean moved;
            /** 移动的阈值，小于这个值则认为是点击 */
            private static final byte ALTER = 10;
            /** 初始的右边距 */
            int originRM;
            /** 初始的下边距 */
            int originBM;
            float firstX;
            float firstY;
            /** 目标 view 的宽度 */
            int blockWidth;
            /** 目标 view 的高度 */
            int blockHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The external listener sees every event first, and its return value is ignored.
                if (onTouchListener != null) {
                    // dispatch
                    onTouchListener.onTouch(v, event);
                }
                float x = event.getRawX();
                float y = event.getRawY();
                // Runs on every event but builds the rects only once.
                storeVeryFirstPosition();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        firstX = x;
                        firstY = y;

                        // The cast requires the target's layout params to be MarginLayoutParams;
                        // any other type throws ClassCastException.
                        ViewGroup.MarginLayoutParams mLayoutParams =
                                (ViewGroup.MarginLayoutParams) target.getLayoutParams();
                        originRM = mLayoutParams.rightMargin;
                        originBM = mLayoutParams.bottomMargin;
                        moved = false;
                        // Kept as a maximum, so a smaller or zero measured size later does not
                        // widen the drag range.
                        blockWidth = Math.max(blockWidth, target.getWidth());
                        blockHeight = Math.max(blockHeight, target.getHeight());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        Rect rect = new Rect();
                        v.getWindowVisibleDisplayFrame(rect);
                        int width = rect.right - rect.left;
                        int height = rect.bottom - rect.top;
                        // Margins are measured from the right and bottom, so moving the finger
                        // left or up increases them: originRM 40, firstX 500 and x 450 give 90.
                        int shouldRM = (int) (originRM + (firstX - x));
                        int shouldBM = (int) (originBM + (firstY - y));
                        // Keeps the whole view inside the visible frame with HOLDER_GAP on each
                        // side; width 1080, blockWidth 300 and gap 25 allow 25 to 755.
                        int rightMargin = keepValueInRange(HOLDER_GAP, width - blockWidth - HOLDER_GAP, shouldRM);
                        int bottomMargin = keepValueInRange(HOLDER_GAP, height - blockHeight - HOLDER_GAP, shouldBM);
                        adjustLPAndReLayout(target, rightMargin, bottomMargin);
                        // A move of more than 10 px on either axis counts as a drag; every move
                        // event is consumed either way.
                        moved = Math.abs(x - firstX) > ALTER || Math.abs(y - firstY) > ALTER;
                        Logger.i(TAG, "onTouch: moving=" + moved + ",originRM=" + originRM + ",originBM=" + originBM);
                        return true;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Recomputed from the raw finger position, not from the clamped margin
                        // applied during the move.
                        int firstRight = (int) (originRM + (firstX - x));
                        // Only the right margin animates back; the bottom margin stays where the
                        // drag left it.
                        attachToEdgeOfScreen(target, firstRight);
                        break;

                    default:
                        return false;
                }
                // A tap returns false so the view's own touch and click handling still runs, while
                // a drag consumes the release.
                return moved;
            }
        });
    }

    /**
     * Builds both rects from the constructor margins, treating -1 as 0; does nothing once both
     * exist or when the target is gone.
     */
    private void storeVeryFirstPosition() {
        View target = Utils.getRef(targetRef);
        if (target == null) {
            return;
        }
        boolean notNull = Utils.nonNull(portraitRect, landscapeRect);
        if (notNull) {
            return;
        }
        int bottom = bottomMargin == -1 ? 0 : bottomMargin;
        int bottomLand = bottomMarginLand == -1 ? 0 : bottomMarginLand;

        int right = rightMargin == -1 ? 0 : rightMargin;
        int rightLand = rightMarginLand == -1 ? 0 : rightMarginLand;

        landscapeRect = new Rect(0, 0, rightLand, bottomLand);
        portraitRect = new Rect(0, 0, right, bottom);
    }

    /**
     * min is checked first, so when max is below min, any value at or above min yields max.
     */
    private int keepValueInRange(int min, int max, int value) {
        return value < min ? min : Math.min(value, max);
    }

    /** 吸附在窗口的一边，并有动画 */
    private void attachToEdgeOfScreen(final View holder, int fromRight) {
        // The animation targets the raw constructor margin, so -1 is not converted to 0 here.
        int toRight = latestTargetLand ? rightMarginLand : rightMargin;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.getLayoutParams();
        ValueAnimator animator = ValueAnimator
                .ofInt(fromRight, toRight)
                .setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes into the same params object on each frame and relies on requestLayout to
                // apply it.
                int marginVal = (int) animation.getAnimatedValue();
                mlp.rightMargin = marginVal;
                holder.requestLayout();
            }
        });
        animator.start();
    }

    private void adjustLPAndReLayout(@Nullable View holder, int needRM, int needBM) {
        // Returns only when both margins are the sentinel; a single valid value is still applied.
        if (holder == null || (needRM == MARGIN_INVALID && needBM == MARGIN_INVALID)) {
            return;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.getLayoutParams();
        if (needRM != MARGIN_INVALID) {
            mlp.rightMargin = needRM;
        }
        if (needBM != MARGIN_INVALID) {
            mlp.bottomMargin = needBM;
        }
        holder.setLayoutParams(mlp);
        holder.requestLayout();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the weak reference so later orientation changes and snaps find no target.
        Utils.clear(targetRef);
    }

    /**
     * Affects only later moves; the current position is not re-clamped.
     */
    public void setHOLDER_GAP(int gap) {
        HOLDER_GAP = gap;
    }
}
