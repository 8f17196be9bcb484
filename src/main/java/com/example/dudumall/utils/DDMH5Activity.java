/*
 * Shows a web page under a title bar, with the title and page address taken from the starting
 * intent's extras; the back icon closes the screen.
 */
package com.example.dudumall.utils;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.ui.webview.WebPageActivity;

/**
 * In-app H5 page (agreements, privacy policy): the "title" extra above the page of the "h5" extra.
 */
public class DDMH5Activity extends WebPageActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddmh5);
        // tvTitle and webView stay null until this bind runs, so the layout must be set first and
        // the two lines below must come after it.
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        loadPage(webView, getIntent().getStringExtra("h5"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
