/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), a sharing service that cannot be
 * had here: keeps what is to be shared; show() opens no panel but, on the main thread, shares to
 * Sina Weibo (the one platform the app names): the customize callback adjusts the share, then the
 * listener hears that it completed.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class OnekeyShare {

    /** ShareSDK's action code of a share. */
    private static final int ACTION_SHARE = 9;

    private final HashMap<String, String> mParams = new HashMap<>();
    private ShareContentCustomizeCallback mCustomizeCallback;
    private PlatformActionListener mCallback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        mParams.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform platform = new SinaWeibo();
                Platform.ShareParams params = new Platform.ShareParams();
                params.setText(mParams.get("text"));
                if (mCustomizeCallback != null) {
                    mCustomizeCallback.onShare(platform, params);
                }
                if (mCallback != null) {
                    mCallback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
