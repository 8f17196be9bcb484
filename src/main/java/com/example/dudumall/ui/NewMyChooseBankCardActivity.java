/*
 * Lets the user pick one of their bank cards and hands the pick back over the event bus. Cards
 * load through getMyBankCard, which rewrites data, the list shared with the adapter. The first
 * load comes from onResume calling autoRefresh, which runs the refresh listener, so the list also
 * reloads each time the screen comes back, for example after a card is added in
 * NewMyAddBankCardActivity. A tap posts the chosen card with the tag "Click_bank_card" and closes
 * the screen.
 */
package com.example.dudumall.ui;

import android.app.Activity;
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
import com.example.dudumall.adapter.MyBankCardChooseAdapter;
import com.example.dudumall.bean.MyBankCard;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class NewMyChooseBankCardActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.add_bank_card)
    ImageView mAddBankCard;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.band_card_RecyclerView)
    RecyclerView mBandCardRecyclerView;
    private Activity mActivity;
    private MyBankCardChooseAdapter mMyBankCardChooseAdapter;
    private String tokens;
    /**
     * Backing list of the adapter. Item positions index straight into it.
     */
    List<MyBankCard.ListBean> data;
    /**
     * Value of the "id" extra, null if the caller put none. In this class it is only passed to the
     * adapter, along with the cards.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_choose_bank_card);
        ButterKnife.bind(this);
        mActivity = this;
        tokens = SharedStorage.sharedRead(mActivity, "tokens");
        mId = getIntent().getStringExtra("id");
        data = new ArrayList<>();
        mMyBankCardChooseAdapter = new MyBankCardChooseAdapter(R.layout.mybankcardchoose_item, data,mId);
        mBandCardRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mBandCardRecyclerView.setAdapter(mMyBankCardChooseAdapter);
        View emptyView = getLayoutInflater().inflate(R.layout.mybankcard_item_empty, null, false);
        mMyBankCardChooseAdapter.setEmptyView(emptyView);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Emptied at once, and the adapter is told, so an empty answer leaves the empty
                // view showing.
                data.clear();
                mMyBankCardChooseAdapter.notifyDataSetChanged();
                getMyBankCard(tokens);
                // Closed straight away, before getMyBankCard answers.
                refreshlayout.finishRefresh();
            }
        });
        mMyBankCardChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyBankCard.ListBean listBean = data.get(position);
                // Subscribers to the "Click_bank_card" tag receive the whole card. finish then
                // returns to the screen that opened this one.
                EventBus.getDefault().post(listBean, "Click_bank_card");
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the refresh listener, so the list loads here on every resume rather than once in
        // onCreate.
        mRefreshLayout.autoRefresh();
    }

    private void getMyBankCard(String tokens) {
        // Same request as the bank card list screen, with the saved token appended as tk.
        String url = Connector.my_BankCard_URL + "tk=" + tokens;
        Request<MyBankCard> entityRequest = new JavaBeanRequest<MyBankCard>(url, MyBankCard.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<MyBankCard>>() {
            @Override
            public void onNext(Response<MyBankCard> myBankCardResponse) {
                MyBankCard myBankCard = myBankCardResponse.get();
                List<MyBankCard.ListBean> list = myBankCard.getList();
                // The cards replace what data holds, so an earlier fetch still under way does not
                // list them twice. An empty response leaves data as the refresh cleared it, so the
                // empty view shows.
                if (list != null && list.size() > 0) {
                    data.clear();
                    data.addAll(list);
                    mMyBankCardChooseAdapter.notifyDataSetChanged();
                }
            }
        }, false);
    }

    @OnClick({R.id.back, R.id.add_bank_card})
    public void onViewClicked(View view) {
        // Adding a card opens NewMyAddBankCardActivity without waiting for a result. onResume
        // reloads the list when this screen comes back.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_bank_card:
                startActivity(new Intent(mActivity, NewMyAddBankCardActivity.class));
                break;
        }
    }
}
