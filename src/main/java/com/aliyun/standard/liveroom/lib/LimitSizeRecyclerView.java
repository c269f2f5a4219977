/*
 * RecyclerView whose measured width and height can be capped by setMaxWidth and setMaxHeight.
 * onMeasure shrinks each incoming measure spec's size to its cap, keeping the parent's mode,
 * before RecyclerView measures. A cap of zero or less, the default, leaves that dimension
 * unchanged.
 */
package com.aliyun.standard.liveroom.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class LimitSizeRecyclerView extends RecyclerView {
    private int maxHeight;
    private int maxWidth;

    public LimitSizeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LimitSizeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitSizeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // EXACTLY 1200 with maxWidth 800 becomes EXACTLY 800; AT_MOST 600 stays as is.
        if (maxWidth > 0) {
            int widthSize = MeasureSpec.getSize(widthSpec);
            if (widthSize > maxWidth) {
                widthSpec = MeasureSpec.makeMeasureSpec(maxWidth,
                        MeasureSpec.getMode(widthSpec));
            }
        }

        if (maxHeight > 0) {
            int heightSize = MeasureSpec.getSize(heightSpec);
            if (heightSize > maxHeight) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                        MeasureSpec.getMode(heightSpec));
            }
        }

        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * No layout is requested here, so a new cap applies from the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
