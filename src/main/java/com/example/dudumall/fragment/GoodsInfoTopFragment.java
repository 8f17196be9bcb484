/*
 * Shows the upper part of a goods detail page: when the base fragment calls requestData, it
 * inflates the layout, reads the saved token, and sends two requests, one for the goods details
 * and one for the shopping cart list. The details response fills the title, both prices, the
 * reward-points row, the selected attribute text and the image banner. setData must run before
 * requestData, because the goods id goes into the details URL at that point. SelectGoodsTypeBean
 * events posted on the EventBus update the selected name, the prices and the remembered type and
 * color positions, and those positions are passed to SelectTypeDialog when it is opened. The
 * quantity starts at 1 and is changed by the plus and minus buttons.
 */
package com.example.dudumall.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.GoodsDetails;
import com.example.dudumall.bean.SelectGoodsTypeBean;
import com.example.dudumall.bean.ShoppingCart;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.GlideImageLoader;
import com.example.dudumall.utils.SelectTypeDialog;
import com.example.dudumall.utils.SharedStorage;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 详情页面的上部分信息
 */

public class GoodsInfoTopFragment extends BaseFragment {
    /**
     * Root view inflated in requestData and handed to the base class through getSuccessView.
     */
    private View view;
    @BindView(R.id.banner_img)
    Banner bannerImg;//商品头部轮播图
    @BindView(R.id.tv_title)
    TextView tvTitle;//头部标题
    @BindView(R.id.tv_fenxiao_price)
    TextView tvFenxiaoPrice;//分销价
    @BindView(R.id.tv_youhui_price)
    TextView tvYouhuiPrice;//优惠价
    @BindView(R.id.tv_mian_yunfei)
    TextView tvMianYunfei;//邮费
    @BindView(R.id.tv_jifen)
    TextView tvJifen;//积分
    @BindView(R.id.tv_yixuan)
    TextView tvYixuan;//已选
    @BindView(R.id.tv_select_name)
    TextView tvSelectName;//被选择的名称
    @BindView(R.id.rl_select_type)
    RelativeLayout rlSelectType;//选择颜色类型
    @BindView(R.id.iv_sub)
    ImageView ivSub;//数量减少
    @BindView(R.id.ed_num)
    EditText edNum;//数量
    @BindView(R.id.iv_add)
    ImageView ivAdd;//数量增加
    @BindView(R.id.tuodong)
    TextView tuodong;
    @BindView(R.id.shagnhua)
    ImageView shagnhua;
    @BindView(R.id.llji_jifen)
    LinearLayout llji_jifen;
    private List<String> images;
    Unbinder unbinder;
    //详情页商品的id
    private String goodsId;
    /**
     * Details payload from the last details response, null until it arrives; Event and the
     * select-type dialog both read it.
     */
    private GoodsDetails.MapBean map;
    //商品的数量
    private int num = 1;
    //商品的类型
    private List<String> GoodsType=new ArrayList<>();
    //商品的颜色
    private List<String> GoodsColor=new ArrayList<>();;
    //记住选择商品类型的id
    private String goodsAid="";
    //记住商品的颜色
    private String goodsColor="";
    /**
     * Login token read from SharedStorage in initView, appended as tk= to both request URLs and
     * also passed to the dialog.
     */
    private String tokens;
    /**
     * Cart entries from the cart request, null until that response arrives.
     */
    private List<ShoppingCart.ListBean> list;
    /**
     * Index into the goods attribute list for the current type, reset to 0 on load and replaced by
     * each selection event; passed to SelectTypeDialog along with colorposition.
     */
    private int typePosition;
    private int colorposition;

    /**
     * Only prepares the image list; the view and all data are created later, in requestData.
     */
    public GoodsInfoTopFragment() {
        images = new ArrayList<>();

    }

    @Override
    protected View getSuccessView() {
        return view;
    }

    @Override
    protected Object requestData() {
        // Inflates with no parent and starts the network loads, then reports success at once; the
        // responses fill the views later, from their callbacks.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods_details, null);
        initView(view);
        return WorkerConstant.STATE_SUCESS;
    }

    private void initView(View view) {
        // The matching unregister is in onDestroy; EventBus throws if the same instance is
        // registered twice, so this must run only once per instance.
        EventBus.getDefault().register(this);
        tokens = SharedStorage.sharedRead(getActivity(), "tokens");
        // goodsId must already be set through setData, otherwise string concatenation puts the
        // text null into the gid parameter.
        getData(tokens, goodsId);
        // Both positions start at the first attribute, matching the defaults that getData
        // displays.
        typePosition = 0;
        colorposition = 0;
        getShoppingCartData(tokens);
    }

    //获取购物车数据
    private void getShoppingCartData(String tokens) {
        String httpUrl = Connector.my_SHOPPINGCARR_URL + "tk=" + tokens;
        // 创建Request
        Request<ShoppingCart> entityRequest = new JavaBeanRequest<>(httpUrl, RequestMethod.GET, ShoppingCart.class);
        // The result is only stored in list; nothing on screen changes when it arrives.
        RxNoHttp.request(getActivity(), entityRequest, new SimpleSubscriber<Response<ShoppingCart>>() {
            @Override
            public void onNext(Response<ShoppingCart> entityResponse) {
                list = entityResponse.get().getList();
            }
        });

    }

    //设置商品的id
    public void setData(String goodsId) {
        this.goodsId = goodsId;
    }


