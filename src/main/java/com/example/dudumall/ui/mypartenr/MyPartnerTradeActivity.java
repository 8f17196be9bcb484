/*
 * Shows one partner's details, taken from the launching intent, along with two server-backed lists
 * for that partner: orders with type 0 and customers with type 1. Only one list is visible at a
 * time. Both lists come from the same endpoint and differ by the type parameter and the response
 * class; each answer's rows are appended to its adapter's backing list. The tab buttons, Enter in
 * the search field and pull-to-refresh all reset the shared page to 1, clear the shown list and
 * request again, while load-more raises the page as long as the last answer reported a next page.
 * Per-list request counters let answers from superseded page-1 requests be dropped.
 */
package com.example.dudumall.ui.mypartenr;

import android.content.Context;
import android.graphics.Color;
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

import com.allen.library.SuperTextView;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.MyPartnerKeHuAdapter;
import com.example.dudumall.adapter.MyPartnerTradeAdapter;
import com.example.dudumall.bean.MyPartnerKeHu;
import com.example.dudumall.bean.mypartner.MyPartnerListBean;
import com.example.dudumall.bean.mypartner.MyPartnerTrade;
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

public class MyPartnerTradeActivity extends BaseActivity implements View.OnKeyListener {

    /**
     * Login token read from shared storage under "tokens" and sent as the tk query parameter with
     * each request.
     */
    private String mTokens;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.superTextView)
    SuperTextView mSuperTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.et_name_or_tradeNumber)
    EditText etNameOrTradeNumber;
    @BindView(R.id.tv_kehu)
    TextView tvKehu;
    @BindView(R.id.tv_dingdan)
    TextView tvDingdan;
    @BindView(R.id.recyclerView_kehu)
    RecyclerView recyclerViewKehu;
    /**
     * Id of the partner from the "itembean" extra, sent as uid.
     */
    private String mId;
    private MyPartnerTradeAdapter mMyPartnerTradeAdapter;
    private ArrayList<MyPartnerTrade.ListBean> mDatas;
    /**
     * Set only from the shown tab's latest answer; load-more asks for another page only while this
     * is true.
     */
    private boolean mHasNextPage;
    /**
     * One page counter serves both lists. Any tab switch, search or refresh sets it back to 1, and
     * only page-1 requests start a new request generation.
     */
    private int page;
    private MyPartnerKeHuAdapter myPartnerKeHuAdapter;
    private ArrayList<MyPartnerKeHu.ListBean> mKehuDatas;
    /**
     * Starts at 0 with isDingDan true, so the order tab is the active one at first; the tab
     * buttons keep the two fields in step.
     */
    private int type = 0;
    private boolean isDingDan = true;
    /**
     * Count each list's page-1 requests, each sent for a cleared list; an answer to a request
     * sent before the latest of them is not shown.
     */
    private int mKehuRequests, mTradeRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_partner_trade);
        ButterKnife.bind(this);

        page = 1;
        mTokens = SharedStorage.sharedRead(this, "tokens");
        //获取数据
        MyPartnerListBean.ListBean uesrinfo = (MyPartnerListBean.ListBean) getIntent().getSerializableExtra("itembean");
        mId = uesrinfo.getId();
        mSuperTextView.setRightTopString(uesrinfo.profession);
        mSuperTextView.setRightBottomString("  ");
        mSuperTextView.setCenterTopString(uesrinfo.getName());
        mSuperTextView.setCenterBottomString(uesrinfo.getTel());
        // The extra must be present. A sex of "m" or "w" picks the left icon, and any other value
        // keeps the layout's default icon.
        String sex = uesrinfo.getSex();
        if (sex.equals("m")) {
            mSuperTextView.setLeftIcon(R.drawable.ddm_zh_home_nan);
        } else if (sex.equals("w")) {
            mSuperTextView.setLeftIcon(R.drawable.ddm_zh_home_nv);
        }

        // RecyclerView
        etNameOrTradeNumber.setOnKeyListener(this);
        mDatas = new ArrayList<>();
        mKehuDatas = new ArrayList<>();

        recyclerViewKehu.setLayoutManager(new LinearLayoutManager(mContext));
        myPartnerKeHuAdapter = new MyPartnerKeHuAdapter(mKehuDatas);
        recyclerViewKehu.setAdapter(myPartnerKeHuAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMyPartnerTradeAdapter = new MyPartnerTradeAdapter(mDatas);
        mRecyclerView.setAdapter(mMyPartnerTradeAdapter);

        //数据
        getMyPartnerKehu(1, "");
        getMyPartnerTrade(type, "");

        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (isDingDan) {
                    // finishLoadmore runs right after the request is sent, so the indicator stops
                    // before the answer arrives. With no next page it just stops.
                    if (mHasNextPage) {
                        page += 1;
                        getMyPartnerTrade(type, etNameOrTradeNumber.getText().toString().trim());
                    }
                    refreshlayout.finishLoadmore();
                } else {
                    if (mHasNextPage) {
                        page += 1;
                        getMyPartnerKehu(type, etNameOrTradeNumber.getText().toString().trim());
                    }
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (isDingDan) {
                    // Clearing the list before the page-1 request, plus the counter bump inside
                    // that request, means any earlier answer still pending for this list is
                    // ignored instead of appended.
                    page = 1;
                    mDatas.clear();
                    mMyPartnerTradeAdapter.notifyDataSetChanged();
                    getMyPartnerTrade(type, etNameOrTradeNumber.getText().toString().trim());
                    refreshlayout.finishRefresh();
                } else {
                    page = 1;
                    mKehuDatas.clear();
                    myPartnerKeHuAdapter.notifyDataSetChanged();
                    getMyPartnerKehu(type, etNameOrTradeNumber.getText().toString().trim());
                    refreshlayout.finishRefresh();
                }
            }
        });


    }

    //type：0是交易用户，1是客户
    private void getMyPartnerKehu(int type, String searchName) {
        // A page-1 request starts a new generation. For example, the counter is 2 after start and
        // one refresh, and a page-2 request records sent=2 and is shown. If a search then sends
        // page 1, the counter becomes 3, and a late page-2 answer carrying sent=2 is dropped.
        final int sent = page == 1 ? ++mKehuRequests : mKehuRequests;
        // Only the search text is percent-encoded, so spaces or & in it stay inside the searchName
        // parameter.
        String path = Connector.my_myPartnerTrade_URL + "tk=" + mTokens + "&uid=" + mId
                + "&page=" + page
                + "&type=" + type
                + "&searchName=" + Uri.encode(searchName);

        // The token is masked in the logged URL.
        Log.e("gu", "path:::" + path.replace("tk=" + mTokens, "tk=***"));
        Request<MyPartnerKeHu> entityRequest = new JavaBeanRequest<>(path, MyPartnerKeHu.class);
        RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<MyPartnerKeHu>>() {
            @Override
            public void onNext(Response<MyPartnerKeHu> entityResponse) {
                // An earlier request's answer would mix its rows into the cleared list.
                if (sent != mKehuRequests) {
                    return;
                }
                MyPartnerKeHu myPartnerKeHu = entityResponse.get();
                // The value of isObject() decides whether load-more may fetch another page, so
                // only the shown tab's answer sets it.
                if (!isDingDan) {
                    mHasNextPage = myPartnerKeHu.isObject();
                }
                List<MyPartnerKeHu.ListBean> list = myPartnerKeHu.getList();
                // A null or empty list leaves the shown rows as they are; for page 2 and later,
                // new rows follow the earlier pages.
                if (list != null && list.size() > 0) {
                    mKehuDatas.addAll(list);
                    myPartnerKeHuAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getMyPartnerTrade(int type, String searchName) {
        // Same generation rule as the customer list, but with its own counter, so a customer
        // request cannot make an order answer count as stale.
        final int sent = page == 1 ? ++mTradeRequests : mTradeRequests;
        String path = Connector.my_myPartnerTrade_URL + "tk=" + mTokens + "&uid=" + mId
                + "&page=" + page
                + "&type=" + type
                + "&searchName=" + Uri.encode(searchName);

        Log.e("gu", "path:::" + path.replace("tk=" + mTokens, "tk=***"));
        Request<MyPartnerTrade> entityRequest = new JavaBeanRequest<>(path, MyPartnerTrade.class);
        RxNoHttp.request(mContext, entityRequest, new SimpleSubscriber<Response<MyPartnerTrade>>() {
            @Override
            public void onNext(Response<MyPartnerTrade> entityResponse) {
                if (sent != mTradeRequests) {
                    return;
                }
                MyPartnerTrade myPartnerTrade = entityResponse.get();
                // Mirror of the customer case: while the customer tab is shown, an order answer
                // must not decide whether load-more fetches.
                if (isDingDan) {
                    mHasNextPage = myPartnerTrade.isObject();
                }
                List<MyPartnerTrade.ListBean> list = myPartnerTrade.getList();
                if (list != null && list.size() > 0) {
                    mDatas.addAll(list);
                    mMyPartnerTradeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        // Closes this screen.
        finish();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter searches, so one press sends one request. Returning false
        // lets the field still handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) etNameOrTradeNumber.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            page = 1;
            if (isDingDan) {
                mDatas.clear();
                mMyPartnerTradeAdapter.notifyDataSetChanged();
                // Passes the type constant matching the shown tab instead of the type field; the
                // tab buttons keep both equal.
                getMyPartnerTrade(0, etNameOrTradeNumber.getText().toString().trim());
            } else {
                mKehuDatas.clear();
                myPartnerKeHuAdapter.notifyDataSetChanged();
                getMyPartnerKehu(1, etNameOrTradeNumber.getText().toString().trim());
            }
        }
        return false;
    }

    @OnClick({R.id.tv_kehu, R.id.tv_dingdan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_kehu:
                // The field is cleared before the request below reads it, so the tab loads with an
                // empty search. The selected tab gets white text on grey and the other gets grey
                // text on white. The order list is hidden but keeps its rows until its own tab
                // clears them.
                isDingDan = false;
                type = 1;
                page = 1;
                mKehuDatas.clear();
                myPartnerKeHuAdapter.notifyDataSetChanged();
                etNameOrTradeNumber.setText("");
                tvKehu.setTextColor(Color.parseColor("#FFFFFF"));
                tvDingdan.setTextColor(Color.parseColor("#FF666666"));
                tvKehu.setBackgroundColor(Color.parseColor("#ffd8d8d8"));
                tvDingdan.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mRecyclerView.setVisibility(View.GONE);
                recyclerViewKehu.setVisibility(View.VISIBLE);
                getMyPartnerKehu(type, etNameOrTradeNumber.getText().toString().trim());
                break;
            case R.id.tv_dingdan:
                // Mirror of the customer case for the order tab.
                isDingDan = true;
                type = 0;
                page = 1;
                mDatas.clear();
                mMyPartnerTradeAdapter.notifyDataSetChanged();
                etNameOrTradeNumber.setText("");
                tvKehu.setTextColor(Color.parseColor("#FF666666"));
                tvDingdan.setTextColor(Color.parseColor("#FFFFFF"));
                tvKehu.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tvDingdan.setBackgroundColor(Color.parseColor("#ffd8d8d8"));
                mRecyclerView.setVisibility(View.VISIBLE);
                recyclerViewKehu.setVisibility(View.GONE);
                getMyPartnerTrade(type, etNameOrTradeNumber.getText().toString().trim());
                break;
        }
    }
}
