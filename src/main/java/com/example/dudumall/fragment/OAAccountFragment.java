/*
 * Builds the account page and keeps it in step with the server. requestData inflates the layout
 * and calls initView, which finds the views and wires clicks and pull-to-refresh; getSuccessView
 * then hands back that same view. Each onResume triggers the refresh, whose listener reads the
 * stored token and calls getInterfaceHome, and the response fills the name, wallet, points and
 * avatar, sets the badges and shows or hides entries. Two event-bus handlers rerun the same
 * request with the token kept from the last refresh. onClick maps a tapped entry's id to a screen
 * and passes along the token or the isCharge flag where an entry needs them.
 */
package com.example.dudumall.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.InterfaceHome;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.AccountInfoActivity;
import com.example.dudumall.ui.MyCollectionActivity;
import com.example.dudumall.ui.MyJFWEBActivity;
import com.example.dudumall.ui.MyOrderActivity;
import com.example.dudumall.ui.NewMyBankCardActivity;
import com.example.dudumall.ui.NewMyIntegrationActivity;
import com.example.dudumall.ui.NewMyMoneyActivity;
import com.example.dudumall.ui.NewMySettingActivity;
import com.example.dudumall.ui.ShoppingCartActivity;
import com.example.dudumall.ui.my.CustomerDataActivity;
import com.example.dudumall.ui.my.MyGroupingActivity;
import com.example.dudumall.ui.my.MyMessageActivity;
import com.example.dudumall.ui.my.MyNoticeActivity;
import com.example.dudumall.ui.mypartenr.MyPartenrHomeActivity;
import com.example.dudumall.ui.webview.NewWebViewActivity;
import com.example.dudumall.utils.SharedStorage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.simple.eventbus.Subscriber;

/**
 * One listener serves every clickable entry in the layout, so onClick tells the entries apart only
 * by view id.
 */
public class OAAccountFragment  extends BaseFragment implements View.OnClickListener{
    @Override
    protected View getSuccessView() {
        // This is null until requestData has inflated the layout, so requestData has to run first.
        return view;
    }

    @Override
    protected Object requestData() {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against a container. initView must run on this view before any of the view fields below
        // are touched.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_account_layout,null) ;
        initView(view);
        // This always reports success. The account data is not loaded here; it arrives later
        // through the refresh that onResume starts.
        return WorkerConstant.STATE_SUCESS;
    }


    TextView mTxtName;
    LinearLayout mMoneyLayout;
    LinearLayout mPointLayout;
    TextView mMoneyText;
    TextView mPointText;
    RelativeLayout my_grouping_layout;
    /*我的银行卡*/
    RelativeLayout mMyBankcardLayout;
    /*我的个人资料*/
    LinearLayout mMyPersonInfoLayout;
    /*我的积分商城*/
    RelativeLayout mMyPointsMallLayout;
    /*我的自测*/
    RelativeLayout mMySelfTesting;
    /*我的新手学堂*/
    RelativeLayout mMyNewerStudyLayout;
    /*我的消息*/
    RelativeLayout mMyMessageLayout;
    /*我的通知*/
    RelativeLayout mMyNoticeLayout;
    /*我的设置*/
    RelativeLayout mMySettingLayout;
    /*我的订单*/
    RelativeLayout mMyOrderLayout;
    /*我的购物车*/
    RelativeLayout mMyShoppingCartLayout;
    /*我的收藏*/
    RelativeLayout mMyCollectionLayout;
    /*我的代理商*/
    RelativeLayout mMyPartenrLayout;

    RelativeLayout rlvCustomerData;
    private ImageView ivIsHasTrainning;
    SmartRefreshLayout mRefreshLayout;
    private ImageView image;
    /**
     * The refresh sets this from shared storage, so it stays null until the first refresh. The
     * event-bus handlers and the mall and self-test links reuse whatever value it holds at that
     * moment.
     */
    private String tokens;
    /**
     * This is copied from the last account response and passed on to the grouping screen. It stays
     * false until a response arrives.
     */
    private boolean isCharge;
    private View view;

    // 会员
    private TextView mIntegralFlag;
    // 消息
    private TextView mMessage_num;
    private TextView mNotice_num;

