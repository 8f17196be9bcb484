/*
 * Shows an order-confirmation screen and turns it into a paid trade. On creation it reads the
 * purchase mode and ids from the launching Intent, then loads the order lines and the user's
 * address list with GET requests and fills the views as each response arrives. The receiver fields
 * (name, phone, addressDetails, uaddressId) start empty. They are filled either by the address
 * response or by an AddressEvent, which arrives over EventBus while the activity is registered
 * between onCreate and onDestroy. Tapping buy first checks uaddressId against the empty string,
 * then POSTs a trade-create request for the same mode; a 200 status chains into a payment request
 * whose payload goes to AliPayUtils.paySign. The points toggle changes only the displayed total
 * and the payIntegral flag sent at buy time.
 */
package com.example.dudumall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import com.example.dudumall.adapter.OrderConfirmCartAdaper;
import com.example.dudumall.bean.AddressDetailsBean;
import com.example.dudumall.bean.AddressEvent;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.FirstAddressEvent;
import com.example.dudumall.bean.OrderConfirmBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.AliPayUtils;
import com.example.dudumall.utils.DoubleUtils;
import com.example.dudumall.utils.RecycleViewDivider;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseActivity {

    /**
     * Session token read from SharedStorage under "tokens" in onCreate; every request URL built
     * here appends it as tk=.
     */
    private String tokens;
    private String cartId;
    private boolean isBuyNow;
    private String gid;
    private String num;
    private String aid;
    /**
     * Order lines from the confirm response; they are handed to the adapter and summed into
     * allPrice.
     */
    private List<OrderConfirmBean.ListBean> list;
    /**
     * Confirm-request URL; getShoppingData chooses between the buy-now and cart query strings.
     */
    private String path;
    private OrderConfirmCartAdaper orderConfirmCartAdaper;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_add_address)
    ImageView ivAddAddress;
    @BindView(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.rl_hava_address)
    RelativeLayout rlHavaAddress;
    @BindView(R.id.rlv_shopping_cart)
    RecyclerView rlvShoppingCart;
    @BindView(R.id.et_liuyan)
    EditText etLiuyan;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_xiaoji)
    TextView tvXiaoji;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_jifen_money)
    TextView tvJifenMoney;
    @BindView(R.id.iv_is_use_jifen)
    ImageView ivIsUseJifen;
    /**
     * Points-deduction toggle, flipped by the listener installed in getShoppingData; BuyNow sends
     * it as payIntegral=true or false.
     */
    private boolean IsUseJifen = false;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    private List<AddressDetailsBean.ListBean> addressList;
    private AddressDetailsBean.ListBean listBean;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Receiver fields start as empty strings until an address response or an AddressEvent fills
     * them; uaddressId is what the buy handler checks and what the trade request sends.
     */
    private String name="";
    private String phone="";
    private String addressDetails="";
    private String uaddressId="";
    /**
     * Sum of fxPrice times goodsNumber over the order lines, accumulated in getShoppingData's
     * response handler.
     */
    private double allPrice=0;
    private static final int SDK_PAY_FLAG = 1;
    private String tid;
    private String buyNowPath;
    private String goodsColor;
    /**
     * Total after the points deduction, passed through DoubleUtils.formatDouble1; set only when
     * the toggle is switched on.
     */
    private double newTopIntegral;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Binding has to come before initView and the requests, because both touch the @BindView
        // fields.
        ButterKnife.bind(this);
        tokens = SharedStorage.sharedRead(this, "tokens");

        // A missing "isBuyNow" extra means false, so the cart flow with cartId is the default;
        // gid, num, aid and goodsColor are only read when it is true.
        cartId = getIntent().getStringExtra("cardId");//加入购物车
        isBuyNow = getIntent().getBooleanExtra("isBuyNow", false);//立即购买
        gid = getIntent().getStringExtra("gid");//立即购买
        num = getIntent().getStringExtra("num");//立即购买
        aid = getIntent().getStringExtra("aid");//立即购买
        goodsColor = getIntent().getStringExtra("goodsColor");//立即购买
        // initView installs the adapter before getShoppingData's response can call setData on it.
        initView();
        getShoppingData();
        getUserData(tokens);
        // The matching unregister is in onDestroy, so events stop reaching a finished screen.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the order-line list with a divider decoration, a vertical LinearLayoutManager and
     * the adapter that getShoppingData later fills.
     */
    private void initView() {
        orderConfirmCartAdaper = new OrderConfirmCartAdaper(this);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL);
        rlvShoppingCart.addItemDecoration(recycleViewDivider);
        rlvShoppingCart.setLayoutManager(new LinearLayoutManager(this));
        rlvShoppingCart.setAdapter(orderConfirmCartAdaper);
    }

    /**
     * Fetches the user's addresses. On response it either shows the chosen address and copies it
     * into the receiver fields, or switches to the add-address panel. It runs again on
     * FirstAddressEvent, so it can overwrite an address set by onEvent.
     */
    private void getUserData(String tokens) {
        String path = Connector.my_USERUSERADDRESS_URL + "tk=" + tokens;
        Request<AddressDetailsBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, AddressDetailsBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<AddressDetailsBean>>() {
            @Override
            public void onNext( Response<AddressDetailsBean> entityResponse) {
                addressList = entityResponse.get().getList();
                // An empty list swaps the two panels to show the add prompt and leaves the
                // receiver fields as they were.
                if (addressList.size() != 0) {
                    rlHavaAddress.setVisibility(View.VISIBLE);
                    rlAddAddress.setVisibility(View.GONE);
                    // Use the default address (flag 1), otherwise the first one
                    listBean = addressList.get(0);
                    for (int i = 0; i < addressList.size(); i++) {
                        if(addressList.get(i).getFlag()==1){
                            listBean = addressList.get(i);
                            break;
                        }
                    }
                    // Example: an entry with contextName A and mobile 123 shows "A   123". The
                    // address line joins province, city, region and street with no separators.
                    tvName.setText(listBean.getContextName()+"   "+listBean.getMobile());
                    tvAddress.setText(listBean.getProvinceCode()+listBean.getCityCode()+listBean.getRegionCode()+listBean.getAddress());
                    name=listBean.getContextName();
                    phone=listBean.getMobile();
                    addressDetails=listBean.getProvinceCode()+listBean.getCityCode()+listBean.getRegionCode()+listBean.getAddress();
                    // uaddressId takes the chosen entry's id, which the trade-create request sends
                    // later.
                    uaddressId=listBean.getId();
                } else {
                    rlHavaAddress.setVisibility(View.GONE);
                    rlAddAddress.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies an address picked on another screen: the shown fields and uaddressId, so the order
     * goes to the picked address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent addressEvent) {
        name = addressEvent.getName();
        phone = addressEvent.getPhone();
        addressDetails = addressEvent.getAddressDetails();
        uaddressId = addressEvent.getAid();
        tvName.setText(name+"   "+phone);
        tvAddress.setText(addressDetails);
    }
    /**
     * A FirstAddressEvent reloads the address list from the server instead of reading fields from
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOper(FirstAddressEvent firstAddressEvent) {
        getUserData(tokens);
    }

    /**
     * Builds the confirm URL for the current mode. On response it fills the list, the item count,
     * the subtotal and total, and the points labels, then installs the points toggle.
     */
    private void getShoppingData() {
        if (isBuyNow) {
            // Buy-now sends the goods id, quantity, aid and colour; the cart branch sends only
            // cartId.
            path = Connector.my_ORDERCONFIRM_URL + "tk=" + tokens + "&gid=" + gid + "&num=" + num + "&aid=" + aid+"&color="+goodsColor;
        } else {
            path = Connector.my_ORDERCONFIRM_URL + "tk=" + tokens + "&cartId=" + cartId;
        }
        Request<OrderConfirmBean> orderConfirmBeanRequest = new JavaBeanRequest<>(path, RequestMethod.GET, OrderConfirmBean.class);
        RxNoHttp.request(this, orderConfirmBeanRequest, new SimpleSubscriber<Response<OrderConfirmBean>>() {
            @Override
            public void onNext(Response<OrderConfirmBean> entityResponse) {
                list = entityResponse.get().getList();
                map = entityResponse.get().getMap();
                orderConfirmCartAdaper.setData(list);
                // The count shown is the number of order lines, not the sum of their quantities.
                tvGoodsNum.setText("共计" + list.size() + "件商品");
                for (int i = 0; i < list.size(); i++) {
                    // Example: lines priced "12.5" x 2 and "3" x 1 add 25 + 3, so allPrice becomes
                    // 28.0. A fxPrice that is not numeric makes parseDouble throw.
                    allPrice = allPrice + Double.parseDouble(list.get(i).getGoods().getFxPrice()) * list.get(i).getGoodsNumber();
                }
               // Kept final so the toggle listener below can reuse the same figure for both
               // states.
               final double newAllPrice= DoubleUtils.formatDouble1(allPrice);
                tvTotalMoney.setText("¥" + newAllPrice);
                tvPrice.setText("¥" + newAllPrice);
                tvJifen.setText(""+map.getIntegral());
                tvJifenMoney.setText(""+map.getTopIntegral());
                // This replaces the click listener attached to ivIsUseJifen at bind time, so taps
                // on it reach this code and not onViewClicked.
                ivIsUseJifen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no deductible points the toggle stays off and only a toast is
                        // shown, so BuyNow keeps sending payIntegral=false.
                        if(map.getTopIntegral()>0){
                            IsUseJifen = !IsUseJifen;
                            if(IsUseJifen){
                                ivIsUseJifen.setImageDrawable(getResources().getDrawable(R.mipmap.usejifen));
                                // Example: newAllPrice 28.0 with topIntegral 5 displays 23.0,
                                // because the points value is subtracted directly as money.
                                double topIntegral = newAllPrice - map.getTopIntegral();
                                newTopIntegral = DoubleUtils.formatDouble1(topIntegral);
                                tvTotalMoney.setText("¥ "+newTopIntegral);
                            }else {
                                ivIsUseJifen.setImageDrawable(getResources().getDrawable(R.mipmap.nousejifen));
                                // Switching off restores the total without the deduction.
                                tvTotalMoney.setText("¥ "+newAllPrice);
                            }
                        }else {
                            ToastUtils.show(OrderConfirmActivity.this,"积分不足，暂不能使用抵扣！");
                        }

                    }
                });
            }

        });
    }

    /**
     * Points data from the confirm response; the toggle listener reads it, and it is set before
     * that listener is installed.
     */
    private OrderConfirmBean.MapBean map;

    /**
     * Dispatches the bound taps; an id with no case here does nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_add_address, R.id.rl_hava_address, R.id.iv_is_use_jifen, R.id.tv_buy_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_address:
                Intent intent1 = new Intent(this,NewAddAddressActivity.class);
                // firstAdd=true goes to NewAddAddressActivity when no address exists yet.
                intent1.putExtra("firstAdd",true);
                startActivity(intent1);
                break;
            case R.id.rl_hava_address:
                    startActivity(new Intent(this, AddressManagementActivity.class));
                break;
            case R.id.tv_buy_now:
                // A receiver address is required before a trade is created; otherwise only a toast
                // is shown.
                if (uaddressId == ""){
                    ToastUtils.show(this,"请添加收货地址！");
                    return;
                }else {
                    BuyNow();
                }
                break;

        }
    }

    /**
     * Creates the trade with a POST whose query repeats the confirm request's mode plus uaddressId
     * and payIntegral. A 200 status stores the returned object as tid and passes it to
     * getAliyPayTrade; any other status leads to no action.
     */
    private void BuyNow() {
        if (isBuyNow) {
            // Within each mode the two branches differ only in the payIntegral value.
            if(IsUseJifen){
                buyNowPath = Connector.my_TRADECREATE_URL + "tk=" + tokens + "&gid=" + gid + "&num=" + num + "&uaddressId=" + uaddressId + "&payIntegral=true"+"&aid=" + aid+"&color="+goodsColor;
            }else {
                buyNowPath = Connector.my_TRADECREATE_URL + "tk=" + tokens + "&gid=" + gid + "&num=" + num + "&uaddressId=" + uaddressId + "&payIntegral=false"+"&aid=" + aid+"&color="+goodsColor;
            }

        } else {
            if(IsUseJifen){
                buyNowPath = Connector.my_TRADECREATE_URL + "tk=" + tokens + "&cartId=" +cartId+ "&uaddressId=" + uaddressId + "&payIntegral=true";
            }else {
                buyNowPath = Connector.my_TRADECREATE_URL + "tk=" + tokens + "&cartId=" +cartId+ "&uaddressId=" + uaddressId + "&payIntegral=false";
            }
        }
        Request<BaseBean> request=new JavaBeanRequest<>(buyNowPath,RequestMethod.POST,BaseBean.class);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext( Response<BaseBean> entityResponse) {
                String status = entityResponse.get().getStatus();
                if("200".equals(status)){
                     tid = entityResponse.get().getObject();
                    getAliyPayTrade(tid);
                }
            }
        });

    }

    /**
     * Requests payment data for trade tid. On a 200 status it hands the returned object string to
     * AliPayUtils.paySign, with this activity as context; other statuses are ignored.
     */
    private void getAliyPayTrade(String tid) {
        String aliPayPath = Connector.my_ALIPAYTRADE_URL + "tk=" + tokens + "&tid=" +tid;
        Request<BaseBean> request=new JavaBeanRequest<>(aliPayPath,RequestMethod.GET,BaseBean.class);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                String status = entityResponse.get().getStatus();
                if("200".equals(status)){
                    AliPayUtils zfbPayUtils=new AliPayUtils(OrderConfirmActivity.this);
                    zfbPayUtils.paySign(entityResponse.get().getObject());
                }

            }
        });
    }


}
