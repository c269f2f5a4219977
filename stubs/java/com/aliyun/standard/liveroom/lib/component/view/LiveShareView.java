/*
 * Stand-in for the Aliyun standard live-room UI kit's share button (the kit is not served here):
 * a frame carrying a component; the app replaces it with its own share view.
 */
package com.aliyun.standard.liveroom.lib.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.standard.liveroom.lib.component.BaseComponent;
import com.aliyun.standard.liveroom.lib.component.ComponentHolder;
import com.aliyun.standard.liveroom.lib.component.IComponent;

public class LiveShareView extends FrameLayout implements ComponentHolder {
    private final BaseComponent component = new BaseComponent();

    public LiveShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IComponent getComponent() {
        return component;
    }
}
