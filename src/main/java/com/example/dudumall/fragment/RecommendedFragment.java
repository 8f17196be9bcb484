/*
 * Builds a tab that shows a banner carousel, a grid and a list, each filled by its own request.
 * initView reads the token once, wires the views and fires getData, getReXiaoData and
 * getTuiJianData; the swipe refresh repeats the same three calls with that stored token. Every
 * success and error handler turns the refresh spinner off, so it stops when the first of the three
 * answers rather than the last. Tapping the more link posts a BaseBean built with "666" on the
 * default EventBus, for whatever subscriber listens for it.
 */
package com.example.dudumall.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.ReXiaoGridViewAdapter;
import com.example.dudumall.adapter.TuiJianRecylAdapter;
import com.example.dudumall.bean.BannerAndType;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.ReXiaoBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.GlideImageLoader;
import com.example.dudumall.utils.RecycleViewDivider;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.widget.CommentGridView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendedFragment extends BaseFragment {
    private View view;
    private Banner banner;
    private  CommentGridView reXiaoGridView;
    private RecyclerView tuijian_recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Banner image URLs; cleared and refilled on each banner response.
     */
    private List<String> images = new ArrayList<>();
    public TextView tvMoreShop;
    /**
     * Read once in initView and reused for every later refresh.
     */
    private String tokens;
    private TuiJianRecylAdapter recommendedRecylAdapter;
    private List<ReXiaoBean.ListBean> tuiJianList;
    private List<ReXiaoBean.ListBean> reXiaoList;
    private BannerAndType.MapBean map;

    @Override
    protected View getSuccessView() {
        return view;
    }

    @Override
    protected Object requestData() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommeded,null);
        initView(view);
        // Success is reported at once; the three sections fill in when their requests answer.
        return WorkerConstant.STATE_SUCESS;
    }

    private void initView(View view) {
        tokens = SharedStorage.sharedRead(getActivity(), "tokens");
        banner = (Banner) view.findViewById(R.id.banner);
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        // The banner takes focus, in touch mode too, when the view is built.
        banner.requestFocus();
        tvMoreShop = (TextView) view.findViewById(R.id.tv_more_shop);
        tvMoreShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseBean("666"));

            }
        });
        tuijian_recyclerView = (RecyclerView) view.findViewById(R.id.tuijian_recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.srl_refresh);
        reXiaoGridView = (CommentGridView) view.findViewById(R.id.rexiao_gridView);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#303F9F"), Color.parseColor("#FF4081"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh issues the same three requests as the first load.
                getData(tokens);
                getReXiaoData(tokens);
                getTuiJianData(tokens);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself to its content, and with nested scrolling turned
        // off below it does not pass nested scroll events to its parents.
        layoutManager.setAutoMeasureEnabled(true);
        recommendedRecylAdapter = new TuiJianRecylAdapter(getActivity());
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getActivity(),DividerItemDecoration.HORIZONTAL);
        tuijian_recyclerView.addItemDecoration(recycleViewDivider);
        tuijian_recyclerView.setLayoutManager(layoutManager);
        tuijian_recyclerView.setHasFixedSize(true);
        tuijian_recyclerView.setNestedScrollingEnabled(false);
        tuijian_recyclerView.setAdapter(recommendedRecylAdapter);

        getData(tokens);
        getReXiaoData(tokens);
        getTuiJianData(tokens);

    }

    private void getReXiaoData(String tokens) {
        // Type 2 on this shared endpoint feeds the grid; type 1 in getTuiJianData feeds the list.
        String path = Connector.my_TuiJianAndReXiao_URL+"tk="+tokens+"&type=2";
        Request<ReXiaoBean> entityRequest = new JavaBeanRequest<ReXiaoBean>(path,ReXiaoBean.class);
        RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<ReXiaoBean>>() {
            @Override
            public void onNext(Response<ReXiaoBean> entityResponse) {
                swipeRefreshLayout.setRefreshing(false);
                ReXiaoBean reXiaoBean = entityResponse.get();
                reXiaoList = reXiaoBean.getList();
                // A fresh grid adapter is built on every response, replacing the previous one.
                ReXiaoGridViewAdapter reXiaoGridViewAdapter = new ReXiaoGridViewAdapter(getActivity(), reXiaoList);
                reXiaoGridView.setAdapter(reXiaoGridViewAdapter);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, false);
    }

    private void getTuiJianData(String tokens) {
        String path = Connector.my_TuiJianAndReXiao_URL+"tk="+tokens+"&type=1";
        Request<ReXiaoBean> entityRequest = new JavaBeanRequest<ReXiaoBean>(path,ReXiaoBean.class);
        RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<ReXiaoBean>>() {
            @Override
            public void onNext(Response<ReXiaoBean> entityResponse) {
                swipeRefreshLayout.setRefreshing(false);
                ReXiaoBean reXiaoBean = entityResponse.get();
                tuiJianList = reXiaoBean.getList();
                // The list reuses the adapter made in initView and just hands it the new items.
                recommendedRecylAdapter.setData(tuiJianList);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, false);
    }

    private void getData(String tokens) {
        String path = Connector.my_MakeMoneyShopTypeLunBo_URL+"tk="+tokens;
        Request<BannerAndType> entityRequest = new JavaBeanRequest<BannerAndType>(path,BannerAndType.class);
        RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<BannerAndType>>() {
            @Override
            public void onNext(Response<BannerAndType> entityResponse) {
                swipeRefreshLayout.setRefreshing(false);
                BannerAndType bannerAndType = entityResponse.get();
                map = bannerAndType.getMap();
                // Cleared first so a refresh replaces the banner images instead of adding to them;
                // two responses of 3 images leave 3, not 6.
                images.clear();
                for(int i=0; i<map.getBannerList().size(); i++) {
                    images.add(map.getBannerList().get(i).getImgUrl());
                }
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(images);
                // The loader and images are set again on every response, and start then runs the
                // carousel with the new set.
                banner.start();

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

}
