/*
 * Hosts an AliyunWhiteBoard render view in a lazily built FrameLayout, together with an inflated
 * toolbar, a loading curtain and a tag view, and turns toolbar clicks and public calls into
 * whiteboard JS API calls through one shared invoker. init builds a DocInfo, creates or reuses the
 * board, adds the views to the container, and lets the scale delegate start the board once it is
 * set up. Board events come back through the listener: it marks the invoker created, informs the
 * page arranger, forwards events to the WBCallback and reloads the board at most twice after
 * errors. Replay calls (pause, start, stepTo) depend on the replayReady flag; stepTo is queued
 * until the replayer reports ready. onDestroy releases the board and the helpers.
 */
package com.aliyun.roompaas.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.roompaas.base.error.Errors;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.roompaas.base.util.ThreadUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.uibase.util.ViewUtil;
import com.aliyun.roompaas.whiteboard.exposable.ToolbarOrientation;
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteBoardOption;
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteboardEvent;
import com.aliyun.roompaas.whiteboard.js.BoardEventListenerImpl;
import com.aliyun.roompaas.whiteboard.js.IJSApi;
import com.aliyun.roompaas.whiteboard.js.IJSApiInvoke;
import com.aliyun.roompaas.whiteboard.js.JSApiHelper;
import com.aliyun.roompaas.whiteboard.js.JSApiInvoker;
import com.aliyun.roompaas.whiteboard.js.JSSdkUtil;
import com.aliyun.roompaas.whiteboard.js.PageArranger;
import com.aliyun.roompaas.whiteboard.js.ScaleArranger;
import com.aliyun.roompaas.whiteboard.js.ScaleDelegate;
import com.aliyun.roompaas.whiteboard.js.WhiteBoardSDKHelper;
import com.aliyun.roompaas.whiteboard.model.BrushItem;
import com.aliyun.whiteboard.AliyunWhiteBoard;
import com.aliyun.whiteboard.DocInfo;
import com.aliyun.whiteboard.webview.IWebViewClientListener;
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper;

import java.util.List;

/**
 * Acts as the toolbar's click listener and as the board's WebView client listener, which
 * initWhiteBoard passes to the SDK helper as this.
 */
public class WhiteBoardManager implements View.OnClickListener, IJSApi, IWebViewClientListener {

    private static final String TAG = "WhiteBoardManager";

    @NonNull
    private final IJSApiInvoke jsInvoker;

    /**
     * Null before init and after onDestroy; the public view getters return null and the replay
     * calls return early while it is null.
     */
    private AliyunWhiteBoard whiteBoard;
    private Context mContext;
    private View toolbarView;
    private View loadingCurtain;
    private RelativeLayout toolbarLayoutParent;
    private final WBCallback callback;
    /**
     * Run when the addDocument toolbar button is clicked; it may be null.
     */
    private Runnable addDocumentAction;

    private FrameLayout whitBoardContainer;

    @NonNull
    private final PageArranger pageArranger;

    private ScaleArranger scaleArranger;
    private ScaleDelegate scaleDelegate;

    /**
     * Completed by the listener's default branch on the first async-session event seen during
     * replay, then cleared so it fires once.
     */
    private Callback<Void> stepToCallback;

    /**
     * Set by ALIYUNBOARD_REPLAYER_READY and cleared by resetStatus and onDestroy; pause, start and
     * immediate stepTo execution require it.
     */
    private boolean replayReady;

    /**
     * Holds only the latest pending stepTo, so a second stepTo before the replayer is ready
     * replaces the first.
     */
    private Runnable stepToAction;
    /**
     * Limits error-driven reloads to two per board setup; resetStatus sets it back to zero when a
     * board is reused.
     */
    private int reloadCountAfterErrorArouse;

