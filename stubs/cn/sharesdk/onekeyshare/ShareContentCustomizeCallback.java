package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Plain stand-in for OnekeyShare's per-platform content hook. */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
