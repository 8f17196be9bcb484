/*
 * Shows the user's points balance and a paged list of point records, and opens the page that moves
 * points into the wallet. onCreate reads the stored token and wires the list and the
 * pull-to-refresh layout. Each refresh or load-more then goes through getToMyIntegral, whose
 * response fills the two totals, shows or hides the wallet entry and adds a page of records to
 * data. The fields start and mObjectstart carry paging state between calls: start is the page to
 * ask for, and mObjectstart, set from each response, gates load-more. The page closes itself when
 * the integralToWallet event arrives.
 */
package com.example.dudumall.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.IntegrationRecyclerViewAdapter;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.ToMyIntegralBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class NewMyIntegrationActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.current_integration)
    TextView mCurrentIntegration;
    @BindView(R.id.sum_integration)
    TextView mSumIntegration;
    @BindView(R.id.integration_RecyclerView)
    RecyclerView mIntegrationRecyclerView;
    @BindView(R.id.go_integration_money)
    TextView mGoIntegrationMoney;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private Activity mActivity;


    /**
     * Read once in onCreate and passed to every request this page makes.
     */
    private String mTokens;
    private int mIntegral;
    private int mIntegralFlag;
    //标识是否有下一页
    private int mObjectstart;
    private IntegrationRecyclerViewAdapter mIntegrationRecyclerViewAdapter;
    /**
     * Rows behind the adapter; they are cleared and filled in place, and each change is followed
     * by notifyDataSetChanged.
     */
    List<ToMyIntegralBean.ListBean> data;
    //第一页
    private int start = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_integration);
        ButterKnife.bind(this);
        mActivity = NewMyIntegrationActivity.this;

        mTokens = SharedStorage.sharedRead(this, "tokens");

        data = new ArrayList<>();
        mIntegrationRecyclerViewAdapter = new IntegrationRecyclerViewAdapter(R.layout.myintegrationrecord_item, data);
        mIntegrationRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mIntegrationRecyclerView.setAdapter(mIntegrationRecyclerViewAdapter);

        // Inflated without a parent and handed to the adapter as its empty view.
        View emptyView = getLayoutInflater().inflate(R.layout.integrationrecycler_empty, null, false);
        mIntegrationRecyclerViewAdapter.setEmptyView(emptyView);

        //设置自动刷新
        mRefreshLayout.autoRefresh();

        //设置刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over: rows are dropped at once and start goes back to 1 before
                // the request, so its response is handled as page 1.
                data.clear();
                mIntegrationRecyclerViewAdapter.notifyDataSetChanged();
                start = 1;
                getToMyIntegral(mTokens);
                refreshlayout.finishRefresh();

            }
        });
        //加载更多监听
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after page 2 answers with object 1, a pull asks for page 3. With any
                // other value, start stays as it is and only the load-more indicator is closed.
                if (mObjectstart == 1) {
                    start++;
                    getToMyIntegral(mTokens);
                }
                refreshlayout.finishLoadmore();
            }
        });


    }

    //获取积分数据
    private void getToMyIntegral(String tokens) {
        // Copied now because another refresh or load-more may change start before this response
        // comes back, and onNext compares this copy, not start, with page 1.
        final int page = start;
        String toMyIntegral_url = Connector.my_toMyIntegral_URL + "tk=" + tokens + "&start=" + start;
        // The logged path leaves out the token.
        Log.e("gu", "path:::" + Connector.my_toMyIntegral_URL + "start=" + start);

        Request<ToMyIntegralBean> objectRequest = new JavaBeanRequest<>(toMyIntegral_url, ToMyIntegralBean.class);

        RxNoHttp.request(mActivity, objectRequest, new SimpleSubscriber<Response<ToMyIntegralBean>>() {

            @Override
            public void onNext(Response<ToMyIntegralBean> response) {

                ToMyIntegralBean toMyIntegralBean = response.get();
                ToMyIntegralBean.MapBean mapBean = toMyIntegralBean.getMap();
                // An answer without a map, such as for an expired token, changes nothing.
                if (mapBean == null) {
                    return;
                }
                //剩余积分
                mIntegral = mapBean.getIntegral();
                mCurrentIntegration.setText(mIntegral + "分");
                //累计积分
                mSumIntegration.setText(mapBean.getNum() + "分");

                //判断积分转钱包入口的显示
                mIntegralFlag = mapBean.getIntegralFlag();
                // A flag of 1 shows the wallet entry and 0 hides it, while any other value leaves
                // the visibility as it was.
                if (mIntegralFlag == 1) {
                    mGoIntegrationMoney.setVisibility(View.VISIBLE);
                } else if (mIntegralFlag == 0) {
                    mGoIntegrationMoney.setVisibility(View.GONE);
                }
                //判断下一页是否有数据
                mObjectstart = toMyIntegralBean.getObject();

                List<ToMyIntegralBean.ListBean> list = toMyIntegralBean.getList();
                // A null or empty page adds nothing and skips the adapter refresh. Page 1 replaces
                // the records, so an earlier refresh still under way does not list them twice.
                if (list != null && list.size() > 0) {
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(list);

                    mIntegrationRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        }, false);
    }


    /**
     * Both ids arrive here through the click listeners set up in the view binding.
     */
    @OnClick({R.id.back, R.id.go_integration_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_integration_money:
                startActivity(new Intent(mActivity, NewMyIntegrationNextActivity.class));
                break;
        }
    }

    //积分转入钱包后关闭页面
    @Subscriber(tag = "integralToWallet")
    private void integralToWallet(BaseBean baseBean) {
        // Runs when the wallet page posts integralToWallet after a transfer with status 200, so
        // this page also closes instead of showing the balance from before the transfer.
        finish();
    }
}
