/*
 * Shows one shared article in a WebView and lets the user share it again through ShareSDK's
 * OnekeyShare. onCreate reads the article id and title from the launching intent and the token and
 * user id from shared storage, configures the WebView, then loads the article URL with the token
 * appended as "&tk=". Tapping share first shows a confirmation dialog, and its button calls
 * showShare. The completion callback of showShare reports the share to the server with a GET
 * request and shows a toast with the result. showShare and its callbacks read the fields that
 * onCreate fills, so sharing depends on onCreate having run.
 */
package com.example.dudumall.ui.practicestudy;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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
 * *************** 实践学堂 -> 分享大厅   -> 详情
 */
public class PracticeStudysharingHallDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.webView)
    WebView mWebView;
    private String mId;
    private String mTokens;
    /**
     * The article URL without the token; this is what gets shared, while only the loaded page gets
     * "&tk=" added.
     */
    private String sharedUrl;
    private String sharedTitle;
    private String sharedText;
    private String sharedImg;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_studysharing_hall_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        sharedTitle = intent.getStringExtra("title");
        // mActivity and mContext come from BaseActivity.
        mTokens = SharedStorage.sharedRead(mActivity, "tokens");
        userid = SharedStorage.sharedRead(mActivity, "id");
        initWeb();
        mTitle.setText(sharedTitle);
        // With id "12" and token "abc", sharedUrl is the constant followed by "12", and the page
        // loads sharedUrl + "&tk=abc".
        sharedUrl = Connector.OANewPracticeStudy_showShareById_URL + mId;
        mWebView.loadUrl(sharedUrl + "&tk=" + mTokens);
    }

    /**
     * Turns on JavaScript and DOM storage so the article page's scripts run, turns off the app
     * cache, fits wide pages to the screen in a single column, and allows pinch zoom without
     * showing on-screen zoom buttons.
     */
    @SuppressLint("JavascriptInterface")
    private void initWeb() {
        WebSettings ws = mWebView.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setAppCacheEnabled(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true); //自适应
        ws.setSupportZoom(true);
        //启动缩放设置
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setAllowFileAccess(true);// 允许访问文件
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.supportMultipleWindows();
        ws.setNeedInitialFocus(true);
    }

    @OnClick({R.id.back, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // The share sheet opens only after the dialog's positive button is pressed;
                // closing the dialog any other way skips sharing.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("分享成功后请返回A猫营销端获取积分!")
                        .setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showShare();
                            }
                        })
                        .create().show();
                break;
        }
    }

    private void showShare() {
        // logged without the token
        Log.e("gu:sharedUrl", Connector.OANewPracticeStudy_showShareById_URL + mId);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Per-platform changes are applied through ShareContentCustomizeDemo before each platform
        // sends its content.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.setTitle(sharedTitle);
        oks.setTitleUrl(sharedUrl);
        oks.setText(sharedText);
        oks.setImageUrl(sharedImg);
        oks.setUrl(sharedUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(sharedUrl);
        oks.setImageUrl(sharedImg);
        oks.setSiteUrl(sharedUrl);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            // Only a completed share is reported to the server, with the article id and user id as
            // query parameters after Connector.sharedComplete, e.g. "typeId=12&userId=7"; a new
            // request queue is built for each report.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String sharedPath = Connector.sharedComplete
                        + "typeId=" + mId
                        + "&userId=" + userid;
                Log.e("gu:", sharedPath);
                RequestQueue requestQueue = NoHttp.newRequestQueue();
                Request<String> request = NoHttp.createStringRequest(sharedPath, RequestMethod.GET);
                // The request is queued with what=0; the listener methods receive that value but
                // none of them reads it.
                requestQueue.add(0, request, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Log.e("gu:分享：" ,"onSucceed");
                        // This toast follows the server's response to the report, not the
                        // platform's own completion.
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
            public void onCancel(Platform platform, int i) {
                ToastUtils.show(mContext,"分享取消");
            }
        });
        oks.show(this);
    }

    /**
     * Only for Sina Weibo is the text replaced, by the share text with the article URL appended;
     * every other platform keeps the parameters set in showShare.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (SinaWeibo.NAME.equals(platform.getName())) {
                paramsToShare.setText(sharedText + sharedUrl);
            }
        }
    }
}
