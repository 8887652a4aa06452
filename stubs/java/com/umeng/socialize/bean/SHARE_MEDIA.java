// Stand-in for the unserved umeng share library (plain, the share service is not rebuilt): the
// platforms a share can be offered on, with the names shown in the share list.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("微博"), QQ("QQ"), WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
