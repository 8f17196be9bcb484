package com.example.dudumall.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;

import org.simple.eventbus.EventBus;

/**
 * Web page opened with the "url" extra. Navigation to the optional "preUrl" extra closes it, as in
 * MyJFWEBActivity. Closing posts "refreshApplyCustomer", so the applied-customer list that opened a
 * customer page reloads it.
 */
public class NewWebViewActivity extends WebPageActivity {
    private String preUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web_view);
        preUrl = getIntent().getStringExtra("preUrl");
        loadPage((WebView) findViewById(R.id.webview), getIntent().getStringExtra("url"));
    }

    @Override
    protected boolean onNavigate(String url) {
        if (url.equals(preUrl)) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new BaseBean(), "refreshApplyCustomer");
        super.onDestroy();
    }
}
