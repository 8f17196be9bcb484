/*
 * Lists the user's partners from the server page by page, filtered by the name in etName. The
 * first load, pull-to-refresh on each resume and the Enter key all reset page to 1 and clear the
 * shared list before they request. Load-more moves to the next page only while mHasNextPage is
 * set. getMyPartnerNet appends each accepted answer to the list the adapter shows. Tapping a row
 * opens MyPartnerTradeActivity for that partner, and invite_partner opens MyInvitePartnerActivity.
 */
package com.example.dudumall.ui.mypartenr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.MyPartenrListAdapter;
import com.example.dudumall.bean.mypartner.MyPartnerListBean;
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

public class MyPartenrHomeActivity extends BaseActivity implements View.OnKeyListener{

    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.invite_partner)
    TextView mInvitePartner;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Read once in onCreate and sent as tk on every list request.
     */
    private String mTokens;
    /**
     * Starts false, so a load-more before the first answer arrives does not change the page.
     */
    private boolean mHasNextPage;
    /**
     * This list is also the adapter's list: clearing or adding must be followed by
     * notifyDataSetChanged so the view matches it.
     */
    private List<MyPartnerListBean.ListBean> mMyPartenrListData;
    private MyPartenrListAdapter mMyPartenrListAdapter;
    /**
     * Pages start at 1; page 1 also marks a fresh search in getMyPartnerNet.
     */
    private int page = 1;
    /**
     * Counts the page-1 requests, each sent for a cleared list; an answer to a request sent
     * before the latest of them is not shown.
     */
    private int mRequests;
    InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_partenr_home);
        ButterKnife.bind(this);
        mTokens = SharedStorage.sharedRead(this, "tokens");
        mMyPartenrListData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMyPartenrListAdapter = new MyPartenrListAdapter(mMyPartenrListData);
        mRecyclerView.setAdapter(mMyPartenrListAdapter);

        // An Enter key press in the name field starts a new search through onKey.
        etName.setOnKeyListener(this);

        // The adapter shows this view while the list has no rows.
        View emptyview = View.inflate(mContext, R.layout.billingstatement_empty, null);
        mMyPartenrListAdapter.setEmptyView(emptyview);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances only while the last response's isObject flag said that
                // another page exists.
                if (mHasNextPage) {
                    page++;
                    getMyPartnerNet(etName.getText().toString().trim());
                }
                // Loading is marked finished at once, before the request answers.
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page must be 1 before the request so getMyPartnerNet counts it as a fresh search
                // and drops answers to older ones.
                page = 1;
                mMyPartenrListData.clear();
                mMyPartenrListAdapter.notifyDataSetChanged();
                getMyPartnerNet(etName.getText().toString());
                refreshlayout.finishRefresh();
            }
        });
        mMyPartenrListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // putExtra accepts the item only because ListBean is Serializable or Parcelable.
                MyPartnerListBean.ListBean item = (MyPartnerListBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(mContext, MyPartnerTradeActivity.class);
                intent.putExtra("itembean",item);
                startActivity(intent);
            }
        });
       // Initial load with an empty name; autoRefresh in onResume then clears the list and
       // requests page 1 again, and only that answer is shown.
       getMyPartnerNet("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads page 1 with the current
        // name.
        mSmartRefreshLayout.autoRefresh();
    }

    private void getMyPartnerNet(String name) {
        // Example: the load in onCreate sets mRequests to 1, and autoRefresh then sets it to 2. An
        // answer carrying 1 is dropped, while a later page-2 request reuses 2 and is kept.
        final int sent = page == 1 ? ++mRequests : mRequests;
        // name is appended encoded; an empty name sends "name=" with no value.
        String path = Connector.my_myPartner_URL + "tk=" + mTokens + "&page=" + page+"&name="+Uri.encode(name);
        // The logged path leaves out the token and shows the name unencoded.
        Log.e("gu", "path:::" + Connector.my_myPartner_URL + "page=" + page + "&name=" + name);
        Request<MyPartnerListBean> entityRequest = new
                JavaBeanRequest<MyPartnerListBean>(path, MyPartnerListBean.class);
        RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<MyPartnerListBean>>() {
            @Override
            public void onNext(Response<MyPartnerListBean> entityResponse) {
                // An earlier request's answer would mix its rows into the cleared list.
                if (sent != mRequests) {
                    return;
                }
                MyPartnerListBean myPartnerListBean = entityResponse.get();
                List<MyPartnerListBean.ListBean> list = myPartnerListBean.getList();
                // A null or empty list adds no rows, but mHasNextPage is still taken from the
                // answer.
                if (list != null && list.size() > 0) {
                    mMyPartenrListData.addAll(list);
                    mMyPartenrListAdapter.notifyDataSetChanged();
                }
                mHasNextPage = myPartnerListBean.isObject();
            }
        }, false);
    }

    @OnClick({R.id.back_iv, R.id.invite_partner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.invite_partner:
                startActivity(new Intent(mContext, MyInvitePartnerActivity.class));
                break;
        }
    }

    /**
     * On Enter key down, hides the keyboard and starts a new page-1 search with the trimmed name.
     * It returns false, so the EditText still receives the key.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //点击回车键时
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) etName.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Same reset as onRefresh, so this request becomes the latest page-1 one and stale
            // answers are ignored.
            page = 1;
            mMyPartenrListData.clear();
            mMyPartenrListAdapter.notifyDataSetChanged();
            getMyPartnerNet(etName.getText().toString().trim());
        }
        return false;
    }
}
