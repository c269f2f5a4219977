/*
 * Stand-in for the Aliyun whiteboard SDK's document info (SDK not served here): the board's
 * config and document JSON.
 */
package com.aliyun.whiteboard;

public class DocInfo {
    private final String configData;
    private final String docData;

    public DocInfo(String configData, String docData) {
        this.configData = configData;
        this.docData = docData;
    }

    public String getConfigData() {
        return configData;
    }

    public String getDocData() {
        return docData;
    }
}
