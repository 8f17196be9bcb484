/*
 * Shows a staff member's profile, loaded by the id passed in the intent, and lets the user dial
 * their number or open a private chat with them. onCreate reads the saved token, binds the views
 * and starts one request. Its reply fills the text views and the name, staffPhone and sex fields,
 * then draws a QR code from the invite code into a file and shows it. Taps on call and chat read
 * those fields, so they depend on that reply having arrived.
 */
package com.example.dudumall.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.Friend;
import com.example.dudumall.bean.StaffBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.QRCodeUtil;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView txt_xing;
    private TextView txt_name;
    private TextView txt_phone;
    private TextView txt_coor;
    private TextView txt_xzjb;
    private TextView txt_yqm;
    private TextView txt_plPhone;
    private TextView txt_sendMes;
    private ImageView image_zcode;
    private String tokens;
    /**
     * This is the staff id from the launching intent. It is used both in the info request and as
     * the chat target's user id.
     */
    private String id;
    private String name;
    private String sex;
    private String staffPhone;
    /**
     * Filled only by the chat tap, with one entry per tap, so repeated taps append the same id
     * again. Lookup stops at the first match.
     */
    private List<Friend> userIdList = new ArrayList<>();
    /**
     * Holds the avatar address chosen from sex at chat time, which the user info provider reads
     * later.
     */
    private String RIMurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        tokens = SharedStorage.sharedRead(this, "tokens");
        id = getIntent().getStringExtra("id");
        initView();
        initNets();
    }

    private void initView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        txt_xing = (TextView) findViewById(R.id.txt_xing);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_coor = (TextView) findViewById(R.id.txt_coor);
        txt_xzjb = (TextView) findViewById(R.id.txt_xzjb);
        txt_yqm = (TextView) findViewById(R.id.txt_yqm);
        image_zcode = (ImageView) findViewById(R.id.image_zcode);
        txt_plPhone = (TextView) findViewById(R.id.txt_plPhone);
        txt_sendMes = (TextView) findViewById(R.id.txt_sendMes);
        image_back.setOnClickListener(this);
        txt_plPhone.setOnClickListener(this);
        txt_sendMes.setOnClickListener(this);
    }

    private void initNets() {
        // The timestamp makes each opening of the screen write a new image file instead of reusing
        // an old one.
        final String filePath = getFileRoot(this) + File.separator + "oa" + System.currentTimeMillis() + ".jpg";
        String httpPath = Connector.USERINFO + tokens + "&id=" + id;
        // Logged with the token masked.
        Log.e("xue", Connector.USERINFO + "***&id=" + id);
        Request<StaffBean> entityRequest = new JavaBeanRequest<>(httpPath, StaffBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<StaffBean>>() {
            @Override
            public void onNext(Response<StaffBean> staffBeanResponse) {
                StaffBean staffBean = staffBeanResponse.get();
                // name, staffPhone and sex are filled only here. Tapping call before the reply
                // arrives leaves them null, and chat waits for them.
                name = staffBean.getObject().getName();
                staffPhone = staffBean.getObject().getTel();
                sex = staffBean.getObject().getSex();
                // substring(0, 1) takes the first character of the name for the initial badge; for
                // example, a name starting with "L" shows "L".
                txt_xing.setText(staffBean.getObject().getName().substring(0, 1));
                txt_name.setText(staffBean.getObject().getName());
                txt_phone.setText(staffBean.getObject().getTel());
                txt_coor.setText(staffBean.getObject().getZzName());
                txt_xzjb.setText(staffBean.getObject().getZwName());
                txt_yqm.setText(staffBean.getObject().getInvitecode());
                //生成二维码
                boolean success = QRCodeUtil.createQRImage(Connector.ZCODE + staffBean.getObject().getInvitecode(), 268, 268, filePath);
                if (success) {
                    image_zcode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }

            }
        });
    }

    /**
     * Picks the app's external files directory when storage is mounted and that directory is
     * available, and otherwise the internal files directory. getExternalFilesDir can return null
     * even when storage is mounted, hence the second check.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.txt_plPhone:
                // The dial action opens the dialer with the number filled in, and the user still
                // places the call.
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:"
                        + staffPhone));
                startActivity(phoneIntent);
                break;
            case R.id.txt_sendMes:
                // sex is set in the same reply as name, so null here means the profile has not
                // loaded yet and the tap is ignored.
                if (sex == null) {
                    break;
                }
                if (sex.equals("m")) {
                    RIMurl = "http://img.shop.example/aioa/img/ddm_zh_home_nan.png";
                } else {
                    RIMurl = "http://img.shop.example/aioa/img/ddm_zh_home_nv.png";
                }
                // The stored Friend carries a fixed image address, but the provider below ignores
                // it and uses RIMurl.
                userIdList.add(new Friend(id, name, "http://img.shop.example/aioa/img/ddm_zh_home_nan.png"));
                // The provider is registered globally on each tap and answers the chat library's
                // user lookups from userIdList.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String userId) {//这里根据userID返回用户信息
                        UserInfo info = null;
                        for (Friend friend : userIdList) {
                            if (friend.getUserId().equals(userId)) {
                                // RIMurl is read when the lookup runs, so it reflects the sex
                                // chosen at the last chat tap on this screen.
                                info = new UserInfo(friend.getUserId(), friend.getUserName(), Uri.parse(RIMurl));
                                break;
                            }
                        }
                        // An unknown userId gets null, so the chat library does not show it as this
                        // staff member.
                        return info;
                    }
                }, true);
                //聊天
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, id, name);
                break;
        }
    }
}
