/*
 * Builds the product tab screen: requestData inflates the layout and calls initView. initView
 * registers with the greenrobot EventBus, wires the share, customer-service and cart-icon buttons,
 * and starts two requests with the stored "tokens" value. The category reply rebuilds the page
 * list: a recommended page, an all-products page, then one CommomFragment per goods type. It
 * appends the matching names to title and hands both to MyFragmentPagerAdapter.setData. The cart
 * request runs again on every onResume and toggles a marker view. A BaseBean event jumps to the
 * all-products page, and onDestroy unregisters from the bus.
 */
package com.example.dudumall.fragment;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.MyFragmentPagerAdapter;
import com.example.dudumall.bean.BannerAndType;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.ShoppingCart;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.SearchGoodsActivity;
import com.example.dudumall.ui.ShareListActivity;
import com.example.dudumall.utils.SharedStorage;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推客
 */
public class OANewMakeMoneyFragment extends BaseFragment {

    /**
     * Read under the "token" key in requestData, separate from tokens, which is read under
     * "tokens" and is the value every request here sends.
     */
    private String token;
    /**
     * Starts as an empty MapBean and is replaced by the category reply before being passed to the
     * adapter.
     */
    private BannerAndType.MapBean map = new BannerAndType.MapBean();
    /**
     * Starts with the two fixed labels from initView; goods-type names are appended in the same
     * order as their pages, so title index i labels fragments index i.
     */
    private ArrayList<String> title = new ArrayList<>();

    public ViewPager vpMakeMoney;
    /**
     * The same list object is handed to the adapter and later cleared and refilled in place by the
     * category reply.
     */
    private List<Fragment> fragments;
    private LinearLayout ivShare;
    private ImageView ivShopCar;
    /**
     * Shown only while the cart list from the last cart reply is non-empty.
     */
    private View vIsHavaGoods;
    private RecommendedFragment recommendedFragment;
    private CommomFragment commomFragmentAll;
    private TabLayout tblMakeMoney;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private List<ShoppingCart.ListBean> list;
    private FloatingActionButton fabKeFu;
    private View view;
    private String tokens;

    @Override
    protected View getSuccessView() {
        return view;
    }

    @Override
    protected Object requestData() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_make_money, null);
        token = SharedStorage.sharedRead(getActivity(), "token");
        initView(view);
        return WorkerConstant.STATE_SUCESS;
    }


    /**
     * 推客
     *
     * @param view
     */
    private void initView(View view) {
        // Registered here and unregistered in onDestroy; the isRegistered check there keeps
        // destroy from failing if initView never ran.
        EventBus.getDefault().register(this);
        // These two labels line up with recommendedFragment at index 0 and commomFragmentAll at
        // index 1, which the category reply puts first.
        title.add("推荐");
        title.add("全部产品");
        fragments = new ArrayList<>();
        commomFragmentAll = new CommomFragment();
        recommendedFragment = new RecommendedFragment();
        tokens = SharedStorage.sharedRead(getActivity(), "tokens");

        tblMakeMoney = (TabLayout) view.findViewById(R.id.tbl_make_money);
        vpMakeMoney = (ViewPager) view.findViewById(R.id.vp_make_money);
        vIsHavaGoods = view.findViewById(R.id.v_is_hava_goods);
        ivShopCar = (ImageView) view.findViewById(R.id.iv_shop_car);
        fabKeFu = (FloatingActionButton) view.findViewById(R.id.fab_kefu);
        ivShare = (LinearLayout) view.findViewById(R.id.iv_share);
        /**
         * 分享点击事件
         */
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShareListActivity.class));

            }
        });
        /**
         * 联系客服
         */
        fabKeFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Sobot chat with an Information object that carries only the app key.
                Information information = new Information();
                information.setAppkey("YOUR_SOBOT_APP_KEY");
                SobotApi.startSobotChat(getActivity(), information);
            }
        });
        // The cart icon opens the goods search screen, not a cart screen.
        ivShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
            }
        });
        // Both requests start before the adapter below exists, and their replies use
        // myFragmentPagerAdapter and vIsHavaGoods, so they rely on the reply arriving after
        // initView finishes.
        getData(tokens);
        //查看购物车内容
        getShoppingCartData(tokens);

        // fragments is still empty at this point; the pages appear only once the category reply
        // fills the list and calls setData.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        vpMakeMoney.setAdapter(myFragmentPagerAdapter);
        vpMakeMoney.setCurrentItem(0);
        // Tabs take their labels from the adapter's page titles, which setData supplies.
        tblMakeMoney.setupWithViewPager(vpMakeMoney);
    }

    /**
     * Any BaseBean posted on the default bus switches to index 1, the all-products page, and
     * delivery on the main thread keeps setCurrentItem on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseBean messageEvent) {//切换到全部产品
        vpMakeMoney.setCurrentItem(1);

    }

    /**
     * 获取数据
     */
    private void getData(String tokens) {
        String path = Connector.my_MakeMoneyShopTypeLunBo_URL + "tk=" + tokens;
        Request<BannerAndType> entityRequest = new JavaBeanRequest<BannerAndType>(path, BannerAndType.class);
        RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<BannerAndType>>() {
            @Override
            public void onNext(Response<BannerAndType> bannerAndTypeResponse) {
                // The reply rebuilds the pages from scratch. With goods types A and B, fragments
                // becomes [recommended, all, A page, B page], and title gains A and B after "推荐"
                // and "全部产品".
                map = bannerAndTypeResponse.get().getMap();
                fragments.clear();
                fragments.add(recommendedFragment);
                fragments.add(commomFragmentAll);
                for (int i = 0; i < map.getGoodsTypeList().size(); i++) {
                    CommomFragment commomFragment = new CommomFragment();
                    // Each category page is told its goods-type id, which separates it from the
                    // all-products page, which gets no id.
                    commomFragment.setId(map.getGoodsTypeList().get(i).getId());
                    fragments.add(commomFragment);
                }
                for (int i = 0; i < map.getGoodsTypeList().size(); i++) {
                    title.add(map.getGoodsTypeList().get(i).getName());
                }
                // setData receives the new map and the title list; the fragments list was already
                // changed in place above.
                myFragmentPagerAdapter.setData(map, title);
            }
        }, false);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Rerun on every resume, such as on return from the search screen, so the marker follows
        // cart changes made elsewhere.
        getShoppingCartData(tokens);
    }

    /**
     * 查看购物车内容
     */
    private void getShoppingCartData(String tokens) {
        //购物车列表
        String path = Connector.my_SHOPPINGCARR_URL + "tk=" + tokens;
        // The cart request states GET explicitly, while the other requests here use the
        // JavaBeanRequest constructor without a method.
        Request<ShoppingCart> entityRequest = new JavaBeanRequest<ShoppingCart>(path, RequestMethod.GET, ShoppingCart.class);
        RxNoHttp.request(getActivity(), entityRequest, new SimpleSubscriber<Response<ShoppingCart>>() {

            @Override
            public void onNext(Response<ShoppingCart> shoppingCartResponse) {
                list = shoppingCartResponse.get().getList();
                // The reply's list is expected to be present; any item at all shows the marker,
                // and an empty list hides it.
                if (list.size() != 0) {
                    vIsHavaGoods.setVisibility(View.VISIBLE);
                } else {
                    vIsHavaGoods.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
