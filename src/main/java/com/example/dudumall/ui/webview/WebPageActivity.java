/*
 * Gives subclasses a loadPage call that configures a WebView and starts loading, and an onNavigate
 * hook that decides for each link whether the WebView follows it. One progress dialog serves every
 * page load of the activity. It is created on the first page start, shown on later starts,
 * dismissed on each page finish and dismissed again on destroy.
 */
package com.example.dudumall.ui.webview;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.dudumall.dialog.DataProgressDialog;
import com.example.dudumall.ui.BaseActivity;

/**
 * What the in-app web pages share: JavaScript and DOM storage on, UTF-8, and a progress dialog
 * while a page loads.
 */
public abstract class WebPageActivity extends BaseActivity {
    /**
     * Null until the first page starts. After that, the same dialog is reused for later loads.
     */
    private DataProgressDialog dataProgressDialog;

    /**
     * Call after setContentView with the WebView from the layout. Each call replaces the WebView's
     * client.
     */
    protected void loadPage(WebView webView, String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself, so links stay in the same
                // page by default. A subclass returning true stops that load.
                return onNavigate(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The first start only constructs the dialog. Later starts show that same instance
                // again.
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
        webView.loadUrl(url);
    }

    /**
     * Called before the page follows a link; true keeps it from loading there.
     */
    protected boolean onNavigate(String url) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a dialog left open by a load still in progress from outliving the
        // activity's window.
        if (dataProgressDialog != null) {
            dataProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
