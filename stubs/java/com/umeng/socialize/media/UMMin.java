/*
 * Stand-in for the UMeng social SDK (not served by any registry here), written from this
 * project's callers. A WeChat mini program card: the fallback web page URL, title, description,
 * thumbnail, the page path inside the mini program and the mini program's user name (its
 * original id). It only holds what it was given.
 */
package com.umeng.socialize.media;

public class UMMin {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;
    private String path;
    private String userName;

    public UMMin(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UMImage getThumb() {
        return thumb;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
