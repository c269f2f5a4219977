/*
 * Caps the width and height the parent offers before RecyclerView measures itself. A limit of zero
 * or less leaves that dimension untouched.
 */
package com.aliyun.roompaas.classroom.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 设定最大宽高
 */
public class LimitSizeRecyclerView extends RecyclerView {
    private int maxWidth;
    private int maxHeight;

    public LimitSizeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LimitSizeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitSizeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int widthMeasureSpec = widthSpec;
        int heightMeasureSpec = heightSpec;
        // Only the size is clamped and the parent's mode is kept. For example, an AT_MOST 800
        // height with maxHeight 500 becomes AT_MOST 500, while a size of 400 passes through
        // unchanged.
        if (maxWidth > 0) {
            int width = MeasureSpec.getSize(widthSpec);
            if (width > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthSpec));
            }
        }
        if (maxHeight > 0) {
            int height = MeasureSpec.getSize(heightSpec);
            if (height > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightSpec));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * These setters only store the limit, so a new value first takes effect at the next measure
     * pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

}
