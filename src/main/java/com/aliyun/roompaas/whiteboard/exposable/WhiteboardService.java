/*
 * Declares the whiteboard plugin's public contract and registers WhiteboardEventHandler listeners
 * through PluginService. Callers initialize with a whiteboard id, optionally adding a
 * WhiteBoardOption, and then open the board, which hands back its View through a Callback.
 * Lifecycle calls forward the host's resume, pause and destroy. Results of remote operations
 * arrive asynchronously through a Callback typed with the matching response, for example opening a
 * document, controlling recording and querying page info.
 */
package com.aliyun.roompaas.whiteboard.exposable;

import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.dingpaas.room.CreateWhiteboardCb;
import com.alibaba.dingpaas.wb.GetWhiteboardPageInfoRsp;
import com.alibaba.dingpaas.wb.OpenWhiteboardRsp;
import com.alibaba.dingpaas.wb.StartWhiteboardRecordingRsp;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.exposable.PluginService;
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteBoardOption;

import java.util.List;

public interface WhiteboardService extends PluginService<WhiteboardEventHandler> {
    /**
     * 初始化插件
     */
    void initWhiteBoard(String whiteBoardId);

    /**
     * Overload of the id-only initializer that also takes a WhiteBoardOption, the same option type
     * that JSSdkUtil merges into the board's JSON configuration.
     */
    void initWhiteBoard(String whiteBoardId, WhiteBoardOption option);

    /**
     * 设置添加文档操作
     */
    void setAddDocumentAction(@Nullable Runnable addRunnable);

    void openWhiteBoard(Callback<View> cb);

    void setToolbarOrientation(ToolbarOrientation ori);

    void setToolbarVisibility(int visibility);

    void onResumeWhiteBoard();

    void onPauseWhiteBoard();

    void onDestroyWhiteBoard();

    /**
     * 通过传入地址打开指定文档
     */
    void openWhiteboardService(String addr, Callback<OpenWhiteboardRsp> callback);

    void stepTo(long num, Callback<Void> callback);

    /**
     * 开始白板服务录制
     */
    void startWhiteboardRecording(Callback<StartWhiteboardRecordingRsp> callback);

    /**
     * 暂停白板服务录制
     */
    void pauseWhiteboardRecording(Callback<Void> callback);

    /**
     * 恢复白板服务录制
     */
    void resumeWhiteboardRecording(Callback<Void> callback);

    /**
     * 结束白板服务录制
     */
    void stopWhiteboardRecording(Callback<Void> callback);

    /**
     * 获取白板文档页信息
     */
    void getWhiteboardPageInfo(String fileId, Callback<GetWhiteboardPageInfoRsp> callback);

    void crateWhiteBoard(CreateWhiteboardCb callback);

    void getScale(Callback<Float> cb);

    /**
     * The Runnable is an action to take after the scale change, unlike getScale, which delivers
     * its value through a Callback.
     */
    void setScale(float scale, Runnable runnable);

    void pause();

    void start();

    String getWhiteboardId();

    void refreshDocUrlList(List<String> urlList);

    void addBackgroundImage(String img);

    void addScenesSyncWithBackgroundUrls(String sceneId, List<String> urlList);

    /**
     * Superseded by the overload that also names the scene id.
     */
    @Deprecated
    void addScenesSyncWithBackgroundUrls(List<String> urlList);
}
