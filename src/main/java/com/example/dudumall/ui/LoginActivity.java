/*
 * Login screen: it collects account and password, posts them to the login endpoint, and on success
 * stores the returned session data before opening the OA screen. That data goes both to local
 * storage and to static globals. The login button gets its click listener only from the text
 * watcher, once the account field is non-empty and the password has at least one character; the
 * other text buttons are wired in initView. A broadcast receiver, registered for the later-login
 * action and unregistered in onDestroy, closes the screen when that broadcast arrives. The user
 * and pw fields are filled from the inputs just before the request, and the response callback
 * reads them back.
 */
package com.example.dudumall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.LoginShop;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.jpush.TagAliasOperatorHelper;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.LaterLoginService;
import com.example.dudumall.utils.SPUtils;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_findpw, tv_rigister, tv_login, tv_showpw;
    private EditText et_user, et_pw;
    /**
     * user and pw hold the inputs captured at the login click, and user is also refreshed by the
     * text watcher on every edit; token, tokens, id and phone are filled only by a successful
     * response.
     */
    private String user, pw, token, tokens, id, phone;
    /**
     * Password length, recomputed on each edit and only compared with zero.
     */
    private int num;
    private RelativeLayout rl_pw, rl_user;
    /**
     * True while the password is masked; each tap on the show-password toggle flips it.
     */
    private boolean type = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity and a LATER_LOGIN broadcast can close this screen at any point in between.
        registerReceiver(broadcastReceiver, new IntentFilter(LaterLoginService.LATER_LOGIN));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    public void initView() {
        tv_findpw = (TextView) findViewById(R.id.tv_findpw);
        tv_rigister = (TextView) findViewById(R.id.tv_rigister);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_showpw = (TextView) findViewById(R.id.tv_showpw);
        et_user = (EditText) findViewById(R.id.et_user);
        et_pw = (EditText) findViewById(R.id.et_pw);

        rl_pw = (RelativeLayout) findViewById(R.id.rl_pw);
        rl_user = (RelativeLayout) findViewById(R.id.rl_user);

        // tv_login gets no listener here; the text watcher attaches it once both fields have
        // content.
        tv_findpw.setOnClickListener(this);
        tv_rigister.setOnClickListener(this);
        tv_showpw.setOnClickListener(this);
        et_user.addTextChangedListener(watcher);
        et_pw.addTextChangedListener(watcher);

        // On focus change, the wrapper layout's background is swapped so the highlighted frame
        // follows whichever field is being edited.
        et_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rl_user.setBackgroundResource(R.drawable.edit_focused_style);
                } else {
                    rl_user.setBackgroundResource(R.drawable.edit_style);
                }
            }
        });

        et_pw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rl_pw.setBackgroundResource(R.drawable.edit_focused_style);
                } else {
                    rl_pw.setBackgroundResource(R.drawable.edit_style);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_showpw:
                // Switching the transformation method reveals or masks the text; the selection is
                // then set to the text length so the cursor sits after the last character, e.g.
                // after 6 characters it goes to index 6.
                if (type) {
                    tv_showpw.setBackgroundResource(R.drawable.off);
                    et_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_pw.setSelection(et_pw.getText().toString().length());
                    type = false;
                } else {
                    tv_showpw.setBackgroundResource(R.drawable.on);
                    et_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_pw.setSelection(et_pw.getText().toString().length());
                    type = true;
                }
                break;
            case R.id.tv_login:
                // The inputs are copied into fields right before the request because the response
                // callback saves these same values.
                user = et_user.getText().toString();
                pw = et_pw.getText().toString();

                setLogin(Connector.LOGIN);

                break;
            case R.id.tv_rigister:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tv_findpw:
                startActivity(new Intent(mContext, FindPWActivity.class));
                break;
        }
    }


    /**
     * Sends account and password as POST parameters and parses the reply into LoginShop through
     * RxNoHttp; only onNext is overridden, so handling of transport errors is left to
     * SimpleSubscriber.
     */
    public void setLogin(final String path) {
        Request<LoginShop> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, LoginShop.class);
        entityRequest.add("account", user);
        entityRequest.add("password", pw);
        RxNoHttp.request(this,
                entityRequest, new SimpleSubscriber<Response<LoginShop>>() {
                    @Override
                    public void onNext(Response<LoginShop> entityResponse) {

                        LoginShop shop = entityResponse.get();
                        // The status compared with ISSUCCEED picks the branch; any other status
                        // shows the server's message and leaves the user on this screen.
                        if (shop.getStatus().equals(WorkerConstant.ISSUCCEED)) {
                            //登录成功
                            id = shop.getObject().getId();
                            token = shop.getMap().getToken();
                            tokens = shop.getMap().getTokens();
                            phone = shop.getObject().getTel();

                            //登录进入，绑定别名id
                            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                            // Binds a push alias made from the user id, e.g. id 42 gives alias
                            // pd_42; the shared sequence counter is bumped first, so this action
                            // passes its own sequence number to handleAction.
                            tagAliasBean.action = 2;
                            TagAliasOperatorHelper.sequence++;
                            tagAliasBean.alias = "pd_"+id;
                            tagAliasBean.isAliasAction = true;
                            TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence, tagAliasBean);

                            //统计库记录登录账号
                            MobclickAgent.onProfileSignIn(id);
                            //保存的内容
                            SharedStorage.sharedSave(tokens, mActivity, "tokens");
                            // Session values are stored under fixed keys; MainActivity reads
                            // username and password back under these same keys to log in
                            // automatically on the next start.
                            SharedStorage.sharedSave(token, mActivity, "token");
                            SharedStorage.sharedSave(user, mActivity, "username");
                            SharedStorage.sharedSave(pw, mActivity, "password");
                            SharedStorage.sharedSave(id, mActivity, "id");
                            SharedStorage.sharedSave(phone, mActivity, "phone");

                            //全局的用户信息
                            WorkerConstant.USER_SEX = shop.getObject().getSex();
                            // The static fields in WorkerConstant serve as process-wide user state
                            // for other screens; being statics, they are gone when the process
                            // ends, whereas the stored values above persist.
                            WorkerConstant.USER_ACCOUNT = shop.getObject().getAccount();
                            WorkerConstant.USER_INVATICODE = shop.getObject().getInvitecode();
                            WorkerConstant.USER_ID = shop.getObject().getId();
                            WorkerConstant.USER_TYPE = shop.getObject().getUserType();
                            WorkerConstant.USER_JF = shop.getObject().getIntegral();
                            SPUtils.getInstance().put(WorkerConstant.invitecode,shop.getObject().getInvitecode());
                            SPUtils.getInstance().put(WorkerConstant.username,shop.getObject().getName());

                            //判断收费模式和非收费模式
                            if (shop.getObject().getIsCharge().equals("no")) {
                                // Only the exact string "no" selects the non-charging mode; any
                                // other value, including a different letter case, sets ISCHARGE to
                                // true.
                                WorkerConstant.ISCHARGE = false;
                            } else {
                                WorkerConstant.ISCHARGE = true;
                            }
                            // finish removes login from the back stack, so pressing Back on the OA
                            // screen does not return here.
                            startActivity(new Intent(mContext, OAActivity.class));
                            finish();
                        } else {
                            ToastUtils.show(LoginActivity.this, shop.getMessage());
                        }
                    }
                });
    }

    /**
     * Any broadcast matching the filter registered in onCreate closes this screen; the intent's
     * contents are not inspected.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Runs after either field changes and re-reads both fields, not just the one that was
        // edited.
        @Override
        public void afterTextChanged(Editable s) {
            user = et_user.getText().toString();
            num = et_pw.getText().toString().length();

            // Both conditions must hold for the listener to be attached: account "bob" with a
            // one-character password enables the button, while "bob" with an empty password only
            // sets the default text colour.
            if (user != null && !user.equals("")) {
                if (num > 0) {
                    tv_login.setOnClickListener(LoginActivity.this);
                    tv_login.setClickable(true);
                    tv_login.setTextColor(getResources().getColor(R.color.tv_b));
                } else {
                    tv_login.setTextColor(getResources().getColor(R.color.tv_default));
                }
            }
        }
    };
}
