package com.example.dudumall.ui.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.dialog.DataProgressDialog;
import com.example.dudumall.ui.BaseActivity;

import org.simple.eventbus.EventBus;

/**
 * Web page opened with the "url" extra. Navigation to the optional "preUrl" extra closes it, as in
 * MyJFWEBActivity. Closing posts "refreshApplyCustomer", so the applied-customer list that opened a
 * customer page reloads it.
 */
public class NewWebViewActivity extends BaseActivity {
    private WebView mWebView;
    private DataProgressDialog dataProgressDialog;
    private String preUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web_view);
        mWebView = (WebView) findViewById(R.id.webview);
        preUrl = getIntent().getStringExtra("preUrl");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals(preUrl)) {
                    finish();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (dataProgressDialog == null) {
                    dataProgressDialog = new DataProgressDialog(mActivity);
                } else {
                    dataProgressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (dataProgressDialog != null) {
                    dataProgressDialog.dismiss();
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        if (dataProgressDialog != null) {
            dataProgressDialog.dismiss();
        }
        EventBus.getDefault().post(new BaseBean(), "refreshApplyCustomer");
        super.onDestroy();
    }
}
