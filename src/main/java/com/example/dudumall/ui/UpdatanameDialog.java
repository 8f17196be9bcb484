/*
 * One dialog edits either the user's name or their contact phone, chosen by the shared
 * WorkerConstant.UP_TYPE that the caller sets before opening it. The title and hint follow that
 * type. The confirm tap sends the typed text to the server with the stored token, and the reply
 * closes the dialog with result code 1 on success or 4 otherwise. Visibility is also reported to
 * MobclickAgent in onResume and onPause.
 */
package com.example.dudumall.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SPUtils;
import com.example.dudumall.utils.SharedStorage;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class UpdatanameDialog extends Activity implements View.OnClickListener {
    private TextView tv_exit,tv_request,tv_title;
    private String token,newName;
    private EditText et_upname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.updata_name);
        //获取token
        token = SharedStorage.sharedRead(this,"tokens");
        initView();
        super.onCreate(savedInstanceState);
    }

    public void initView() {
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_request = (TextView) findViewById(R.id.tv_request);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_upname = (EditText) findViewById(R.id.et_upname);
        // Type 1 means a name edit, and every other value is treated as a phone edit.
        if (WorkerConstant.UP_TYPE==1){
            tv_title.setText("请输入姓名...");
            // The hint shows the current value from the shared constants.
            et_upname.setHint(""+WorkerConstant.UP_NAMEHIN);
        }else{
            tv_title.setText("请输入新的联系电话...");
            et_upname.setHint(""+WorkerConstant.UP_PHONEHIN);
        }

        tv_exit.setOnClickListener(this);
        tv_request.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_exit:
                finish();
                break;
            case R.id.tv_request:
                newName = et_upname.getText().toString();
                // Empty input does nothing and leaves the dialog open for another try.
                if (newName==null||newName.equals("")){

                }else {
                    if (WorkerConstant.UP_TYPE == 1) {
                        upName();
                    } else {
                        upPhone();
                    }
                }
                break;
        }
    }

    public void upName() {
        // Uri.encode escapes spaces, non-ASCII letters and reserved characters so the name fits in
        // the query string; for example "A B" becomes "A%20B".
        String path = Connector.UPUSERINFO+token+"&name="+Uri.encode(newName);
        Log.e("xue",  "修改信息链接为" + Connector.UPUSERINFO + "***&name=" + newName);
        final Intent nIntent = new Intent();
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, BaseBean.class);
        RxNoHttp.request(this,entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> upInfoBeanResponse) {
                BaseBean infoBean = upInfoBeanResponse.get();
//                请求成功
                if (infoBean.getStatus().equals(WorkerConstant.ISSUCCEED)){
                    // The new name is saved locally only after the server accepts it.
                    SPUtils.getInstance().put(WorkerConstant.username,newName);
                    UpdatanameDialog.this.setResult(1,nIntent);
                    finish();
                }else{
                    // Either branch finishes, so any reply closes the dialog.
                    UpdatanameDialog.this.setResult(4,nIntent);
                    finish();
                }
            }
        });
    }

    public void upPhone() {
        String path = Connector.UPUSERINFO+token+"&tel="+Uri.encode(newName);
        // Unlike the name path, the account value in the shared constants changes before the
        // request, so it keeps the typed value even when the server refuses it.
        WorkerConstant.USER_ACCOUNT = newName;
        Log.e("xue",  "修改信息链接为" + Connector.UPUSERINFO + "***&tel=" + newName);
        final Intent pIntent = new Intent();
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, BaseBean.class);
        RxNoHttp.request(this,entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> upInfoBeanResponse) {
                BaseBean infoBean = upInfoBeanResponse.get();
//                请求成功
                if (infoBean.getStatus().equals(WorkerConstant.ISSUCCEED)){
                    // The phone path stores nothing locally on success, and only the result code 1
                    // or 4 reaches the caller.
                    UpdatanameDialog.this.setResult(1,pIntent);
                    finish();
                }else{
                    UpdatanameDialog.this.setResult(4,pIntent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent calls are paired with the lifecycle so that session time is recorded
        // for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
