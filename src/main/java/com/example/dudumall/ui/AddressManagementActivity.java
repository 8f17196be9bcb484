/*
 * Lists the user's addresses and lets the adapter delete one or make one the default. The activity
 * is passed to AddressManagementAdapter as its listener, so the adapter's deleteAddress and
 * modifyIsDefault calls arrive here. Each successful change calls getData again, and onResume does
 * the same, so returning from NewAddAddressActivity shows a newly added address. The list field
 * keeps the last fetched result, and modifyIsDefault maps a row position through it, so that call
 * depends on a load having finished.
 */
package com.example.dudumall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.AddressManagementAdapter;
import com.example.dudumall.bean.AddressDetailsBean;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.RecycleViewDivider;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 地址管理页面
 */
public class AddressManagementActivity extends BaseActivity implements AddressManagementAdapter.AddressManagementListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlv_address_management)
    RecyclerView rlvAddressManagement;
    @BindView(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
    private String tokens;
    private AddressManagementAdapter addressManagementAdapter;
    /**
     * Null until the first response arrives; reassigned on every reload.
     */
    private List<AddressDetailsBean.ListBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_management);
        ButterKnife.bind(this);
        tokens = SharedStorage.sharedRead(this, "tokens");
        // The adapter must exist before getData's callback calls setData. onCreate runs before
        // onResume, so building it here keeps that order.
        initView();

    }
    private void getData(String tokens) {
        String path = Connector.my_USERUSERADDRESS_URL + "tk=" + tokens;
        Request<AddressDetailsBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, AddressDetailsBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<AddressDetailsBean>>() {
            @Override
            public void onNext(Response<AddressDetailsBean> entityResponse) {
                AddressDetailsBean addressDetailsBean = entityResponse.get();
                list = addressDetailsBean.getList();
                // Each reload hands the adapter the freshly parsed list and also keeps it in the
                // field that modifyIsDefault reads.
                addressManagementAdapter.setData(list);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData(tokens);
    }

    private void initView() {
        addressManagementAdapter = new AddressManagementAdapter(this, this, this);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL);
        rlvAddressManagement.addItemDecoration(recycleViewDivider);
        rlvAddressManagement.setLayoutManager(new LinearLayoutManager(this));
        rlvAddressManagement.setAdapter(addressManagementAdapter);
    }

    @Override
    public void deleteAddress(String aid, int flag) {
        // A flag of 1 marks the default address; it is refused locally with a toast, and no
        // request is sent.
        if (flag ==1) {
            ToastUtils.show(this,"默认地址不能删除!");
        }else {
            // Sent as POST, but tk and aid travel in the URL query. Only a "200" status triggers a
            // reload; any other status leaves the shown list as it was.
            String path = Connector.my_ADDADDRESSDELETE_URL + "tk=" + tokens+"&aid="+aid;
            Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
            RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                @Override
                public void onNext(Response<BaseBean> entityResponse) {
                    BaseBean baseBean = entityResponse.get();
                    String status = baseBean.getStatus();
                    if ("200".equals(status)) {
                        getData(tokens);
                    }
                }
            });
        }
    }

    @Override
    public void modifyIsDefault(int position) {
            // position indexes the list from the most recent load, so it must still match the rows
            // on screen. flag=1 is the same value that deleteAddress treats as the default
            // address.
            String path = Connector.my_userAddressUpdate_URL + "tk=" + tokens+"&flag=1&aid="+ list.get(position).getId();
            Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
            RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                @Override
                public void onNext(Response<BaseBean> entityResponse) {
                    BaseBean baseBean = entityResponse.get();
                    // Unlike the delete path, the list reloads whatever status comes back.
                    baseBean.getStatus();
                    getData(tokens);
                }
            });
    }

    @OnClick({R.id.iv_back, R.id.rl_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_add_address:
                Intent intent = new Intent(this, NewAddAddressActivity.class);
                startActivity(intent);
                break;
        }
    }
}
