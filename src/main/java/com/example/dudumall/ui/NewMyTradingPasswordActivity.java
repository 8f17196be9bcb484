/*
 * Lets the user set a new payment password: it pre-fills the stored phone number, asks the server
 * to send a verification code, then posts that code and the new password along with the stored
 * token. One TextWatcher on all three fields copies their text into the phone, code and pw fields
 * and restyles the code and confirm buttons. The confirm button gets its click listener only from
 * that watcher, once the phone is valid and the code and password are non-empty. On server success
 * it records that a pay password exists, keeps a SHA-256 digest of it, and closes the screen.
 */
package com.example.dudumall.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.CountDown;
import com.example.dudumall.utils.PhoneUtils;
import com.example.dudumall.utils.SPUtils;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//修改交易密码
public class NewMyTradingPasswordActivity extends BaseActivity implements View.OnClickListener {
    private IntentFilter intentFilter;

    private TextView tv_fok, tv_fcode, tv_fshow;
    private ImageView tv_fback;
    private EditText et_fphone, et_fcode, et_stpw;
    private RelativeLayout rl_fshowpw;
    /**
     * Read from storage under the key "phone" in initView and used only to pre-fill the phone
     * field.
     */
    private String phoneNum;//用户账号
    /**
     * Result of the phone check made in the confirm branch of onClick.
     */
    private boolean flag;
    /**
     * Latest text of the three fields, refreshed by the watcher on each edit; code and pw are read
     * again on confirm, but phone is set only by the watcher.
     */
    private String phone, code, pw;
    /**
     * 定义一个布尔值的变量  用以标识明文暗文的切换
     */
    private boolean type = true;
    /**
     * Drives the resend label on the code button; it is started only after a successful code
     * request and stopped whenever the phone text stops being a valid number.
     */
    private CountDown countDown;
    private GoogleApiClient client;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_trading_password);
        initView();
    }

    public void initView() {
        phoneNum = SharedStorage.sharedRead(this, "phone");
        tv_fback = (ImageView) findViewById(R.id.tv_fback);
        tv_fcode = (TextView) findViewById(R.id.tv_fcode);
        tv_fok = (TextView) findViewById(R.id.tv_fok);

        tv_fshow = (TextView) findViewById(R.id.tv_fshow);
        et_fcode = (EditText) findViewById(R.id.et_fcode);
        et_fphone = (EditText) findViewById(R.id.et_fphone);
        et_fphone.setText(phoneNum);
        et_stpw = (EditText) findViewById(R.id.et_stpw);
        rl_fshowpw = (RelativeLayout) findViewById(R.id.rl_fshowpw);
        // Passes the label template with a %s slot and a length of 60 to CountDown.
        countDown = new CountDown(tv_fcode, "重新发送(%s秒)", 60);
        tv_fback.setOnClickListener(this);
        tv_fshow.setOnClickListener(this);
        // The code button starts out clickable and styled as active, before any input is checked.
        tv_fcode.setClickable(true);
        tv_fcode.setOnClickListener(this);
        tv_fcode.setBackgroundResource(R.drawable.edit_focused_style);
        tv_fcode.setTextColor(getResources().getColor(R.color.bg_greea));
        //焦点监听
        et_stpw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rl_fshowpw.setBackgroundResource(R.drawable.edit_focused_style);
                } else {
                    rl_fshowpw.setBackgroundResource(R.drawable.edit_style);
                }
            }
        });
        // The watchers are attached after the phone field is pre-filled, so that setText does not
        // run them.
        et_fphone.addTextChangedListener(watcher);
        et_fcode.addTextChangedListener(watcher);
        et_stpw.addTextChangedListener(watcher);
    }


    @Override
    public void onClick(View v) {
        // The token is read on every click and is sent with both the code request and the password
        // request.
        final String tokens = SharedStorage.sharedRead(NewMyTradingPasswordActivity.this, "tokens");
        switch (v.getId()) {
            case R.id.tv_fback:
                finish();
                break;
            case R.id.tv_fcode://从服务器获取验证码
                // The code request is a GET with the token and type=paypw appended to the URL as
                // query parameters.
                String path = Connector.my_verificationCode_URL + "tk=" + tokens + "&type=paypw";
                Request<BaseBean> request = new JavaBeanRequest<BaseBean>(path, BaseBean.class);
                RxNoHttp.request(mContext, request, new SimpleSubscriber<Response<BaseBean>>() {
                    @Override
                    public void onNext(Response<BaseBean> codeBeanResponse) {
                        BaseBean code = codeBeanResponse.get();
                        // Status is compared as the string "200"; any other value shows the
                        // server's message, and the countdown does not start.
                        if (code.getStatus().equals("200")) {
                            countDown.start();
                        } else {
                            ToastUtils.show(mContext, code.getMessage());
                        }
                    }
                });
                break;
            case R.id.tv_fshow:
                if (type) {//当前为暗文，切换为明文
                    tv_fshow.setBackgroundResource(R.drawable.off);
                    et_stpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    et_stpw.setSelection(et_stpw.getText().toString().length());
                    type = false;
                } else {//当前为明文，切换为暗文
                    tv_fshow.setBackgroundResource(R.drawable.on);
                    et_stpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_stpw.setSelection(et_stpw.getText().toString().length());
                    type = true;
                }

                break;
            case R.id.tv_fok:
                code = et_fcode.getText().toString();
                pw = et_stpw.getText().toString();
                // Checks the phone captured by the watcher, not the field's current text; if it
                // fails, the "account not registered" message is shown.
                flag = PhoneUtils.isMobileNO(phone);
                if (flag) {
                    if (code != null && !code.equals("")) {
                        if (pw != null && !pw.equals("")) {
                            Log.e("gu", "path:::" + Connector.my_paymentPassword_URL);
                            // POST with the form fields tk (token), npw (new password) and code.
                            Request<BaseBean> entityRequest = new JavaBeanRequest<BaseBean>(Connector.my_paymentPassword_URL, RequestMethod.POST, BaseBean.class);
                            entityRequest.add("tk", tokens);
                            entityRequest.add("npw", pw);
                            entityRequest.add("code", code);
                            RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                                @Override
                                public void onNext(Response<BaseBean> entityResponse) {
                                    BaseBean paymentPasswordBean = entityResponse.get();
                                    if (paymentPasswordBean.getStatus().equals("200")) {
                                        // A success sets the flag that marks a pay password as
                                        // set.
                                        SPUtils.getInstance().put(WorkerConstant.paypassword, true);
                                        // Only a SHA-256 digest of the pay password is kept on the device.
                                        SPUtils.getInstance().put(WorkerConstant.mypaypassword, sha256(pw));
                                        // The screen closes only on success; a failure leaves it
                                        // open and shows the server's message.
                                        finish();
                                    } else {
                                        ToastUtils.show(mActivity, paymentPasswordBean.getMessage());
                                    }
                                }
                            });
                        } else {
                            ToastUtils.show(mContext, "请输入密码");

                        }
                    } else {
                        ToastUtils.show(mContext, "请输入验证码");
                    }
                } else {
                    ToastUtils.show(mContext, "该账号未注册");
                }
                break;
        }
    }

    /**
     * Shared by the phone, code and password fields, so an edit in any of them re-evaluates all
     * three.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The activity is registered again as the code button's listener on every edit.
            tv_fcode.setOnClickListener(NewMyTradingPasswordActivity.this);
            code = et_fcode.getText().toString();
            phone = et_fphone.getText().toString();
            pw = et_stpw.getText().toString();
            boolean isPhone = PhoneUtils.isMobileNO(et_fphone.getText().toString());
            Log.e("xue", "当前输入的手机号状态为" + isPhone);
            if (isPhone) {
                tv_fcode.setBackgroundResource(R.drawable.edit_focused_style);
                tv_fcode.setTextColor(getResources().getColor(R.color.bg_greea));
                // Example: valid phone, code "1234", empty password gives grey confirm text. A
                // listener attached on an earlier pass is not removed, so the confirm handler
                // checks the inputs again.
                if (!code.equals("") && code != null) {
                    if (pw != null && !pw.equals("")) {
                        tv_fok.setOnClickListener(NewMyTradingPasswordActivity.this);
                        tv_fok.setClickable(true);
                        tv_fok.setTextColor(getResources().getColor(R.color.tv_b));
                    } else {
                        tv_fok.setTextColor(getResources().getColor(R.color.tv_default));
                    }
                }
            } else {
                //如果手机号格式错误 终止之前点击后的倒计时 显示原先的字样
                countDown.stop();
                tv_fcode.setText("获取验证码");
                tv_fcode.setBackgroundResource(R.drawable.code_style);
                tv_fcode.setTextColor(getResources().getColor(R.color.tv_qian_greea));
            }
        }
    };

    /** The SHA-256 digest of the text (UTF-8), in lower-case hex. */
    private static String sha256(String text) {
        try {
            // Signum 1 makes the digest a positive number, and %064x pads it to 64 hex digits, so
            // leading zero bytes survive; a digest starting with 0x00 would otherwise give only 62
            // digits.
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this checked exception is rethrown as
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
