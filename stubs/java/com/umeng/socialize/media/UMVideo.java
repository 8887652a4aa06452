// Stand-in for the unserved umeng share library (plain, the share service is not rebuilt): a video
// link to share.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        super(url);
    }
}
