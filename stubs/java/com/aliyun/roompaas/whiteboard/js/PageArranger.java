/*
 * Stand-in for the Aliyun RoomPaaS whiteboard's page arranger (SDK not served here). It keeps the
 * board's pages (scenes): the current page and the count shown in the toolbar's page info, the
 * document's page images laid onto the board (the first one onto the board's blank first page),
 * paging back and forth, and the loading curtain until the board is ready. Calls made before the
 * board is ready are kept and sent once it is.
 */
package com.aliyun.roompaas.whiteboard.js;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.IReset;
import com.aliyun.roompaas.uibase.util.ViewUtil;
import com.aliyun.whiteboard.AddBackgroundImageUrlMapper;

import java.util.ArrayList;
import java.util.List;

public class PageArranger implements AddBackgroundImageUrlMapper, IReset, IDestroyable {
    private final Context context;
    private IJSApiInvoke jsInvoker;
    private TextView pageInfo;
    private View loadingCurtain;

    /** 1-based; 0 before the board is ready */
    private int currentPage;
    private int totalPages;
    /** the board's only page is its blank first page */
    private boolean blankFirstPage;
    private final List<String> docUrls = new ArrayList<>();
    private final List<String> pendingUrls = new ArrayList<>();

    public PageArranger(Context context, IJSApiInvoke jsInvoker) {
        this.context = context;
        this.jsInvoker = jsInvoker;
    }

    public void setPageInfo(View pageInfo) {
        this.pageInfo = pageInfo instanceof TextView ? (TextView) pageInfo : null;
        updatePageInfo();
    }

    public void setLoadingCurtain(View loadingCurtain) {
        this.loadingCurtain = loadingCurtain;
        ViewUtil.setVisible(loadingCurtain);
    }

    public void onBoardCreated() {
        if (totalPages == 0) {
            totalPages = 1;
            currentPage = 1;
            blankFirstPage = true;
        }
        ViewUtil.setGone(loadingCurtain);
        if (!pendingUrls.isEmpty()) {
            List<String> urls = new ArrayList<>(pendingUrls);
            pendingUrls.clear();
            addScenesSyncWithBackgroundUrls(urls);
        }
        updatePageInfo();
    }

    public void errorArouse() {
        ViewUtil.setVisible(loadingCurtain);
    }

    public void refreshDocUrlList(List<String> urls) {
        docUrls.clear();
        if (urls != null) {
            docUrls.addAll(urls);
        }
    }

    /** A page number of the document ("2") stands for that page's image; other urls pass. */
    @Override
    public String map(String url) {
        if (url != null && TextUtils.isDigitsOnly(url) && !url.isEmpty()) {
            int page = Integer.parseInt(url);
            if (page >= 1 && page <= docUrls.size()) {
                return docUrls.get(page - 1);
            }
        }
        return url;
    }

    /** Lays the images onto the board as pages after the existing ones. */
    public void addScenesSyncWithBackgroundUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        if (jsInvoker == null || !jsInvoker.isCreated()) {
            pendingUrls.addAll(urls);
            return;
        }
        List<String> rest = new ArrayList<>(urls);
        if (blankFirstPage) {
            blankFirstPage = false;
            jsInvoker.callSetAPI("addBackgroundImage", rest.remove(0));
        }
        if (!rest.isEmpty()) {
            totalPages += rest.size();
            jsInvoker.callSetAPI("addScenesSyncWithBackgroundUrls", JSON.toJSONString(rest));
        }
        updatePageInfo();
    }

    /** A page with the given image, after the current one, becomes current. */
    public void addSceneForSeriesBackground(String url) {
        addScene(url);
    }

    public void addSceneClicked() {
        addScene("");
    }

    private void addScene(String background) {
        if (jsInvoker == null || !jsInvoker.isCreated()) {
            return;
        }
        blankFirstPage = false;
        totalPages++;
        currentPage++;
        jsInvoker.callSetAPI("addScene", background);
        updatePageInfo();
    }

    public void switchToPreScene() {
        goTo(currentPage - 1);
    }

    public void switchToNextScene() {
        goTo(currentPage + 1);
    }

    private void goTo(int page) {
        if (jsInvoker == null || !jsInvoker.isCreated() || page < 1 || page > totalPages) {
            return;
        }
        currentPage = page;
        jsInvoker.callSetAPI("gotoScene", String.valueOf(page - 1));
        updatePageInfo();
    }

    public int getCurrentPageNumber() {
        return currentPage;
    }

    public int getTotalPageCount() {
        return totalPages;
    }

    private void updatePageInfo() {
        if (pageInfo != null) {
            pageInfo.setText(currentPage + "/" + totalPages);
        }
    }

    @Override
    public void reset() {
        currentPage = 0;
        totalPages = 0;
        blankFirstPage = false;
        pendingUrls.clear();
        ViewUtil.setVisible(loadingCurtain);
        updatePageInfo();
    }

    @Override
    public void destroy() {
        pageInfo = null;
        loadingCurtain = null;
        jsInvoker = null;
    }
}
