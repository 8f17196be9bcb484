/*
 * Shows a goods item's details as a tab strip over a pager with two titled pages. ButterKnife
 * binds the tab and pager views in onCreateView. The same method connects them to a child-fragment
 * pager adapter and requests the details for gid, and the response's map is handed to the adapter.
 * setData must be called before onCreateView, because the request uses whatever gid holds at that
 * moment.
 */
package com.example.dudumall.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.GoodsDetailsFragmentPagerAdapter;
import com.example.dudumall.bean.GoodsDetails;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoBottomFragment extends BaseFragment {
    @BindView(R.id.tbl_details)
    TabLayout tblDetails;
    @BindView(R.id.vp_details)
    ViewPager vpDetails;
    Unbinder unbinder;
    private List<String> titles = new ArrayList<>();
    private GoodsDetailsFragmentPagerAdapter goodsDetailsFragmentPagerAdapter;
    private String gid;
    private String tokens;
    private View view;
    private GoodsDetails.MapBean map;

    @Override
    protected View getSuccessView() {
        return view;
    }

    @Override
    protected Object requestData() {
        // The layout is inflated with no parent; getSuccessView returns it.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods_details_bottom, null);
        return WorkerConstant.STATE_SUCESS;
    }

    private void getData(String tokens, String gid) {
        // The token and gid are put into the query unencoded; a null gid is sent as the text
        // "null".
        String path = Connector.my_GOODS_DETAILS_URL + "tk=" + tokens + "&gid=" + gid;
        Request<GoodsDetails> entityRequest = new JavaBeanRequest<GoodsDetails>(path, GoodsDetails.class);
        RxNoHttp.request(getActivity(), entityRequest, new SimpleSubscriber<Response<GoodsDetails>>() {
            @Override
            public void onNext(Response<GoodsDetails> entityResponse) {
                GoodsDetails body = entityResponse.get();
                map = body.getMap();
                // The adapter receives the details only after the response arrives, so its pages
                // exist before the data does.
                goodsDetailsFragmentPagerAdapter.setH5Data(map);
            }
        }, false);
    }

    public void setData(String gid) {
        this.gid = gid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the views R.id.tbl_details and R.id.vp_details inside root, or it fails.
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        titles.add("图文详情");
        titles.add("产品参数");
        goodsDetailsFragmentPagerAdapter = new GoodsDetailsFragmentPagerAdapter(getChildFragmentManager());
        tokens = SharedStorage.sharedRead(getActivity(), "tokens");
        vpDetails.setAdapter(goodsDetailsFragmentPagerAdapter);
        vpDetails.setCurrentItem(0);
        // The tabs follow the pager, and their titles come from the adapter after setData(titles).
        tblDetails.setupWithViewPager(vpDetails);
        goodsDetailsFragmentPagerAdapter.setData(titles);
        getData(tokens, gid);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, tblDetails and vpDetails are null until the next bind.
        unbinder.unbind();
    }

}
