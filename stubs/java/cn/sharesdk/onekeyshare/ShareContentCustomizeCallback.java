/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), a sharing service that cannot be
 * had here: lets the app adjust a share for the platform it goes to.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
