/*
 * A logout confirmation that appears as soon as it is constructed. Cancel only dismisses it.
 * Confirm first asks the push helper to remove the "pd_" alias bound to the saved user id. It then
 * sends the clear-user request, dismisses the dialog and starts LaterLoginService, without waiting
 * for the request. Only a successful response opens the login screen in a fresh task, blanks the
 * saved username and password, disconnects RongIM and signs the user off in Umeng. On failure the
 * user stays where they are and the saved credentials are kept.
 */
package com.example.dudumall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.jpush.TagAliasOperatorHelper;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.LoginActivity;
import com.example.dudumall.utils.LaterLoginService;
import com.example.dudumall.utils.SharedStorage;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;

/**
 * 退出登录的dialog
 */

public class CloseLoginDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so that storage reads, the service start and the later activity start can still use the
     * context after the dialog is dismissed.
     */
    private Context context;
    private TextView tv_exit;
    private TextView tv_request;

    public CloseLoginDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.closelogindialog);
        this.initView();
    }

    public void initView() {
        tv_exit = (TextView) this.findViewById(R.id.tv_exit);
        tv_request = (TextView) this.findViewById(R.id.tv_request);
        tv_request.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        // Unlike the progress dialogs, this one can be closed by tapping outside it.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.5f;
        wl.alpha=1.0f;
        window.setAttributes(wl);
        show();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                dismiss();
                break;
            case R.id.tv_request:
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 3;
                // The shared static counter is decremented before it is passed on, so this call
                // uses a different sequence value from the previous one.
                TagAliasOperatorHelper.sequence--;
                String userid = SharedStorage.sharedRead(context, "id");
                Log.e("gu:userid",userid);
                // The alias is "pd_" plus the stored user id, as log-in bound it, e.g. id 42 gives "pd_42".
                tagAliasBean.alias = "pd_" + userid;
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
                // The request runs asynchronously, so the dismiss and the service start below
                // happen before any response arrives.
                clearUser();

                dismiss();
                context.startService(new Intent(context, LaterLoginService.class));
                
                break;
            default:
                break;
        }
    }
    public void clearUser() {
        // Each logout creates its own request queue.
        RequestQueue requestQueue = NoHttp.newRequestQueue();
        Request<String> request;
        // A GET request whose URL is the clear-user endpoint followed directly by the saved token.
        request = NoHttp.createStringRequest(Connector.CLEARUSER + SharedStorage.sharedRead(context, "tokens"), RequestMethod.GET);
        requestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                Intent outIntent = new Intent(context, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK replaces the whole back stack with the login
                // screen, and it also lets a context that is not an activity start the screen.
                outIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(outIntent);
                // The credentials are overwritten with empty strings, not removed, so later reads
                // return "" rather than a missing value.
                SharedStorage.sharedSave("", context, "username");
                SharedStorage.sharedSave("", context, "password");
                //断开融云连接
                RongIM.getInstance().disconnect();
                //umeng
                MobclickAgent.onProfileSignOff();

            }

            // Nothing is undone on failure. The alias removal and the service start have already
            // happened.
            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }
}
