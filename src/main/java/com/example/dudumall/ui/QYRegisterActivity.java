/*
 * Collects a person's name, a home-decoration company name and a company phone, then posts them to
 * the registration endpoint together with the account and password passed in by the launching
 * intent. onCreate inflates the layout, wires the views through initView and reads the "user" and
 * "pw" extras. One text watcher on all three fields decides when the confirm button gets its click
 * listener, and onClick sends the request. The name, frimname and phone fields are shared scratch
 * state: both the watcher and onClick rewrite them from the current field text. On a successful
 * reply the activity starts LaterLoginService, opens LoginActivity and finishes itself.
 */
package com.example.dudumall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.LaterLoginService;
import com.example.dudumall.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 全民经纪人的注册界面
 */

public class QYRegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView tv_qback;
    private TextView tv_qok;
    private String name;
    private String frimname;
    private String phone;
    private EditText et_qname;
    private EditText et_qfrimname;
    private EditText et_phone;
    /**
     * Account and password come from the previous screen in the "user" and "pw" extras and are
     * sent unchanged as the accounts and passwords form fields.
     */
    private String user;
    private String pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qyregister);
        // initView runs before the extras are read, which works because user and pw are only read
        // once the confirm button is clicked.
        initView();
        Intent intent = getIntent();
        user = intent.getStringExtra("user");
        pw = intent.getStringExtra("pw");
    }

    public void initView() {

        tv_qback = (ImageView) findViewById(R.id.tv_qback);
        tv_qok = (TextView) findViewById(R.id.tv_qok);

        et_qname = (EditText) findViewById(R.id.et_qname);
        et_qfrimname = (EditText) findViewById(R.id.et_qfrimname);
        et_phone = (EditText) findViewById(R.id.et_phone);

        // Only the back arrow gets a listener here; tv_qok gets none until the watcher sees all
        // three fields filled.
        tv_qback.setOnClickListener(this);

        // All three fields share one watcher, so typing in any of them re-checks the whole form.
        et_phone.addTextChangedListener(watcher);
        et_qfrimname.addTextChangedListener(watcher);
        et_qname.addTextChangedListener(watcher);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qback:
                finish();
                break;
            case R.id.tv_qok:

                name = et_qname.getText().toString();
                frimname = et_qfrimname.getText().toString();
                phone = et_phone.getText().toString();

                // The watcher attaches this listener once every field has text but never detaches
                // it, so each field is checked again here in case it was cleared afterwards.
                if (name == null || name.equals("")) {
                    ToastUtils.show(mContext, "请输入姓名");
                    return;
                }
                if (frimname == null || frimname.equals("")) {
                    ToastUtils.show(mContext, "请输入家装公司名称名");
                    return;
                }
                if (phone == null || phone.equals("")) {
                    ToastUtils.show(mContext, "请输入公司电话");
                    return;
                }

                Log.e("xue", "全民经纪人注册" + Connector.REGISTERS);
                // POST form request whose reply is parsed into BaseBean; accounts, passwords,
                // names, bname and tel are the parameter names the endpoint receives.
                Request<BaseBean> entityRequest = new JavaBeanRequest<>(Connector.REGISTERS, RequestMethod.POST, BaseBean.class);
                entityRequest.add("accounts", user);
                entityRequest.add("passwords", pw);
                entityRequest.add("names", name);
                entityRequest.add("bname", frimname);
                entityRequest.add("tel", phone);
                RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>(){
                            @Override
                            public void onNext(Response<BaseBean> entityResponse) {
                                BaseBean shop = entityResponse.get();
                                // Success means a status string equal to WorkerConstant.ISSUCCEED;
                                // any other status shows the server's message and leaves the user
                                // here to try again.
                                if (shop.getStatus().equals(WorkerConstant.ISSUCCEED)) {
                                    startService(new Intent(mContext, LaterLoginService.class));
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                    finish();
                                } else {
                                    ToastUtils.show(mContext, shop.getMessage());
                                }
                            }
                        });
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit to any of the three fields and reads all of them, not only the
            // one that changed.
            name    = et_qname.getText().toString();
            frimname = et_qfrimname.getText().toString();
            phone = et_phone.getText().toString();
            if (name == null || name.equals("")) {
                return;
            }

            if (frimname == null || frimname.equals("")) {
                return;
            }

            if (phone == null || phone.equals("")) {
                // When the phone is empty, the button text is drawn in tv_default.
                tv_qok.setTextColor(getResources().getColor(R.color.tv_default));
                return;
            }

            // Only with name, company name and phone all non-empty is the button turned white and
            // given its click listener.
            tv_qok.setTextColor(getResources().getColor(R.color.text_white));
            tv_qok.setOnClickListener(QYRegisterActivity.this);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired: onResume here, onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
