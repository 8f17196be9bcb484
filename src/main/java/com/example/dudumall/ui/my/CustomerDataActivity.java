/*
 * Lists the user's applications from the myApply endpoint and can filter them by a city name taken
 * from a region-picker dialog. getData replaces the adapter's whole list. It runs on create, on
 * every resume, on pull-to-refresh, when a region is picked and when a "qingkong" event arrives.
 * The filter lives in address, which is empty until finishSelect fills it and is reset by the
 * event. Opening the filter creates a new dialog and fills it from the region endpoint.
 * finishSelect stores the chosen names and codes, then reloads the list.
 */
package com.example.dudumall.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.CustomerDataListAdapter;
import com.example.dudumall.bean.AddressSelect;
import com.example.dudumall.bean.ApplyedListBean;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.views.SelectpAddressDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class CustomerDataActivity extends BaseActivity implements SelectpAddressDialog.SetAddressListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlv_shaixuan)
    RelativeLayout rlvShaixuan;
    @BindView(R.id.tv_title_apply_immediately)
    TextView tv_title_apply_immediately;
    @BindView(R.id.xlv_shaixuan)
    XRecyclerView xlvShaixuan;
    @BindView(R.id.ll_hava_data)
    RelativeLayout llHavaData;
    @BindView(R.id.iv_shaixuan)
    ImageView ivShaixuan;
    private CustomerDataListAdapter customerDataListAdapter;
    private String tokens;
    private int page = 1;
    private boolean isRefresh = false;
    private List<ApplyedListBean.ListBean> allList = new ArrayList<ApplyedListBean.ListBean>();
    private List<AddressSelect.ListBean> list;
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    /**
     * Only ever the empty string here; it is the code sent when the dialog's region list is first
     * requested.
     */
    private String code = "";
    private SelectpAddressDialog selectpAddressDialog;
    /**
     * Sent as the city parameter; empty until a region is picked and after a "qingkong" event.
     */
    private String address="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_data);
        ButterKnife.bind(this);
        tokens = SharedStorage.sharedRead(CustomerDataActivity.this, "tokens");
        getData();
        customerDataListAdapter = new CustomerDataListAdapter(CustomerDataActivity.this);
        xlvShaixuan.setLayoutManager(new LinearLayoutManager(CustomerDataActivity.this));
        xlvShaixuan.setAdapter(customerDataListAdapter);
        // The endpoint returns everything in one response, so load-more is off and onLoadMore only
        // clears its indicator.
        xlvShaixuan.setLoadingMoreEnabled(false);
        xlvShaixuan.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
                xlvShaixuan.loadMoreComplete();
            }
        });
    }

    private void getData() {
        String path = Connector.myApply + "tk=" + tokens+"&city="+address;
        Log.e("666", "city=" + address);
        Request<ApplyedListBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, ApplyedListBean.class);
        RxNoHttp.request(CustomerDataActivity.this, entityRequest, new SimpleSubscriber<Response<ApplyedListBean>>() {
            @Override
            public void onNext(Response<ApplyedListBean> entityResponse) {
                // Clearing first makes each response replace the list instead of appending to it.
                allList.clear();
                if (entityResponse.get().getList().size() > 0) {
                    allList.addAll(entityResponse.get().getList());
                }
                customerDataListAdapter.setData(allList);
                // Both completion calls run because getData serves the refresh path and any
                // leftover load-more state.
                xlvShaixuan.refreshComplete();
                xlvShaixuan.loadMoreComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                xlvShaixuan.refreshComplete();
                xlvShaixuan.loadMoreComplete();
            }
        });
    }
    @Override
    protected void onResume() {
        // Reloads each time the screen returns, such as after ApplyXiaoQuActivity. On first start
        // this repeats the request onCreate already sent.
        super.onResume();
        getData();
    }
    @OnClick({R.id.iv_back, R.id.tv_title_apply_immediately, R.id.rlv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_apply_immediately:
                startActivity(new Intent(CustomerDataActivity.this, ApplyXiaoQuActivity.class));
                break;
            case R.id.rlv_shaixuan:
                // A fresh dialog is built on each tap with this activity as its listener. It is
                // shown before its data arrives, and getAddressLianDong fills it when the response
                // comes back.
                selectpAddressDialog = new SelectpAddressDialog(CustomerDataActivity.this, CustomerDataActivity.this);
                selectpAddressDialog.show();
                getAddressLianDong(code);
                break;
        }
    }
    // Clears the city filter and reloads the list.
    @Subscriber(tag = "qingkong")
    private void finish(BaseBean baseBean) {
        // Resetting address removes the city filter before the reload.
        allList.clear();
        address="";
        getData();
    }

    @Override
    public void setAddressAndCode(String address, String code) {

    }

    @Override
    public void finishSelect(String address, String code) {
        // The comma-separated names are joined with no separator, so "A,B,C" becomes "ABC". Codes
        // "p,c,a" set province p, city c and area a. Codes "p,c" leave area empty, and a single
        // code leaves the previous codes unchanged. getData sends only the joined name.
        String adresssplit[] = address.split(",");
        String codeSplit[] = code.split(",");
        this.address = "";
        for (int i = 0; i < adresssplit.length; i++) {
            this.address += adresssplit[i];
        }
        Log.e("666", this.address);
        if (codeSplit.length >= 3) {
            provinceCode = codeSplit[0];
            cityCode = codeSplit[1];
            areaCode = codeSplit[2];
        } else if (codeSplit.length == 2) {
            provinceCode = codeSplit[0];
            cityCode = codeSplit[1];
            areaCode = "";
        }
        // The list is cleared and reloaded with the new city filter.
        allList.clear();
        getData();
    }
    private void getAddressLianDong(String code) {
        // Requests the region list for code and hands it, with the token, to the dialog opened in
        // onViewClicked. With no onError override, failures go to SimpleSubscriber's default
        // handling.
        String path = Connector.my_GETADDRESSLIEBIAO_URL + "tk=" + tokens + "&code=" + code;
        Request<AddressSelect> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, AddressSelect.class);
        RxNoHttp.request(CustomerDataActivity.this, entityRequest, new SimpleSubscriber<Response<AddressSelect>>() {
            @Override
            public void onNext(Response<AddressSelect> entityResponse) {
                list = entityResponse.get().getList();
                selectpAddressDialog.setData(list, tokens);
            }
        });
    }

}
