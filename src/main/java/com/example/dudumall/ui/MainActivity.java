/*
 * Launch screen: it first asks for consent to the service agreement and privacy policy, then sends
 * the user either to the login screen or through an automatic login with stored credentials.
 * Consent is remembered as a non-empty preference value. When that value is missing, a
 * non-cancelable dialog is shown, and only its agree button stores the value and continues. toNext
 * opens the login screen when no stored account exists; otherwise it posts the stored account and
 * password and fills the same globals as the login screen before opening the OA screen. The dialog
 * text carries clickable spans that open the policy pages in an in-app web screen.
 */
package com.example.dudumall.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.LoginShop;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.DDMH5Activity;
import com.example.dudumall.utils.SPUtils;
import com.example.dudumall.utils.SharedStorage;
import com.sobot.chat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class MainActivity extends BaseActivity {

    private String pw;
    private String user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView, because
        // Android rejects window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These come from the keys LoginActivity writes after a successful login; on a first run
        // they are absent.
        pw = SharedStorage.sharedRead(mActivity, "password");
        user = SharedStorage.sharedRead(mActivity, "username");
        String isNeedShowUserAuthorization = SPUtils.getInstance().getString(WorkerConstant.isNeedShowUserAuthorization);
        // Any non-empty stored value counts as consent; the agree button is what writes one.
        if (isNeedShowUserAuthorization != null && !isNeedShowUserAuthorization.equals("")) {
            toNext();
        }else{
            UserAuthorizationDialog userAuthorizationDialog = new UserAuthorizationDialog(this);
            userAuthorizationDialog.show();
        }
    }


    private void toNext() {
        // A null or empty stored account goes straight to the login screen and no request is made.
        if (user == null || (user.isEmpty()) ) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        } else {
            Request<LoginShop> entityRequest = new JavaBeanRequest<>(Connector.LOGIN, RequestMethod.POST, LoginShop.class);
            entityRequest.add("account", user);
            entityRequest.add("password", pw);
            RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<LoginShop>>() {
                @Override
                public void onNext(Response<LoginShop> entityResponse) {
                    LoginShop shop = entityResponse.get();

                    // On success the same globals as in LoginActivity are refreshed, but the
                    // stored username, password and phone are not rewritten here; they stay as the
                    // earlier login left them.
                    if (shop.getStatus().equals(WorkerConstant.ISSUCCEED)) {
                        // 统计库记录登录账号
                        MobclickAgent.onProfileSignIn(shop.getObject().getId());
                        //全局的用户信息
                        WorkerConstant.USER_SEX = shop.getObject().getSex();
                        WorkerConstant.USER_ACCOUNT = shop.getObject().getAccount();
                        WorkerConstant.USER_INVATICODE = shop.getObject().getInvitecode();
                        WorkerConstant.USER_ID = shop.getObject().getId();
                        WorkerConstant.USER_TYPE = shop.getObject().getUserType();
                        WorkerConstant.USER_JF = shop.getObject().getIntegral();
                        //保存的内容
                        SharedStorage.sharedSave(shop.getMap().getTokens(), mActivity, "tokens");
                        SharedStorage.sharedSave(shop.getMap().getToken(), mActivity, "token");
                        SharedStorage.sharedSave(shop.getObject().getId(), mActivity, "id");
                        SPUtils.getInstance().put(WorkerConstant.username,shop.getObject().getName());
                        //判断收费模式和非收费模式
                        if (shop.getObject().getIsCharge().equals("no")) {
                            WorkerConstant.ISCHARGE = false;
                        } else {
                            WorkerConstant.ISCHARGE = true;
                        }
                        startActivity(new Intent(mContext, OAActivity.class));
                        finish();
                    } else {
                        // A rejected stored login falls back to the login screen, and the server's
                        // message is shown as a toast after finish.
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        finish();
                        showtoast(shop.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Dialog with the MyDialog style that holds the consent text; its sizing and wiring happen in
     * onCreate, which runs when show is first called.
     */
    private class UserAuthorizationDialog extends Dialog {

        public UserAuthorizationDialog(@NonNull Context context) {
            super(context, R.style.MyDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.user_authorization);
            // Neither Back nor a touch outside dismisses it, so the agree button is the only way
            // out of the dialog.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            WindowManager m = getWindow().getWindowManager();
            Display d = m.getDefaultDisplay();
            Window w = getWindow();
            w.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = w.getAttributes();
            // Width is 81% of the display width, truncated to int; e.g. a 1080-pixel display gives
            // 874.
            p.width = (int) (d.getWidth() * 0.81);
            initView(this);
        }

    }

    /**
     * Fills the dialog's TextView with spanned text; LinkMovementMethod is needed so the
     * ClickableSpan parts receive taps.
     */
    private void initView(final UserAuthorizationDialog view) {
        TextView tvUserAuth = (TextView) view.findViewById(R.id.tv_user_auth);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvNoSure = (TextView) view.findViewById(R.id.tv_no_sure);
        tvUserAuth.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilderMySelf spannable = new SpannableStringBuilderMySelf();
        spannable.append("　　感谢您信任并使用A猫营销端 APP。我们依据最新的法律法规、监管政策要求，更新了");
        // Each of the two bracketed titles carries a TextViewClick span with flags 0, pointing to
        // its page through Connector.host.
        spannable.append("《A猫营销端开放平台服务合作协议》", new TextViewClick(mActivity, "A猫营销端开放平台服务合作协议", Connector.host("https://oa.shop.example/jsp/ServiceAgree.jsp")), 0);
        spannable.append("及");
        spannable.append("《A猫营销端隐私政策》", new TextViewClick(mActivity, "A猫营销端隐私政策", Connector.host("https://oa.shop.example/jsp/PrivacyPolicy.jsp")), 0);
        spannable.append("，特向您推送本提示，请您仔细阅读并充分理解相关条款。\n　　您点击【同意】，即表示您已阅读并同意以上协议及政策，A猫营销端 " +
                "将尽全力保障您的合法权益并继续为您提供优质的服务；" +
                "如您点击【不同意】，将可能导致无法继续使用 A猫营销端 APP 相关服务。");

        // Adds no extra spacing and scales line height by 1.5.
        tvUserAuth.setLineSpacing(1,1.5f);
        tvUserAuth.setText(spannable);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker is written before toNext, so consent is remembered on later starts
                // even if the automatic login then fails.
                SPUtils.getInstance().put(WorkerConstant.isNeedShowUserAuthorization,"userAuthorization");
                view.dismiss();
                toNext();
            }
        });
        tvNoSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only shows a toast; the dialog stays open because it cannot be
                // cancelled.
                ToastUtil.showToast(MainActivity.this,"需要点击同意后，才可以使用A猫营销端APP提供的服务");
            }
        });
    }

    /**
     * Only forwards to SpannableStringBuilder.append with a span and adds no behaviour of its own.
     */
    public class SpannableStringBuilderMySelf extends SpannableStringBuilder {
        @Override
        public SpannableStringBuilder append(CharSequence text, Object what, int flags) {
            return super.append(text, what, flags);
        }
    }

    /**
     * Span that opens DDMH5Activity with title and h5 extras; mContext is stored, but the intent
     * is built from the outer activity.
     */
    public class TextViewClick extends ClickableSpan {
        private Context mContext;
        /**
         * ARGB colour applied to the link text in updateDrawState.
         */
        private static final int DEFAUTE_COLOR = 0xFF1588F5;

        private String title, h5;

        public TextViewClick(Context context, String title, String h5) {
            this.mContext = context;
            this.title = title;
            this.h5 = h5;

        }

        @Override
        public void onClick(View widget) {
            //响应点击
            Intent intent = new Intent(MainActivity.this, DDMH5Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("h5", h5);
            startActivity(intent);


        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Overrides the link colour after super has set it, and turns off the underline that
            // ClickableSpan draws by default.
            ds.setColor(DEFAUTE_COLOR);
            ds.setUnderlineText(false);
        }
    }
}
