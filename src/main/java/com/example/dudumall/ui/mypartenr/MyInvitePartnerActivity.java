/*
 * Shows the stored invite code and asks the server for the partner link using the saved token. The
 * returned string is encoded as a QR bitmap on a background thread, and the bitmap is shown on the
 * main thread. A tap on the invitation button passes that bitmap as JPEG bytes to
 * MyGenerateInvitationActivity. mBitmap is written only in onPostExecute and read only in the
 * click handler, both on the main thread.
 */
package com.example.dudumall.ui.mypartenr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.mypartner.MyInvitePartnerCode;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SPUtils;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.ByteArrayOutputStream;

public class MyInvitePartnerActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.code)
    ImageView mCode;
    @BindView(R.id.codenumber)
    TextView mCodenumber;
    @BindView(R.id.invitation)
    TextView mInvitation;
    private Bitmap mCodebitmap;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_partner);
        ButterKnife.bind(this);
        String tokens = SharedStorage.sharedRead(this, "tokens");

        String invitecode = SPUtils.getInstance().getString(WorkerConstant.invitecode);
        mCodenumber.setText("邀请码：" + invitecode);
        // The token goes into the tk query parameter, which is appended straight after the URL
        // constant.
        String path = Connector.my_myPartnerLink_URL + "tk=" + tokens;
        Log.e("gu", "path:::" + Connector.my_myPartnerLink_URL);
        Request<MyInvitePartnerCode> entityRequest = new
                JavaBeanRequest<MyInvitePartnerCode>(path, MyInvitePartnerCode.class);
        RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<MyInvitePartnerCode>>() {
            @Override
            public void onNext(Response<MyInvitePartnerCode> myInvitePartnerCode) {
                MyInvitePartnerCode invitePartnerCode = myInvitePartnerCode.get();
                // getObject carries the text to encode into the QR code.
                final String qrContent = invitePartnerCode.getObject();
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        // The size is 222 dp converted to pixels for this screen's density, with a
                        // black foreground. This runs off the main thread, so it must not touch
                        // views.
                        mCodebitmap =QRCodeEncoder.syncEncodeQRCode(qrContent, BGAQRCodeUtil.dp2px(mContext , 222), Color.parseColor("#000000"));
                        return mCodebitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        // A null result means encoding failed; the code image is left as it was,
                        // and mBitmap stays null.
                        if (bitmap != null) {
                            mBitmap = bitmap;
                            mCode.setImageBitmap(bitmap);
                        } else {
                            Toast.makeText(mContext, "生成二维码失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.invitation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            // Needs mBitmap from onPostExecute. Before that, or after a failed encode, it is null
            // and the tap does nothing.
            case R.id.invitation:
                if (mBitmap == null) {
                    break;
                }
                Intent intent = new Intent(mContext, MyGenerateInvitationActivity.class);
                byte[] bis = Bitmap2Bytes(mBitmap);
               intent.putExtra("bitmap", bis);
                startActivity(intent);
                break;
        }
    }
    /**
     * Compresses the bitmap to JPEG at quality 100 into memory. The whole image travels in the
     * intent extra, and the next screen decodes it with BitmapFactory.
     */
    private byte[] Bitmap2Bytes(Bitmap bm){

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return baos.toByteArray();

    }
}
