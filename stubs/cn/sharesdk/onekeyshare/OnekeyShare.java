// Plain stand-in for ShareSDK's OnekeyShare panel: no panel and no network. show() shares at once
// to the platform named by the system property "sharesdk.platform" (the user's pick; default
// WechatMoments): on the main looper it runs the customize callback, then reports onComplete.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class OnekeyShare {
    /** What the last share sent, after the app's customize callback (for tests to read). */
    public static Platform.ShareParams lastShared;

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    private boolean silent;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform platform = new Platform(System.getProperty("sharesdk.platform", WechatMoments.NAME));
        new Handler(Looper.getMainLooper()).post(() -> {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setText(text);
            params.setTitleUrl(titleUrl);
            if (customizeCallback != null) {
                customizeCallback.onShare(platform, params);
            }
            lastShared = params;
            if (callback != null) {
                callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
