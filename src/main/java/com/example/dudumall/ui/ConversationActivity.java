package com.example.dudumall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.RongInfo;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.utils.AsynServer;
import com.example.dudumall.utils.ImmUtils;
import com.example.dudumall.utils.SharedStorage;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 融云聊天界面
 */
public class ConversationActivity extends FragmentActivity implements View.OnClickListener{
    private String mTargetId,tokens;//目标id，即要聊天对象的id
    private String mTitle;
    private ImageView iv_listback;
    private Conversation.ConversationType mConversationType;
    private TextView tv_title, tv_infomanager;//讨论组名称
    private String DiscussionId;//讨论组ID
    private String creator;//创建者
    /**
     * Filled only by the getDiscussion callback and empty until it arrives. It is cleared before
     * refilling, so a repeated callback does not duplicate members.
     */
    private ArrayList<String> tlzList = new ArrayList<String>();//讨论组成员
    private IntentFilter intentFilter,acIntentFilter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        ImmUtils.setStatusBar(this,true,false);
        // The activity requires a data URI in its intent, because getData() is dereferenced here
        // with no null check.
        DiscussionId = getIntent().getData().getQueryParameter("targetId");
        tokens = SharedStorage.sharedRead(this,"tokens");
        intentFilter = new IntentFilter(AsynServer.ASYN);
        // Each registration here must be matched by the unregisterReceiver calls in onDestroy.
        registerReceiver(broadcastReceiver,intentFilter);
        initView();
        acIntentFilter = new IntentFilter("CloseServer");
        registerReceiver(broadcastReceiverTwo,acIntentFilter);
    }
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_infomanager = findViewById(R.id.tv_infomanager);
        iv_listback = findViewById(R.id.iv_listback);
        tv_infomanager.setOnClickListener(this);
        iv_listback.setOnClickListener(this);
        // The call is asynchronous, so creator and tlzList may still be unset when the settings
        // button is tapped.
        setmTargetIdGroupName();
        getIntentDate(getIntent());
    }

    /**
     * 从Intent中获取会话所需的参数并加载会话页面
     */
    private void getIntentDate(Intent intent) {
        // Reads the same query parameter as DiscussionId.
        mTargetId = intent.getData().getQueryParameter("targetId");
        mTitle = intent.getData().getQueryParameter("title");
        // Static fields, so the values outlive this activity instance.
        WorkerConstant.DISCUSSIONID = mTargetId;
        WorkerConstant.DISCUSSIONNAME = mTitle;
        //获得当前会话类型
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
        // The settings button is shown only when the type's numeric value is 2. All other types
        // hide it.
        if(mConversationType.getValue()==2){
            tv_infomanager.setVisibility(View.VISIBLE);
        }else{
            tv_infomanager.setVisibility(View.GONE);
        }
        enterFragment(mConversationType, mTargetId);
        // Prefixing with "" turns a null title into the text "null".
        tv_title.setText("" + mTitle);
    }

    /**
     * 加载会话页面 ConversationFragment
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        // The fragment comes from the layout rather than being created here, and it is cast
        // directly to ConversationFragment.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
    }

    /**
     * 获取讨论组创建者和讨论组成员
     */
    public void setmTargetIdGroupName() {
        // The result arrives later. onError leaves creator and tlzList unchanged.
        RongIM.getInstance().getDiscussion(DiscussionId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                creator = discussion.getCreatorId();
                tlzList.clear();
                tlzList.addAll(discussion.getMemberIdList());
                Log.i("mao","tlz_size="+ discussion.getMemberIdList().size());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 获取讨论组的信息列表
     */
    public void addGroup(String path) {
        Request<RongInfo> request = new JavaBeanRequest<>(path, RongInfo.class);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<RongInfo>>() {
            @Override
            public void onNext(Response<RongInfo> objectResponse) {
                RongInfo rongInfo = objectResponse.get();
                // Each response appends one name to the static INFOLIST, which is cleared only
                // when the back button is tapped.
                WorkerConstant.INFOLIST.add(rongInfo.getObject().getName());
            }
        });
    }

    /**
     * 设置 按钮的click事件
     * 启动群设置
     */
    public void enterSettingActivity() {
        // Public service types open the profile screen. Every other type needs a non-empty target
        // id before the settings screen opens.
        if (mConversationType == Conversation.ConversationType.PUBLIC_SERVICE || mConversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            RongIM.getInstance().startPublicServiceProfile(this, mConversationType, mTargetId);
        } else {
            if(TextUtils.isEmpty(mTargetId)){
                Toast.makeText(ConversationActivity.this, "讨论组尚未创建成功", Toast.LENGTH_SHORT).show();
            }else{
                Intent mIntent = new Intent(ConversationActivity.this, DiscussionChatSettingActivity.class);
                mIntent.putExtra("DiscussionId",DiscussionId);
                mIntent.putExtra("mTitle",mTitle);
                mIntent.putExtra("creatorId",creator);
                mIntent.putStringArrayListExtra("tlzList",tlzList);
                startActivity(mIntent);
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_listback:
                finish();
                // finish() does not stop this method, so the clear still runs after it.
                WorkerConstant.INFOLIST.clear();
                break;
            case R.id.tv_infomanager:
                enterSettingActivity();
                break;
        }
    }
    /**
     * Listens for the AsynServer.ASYN action and closes the screen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Listens for the "CloseServer" action and closes the screen the same way.
     */
    BroadcastReceiver broadcastReceiverTwo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate. Unregistering them here keeps a receiver
        // from holding the destroyed activity.
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiverTwo);
    }
}
