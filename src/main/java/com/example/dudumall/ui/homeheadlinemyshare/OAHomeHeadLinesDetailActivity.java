/*
 * Shows one shared headline item in a WebView and lets the user share it through ShareSDK's
 * OnekeyShare panel. onCreate binds the views, reads the item id from the Intent and the user id
 * from SharedStorage, configures the WebView, then requests the item's details with the stored
 * token. The response sets the title, loads the page URL, and keeps the URL, title, subtitle and
 * image for sharing. Tapping share first shows a notice dialog, and its positive button opens the
 * share panel. When a platform reports completion, a GET to the shared-complete endpoint records
 * the share for this item and user. The four shared* fields link the detail fetch to the share and
 * stay null until that fetch returns.
 */
package com.example.dudumall.ui.homeheadlinemyshare;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.homeheadlines.OAHomeHeadLinesDetailBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;

/**
 * Describe: 消息详情（我分享的）
 */

public class OAHomeHeadLinesDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.webView)
    WebView mWebView;
    /**
     * The item id from the Intent extra "id"; it goes into both the detail URL and the
     * share-complete report.
     */
    private String mId;
    private String sharedUrl;
    private String sharedTitle;
    private String sharedText;
    private String sharedImg;
    /**
     * Read under the key "id", the same key the register screen reads for its user id.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oahome_head_lines_detail);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("id");
        userid = SharedStorage.sharedRead(mActivity, "id");
        // Settings are applied before the fetch so they are in place when the response calls
        // loadUrl.
        initWeb();
        getknowknowledgeInfoNet();
    }

    private void getknowknowledgeInfoNet() {
        String tokens = SharedStorage.sharedRead(this, "tokens");
        // Query parameters are appended directly after the base constant, giving
        // "...tk=<token>&id=<mId>".
        String path = Connector.my_oahomeheadlines_knowknowledgeInfo_URL + "tk=" + tokens + "&id=" + mId;
        Request<OAHomeHeadLinesDetailBean> entityRequest = new JavaBeanRequest<OAHomeHeadLinesDetailBean>(path, OAHomeHeadLinesDetailBean.class);

        RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<OAHomeHeadLinesDetailBean>>() {

            @Override
            public void onNext(Response<OAHomeHeadLinesDetailBean> entityResponse) {
                OAHomeHeadLinesDetailBean headLinesDetail = entityResponse.get();
                OAHomeHeadLinesDetailBean.MapBean map = headLinesDetail.getMap();
                // The page URL doubles as the share link, the title link and the site URL in
                // showShare.
                sharedUrl = map.getUrl();
                sharedTitle = map.getTitle();
                // The subtitle becomes the share text.
                sharedText = map.getSubtitle();
                sharedImg = map.getImg();

                mTitle.setText(sharedTitle);
                mWebView.loadUrl(sharedUrl);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        // DOM storage is enabled for pages that use localStorage, while the application cache is
        // turned off.
        webSettings.setDomStorageEnabled(true);
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // 设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this scales the page to fit the screen width at first
        // load.
        webSettings.setLoadWithOverviewMode(true);
        // 缩放操作
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 允许JS自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置默认字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 支持内容重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
    }

    @OnClick({R.id.back, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // The share panel opens only from the positive button; dismissing the dialog any
                // other way shares nothing.
                new AlertDialog.Builder(mActivity)
                        .setMessage("分享成功后请返回A猫营销端获取积分!")
                        .setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                showShare();
                            }
                        }).create()
                        .show();
                break;
        }
    }

    private void showShare() {
        Log.e("gu:sharedUrl",""+sharedUrl);
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Lets onShare change the content per platform just before sending.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.setTitle(sharedTitle);
        oks.setTitleUrl(sharedUrl);
        oks.setText(sharedText);//你分享的字符串
        oks.setImageUrl(sharedImg);
        oks.setUrl(sharedUrl);
        // The site name is the app's own name from string resources.
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(sharedUrl);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 分享成功后通知服务端
                String sharedPath = Connector.sharedComplete + "typeId=" + mId + "&userId=" + userid;
                Log.e("gu:",sharedPath);
                // A new queue is created for each completed share and holds only this one request.
                RequestQueue requestQueue = NoHttp.newRequestQueue();
                final Request<String> request = NoHttp.createStringRequest(sharedPath, RequestMethod.GET);
                // The what value 0 is passed back to each callback; with a single request it needs
                // no other value.
                requestQueue.add(0, request, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Log.e("gu:分享：","onSucceed");
                        // "分享成功" appears only after the server report succeeds, not as soon as the
                        // platform finishes.
                        ToastUtils.show(mContext,"分享成功");
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        ToastUtils.show(mContext,"分享失败");
                    }

                    @Override
                    public void onFinish(int what) {
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //执行取消分享回调
                ToastUtils.show(mContext,"分享取消");
            }
        });
        // 启动分享GUI
        oks.show(OAHomeHeadLinesDetailActivity.this);
    }
    /**
     * 定制分享内容
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (SinaWeibo.NAME.equals(platform.getName())) {
                paramsToShare.setText(sharedText+sharedUrl);
            }
        }

    }
}
