/*
 * Settings screen for an existing discussion chat: a grid of member names, a notification switch,
 * and for the creator, controls to rename the discussion, manage members or dissolve it. Member
 * IDs and the creator ID come from the launching intent. initPeopleData starts one name lookup per
 * member, and addGroup collects the names in the shared WorkerConstant.INFOLIST, building the grid
 * once all of them have arrived. Dissolving runs deleteAllCommom, which removes each non-creator
 * member, then deleteNoTlz quits the discussion, removes its conversation and starts AsynServer.
 * Two broadcast receivers close the screen, and onDestroy unregisters them and clears the shared
 * IDLIST and INFOLIST.
 */
package com.example.dudumall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.DiscussionInfoAdapter;
import com.example.dudumall.bean.RongInfo;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.dialog.CancelTlzDialog;
import com.example.dudumall.dialog.SetGroupNameDialog;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.AsynServer;
import com.example.dudumall.utils.DiscusionServer;
import com.example.dudumall.utils.OperationRong;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DiscussionChatSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout rl_upname;
    private LinearLayout ll_upname;
    private Button bt_delgroup;
    private TextView tv_updcname;
    private ImageView iv_disback;
    private SwitchButton tb_button;
    private GridView gv_user;
    private TextView tv_usernum;
    private LinearLayout ll_manager;
    private String discussionId;

    private List<String> tlzList;
    private String creator;
    private int tlzNum;
    private DiscussionInfoAdapter discussionInfoAdapter;
    private String tokens;
    private String iscreate;
    private List<String> idList;
    private IntentFilter intentFilter, acIntentFilter;
    private String notification;
    private CancelTlzDialog cancelTlzDialog;
    /**
     * Counts handled members during deleteAllCommom: the creator, and each non-creator whose
     * removal succeeded.
     */
    private int currIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView. initView runs here, before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_discussionchat_setting);
        discussionId = this.getIntent().getStringExtra("DiscussionId");
        tokens = SharedStorage.sharedRead(this, "tokens");
        // This is the "isCrete" value that CreateDiscussionChatActivity saves after it creates a
        // discussion.
        iscreate = SharedStorage.sharedRead(this, "isCrete");
        intentFilter = new IntentFilter(DiscusionServer.DIS);
        this.registerReceiver(broadcastReceiver, intentFilter);
        acIntentFilter = new IntentFilter("CloseServer");
        this.registerReceiver(broadcastReceiverTwo, acIntentFilter);
        initView();
        super.onCreate(savedInstanceState);
    }

    //初始化控件
    public void initView() {
        rl_upname = (RelativeLayout) findViewById(R.id.rl_upname);
        ll_upname = (LinearLayout) findViewById(R.id.ll_upname);
        tb_button = (SwitchButton) findViewById(R.id.tb_button);
        tv_updcname = (TextView) findViewById(R.id.tv_updcname);
        tv_usernum = (TextView) findViewById(R.id.tv_usernum);
        gv_user = (GridView) findViewById(R.id.gv_user);
        bt_delgroup = (Button) findViewById(R.id.bt_delgroup);
        iv_disback = (ImageView) findViewById(R.id.iv_disback);
        ll_manager = (LinearLayout) findViewById(R.id.ll_manager);
        // A missing or empty flag hides the rename row, the delete button and the manager row.
        if (iscreate == null || iscreate.equals("")) {
            rl_upname.setVisibility(View.GONE);
            bt_delgroup.setVisibility(View.GONE);
            ll_manager.setVisibility(View.GONE);
        } else {
            rl_upname.setVisibility(View.VISIBLE);
            bt_delgroup.setVisibility(View.VISIBLE);
            ll_manager.setVisibility(View.VISIBLE);
        }
        // The stored value is read under the key discussionId+USER_ID. The switch shows on only
        // when the value equals that key, which is what onCheckedChanged writes when the switch is
        // turned on.
        notification = SharedStorage.sharedRead(this, discussionId + WorkerConstant.USER_ID);
        if (notification.equals(discussionId + WorkerConstant.USER_ID)) {
            tb_button.setChecked(true);
        } else {
            tb_button.setChecked(false);
        }
        tv_updcname.setOnClickListener(this);
        bt_delgroup.setOnClickListener(this);
        iv_disback.setOnClickListener(this);
        ll_manager.setOnClickListener(this);
        tb_button.setOnCheckedChangeListener(this);
        // isCreator runs after the flag check and sets ll_manager and bt_delgroup again from the
        // creator test; rl_upname keeps the visibility the flag gave it.
        isCreator();
        initPeopleData();
    }

    //判断是否为群主
    public void isCreator() {
        creator = this.getIntent().getStringExtra("creatorId");
        tlzList = this.getIntent().getStringArrayListExtra("tlzList");
        // The member count shown comes straight from the tlzList extra, so the launching intent
        // must supply that list.
        tv_usernum.setText("(" + tlzList.size() + ")");
        if (WorkerConstant.USER_ID.equals(creator)) {
            ll_manager.setVisibility(View.VISIBLE);
            ll_upname.setVisibility(View.VISIBLE);
            bt_delgroup.setVisibility(View.VISIBLE);
        } else {
            ll_manager.setVisibility(View.GONE);
            ll_upname.setVisibility(View.GONE);
            bt_delgroup.setVisibility(View.GONE);
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_disback:
                this.finish();
                break;
            case R.id.tv_updcname://修改讨论组名称
                SetGroupNameDialog setGroupNameDialog = new SetGroupNameDialog(this, true);
                setGroupNameDialog.show();
                break;
            case R.id.bt_delgroup: //删除讨论组
                deleteAllCommom();
                break;
            case R.id.ll_manager: //群管理
                // Opens the member picker in edit mode, passing a copy of the current member IDs
                // as gdList.
                Intent cIntent = new Intent(this, CreateDiscussionChatActivity.class);
                cIntent.putExtra("isCreate", "NO");
                ArrayList<String> gdList = new ArrayList<String>();
                gdList.addAll(tlzList);
                cIntent.putStringArrayListExtra("gdList", gdList);
                WorkerConstant.ISCREATE = false;
                startActivity(cIntent);
                break;
            default:
                break;
        }

    }

    /**
     * 删除全部成员
     */
    public void deleteAllCommom() {
        // The dialog is only constructed here; deleteNoTlz dismisses it if it is showing.
        cancelTlzDialog = new CancelTlzDialog(this);
        Log.i("mao", "size=" + tlzList.size());
        if (tlzList != null && tlzList.size() > 0) {

            // deleteNoTlz runs once currIndex reaches tlzList.size(). With 4 members including the
            // creator, the creator counts at once and the three successful removals make 4. A
            // failed removal is not counted, so in that case the quit step does not run.
            for (int i = 0; i < tlzList.size(); i++) {
                if (!creator.equals(tlzList.get(i))) {
                    RongIM.getInstance().removeMemberFromDiscussion(discussionId, tlzList.get(i), new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            currIndex++;
                            if (currIndex == tlzList.size()) {
                                Log.i("mao", "currIndex=" + currIndex);
                                deleteNoTlz();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    currIndex++;
                    if (currIndex == tlzList.size()) {
                        Log.i("mao", "currIndex=" + currIndex);
                        deleteNoTlz();
                    }
                }
            }
        }
    }

    /**
     * 最后删除群
     */
    public void deleteNoTlz() {
        // The steps are nested: quit the discussion, then remove its local conversation, and only
        // after both succeed start AsynServer and close. An error at either step does nothing.
        RongIM.getInstance().quitDiscussion(discussionId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RongIM.getInstance().removeConversation(Conversation.ConversationType.DISCUSSION, discussionId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (cancelTlzDialog != null && cancelTlzDialog.isShowing()) {
                            cancelTlzDialog.dismiss();
                        }
                        startService(new Intent(DiscussionChatSettingActivity.this, AsynServer.class));
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tb_button: //消息开关
                // When on, stores the key as its own value, which initView uses to show the switch
                // as on. When off, stores "bull" under the same key, and initView then shows the
                // switch as off.
                if (isChecked) {
                    OperationRong.setConverstionNotif(this, Conversation.ConversationType.DISCUSSION,
                            discussionId, true);
                    SharedStorage.sharedSave(discussionId + WorkerConstant.USER_ID, DiscussionChatSettingActivity.this, discussionId + WorkerConstant.USER_ID);
                    Log.e("xue", "设置消息免打扰的id为:" + discussionId + WorkerConstant.USER_ID);
                } else {
                    OperationRong.setConverstionNotif(this, Conversation.ConversationType.DISCUSSION,
                            discussionId, false);
                    SharedStorage.sharedSave("bull", DiscussionChatSettingActivity.this, discussionId + WorkerConstant.USER_ID);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化讨论组成员
     */
    public void initPeopleData() {
        // tlzNum fixes how many name responses the grid waits for.
        tlzNum = tlzList.size();
        Log.i("mao", "size=" + tlzNum);
        for (int i = 0; i < tlzList.size(); i++) {
            String path = Connector.GETUSERNAME + tlzList.get(i) + "&tk=" + tokens;
            addGroup(path);
        }
    }

    /**
     * 查询讨论组用户名字
     *
     * @param path
     */
    public void addGroup(String path) {
        Request<RongInfo> request = new JavaBeanRequest<RongInfo>(path, RongInfo.class);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<RongInfo>>() {
            @Override
            public void onNext(Response<RongInfo> rongInfoResponse) {
                RongInfo rongInfo = rongInfoResponse.get();
                // Names go into the static INFOLIST in the order the responses arrive, not in
                // tlzList order. The adapter is built only when the list size equals tlzNum, so if
                // one lookup fails, no grid is shown.
                WorkerConstant.INFOLIST.add(rongInfo.getObject().getName());
                if (WorkerConstant.INFOLIST.size() == tlzNum) {
                    discussionInfoAdapter = new DiscussionInfoAdapter(DiscussionChatSettingActivity.this, WorkerConstant.INFOLIST);
                    // 为GridView设置Adapter
                    gv_user.setAdapter(discussionInfoAdapter);
                }
            }

        });
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Closes the screen on a DiscusionServer.DIS broadcast; broadcastReceiverTwo does the same for
     * the "CloseServer" action.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    BroadcastReceiver broadcastReceiverTwo = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(broadcastReceiver);
        this.unregisterReceiver(broadcastReceiverTwo);
        // Clearing the shared lists stops the next settings screen from counting this screen's
        // names toward its tlzNum.
        WorkerConstant.IDLIST.clear();
        WorkerConstant.INFOLIST.clear();
    }

}
