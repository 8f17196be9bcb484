/*
 * Shows one product's details for the goodsId passed in the Intent, using the token saved under
 * "tokens" in SharedStorage. getData fetches the details, fills in the title, prices, reward
 * points, image banner and collect icon, and keeps the response's map for later taps.
 * Pull-to-refresh and both collect requests call getData again, so the screen redraws from a fresh
 * server response. A quantity stepper keeps num at 1 or more. Two tabs are wired to a ViewPager
 * whose adapter receives the tab titles after each load.
 */
package com.example.dudumall.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.GoodsDetailsFragmentPagerAdapter;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.GoodsDetails;
import com.example.dudumall.fragment.GoodsDetailsFragment;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.GlideImageLoader;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.banner_img)
    Banner bannerImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fenxiao_price)
    TextView tvFenxiaoPrice;
    @BindView(R.id.tv_youhui_price)
    TextView tvYouhuiPrice;
    @BindView(R.id.tv_jifen)
    TextView tvJiFen;
    @BindView(R.id.tv_mian_yunfei)
    TextView tvMianYunfei;
    @BindView(R.id.ll_is_collect)
    LinearLayout llIsCollect;
    @BindView(R.id.tbl_details)
    TabLayout tblDetails;
    @BindView(R.id.vp_details)
    ViewPager vpDetails;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    @BindView(R.id.ed_num)
    EditText edNum;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_is_collect)
    ImageView ivIsCollect;
    private GoodsDetailsFragmentPagerAdapter goodsDetailsFragmentPagerAdapter;
    /**
     * These lists are filled once in initView, except images, which is cleared and refilled on
     * every load.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private GoodsDetailsFragment pictureDetailsFragment;
    private GoodsDetailsFragment productDetailsFragment;
    /**
     * The map from the last successful load, which stays null until the first response arrives;
     * the collect handler checks for that.
     */
    private GoodsDetails.MapBean map;
    private String tokens;
    private String goodsId;
    /**
     * The quantity shown in edNum starts at 1, and the minus button never takes it below 1.
     */
    private int num = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        // Binding has to come before initView, which uses the injected views straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tokens = SharedStorage.sharedRead(this, "tokens");
        goodsId = getIntent().getStringExtra("goodsId");
        // The first load starts here; the adapter its callback updates is created further down in
        // this same method.
        getData(tokens, goodsId);
        edNum.setText(num + "");
        //中划线
        tvYouhuiPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A pull re-runs the same load, and the load's onNext turns the spinner off.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(tokens, goodsId);
            }
        });
        // Titles and fragments are added in the same order, so index 0 and index 1 of each list
        // belong together.
        titles.add("图文详情");
        titles.add("产品参数");
        pictureDetailsFragment = new GoodsDetailsFragment();
        productDetailsFragment = new GoodsDetailsFragment();
        fragments.add(pictureDetailsFragment);
        fragments.add(productDetailsFragment);
        goodsDetailsFragmentPagerAdapter = new GoodsDetailsFragmentPagerAdapter(getSupportFragmentManager());
        vpDetails.setAdapter(goodsDetailsFragmentPagerAdapter);
        // Selecting page 0 and then calling setupWithViewPager makes the tabs mirror the pager's
        // pages and titles.
        vpDetails.setCurrentItem(0);
        tblDetails.setupWithViewPager(vpDetails);

    }

    private void getData(String tokens, String goodsId) {
        // tk and gid are concatenated directly after the details URL prefix, and the collect and
        // uncollect calls build their URLs the same way.
        String path = Connector.my_GOODS_DETAILS_URL
                + "tk=" + tokens
                + "&gid=" + goodsId;
        Request<GoodsDetails> entityRequest = new JavaBeanRequest<>(path, GoodsDetails.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<GoodsDetails>>() {
            @Override
            public void onNext(Response<GoodsDetails> entityResponse) {
                // The spinner is stopped first, so it goes away even if filling the views below
                // throws.
                srlRefresh.setRefreshing(false);
                map = entityResponse.get().getMap();
                tvTitle.setText(map.getGoods().getGoodsName());
                // Both prices come from the first entry of the goods attribute list, so the
                // response must hold at least one attribute for get(0) to succeed.
                tvFenxiaoPrice.setText("分销价：¥" + map.getGoods().getGoodsAttr().get(0).getFxPrice());
                tvYouhuiPrice.setText("优惠价：¥" + map.getGoods().getGoodsAttr().get(0).getYhPrice());
                tvJiFen.setText("购买可获得" + map.getGoods().getRewardIntegral() + "积分");

                // Clearing first stops a refresh from appending the same URLs again, so three
                // images stay three after any number of reloads.
                images.clear();
                for (int i = 0; i < map.getGoods().getGoodsImgList().size(); i++) {
                    images.add(map.getGoods().getGoodsImgList().get(i).getImgUrl());
                }
                bannerImg.setImageLoader(new GlideImageLoader());
                bannerImg.setImages(images);
                bannerImg.start();
                // The collect icon follows the server's isCollect flag, which the collect tap also
                // reads to choose between collecting and uncollecting.
                if (map.isIsCollect()) {
                    ivIsCollect.setImageDrawable(getResources().getDrawable(R.mipmap.collected));
                } else {
                    ivIsCollect.setImageDrawable(getResources().getDrawable(R.mipmap.uncollect));
                }
                // Passing the titles after every load refreshes the tab labels held by the
                // adapter.
                goodsDetailsFragmentPagerAdapter.setData(titles);
            }
        }, false);
    }

    @OnClick({R.id.iv_back, R.id.iv_shop_car, R.id.iv_share, R.id.iv_sub, R.id.ed_num, R.id.iv_add, R.id.ll_is_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sub:
                // The decrement happens only above 1, and the icon is then set from the new value:
                // a tap at 2 gives 1 with the greyed icon, while a tap at 1 changes nothing.
                if (num > 1) {
                    num--;
                    edNum.setText(num + "");
                }
                if (num == 1) {
                    ivSub.setImageDrawable(getResources().getDrawable(R.mipmap.sub_gray_no));
                } else if (num > 1) {
                    ivSub.setImageDrawable(getResources().getDrawable(R.mipmap.sub_gray_can));
                }
                break;
            case R.id.iv_add:
                // Adding has no upper limit; after the increment num is at least 2, so the minus
                // icon switches to its enabled image.
                num++;
                if (num == 1) {
                    ivSub.setImageDrawable(getResources().getDrawable(R.mipmap.sub_gray_no));
                } else if (num > 1) {
                    ivSub.setImageDrawable(getResources().getDrawable(R.mipmap.sub_gray_can));
                }
                edNum.setText(num + "");
                break;
            case R.id.ll_is_collect:
                // Until the details have arrived the collect state is unknown: the tap does nothing.
                if (map == null) {
                    return;
                }
                // The request is chosen from the last loaded state, not from a local toggle, so
                // the icon changes only after the follow-up getData returns.
                if (map.isIsCollect()) {
                    unCollectGoods(tokens, goodsId);
                } else {
                    collectGoods(tokens, goodsId);

                }

                break;
        }
    }

    /**
     * Posts a collect request for this goods id, then reloads the details whatever the returned
     * status, so map and the icon show what the server now reports.
     */
    public void collectGoods(String tokens, String goodsId) {
        String path = Connector.my_COLLECT_URL
                + "tk=" + tokens
                + "&gid=" + goodsId;
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                entityResponse.get().getStatus();
                getData(tokens, goodsId);
            }
        });
    }

    /**
     * Follows the same flow as collectGoods against the uncollect URL, which takes the id under
     * the parameter name gids instead of gid.
     */
    public void unCollectGoods(String tokens, String goodsId) {
        String path = Connector.my_UNCOLLECT_URL
                + "tk=" + tokens
                + "&gids=" + goodsId;
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                entityResponse.get().getMessage();
                getData(tokens, goodsId);
            }
        });
    }
}
