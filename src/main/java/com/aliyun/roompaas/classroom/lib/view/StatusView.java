/*
 * Shows one of three scenes over an icon, a loading indicator and an info text: none, loading or
 * error. It begins in loading. A click on the whole view does something only in the error scene.
 * There it runs the registered Callable, and when that returns true the view switches back to
 * loading as a retry.
 */
package com.aliyun.roompaas.classroom.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.uibase.util.ViewUtil;

import java.util.concurrent.Callable;

/**
 * ui 状态管理器
 * TODO 目前只处理 网络信号差 的状态
 */
public class StatusView extends RelativeLayout {

    private View rtcPlayerStatusGroup;
    private View statusIcon;
    private View statusLoading;
    private View infoTV;

    private static final int NONE = 0;
    private static final int LOADING = 1;
    private static final int ERROR = -1;
    /**
     * Holds one of the three constants above; each switchSceneTo method sets it together with its
     * visibility changes.
     */
    private int status;

    /**
     * Decides on an error-scene click whether a retry starts; its result, not the click itself,
     * moves the view to loading.
     */
    private Callable<Boolean> errorArouseClickResponse;

    public StatusView(@NonNull Context context) {
        this(context, null);
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.icr_layout_status_view, this, true);
        this.rtcPlayerStatusGroup = findViewById(R.id.rtcPlayerStatusGroup);
        this.statusIcon = findViewById(R.id.statusIcon);
        this.statusLoading = findViewById(R.id.statusLoading);
        this.infoTV = findViewById(R.id.infoTV);
        // Loading is the initial scene, so status is LOADING and clicks do nothing until
        // switchSceneToErrorArouse is called.
        this.switchSceneToLoading();
        ViewUtil.bindClickActionWithClickCheck(this, new Runnable() {
            @Override
            public void run() {
                StatusView.this.responseForErrorStatus();
            }
        });
        init(context);
    }

    private void init(Context context) {

    }

    public Callable<Boolean> getErrorArouseClickResponse() {
        return errorArouseClickResponse;
    }

    public boolean isStatusError() {
        return status == ERROR;
    }

    public void responseForErrorStatus() {
        if (status == ERROR) {
            // The view moves to loading only when the call yields true; otherwise the error scene
            // and its text stay visible.
            if (Utils.call(getErrorArouseClickResponse())) {
                switchSceneToLoading();
            }
        }
    }

    public void setErrorArouseClickResponse(@Nullable Callable<Boolean> errorArouseClickResponse) {
        this.errorArouseClickResponse = errorArouseClickResponse;
    }

    public void switchSceneToErrorArouse() {
        status = ERROR;
        ViewUtil.setVisible(statusIcon, infoTV);
        ViewUtil.setInvisible(statusLoading);
        // The error text is set on every switch, so the info view always shows the network error
        // message in this scene.
        ViewUtil.applyText(infoTV, R.string.icr_class_network_status_error);
    }

    public void switchSceneToLoading() {
        status = LOADING;
        ViewUtil.setVisible(statusLoading);
        ViewUtil.setInvisible(statusIcon);
        // The info text is GONE here but only INVISIBLE in the none scene, so only the loading
        // scene frees the space it takes up.
        ViewUtil.setGone(infoTV);
    }

    public void switchSceneToNone() {
        status = NONE;
        ViewUtil.setInvisible(statusIcon, statusLoading, infoTV);
    }

}
