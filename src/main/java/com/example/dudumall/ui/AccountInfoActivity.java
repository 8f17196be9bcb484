/*
 * Shows the signed-in user's account, name, phone and sex, and opens dialogs to edit them.
 * onCreate reads the stored token and id, registers a receiver for AsynServer.ASYN broadcasts and
 * calls initViews, which looks up the views, fires the user-info request and sets the click
 * listeners. Each broadcast repeats initViews, so the screen refetches after another component
 * signals a change. Fetched name and phone are also copied into WorkerConstant static fields,
 * while the sex label comes from WorkerConstant.USER_SEX rather than the response.
 */
package com.example.dudumall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.UserInfoBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.dialog.UPSexDialog;
import com.example.dudumall.dialog.UpInfoDialog;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.AsynServer;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView txt_name,txt_account,txt_sex,txt_phone;
    private ImageView iv_uback;
    private String token;
    private String id;
    private UPSexDialog upSexDialog;
    private UpInfoDialog upInfoDialog;//修改姓名与电话
    private RelativeLayout rl_name,rl_phone,rl_sex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        token = SharedStorage.sharedRead(this, "tokens");
        id = SharedStorage.sharedRead(this, "id");
        intentFilter = new IntentFilter(AsynServer.ASYN);
        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(broadcastReceiver, intentFilter);
        initViews();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private IntentFilter intentFilter;
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-running initViews only looks up the same views and sets the same listeners again,
            // but it issues a new user-info request every time.
            initViews();
        }
    };

    private void initViews() {
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_account = (TextView) findViewById(R.id.txt_account);
        txt_sex = (TextView) findViewById(R.id.txt_sex);
        txt_phone = (TextView) findViewById(R.id.txt_phone);

        iv_uback = (ImageView) findViewById(R.id.iv_uback);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        initNets();
        iv_uback.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
    }

    private void initNets() {
        // USERINFO ends in 'tk=', so the token goes straight in and the id follows as '&id='. If
        // either stored value is null, Java concatenation writes it as the text 'null'.
        String path = Connector.USERINFO + token+"&id="+id;
        Request<UserInfoBean> entityRequest = new JavaBeanRequest<>(path, UserInfoBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<UserInfoBean>>() {
            @Override
            public void onNext(Response<UserInfoBean> userInfoBeanResponse) {
                UserInfoBean infoBean = userInfoBeanResponse.get();
                txt_account.setText(infoBean.getObject().getAccount());
                txt_name.setText(infoBean.getObject().getName());
                txt_phone.setText(infoBean.getObject().getTel());
                // Copies tel and name into static WorkerConstant fields so code outside this
                // activity can read the values last fetched.
                WorkerConstant.UP_PHONEHIN = infoBean.getObject().getTel();
                WorkerConstant.UP_NAMEHIN =infoBean.getObject().getName();
                // A USER_SEX of "m" shows 男; any other value shows 女.
                if (WorkerConstant.USER_SEX.equals("m")){
                    txt_sex.setText("男");
                }else {
                    txt_sex.setText("女");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_uback:
                finish();
                break;
            case R.id.rl_name:
                // UP_TYPE is the only difference between the name branch (1) and the phone branch
                // (2), and it is set before the shared UpInfoDialog is created.
                WorkerConstant.UP_TYPE = 1;
                upInfoDialog = new UpInfoDialog(this);
                upInfoDialog.show();
                break;
            case R.id.rl_sex:
                upSexDialog = new UPSexDialog(this);
                upSexDialog.show();
                break;
            case R.id.rl_phone:
                WorkerConstant.UP_TYPE = 2;
                upInfoDialog = new UpInfoDialog(this);
                upInfoDialog.show();
                break;
        }
    }
}
