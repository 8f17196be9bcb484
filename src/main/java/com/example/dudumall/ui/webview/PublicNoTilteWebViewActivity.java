package com.example.dudumall.ui.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.dudumall.R;
import com.example.dudumall.dialog.DataProgressDialog;
import com.example.dudumall.ui.BaseActivity;

/**
 * Web page without a title bar, opened with the "url" extra; links open in the same page.
 */
public class PublicNoTilteWebViewActivity extends BaseActivity {
    private WebView mWebView;
    private DataProgressDialog dataProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_no_tilte_web_view);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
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
        super.onDestroy();
    }
}
