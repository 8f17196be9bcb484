/*
 * Shows a paged list from Connector.myGrouping in an XRecyclerView, with pull-to-refresh and
 * load-more. The LoadingListener sets isRefresh and page, then getData() requests that page with
 * the stored token. onNext replaces allList on a refresh or extends it otherwise, hands the whole
 * list to the adapter and stops both loading indicators. The isCharge flag from the intent is
 * passed to the adapter, and the back image finishes the activity.
 */
package com.example.dudumall.ui.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.my.MyGoupingAdapter;
import com.example.dudumall.bean.my.MyGroupingBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SharedStorage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MyGroupingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.xrl_my_grouping)
    XRecyclerView xrlMyGrouping;
    /**
     * True only while a pull-to-refresh answer is awaited. It starts false, so the first page
     * requested from initView is appended to the empty list.
     */
    private boolean isRefresh = false;
    private String tokens;
    /**
     * Sent to the server as start=, counting from 1. It is reset to 1 on refresh and raised by one
     * per load-more; for example, two load-mores after opening send start=2 and then start=3.
     */
    private int page = 1;

    private List<MyGroupingBean.ListBean> allList = new ArrayList<>();
    private MyGoupingAdapter myGoupingAdapter;
    private boolean isCharge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouping);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tokens = SharedStorage.sharedRead(MyGroupingActivity.this, "tokens");
        getData();
        isCharge = getIntent().getBooleanExtra("isCharge", false);
        myGoupingAdapter = new MyGoupingAdapter(MyGroupingActivity.this,isCharge);
        xrlMyGrouping.setLayoutManager(new LinearLayoutManager(MyGroupingActivity.this));
        xrlMyGrouping.setAdapter(myGoupingAdapter);
        xrlMyGrouping.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                page = page + 1;
                getData();
            }
        });
    }

    private void getData() {
        // The token goes straight into the query string, so the path becomes myGrouping +
        // tk=...&start=N; Connector.myGrouping is expected to end where a parameter can begin.
        String path = Connector.myGrouping + "tk=" + tokens + "&start=" + page;
        Request<MyGroupingBean> request = new JavaBeanRequest<MyGroupingBean>(path, RequestMethod.GET, MyGroupingBean.class);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<MyGroupingBean>>() {
            @Override
            public void onNext(Response<MyGroupingBean> t) {
                if (isRefresh) {
                    allList.clear();
                }
                // The page's rows are appended; a false isObject() (no page follows) turns
                // load-more off, a true one keeps it on.
                allList.addAll(t.get().getList());
                if (t.get().isObject())
                {
                    xrlMyGrouping.setLoadingMoreEnabled(true);
                }else
                {
                    xrlMyGrouping.setLoadingMoreEnabled(false);
                }

                // The adapter always receives the same list object, which holds every row loaded
                // so far.
                myGoupingAdapter.setData(allList);
                // Both indicators are stopped because the callback does not record which gesture
                // sent the request.
                xrlMyGrouping.refreshComplete();
                xrlMyGrouping.loadMoreComplete();
            }

            @Override
            public void onError(Throwable e) {
                // allList is left as it was; only the indicators are stopped, so another pull or
                // load-more can start.
                super.onError(e);
                xrlMyGrouping.refreshComplete();
                xrlMyGrouping.loadMoreComplete();
            }
        });
    }

    /**
     * Bound to iv_back; closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
