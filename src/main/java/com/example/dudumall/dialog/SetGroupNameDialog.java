/*
 * A dialog, shown on construction, for naming a discussion group. When an existing group is being
 * edited, the current name appears as a hint. Confirming with non-empty text stores the name in
 * WorkerConstant.DISCUSSIONNAME. When type is true, it also renames the discussion in RongIM,
 * using WorkerConstant.DISCUSSIONID, and shows a toast for the result. Every confirm, empty or
 * not, saves "2" under "iscreate", starts AsynServer and dismisses the dialog.
 */
package com.example.dudumall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.utils.AsynServer;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class SetGroupNameDialog extends Dialog implements View.OnClickListener {
    private TextView tv_groupclose;
    private TextView tv_grouprequest;
    private EditText et_groupname;
    private Context context;
    private String token;
    private String discussionId;
    /**
     * When true, the new name is also sent to RongIM. When false, it is only kept in
     * WorkerConstant.
     */
    private boolean type;

    private String newName;

    public SetGroupNameDialog(Context context,boolean type) {
        super(context);
        this.context = context;
        this.type=type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setgroupname);
        this.initView();
    }

    public void initView() {

        token = SharedStorage.sharedRead(context, "tokens");
        tv_groupclose = (TextView) this.findViewById(R.id.tv_groupclose);
        tv_grouprequest = (TextView) this.findViewById(R.id.tv_grouprequest);
        et_groupname = (EditText) this.findViewById(R.id.et_groupname);

        // The hint appears only when editing an existing group that already has a name. A new
        // group shows the layout's own hint.
        if(!WorkerConstant.ISCREATE&&WorkerConstant.DISCUSSIONNAME!=null){
            et_groupname.setHint(WorkerConstant.DISCUSSIONNAME);
        }

        tv_grouprequest.setOnClickListener(this);
        tv_groupclose.setOnClickListener(this);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The background is dimmed to 60%, and the window opacity is left as the theme sets it.
        wl.dimAmount = 0.6f;
        window.setAttributes(wl);
        show();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_groupclose:
                dismiss();
                break;
            case R.id.tv_grouprequest:
                newName=et_groupname.getText().toString();
                // getText().toString() does not return null, so this check only rejects the empty
                // string. A name made only of spaces still passes.
                if (newName!=null&& !newName.equals("")){
                    // The name is stored locally before the remote call, so it stays changed even
                    // if RongIM reports an error.
                    WorkerConstant.DISCUSSIONNAME=newName;
                    discussionId = WorkerConstant.DISCUSSIONID;

                    // The discussion id is read at confirm time, so it reflects whatever
                    // WorkerConstant.DISCUSSIONID holds at that moment.
                    if (type){
                        RongIM.getInstance().setDiscussionName(discussionId,newName, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtils.show(context,"修改成功");

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtils.show(context,"修改失败");
                            }
                        });
                    }
                }
                // These steps run on every confirm, including an empty name that changed nothing.
                SharedStorage.sharedSave("2",context, "iscreate");
                context.startService(new Intent(context, AsynServer.class));
                dismiss();
                break;
            default:
                break;
        }
    }

}
