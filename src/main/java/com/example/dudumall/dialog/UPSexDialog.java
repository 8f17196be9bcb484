/*
 * A gender picker that, unlike the other dialogs here, does not show itself, so the caller must
 * call show. The initial highlight comes from WorkerConstant.USER_SEX: "m" marks male and any
 * other value marks female. Tapping a row moves the highlight, writes "m" or "w" to USER_SEX,
 * sends the update request, dismisses the dialog and starts AsynServer. The request carries the
 * token read when the dialog was built. A response whose status differs from
 * WorkerConstant.ISSUCCEED shows the server's message, and a success is silent.
 */
package com.example.dudumall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.AsynServer;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * （修改性别）
 */

public class UPSexDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout rl_w;
    private RelativeLayout rl_m;

    private TextView tv_m;
    private TextView tv_w;

    private Context mContext;
    /**
     * Read once in initView, so a token saved after the dialog is built is not used.
     */
    private String token;


    public UPSexDialog(Context context) {
        super(context);
        mContext =context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.updata_sex);
        this.initView();
    }

    public void initView() {
        token = SharedStorage.sharedRead(mContext, "tokens");
        rl_m = (RelativeLayout) this.findViewById(R.id.rl_m);
        rl_w = (RelativeLayout) this.findViewById(R.id.rl_w);
        tv_m= (TextView) this.findViewById(R.id.tv_m);
        tv_w= (TextView) this.findViewById(R.id.tv_w);

        // Any value other than "m" highlights the female row, and a null USER_SEX throws here.
        if(WorkerConstant.USER_SEX.equals("m")){
            tv_m.setBackgroundResource(R.drawable.yuan_checkin);
            tv_w.setBackgroundResource(R.drawable.yuan_checkoff);
        }else{
            tv_m.setBackgroundResource(R.drawable.yuan_checkoff);
            tv_w.setBackgroundResource(R.drawable.yuan_checkin);
        }

        rl_m.setOnClickListener(this);
        rl_w.setOnClickListener(this);
        // No cancel settings are made, so the platform defaults for back and outside taps apply.
        Window window = this.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.5f;
        wl.alpha = 1.0f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_m:
                tv_m.setBackgroundResource(R.drawable.yuan_checkin);
                tv_w.setBackgroundResource(R.drawable.yuan_checkoff);
                // USER_SEX is set before upSex runs, because upSex builds its URL from it. The
                // local value changes even if the server then rejects the update.
                WorkerConstant.USER_SEX="m";
                upSex();
                // The dialog closes before the request completes. A rejection message still
                // appears later as a toast through mContext.
                dismiss();
                mContext.startService(new Intent(mContext, AsynServer.class));
                break;
            case R.id.rl_w:
                tv_m.setBackgroundResource(R.drawable.yuan_checkoff);
                tv_w.setBackgroundResource(R.drawable.yuan_checkin);
                WorkerConstant.USER_SEX="w";
                upSex();
                dismiss();
                mContext.startService(new Intent(mContext,AsynServer.class));
                break;
            default:
                break;
        }
    }



    /**
     * 保存信息
     */

    public void upSex(){
        // The token goes straight after the base URL, and then the new sex value. For "w" the
        // request ends in "&sex=w".
        final String path= Connector.UPUSERINFO+token+"&sex="+ WorkerConstant.USER_SEX;
        Log.e("xue","修改信息链接为"+Connector.UPUSERINFO+"***&sex="+WorkerConstant.USER_SEX);
        Uri.encode(path, "-![.:/,%?&=]");
        Intent intent=new Intent();


        // The request is built without an explicit method. The response is parsed into a BaseBean.
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path,BaseBean.class);
        RxNoHttp.request(mContext,entityRequest,new SimpleSubscriber<Response<BaseBean>>(){

            @Override
            public void onNext(Response<BaseBean> upInfoBeanResponse) {
                BaseBean infoBean = upInfoBeanResponse.get();
                // Status is compared as a string with "100". Only a mismatch gives feedback, so a
                // successful change shows nothing.
                if(!infoBean.getStatus().equals(WorkerConstant.ISSUCCEED)){
                    ToastUtils.show(mContext,infoBean.getMessage());
                }
            }
        });


    }

}
