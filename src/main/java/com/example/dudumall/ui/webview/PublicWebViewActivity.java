/*
 * Binds its views, shows the intent's title and loads the intent's URL through the shared web page
 * setup. A tap on the back icon finishes the activity.
 */
package com.example.dudumall.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;

/**
 * Web page with a title bar: the "title" extra above the page of the "url" extra.
 */
public class PublicWebViewActivity extends WebPageActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_web_view);
        // This must follow setContentView, since the views are looked up in the inflated layout.
        // tvTitle and webView are null before it.
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        loadPage(webView, getIntent().getStringExtra("url"));
    }

    /**
     * The generated PublicWebViewActivity_ViewBinding calls this without arguments on a debounced
     * back-icon click.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