    private void getData(String tokens, String goodsId) {
        String httpUrl = Connector.my_GOODS_DETAILS_URL + "tk=" + tokens + "&gid=" + goodsId;
        // 创建Request
        Request<GoodsDetails> entityRequest = new JavaBeanRequest<>(httpUrl, GoodsDetails.class);
        RxNoHttp.request(getActivity(), entityRequest, new SimpleSubscriber<Response<GoodsDetails>>() {
            @Override
            public void onNext(Response<GoodsDetails> entityResponse) {
                // The lines below assume the goods has at least one attribute, because entry 0
                // supplies the initial prices and selection.
                map = entityResponse.get().getMap();
                tvTitle.setText(map.getGoods().getGoodsName());
                tvFenxiaoPrice.setText("分销价：¥" + map.getGoods().getGoodsAttr().get(0).getFxPrice());
                tvYouhuiPrice.setText("优惠价：¥" + map.getGoods().getGoodsAttr().get(0).getYhPrice());
                // Draws the discount price with a strike-through line.
                tvYouhuiPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The first attribute's color field holds comma-separated names, and only the
                // first name is shown; for example, a value of red,blue displays the attribute
                // name followed by red.
                String[] split = map.getGoods().getGoodsAttr().get(0).getColor().split(",");
                tvSelectName.setText(map.getGoods().getGoodsAttr().get(0).getAttrName() + " " + split[0]);
                //0  0.   积分隐藏
                //0  9..  首次分享得积分
                //50 9.   购买可获得积分  首次分享得积分
                //50 0.   购买可获得积分
                if (map.getGoods().getRewardIntegral() > 0 && map.getGoods().firstIntegral > 0) {
                    llji_jifen.setVisibility(View.VISIBLE);
                    tvJifen.setText("购买可获得"+map.getGoods().getRewardIntegral()+"积分  首次分享得"+map.getGoods().firstIntegral+"积分");
                } else if (map.getGoods().getRewardIntegral() > 0 && map.getGoods().firstIntegral == 0) {
                    llji_jifen.setVisibility(View.VISIBLE);
                    tvJifen.setText("购买可获得"+map.getGoods().getRewardIntegral()+"积分");
                } else if (map.getGoods().getRewardIntegral() == 0 && map.getGoods().firstIntegral > 0) {
                    llji_jifen.setVisibility(View.VISIBLE);
                    tvJifen.setText("首次分享得"+map.getGoods().firstIntegral+"积分");
                } else if (map.getGoods().getRewardIntegral() == 0 && map.getGoods().firstIntegral == 0) {
                    llji_jifen.setVisibility(View.GONE);
                }
                //商品类型的集合
                for (int i = 0; i < map.getGoods().getGoodsAttr().size(); i++) {
                    GoodsType.add(map.getGoods().getGoodsAttr().get(i).getAttrName());
                    GoodsColor.add(map.getGoods().getGoodsAttr().get(i).getColor());
                }

                // Cleared before refilling, so the banner gets only this response's image URLs.
                images.clear();

                for (int i = 0; i < map.getGoods().getGoodsImgList().size(); i++) {
                    images.add(map.getGoods().getGoodsImgList().get(i).getImgUrl());
                }
                bannerImg.setImageLoader(new GlideImageLoader());
                bannerImg.setImages(images);
                //banner设置方法全部调用完毕时最后调用
                bannerImg.start();
            }
        }, false);
    }

    /**
     * Runs on the main thread for each posted SelectGoodsTypeBean and requires map to be loaded.
     * The name comes from the attribute at typePosition, while the prices come from the attribute
     * at position; the goods aid is kept as a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SelectGoodsTypeBean selectGoodsTypeBean){
        goodsAid=selectGoodsTypeBean.getGoodsAid()+"";
        goodsColor=selectGoodsTypeBean.getColor();
        tvSelectName.setText(map.getGoods().getGoodsAttr().get(selectGoodsTypeBean.getTypePosition()).getAttrName()+" "+goodsColor);
        tvFenxiaoPrice.setText("分销价：¥" +  map.getGoods().getGoodsAttr().get(selectGoodsTypeBean.getPosition()).getFxPrice());
        tvYouhuiPrice.setText("优惠价：¥" +  map.getGoods().getGoodsAttr().get(selectGoodsTypeBean.getPosition()).getYhPrice());
        typePosition=selectGoodsTypeBean.getTypePosition();
        colorposition=selectGoodsTypeBean.getColorPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rewrites the quantity text from num on every resume, showing 1 the first time.
        edNum.setText(num + "");
    }

    @OnClick({R.id.iv_sub, R.id.iv_add, R.id.rl_select_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sub:
                // Decrements only while above 1, so the quantity never drops below 1; from 2 it
                // becomes 1 and the minus icon switches to sub_gray_no.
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
                // Increments with no upper limit; for example, from 1 it becomes 2 and the minus
                // icon switches to sub_gray_can.
                num++;
                if (num == 1) {
                    ivSub.setImageDrawable(getResources().getDrawable(R.mipmap.sub_gray_no));
                } else if (num > 1) {
                    ivSub.setImageDrawable(getResources().getDrawable(R.mipmap.sub_gray_can));
                }
                edNum.setText(num + "");
                break;
            case R.id.rl_select_type:
                // Hands the dialog the loaded details, the current quantity and the remembered
                // positions; map is still null if the details have not arrived.
                SelectTypeDialog selectTypeDialog = new SelectTypeDialog(getActivity(), map, goodsId,tokens,num,typePosition,colorposition);
                selectTypeDialog.show();
                break;
            default:

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has built the view; the generated binding throws if any
        // required id is missing from it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; the binding throws if unbind is called a
        // second time.
        unbinder.unbind();
    }

}
