/*
 * Loads the support phone number and a map bean for one order from the feedback endpoint, and
 * handles taps on the back, call, problem-selection and save views. onCreate must read the stored
 * token and the "tid" extra before getData runs, because the request URL embeds both. The request
 * callback fills phoneNum and map, and the call button reads phoneNum later. ButterKnife fills the
 * annotated fields and routes clicks through ContactCustomerActivity_ViewBinding.
 */
package com.example.dudumall.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.ContactCustomerBean;
import com.example.dudumall.dialog.SelectAdviceDialog;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.CallPhoneDiaUtil;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * Feedback screen: it loads the support phone number and a map for the order id passed in as
 * "tid", then checks the phone and advice fields before saving.
 */
public class ContactCustomerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.iv_select_problem)
    ImageView ivSelectProblem;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_problem)
    TextView tvProblem;

    private String tokens;
    /**
     * Starts as an empty string rather than null, so tapping the call button before the request
     * returns hands the dialog an empty number.
     */
    private String phoneNum = "";
    private String tid;
    private ContactCustomerBean.MapBean map;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_customer);
        ButterKnife.bind(this);
        // Read under the key "tokens". It has to be set before getData, which puts it into the
        // query string.
        tokens = SharedStorage.sharedRead(this, "tokens");
        tid = getIntent().getStringExtra("tid");
        initView();
        getData();
    }

    private void initView() {
    }

    private void getData() {
        // The query is built by plain concatenation, so a null token or tid ends up as the literal
        // text "null" in the URL.
        String path = Connector.my_MYFEEDBACK_RL + "tk=" + tokens + "&tid=" + tid;
        Request<ContactCustomerBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, ContactCustomerBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<ContactCustomerBean>>() {
            @Override
            public void onNext(Response<ContactCustomerBean> entityResponse) {
                // JavaBeanRequest parses the body into ContactCustomerBean, whose object field
                // carries the number and whose map field carries the map.
                phoneNum = entityResponse.get().getObject();
                map = entityResponse.get().getMap();
            }
        });
    }

    /**
     * One handler serves four ids. For tv_save, the binding also calls the no-argument
     * onViewClicked right after this one.
     */
    @OnClick({R.id.iv_back, R.id.tv_call_phone, R.id.iv_select_problem, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_call_phone:
                CallPhoneDiaUtil callPhoneDiaUtil = new CallPhoneDiaUtil(this, "提示",
                        phoneNum, this);
                callPhoneDiaUtil.show();
                break;
            case R.id.iv_select_problem:
                SelectAdviceDialog selectAdviceDialog = new SelectAdviceDialog(this);
                break;
            case R.id.tv_save:
                // Both inputs are trimmed, so text made only of whitespace counts as empty.
                String phone = etPhone.getText().toString().trim();
                String advice = etAdvice.getText().toString().trim();
                // The checks run in order and only the first failure shows a toast. An empty phone
                // is caught first, then any length other than 11 characters (for example, ten
                // digits), then empty advice. Only the length is checked, so letters of the right
                // count pass.
                if (phone.isEmpty()){
                    ToastUtils.show(this,"手机号不能为空！");
                }else if (phone.length()!=11){
                    ToastUtils.show(this,"手机号格式不合法！");
                }else if (advice.isEmpty()){
                    ToastUtils.show(this,"请填写您的建议！");
                }
                break;
        }
    }

    /**
     * Called by the binding after onViewClicked(View) whenever tv_save is clicked.
     */
    @OnClick(R.id.tv_save)
    public void onViewClicked() {
    }
}
