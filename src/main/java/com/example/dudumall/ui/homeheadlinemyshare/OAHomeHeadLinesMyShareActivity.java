/*
 * Lists the user's shared headline items in a RecyclerView with pull-to-refresh and load-more
 * paging, and opens OAHomeHeadLinesDetailActivity with the tapped item's id. getmyShareNet
 * requests the page held in the page field using the stored token. Its response replaces the data
 * when that page is 1 and appends otherwise, then refreshes the adapter. The response's object
 * flag, kept in mIsobject, decides whether load-more asks for another page. mMyShareData is the
 * list the adapter was built on, so it is changed in place and never reassigned.
 */
package com.example.dudumall.ui.homeheadlinemyshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.dudumall.adapter.homeheadlines.OAHomeHeadLinesMyShareAdapter;
import com.example.dudumall.bean.homeheadlines.OAHomeHeadLinesMyShareBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SharedStorage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息（我的分享）
 */

public class OAHomeHeadLinesMyShareActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * A 1-based page number, sent to the server as start.
     */
    private int page = 1;
    /**
     * Set from the last response's isObject(); load-more requests a further page only while this
     * is true.
     */
    private boolean mIsobject;
    private OAHomeHeadLinesMyShareAdapter mOaHomeHeadLinesMyShareAdapter;
    private List<OAHomeHeadLinesMyShareBean.ListBean> mMyShareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oahome_head_lines_my_share);
        ButterKnife.bind(this);
        getmyShareNet();

        mMyShareData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mOaHomeHeadLinesMyShareAdapter = new OAHomeHeadLinesMyShareAdapter(mMyShareData);
        mRecyclerView.setAdapter(mOaHomeHeadLinesMyShareAdapter);

        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                if (mIsobject) {
                    // The page is incremented before the request, e.g. page 1 becomes 2 and the
                    // URL carries start=2.
                    page++;
                    getmyShareNet();
                }
                // The load-more indicator is stopped at once, not when the response arrives.
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // The rows are cleared and redrawn immediately; the page-1 response clears them
                // again before adding its items.
                mMyShareData.clear();
                mOaHomeHeadLinesMyShareAdapter.notifyDataSetChanged();
                getmyShareNet();
                refreshlayout.finishRefresh();
            }
        });
        mOaHomeHeadLinesMyShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id is sent as the "id" extra that the detail screen reads.
                OAHomeHeadLinesMyShareBean.ListBean listBean = (OAHomeHeadLinesMyShareBean.ListBean) adapter.getItem(position);
                String id = listBean.getId();
                Intent intent = new Intent(mContext, OAHomeHeadLinesDetailActivity.class);
                //告诉Intent对象所需要打开的接收Activity所需要的参数
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    private void getmyShareNet() {
        String tokens = SharedStorage.sharedRead(this, "tokens");
        String path = Connector.my_oahomeheadlines_myShare_URL + "tk=" + tokens + "&start=" + page;
        Request<OAHomeHeadLinesMyShareBean> entityRequest = new JavaBeanRequest<OAHomeHeadLinesMyShareBean>(path, OAHomeHeadLinesMyShareBean.class);
        // Captures the page being requested, so the callback checks that value even if page
        // changes before the response returns.
        final int start = page;

        RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<OAHomeHeadLinesMyShareBean>>() {

            @Override
            public void onNext(Response<OAHomeHeadLinesMyShareBean> myShareBean) {

                OAHomeHeadLinesMyShareBean mySharebean = myShareBean.get();

                mIsobject = mySharebean.isObject();
                // A null list leaves the displayed data untouched, but mIsobject has already been
                // updated above.
                if (mySharebean.getList() != null) {
                    List<OAHomeHeadLinesMyShareBean.ListBean> list = mySharebean.getList();
                    //保存数据
                    if (start == 1) {
                        mMyShareData.clear();
                    }
                    mMyShareData.addAll(list);
                    //刷新更新
                    mOaHomeHeadLinesMyShareAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
