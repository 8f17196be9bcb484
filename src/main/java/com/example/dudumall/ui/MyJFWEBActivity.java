/*
 * Hosts a web page from the "url" extra in a WebView and reacts to the links it tries to open.
 * Every navigation goes through shouldOverrideUrlLoading, which either closes the screen, fills
 * the shared* fields from the link's query and opens the ShareSDK share sheet, or opens the link
 * in a new PublicNoTilteWebViewActivity; the WebView does not follow links itself. After a
 * completed share, the callback in showShare reports itemId and id to a statistics endpoint. Pages
 * can also call Native_API.pushNativeVC from JavaScript, and the back key steps through WebView
 * history before leaving.
 */
package com.example.dudumall.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.dudumall.R;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.dialog.DataProgressDialog;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.webview.PublicNoTilteWebViewActivity;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;

@SuppressLint("JavascriptInterface")
public class MyJFWEBActivity extends BaseActivity {
    private WebView mWebView;
    private DataProgressDialog dataProgressDialog;
    private String user;
    /**
     * User id from shared storage; a customer-share link overwrites it with its userId, and later
     * share URLs and share statistics use whatever value it holds.
     */
    private String id;
    private String currUrl;
    /**
     * Page the caller came from; a link to exactly this URL closes the activity instead of opening
     * a new screen.
     */
    private String preUrl;
    /**
     * Set by the knowledge and goods share links and read when a share completes; the
     * customer-share branch does not set it, so it keeps the previous value there.
     */
    private String itemId;
    private String sharedTitle;
    private String sharedImg;
    private String sharedText;
    private String sharedUrl;
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_web);
        // initView must run first because initWeb loads currUrl.
        initView();
        initWeb();
    }

    /**
     * 倒入控件
     */
    public void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
        Intent intent = getIntent();
        currUrl = intent.getStringExtra("url");
        preUrl = intent.getStringExtra("preUrl");
        user = SharedStorage.sharedRead(this, "username");
        id = SharedStorage.sharedRead(this, "id");
    }

    /**
     * 初始化Webview
     */
    @SuppressLint("JavascriptInterface")
    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is needed for the Native_API bridge; LOAD_NO_CACHE makes every load fetch
        // from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        mWebView.requestFocus();
        //处理js回调
        mWebView.setWebChromeClient(new WebChromeClient());

        //接口为JS
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "Native_API");

        mWebView.loadUrl(currUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("mao", url);
                // Any of these markers ends the activity, returning to the previous screen.
                if (url.contains(WorkerConstant.NO_HOME_LODING) || url.contains(WorkerConstant.NO_HOME1_LODING) || url.contains("main/userInfo") || url.contains("main/home")) {
                    //不管是哪里，返回主菜单
                    MyJFWEBActivity.this.finish();
                } else if (url.contains(WorkerConstant.HYTT_SHARED)) {
                    //知识详情链接
                    itemId = Uri.parse(url).getQueryParameter("id");
                    sharedTitle = Uri.parse(url).getQueryParameter("title");
                    sharedImg = Uri.parse(url).getQueryParameter("img");
                    sharedText = Uri.parse(url).getQueryParameter("context");
                    sharedUrl = "http://oa.shopsite.example/share/shareKnowledge.html?id=" + itemId + "&userId=" + id;
                    //如果图片路径不合法，则填充默认图片
                    if (sharedImg.equals("undefined")) {
                        sharedImg = "http://m.shopsite.example/imageService/jnkwPic/fck/amalljl.png";
                    }
                    showShare();
                } else if (url.contains(WorkerConstant.FXYKH_SHARED)) {
                    //分享有客户
                    sharedTitle = Uri.parse(url).getQueryParameter("title");
                    // The image parameter is only a file name, so it is appended to the upload
                    // folder path.
                    sharedImg = "http://oa.shopsite.example/imageService/uploadFiles/" + Uri.parse(url).getQueryParameter("image");
                    sharedText = Uri.parse(url).getQueryParameter("context");
                    id = Uri.parse(url).getQueryParameter("userId");
                    sharedUrl = "http://oa.shopsite.example/aioa/share/shareActivity.html?userId=" + id;
                    showShare();
                } else if (url.contains(WorkerConstant.WYZQ_SHARED)) {
                    //我要找钱，转发商品
                    itemId = Uri.parse(url).getQueryParameter("id");
                    sharedTitle = Uri.parse(url).getQueryParameter("title");
                    sharedImg = Uri.parse(url).getQueryParameter("img");
                    // Goods shares always use this fixed text rather than a query value.
                    sharedText = "测试文本";
                    sharedUrl = "http://oa.shopsite.example/aioa/share/shareGoods.html?goodsId=" + itemId;
                    showShare();
                } else {
                    // Links not matched above either close the screen (if they lead back to
                    // preUrl) or open in a separate web screen.
                    if (url.equals(preUrl)) {
                        MyJFWEBActivity.this.finish();
                    } else {
                        Intent intent = new Intent(MyJFWEBActivity.this, PublicNoTilteWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
                // Returning true for every link keeps the WebView from loading it itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A progress dialog is created at each page start and dismissed when that page
                // finishes.
                dataProgressDialog = new DataProgressDialog(mActivity);         //加载自定义读载进度框
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dataProgressDialog.dismiss();                                           //读载完后销毁加在进度框
            }
        });
    }

    private void showShare() {
        // ShareSDK is initialised before each share sheet is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();  //关闭sso授权
        oks.setTitle(sharedTitle);
        oks.setTitleUrl(sharedUrl);  //网友点进链接后，可以看到分享的详情
        oks.setText(sharedText);  //分享文本
        oks.setImageUrl(sharedImg);
        oks.setUrl(sharedUrl);  //网友点进链接后，可以看到分享的详情
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(sharedUrl);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //知识的分享传递的是文章的id
                String shadPath = Connector.sharedComplete + "typeId=" + itemId + "&userId=" + id;
                RequestQueue requestQueue = NoHttp.newRequestQueue();
                Request<String> request = NoHttp.createStringRequest(shadPath, RequestMethod.GET);
                requestQueue.add(0, request, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Log.e("xue", "分享成功之后，统计" + response.get());
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
                Log.e("xue", "shadPath" + shadPath);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 按返回键操作并且不退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; only with no history does the activity handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    class JavaScriptInterface {
        Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void pushNativeVC(String str) {
            // Opens NewMyIntegrationActivity whatever string the page passes.
            startActivity(new Intent(MyJFWEBActivity.this, NewMyIntegrationActivity.class));
        }
    }
}
