/*
 * Lets a user reset a forgotten password with a phone number, a verification code and a new
 * password. One TextWatcher is shared by the three input fields and re-reads them after every
 * edit. It restyles the code button by whether PhoneUtils accepts the number, and makes the
 * confirm button clickable once all three fields are filled. Tapping the code button sends the
 * number to Connector.GETCODE and starts the countdown on success. Tapping confirm re-validates
 * the fields and POSTs them to Connector.FINDPW, closing the screen when the server reports
 * success, while the eye button toggles masking of the password field.
 */
package com.example.dudumall.ui;

import android.net.Uri;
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
import com.example.dudumall.bean.CodeBean;
import com.example.dudumall.bean.FindPWBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.CountDown;
import com.example.dudumall.utils.PhoneUtils;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class FindPWActivity extends BaseActivity implements View.OnClickListener {

    /**
     * flag holds the result of the last phone check made by the confirm button and starts false;
     * type is true while the password field is masked, so it starts true to match the field's
     * masked state.
     */
    private boolean flag, type = true;
    private ImageView tv_fback;
    private TextView tv_fcode, tv_fok, tv_fshow;
    private EditText et_fcode, et_fphone, et_stpw;
    private RelativeLayout rl_fshowpw;
    /**
     * Copies of the field texts, refreshed by the watcher on each edit and read again by the click
     * handlers before they are used.
     */
    private String phone, pw, code;
    private CountDown countDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpw);
        // initView must run after setContentView, because its findViewById calls look inside the
        // inflated layout.
        initView();

    }

    public void initView() {
        tv_fback = (ImageView) findViewById(R.id.tv_fback);
        tv_fcode = (TextView) findViewById(R.id.tv_fcode);
        tv_fok = (TextView) findViewById(R.id.tv_fok);
        tv_fshow = (TextView) findViewById(R.id.tv_fshow);
        et_fcode = (EditText) findViewById(R.id.et_fcode);
        et_fphone = (EditText) findViewById(R.id.et_fphone);
        et_stpw = (EditText) findViewById(R.id.et_stpw);
        rl_fshowpw = (RelativeLayout) findViewById(R.id.rl_fshowpw);
        // The countdown writes into tv_fcode; it is started only after a successful code request
        // and stopped by the watcher when the number stops validating.
        countDown = new CountDown(tv_fcode, "重新发送(%s秒)", 60);
        tv_fback.setOnClickListener(this);
        tv_fshow.setOnClickListener(this);
        // Gives the frame around the password row the focused style while the password field has
        // focus, and the plain style otherwise.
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

        // Registering the same watcher on all three fields means an edit to any one of them
        // re-evaluates the whole form.
        et_fphone.addTextChangedListener(watcher);//手机号码
        et_fcode.addTextChangedListener(watcher);
        et_stpw.addTextChangedListener(watcher);
    }

    /**
     * Only afterTextChanged does any work, and it reads the final text of all three fields, not
     * just the one that was edited.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // tv_fcode gets its click listener only on the first edit of any field, so before the
            // user types anything the code button does not reach onClick; later edits set the same
            // listener again.
            tv_fcode.setOnClickListener(FindPWActivity.this);
            code = et_fcode.getText().toString();
            phone = et_fphone.getText().toString();
            pw = et_stpw.getText().toString();
            // The branch depends on the phone number alone: a valid number lights up the code
            // button even while the code and password are still empty.
            boolean mobileNO = PhoneUtils.isMobileNO(et_fphone.getText().toString());
            Log.e("xue", "当前输入的手机号状态为" + mobileNO);
            if (mobileNO) {
                //获取验证码，重置密码
                tv_fcode.setBackgroundResource(R.drawable.edit_focused_style);
                tv_fcode.setTextColor(getResources().getColor(R.color.bg_greea));
                // With no code typed yet, stop before touching tv_fok, leaving its colour as it
                // was.
                if (code.equals("")) {
                    return;
                }
                if (code == null) {
                    return;
                }
                // Code present but password empty greys out the confirm text; a click listener set
                // earlier stays in place, and onClick re-checks every field anyway.
                if (pw == null || pw.equals("")) {
                    tv_fok.setTextColor(getResources().getColor(R.color.tv_default));
                    return;
                }
                // Reached only with a valid number and a non-empty code and password, for example
                // once the first password character is typed after the code.
                tv_fok.setOnClickListener(FindPWActivity.this);
                tv_fok.setClickable(true);
                tv_fok.setTextColor(getResources().getColor(R.color.tv_b));
            } else {
                // An invalid number, such as a valid one with a digit deleted, cancels any running
                // countdown and resets the code button to its initial text and light style.
                countDown.stop();
                tv_fcode.setText("获取验证码");
                tv_fcode.setBackgroundResource(R.drawable.code_style);
                tv_fcode.setTextColor(getResources().getColor(R.color.tv_qian_greea));

            }

        }

    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fback:
                finish();
                break;
            case R.id.tv_fcode:
                // The number is re-read at tap time, URL-encoded with Uri.encode and appended
                // directly after the GETCODE prefix.
                phone = et_fphone.getText().toString();
                String getcode = Connector.GETCODE + Uri.encode(phone);
                Request<CodeBean> request = new JavaBeanRequest<>(getcode, CodeBean.class);
                RxNoHttp.request(this, request, new SimpleSubscriber<Response<CodeBean>>() {
                    @Override
                    public void onNext(Response<CodeBean> codeBeanResponse) {
                        CodeBean code = codeBeanResponse.get();
                        // The countdown starts only when the state equals
                        // WorkerConstant.ISSUCCEED; any other state shows the server's message as
                        // a toast and leaves the button unchanged.
                        if (code.getState().equals(WorkerConstant.ISSUCCEED)) {
                            countDown.start();
                        } else {
                            ToastUtils.show(FindPWActivity.this, code.getMessage());
                        }
                    }
                });
                break;
            case R.id.tv_fshow://显示密码
                // type true means the field is currently masked, so this branch unmasks it; each
                // branch flips type, so consecutive taps alternate.
                if (type) {
                    //显示密码
                    tv_fshow.setBackgroundResource(R.drawable.off);
                    et_stpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Setting the selection to the text length puts the cursor after the last
                    // character once the display has changed.
                    et_stpw.setSelection(et_stpw.getText().toString().length());//将光标移至文字末尾;
                    type = false;
                } else {
                    //隐藏密码
                    tv_fshow.setBackgroundResource(R.drawable.on);
                    et_stpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_stpw.setSelection(et_stpw.getText().toString().length());
                    type = true;
                }
                break;
            case R.id.tv_fok://重新设置密码
                // The confirm path re-reads every field instead of trusting the watcher's copies
                // and checks phone, then code, then password, stopping with a toast at the first
                // failure.
                phone = et_fphone.getText().toString();
                code = et_fcode.getText().toString();
                pw = et_stpw.getText().toString();
                flag = PhoneUtils.isMobileNO(phone);
                if (flag) {
                    if (code == null || code.equals("")) {
                        ToastUtils.show(this, "请输入验证码");
                        return;
                    }
                    if (pw == null || pw.equals("")) {
                        ToastUtils.show(this, "请输入密码");
                        return;
                    }
                    // The POST carries the number as account, together with the code and the new
                    // password, as request parameters.
                    Request<FindPWBean> bean = new JavaBeanRequest<>(Connector.FINDPW, RequestMethod.POST, FindPWBean.class);
                    bean.add("account", phone);
                    bean.add("code", code);
                    bean.add("pw", pw);
                    RxNoHttp.request(this, bean, new SimpleSubscriber<Response<FindPWBean>>() {
                        @Override
                        public void onNext(Response<FindPWBean> findPWBeanResponse) {
                            FindPWBean findPWBean = findPWBeanResponse.get();
                            // Success closes the screen; failure keeps the input in place so the
                            // user can correct it after reading the server's message.
                            if (findPWBean.getState().equals(WorkerConstant.ISSUCCEED)) {
                                finish();
                            } else {
                                ToastUtils.show(FindPWActivity.this, findPWBean.getMessage());
                            }

                        }
                    });

                } else {
                    // An invalid phone number is reported with this toast and no request is sent.
                    ToastUtils.show(this, "该账号未注册");
                }
                break;
        }
    }
}
