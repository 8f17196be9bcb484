/*
 * Lets the user withdraw wallet money to a bank card. On creation it reads the stored token,
 * fetches the balance, the minimum withdrawal and the default card, and watches the amount field
 * to update the hint. Each resume refetches whether a payment password is set. The confirm flow
 * checks the card, the amount, the balance, the minimum and the password state in that order, then
 * shows a password popup whose finished input posts the withdrawal. The card choice comes back
 * through an event bus tag that overwrites the card id and label, and a second tag closes the
 * screen.
 */
package com.example.dudumall.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.DestooncashBean;
import com.example.dudumall.bean.InterfaceHome;
import com.example.dudumall.bean.MyBankCard;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.views.passwordkey.OnPasswordInputFinish;
import com.example.dudumall.views.passwordkey.PasswordView;
import com.example.dudumall.views.passwordkey.PopEnterPassword;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.simple.eventbus.Subscriber;

public class NewMyMoneyActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.Billing_statement)
    TextView mBillingStatement;
    @BindView(R.id.bank_card_name)
    TextView mBankCardName;
    @BindView(R.id.clear)
    ImageView mClear;
    @BindView(R.id.bank_card_tailnum)
    TextView mBankCardTailnum;
    private Activity mActivity;
    @BindView(R.id.band_card_Layout)
    RelativeLayout mBandCardLayout;
    @BindView(R.id.amount_money)
    EditText mAmountMoney;
    @BindView(R.id.Confirmation_money)
    TextView mConfirmationMoney;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.layoutContent)
    LinearLayout mLayoutContent;
    /**
     * Login token read once in onCreate; every request in this class puts it in its URL or form.
     */
    private String tokens;
    /**
     * Balance and minimum withdrawal from the cash info request; both stay 0 until that request
     * answers with a map.
     */
    private double mWallet;
    private double mLimitCash;
    /**
     * Card the withdrawal goes to; it stays empty until the server answer or the card chooser
     * fills it, and goConfirmation_money stops while it is empty.
     */
    private String mBank_card_id = "";
    private Double mCashmoney;
    /**
     * Card name plus the last four digits, handed to the password popup and the success screen.
     */
    private String bandinfo = "";
    /**
     * False until the home request started in onResume answers, so a confirm tapped before then
     * gets the set-password dialog.
     */
    private boolean mMIsPayPassword = false;
    private AlertDialog myDialog =null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_money);
        ButterKnife.bind(this);
        mActivity = this;
        tokens = SharedStorage.sharedRead(mActivity, "tokens");
        // The token must be read first because both requests build their URL from it.
        getdestooncash();
        initView();
    }

    private void initView() {

        mAmountMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = s.toString().trim();
                // Empty text is skipped. This also stops the reset below from looping, since
                // setText("") runs this watcher again with an empty string.
                if (!money.isEmpty()) {
                    try {
                        mCashmoney = Double.valueOf(money);
                        // With a balance of 50, typing 60 shows the over-balance hint, and typing
                        // 40 brings back the balance and minimum hint.
                        if (mCashmoney > mWallet) {
                            mTip.setText("金额已超过可提现余额");
                        } else if (mCashmoney <= mWallet) {
                            mTip.setText("可用余额:" + mWallet + "元，单次提现金额必须大于" + mLimitCash + "元");
                        }
                    }catch (Exception e){
                        // Text that does not parse as a number is wiped instead of being shown
                        // with a stale hint.
                        mAmountMoney.setText("");
                    }
                }
            }
        });

    }

    private void getdestooncash() {
        String path = Connector.my_destooncash_URL + "tk=" + tokens;
        // Only the base URL is logged, without the token.
        Log.e("gu", "path:::" + Connector.my_destooncash_URL);
        Request<DestooncashBean> entityRequest = new JavaBeanRequest<>(path, DestooncashBean.class);
        RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<DestooncashBean>>() {
            @Override
            public void onNext(Response<DestooncashBean> entityResponse) {
                DestooncashBean destooncashBean = entityResponse.get();
                DestooncashBean.MapBean map = destooncashBean.getMap();
                // With no map the fields keep their defaults, so the balance and minimum stay 0
                // and no card is preselected.
                if (map != null) {
                    mWallet = map.getWallet();
                    mLimitCash = map.getLimitCash();
                    mTip.setText("可用余额:" + mWallet + "元，单次提现金额必须大于" + mLimitCash + "元");
                    mBank_card_id = map.getId();
                    // The label uses the last four characters of the card number, the same format
                    // that getClick_bank_card builds for a chosen card.
                    bandinfo = map.getCardName() + " 尾号" + map.getCard().substring(map.getCard().length() - 4, map.getCard().length());
                    mBankCardName.setText(map.getCardName());
                    mBankCardTailnum.setText("尾号" + map.getCard().substring(map.getCard().length() - 4, map.getCard().length()) + map.getCardType());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first show after onCreate, so coming back from the
        // password setup screen refreshes mMIsPayPassword before the next confirm.
        getInterfaceHome(tokens);
    }

    /**
     * 获取钱包首页
     */
    private void getInterfaceHome(String tokens) {
        String path = Connector.my_interfacehome_URL + "tk=" + tokens;
        Log.e("gu", "path:::" + Connector.my_interfacehome_URL);
        Request<InterfaceHome> entityRequest = new JavaBeanRequest<>(path, InterfaceHome.class);
        RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<InterfaceHome>>() {
            @Override
            public void onNext(Response<InterfaceHome> entityResponse) {
                InterfaceHome interfaceHome = entityResponse.get();
                InterfaceHome.MapBean map = interfaceHome.getMap();
                // An answer without a map, such as for an expired token, leaves the flag as it was.
                if (map != null) {
                    mMIsPayPassword = map.isIsPayPassword();
                }
            }
        }, false);
    }

    @OnClick({R.id.back, R.id.Billing_statement, R.id.band_card_Layout, R.id.clear,
            R.id.Confirmation_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The positive button runs the withdrawal flow; the negative one closes the dialog
                // and finishes the screen.
                AlertDialog myDialog1 = new AlertDialog.Builder(this)
                        .setMessage("确定要退出吗？")
                        .setPositiveButton("输入密码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goConfirmation_money();
                            }
                        })
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .create();
                myDialog1.show();
                break;
            case R.id.clear:
                mAmountMoney.setText("");
                // Unlike the other hints, this one leaves out the minimum.
                mTip.setText("可用余额:" + mWallet + "元");
                break;
            case R.id.Billing_statement:
                startActivity(new Intent(mActivity, NewMyBillingStatementActivity.class));
                break;
            case R.id.band_card_Layout:
                Intent intent = new Intent(mActivity, NewMyChooseBankCardActivity.class);
                // The current card id goes to the chooser, which reports its pick back through the
                // Click_bank_card event.
                intent.putExtra("id", mBank_card_id);
                startActivity(intent);
                break;
            case R.id.Confirmation_money:
                goConfirmation_money();
                break;
        }
    }

    /**
     * 确认提现
     */
    private void goConfirmation_money() {
        // Each failed check shows one toast or dialog and stops, so only an amount that passes
        // every check reaches the password popup.
        if (mBank_card_id == null || mBank_card_id.isEmpty()) {
            showtoast("请选择提现银行");
        } else {
            String amountMoney = mAmountMoney.getText().toString().trim();
            // Only the literal "0" is caught here; "0.0" or "00" go on to the minimum check, which
            // rejects them when the minimum is above zero.
            if (amountMoney.isEmpty() || amountMoney.equals("0")) {
                showtoast("请输入提现金额!");
            } else {
                Double aDouble = Double.valueOf(amountMoney);
                // With a balance of 100 and a minimum of 10, an amount of 150 fails here, 5 fails
                // the minimum, and 10 or 100 go on to the password step.
                if (aDouble > mWallet) {
                    showtoast("金额已超过可提现余额!");
                }
                else if (aDouble < mLimitCash) {
                    showtoast("您最少需提现" + mLimitCash + "元");
                } else if (!mMIsPayPassword) {
                    // Sends the user to the password setup screen; the refetch in onResume then
                    // lets the next confirm reach the popup.
                    AlertDialog myDialog = new AlertDialog.Builder(this)
                            .setMessage("您还没有设置支付密码!")
                            .setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(mActivity, NewMyTradingPasswordActivity.class));
                                }
                            })
                            .setNegativeButton("稍后设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    myDialog.show();
                } else if (mMIsPayPassword) {
                    // The popup gets the amount, card id and label, and its password view shows
                    // the amount with a currency sign.
                    PopEnterPassword popEnterPassword = new PopEnterPassword(mContext, aDouble, mBank_card_id, bandinfo);
                    PasswordView pwdView = popEnterPassword.getPwdView();
                    pwdView.setTextAmount("¥ " + aDouble);
                    pwdView.setOnFinishInput(new OnPasswordInputFinish() {
                        @Override
                        public void inputFinish(String password) {
                            String path = Connector.my_destoonfinancecash_URL;
                            // POST form with the token, card id, amount as text, type "1" and the
                            // entered password.
                            Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
                            entityRequest.add("tk", tokens);
                            entityRequest.add("id", mBank_card_id);
                            entityRequest.add("cash", String.valueOf(aDouble));
                            entityRequest.add("type", "1");
                            entityRequest.add("pw", password);
                            RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                                @Override
                                public void onNext(Response<BaseBean> entityResponse) {
                                    BaseBean baseBean = entityResponse.get();
                                    // Status "200" opens the success screen with the amount and
                                    // card label, then closes the popup. Any other status shows
                                    // the server message and leaves the popup open.
                                    if (baseBean.getStatus().equals("200")) {
                                        Intent WalletSuccess = new Intent(mContext, MyWalletSuccessActivity.class);
                                        WalletSuccess.putExtra("cash",aDouble);
                                        WalletSuccess.putExtra("bandinfo",bandinfo);
                                        mContext.startActivity(WalletSuccess);
                                        popEnterPassword.dismiss();
                                    } else {
                                        Toast.makeText(mContext, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                    popEnterPassword.showAtLocation(mLayoutContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        }
    }

    @Subscriber(tag = "Click_bank_card")
    private void getClick_bank_card(MyBankCard.ListBean bean) {
        mBankCardName.setText(bean.getCardName());
        mBankCardTailnum.setText("尾号" + bean.getCard().substring(bean.getCard().length() - 4, bean.getCard().length()) + bean.getCardType());
        mBank_card_id = bean.getId();
        bandinfo = bean.getCardName() + " 尾号" + bean.getCard().substring(bean.getCard().length() - 4, bean.getCard().length());
    }

    @Subscriber(tag = "submitWallet")
    private void submitWallet(BaseBean baseBean) {
        finish();
    }
}
