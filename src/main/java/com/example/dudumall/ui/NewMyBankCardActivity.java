/*
 * Shows the bank cards for the user whose token is saved, in a pull-to-refresh list, and opens the
 * card management or add-card screens. onCreate reads the token, wires the adapter to data and
 * starts the first fetch. getMyBankCard asks the server for the cards with that token and rewrites
 * data. A pull, or an event tagged "bank_card_refresh", clears data and fetches again, so each
 * path into the list runs through getMyBankCard.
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
import com.example.dudumall.adapter.MyBankCardAdapter;
import com.example.dudumall.bean.BaseBean;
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

import org.simple.eventbus.Subscriber;

public class NewMyBankCardActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.add_bank_card)
    ImageView mAddBankCard;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.band_card_RecyclerView)
    RecyclerView mBandCardRecyclerView;
    private Activity mActivity;
    private MyBankCardAdapter mMyBankCardAdapter;
    /**
     * Read once in onCreate from shared storage under the key "tokens". Later fetches reuse this
     * copy, so a token saved afterwards is not seen until the activity is created again.
     */
    private String tokens;
    /**
     * Backing list handed to the adapter. Each change to it is followed by notifyDataSetChanged,
     * and the item click relies on list positions matching positions in data.
     */
    List<MyBankCard.ListBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_bank_card);
        ButterKnife.bind(this);
        mActivity = this;
        tokens = SharedStorage.sharedRead(mActivity, "tokens");
        data = new ArrayList<>();
        mMyBankCardAdapter = new MyBankCardAdapter(R.layout.mybankcard_item, data);
        mBandCardRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mBandCardRecyclerView.setAdapter(mMyBankCardAdapter);
        // The adapter shows this view while data is empty. That covers both a user with no cards
        // and the moment a refresh clears the list.
        View emptyView = getLayoutInflater().inflate(R.layout.mybankcard_item_empty, null, false);
        mMyBankCardAdapter.setEmptyView(emptyView);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list empties at once, and the adapter is told; getMyBankCard puts the cards
                // back in place of what the list holds when they arrive.
                data.clear();
                mMyBankCardAdapter.notifyDataSetChanged();
                getMyBankCard(tokens);
                // The spinner closes right away, not when the answer arrives, so the list can stay
                // empty for a moment after the pull ends.
                refreshlayout.finishRefresh();
            }
        });
        mMyBankCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyBankCard.ListBean listBean = data.get(position);
                Intent intent = new Intent(mContext, ManagementActivity.class);
                // The whole card goes to ManagementActivity under the key "BankCardBean", so
                // ListBean has to be Serializable or Parcelable for this call to compile.
                intent.putExtra("BankCardBean",listBean);
                startActivity(intent);
            }
        });
        // First load. The empty view shows until this answer arrives.
        getMyBankCard(tokens);
    }

    private void getMyBankCard(String tokens) {
        // The token goes straight after the prefix as the tk value, with no encoding.
        String url = Connector.my_BankCard_URL + "tk=" + tokens;
        Request<MyBankCard> entityRequest = new JavaBeanRequest<MyBankCard>(url, MyBankCard.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<MyBankCard>>() {
            @Override
            public void onNext(Response<MyBankCard> myBankCardResponse) {
                MyBankCard myBankCard = myBankCardResponse.get();
                List<MyBankCard.ListBean> list = myBankCard.getList();
                // The cards replace what data holds, so an earlier fetch still under way does not
                // list them twice. A null or empty list clears the cards so that the empty view
                // shows.
                if (list != null && list.size() > 0) {
                    data.clear();
                    data.addAll(list);
                    mMyBankCardAdapter.notifyDataSetChanged();
                } else {
                    data.clear();
                    mMyBankCardAdapter.notifyDataSetChanged();
                }
            }
        }, false);
    }

    @OnClick({R.id.back, R.id.add_bank_card})
    public void onViewClicked(View view) {
        // Both ids are wired by @OnClick. Back closes this screen, and add_bank_card opens
        // NewMyAddBankCardActivity without asking it for a result.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_bank_card:
                startActivity(new Intent(mActivity, NewMyAddBankCardActivity.class));
                break;
        }
    }

    /**
     * Runs for events posted with the tag "bank_card_refresh". It empties the list at once, as a
     * pull does, and fetches the cards again.
     */
    @Subscriber(tag = "bank_card_refresh")
    private void bank_card_refresh(BaseBean baseBean) {
        data.clear();
        mMyBankCardAdapter.notifyDataSetChanged();
        getMyBankCard(tokens);
    }
}
