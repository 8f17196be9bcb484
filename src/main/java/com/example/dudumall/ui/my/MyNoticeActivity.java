/*
 * Shows the user's notices page by page from Connector.my_MyNotice_URL in a SmartRefreshLayout.
 * Tapping a notice posts it to my_noticeIsShow_URL and, when that request answers, opens
 * MyNoticeDetailActivity with the notice id. Refresh resets page to 1 and empties mMyNoticeData
 * before fetching; load-more asks for the next page only when the previous answer's isObject() was
 * true. getMyNoticeNet() stamps each request with mRequests, so an answer overtaken by a newer
 * refresh is ignored. Accepted rows go into mMyNoticeData, the list the adapter wraps.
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
import com.example.dudumall.adapter.my.MyNoticeAdapter;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.my.MyNoticeBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SharedStorage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MyNoticeActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private int page = 1;
    private List<MyNoticeBean.ListBean> mMyNoticeData;
    private MyNoticeAdapter mMyNoticeAdapter;
    /**
     * Holds the latest accepted isObject(). It starts false, so load-more does nothing before the
     * first answer.
     */
    private boolean mLastobject;
    /**
     * Counts the page-1 requests, each sent for a cleared list; an answer to a request sent
     * before the latest of them is not shown.
     */
    private int mRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);
        ButterKnife.bind(this);
        mMyNoticeData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built on mMyNoticeData itself, so later addAll calls only need
        // notifyDataSetChanged.
        mMyNoticeAdapter = new MyNoticeAdapter(mMyNoticeData);
        mRecyclerView.setAdapter(mMyNoticeAdapter);
        //刷新
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // When the flag is false, the page number stays as it is and only the indicator is
                // closed.
                if (mLastobject) {
                    page++;
                    getMyNoticeNet();
                }
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mMyNoticeData.clear();
                mMyNoticeAdapter.notifyDataSetChanged();
                getMyNoticeNet();
                // finishRefresh runs right after the request is sent, not when the answer arrives;
                // the list stays empty until onNext appends page 1.
                refreshlayout.finishRefresh();
            }
        });
        //公告点击已读
        mMyNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyNoticeBean.ListBean bean = (MyNoticeBean.ListBean) adapter.getItem(position);
                String id = bean.getId();
                String tokens = SharedStorage.sharedRead(mActivity, "tokens");
                String path = Connector.my_noticeIsShow_URL + "tk=" + tokens + "&id=" + id;
                Log.e("gu", "path:::" + Connector.my_noticeIsShow_URL + "tk=***&id=" + id);
                Request<BaseBean> request = new JavaBeanRequest<BaseBean>(path, RequestMethod.POST, BaseBean.class);
                RxNoHttp.request(mContext, request, new SimpleSubscriber<Response<BaseBean>>() {
                    @Override
                    public void onNext(Response<BaseBean> t) {
                        //跳转详情页
                        Intent intent = new Intent(mContext, MyNoticeDetailActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);

                    }
                });

            }
        });

        getMyNoticeNet();
    }

    /**
     * onResume adds nothing to the base behaviour, so the list is not reloaded when the user
     * returns from the detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getMyNoticeNet() {
        // Example: the first load sets mRequests to 1; two load-mores send pages 2 and 3, both
        // tagged 1; a refresh tags page 1 with 2, so late answers for pages 2 or 3 are discarded.
        final int sent = page == 1 ? ++mRequests : mRequests;
        String tokens = SharedStorage.sharedRead(this, "tokens");
        String path = Connector.my_MyNotice_URL + "tk=" + tokens + "&page=" + page;
        Log.e("gu", "path:::" + Connector.my_MyNotice_URL + "tk=***&page=" + page);
        Request<MyNoticeBean> request = new JavaBeanRequest<MyNoticeBean>(path, MyNoticeBean.class);
        RxNoHttp.request(mContext, request, new SimpleSubscriber<Response<MyNoticeBean>>() {
            @Override
            public void onNext(Response<MyNoticeBean> t) {
                // An earlier request's answer would mix its rows into the cleared list.
                if (sent != mRequests) {
                    return;
                }
                MyNoticeBean bean = t.get();
                List<MyNoticeBean.ListBean> list = bean.getList();
                // This is stored before the emptiness check, so a page with no rows still decides
                // whether load-more may fetch again.
                mLastobject = bean.isObject();
                if (list != null && list.size() > 0) {
                    mMyNoticeData.addAll(list);
                    mMyNoticeAdapter.notifyDataSetChanged();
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
