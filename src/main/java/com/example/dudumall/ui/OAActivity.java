/*
 * Runs the main tabbed screen, which shows five fragments in a ViewPagerSlide whose page follows
 * the checked RadioGroup button. Both onCreate (through initView) and onNewIntent read the stored
 * token and user id, route any push-notification extras to other screens, request runtime
 * permissions, send the token to the server and then check for a newer app version. onResume
 * refreshes the unread-message badge, and onResume/onPause keep the static isForeground flag in
 * step with visibility. The local broadcast receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.example.dudumall.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.application.ActivityMgr;
import com.example.dudumall.application.App;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.VerSionBean;
import com.example.dudumall.fragment.OAAccountFragment;
import com.example.dudumall.fragment.OAHomeHeadLinesFragment;
import com.example.dudumall.fragment.OANewCustomerFragment;
import com.example.dudumall.fragment.OANewMakeMoneyFragment;
import com.example.dudumall.fragment.OANewPracticeStudyFragment;
import com.example.dudumall.jpush.JpushNotificationModel;
import com.example.dudumall.jpush.MyReceiver;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.my.MyNoticeActivity;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.UpdateManager;
import com.example.dudumall.views.ViewPagerSlide;
import com.google.gson.Gson;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class OAActivity extends BaseActivity {
    @BindView(R.id.bbm_viewpage)
    ViewPagerSlide mBbmViewpage;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.message_num)
    ImageView mMessageNum;
    private String token;
    private List<Fragment> bbmList;
    private String jpush_extra;
    private String mVersion;
    private String mId;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; the starting 0 makes
     * the first press always show the hint.
     */
    private long clickTime = 0;
    //用于展示消息的Intent参数
    public static final  String Extras = "extras";
    public static final  String Message = "message";
    public static final  String KEY_TITLE = "title";
    //for receive customer msg from jpush server
    private MyReceiver mMessageReceiver;
    /**
     * Action string that the local receiver is registered for.
     */
    public static final  String MESSAGE_RECEIVED_ACTION = "com.example.dudumall.MESSAGE_RECEIVED_ACTION";
    /**
     * Set to true in onResume and false in onPause.
     */
    public static boolean isForeground = false;
    private boolean haveInstallPermission;
    /**
     * Holds one title per tab, in page order; its length of 5 matches the five fragments and also
     * sets the offscreen page limit.
     */
    private String[] titles = {
            "首页",
            "客户",
            "赚钱",
            "修炼",
            "账户"
    };
    /**
     * Request code (1) for the runtime permission request, matched again in
     * onRequestPermissionsResult.
     */
    private int ACCESS_FINE_LOCATION = 1;
    /**
     * Id of the currently checked radio button, used to check the home tab when initView runs.
     */
    private int current_index = R.id.radio_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMgr.getActivityMgr().addActivity(this);
        setContentView(R.layout.activity_oa);
        // Binding must happen before initView, because initView and JpushIntent use the bound
        // pager and radio group.
        ButterKnife.bind(this);
        initView();
        mMessageReceiver = new MyReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));
    }

    private void initView() {
        // Push extras are handled before the pages are built, so a notification can open another
        // screen straight away.
        JpushIntent();
        token = SharedStorage.sharedRead(this, "token");
        mId = SharedStorage.sharedRead(this, "id");

        bbmList = new ArrayList<>();
        bbmList.add(new OAHomeHeadLinesFragment());
        bbmList.add(new OANewCustomerFragment());
        bbmList.add(new OANewMakeMoneyFragment());
        bbmList.add(new OANewPracticeStudyFragment());
        bbmList.add(new OAAccountFragment());
        Log.e("666","又来了");
        BBMPagerAdapter bbmPagerAdapter = new BBMPagerAdapter(getSupportFragmentManager());
        // A limit of 5 with five pages keeps every fragment alive while switching tabs, so none is
        // destroyed and rebuilt.
        mBbmViewpage.setOffscreenPageLimit(titles.length);
        mBbmViewpage.setAdapter(bbmPagerAdapter);
        mRadioGroup.check(current_index);
        mBbmViewpage.setCurrentItem(0);
        // Maps each radio id to a page index from 0 to 4 and switches without a scroll animation;
        // ids not listed leave the page unchanged.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.radio_home:
                        current_index = R.id.radio_home;
                        mBbmViewpage.setCurrentItem(0, false);
                        break;
                    case R.id.radio_custom:
                        current_index = R.id.radio_custom;
                        mBbmViewpage.setCurrentItem(1, false);
                        break;
                    case R.id.radio_make_money:
                        current_index = R.id.radio_make_money;
                        mBbmViewpage.setCurrentItem(2, false);
                        break;
                    case R.id.radio_practice:
                        current_index = R.id.radio_practice;
                        mBbmViewpage.setCurrentItem(3, false);
                        break;
                    case R.id.radio_my:
                        current_index = R.id.radio_my;
                        mBbmViewpage.setCurrentItem(4, false);
                        break;
                }
            }
        });

        //在android6.0之后，需要在使用中给权限
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, ACCESS_FINE_LOCATION);
        }
        // The token is posted first, then the version check starts; the two requests run
        // independently.
        setToken();//设置用户token
        initVersion();
    }

    /**
     * Reads the JSON under "cn.jpush.android.EXTRA" from the current intent and acts on its
     * android.extras key: "message" opens the order screen for type "trade" or the billing
     * statement for "cashinfo", "notice" opens the notice list, and "knowledge" selects the first
     * page. Any other key does nothing.
     */
    private void JpushIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {

            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                jpush_extra = bundle.getString("cn.jpush.android.EXTRA");
                Gson gson = new Gson();
                // When the extra is absent, the string is null and Gson returns null, which the
                // next line turns into a null androidBean, so nothing is routed.
                JpushNotificationModel extrasBean=gson.fromJson(jpush_extra,JpushNotificationModel.class);
                JpushNotificationModel.AndroidBean androidBean=extrasBean != null ? extrasBean.getAndroid() : null;
                if(androidBean!=null){

                    JpushNotificationModel.AndroidBean.ExtrasBean androidExtras=androidBean.getExtras();
                    String key=androidExtras.getKey();
                    //typeTUI的类别
                    if(key.equals("message"))
                    {

                        String type=androidExtras.getType();
                        if(type.equals("trade"))
                        {
                            startActivity(new Intent(mContext, MyOrderActivity.class));
                        }
                        else if(type.equals("cashinfo"))
                        {
                            startActivity(new Intent(mActivity, NewMyBillingStatementActivity.class));
                        }
                    }
                    else if(key.equals("notice"))
                    {
                        startActivity(new Intent(mContext, MyNoticeActivity.class));
                    }
                    else if(key.equals("knowledge"))
                    {
                        mRadioGroup.check(0);
                        mBbmViewpage.setCurrentItem(0, false);
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that first started the
        // activity, and JpushIntent would read old extras.
        setIntent(intent);
        JpushIntent();

        token = SharedStorage.sharedRead(this, "token");
        mId = SharedStorage.sharedRead(this, "id");

        // The list and the adapter are rebuilt the same way as in initView. The adapter reads
        // bbmList when it calls getItem, but FragmentPagerAdapter first reuses fragments already
        // in the FragmentManager under its tag.
        bbmList = new ArrayList<>();
        bbmList.add(new OAHomeHeadLinesFragment());
        bbmList.add(new OANewCustomerFragment());
        bbmList.add(new OANewMakeMoneyFragment());
        bbmList.add(new OANewPracticeStudyFragment());
        bbmList.add(new OAAccountFragment());
        BBMPagerAdapter bbmPagerAdapter = new BBMPagerAdapter(getSupportFragmentManager());
        mBbmViewpage.setOffscreenPageLimit(titles.length);
        mBbmViewpage.setAdapter(bbmPagerAdapter);
        // Unlike initView, a new intent opens the customer tab (page 1).
        mRadioGroup.check(R.id.radio_custom);

        mBbmViewpage.setCurrentItem(1);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.radio_home:
                        current_index = R.id.radio_home;
                        mBbmViewpage.setCurrentItem(0, false);
                        break;
                    case R.id.radio_custom:
                        current_index = R.id.radio_custom;
                        mBbmViewpage.setCurrentItem(1, false);
                        break;
                    case R.id.radio_make_money:
                        current_index = R.id.radio_make_money;
                        mBbmViewpage.setCurrentItem(2, false);
                        break;
                    case R.id.radio_practice:
                        current_index = R.id.radio_practice;
                        mBbmViewpage.setCurrentItem(3, false);
                        break;
                    case R.id.radio_my:
                        current_index = R.id.radio_my;
                        mBbmViewpage.setCurrentItem(4, false);
                        break;
                }
            }
        });
        //在android6.0之后，需要在使用中给权限
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, ACCESS_FINE_LOCATION);
        }
        setToken();//设置用户token
        initVersion();
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume so it is already true while the rest of resume
        // runs.
        isForeground = true;
        super.onResume();
        getmessageNum();
    }

    /**
     * Asks the server for the unread count using the value stored under "tokens" and shows the
     * badge only when the count is above zero. For example, an object of "3" shows it and "0"
     * hides it.
     */
    private void getmessageNum(){
        String tkk=SharedStorage.sharedRead(mActivity,"tokens");
        String url=Connector.my_messageNum_URL+"tk="+tkk;
        Request<BaseBean> messageNum = new JavaBeanRequest<>(url, BaseBean.class);
        RxNoHttp.request(mContext, messageNum, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> baseBeanResponse) {
                BaseBean accountBeen = baseBeanResponse.get();
                String mo=accountBeen.getObject();
                // The response object is a numeric string that is parsed into the count.
                Integer mn=Integer.valueOf(mo);
                if(mn!=null&&mn.intValue()>0) {
                    mMessageNum.setVisibility(View.VISIBLE);
                }else {
                    mMessageNum.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the registration in onCreate, so the
        // receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Compares the installed versionName with the server's version string, parsing both as
     * doubles. For example, a server value of "1.3" and an installed "1.2" give 1.2 < 1.3, so
     * installProcess runs; equal values do nothing.
     */
    public void initVersion() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // The value is declared final so that the anonymous subscriber can read it when the
            // response arrives.
            final String versionName = packInfo.versionName;

            String url = Connector.my_attainVersionInfo_URL + "appName=ddm&type=android";
            Request<VerSionBean> request = new JavaBeanRequest<>(url, VerSionBean.class);
            RxNoHttp.request(mContext, request, new SimpleSubscriber<Response<VerSionBean>>() {
                @Override
                public void onNext(Response<VerSionBean> verSionBeanResponse) {
                    VerSionBean verSionBean = verSionBeanResponse.get();
                    // Stored in a field because installProcess passes it on to UpdateManager.
                    mVersion =  verSionBean.getMap().getVersion();
                    verSionBean.getMap().getForceUpdate();
                    double linesversio=Double.valueOf(mVersion);
                    double currversion=Double.valueOf(versionName);
                    Log.e("gu:linesversio",""+linesversio);
                    Log.e("gu:currversion",""+currversion);
                    if (currversion<linesversio) {
                        installProcess();
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 26 and above, installing an APK needs the unknown-sources permission, so the update
     * starts only when canRequestPackageInstalls is true; otherwise a dialog offers the matching
     * settings page. Below 26, the update starts directly.
     */
    private void installProcess() {
        if (Build.VERSION.SDK_INT >= 26) {
            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                //权限允许
                UpdateManager mUpdateManager = new UpdateManager(mContext, mVersion);
                mUpdateManager.checkUpdateInfo();
            } else {
                //权限不允许
                //弹出弹框提醒用户
                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                        .setTitle("新版本更新提示")
                        .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限!")
                        .setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //启动设置更改安装未知应用
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                // Opened with request code 10086.
                                startActivityForResult(intent, 10086);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
        } else {//版本过低直接安装
            UpdateManager mUpdateManager = new UpdateManager(mContext, mVersion);
            mUpdateManager.checkUpdateInfo();
        }
    }

    /**
     * Percent-encodes '+' and '/' in the token so that they keep their meaning inside the query
     * string; for example, "ab+c/d" becomes "ab%2Bc%2Fd". The field itself is overwritten, and a
     * second call leaves it unchanged because the encoded form has neither character. The server's
     * reply is ignored.
     */
    public void setToken() {
        this.token = this.token.replace("+", "%2B").replace("/", "%2F");
        String url = Connector.SETTOKN + "token=" + token + "&userId=" + mId;
        Request<BaseBean> tokenRequest = new JavaBeanRequest<>(url, BaseBean.class);
        RxNoHttp.request(this, tokenRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> tsBeanResponse) {
            }
        });
    }

    /**
     * Inner class that serves pages from the activity's current bbmList and titles.
     */
    private class BBMPagerAdapter extends FragmentPagerAdapter {

        public BBMPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return bbmList.get(position);
        }

        @Override
        public int getCount() {
            return bbmList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Back needs two presses within 2000 ms to exit. A press at t shows the hint; a second press
     * at t+1500 finishes the activity and disconnects RongIM, while one at t+2500 shows the hint
     * again. Both branches return true, so the back key never reaches the default handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(System.currentTimeMillis() - clickTime > 2000){
                Toast.makeText(App.mContext,"再按一次退出",Toast.LENGTH_SHORT).show();
                clickTime = System.currentTimeMillis();
            }else{
                finish();
                RongIM.getInstance().disconnect();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the result for request code ACCESS_FINE_LOCATION is handled, and only its first entry,
     * which is location because that permission is first in the requested array. A denied or empty
     * result shows the prompt toast, and any other code goes to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == ACCESS_FINE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int permiss=ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if(permiss!=PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(this, "请在系统设置中授予位置权限", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(this, "请在系统设置中授予位置权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
