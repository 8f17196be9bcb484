/*
 * Lets the user add a bank card by entering a card number and the holder's name, then POSTs both
 * to the append-bank-card endpoint with the stored token. On status "200" it posts an empty
 * BaseBean tagged "bank_card_refresh" on org.simple.eventbus, so subscribers to that tag are
 * notified, and closes the screen. Any other status shows the server's message and keeps the form
 * open for another try.
 */
package com.example.dudumall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.simple.eventbus.EventBus;

public class NewMyAddBankCardActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used as the context for storage reads and toasts.
     */
    private Activity mActivity;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.choose_bank_card_Layout)
    RelativeLayout mChooseBankCardLayout;
    @BindView(R.id.bank_card_name)
    TextView mBankCardName;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.bank_card_number)
    EditText mBankCardNumber;
    @BindView(R.id.add_submint)
    TextView mAddSubmint;
    /**
     * Session token read in onCreate after mActivity is assigned, and sent as tk on the request.
     */
    private String tokens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_add_bank_card);
        ButterKnife.bind(this);
        mActivity=this;
        tokens= SharedStorage.sharedRead(mActivity, "tokens");
    }

    @OnClick({R.id.back, R.id.add_submint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_submint:
                String bankCardNumber = mBankCardNumber.getText().toString().trim();
                String name = mName.getText().toString().trim();
                // Both fields are trimmed first. A name made only of spaces counts as empty and
                // stops the request with a toast.
                if (bankCardNumber.isEmpty() || name.isEmpty()) {
                    ToastUtils.show(mActivity,"请将信息填写完整!");
                    return;
                }
                appendBankCard(bankCardNumber, name);
                break;
        }
    }

    private void appendBankCard(String bankCardNumber, String name) {
        // The token, card number and name are all carried in the query string of the POST.
        String path = Connector.my_appendBankCard_URL + "tk=" + tokens + "&card=" + bankCardNumber + "&name=" + name;
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
        RxNoHttp.request(NewMyAddBankCardActivity.this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                BaseBean myAppendBankCard = entityResponse.get();
                // Success is the status string "200"; any other value takes the else branch.
                if (myAppendBankCard.getStatus().equals("200")) {
                    EventBus.getDefault().post(new BaseBean(),"bank_card_refresh");
                    finish();
                }else{
                    // Shows the server's message as it is, without closing the form.
                    ToastUtils.show(mActivity,myAppendBankCard.getMessage());
                }
            }
        });
    }
}