    private BoardEventListenerImpl boardEventListener = new BoardEventListenerImpl() {

        private Runnable asFailedAction() {
            return new Runnable() {
                @Override
                public void run() {
                    reloadIfNecessary(false);
                }
            };
        }

        @Override
        public void onEventNotify(String evtName, String session, String eventdata) {
            Logger.i(TAG, "onEventNotify: eventName：" + evtName + ", Session：" + session
                    + ", event_data=" + eventdata);

            if (TextUtils.isEmpty(evtName)) {
                Logger.i(TAG, "onEventNotify: end -- eventName empty");
                return;
            }

            switch (evtName) {

                case "E_BoardCreated":
                    break;

                // This event is treated as the point where the board is ready: the invoker is
                // marked created, and read-only boards outside replay get the "rect" tool.
                case "ALIYUNBOARD_FIT":
                    jsInvoker.setCreated(true);
                    pageArranger.onBoardCreated();
                    postEvent(WhiteboardEvent.WHITEBOARD_READY, String.format("eventName:%s, eventData:%s", evtName, session));
                    if (isReadOnly() && !isReplay()) {
                        setToolType("rect");
                    }

                    // Scale and position are applied here because the board only accepts JS calls
                    // once it is created.
                    ofScaleDelegate().updateScaleAndPosition();
                    break;

                case "ALIYUNBOARD_ERROR_EVENT":
                case "ALIYUNBOARD_COLLABERROR_EVENT":
                    // Passing true means the reload happens only while the invoker is not yet
                    // created, so errors after a successful load do not trigger reloads.
                    reloadIfNecessary(true);
                    pageArranger.errorArouse();
                    break;

                case "nativeCallback":
                    // The session string, not eventdata, is sent as the event data here.
                    postEvent(WhiteboardEvent.WHITEBOARD_ERROR, String.format("eventName:%s, eventData:%s", evtName, session));
                    break;

                case "ALIYUNBOARD_NETWORK_STATUS_CHANGE":
                    postEvent(WhiteboardEvent.WHITEBOARD_NETWORK_STATUS_CHANGE, eventdata);
                    break;
                // The queued stepTo runs once and is cleared, so a later ready event does not
                // repeat it.
                case "ALIYUNBOARD_REPLAYER_READY":
                    replayReady = true;

                    if (stepToAction != null) {
                        stepToAction.run();
                        stepToAction = null;
                    }

                    break;
                case "KH2N_EVENT_PREVIEW_URL_NATIVE_CALLBACK_DONE":
                    if (pageArranger != null) {
                        pageArranger.addSceneForSeriesBackground(eventdata);
                    }

                    break;

                default: {
                    Logger.i(TAG, "onEventNotify: ignored--eventName=" + evtName + "eventData=" + "isReplay()=" + isReplay());

                    // Sessions with this prefix come from wrapUtcTimeAsSession in stepTo. The time
                    // in the session is not compared, so any such event completes the stored
                    // callback.
                    if (session.startsWith("InvokeAPIAsyncSession-")) {
                        if (isReplay() && stepToCallback != null) {
                            stepToCallback.onSuccess(null);
                            stepToCallback = null;
                        }
                    }

                    break;
                }
            }
        }

        // Trace: the counter at 0 reloads and becomes 1, at 1 reloads and becomes 2, and at 2 does
        // nothing. The board therefore reloads at most twice until resetStatus runs.
        private void reloadIfNecessary(boolean withJsInvokerConcern) {
            Logger.i(TAG, "reloadIfNecessary: " + withJsInvokerConcern);

            if (jsInvoker == null || whiteBoard == null) {
                Logger.i(TAG,"reloadIfNecessary: end--invalid param: " + whiteBoard);
                return;
            }

            if (withJsInvokerConcern && jsInvoker.isCreated()) {
                Logger.e(TAG, "reloadIfNecessary: end--invalid param: withJsInvokerConcern");
                return;
            }

            if (reloadCountAfterErrorArouse < 2) {
                Logger.i(TAG, "reloadIfNecessary: reloadCountAfterErrorArouse=" + reloadCountAfterErrorArouse);
                // The reload is posted to the UI thread because the board is WebView based. The
                // counter is incremented right away, before the posted reload actually runs.
                ThreadUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        whiteBoard.reload();
                    }
                });
                reloadCountAfterErrorArouse++;
            }
        }

    };

    /**
     * The invoker is created before the PageArranger because the arranger takes it as an argument.
     * The views are inflated here, but the board itself is only created by init.
     */
    public WhiteBoardManager(Context context, WBCallback callback) {
        this.mContext = context;
        this.callback = callback;
        jsInvoker = new JSApiInvoker();
        pageArranger = new PageArranger(mContext, jsInvoker);
        initView();
    }

    /**
     * Children are added in this order, and a FrameLayout draws later children on top. The board
     * view is at the bottom, then the toolbar and curtain, with the tag view uppermost. Each
     * getter returns null until the board exists.
     */
    private void addViewToContainerIfVital() {
        //WB View
        ViewUtil.addChildIfVital(ofWhiteboardContainer(), getWhiteBoardView(), ofScaleDelegate().parseLayoutParam());

        //ToolBox
        ViewUtil.addChildIfVital(ofWhiteboardContainer(), getToolbarView());

        //loading view
        ViewUtil.addChildIfVital(ofWhiteboardContainer(), getLoadingCurtain());

        //pre-env tag
        ViewUtil.addChildIfVital(ofWhiteboardContainer(), getEntPreTagView());
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the views get their layout parameters when they are added to
        // the container.
        toolbarView = layoutInflater.inflate(R.layout.whiteboard_toolbar, null);
        loadingCurtain = layoutInflater.inflate(R.layout.whiteboard_loading_curtain, null);

        toolbarLayoutParent = toolbarView.findViewById(R.id.whiteboard_toolbar_layout_parent);
        // The toolbar starts hidden; callers reveal it with setToolbarVisibility.
        setToolbarVisibility(View.GONE);

        ViewUtil.bindClickListener(this, toolbarView
                , R.id.pen
                , R.id.clear
                , R.id.undo
                , R.id.redo
                , R.id.circle
                , R.id.text
                , R.id.zoom_out
                , R.id.zoom_in
                , R.id.rect
                , R.id.eraser
                , R.id.line
                , R.id.pointer
                , R.id.addScene
                , R.id.preScene
                , R.id.nextScene
                , R.id.addDocument
        );

        pageArranger.setPageInfo(toolbarView.findViewById(R.id.pageInfo));
        pageArranger.setLoadingCurtain(loadingCurtain);
    }

    /**
     * A reused board only receives the new DocInfo and its status is reset. A new board gets this
     * object as its WebView listener and the page arranger as its background-image URL mapper.
     * Both paths disable gesture erase and rebind the invoker to the board.
     */
    private void initWhiteBoard(DocInfo doc_info) {
        if (whiteBoard != null) {
            whiteBoard.setDocInfo(doc_info, boardEventListener);
            resetStatus();
        } else {
            whiteBoard = WhiteBoardSDKHelper.asWhiteBoard(mContext, doc_info, boardEventListener, this);
            whiteBoard.setAddBackgroundImageUrlMapper(pageArranger);
        }

        whiteBoard.setDisableGestureErase(true);
        jsInvoker.updateWhiteBoardRef(whiteBoard);
    }

    @NonNull
    private ScaleArranger ofScaleArranger() {
        if (scaleArranger == null) {
            scaleArranger = new ScaleArranger();
        }
        return scaleArranger;
    }

    @NonNull
    private ScaleDelegate ofScaleDelegate() {
        // Created on first use and shares the invoker, so scale calls go to the current board.
        if (scaleDelegate == null) {
            scaleDelegate = new ScaleDelegate(jsInvoker);
        }

        return scaleDelegate;
    }

    private FrameLayout ofWhiteboardContainer() {
        // The container is created once and kept, so openWhiteBoard and init fill the same
        // FrameLayout, which fills its parent.
        if (whitBoardContainer == null) {
            whitBoardContainer = new FrameLayout(mContext);
            whitBoardContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return whitBoardContainer;
    }

    /**
     * Events are dropped silently when no WBCallback was supplied.
     */
    private void postEvent(WhiteboardEvent event, String eventData){
        if (callback != null) {
            callback.onEvent(event, eventData);
        }
    }

    private void redo() {
        JSApiHelper.redo(jsInvoker);
    }

    /**
     * Used when a board is reused, so the new document starts with a fresh replay state and a full
     * reload budget.
     */
    private void resetStatus() {
        replayReady = false;
        reloadCountAfterErrorArouse = 0;
        Utils.reset(jsInvoker, pageArranger);
    }

    private void setPinchable(boolean pinchable) {
        JSApiHelper.setPinchable(jsInvoker, pinchable);
    }

    private void setScale(boolean enlarge) {
        ofScaleDelegate().setScale(enlarge);
    }

    private void undo() {
        JSApiHelper.undo(jsInvoker);
    }

    /**
     * For example, utcTime 1000 gives "InvokeAPIAsyncSession-1000", whose prefix the listener's
     * default branch checks for.
     */
    private String wrapUtcTimeAsSession(long utcTime) {
        return "InvokeAPIAsyncSession-" + utcTime;
    }

    public void addBackgroundImage(String url) {
        jsInvoker.callSetAPI("addBackgroundImage", url);
    }

    public void addScenesSyncWithBackgroundUrls(List<String> filterUrlList) {
        // The same list first adds scenes and then becomes the arranger's document URL list.
        pageArranger.addScenesSyncWithBackgroundUrls(filterUrlList);
        refreshDocUrlList(filterUrlList);
    }

    public void clearBoard() {
        JSApiHelper.clearBoard(jsInvoker);
    }

    public int getCurrentPageNumber() {
        return pageArranger.getCurrentPageNumber();
    }

    /**
     * Returns null before init; otherwise a new tag view is built from the context on each call.
     */
    public View getEntPreTagView() {
        if (whiteBoard == null) {
            Logger.e(TAG, "whiteboard must init.");
            return null;
        }

        return JSSdkUtil.asEntPreTagView(mContext);
    }

    public View getLoadingCurtain() {
        if (whiteBoard == null) {
            Logger.e(TAG, "whiteboard must init.");
            return null;
        }

        return loadingCurtain;
    }

    public void getScale(@Nullable Callback<Float> callback) {
        ofScaleDelegate().getScale(callback);
    }

    public View getToolbarView() {
        if (whiteBoard == null) {
            Logger.e(TAG, "whiteboard must init.");
            return null;
        }

        return toolbarView;
    }

    public int getTotalPageCount() {
        return pageArranger.getTotalPageCount();
    }

    public View getWhiteBoardView() {
        if (whiteBoard == null) {
            Logger.e(TAG, "whiteboard must init.");
            return null;
        }

        return whiteBoard.getBoardRenderView();
    }

    /**
     * The listener receives the doc data before the board is built. The views are added after
     * initWhiteBoard because their getters return null until the board exists. whiteBoard.start is
     * deferred to the runnable the scale delegate runs.
     */
    public void init(@Nullable String configData, @Nullable String docData) {
        DocInfo doc_info = new DocInfo(configData, docData);
        Logger.i(TAG, "init:DocInfo:configData" + configData + ",docData:" + docData);
        boardEventListener.updateDocData(docData);
        initWhiteBoard(doc_info);
        //test for preEnv
        JSSdkUtil.switchToPreEnvIfDebug(whiteBoard);

        addViewToContainerIfVital();

        ofScaleDelegate().init(getWhiteBoardView(), new Runnable() {

            @Override
            public void run() {
                whiteBoard.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the auto-track helper before it is handled.
        DataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.clear) {
            clearBoard();
        } else if (id == R.id.pen) {
            setToolType("pen");
        } else if (id == R.id.undo) {
            undo();
        } else if (id == R.id.redo) {
            redo();
        } else if (id == R.id.circle) {
            setToolType("circle");
        } else if (id == R.id.text) {
            setToolType("text");
        } else if (id == R.id.rect) {
            setToolType("rect");
        } else if (id == R.id.eraser) {
            setToolType("eraser");
        } else if (id == R.id.pointer) {
            setToolType("pointer");
        }
        // The three if chains test distinct ids, so any click matches at most one branch. The line
        // button maps to the "straight" tool.
        if (id == R.id.line) {
            setToolType("straight");
        } else if (id == R.id.zoom_in) {
            setScale(true);
        } else if (id == R.id.zoom_out) {
            setScale(false);
        }
        if (id == R.id.addScene) {
            pageArranger.addSceneClicked();
        } else if (id == R.id.preScene) {
            pageArranger.switchToPreScene();
        } else if (id == R.id.nextScene) {
            pageArranger.switchToNextScene();
        } else if (id == R.id.addDocument) {
            // Utils.run receives the action, which is null when none was set.
            Utils.run(addDocumentAction);
        }

    }

    /**
     * Any failure during the board's destroy is ignored so cleanup continues. The reference is
     * then cleared, after which replay calls return early and the getters return null.
     */
    public void onDestroy() {
        if (whiteBoard != null) {
            try {
                replayReady = false;
                whiteBoard.onDestroy();
            } catch (Throwable e) {
                //do nothing
            }

            whiteBoard = null;
        }

        // The field is passed as it is, so it is null when openWhiteBoard and init were never
        // called.
        ViewUtil.removeAll(whitBoardContainer);
        Utils.destroy(pageArranger, jsInvoker, scaleArranger, scaleDelegate);
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        Logger.i(TAG, "onPageCommitVisible: " + url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Logger.i(TAG, "onPageFinished: " + url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Logger.i(TAG, "onPageStarted: " + url);

        // Runs on every page load, including the reloads triggered by board errors, so the scale
        // state does not carry over to the new page.
        ofScaleDelegate().resetStatus();
    }

    public void onPause() {
        if (whiteBoard != null) {
            whiteBoard.onPause();
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Logger.i(TAG, "onReceivedError: " + description);
    }

    public void onResume() {
        if (whiteBoard != null) {
            whiteBoard.onResume();
        }
    }

    public void openWhiteBoard(@Nullable Callback<View> callback) {
        // The board view is null until init, in which case the callback gets INNER_STATE_ERROR and
        // the container is not returned.
        if (getWhiteBoardView() == null) {
            Utils.callError(callback, Errors.INNER_STATE_ERROR.getMessage());
            return;
        }

        addViewToContainerIfVital();

        Utils.callSuccess(callback, ofWhiteboardContainer());
    }

    /**
     * Before the replayer is ready the call is only logged, and no pause is queued.
     */
    public void pause() {
        if (whiteBoard == null || !replayReady) {
            Logger.e(TAG, "whiteboard replay not ready");
            return;
        }

        jsInvoker.callSetAPI("pause", "");
    }

    public void refreshDocUrlList(List<String> docUrlList) {
        pageArranger.refreshDocUrlList(docUrlList);
    }

    public void setAddDocumentAction(@Nullable Runnable addDocumentAction) {
        this.addDocumentAction = addDocumentAction;
    }

    public void setCurrentBrush(BrushItem brushItem) {
        JSApiHelper.setCurrentBrush(jsInvoker, brushItem);
    }

    public void setReadOnly(boolean readOnly) {
        JSApiHelper.setReadOnly(jsInvoker, readOnly);
    }

    public void setToolType(String toolType) {
        JSApiHelper.setToolType(jsInvoker, toolType);
    }

    public void setToolbarOrientation(ToolbarOrientation toolbarOrientation) {
        // toolbarLayoutParent is looked up in the constructor, so this check fails only when the
        // layout lacks that id.
        if(toolbarLayoutParent == null){
            Logger.e(TAG, "whiteboard must be init");
            return;
        }

        // Only the bottom and left orientations set a gravity; any other value leaves it
        // unchanged.
        switch (toolbarOrientation) {
            case TOOLBAR_ORIENTATION_BOTTOM:
                toolbarLayoutParent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                break;
            case TOOLBAR_ORIENTATION_LEFT:
                toolbarLayoutParent.setGravity(Gravity.LEFT | Gravity.TOP);
                break;
        }
    }

    /**
     * The change is posted to the UI thread, so it can be called from any thread; action is a View
     * visibility constant such as View.GONE.
     */
    public void setToolbarVisibility(final int action) {
        ThreadUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ViewUtil.setVisibilityIfNecessary(toolbarLayoutParent, action);
            }
        });

    }

    public void start() {
        start(null);
    }

    /**
     * With no board, the call returns without invoking the callback. Otherwise the seek is stored
     * and runs now if the replayer is ready, else when ALIYUNBOARD_REPLAYER_READY arrives. Each
     * call replaces the stored callback.
     */
    public void stepTo(final long utcTime, @Nullable Callback<Void> callback) {
        Logger.d(TAG, "try to invoke stepTo: utcTime=" + utcTime);
        if (whiteBoard == null) {
            Logger.e(TAG, "try to invoke stepTo: end = whiteboard replay not ready");
            return;
        }

        stepToAction = new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "invokeWhiteBoardAPIAsync : stepTo" + utcTime);
                CommonUtil.showDebugToast(mContext, "StepTo : " + utcTime);
                jsInvoker.invokeWhiteBoardAPIAsync("stepTo", String.valueOf(utcTime), wrapUtcTimeAsSession(utcTime));
            }
        };

        stepToCallback = callback;

        // Clearing the action after running it stops the ready event from seeking a second time.
        if (replayReady) {
            stepToAction.run();
            stepToAction = null;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Logger.i(TAG, "onReceivedError: " + webResourceError);
    }

    public void setScale(float scale) {
        ofScaleDelegate().setScale(scale, null);
    }

    /**
     * Refused with only a log line until the replayer is ready, so an early start is lost rather
     * than queued; callback goes to the invoker with the "start" call.
     */
    public void start(@Nullable Runnable callback) {
        if (whiteBoard == null || !replayReady) {
            Logger.e(TAG, "whiteboard replay not ready");
            return;
        }

        Logger.d(TAG, "invokeAPI : start");
        jsInvoker.callSetAPI("start", "", callback);
    }

    public void setScale(float scale, @Nullable Runnable callback) {
        ofScaleDelegate().setScale(scale, callback);
    }

    public interface WBCallback {

        void onEvent(WhiteboardEvent event, String eventData);
    }

    /**
     * When docData or option is null, the config is "{}" and docData is passed through unchanged.
     */
    public void init(@Nullable String docData, @Nullable WhiteBoardOption option){
        JSSdkUtil.updateOptionForPreIfDebug(option);

        String actualConfo;
        String actualDocData = docData;
        if(docData == null || option == null){
            actualConfo = "{}";
        }else{
            JSONObject doc = JSON.parseObject(docData);
            // The option is turned into JSON, and putAll lets its keys overwrite doc keys of the
            // same name; for example doc {"a":1} merged with an option whose JSON is {"a":2} gives
            // {"a":2}.
            JSONObject opt = (JSONObject) JSON.toJSON(option);
            doc.putAll(opt);

            actualDocData = doc.toJSONString();
            // The merged document becomes the doc data, and the config is assembled from the
            // option and that same merged document.
            actualConfo = JSSdkUtil.assembleConfigDataAsSchemaWithOption(option, doc);
        }

        init(actualConfo, actualDocData);
    }
}
