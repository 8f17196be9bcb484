/*
 * Lets the user choose members for a RongIM discussion chat, either to create a new discussion or
 * to change the members of an existing one. getData loads users from the server into
 * PExpandbleAdapter, which reports its selected and unselected users through setOnInputTluListener
 * and setOnPassTluListener into dgyesList and dgnoList. In create mode the create button only
 * opens SetGroupNameDialog, and the discussion itself is created when a broadcast with action
 * AsynServer.ASYN arrives. In edit mode ("NO") deleteTlzCommon compares the selections with the
 * current members from gdList. It removes dropped members first, then addTlzCommon adds new ones
 * and starts CloseServer. Shared state lives in WorkerConstant statics (IDLIST, DISCUSSIONNAME,
 * DISCUSSIONID, ISMANAGER).
 */
package com.example.dudumall.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.PExpandbleAdapter;
import com.example.dudumall.bean.DatdaMap;
import com.example.dudumall.bean.IMListBean;
import com.example.dudumall.bean.IMMap;
import com.example.dudumall.bean.MapList;
import com.example.dudumall.bean.TlzUserBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.dialog.SetGroupNameDialog;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.AsynServer;
import com.example.dudumall.utils.CloseServer;
import com.example.dudumall.utils.SharedStorage;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CreateDiscussionChatActivity extends Activity implements View.OnClickListener, PExpandbleAdapter.InputTluListener {
    private ImageView iv_cback;
    private ExpandableListView ev_createlist;
    private PExpandbleAdapter expandbleAdapter;
    private String tokens;

    private List<MapList> mapList = new ArrayList<MapList>();
    private TextView tv_create;
    private IntentFilter intentFilter;
    private String isCreate;
    /**
     * User IDs currently selected in the adapter, without duplicates; the whole list is replaced
     * on each adapter callback.
     */
    private List<String> dgyesList = new ArrayList<>();
    /**
     * User IDs currently unselected in the adapter, without duplicates; it is replaced the same
     * way and trimmed by deleteTlzCommon.
     */
    private List<String> dgnoList = new ArrayList<>();

    /**
     * Members of the discussion being edited, taken from the intent; it stays empty in create
     * mode.
     */
    private List<String> currGdList = new ArrayList<>();

    /**
     * Diff lists built by deleteTlzCommon: members to remove and users to add. onClick clears both
     * before each run.
     */
    private List<String> cancelList = new ArrayList<>();
    private List<String> addList = new ArrayList<>();
    /**
     * Number of removal callbacks received so far in the current deleteTlzCommon run.
     */
    private int cancelindex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creatediscussionchat);
        tokens = SharedStorage.sharedRead(this, "tokens");
        initView();
        getData();
    }


    //初始化控件
    public void initView() {
        iv_cback = (ImageView) findViewById(R.id.iv_cback);
        ev_createlist = (ExpandableListView) findViewById(R.id.el_createlist);
        tv_create = (TextView) findViewById(R.id.tv_create);
        intentFilter = new IntentFilter(AsynServer.ASYN);
        // The receiver stays registered for the whole life of the activity and is unregistered in
        // onDestroy.
        this.registerReceiver(broadcastReceiver, intentFilter);
        Intent mIntent = getIntent();
        isCreate = mIntent.getStringExtra("isCreate");
        // isCreate is compared directly, so the launching intent must supply it: "NO" means edit,
        // and onClick checks for "isCreate" for create mode.
        if (isCreate.equals("NO")) {
            currGdList = mIntent.getStringArrayListExtra("gdList");
            // The shared WorkerConstant.IDLIST is replaced with this discussion's current members,
            // so it no longer holds a previous screen's IDs.
            WorkerConstant.IDLIST.clear();
            WorkerConstant.IDLIST.addAll(currGdList);
        }
        iv_cback.setOnClickListener(this);
        tv_create.setOnClickListener(this);
    }

    /**
     * Creates the discussion from a snapshot of dgyesList taken when the broadcast arrives, using
     * WorkerConstant.DISCUSSIONNAME as its name.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 创建讨论组获取ID
            List<String> userStrID = new ArrayList<String>();
            for (int i = 0; i < dgyesList.size(); i++) {
                userStrID.add(dgyesList.get(i));
            }

            RongIM.getInstance().createDiscussion(WorkerConstant.DISCUSSIONNAME, userStrID, new RongIMClient.CreateDiscussionCallback() {
                @Override
                public void onSuccess(String s) {

                    // On success, opens the chat for the new discussion ID s. The name is cleared
                    // only after this call has used it.
                    RongIM.getInstance().startDiscussionChat(CreateDiscussionChatActivity.this, s, WorkerConstant.DISCUSSIONNAME);
                    finish();
                    WorkerConstant.ISMANAGER = true;
                    WorkerConstant.DISCUSSIONNAME = null;
                    // Stores the "isCrete" flag that DiscussionChatSettingActivity reads to decide
                    // whether its management controls are shown.
                    SharedStorage.sharedSave("isCrete", CreateDiscussionChatActivity.this, "isCrete");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

        }
    };

    //获取数据
    public void getData() {
        // The request URL is the IMLIST endpoint with the stored token added as the tk parameter.
        final String path = Connector.IMLIST + "&tk=" + tokens;
        Request<IMListBean> request = new JavaBeanRequest<IMListBean>(path, IMListBean.class);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<IMListBean>>() {

            @Override
            public void onNext(Response<IMListBean> imListEntityResponse) {
                IMListBean list = imListEntityResponse.get();
                // The list is built only when the response status equals WorkerConstant.ISSUCCEED;
                // any other status leaves the screen empty.
                if (list.getStatus().equals(WorkerConstant.ISSUCCEED)) {
                    // Puts a synthetic group named "ox11", holding the flat user list, in front of
                    // the server's xjbm groups. For example, 3 server groups give the adapter 4
                    // groups, with the flat list at index 0.
                    IMMap mapTop = new IMMap();
                    DatdaMap datdaMap = new DatdaMap();
                    datdaMap.setOgList(list.getList());
                    MapList mapListTwo = new MapList();
                    mapListTwo.setDatdaMap(datdaMap);
                    mapListTwo.setName("ox11");
                    List<MapList> xjbm=new ArrayList<MapList>();
                            xjbm.add(mapListTwo);
                    IMMap map = imListEntityResponse.get().getMap();
                    // mapList keeps only the server's groups, without the synthetic first group.
                    mapList = map.getXjbm();
                    xjbm.addAll(mapList);
                    mapTop.setXjbm(xjbm);
                    expandbleAdapter = new PExpandbleAdapter(CreateDiscussionChatActivity.this, mapTop, true);
                    ev_createlist.setAdapter(expandbleAdapter);
                    ev_createlist.setGroupIndicator(null);
                    // Group 0 starts expanded.
                    ev_createlist.expandGroup(0);
                    // The selection listener is attached only after the adapter exists, so
                    // dgyesList and dgnoList stay empty until the data has loaded.
                    expandbleAdapter.setInputTluListener(CreateDiscussionChatActivity.this);
                }
            }
        });
    }


    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cback:
                this.finish();
                break;
            case R.id.tv_create:
                // In create mode this branch only shows the name dialog; members are read later
                // from dgyesList, when the AsynServer.ASYN broadcast is received.
                if (isCreate.equals("isCreate")) {
                    SetGroupNameDialog setGroupNameDialog = new SetGroupNameDialog(this, false);
                    setGroupNameDialog.show();
                    List<String> userStrID = new ArrayList<String>();
                    for (int i = 0; i < dgyesList.size(); i++) {
                        userStrID.add(dgyesList.get(i));
                    }
                } else {
                    // Clearing both lists first keeps repeated taps from piling up diffs from
                    // earlier runs.
                    cancelList.clear();
                    addList.clear();
                    deleteTlzCommon();
                }
                break;
            default:
                break;
        }
    }

    //组打开时，只打开一个组
    public void onGroupExpand(int groupPosition) {
        // Collapses every group except the one just expanded and group 0, which stays open. The
        // loop bound is mapList.size(), the server's group count.
        for (int i = 0; i < mapList.size(); i++) {
            if (i != groupPosition) {
                if (i != 0) {
                    ev_createlist.collapseGroup(i);
                }
            }
        }

    }

    //点击第一个组时拦截，不收起
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning true consumes the click on group 0, so it cannot be collapsed; other groups
        // keep the default expand and collapse toggle.
        boolean flag = false;
        if (groupPosition == 0) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 移除成员
     */
    public void deleteTlzCommon() {
        // Removes from dgnoList every ID that also appears in dgyesList, so a user reported as
        // both selected and unselected counts as selected. The i-- after a removal revisits the
        // element that shifted into slot i. For example, with no=[a,b,c] and yes=[b], b is removed
        // and c is still checked.
        for (int i = 0; i < dgnoList.size(); i++) {
            boolean xtFlag = false;
            for (int j = 0; j < dgyesList.size(); j++) {
                if (dgnoList.get(i).equals(dgyesList.get(j))) {
                    xtFlag = true;
                }
            }
            if (xtFlag) {
                dgnoList.remove(i);
                i--;
            }
        }

        // cancelList gets each unselected user who is a current member. With current=[a,b],
        // yes=[b,c] and no=[a,d], cancelList becomes [a].
        for (int i = 0; i < dgnoList.size(); i++) {
            boolean cancelFlag = false;
            for (int j = 0; j < currGdList.size(); j++) {
                if (dgnoList.get(i).equals(currGdList.get(j))) {
                    cancelFlag = true;
                }
            }
            if (cancelFlag) {
                cancelList.add(dgnoList.get(i));
            }
        }

        // addList gets each selected user who is not yet a member; in the same example, addList
        // becomes [c].
        for (int i = 0; i < dgyesList.size(); i++) {
            boolean addFlag = false;
            for (int j = 0; j < currGdList.size(); j++) {
                if (dgyesList.get(i).equals(currGdList.get(j))) {
                    addFlag = true;
                }
            }
            if (!addFlag) {
                addList.add(dgyesList.get(i));
            }
        }

        // With nothing to remove, the method goes straight to the additions.
        if (cancelList.size() == 0) {
            addTlzCommon();
        }

        // cancelindex counts the removal callbacks, on success or error; the last one to arrive
        // moves on to the additions.
        cancelindex = 0;
        for (int i = 0; i < cancelList.size(); i++) {
            RongIM.getInstance().removeMemberFromDiscussion(WorkerConstant.DISCUSSIONID, cancelList.get(i), new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    // The pre-increment counts success and error callbacks alike. With 3 removals,
                    // whichever callback arrives third starts addTlzCommon, whatever the order.
                    if (++cancelindex == cancelList.size()) {
                        addTlzCommon();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (++cancelindex == cancelList.size()) {
                        addTlzCommon();
                    }
                }
            });
        }

    }

    /**
     * 添加成员
     */
    public void addTlzCommon() {
        // All new members are added in one call. Success, error and an empty addList all end the
        // same way: the screen closes and CloseServer is started.
        if (addList.size() > 0) {
            RongIM.getInstance().addMemberToDiscussion(WorkerConstant.DISCUSSIONID, addList, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    finish();
                    startService(new Intent(CreateDiscussionChatActivity.this, CloseServer.class));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    finish();
                    startService(new Intent(CreateDiscussionChatActivity.this, CloseServer.class));
                }
            });
        } else {
            finish();
            startService(new Intent(CreateDiscussionChatActivity.this, CloseServer.class));
        }
    }

    /**
     * 讨论组选中成员
     *
     * @param tubList
     */
    @Override
    public void setOnInputTluListener(List<TlzUserBean> tubList) {
        dgyesList.clear();
        // The HashSet removes duplicate user IDs, so dgyesList follows the set's iteration order,
        // not the adapter's order.
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < tubList.size(); i++) {
            set.add(tubList.get(i).getUserId());
        }

        //遍历set并取出
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            dgyesList.add(String.valueOf(iterator.next()));
        }
        Log.i("mao", "yes=" + dgyesList);
    }

    /**
     * 讨论组未选中的成员
     *
     * @param tubList
     */
    @Override
    public void setOnPassTluListener(List<TlzUserBean> tubList) {
        dgnoList.clear();
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < tubList.size(); i++) {
            set.add(tubList.get(i).getUserId());
        }
        //遍历set并取出
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            dgnoList.add(String.valueOf(iterator.next()));
        }
        Log.i("mao", "no=" + dgnoList);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Matches the registerReceiver call in initView.
        this.unregisterReceiver(broadcastReceiver);
    }
}
