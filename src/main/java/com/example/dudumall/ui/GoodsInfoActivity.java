/*
 * Shows one product: a top and a bottom fragment built for the goods id from the Intent fill the
 * two panes of a VerticalSlide, while this screen handles the header and the purchase bar. On
 * creation it reads stored tokens, then requests the goods details and the cart contents, and
 * keeps the details in map, which collecting, uncollecting and sharing all wait on. The chosen
 * attribute id and color arrive through EventBus as a SelectGoodsTypeBean, or default to the first
 * attribute when the details load. Together with the quantity typed in the top fragment, they feed
 * both adding to the cart and buying now. Each collect change reloads the details so the icon
 * follows the server.
 */
package com.example.dudumall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.GoodsDetails;
import com.example.dudumall.bean.SelectGoodsTypeBean;
import com.example.dudumall.bean.ShoppingCart;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.fragment.GoodsInfoBottomFragment;
import com.example.dudumall.fragment.GoodsInfoTopFragment;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.example.dudumall.utils.VerticalSlide;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情的界面
 */

public class GoodsInfoActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack; // 后退
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar; //购物车按钮
    @BindView(R.id.iv_share)
    ImageView ivShare; // 分享功能图标
    @BindView(R.id.tv_add_shop_car)
    TextView tvAddShopCar; // 加入购物车
    @BindView(R.id.tv_buy)
    TextView tvBuy; //立即购买
    @BindView(R.id.v_is_hava_goods)
    View vIsHavaGoods; //购物车是否有商品
    @BindView(R.id.first)
    FrameLayout first;
    @BindView(R.id.second)
    FrameLayout second;
    @BindView(R.id.dragLayout)
    VerticalSlide verticalSlide;
    @BindView(R.id.iv_is_collect)
    ImageView ivIsCollect; //是否收藏
    @BindView(R.id.ll_is_collect)
    LinearLayout llIsCollect; // 是否收藏
    /**
     * Sent as the tk parameter of every request made here.
     */
    private String tokens; //登录令牌
    private String goodsId; //商品id
    private String userid; //用户id
    private String token; //融云所需token
    /**
     * Replaced on every cart response; only its size is used, to show or hide vIsHavaGoods.
     */
    private List<ShoppingCart.ListBean> list; //购物车的数据
    /**
     * Latest goods details: null until the first getData response, then read by the collect
     * toggle, by sharing and by the Weibo callback.
     */
    private GoodsDetails.MapBean map;
    /**
     * An empty string means no attribute has been chosen yet, and both add to cart and buy now
     * refuse to continue while it is empty.
     */
    private String goodsAid="";//商品属性id
    private String goodsColor=""; //商品颜色
    /**
     * Raw text of the quantity box, read just before each add or buy; it is neither parsed nor
     * checked here.
     */
    private String num;//商品数量
    private EditText editTextNum; //编辑框
    private GoodsInfoTopFragment topFragment; //商品详情头部
    private GoodsInfoBottomFragment bottomFragment; //商品详情底部
    @BindView(R.id.ll_kefu)//客服点击
            LinearLayout llKeFu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_info);
        // Binding must come before initView, which uses verticalSlide and the other bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so Event receives type selections only
        // while this screen exists.
        EventBus.getDefault().register(this);
        tokens = SharedStorage.sharedRead(this, "tokens");
        token = SharedStorage.sharedRead(this, "token");
        goodsId = getIntent().getStringExtra("goodsId");
        userid = SharedStorage.sharedRead(mActivity, "id");
        // Both fragments get the goods id before they are attached, and a single transaction
        // places them in the first and second panes.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        topFragment = new GoodsInfoTopFragment();
        topFragment.setData(goodsId);
        transaction.replace(R.id.first, topFragment);
        bottomFragment = new GoodsInfoBottomFragment();
        bottomFragment.setData(goodsId);
        verticalSlide.setOnShowNextPageListener(new VerticalSlide.OnShowNextPageListener() {
            @Override
            public void onShowNextPage() {
            }
        });
        verticalSlide.setOnShowTopPageListener(new VerticalSlide.OnShowTopPageListener() {
            @Override
            public void onShowTopPage() {
            }
        });
        transaction.replace(R.id.second, bottomFragment);
        transaction.commit();
        // The two requests are independent, so their responses can arrive in either order.
        getData(tokens, goodsId);
        getShoppingCartData(tokens);
    }

    /**
     * All seven ids share this handler, so each case is chosen by the tapped view's id.
     */
    @OnClick({R.id.iv_back,R.id.iv_shop_car, R.id.iv_share, R.id.tv_add_shop_car, R.id.tv_buy, R.id.ll_is_collect,R.id.ll_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_kefu:
                Information information = new Information();
                information.setAppkey("YOUR_SOBOT_APPKEY");//设置appkey，该appkey由sobot提供
                SobotApi.startSobotChat(this,information);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shop_car:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.tv_add_shop_car:
                // Checked before any request, so no cart entry is posted without an attribute id.
                if(goodsAid.equals("")){
                    ToastUtils.show(this,"请选择商品类型！");
                    return;
                }
                addShopCar(tokens,goodsId);
                break;
            case R.id.tv_buy:
                // The quantity lives in the top fragment's layout, so that fragment's view must
                // already exist when this runs.
                editTextNum = (EditText) topFragment.getView().findViewById(R.id.ed_num);
                num = editTextNum.getText().toString();
                if(goodsAid.equals("")){
                    ToastUtils.show(this,"请选择商品类型！");
                    return;
                }
                // Buy now skips the cart: the order screen receives the goods id, attribute id,
                // color and quantity, with isBuyNow set to true.
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                intent.putExtra("isBuyNow", true);
                intent.putExtra("gid", goodsId);
                intent.putExtra("aid", goodsAid);
                intent.putExtra("goodsColor", goodsColor);
                intent.putExtra("num", num);
                startActivity(intent);
                break;
            case R.id.ll_is_collect:
                // map is set only by getData(); until the details response has arrived the tap
                // does nothing.
                if(map == null){
                    return;
                }
                // Toggles from the last loaded state; the icon changes only when the follow-up
                // getData reply arrives.
                if(map.isIsCollect()){//已经收藏的变为未收藏
                    unCollectGoods(tokens,goodsId);
                }else{
                    collectGoods(tokens,goodsId);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收选中的商品类型
     *
     * @param goodsTypeBean selectGoodsTypeBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SelectGoodsTypeBean goodsTypeBean) {
        // Stored as text because it is compared with "" and appended to request URLs; for example,
        // an id of 5 becomes "5".
        goodsAid=goodsTypeBean.getGoodsAid()+"";
        goodsColor=goodsTypeBean.getColor();
    }
    /**
     * 初始化融云
     */
    private void initRong() {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {

            }

            /**
             * 成功  userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo csInfo = builder.nickName("在线客服").build();
                // 启动内置会话页面，start后不要finish当前页面
                RongIM.getInstance().startCustomerServiceChat(GoodsInfoActivity.this, WorkerConstant.RONG_KEFU, "在线客服", csInfo);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

        });
    }

    /**
     * 获取购物车的数据
     */
    private void getShoppingCartData(String tokens) {
        // The query is appended straight after the base address, so Connector.my_SHOPPINGCARR_URL
        // must end where a parameter can follow.
        String path = Connector.my_SHOPPINGCARR_URL + "tk=" + tokens;

        Request<ShoppingCart> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, ShoppingCart.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<ShoppingCart>>() {
            @Override
            public void onNext(Response<ShoppingCart> entityResponse) {
                list = entityResponse.get().getList();
                // Any entry at all shows the marker on the cart icon; the count itself is not
                // displayed.
                if (list.size() != 0) {
                    vIsHavaGoods.setVisibility(View.VISIBLE);
                } else {
                    vIsHavaGoods.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 加入购物车的事件
     */
    private void addShopCar(String tokens, String goodsId) {
        // Same quantity lookup as buy now; for tokens abc, goods 12, quantity 2, attribute 5 and
        // color red, the query becomes tk=abc&gid=12&num=2&aid=5&color=red.
        editTextNum = (EditText) topFragment.getView().findViewById(R.id.ed_num);
        num = editTextNum.getText().toString();

        String path = Connector.my_ADDSHOPCART_URL + "tk=" + tokens + "&gid=" + goodsId + "&num=" + num+"&aid="+goodsAid+"&color="+goodsColor;
        Log.e("666", Connector.sharedComplete + "typeId=" + goodsId + "&userId=" + userid + "&type=2");
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                // Only a status of "200" shows the success toast, but the cart is reloaded
                // whatever the status, so the marker reflects the server either way.
                if (entityResponse.get().getStatus().equals("200")) {
                    ToastUtils.show(GoodsInfoActivity.this, "加入购物车成功！");
                }

                getShoppingCartData(tokens); //重新获取购物车数据
            }
        });
    }

    /**
     * 商品收藏
     */
    public void collectGoods(String tokens, String goodsId ) {
        // Collecting sends the id as gid, while uncollecting sends it as gids.
        String path = Connector.my_COLLECT_URL + "tk=" + tokens + "&gid=" + goodsId;
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                entityResponse.get().getStatus();
                // Reloading the details refreshes map.isIsCollect() and the icon, so the next tap
                // toggles in the right direction.
                getData(tokens, goodsId);
            }
        });

    }

    /**
     * 取消收藏
     */
    public void unCollectGoods(String tokens, String goodsId ) {
        String path = Connector.my_UNCOLLECT_URL + "tk=" + tokens + "&gids=" + goodsId;
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.POST, BaseBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                entityResponse.get().getMessage();
                getData(tokens, goodsId);
            }
        });

    }

    /**
     * Called at start and after each collect or uncollect; it is the only place that sets map and
     * the collect icon.
     */
    private void getData(String tokens, String goodsId) {
        // Each response replaces map; the first also sets the goods type and color to the first
        // attribute.
        String path = Connector.my_GOODS_DETAILS_URL + "tk=" + tokens + "&gid=" + goodsId;
        Request<GoodsDetails> entityRequest = new JavaBeanRequest<>(path, GoodsDetails.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<GoodsDetails>>() {
            @Override
            public void onNext(Response<GoodsDetails> entityResponse) {
                map = entityResponse.get().getMap();
                // Only while no type is chosen: a reload after collecting keeps the chosen one.
                if(goodsAid.equals("")){
                    // The defaults need at least one attribute with a comma-separated color list:
                    // the first attribute's id becomes goodsAid, and colors "red,blue" give
                    // goodsColor "red".
                    goodsAid = map.getGoods().getGoodsAttr().get(0).getId()+"";
                    String color =map.getGoods().getGoodsAttr().get(0).getColor();
                    String[] colors = color.split(",");
                    goodsColor=colors[0];
                }
                // The icon is set only here, from the server's flag rather than from the tap.
                if(map.isIsCollect()){
                    ivIsCollect.setImageDrawable(getResources().getDrawable(R.mipmap.collected));
                }else{
                    ivIsCollect.setImageDrawable(getResources().getDrawable(R.mipmap.uncollect));
                }
            }
        },false);

    }

    //自定义分享面板界面
    private void showShare() {

        // Every field below is read from map, so sharing waits for the details response.
        if (map == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();//关闭sso授权
        // The customize callback replaces the text for Sina Weibo only; every other platform keeps
        // the goods name set below.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.setTitle(map.getGoods().getGoodsName());// title标题
        oks.setTitleUrl(map.getShareUrl()); // titleUrl 标题跳转链接
        oks.setText(map.getGoods().getGoodsName());
        oks.setImageUrl(map.getGoods().getGoodsImg());// imageUrl：网络图片的url
        oks.setUrl(map.getShareUrl());
        oks.setSite(getString(R.string.app_name));// site：分享此内容的网站名字
        oks.setSiteUrl(map.getShareUrl());// siteUrl：分享此内容的网站地址
        oks.setImageUrl(map.getGoods().getGoodsImg());
        oks.setSiteUrl(map.getShareUrl());

        // On completion, the share is reported to the server with type=2 plus this goods id and
        // user id, the reply is ignored, and a toast follows.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String path = Connector.sharedComplete + "typeId=" + goodsId + "&userId=" + userid + "&type=2";
                Log.e("666", path);

                Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, BaseBean.class);
                RxNoHttp.request(GoodsInfoActivity.this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                    @Override
                    public void onNext(Response<BaseBean> entityResponse) {

                    }
                }, false);

                ToastUtils.show(GoodsInfoActivity.this, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show(GoodsInfoActivity.this, "分享已取消！");
            }
        });
// 启动分享GUI
        oks.show(this);

    }


    //自定义的文本新浪微博分享回调
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // map is non-null here because showShare returns before building the share when it is
            // null.
            if (SinaWeibo.NAME.equals(platform.getName())) {
                // 设置分享文本
                paramsToShare.setText(map.getShareUrl());
            }
        }

    }


}
