/*
 * Stand-in for UpdatePlugin's update model (the app-update library is not served by any registry
 * here), written from this project's callers: what a version check found.
 */
package org.lzh.framework.updatepluginlib.model;

public class Update {
    private String updateUrl;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private boolean forced;
    private boolean ignore;

    public String getUpdateUrl() { return updateUrl; }
    public void setUpdateUrl(String updateUrl) { this.updateUrl = updateUrl; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public String getUpdateContent() { return updateContent; }
    public void setUpdateContent(String updateContent) { this.updateContent = updateContent; }
    /** A forced update can't be skipped. */
    public boolean isForced() { return forced; }
    public void setForced(boolean forced) { this.forced = forced; }
    /** Whether the user may ignore this version. */
    public boolean isIgnore() { return ignore; }
    public void setIgnore(boolean ignore) { this.ignore = ignore; }
}
