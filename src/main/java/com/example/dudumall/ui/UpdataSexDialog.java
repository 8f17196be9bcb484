/*
 * Shows a two-option sex picker and highlights the current choice from the shared
 * WorkerConstant.USER_SEX. A tap updates that value, sends it to the server with the stored token
 * and closes the screen. The caller reads the outcome from the result code: 1 when the server
 * reports success, and 4 otherwise.
 */
package com.example.dudumall.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class UpdataSexDialog extends Activity implements View.OnClickListener {
    private RelativeLayout rl_m,rl_w;
    private TextView tv_m,tv_w;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature request has to come before setContentView, because Android rejects it
        // once content has been added.
        setContentView(R.layout.updata_sex);
        //获取token
        token = SharedStorage.sharedRead(this,"tokens");
        initView();
        super.onCreate(savedInstanceState);
    }

    public void initView() {
        rl_m = (RelativeLayout) findViewById(R.id.rl_m);
        rl_w = (RelativeLayout) findViewById(R.id.rl_w);
        tv_m = (TextView) findViewById(R.id.tv_m);
        tv_w = (TextView) findViewById(R.id.tv_w);
        // Any value other than "m" marks the second option as selected.
        if (WorkerConstant.USER_SEX.equals("m")){
            tv_m.setBackgroundResource(R.drawable.checkin);
            tv_w.setBackgroundResource(R.drawable.chechout);
        }else {
            tv_m.setBackgroundResource(R.drawable.chechout);
            tv_w.setBackgroundResource(R.drawable.checkin);
        }
        rl_m.setOnClickListener(this);
        rl_w.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_m:
                tv_m.setBackgroundResource(R.drawable.checkin);
                tv_w.setBackgroundResource(R.drawable.chechout);
                // The shared value changes before the request is sent, so it holds the new choice
                // even if the server call fails.
                WorkerConstant.USER_SEX = "m";
                upSex();
                break;
            case R.id.rl_w:
                tv_m.setBackgroundResource(R.drawable.chechout);
                tv_w.setBackgroundResource(R.drawable.checkin);
                WorkerConstant.USER_SEX = "w";
                upSex();
                break;
        }
    }

    public void upSex() {
        // The token and the sex code go straight into the query string. Only "m" or "w" is ever
        // sent from this screen.
        String path = Connector.UPUSERINFO+token+"&sex="+WorkerConstant.USER_SEX;
        // The log line replaces the token with asterisks.
        Log.e("xue",  "修改信息链接为" + Connector.UPUSERINFO + "***&sex=" + WorkerConstant.USER_SEX);
        final Intent pIntent = new Intent();
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, BaseBean.class);
        RxNoHttp.request(this,entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> upInfoBeanResponse) {
                BaseBean infoBean = upInfoBeanResponse.get();
//                请求成功
                if (infoBean.getStatus().equals(WorkerConstant.ISSUCCEED)){
                    // The intent carries no extras, so only the result code tells the caller what
                    // happened.
                    UpdataSexDialog.this.setResult(1,pIntent);
                }else{
                    UpdataSexDialog.this.setResult(4,pIntent);
                }
                // Finishing runs on both branches, so the dialog closes after any reply that
                // reaches onNext.
                finish();
            }
        });
    }
}
