// Stand-in for the unserved umeng share library (plain, the share service is not rebuilt): a web
// page to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
