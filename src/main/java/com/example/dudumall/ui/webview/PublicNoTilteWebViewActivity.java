package com.example.dudumall.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;

import com.example.dudumall.R;

/**
 * Web page without a title bar, opened with the "url" extra; links open in the same page.
 */
public class PublicNoTilteWebViewActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_no_tilte_web_view);
        loadPage((WebView) findViewById(R.id.webview), getIntent().getStringExtra("url"));
    }
}
