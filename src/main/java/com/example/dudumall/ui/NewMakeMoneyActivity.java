/*
 * Shows a web page in an embedded WebView, loading the goods-list endpoint with the stored token,
 * and bridges that page to native code. Every link the page opens passes through
 * shouldOverrideUrlLoading. That method either redirects to a login check, fills the shared*
 * fields from the link's query and opens a OnekeyShare panel, hands alipay links to an outside
 * app, or loads the link in place. Page scripts can also call goBack, refreshCustomer and login on
 * the object registered as "Native_API". The URL handler writes the share fields just before
 * showShare reads them, so each share uses the values from the link that started it.
 */
package com.example.dudumall.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.dialog.DataProgressDialog;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class NewMakeMoneyActivity extends BaseActivity {

    /**
     * Token read in onCreate and appended as tk to the start URL.
     */
    private String mTokens;
    private DataProgressDialog dataProgressDialog;
    private String url = "";
    private String id;
    /**
     * Username appended to the login-check URL when the page navigates to a link containing
     * NO_ZXJL_LODING.
     */
    private String user;
    /**
     * sharedTitle, sharedImg, sharedText and sharedUrl are filled by the URL handler just before
     * it calls showShare.
     */
    private String sharedTitle;
    private String sharedImg;
    private String sharedText;
    private String sharedUrl;
    //商品id
    private String itemId;
    private String userId;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_make_money);
        ButterKnife.bind(this);
        mTokens = SharedStorage.sharedRead(mActivity, "tokens");

        url = Connector.my_frontGoodsList_URL + "tk=" + mTokens;

        id = SharedStorage.sharedRead(mActivity, "id");

        user = SharedStorage.sharedRead(mActivity, "username");
        initWeb();

    }





    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许 JS 使用本地存储窗口的用本
        webSettings.setDomStorageEnabled(true);
        // Methods marked @JavascriptInterface in the inner class become callable from page
        // scripts, for example as Native_API.goBack(). JavaScript is enabled above, before this
        // registration.
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "Native_API");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.requestFocus();
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        //重写WebViewClient，HTML拦截
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The method returns true in every branch, so the WebView never follows a link by
                // itself; the final else branch loads the link explicitly.
                if (url.contains(WorkerConstant.NO_ZXJL_LODING)) {
                    view.loadUrl(WorkerConstant.ZXJL_LOGIN_CHECKACCOUNT + user);
                } else if (url.contains(WorkerConstant.FXYKH_SHARED)) {
                    //自定义分享面板  userid
                    sharedTitle = Uri.parse(url).getQueryParameter("title");
                    // The image name from the query is appended to a fixed upload base. The userId
                    // parameter also overwrites id, which then becomes part of the shared link.
                    sharedImg = "https://oa.store.example/imageService/uploadFiles/" + Uri.parse(url).getQueryParameter("image");
                    sharedText = Uri.parse(url).getQueryParameter("context");
                    id = Uri.parse(url).getQueryParameter("userId");
                    sharedUrl = "https://oa.store.example/aioa/share/shareActivity.html?userId=" + id;
                    showShare();
                } else if (url.contains("appShare")) {
                    //分享功能
                    sharedTitle = Uri.parse(url).getQueryParameter("title");
                    sharedImg = "https://oa.store.example/imageService/uploadFiles/" + Uri.parse(url).getQueryParameter("image");
                    sharedText = Uri.parse(url).getQueryParameter("desc");
                    // The page encodes the inner link with "@" for "?" and "*_" for "&" so it
                    // survives as a single query value. For example, "h/p@a=1*_b=2" becomes
                    // "h/p?a=1&b=2".
                    sharedUrl = Uri.parse(url).getQueryParameter("url").replace("@", "?").replace("*_", "&");
                    showShare();
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // If no installed app handles the alipay link, startActivity throws. The
                    // dialog then offers the download page instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(mActivity)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                } else {
                    //h5界面内打开连接
                    view.loadUrl(url);
                }
                return true;
            }


            //页面开始加载时的接口回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new dialog is made at each page start, and onPageFinished dismisses only the
                // one made last.
                dataProgressDialog = new DataProgressDialog(mActivity);
            }

            //页面结束加载时的接口回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dataProgressDialog.dismiss();
            }
        });
        // The first load starts after the client is set, so it too goes through onPageStarted and
        // the progress dialog.
        mWebView.loadUrl(url);
    }

    //微信，微博，和QQ 分享
    //回调结果为空
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用，否则可以不提供
        // title是首选标题
        oks.setTitle(sharedTitle);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(sharedUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(sharedText);
        oks.setImageUrl(sharedImg);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(sharedUrl);
        // The site name comes from the app_name string resource.
        oks.setSite(this.getString(R.string.app_name));
        oks.setSiteUrl(sharedUrl);
        oks.setImageUrl(sharedImg);
        oks.setSiteUrl(sharedUrl);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // 启动分享GUI
        oks.show(mContext);
    }

    /**
     * Applied to each platform before sending. For Weibo only, it replaces the text with
     * sharedText followed directly by sharedUrl, with no separator.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
            if (SinaWeibo.NAME.equals(platform.getName())) {
                paramsToShare.setText(sharedText + sharedUrl);
            }

        }
    }

    /**
     * Object exposed to page scripts. The stored context is not used; the methods act on the
     * enclosing activity directly.
     */
    class JavaScriptInterface {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        public JavaScriptInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void goBack() {
            NewMakeMoneyActivity.this.finish();
        }

        @JavascriptInterface
        public void refreshCustomer() {
            // Posts an empty BaseBean tagged "refreshCustomer" on org.simple.eventbus, so
            // subscribers registered for that tag are notified, and then closes this screen.
            EventBus.getDefault().post(new BaseBean(), "refreshCustomer");
            finish();
        }

        @JavascriptInterface
        public void login() {
            // Opens LoginActivity and then closes this screen, so leaving the login screen does
            // not return to this page.
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }


}