    /**
     * Every view is looked up by id here, and this fragment is registered as the click listener on
     * each entry. The refresh listener is installed last, and onResume needs it.
     */
    private void initView(View view) {

        mTxtName = (TextView) view.findViewById(R.id.txt_name);
        mMoneyText = (TextView) view.findViewById(R.id.money_text);

        mMoneyLayout = (LinearLayout) view.findViewById(R.id.money_layout);
        my_grouping_layout = (RelativeLayout) view.findViewById(R.id.my_grouping_layout);
        mPointLayout = (LinearLayout) view.findViewById(R.id.point_layout);
        image = (ImageView) view.findViewById(R.id.image);
        /*我的银行卡*/
        mMyBankcardLayout = (RelativeLayout) view.findViewById(R.id.my_bankcard_layout);
        /*我的个人资料*/
        mMyPersonInfoLayout = (LinearLayout)  view.findViewById(R.id.my_person_info_layout);
        /*我的积分商城*/
        mMyPointsMallLayout = (RelativeLayout) view.findViewById(R.id.my_points_mall_layout);
        /*我的自测*/
        mMySelfTesting = (RelativeLayout) view.findViewById(R.id.my_self_testing);
        /*我的新手学堂*/
        mMyNewerStudyLayout = (RelativeLayout) view.findViewById(R.id.my_newer_study_Layout);
        /*我的消息*/
        mMyMessageLayout = (RelativeLayout) view.findViewById(R.id.my_message_Layout);
        /*我的通知*/
        mMyNoticeLayout = (RelativeLayout) view.findViewById(R.id.my_notice_layout);
        /*我的设置*/
        mMySettingLayout = (RelativeLayout) view.findViewById(R.id.my_setting_layout);
        /*我的订单*/
        mMyOrderLayout = (RelativeLayout) view.findViewById(R.id.my_order_layout);
        /*我的购物车*/
        mMyShoppingCartLayout = (RelativeLayout) view.findViewById(R.id.my_shopping_cart_layout);
        /*我的收藏*/
        mMyCollectionLayout = (RelativeLayout) view.findViewById(R.id.my_collection_layout);
        /*我的代理商*/
        mMyPartenrLayout = (RelativeLayout) view.findViewById(R.id.my_partenr_layout);

        mIntegralFlag = (TextView) view.findViewById(R.id.integralFlag);

        mMessage_num = (TextView) view.findViewById(R.id.message_num);
        mNotice_num = (TextView) view.findViewById(R.id.notice_num);

        rlvCustomerData = (RelativeLayout)view.findViewById(R.id.rlv_customer_data);
        ivIsHasTrainning = (ImageView)view.findViewById(R.id.iv_is_has_trainning);

        //点击事件
        mMoneyLayout.setOnClickListener(this);
        mPointLayout.setOnClickListener(this);
        mMyBankcardLayout.setOnClickListener(this);
        mMyPersonInfoLayout.setOnClickListener(this);
        mMyPointsMallLayout.setOnClickListener(this);
        mMySelfTesting.setOnClickListener(this);
        mMyNewerStudyLayout.setOnClickListener(this);
        mMyMessageLayout.setOnClickListener(this);
        mMyNoticeLayout.setOnClickListener(this);
        mMySettingLayout.setOnClickListener(this);
        mMyOrderLayout.setOnClickListener(this);

        mMyShoppingCartLayout.setOnClickListener(this);
        mMyCollectionLayout.setOnClickListener(this);
        mMyPartenrLayout.setOnClickListener(this);
        my_grouping_layout.setOnClickListener(this);
        rlvCustomerData.setOnClickListener(this);

        mPointText = (TextView) view.findViewById(R.id.point_text);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The token is read again on every refresh, so a token saved after this fragment
                // was created is still picked up.
                tokens = SharedStorage.sharedRead(getActivity(), "tokens");
                getInterfaceHome(tokens);
                // The spinner ends at once rather than waiting for the request, which finishes
                // asynchronously and updates the views whenever its answer comes.
                refreshlayout.finishRefresh();
            }
        });
        // Only pull-down refresh is used, since this page has nothing to page through.
        mRefreshLayout.setEnableLoadmore(false);


    }

    @Override
    public void onResume() {
        super.onResume();
        // This fires the refresh listener, so the account data reloads every time the fragment
        // comes back to the foreground, including the first time it is shown.
        mRefreshLayout.autoRefresh();
    }

    /**
     * The token is sent as the tk query parameter. The answer is parsed into InterfaceHome, and
     * every field of its map section is written into the views.
     */
    private void getInterfaceHome(String mTokens) {
        String path = Connector.my_interfacehome_URL + "tk=" + mTokens;
        // the token is left out of the log
        Log.e("gu", "path:::" + Connector.my_interfacehome_URL);
        Request<InterfaceHome> entityRequest = new JavaBeanRequest<>(path, InterfaceHome.class);
        RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<InterfaceHome>>() {
            @Override
            public void onNext(Response<InterfaceHome> entityResponse) {
                InterfaceHome.MapBean map = entityResponse.get().getMap();
                // The phone number is stored under the key phone in shared storage on every
                // response.
                SharedStorage.sharedSave(map.getTel(), getActivity(), "phone");
                isCharge = map.isCharge;
                mTxtName.setText(map.getUserName());
                // The unit is appended to the raw value, so a wallet of 12.5 shows as 12.5元 and
                // 300 points show as 300分.
                mMoneyText.setText(map.getWallet() + "元");
                mPointText.setText(map.getIntegral() + "分");
                // image
                if (map.getSex().equals("m")) {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ddm_zh_home_nan));
                } else {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ddm_zh_home_nv));
                }
                //  1表示为当前用户显示积分权重
                //  0表示为当前用户不显示积分权重
                int integralFlag = map.getIntegralFlag();
                // Values other than 0 and 1 leave the badge's visibility as it was before.
                if (integralFlag == 0) {
                    mIntegralFlag.setVisibility(View.GONE);
                } else if (integralFlag == 1) {
                    mIntegralFlag.setVisibility(View.VISIBLE);
                }
                //是否代理商
                if (map.isProxyUser()) {
                    //是代理商
                    mMyPartenrLayout.setVisibility(View.VISIBLE);
                } else {
                    //不是代理商
                    mMyPartenrLayout.setVisibility(View.GONE);
                }
                //消息
                int unreadMessage = map.getUnreadMessage();
                int unreadNotice = map.getUnreadNotice();
                // A count of 3 shows the text 3. A zero or negative count hides the badge instead
                // of showing 0, and the notice badge follows the same rule.
                if (unreadMessage > 0) {
                    mMessage_num.setText("" + unreadMessage);
                    mMessage_num.setVisibility(View.VISIBLE);
                } else {
                    mMessage_num.setVisibility(View.GONE);
                }
                if (unreadNotice > 0) {
                    mNotice_num.setText("" + unreadNotice);
                    mNotice_num.setVisibility(View.VISIBLE);
                } else {
                    mNotice_num.setVisibility(View.GONE);
                }

                //客户资料是否填写
                String dataFlag = map.dataFlag;
                // Only the string 1 shows the customer-data entry; any other value hides it.
                if(dataFlag.equals("1")){
                    rlvCustomerData.setVisibility(View.VISIBLE);
                }else {
                    rlvCustomerData.setVisibility(View.GONE);
                }
                String isPx = map.getIsPx();
                // The training marker follows the same rule: 1 shows it and anything else hides
                // it.
                if(isPx.equals("1")){
                    ivIsHasTrainning.setVisibility(View.VISIBLE);
                }else {
                    ivIsHasTrainning.setVisibility(View.GONE);
                }

            }
        }, false);
    }

    /**
     * Both event-bus handlers reload the whole account with the token held from the last refresh,
     * so the wallet and points shown catch up after those events.
     */
    @Subscriber(tag = "integralToWallet")
    private void integralToWalletsuc(BaseBean baseBean) {
        getInterfaceHome(tokens);
    }
    @Subscriber(tag = "submitWallet")
    private void submitWallet(BaseBean bean) {
        getInterfaceHome(tokens);
    }


    @Override
    public void onClick(View v) {
        // Each case opens one screen. A clicked id with no matching case falls through and opens
        // nothing.
        switch (v.getId()) {
            case R.id.my_person_info_layout: // 我的个人信息
                startActivity(new Intent(getActivity(), AccountInfoActivity.class));
                break;
            case R.id.money_layout: // 我的钱包
                startActivity(new Intent(getContext(), NewMyMoneyActivity.class));
                break;
            case R.id.point_layout: // 我的积分
                startActivity(new Intent(getContext(), NewMyIntegrationActivity.class));
                break;
            case R.id.my_bankcard_layout: // 我的银行卡
                startActivity(new Intent(getContext(), NewMyBankCardActivity.class));
                break;
            case R.id.my_order_layout: // 我的订单
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.my_points_mall_layout: // 我的积分商城
                Intent my_points_mallIntent = new Intent(getActivity(), MyJFWEBActivity.class);
                // The mall page gets the token from the last refresh as tk in its URL, and the
                // Connector.GETVERSION value as preUrl.
                my_points_mallIntent.putExtra("url", Connector.my_points_mall_URL + "tk=" + tokens);
                my_points_mallIntent.putExtra("preUrl", Connector.GETVERSION);
                startActivity(my_points_mallIntent);
                break;
            case R.id.my_shopping_cart_layout: // 我的购物车
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                break;
            case R.id.my_collection_layout: // 我的收藏
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.my_self_testing: // 自测
                Intent my_selfIntent = new Intent(getActivity(), NewWebViewActivity.class);
                // This uses the same URL pattern as the mall entry, but the page opens in the
                // general web view screen.
                my_selfIntent.putExtra("url", Connector.my_self_testing_URL + "tk=" + tokens);
                my_selfIntent.putExtra("preUrl", Connector.GETVERSION);
                startActivity(my_selfIntent);
                break;
            case R.id.my_partenr_layout: // 我的代理商
                startActivity(new Intent(getActivity(), MyPartenrHomeActivity.class));
                break;
            case R.id.my_grouping_layout:
                Intent intent = new Intent(getActivity(), MyGroupingActivity.class);
                // The isCharge flag comes from the last account response and is still false if no
                // response has arrived yet.
                intent.putExtra("isCharge", isCharge);
                startActivity(intent);
                break;
            case R.id.rlv_customer_data: // 客户资料
                startActivity(new Intent(getActivity(), CustomerDataActivity.class));
                break;
            case R.id.my_message_Layout: // 我的消息
                startActivity(new Intent(getActivity(), MyMessageActivity.class));

                break;
            case R.id.my_notice_layout: // 我的通知
                startActivity(new Intent(getActivity(), MyNoticeActivity.class));
                break;
            case R.id.my_setting_layout: // 我的设置
                startActivity(new Intent(getContext(), NewMySettingActivity.class));
                break;

        }


    }
}
