/*
 * Lets the user turn points into wallet money, entered as whole yuan. onCreate reads the token and
 * asks for the home data. Its response sets mIntegralProportion, the points per yuan, and mMoney,
 * the most yuan the balance covers. The text watcher and the confirm click both compare the entry
 * with mMoney. Confirm converts yuan back to points and posts them with getintegralToWallet, which
 * on status 200 sends the integralToWallet event and closes the page, and otherwise shows the
 * server's message.
 */
package com.example.dudumall.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.InterfaceHome;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.simple.eventbus.EventBus;

public class NewMyIntegrationNextActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.Convertible_points)
    TextView mConvertiblePoints;
    @BindView(R.id.clear)
    ImageView mClear;
    @BindView(R.id.points_money)
    EditText mPointsMoney;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.Confirmation_exchange)
    TextView mConfirmationExchange;

    private String mTokens;

    //每个积分的占比
    private int mIntegralProportion;

    /**
     * Yuan the balance can buy, kept as a double. It stays 0 until the home data arrives, so any
     * positive entry before then counts as too much.
     */
    private double mMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_integration_next);
        ButterKnife.bind(this);

        mTokens = SharedStorage.sharedRead(this, "tokens");

        getInterfaceHome(mTokens);

        mPointsMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the tip changes here, or text that is not a whole number is wiped. The limit
                // is checked again on confirm.
                String pointsmoney = s.toString().trim();
                if (!pointsmoney.isEmpty()) {
                    try {
                        Integer myMoney = Integer.valueOf(pointsmoney);
                        // Example: with mMoney at 2.5, typing 2 shows the rate and typing 3 shows
                        // the over-limit tip.
                        if (myMoney > mMoney) {
                            mTip.setText("金额已超过可兑换积分");//积分转金额
                        } else if (myMoney <= mMoney) {
                            mTip.setText(mIntegralProportion + "积分 = 1元");
                        }
                    } catch (NumberFormatException e) {
                        // Only whole yuan in an int are taken: anything else, such as "1.5", is
                        // wiped, so confirm never parses it. The empty text re-enters this method
                        // and returns early.
                        mPointsMoney.setText("");
                    }
                }

            }
        });


    }


    //获取首页我的积分数据
    private void getInterfaceHome(String tokens) {
        String interdaceHome_url = Connector.my_interfacehome_URL + "tk=" + tokens;
        Log.e("gu", "path:::" + Connector.my_interfacehome_URL);

        Request<InterfaceHome> objectRequest = new JavaBeanRequest<>(interdaceHome_url, InterfaceHome.class);

        RxNoHttp.request(mContext, objectRequest, new SimpleSubscriber<Response<InterfaceHome>>() {

            @Override
            public void onNext(Response<InterfaceHome> response) {

                InterfaceHome interfaceHome = response.get();

                InterfaceHome.MapBean mapBean = interfaceHome.getMap();
                // An answer without a map, such as for an expired token, changes nothing.
                if (mapBean == null) {
                    return;
                }
                mIntegralProportion = mapBean.getIntegralProportion();
                double integral = mapBean.getIntegral();
                // The balance is a double here, so it shows with a decimal, for example 250 as
                // 250.0分.
                mConvertiblePoints.setText(integral + "分");

                mTip.setText(mIntegralProportion + "积分 = 1元");

                // Because integral is a double, the quotient keeps its fraction: 250 points at 100
                // per yuan give 2.5, so entries of 1 and 2 yuan pass and 3 does not.
                mMoney = integral / mIntegralProportion;

            }
        });
    }


    @OnClick({R.id.back, R.id.clear, R.id.Confirmation_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                // The tip is reset here because the watcher does nothing on empty text and would
                // otherwise leave an over-limit tip showing.
                mPointsMoney.setText("");
                mTip.setText(mIntegralProportion + "积分 = 1元");
                break;
            case R.id.Confirmation_exchange:
                String PointsMoney = mPointsMoney.getText().toString().trim();
                if (PointsMoney.isEmpty()) {
                    showtoast("请输入金额!");
                } else {
                    Integer myMoney = Integer.valueOf(PointsMoney);
                    if (myMoney > mMoney) {
                        showtoast("金额已超过可兑换积分!");
                    } else if (myMoney <= mMoney) {
                        // The amount sent is in points, not yuan: 2 yuan at 100 per yuan posts
                        // integral=200.
                        getintegralToWallet(mTokens, myMoney * mIntegralProportion);
                    }
                }
                break;
        }
    }


    //申请积分转钱包网络请求
    private void getintegralToWallet(String tokens, Integer integral) {
        String integralToWallet_url = Connector.my_integralToWallet_URL + "tk=" + tokens + "&integral=" + integral;
        Log.e("gu", "path:::" + Connector.my_integralToWallet_URL + "integral=" + integral);

        // Sent as a POST, but the token and the amount travel in the URL's query string.
        Request<BaseBean> objectRequest = new JavaBeanRequest<>(integralToWallet_url, RequestMethod.POST, BaseBean.class);

        RxNoHttp.request(this, objectRequest, new SimpleSubscriber<Response<BaseBean>>() {

            @Override
            public void onNext(Response<BaseBean> response) {

                BaseBean baseBean = response.get();

                String status = baseBean.getStatus();
                // Only the exact string "200" counts as success; any other status keeps the page
                // open and shows the server's message.
                if (status.equals("200")) {
                    // The tag matches the @Subscriber tag in NewMyIntegrationActivity, which
                    // closes that page too; an empty BaseBean is posted because the subscriber
                    // ignores its argument.
                    EventBus.getDefault().post(new BaseBean(), "integralToWallet");
                    finish();
                } else {
                    ToastUtils.show(mActivity, baseBean.getMessage());
                }
            }
        });
    }


}
