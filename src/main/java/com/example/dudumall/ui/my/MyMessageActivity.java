/*
 * Lists the user's messages page by page from Connector.my_messageList_URL inside a
 * SmartRefreshLayout. Tapping a message posts it to my_noticeIsShow_URL, then opens the order list
 * or the billing screen depending on its type. Refresh clears mDatas and asks for page 1;
 * load-more asks for the next page only while the last answer's isObject() was true.
 * getmessageList() tags each request with mRequests, so answers to requests overtaken by a later
 * refresh are dropped. Accepted rows are appended to mDatas, the list the adapter was built on.
 */
package com.example.dudumall.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.my.MessageListAdapter;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.my.MessageListBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.ui.MyOrderActivity;
import com.example.dudumall.ui.NewMyBillingStatementActivity;
import com.example.dudumall.utils.SharedStorage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private int page = 1;
    private List<MessageListBean.ListBean> mDatas;
    private MessageListAdapter mMessageListAdapter;
    /**
     * Set from each accepted answer's isObject(). It starts false, so load-more does nothing until
     * the first page arrives.
     */
    private boolean mObjectlast;
    /**
     * Counts the page-1 requests, each sent for a cleared list; an answer to a request sent
     * before the latest of them is not shown.
     */
    private int mRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        mDatas = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMessageListAdapter = new MessageListAdapter(mDatas);
        mRecyclerView.setAdapter(mMessageListAdapter);
        // The adapter shows this layout while mDatas is empty.
        View emptyView = View.inflate(mContext, R.layout.message_empty, null);
        mMessageListAdapter.setEmptyView(emptyView);
        //刷新
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (mObjectlast) {
                    page++;
                    getmessageList();
                }
                // The load-more indicator is closed straight away, without waiting for the answer;
                // new rows appear later, when onNext appends them.
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first leaves the list blank until page 1 returns. The mRequests check
                // in getmessageList stops a late page-2 answer from being added to the cleared
                // list.
                mDatas.clear();
                mMessageListAdapter.notifyDataSetChanged();
                page = 1;
                getmessageList();
                refreshlayout.finishRefresh();
            }
        });
        //消息点击已读
        mMessageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is captured by the callback below, which reads its type only after the
                // mark-read request answers.
                MessageListBean.ListBean bean = (MessageListBean.ListBean) adapter.getItem(position);
                String id = bean.getId();
                String tokens = SharedStorage.sharedRead(mActivity, "tokens");
                // The real path carries the token; the log line below masks it as ***.
                String path = Connector.my_noticeIsShow_URL + "tk=" + tokens + "&id=" + id;
                Log.e("gu", "path:::" + Connector.my_noticeIsShow_URL + "tk=***&id=" + id);
                Request<BaseBean> request = new JavaBeanRequest<BaseBean>(path, RequestMethod.POST, BaseBean.class);
                RxNoHttp.request(mContext, request, new SimpleSubscriber<Response<BaseBean>>() {
                    @Override
                    public void onNext(Response<BaseBean> t) {
                        //跳转响应页面
                        String type = bean.getType();
                        // Only trade and cashinfo open a screen; any other type only marks the
                        // message.
                        if (type.equals("trade")) {
                            //交易信息--所有订单
                            startActivity(new Intent(mContext, MyOrderActivity.class));
                        } else if (type.equals("cashinfo")) {
                            //提现信息--我的账单
                            startActivity(new Intent(mActivity, NewMyBillingStatementActivity.class));
                        }


                    }
                });

            }
        });
        getmessageList();
    }

    private void getmessageList() {
        // Worked case: opening sends page 1 with mRequests 1, so sent is 1; load-more sends page 2
        // with sent still 1; a refresh then sends page 1 with mRequests 2 and sent 2. A page-2
        // answer arriving after that fails sent == mRequests and is dropped.
        final int sent = page == 1 ? ++mRequests : mRequests;
        String tokens = SharedStorage.sharedRead(this, "tokens");
        // The page goes to the server as page=N, counting from 1.
        String path = Connector.my_messageList_URL + "tk=" + tokens + "&page=" + page;
        Log.e("gu", "path:::" + Connector.my_messageList_URL + "tk=***&page=" + page);
        Request<MessageListBean> request = new JavaBeanRequest<MessageListBean>(path, MessageListBean.class);
        RxNoHttp.request(mContext, request, new SimpleSubscriber<Response<MessageListBean>>() {
            @Override
            public void onNext(Response<MessageListBean> t) {
                // An earlier request's answer would mix its rows into the cleared list.
                if (sent != mRequests) {
                    return;
                }
                MessageListBean bean = t.get();
                List<MessageListBean.ListBean> list = bean.getList();
                mObjectlast = bean.isObject();
                // A null or empty list adds nothing, but isObject() has already been stored above,
                // so even an empty page updates whether load-more may fetch again.
                if (list != null && list.size() > 0) {
                    mDatas.addAll(list);
                    mMessageListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Bound to the back image; closes the screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
