/*
 * Runs the first step of sign-up: phone number, SMS verification code, password and an optional
 * invitation code. A shared text watcher enables the code button only for an 11-character phone
 * number, and it attaches the register listener once the code and password are also filled. The
 * code button asks the server for a code and starts a 60-second countdown on success. The register
 * button checks the input locally and hands all four values to YGRegisterActivity without any
 * network call. The screen closes itself when a LaterLoginService.LATER_LOGIN broadcast or a
 * "RegisterFinish" bus event arrives. It reports to App Indexing between onStart and onStop, and
 * to Umeng between onResume and onPause.
 */
package com.example.dudumall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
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
import com.example.dudumall.bean.CodeBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.CountDown;
import com.example.dudumall.utils.LaterLoginService;
import com.example.dudumall.utils.ToastUtils;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.simple.eventbus.Subscriber;

/**
 * 这是注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView tv_back;
    private EditText et_phone;
    private EditText et_iscode;
    private EditText et_password;
    private EditText mYq_code;//邀请码
    private TextView tv_code;
    private TextView tv_rbutton;//注册
    private TextView tv_show;
    /**
     * True while the password is masked; tv_show flips it together with the transformation method
     * and the eye icon.
     */
    private boolean type = true;
    private CountDown countDown;
    private TextView textView2;
    private RelativeLayout rl_showpw;
    private String user;
    private String pw;
    private String code;
    /**
     * App Indexing client: built in onCreate, connected in onStart, disconnected in onStop.
     */
    private GoogleApiClient client;
    private String yqcode;
    /**
     * Filter for the LaterLoginService.LATER_LOGIN action; the receiver registered with it in
     * onCreate is unregistered in onDestroy.
     */
    private IntentFilter intentFilter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();

        intentFilter = new IntentFilter(LaterLoginService.LATER_LOGIN);
        // Registering here keeps the receiver active until onDestroy, even while
        // YGRegisterActivity covers this screen, so the broadcast can still close it then.
        registerReceiver(broadcastReceiver, intentFilter);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    public void initView() {

        tv_back = (ImageView) findViewById(R.id.tv_back);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_iscode = (EditText) findViewById(R.id.et_iscode);
        mYq_code = (EditText) findViewById(R.id.yq_code);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_rbutton = (TextView) findViewById(R.id.tv_rbutton);
        tv_show = (TextView) findViewById(R.id.tv_show);
        textView2 = (TextView) findViewById(R.id.textView2);

        SpannableStringBuilder builder = new SpannableStringBuilder("即表示您同意《用户使用协议》");
        //这是蓝色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(39, 100, 211));

        // The text has 14 characters: 即表示您同意 takes indices 0 to 5, and 《用户使用协议》 takes 6 to 13. The
        // span 6 to 14 therefore colours the whole bracketed title, brackets included.
        builder.setSpan(blueSpan, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将富文本显示
        textView2.setText(builder);


        rl_showpw = (RelativeLayout) findViewById(R.id.rl_showpw);

        tv_back.setOnClickListener(this);
        tv_show.setOnClickListener(this);

        // The countdown is given the code button, a label template whose %s takes the remaining
        // seconds, and 60. It starts only after a successful code request and is stopped whenever
        // the phone length leaves 11.
        countDown = new CountDown(tv_code, "重新发送(%s秒)", 60);


        //焦点变化时切换密码框背景
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Edittext控件获取焦点,改变背景
                if (hasFocus) {
                    rl_showpw.setBackgroundResource(R.drawable.edit_focused_style);
                } else {
                    //失去焦点,改变背景
                    rl_showpw.setBackgroundResource(R.drawable.edit_style);
                }
            }
        });

        // All three fields share one watcher, so the code button and the register listener are
        // re-checked after any edit; the invitation code field has no watcher because it is
        // optional.
        et_phone.addTextChangedListener(watcher);
        et_iscode.addTextChangedListener(watcher);
        et_password.addTextChangedListener(watcher);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_code:
                user = et_phone.getText().toString();
                //发送验证码
                String path = Connector.GETCODE + Uri.encode(user) + "&type=1";
                Log.e("xue", "注册请求路径为" + path);
                Request<CodeBean> request = new JavaBeanRequest<>(path, CodeBean.class);
                RxNoHttp.request(this, request, new SimpleSubscriber<Response<CodeBean>>() {
                            @Override
                            public void onNext(Response<CodeBean> codeBeanResponse) {
                                Log.e("xue", "获取验证码" + codeBeanResponse);
                                CodeBean code = codeBeanResponse.get();
                                // Only a successful state starts the countdown; otherwise the
                                // server message is shown in a toast and the countdown stays idle.
                                if (code.getState().equals(WorkerConstant.ISSUCCEED)) {
                                    countDown.start();
                                } else {
                                    ToastUtils.show(RegisterActivity.this, code.getMessage());
                                }
                            }
                        }
                );
                break;
            case R.id.tv_show:
                // Tapping flips between plain and masked text, swapping the icon and the type flag
                // in step.
                if (type) {
                    tv_show.setBackgroundResource(R.drawable.off);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    et_password.setSelection(et_password.getText().toString().length());
                    type = false;
                } else {
                    tv_show.setBackgroundResource(R.drawable.on);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                    type = true;
                }
                break;
            case R.id.tv_rbutton:
                user = et_phone.getText().toString();
                pw = et_password.getText().toString();
                code = et_iscode.getText().toString();
                yqcode = mYq_code.getText().toString();
                // Only emptiness is checked here, because the watcher already requires exactly 11
                // characters before it attaches this listener.
                if (user == null || user.equals("")) {
                    ToastUtils.show(this, "请输入手机号码");
                    return;
                }

                // For example, "12345" (5 characters) is rejected and "123456" (6) passes; the
                // content of the password is not checked.
                if (pw.length() < 6) {
                    ToastUtils.show(this, "密码长度必须大于等于6位");
                    return;
                }
                // The server checks the code when the account is registered (YGRegisterActivity).
                if (code.isEmpty()) {
                    ToastUtils.show(this, "请输入正确的验证码");
                    return;
                }
                // No request is made here; YGRegisterActivity gets the extras user, pw, code and
                // yqcode, and yqcode may be an empty string.
                Intent yIntent = new Intent(this, YGRegisterActivity.class);
                yIntent.putExtra("user", user);
                yIntent.putExtra("pw", pw);
                yIntent.putExtra("code", code);
                yIntent.putExtra("yqcode", yqcode);
                startActivity(yIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; leaving it out would leak the receiver
        // when the activity is destroyed.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    //收到结束广播后,结束自己
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching intentFilter closes the screen; the intent's contents are not
            // read.
            finish();
        }
    };

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any length other than exactly 11 (for example 10 or 12 characters) resets the code
            // button: the countdown stops, the label returns to 获取验证码 and the button stops taking
            // clicks. This branch also runs on edits to the code and password fields.
            if (et_phone.getText().toString().length() != 11) {
                tv_code.setBackgroundResource(R.drawable.code_style);
                countDown.stop();
                tv_code.setTextColor(getResources().getColor(R.color.tv_qian_greea));
                tv_code.setText("获取验证码");
                tv_code.setClickable(false);
                return;
            }

            // At 11 characters the button is styled as active and given its listener;
            // setClickable(true) undoes the false set by the other branch.
            tv_code.setBackgroundResource(R.drawable.edit_focused_style);
            tv_code.setTextColor(getResources().getColor(R.color.bg_greea));
            tv_code.setClickable(true);
            tv_code.setOnClickListener(RegisterActivity.this);
            //再判断验证码和密码是否已输入
            if (et_iscode.getText().toString() == null || et_iscode.getText().toString().equals("")) {
                return;
            }
            Log.e("xue", "111111111111111");
            if (et_password.getText().toString() == null || et_password.getText().toString().equals("")) {
                return;
            }
            Log.e("xue", "2222222222222");

            tv_rbutton.setOnClickListener(RegisterActivity.this);

        }


    };


    /**
     * Builds a new VIEW action for the register page, marked completed; onStart and onStop each
     * build their own and pass it to AppIndexApi start and end.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Register Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before start is reported, and onStop reports end before
        // disconnecting, in the reverse order.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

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

    /**
     * Receives bus events posted under the "RegisterFinish" tag and ignores the bean. The finish()
     * inside is Activity's no-argument method, not a recursive call to this overload.
     */
    @Subscriber(tag = "RegisterFinish")
    private void finish(BaseBean baseBean) {
        finish();
    }
}
