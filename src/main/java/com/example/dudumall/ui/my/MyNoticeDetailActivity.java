/*
 * Shows one notice's HTML body in a WebView. onCreate reads the id extra and the stored token,
 * then configures the WebView: JavaScript and DOM storage on, file access on, zoom without
 * on-screen controls, and a single-column layout. getMyNoticeDetail() then fetches the notice from
 * Connector.my_MyNoticeDetail_URL and loads getObject().getContent() into the WebView. The
 * settings are applied before the request is sent, so they are already in place when the HTML
 * arrives.
 */
package com.example.dudumall.ui.my;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.my.MyNoticeDetailBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class MyNoticeDetailActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.webView)
    WebView mWebView;
    /**
     * The notice id comes from the launching intent's id extra. If the extra is absent it is null,
     * and string concatenation then puts the text null into the query.
     */
    private String mId;
    private String mTokens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_detail);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("id");
        mTokens = SharedStorage.sharedRead(this, "tokens");
        WebSettings settings = mWebView.getSettings();
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        //设置WebView是否允许执行JavaScript
        settings.setJavaScriptEnabled(true);
        //设置WebView是否使用缓存：
        settings.setAppCacheEnabled(false);
        //设置WebView支持插件：
        settings.setPluginState(WebSettings.PluginState.ON);
        //    设置适应屏幕：
        settings.setUseWideViewPort(true);
        //    设置可加载大页面：
        settings.setLoadWithOverviewMode(true);
        //    设置允许使用缩放：
        settings.setSupportZoom(true);
        //设置显示缩放控件：
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the built-in zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        //是否允许访问文件
        settings.setAllowFileAccess(true);
        //是否允许js弹出Window
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否自动加载图片到WebView。
        settings.setLoadsImagesAutomatically(true);
        //设置默认字符编码
        settings.setDefaultTextEncodingName("utf-8");
        //自适应当前的页面大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置多窗口支持
        settings.supportMultipleWindows();
        settings.setNeedInitialFocus(true);
        getMyNoticeDetail();
    }

    private void getMyNoticeDetail() {
        String path = Connector.my_MyNoticeDetail_URL + "tk=" + mTokens + "&id=" + mId;
        // The log masks the token; the request itself still carries it.
        Log.e("gu", "path:::" + Connector.my_MyNoticeDetail_URL + "tk=***&id=" + mId);
        Request<MyNoticeDetailBean> request = new JavaBeanRequest<MyNoticeDetailBean>(path, MyNoticeDetailBean.class);
        RxNoHttp.request(mContext, request, new SimpleSubscriber<Response<MyNoticeDetailBean>>() {
            @Override
            public void onNext(Response<MyNoticeDetailBean> t) {
                MyNoticeDetailBean bean = t.get();
                String content = bean.getObject().getContent();
                // With a null base URL the page loads against about:blank, so relative links in
                // the content do not resolve to the server.
                mWebView.loadDataWithBaseURL(null, content.toString(), "text/html", "utf-8",null);
            }
        });

    }

    /**
     * Bound to the back image; closes the screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
