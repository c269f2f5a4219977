/*
 * Stand-in for the Aliyun standard live-room UI kit's content layer (the kit is not served here):
 * the frame that holds the room's content, carrying a component.
 */
package com.aliyun.standard.liveroom.lib.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.standard.liveroom.lib.component.BaseComponent;
import com.aliyun.standard.liveroom.lib.component.ComponentHolder;
import com.aliyun.standard.liveroom.lib.component.IComponent;

public class LiveContentLayer extends FrameLayout implements ComponentHolder {
    private final BaseComponent component = new BaseComponent();

    public LiveContentLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IComponent getComponent() {
        return component;
    }
}
