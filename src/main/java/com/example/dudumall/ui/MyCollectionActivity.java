/*
 * Lists the user's favourite goods and lets them select some or all and remove them in one
 * request. onCreate reads the token and calls initView, which wires the adapter and fires getData;
 * getData replaces list and switches between the RecyclerView and an empty-state layout. The
 * adapter reports selections back through getSelectPosition, which turns positions in list into a
 * comma-joined id string in gids, and through setAllImageSelect, which keeps the select-all icon
 * and isAllSelelct in step. Deleting sends gids, then refetches and clears the selection.
 */
package com.example.dudumall.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.MyCollectionAdapter;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.MyCollectionBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.RecycleViewDivider;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements MyCollectionAdapter.MyCollectionAdapterListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_select_all)
    CheckBox ivSelectAll;
    @BindView(R.id.rlv_my_collection)
    RecyclerView rlvMyCollection;
    @BindView(R.id.ll_null_record)
    LinearLayout llNullRecord;
    private MyCollectionAdapter myCollectionAdapter;
    /**
     * Whether the select-all box currently shows as checked; the click handler reads it to pick
     * the toggle direction, while only getData and setAllImageSelect change it.
     */
    private boolean isAllSelelct = false;
    private String tokens;
    /**
     * Starts empty so the size checks in the click handler work before the first response arrives;
     * getData replaces the reference, and getSelectPosition indexes into it, so adapter positions
     * must refer to this same list.
     */
    private List<MyCollectionBean.ListBean> list = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        tokens = SharedStorage.sharedRead(this, "tokens");
        initView();
    }

    private void getData(String tokens) {
        String params = Connector.my_MYCOLLECTION_URL + "tk=" + tokens;
        Request<MyCollectionBean> entityRequest = new JavaBeanRequest<>(params, RequestMethod.GET, MyCollectionBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<MyCollectionBean>>() {
            @Override
            public void onNext(Response<MyCollectionBean> response) {
                MyCollectionBean collectionBean = response.get();
                list = collectionBean.getList();
                // Empty result: reset the select-all icon and flag, and show the empty-state
                // layout instead of the RecyclerView.
                if (list.size() == 0) {
                    ivSelectAll.setBackground(getResources().getDrawable(R.mipmap.gouxuan_no));
                    isAllSelelct = false;
                    llNullRecord.setVisibility(View.VISIBLE);
                    rlvMyCollection.setVisibility(View.GONE);
                }else {
                    llNullRecord.setVisibility(View.GONE);
                    rlvMyCollection.setVisibility(View.VISIBLE);
                }
                // The adapter receives the list in both branches, so an empty result also clears
                // the rows.
                myCollectionAdapter.setData(list);
            }
        });

    }

    private void initView() {
        myCollectionAdapter = new MyCollectionAdapter(this, this);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL);
        rlvMyCollection.addItemDecoration(recycleViewDivider);
        rlvMyCollection.setLayoutManager(new LinearLayoutManager(this));
        rlvMyCollection.setAdapter(myCollectionAdapter);
        // The adapter is created and attached before the request is sent, so setData in the
        // response always has an adapter to fill.
        getData(tokens);
    }


    @OnClick({R.id.iv_back, R.id.iv_select_all, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_select_all:
                //全选
                if (list.size() == 0) {
                    ToastUtils.show(this, "收藏列表为空！");
                    return;
                }
                // Only the icon and the adapter's selection change here; isAllSelelct itself is
                // left to setAllImageSelect.
                if (isAllSelelct) {
                    ivSelectAll.setBackground(getResources().getDrawable(R.mipmap.gouxuan_no));
                    myCollectionAdapter.setSelect(false);
                } else {
                    ivSelectAll.setBackground(getResources().getDrawable(R.mipmap.gouxuan_gouwuche));
                    myCollectionAdapter.setSelect(true);
                }
                break;
            case R.id.tv_delete:
                //删除收藏
                if (list.size() == 0) {
                    ToastUtils.show(this, "收藏列表为空！");
                    return;
                }
                // gids is "" whenever getSelectPosition last saw no selected positions.
                if ("".equals(gids)) {
                    ToastUtils.show(this, "请选择要删除收藏的商品！");
                } else {
                    deleteMyCollection();
                }
                break;
        }
    }

    //单个或多个取消收藏
    private void deleteMyCollection() {
        // gids is sent as one comma-separated query value built by getSelectPosition.
        String params = Connector.my_UNCOLLECT_URL + "tk=" + tokens + "&gids=" + gids;
        // Logs the request with the token masked.
        Log.e("666",Connector.my_UNCOLLECT_URL + "tk=***&gids=" + gids);
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(params, RequestMethod.POST, BaseBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                BaseBean bean = entityResponse.get();
                String status = bean.getStatus();
                // On success the list is reloaded and every row is deselected; any other status
                // leaves the screen unchanged with no message.
                if ("200".equals(status)) {
                    ToastUtils.show(MyCollectionActivity.this, "取消收藏成功！");
                    getData(tokens);
                    //修改所有下标状态
                    myCollectionAdapter.setSelect(false);
                }
            }
        });
    }

    private String gids = "";

    @Override
    public void getSelectPosition(List<Integer> selectPosition) {
        // No selected positions means nothing to delete, which the delete click checks for as "".
        if (selectPosition.size() == 0 || selectPosition == null) {
            gids = "";
        } else {
            // Ids are prepended, so the result is reversed with a trailing comma: positions [0, 1]
            // with ids 5 and 9 give "5," then "9,5,".
            if (selectPosition.size() > 1) {
                // rebuild from the current selection only
                gids = "";
                for (int i = 0; i < selectPosition.size(); i++) {
                    gids = list.get(selectPosition.get(i)).getId() + "," + gids;
                }
            } else {
                // A single selection gives the bare id with no comma, e.g. "5".
                gids = "" + list.get(selectPosition.get(0)).getId();
            }
        }
    }

    //接口中方法设置全选状态
    @Override
    public void setAllImageSelect(boolean isSelectAll) {
        // Called by the adapter so the icon and isAllSelelct match its own all-selected state.
        if (isSelectAll) {
            ivSelectAll.setBackground(getResources().getDrawable(R.mipmap.gouxuan_gouwuche));
            isAllSelelct = true;
        } else {
            ivSelectAll.setBackground(getResources().getDrawable(R.mipmap.gouxuan_no));
            isAllSelelct = false;
        }
    }
}
