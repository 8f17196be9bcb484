/*
 * Lets the user change either their name or their phone number, chosen by WorkerConstant.UP_TYPE
 * (1 means name, anything else means phone). The constructor inflates the layout, reads the saved
 * token, sets the title and hint, wires both buttons and shows the dialog, so a caller only has to
 * create it. On confirm, non-empty input is sent to Connector.UPUSERINFO along with the cached
 * token. A successful name change is saved in SPUtils, while a phone change updates
 * WorkerConstant.USER_ACCOUNT before the request goes out. A failure shows the server message in a
 * toast.
 */
package com.example.dudumall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.AsynServer;
import com.example.dudumall.utils.SPUtils;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class UpInfoDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private String token;
    private TextView tv_exit;
    private TextView tv_request;
    private TextView tv_title;
    private EditText et_upname;
    /**
     * Text read on confirm; the name callback reads this field again when the response arrives and
     * saves it on success.
     */
    private String newName;

    public UpInfoDialog(Context context) {
        super(context);
        this.context=context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout has to be set before initView, because its findViewById calls look inside
        // this content.
        setContentView(R.layout.updata_name);
        initView();
    }

    public void initView() {
        // The token is read only once, here, and every later request uses this cached value.
        token = SharedStorage.sharedRead(context, "tokens");
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_request = (TextView) findViewById(R.id.tv_request);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_upname = (EditText) findViewById(R.id.et_upname);
        // The mode is fixed here for the title and hint, and onClick checks UP_TYPE again when the
        // user confirms.
        if(WorkerConstant.UP_TYPE==1){
            tv_title.setText("修改姓名");
            et_upname.setHint(""+WorkerConstant.UP_NAMEHIN);
        }else {
            tv_title.setText("修改电话");
            et_upname.setHint(""+WorkerConstant.UP_PHONEHIN);
        }


        tv_request.setOnClickListener(this);
        tv_exit.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window dialogWindow = getWindow();
        // Replaces the default dialog background with a drawable that has no bitmap, so only the
        // layout's own background shows.
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        // Dims the screen behind the dialog to half and keeps the dialog itself fully opaque.
        p.dimAmount = 0.5f;
        p.alpha = 1.0f;
        dialogWindow.setAttributes(p);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                dismiss();
                break;

            case R.id.tv_request:
                newName = et_upname.getText().toString();
                // Empty input skips the request but still falls through to startService and
                // dismiss below.
                if (newName!=null&&!newName.equals("")) {
                    if (WorkerConstant.UP_TYPE==1){
                        upName();
                    }else {
                        upPhone();
                    }
                }
                // Runs on every confirm click, including empty input, and before the asynchronous
                // request has answered.
                context.startService(new Intent(context,AsynServer.class));
                dismiss();
                break;

        }
    }

    public void upName() {
        String path = Connector.UPUSERINFO + token+"&name="+newName;
        // Uri.encode percent-escapes every character outside the allowed set "-![.:/,%?&=", so
        // Chinese characters or spaces in the name become UTF-8 escapes, while an & or = typed in
        // the name passes through unchanged.
        String nohpPath = Uri.encode(path, "-![.:/,%?&=]");
        Request<BaseBean> request = new JavaBeanRequest<BaseBean>(nohpPath, BaseBean.class);
        RxNoHttp.request(context, request, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> upInfoBeanResponse) {
                BaseBean infoBean = upInfoBeanResponse.get();
                if (infoBean.getStatus().equals(WorkerConstant.ISSUCCEED)) {
                    SPUtils.getInstance().put(WorkerConstant.username,newName);
                }else {
                    ToastUtils.show(context,infoBean.getMessage());
                }
            }
        });

    }

    public void upPhone() {
        String path = Connector.UPUSERINFO + token+"&tel="+newName;
        // The account is updated before the request is sent, so it holds the new number even if
        // the server rejects it.
        WorkerConstant.USER_ACCOUNT=newName;
        Request<BaseBean> request = new JavaBeanRequest<>(path, BaseBean.class);
        RxNoHttp.request(context, request, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> upInfoBeanResponse) {
                BaseBean infoBean = upInfoBeanResponse.get();
                // Only failure is handled here; on success nothing is stored besides the
                // USER_ACCOUNT value set before the request.
                if (!infoBean.getStatus().equals(WorkerConstant.ISSUCCEED)) {
                    ToastUtils.show(context,infoBean.getMessage());
                }
            }
        });

    }



}
