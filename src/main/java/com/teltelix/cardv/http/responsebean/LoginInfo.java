/*
 * User profile reply. Besides the common result fields, it carries the uid, nickname, icon, sex
 * and signature, and three counters: growth, share count and like count. Every value, the counters
 * included, is a string exposed through a getter, so callers must parse the numbers themselves.
 */
package com.teltelix.cardv.http.responsebean;

// user profile, 2007
public class LoginInfo extends BaseResponse {
    private String uid;
    private String nickname;
    private String icon;
    private String sex;
    private String signature;
    private String growth;
    private String share_count;
    private String like_count;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getGrowth() {
        return growth;
    }

    public String getShare_count() {
        return share_count;
    }

    public String getLike_count() {
        return like_count;
    }
}
