/*
 * Centered, cancelable dialog that asks the user to confirm calling a number and then dials it.
 * The constructor stores the title, the number and an activity. onCreate inflates the layout, and
 * initView fills the texts and wires the two buttons. Calling needs the CALL_PHONE permission. If
 * it is already granted, the call intent is started; otherwise a permission request goes through
 * the given activity with request code 0 and no call is made.
 */
package com.example.dudumall.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.dudumall.R;

import pub.devrel.easypermissions.EasyPermissions;

public class CallPhoneDiaUtil extends Dialog {
    private Context context;
    private Activity activity;
    private String phoneNumber;
    private String title;


    /**
     * The Activity is kept apart from the Context because EasyPermissions needs an Activity to
     * show the permission request.
     */
    public CallPhoneDiaUtil(Context mContext, String mTitle, String mServicehotline, Activity activity) {
        super(mContext, R.style.MyDialogStyle);
        this.context = mContext;
        this.title = mTitle;
        this.phoneNumber = mServicehotline;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_phone_dailog_view);

        setCancelable(true);//按返回键是否能退出
        setCanceledOnTouchOutside(true);//按外部是否退出

        Window wd = getWindow();
        wd.setGravity(Gravity.CENTER);

        wd.getAttributes();

        initView(CallPhoneDiaUtil.this);

    }


    private void initView(final CallPhoneDiaUtil callPhoneDiaUtil) {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);

        TextView tvCall = findViewById(R.id.tv_call);
        TextView tvCancel = findViewById(R.id.tv_cancel);

        tvTitle.setText(title);

        tvContent.setText("确认呼叫"+ phoneNumber +"吗？");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneDiaUtil.dismiss();
            }
        });

        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] perms = {Manifest.permission.CALL_PHONE};
                if (EasyPermissions.hasPermissions(context, perms)) {
                    context.startActivity(IntentUtils.getCallIntent(phoneNumber));
                } else {
                    EasyPermissions.requestPermissions(activity, "必要的权限", 0, perms);
                }
                // The dialog closes in both branches, so after granting the permission the user
                // has to open the dialog and tap call again.
                callPhoneDiaUtil.dismiss();
            }
        });
    }

}
