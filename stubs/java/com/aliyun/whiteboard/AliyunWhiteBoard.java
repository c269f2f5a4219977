/*
 * Stand-in for the Aliyun whiteboard SDK's board (SDK not served here; the web renderer is not
 * rebuilt). It keeps the board's state natively: scale, tool, read-only, and the scenes (pages)
 * with their background images. start() reports the board fitted (and, for a replay document,
 * the replayer ready); named API calls change or read that state and answer through the listener.
 *
 * API names: getScale, setScale, clearBoard, undo, redo, setToolType, setCurrentBrush,
 * setReadOnly, setPinchable, addBackgroundImage, addScene [bg], addScenesSyncWithBackgroundUrls
 * [JSON array], gotoScene [index], getCurrentSceneIndex, getSceneCount, start, pause, stepTo.
 * Unknown names answer "null".
 */
package com.aliyun.whiteboard;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.whiteboard.webview.DefaultWebView;

import java.util.ArrayList;
import java.util.List;

public class AliyunWhiteBoard {
    private final Context context;
    private final DefaultWebView webView;
    private DocInfo docInfo;
    private BoardEventListener listener;
    private AddBackgroundImageUrlMapper urlMapper;
    private int env;
    private boolean disableGestureErase;
    private boolean started;
    private boolean destroyed;

    private float scale = 1f;
    private String toolType = "pen";
    private String brush;
    private boolean readOnly;
    private boolean pinchable = true;
    private boolean playing;
    private long replayTime;
    /** background url of each scene, null for a blank one */
    private final List<String> scenes = new ArrayList<>();
    private int currentScene;

    public AliyunWhiteBoard(Context context, DefaultWebView webView, DocInfo docInfo, BoardEventListener listener) {
        this.context = context;
        this.webView = webView;
        this.docInfo = docInfo;
        this.listener = listener;
    }

    public void setDocInfo(DocInfo docInfo, BoardEventListener listener) {
        this.docInfo = docInfo;
        this.listener = listener;
        scenes.clear();
        currentScene = 0;
    }

    public void setAddBackgroundImageUrlMapper(AddBackgroundImageUrlMapper mapper) {
        this.urlMapper = mapper;
    }

    public void setDisableGestureErase(boolean disable) {
        this.disableGestureErase = disable;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public View getBoardRenderView() {
        return webView;
    }

    /** Fits the board: one blank scene unless the config brings its own, then the events. */
    public void start() {
        if (destroyed) {
            return;
        }
        started = true;
        if (scenes.isEmpty()) {
            scenes.add(null);
        }
        notifyEvent("ALIYUNBOARD_FIT", "", docInfo == null ? null : docInfo.getDocData());
        if (isReplay()) {
            notifyEvent("ALIYUNBOARD_REPLAYER_READY", "", null);
        }
    }

    public void reload() {
        if (started) {
            start();
        }
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        destroyed = true;
        started = false;
        webView.destroy();
    }

    public void invokeAPI(String method, String params, InvokeAPIResultListener resultListener) {
        String result = handle(method, params);
        if (resultListener != null) {
            resultListener.onAPIResult(result);
        }
    }

    /** The answer comes as an event named after the method, with syncKey as its session. */
    public void invokeAPIAync(String method, String params, String syncKey) {
        String result = handle(method, params);
        notifyEvent(method, syncKey, result);
    }

    private boolean isReplay() {
        if (docInfo == null || docInfo.getDocData() == null) {
            return false;
        }
        try {
            JSONObject doc = JSON.parseObject(docInfo.getDocData());
            return doc != null && Boolean.TRUE.equals(doc.getBoolean("replay"));
        } catch (Exception e) {
            return false;
        }
    }

    private void notifyEvent(String name, String session, String data) {
        if (listener != null) {
            listener.onEventNotify(name, session, data);
        }
    }

    private String handle(String method, String params) {
        if (destroyed || method == null) {
            return "null";
        }
        switch (method) {
            case "getScale":
                return "\"" + scale + "\"";
            case "setScale":
                try {
                    scale = Float.parseFloat(params);
                } catch (Exception e) {
                    return "false";
                }
                return "true";
            case "clearBoard":
            case "undo":
            case "redo":
                return String.valueOf(!readOnly);
            case "setToolType":
                toolType = params;
                return "true";
            case "setCurrentBrush":
                brush = params;
                return "true";
            case "setReadOnly":
                readOnly = Boolean.parseBoolean(params);
                return "true";
            case "setPinchable":
                pinchable = Boolean.parseBoolean(params);
                return "true";
            case "addBackgroundImage":
                if (scenes.isEmpty()) {
                    scenes.add(null);
                }
                scenes.set(currentScene, urlMapper != null ? urlMapper.map(params) : params);
                return "true";
            case "addScene":
                scenes.add(scenes.isEmpty() ? 0 : currentScene + 1, params);
                currentScene = scenes.size() == 1 ? 0 : currentScene + 1;
                return String.valueOf(currentScene);
            case "addScenesSyncWithBackgroundUrls": {
                JSONArray urls = JSON.parseArray(params);
                if (urls != null) {
                    for (int i = 0; i < urls.size(); i++) {
                        String url = urls.getString(i);
                        scenes.add(urlMapper != null ? urlMapper.map(url) : url);
                    }
                }
                return String.valueOf(scenes.size());
            }
            case "gotoScene":
                try {
                    int index = Integer.parseInt(params);
                    if (index < 0 || index >= scenes.size()) {
                        return "false";
                    }
                    currentScene = index;
                } catch (Exception e) {
                    return "false";
                }
                return "true";
            case "getCurrentSceneIndex":
                return String.valueOf(currentScene);
            case "getSceneCount":
                return String.valueOf(scenes.size());
            case "start":
                playing = true;
                return "true";
            case "pause":
                playing = false;
                return "true";
            case "stepTo":
                try {
                    replayTime = Long.parseLong(params);
                } catch (Exception e) {
                    return "false";
                }
                return "true";
            default:
                return "null";
        }
    }
}
