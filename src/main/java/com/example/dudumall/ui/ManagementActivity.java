/*
 * Shows one bound bank card passed in through the intent and lets the user unbind it after a
 * confirmation dialog. onCreate reads the login token from shared storage and the card's id, name
 * and number from the serialized "BankCardBean" extra. The click handler later reuses the stored
 * token and id to build the unlink POST. On a "200" status it posts an empty BaseBean on the
 * "bank_card_refresh" tag so a listening screen can reload, then closes; any other status shows
 * the server message.
 */
package com.example.dudumall.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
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
import com.example.dudumall.bean.MyBankCard;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.simple.eventbus.EventBus;

public class ManagementActivity extends BaseActivity {

    @BindView(R.id.Unbindbank)
    TextView mUnbind;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.tip)
    TextView mTip;
    /**
     * Login token and card id captured in onCreate; both go into the unlink request, so onCreate
     * must have run before the unbind button is handled.
     */
    private String mTokens;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management);
        ButterKnife.bind(this);
        mTokens = SharedStorage.sharedRead(this, "tokens");
        // The caller must put a MyBankCard.ListBean under "BankCardBean"; its id, name and number
        // are read from it straight away.
        MyBankCard.ListBean listBean = (MyBankCard.ListBean) getIntent().getSerializableExtra("BankCardBean");
        mId = listBean.getId();
        mName.setText(listBean.getCardName());
        String card = listBean.getCard();
        // Shows only the last four characters of the card number followed by the card type, e.g.
        // card "6222001234567890" with type "DEBIT" gives "尾号 7890DEBIT".
        mTip.setText("尾号 " + card.substring(card.length() -4, card.length()) + listBean.getCardType());
    }


    @OnClick({R.id.back, R.id.Unbindbank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.Unbindbank:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定解绑银行卡吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Token and card id are appended as query parameters, so the endpoint
                        // constant must end where "tk=" can follow directly.
                        String path = Connector.my_unlinkCard_URL + "tk=" + mTokens + "&cardId=" + mId;
                        Log.e("gu", "path:::" + path);
                        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
                        RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<BaseBean>>(){
                            @Override
                            public void onNext(Response<BaseBean> response) {
                                BaseBean bean = response.get();
                                String status = bean.getStatus();
                                // Only the exact status string "200" counts as success; the posted
                                // event carries no data, the "bank_card_refresh" tag is what a
                                // receiver matches on.
                                if (status.equals("200")) {
                                    EventBus.getDefault().post(new BaseBean(), "bank_card_refresh");
                                    finish();
                                }else {
                                    ToastUtils.show(mActivity, bean.getMessage());
                                }

                            }
                        });

                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                }).create().show();
                break;
        }
    }
}
