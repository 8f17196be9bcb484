/*
 * Lists the user's shares in a paged XRecyclerView. getData requests one page from
 * Connector.goodsMyShare with the stored token. Each response appends that page to listAll and
 * hands the whole list to the adapter. Pull-to-refresh starts again from page 1 and clears listAll
 * once the answer arrives. Load-more asks for the next page only while the last response's
 * isObject flag was true, and page, isRefresh and isLoadMore are shared between the loading
 * listener and the response handler.
 */
package com.example.dudumall.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.ShareListAdapter;
import com.example.dudumall.bean.ShareListBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.RecycleViewDivider;
import com.example.dudumall.utils.SharedStorage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ShareListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xrl_my_share)
    XRecyclerView xrlMyShare;
    private ShareListAdapter shareListAdapter;
    private List<ShareListBean.ListBean> list;
    /**
     * Holds every page loaded since the last refresh; the adapter is given this same list after
     * each response.
     */
    private List<ShareListBean.ListBean> listAll = new ArrayList<>();
    private int page = 1;
    /**
     * False until a response sets it, so a load-more before the first page arrives only stops the
     * footer.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private String tokens;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        // The token must be read before initView, whose first getData call puts it into the URL.
        tokens = SharedStorage.sharedRead(this, "tokens");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        shareListAdapter = new ShareListAdapter(this);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 5, Color.parseColor("#F2F2F2"));
        xrlMyShare.addItemDecoration(recycleViewDivider);
        xrlMyShare.setLayoutManager(new LinearLayoutManager(this));
        xrlMyShare.setAdapter(shareListAdapter);
        getData(1);
        xrlMyShare.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                getData(1);
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // After page 1 answers with isObject true, load-more fetches page 2; if page 2
                // answers false, the next load-more only ends the loading footer.
                if (isLoadMore) {
                    page++;
                    getData(page);
                } else {
                    xrlMyShare.loadMoreComplete();
                }
            }
        });
    }

    private void getData(int page) {
        // The token follows goodsMyShare directly and the page goes in start, so page 2 ends the
        // URL with "&start=2".
        String path = Connector.goodsMyShare + tokens + "&start=" + page;
        Request<ShareListBean> entityRequest = new JavaBeanRequest<ShareListBean>(path, RequestMethod.GET, ShareListBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<ShareListBean>>() {
            @Override
            public void onNext(Response<ShareListBean> entityResponse) {
                xrlMyShare.refreshComplete();
                xrlMyShare.loadMoreComplete();
                // Clearing here rather than in onRefresh keeps the old rows on screen until the
                // refreshed page has arrived.
                if (isRefresh) {
                    listAll.clear();
                }
                list = entityResponse.get().getList();
                isLoadMore = entityResponse.get().isObject();
                listAll.addAll(list);
                shareListAdapter.setData(listAll);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
