/*
 * Keeps the board's document state for a BoardEventListener subclass. Each JSON update supplies a
 * permission level and a replay flag, so callers can ask whether the board is read-only or in
 * replay mode.
 */
package com.aliyun.roompaas.whiteboard.js;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.whiteboard.BoardEventListener;

public abstract class BoardEventListenerImpl implements BoardEventListener {
    /**
     * 文档状态
     */
    private String docData;

    private int permission;

    private boolean replay;

    public boolean isReadOnly() {
        // 权限为1时表示只读
        return permission == 1;
    }

    public boolean isReplay() {
        return replay;
    }

    /**
     * Keys missing from the JSON keep their earlier values; for example {"replay":true} sets
     * replay and leaves permission unchanged.
     */
    public void updateDocData(String docData) {
        this.docData = docData;
        // 更新权限
        JSONObject jsonObject = JSON.parseObject(docData);
        if (jsonObject != null && jsonObject.containsKey("permission")) {
            permission = jsonObject.getInteger("permission");
        }
        if (jsonObject != null && jsonObject.containsKey("replay")) {
            replay = jsonObject.getBoolean("replay");
        }
    }
}
