/*
 * Lists the user's billing records page by page, with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped record. start holds the page number to request, beginning at 1.
 * mObject holds the value from the last good answer, and that value decides whether load-more may
 * fetch another page. onRefresh resets start and clears listdata, and onLoadmore raises start only
 * when mObject is 1. Both then call getDestoonCashList, which adds each page to listdata, the list
 * shared with the adapter.
 */
package com.example.dudumall.ui;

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
import com.example.dudumall.adapter.MyBillingStatementAdapter;
import com.example.dudumall.bean.DestoonCashListBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class NewMyBillingStatementActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private MyBillingStatementAdapter mMyBillingStatementAdapter;
    /**
     * Page number sent as the start parameter. Page 1 is the first page.
     */
    private int start = 1;
    private String mTokens;
    List<DestoonCashListBean.ListBean> listdata;
    /**
     * Set from each good answer's getObject, and load-more fetches only while it equals 1. As an
     * int it starts at 0, so a load-more before the first answer fetches nothing.
     */
    private int mObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_billing_statement);
        ButterKnife.bind(this);
        listdata = new ArrayList<>();
        mMyBillingStatementAdapter = new MyBillingStatementAdapter(R.layout.billingstatement_item, listdata);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        View emptyView = getLayoutInflater().inflate(R.layout.billingstatement_empty, null, false);
        mMyBillingStatementAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mMyBillingStatementAdapter);
        mTokens = SharedStorage.sharedRead(this, "tokens");
        getDestoonCashList();
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The loader closes whether or not a next page is fetched, so a later load-more
                // can start.
                if (mObject == 1) {
                    // For example, after page 1 with mObject 1, a load-more sets start to 2 and
                    // requests start=2. That answer is appended below page 1.
                    start++;
                    getDestoonCashList();
                }
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1, so the next load-more after this refresh asks for page 2 again.
                start = 1;
                listdata.clear();
                mMyBillingStatementAdapter.notifyDataSetChanged();
                getDestoonCashList();
                refreshlayout.finishRefresh();
            }
        });
        mMyBillingStatementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DestoonCashListBean.ListBean data = listdata.get(position);
                Intent intent = new Intent(mContext, MyMoneyDetailActivity.class);
                // Only the record's id is passed, under the key "id".
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });
    }

    private void getDestoonCashList() {
        // Captured now because start can change before the answer arrives. The answer is handled
        // by the page it was asked for, not by the current start.
        final int page = start;
        String url = Connector.my_destoon_cashList_URL + "tk=" + mTokens + "&start=" + start;
        // The token is masked so it never reaches the log
        Log.e("gu", "path:::" + Connector.my_destoon_cashList_URL + "tk=***&start=" + start);
        // Sent as POST, yet the token and the page travel in the URL query.
        Request<DestoonCashListBean> entityRequest = new JavaBeanRequest<DestoonCashListBean>(url, RequestMethod.POST, DestoonCashListBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<DestoonCashListBean>>() {
            @Override
            public void onNext(Response<DestoonCashListBean> responseData) {
                DestoonCashListBean mData = responseData.get();
                // The status is compared as the string "200". Any other value shows the server's
                // message in a toast and leaves listdata and mObject as they were.
                if (mData.getStatus().equals("200")) {
                    List<DestoonCashListBean.ListBean> list = mData.getList();
                    mObject = mData.getObject();
                    // An empty page adds nothing, so the earlier pages stay on screen. Page 1
                    // replaces the rows, so an earlier refresh still under way does not list them
                    // twice.
                    if (list != null && list.size() > 0) {
                        if (page == 1) {
                            listdata.clear();
                        }
                        listdata.addAll(list);
                        mMyBillingStatementAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(mActivity, mData.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
