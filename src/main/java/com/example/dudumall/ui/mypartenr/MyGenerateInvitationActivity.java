/*
 * Shows the QR image passed in the intent next to the stored username, renders that frame into one
 * bitmap, saves it as a PNG and opens the share panel on it. The order in onCreate matters: the
 * text and image are set before the frame is rendered, and the file is written before showShare
 * hands its path to the share panel. The share panel therefore offers the picture that was just
 * saved. If external storage is not mounted or the file cannot be opened, nothing is written, and
 * the share panel still opens with the same path.
 */
package com.example.dudumall.ui.mypartenr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.dudumall.R;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SPUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class MyGenerateInvitationActivity extends BaseActivity {

    @BindView(R.id.username)
    TextView mUsername;
    @BindView(R.id.imagecode)
    ImageView mImagecode;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    private Bitmap bitmap;

    /**
     * saveMyBitmap writes this path and showShare reads it. The name is fixed, so each visit
     * overwrites the image from the last one.
     */
    String filePath= Environment.getExternalStorageDirectory().getPath()+File.separator+"amall_generateinvitation.png";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_generate_invitation);
        ButterKnife.bind(this);
        // The caller must put a byte array under "bitmap", because bis.length is read straight
        // away; MyInvitePartnerActivity sends JPEG bytes here.
        byte[] bis = getIntent().getByteArrayExtra("bitmap");
        bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
        String username = SPUtils.getInstance().getString(WorkerConstant.username);
        Log.e("gu:username",username);
        mUsername.setText(username);
        mImagecode.setImageBitmap(bitmap);
        // This runs in onCreate, before any layout pass, which works only because
        // getBitmapFromView measures and lays out the frame itself.
        Bitmap map = getBitmapFromView(mFrameLayout);

        saveMyBitmap(map);

        showShare();
    }
    /**
     * Measures the view with an unspecified spec so it takes the size its content asks for, and
     * lays it out at the origin with that size. It then copies the drawing cache into a new
     * bitmap, so the result does not depend on the cache staying valid.
     */
    public Bitmap getBitmapFromView(View v) {
        v.setDrawingCacheEnabled(true);
        //测量View大小
        v.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED));
        //发送位置和尺寸到View及其所有的子View
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        //得到缓存的bitmap
        return Bitmap.createBitmap(v.getDrawingCache());
    }

    /**
     * Opens the share panel with the saved PNG as its image and the app name as its site label.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSite( getString(R.string.app_name));
        oks.setImagePath(filePath);
        // All three callbacks are empty, so a finished, failed or cancelled share leaves this
        // screen as it is.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(this);
    }
    /**
     * Writes mBitmap as a PNG to filePath, but only when external storage is mounted. Quality 100
     * has no effect on PNG, which is lossless.
     */
    public void saveMyBitmap(Bitmap mBitmap) {

        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file =new File(filePath);
            if(!file.getParentFile().exists()) {
                // mkdir creates only the last missing directory level, not any missing parents.
                file.getParentFile().mkdir();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the file cannot be opened, the method returns without writing; flush and
                // close failures below are only printed.
                return;
            }
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
                Log.e("gu:","截图完成");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
