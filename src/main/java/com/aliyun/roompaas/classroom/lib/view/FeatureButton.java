/*
 * A compound button that inflates an icon-and-label layout and reads the icon, text and
 * themedColor attributes. A theme color tints both parts at once: it sets the label's text color
 * and becomes the icon's color filter. clearTheme returns to the gray default. The drawable and
 * label can also be swapped at runtime.
 */
package com.aliyun.roompaas.classroom.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.uibase.util.AppUtil;
import com.aliyun.roompaas.uibase.util.ViewUtil;

public class FeatureButton extends FrameLayout {
    private TextView text;
    private ImageView icon;

    public FeatureButton(@NonNull Context context) {
        this(context, null);
    }

    public FeatureButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeatureButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.icr_layout_feature_button, this, true);
        // defStyleAttr is passed through, so a theme style can supply these attributes when the
        // layout XML does not.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FeatureButton, defStyleAttr, 0);
        Drawable iconDrawable = typedArray.getDrawable(R.styleable.FeatureButton_icon);
        String textStr = typedArray.getString(R.styleable.FeatureButton_text);
        int defaultThemedColor = AppUtil.getColor(R.color.colorGray666);
        // The fallback is the same gray that resetTextColor uses, so an unset attribute reads back
        // as that gray.
        int themedColor = typedArray.getColor(R.styleable.FeatureButton_themedColor, defaultThemedColor);
        // Recycled only after all three values have been read; the TypedArray must not be touched
        // after this.
        typedArray.recycle();
        // Lookups must follow the inflate above, since the children only exist once the layout is
        // attached to this view.
        text = findViewById(R.id.text);
        icon = findViewById(R.id.icon);
        // Tinting happens only for a non-default color; a themedColor equal to the gray keeps the
        // layout's own colors and leaves the icon unfiltered.
        if (themedColor != defaultThemedColor) {
            applyThemeColor(themedColor);
        }
        ViewUtil.applyText(text, textStr);
        ViewUtil.applyDrawable(icon, iconDrawable);

        init(context);
    }

    private void init(Context context) {

    }

    /**
     * The null checks cover a layout without these ids, where findViewById returns null.
     */
    private void resetIconColor() {
        if (icon != null) {
            icon.clearColorFilter();
        }
    }

    private void resetTextColor() {
        if (text != null) {
            text.setTextColor(AppUtil.getColor(R.color.colorGray666));
        }
    }

    private void updateIconColor(@ColorInt int color) {
        if (icon != null) {
            icon.setColorFilter(color);
        }
    }

    private void updateTextColor(@ColorInt int color) {
        if (text != null) {
            text.setTextColor(color);
        }
    }

    private void updateTextColorWithId(@ColorRes int colorId) {
        if (text != null) {
            text.setTextColor(AppUtil.getColor(colorId));
        }
    }

    /**
     * The same color goes to the label text and the icon filter, so both stay matched.
     */
    public void applyThemeColor(@ColorInt int color) {
        updateTextColor(color);
        updateIconColor(color);
    }

    /**
     * Resets to gray text and an untinted icon, not to any themedColor given in XML.
     */
    public void clearTheme() {
        resetTextColor();
        resetIconColor();
    }

    public void updateDrawable(@DrawableRes int drawableId) {
        ViewUtil.applyDrawable(icon, AppUtil.getDrawable(drawableId));
    }

    public void updateText(CharSequence text) {
        ViewUtil.applyText(this.text, text);
    }
}
