/*
 * Lists the user's orders and acts on them through MyOrderAdapter, which calls back into this
 * activity as its listener. onCreate reads the token once and wires up the list. onResume then
 * fetches the orders, hands them to the adapter and toggles the empty-state text. buyNow asks the
 * server for a payment string and passes it to AliPayUtils. cancelOrder posts a cancel and reloads
 * the list. contactCustomer opens ContactCustomerActivity with the order id as extra "tid".
 */
package com.example.dudumall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.MyOrderAdapter;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.MyOrderBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.AliPayUtils;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 我的订单: the user's orders. An unpaid one can be paid or cancelled; any can be taken to customer
 * service.
 */
public class MyOrderActivity extends BaseActivity implements MyOrderAdapter.MyOrderAdapterListener {

    /**
     * Read once in onCreate and reused by every request, so a token that changes while this screen
     * lives is not seen until the screen is recreated.
     */
    private String tokens;
    private MyOrderAdapter myOrderAdapter;
    private RecyclerView rlvMyOrder;
    private TextView tvNoOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        tokens = SharedStorage.sharedRead(this, "tokens");
        rlvMyOrder = findViewById(R.id.rlv_my_order);
        tvNoOrder = findViewById(R.id.tv_no_order);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity fills both constructor arguments. It implements MyOrderAdapterListener,
        // whose callbacks are the three overrides below.
        myOrderAdapter = new MyOrderAdapter(this, this);
        rlvMyOrder.setLayoutManager(new LinearLayoutManager(this));
        rlvMyOrder.setAdapter(myOrderAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so a payment or a cancellation made meanwhile shows.
        getData();
    }

    private void getData() {
        String path = Connector.my_MYMYORDER_URL + "tk=" + tokens;
        Request<MyOrderBean> request = new JavaBeanRequest<>(path, RequestMethod.GET, MyOrderBean.class);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<MyOrderBean>>() {
            @Override
            public void onNext(Response<MyOrderBean> response) {
                List<MyOrderBean.ListBean> list = response.get().getList();
                // An empty list shows tv_no_order and still goes to setData, so any old rows are
                // replaced by none.
                tvNoOrder.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                myOrderAdapter.setData(list);
            }
        });
    }

    @Override
    public void buyNow(String id) {
        String path = Connector.my_ALIPAYTRADE_URL + "tk=" + tokens + "&tid=" + id;
        Request<BaseBean> request = new JavaBeanRequest<>(path, RequestMethod.GET, BaseBean.class);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> response) {
                // Comparing as "200".equals makes a missing status count as failure instead of
                // throwing.
                if ("200".equals(response.get().getStatus())) {
                    // The object field is handed to paySign. When payment ends and this screen
                    // resumes, onResume reloads the list so the order's new state shows.
                    new AliPayUtils(MyOrderActivity.this).paySign(response.get().getObject());
                } else {
                    ToastUtils.show(MyOrderActivity.this, response.get().getMessage());
                }
            }
        });
    }

    @Override
    public void cancelOrder(String id) {
        String path = Connector.my_CACANCELORDER_URL + "tk=" + tokens + "&tid=" + id + "&type=cancel";
        // Unlike the list and payment requests, this one is a POST, though its parameters still
        // travel in the query string.
        Request<BaseBean> request = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> response) {
                // The server message is shown whatever the outcome, since no status is checked for
                // the cancel.
                ToastUtils.show(MyOrderActivity.this, response.get().getMessage());
                // The list is reloaded in every case, so it reflects whatever the server now holds
                // for the order.
                getData();
            }
        });
    }

    @Override
    public void contactCustomer(String id) {
        Intent intent = new Intent(this, ContactCustomerActivity.class);
        // The order id travels under the key tid, which ContactCustomerActivity reads.
        intent.putExtra("tid", id);
        startActivity(intent);
    }
}
