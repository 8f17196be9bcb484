/*
 * Collects the registrant's name and profession to finish a sign-up started elsewhere, then posts
 * everything to the register endpoint. onCreate reads the account, password and invite code from
 * the launching Intent, fetches the profession list in the background, and registers a receiver
 * that closes the screen on a later-login broadcast. The fetched list feeds
 * SelectProfessionalDialog, whose getPro callback stores the choice. The name field's watcher
 * makes the confirm button clickable, and its click checks both values and sends the request. On
 * success a "RegisterFinish" event is posted and the screen closes; otherwise the server's message
 * is toasted.
 */
package com.example.dudumall.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.SelectProfeBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.LaterLoginService;
import com.example.dudumall.utils.SelectProfessionalDialog;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.example.dudumall.utils.WheelView;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class YGRegisterActivity extends BaseActivity implements View.OnClickListener, SelectProfessionalDialog.SelectedProListener {

    private ImageView tv_yback;
    private TextView tv_yok;
    private EditText et_yname;
    private TextView tv_select_name;//选择职业类型
    private String user;
    private String pw;
    private String name;
    private String mYqcode;
    private List<String> PLANETS = new ArrayList<>();
    private WheelView wheelView;
    private View outerView;
    /**
     * An empty string means no profession chosen yet; onClick tests for "" with equals, so this
     * must start non-null.
     */
    private String profession = "";
    private Map<String, String> map;
    private IntentFilter intentFilter;
    private String userId;
    /**
     * Null until getData's response arrives; the dialog is given whatever this holds at the moment
     * of the click.
     */
    private List<String> professions;
    private boolean isFirstInto = true;
    private AlertDialog.Builder alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ygregister);
        initView();
        Intent intent = getIntent();
        user = intent.getStringExtra("user");//账号
        pw = intent.getStringExtra("pw");//密码
        mYqcode = intent.getStringExtra("yqcode");//邀请码
        // Read before getData because the request path ends with this id.
        userId = SharedStorage.sharedRead(YGRegisterActivity.this, "id");
        getData();

        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        intentFilter = new IntentFilter(LaterLoginService.LATER_LOGIN);
        this.registerReceiver(broadcastReceiver, intentFilter);

    }

    private void getData() {//获取职业类型列表
        String path = Connector.myProfessional + userId;
        Request<SelectProfeBean> entityRequest = new JavaBeanRequest<SelectProfeBean>(path, RequestMethod.GET, SelectProfeBean.class);

        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<SelectProfeBean>>() {

            @Override
            public void onNext(Response<SelectProfeBean> entityResponse) {
                SelectProfeBean selectProfeBean = entityResponse.get();

                // Replaces the whole list with the one in the response body.
                professions = selectProfeBean.getObject();

            }
        });
    }


    public void initView() {
        tv_yback = (ImageView) findViewById(R.id.tv_yback);
        tv_yok = (TextView) findViewById(R.id.tv_yok);
        et_yname = (EditText) findViewById(R.id.et_yname);
        tv_select_name = (TextView) findViewById(R.id.tv_select_name);


        tv_select_name.setOnClickListener(this);
        tv_yback.setOnClickListener(this);
        // The watcher is what attaches the click listener to tv_yok; initView never does, so the
        // confirm button ignores taps until a name has been typed.
        et_yname.addTextChangedListener(watcher);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yback:
                finish();
                break;
            case R.id.tv_select_name:
                // The activity implements SelectedProListener and is passed in, so the dialog's
                // choice comes back through getPro.
                SelectProfessionalDialog selectProfessionalDialog = new SelectProfessionalDialog(this, this,professions);
                selectProfessionalDialog.show();
                break;
            case R.id.tv_yok://注册
                name = et_yname.getText().toString();//姓名
                // getText().toString() yields "" rather than null for an empty field. Example:
                // name "Li" with no profession skips this branch, fails the name check and reaches
                // the profession toast.
                if (name != null && !name.equals("") && !profession.equals("")) {
                    Request<BaseBean> entityRequest = new JavaBeanRequest<BaseBean>(Connector.REGISTER, RequestMethod.POST, BaseBean.class);
                    entityRequest.add("account", user);
                    entityRequest.add("password", pw);
                    entityRequest.add("name", name);
                    entityRequest.add("invitecode", mYqcode);
                    entityRequest.add("profession", profession);
                    // The verification code is read straight from the Intent extra "code" instead
                    // of being kept in a field.
                    entityRequest.add("code", getIntent().getStringExtra("code"));//验证码

                    RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {

                        @Override
                        public void onNext(Response<BaseBean> entityResponse) {
                            BaseBean shop = entityResponse.get();
                            // Any status other than WorkerConstant.ISSUCCEED keeps the screen open
                            // and shows the server's message.
                            if (shop.getStatus().equals(WorkerConstant.ISSUCCEED)) {
                                // The event is posted under the tag "RegisterFinish", so only
                                // subscribers registered for that tag receive it.
                                EventBus.getDefault().post(new BaseBean(), "RegisterFinish");
                                finish();
                            } else {
                                ToastUtils.show(YGRegisterActivity.this, shop.getMessage());
                            }
                        }
                    });
                    // Leaves the switch once the request is dispatched; the validation branches
                    // below share the final break.
                    break;
                } else if (name.equals("")) {
                    ToastUtils.show(YGRegisterActivity.this, "请输入姓名");
                } else if (profession == "") {
                    ToastUtils.show(YGRegisterActivity.this, "请选择职业类型");
                }
                break;
        }
    }


    /**
     * 收到 LATER_LOGIN 广播时关闭本页
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen whenever a LATER_LOGIN broadcast arrives while it is registered.
            YGRegisterActivity.this.finish();
        }
    };


    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable charSequence) {
            // Re-reads the field, so name always reflects the latest edit.
            name = et_yname.getText().toString();

            if (name != null && !name.equals("")) {
                tv_yok.setTextColor(getResources().getColor(R.color.text_white));
                // The listener is attached on each non-empty edit and the else branch only greys
                // the text, so later taps still rely on onClick's own empty-name check.
                tv_yok.setOnClickListener(YGRegisterActivity.this);
            } else {
                tv_yok.setTextColor(getResources().getColor(R.color.tv_default));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics can time the page session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void getPro(String selectedPro) {
        tv_select_name.setText(selectedPro);
        // Shown on screen and stored for the validation and request in onClick.
        profession = selectedPro;
    }
}
