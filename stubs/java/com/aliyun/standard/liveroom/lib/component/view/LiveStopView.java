/*
 * Stand-in for the Aliyun standard live-room UI kit's stop button (the kit is not served here): a
 * tap leaves the room by finishing its activity.
 */
package com.aliyun.standard.liveroom.lib.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.standard.liveroom.lib.component.BaseComponent;
import com.aliyun.standard.liveroom.lib.component.ComponentHolder;
import com.aliyun.standard.liveroom.lib.component.IComponent;

public class LiveStopView extends FrameLayout implements ComponentHolder {
    private final BaseComponent component = new BaseComponent();

    public LiveStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (component.getActivity() != null) {
                component.getActivity().finish();
            }
        });
    }

    @Override
    public IComponent getComponent() {
        return component;
    }
}
