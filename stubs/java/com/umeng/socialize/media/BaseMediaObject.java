// Stand-in for the unserved umeng share library (plain, the share service is not rebuilt): what
// UMWeb and UMVideo share, a link with a title. ACTION_SEND carries these two only, so the
// description and the thumbnail are taken and left aside.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private final String url;
    private String title;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
