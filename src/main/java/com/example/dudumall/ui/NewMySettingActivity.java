/*
 * Settings screen that routes taps to the trading password, login password, address, privacy
 * policy and logout screens, and shows and clears the app cache size. The cache size is computed
 * in onCreate and again after each clear. An error while computing it is only printed, and the
 * label keeps its earlier text.
 */
package com.example.dudumall.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.dialog.CloseLoginDialog;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.CacheUtil;
import com.example.dudumall.utils.DDMH5Activity;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;

public class NewMySettingActivity extends Activity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.Trading_Password_Layout)
    RelativeLayout mTradingPasswordLayout;
    @BindView(R.id.Modify_Login_Password_Layout)
    RelativeLayout mModifyLoginPasswordLayout;
    @BindView(R.id.Clear_Cache_Layout)
    RelativeLayout mClearCacheLayout;
    @BindView(R.id.show_Cache)
    TextView mShowCache;
    @BindView(R.id.Exit_login)
    TextView mExitLogin;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_yinsi)
    RelativeLayout rlYinsi;
    private Activity mActivity;
    private String mTokens;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_setting);
        ButterKnife.bind(this);
        mActivity = this;
        mTokens = SharedStorage.sharedRead(this, "tokens");

        //计算缓存大小
        try {
            // The label shows whatever text CacheUtil returns; any exception is printed so the
            // screen still opens.
            mShowCache.setText(CacheUtil.getTotalCacheSize(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.Trading_Password_Layout,R.id.rl_address,R.id.rl_yinsi, R.id.Modify_Login_Password_Layout, R.id.Clear_Cache_Layout, R.id.Exit_login, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.Trading_Password_Layout:
                startActivity(new Intent(mActivity, NewMyTradingPasswordActivity.class));
                break;
            case R.id.Modify_Login_Password_Layout:
                // Changing the login password goes through FindPWActivity.
                startActivity(new Intent(mActivity, FindPWActivity.class));
                break;
            case R.id.rl_address:
                startActivity(new Intent(this, AddressManagementActivity.class));
                break;
            case R.id.rl_yinsi:
                // Opens the privacy policy in the in-app web screen, passing a title and an
                // address built by Connector.host.
                Intent intent = new Intent(this, DDMH5Activity.class);
                intent.putExtra("title", "A猫营销端隐私政策");
                intent.putExtra("h5", Connector.host("https://shop.example/jsp/PrivacyPolicy.jsp"));
                startActivity(intent);
                break;
            case R.id.Clear_Cache_Layout:
                //清楚缓存
                CacheUtil.clearAllCache(mActivity);
                try {
                    mShowCache.setText(CacheUtil.getTotalCacheSize(mActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.show(mActivity, "缓存已清理");

                break;
            case R.id.Exit_login:
                //退出登录
                new CloseLoginDialog(mActivity).show();
                break;
        }
    }
}
