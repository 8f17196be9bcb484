/*
 * Shows a paged customer list from the server, with a search box and two or three filter buttons
 * that pick the "type" query value. requestData inflates the layout, wires every listener in
 * initView and sends the first request. Each later reload clears listdata, sets start to 1 and
 * calls getcustomerList; the triggers are pull-to-refresh, a filter click, a search, onResume's
 * auto refresh and the "userId" and "refreshCustomer" events. Load-more instead increments start
 * and appends rows. Each response updates the three counters and the load-more switch, then
 * appends its rows to listdata, the list the adapter shows. initView must run before
 * getcustomerList, which reads mSearch_et and listdata.
 */
package com.example.dudumall.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.ContentcustomerAdapter;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.CustomerListBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.webview.NewWebViewActivity;
import com.example.dudumall.utils.SharedStorage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * The lint check is suppressed because the only constructor takes an argument.
 */
@SuppressLint("ValidFragment")
public class ContentFragment extends BaseFragment {
    private RecyclerView mRecyclerView;

    private ContentcustomerAdapter mContentcustomerAdapter;
    private List<CustomerListBean.ListBean> listdata;
    private EditText mSearch_et;
    private LinearLayout llQuanBu, llBenRen, llFenPei;
    private TextView tvQuanBu, tvQuanBuNum, tvBenRen, tvBenRenNum, tvFenPei, tvFenPeiNum;
    private SmartRefreshLayout mRefreshLayout;
    private int flag = 0;
    /**
     * Page number sent as "start"; 1 means a fresh list, and load-more raises it by one per page.
     */
    private int start = 1;
    /**
     * The "object" value from the last applied response; onLoadmore fetches another page only when
     * it is 1.
     */
    private int mObject;
    /**
     * Counts the page-1 requests, each sent for a cleared list; an answer to a request sent
     * before the latest of them is not shown.
     */
    private int mRequests;
    /**
     * Search text, re-read from mSearch_et on every request.
     */
    private String tokens, name = "";
    private View view;
    /**
     * Filter sent as "type": "" , "own" or "others", set by the filter buttons and kept across
     * refreshes and searches.
     */
    private String type = "";
    /**
     * Stays empty until a "userId" event supplies a value.
     */
    private String userId = "";
    private boolean tag; //控制显示隐藏

    /**
     * flag is fixed here and sent with every request by getcustomerList.
     */
    public ContentFragment(int flag) {
        this.flag = flag;
    }

    /**
     * Must be called before requestData, because initView and the initial type both read tag.
     */
    public void setTag(boolean tag){
        this.tag = tag;
    }

    @Override
    protected View getSuccessView() {
        return view;
    }

    @Override
    protected Object requestData() {
        // The layout is built here, and getSuccessView returns it, so the views exist only after
        // this method has run.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.content_newcustomer, null);
        initView(view);
        tokens = SharedStorage.sharedRead(getActivity(), "tokens");
        // Without tag the "all" button is hidden, so the first load uses "own", matching the
        // highlighted button in initView.
        if (tag) {
            type = "";
        } else {
            type = "own";
        }
        getcustomerList(type);
        return WorkerConstant.STATE_SUCESS;
    }

    private void getcustomerList(String type) {
        // A page-1 request takes a new number and a load-more request reuses the current one.
        // Example: two refreshes leave mRequests at 2, so the first refresh's answer carries 1 and
        // is dropped. A load-more sent afterwards carries 2 and is applied.
        final int sent = start == 1 ? ++mRequests : mRequests;

        name = mSearch_et.getText().toString().trim();

        String flagParam = "";
        // flag 0 sends an empty value, and any other flag is sent as its digits, e.g. 3 gives
        // "flag=3".
        if (flag == 0) {
            flagParam = "";
        } else {
            flagParam = flag + "";
        }
        // Only name is URL-encoded; tokens, type and userId go into the query as they stand.
        String path = Connector.my_customerList_URL + "tk=" + tokens + "&flag=" + flagParam + "&start=" + start + "&name=" + Uri.encode(name)
                + "&type=" + type + "&userId=" + userId;
        Request<CustomerListBean> entityRequest = new JavaBeanRequest<CustomerListBean>(path, CustomerListBean.class);
        RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<CustomerListBean>>() {
            @Override
            public void onNext(Response<CustomerListBean> entityResponse) {

                // An earlier request's answer would mix its rows into the cleared list.
                if (sent != mRequests) {
                    return;
                }
                // Both indicators are stopped because this callback serves both refreshes and
                // load-more requests.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                CustomerListBean.MapBean map = null;
                List<CustomerListBean.ListBean> list = null;
                CustomerListBean bean = entityResponse.get();
                map = bean.getMap();
                // The "all" count is own plus others, e.g. 4 and 6 show 10.
                tvQuanBuNum.setText((map.getOwn() + map.getOthers()) + "");
                tvBenRenNum.setText(map.getOwn() + "");
                tvFenPeiNum.setText(map.getOthers() + "");
                mObject = bean.getObject();
                // Any nonzero object turns load-more on, but onLoadmore fetches only when it is
                // exactly 1.
                if (mObject == 0) {
                    mRefreshLayout.setEnableLoadmore(false);
                } else {
                    mRefreshLayout.setEnableLoadmore(true);
                }
                list = bean.getList();
                // A null or empty page leaves listdata unchanged, so a cleared list goes on
                // showing the adapter's empty view.
                if (list != null && list.size() > 0) {
                    listdata.addAll(list);
                    mContentcustomerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error path checks no request number; it only stops the indicators, and
                // listdata keeps whatever it held, which is nothing after a reset.
                super.onError(e);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored token is read again, so requests after resuming use the value currently
        // stored. autoRefresh then runs onRefresh, which reloads page 1.
        tokens = SharedStorage.sharedRead(getActivity(), "tokens");
        mRefreshLayout.autoRefresh();
    }

    private void initView(View view) {
        mSearch_et = (EditText) view.findViewById(R.id.search_et);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        llQuanBu = (LinearLayout) view.findViewById(R.id.ll_quanbu);
        llBenRen = (LinearLayout) view.findViewById(R.id.ll_benren);
        llFenPei = (LinearLayout) view.findViewById(R.id.ll_fenpei);
        tvQuanBu = (TextView) view.findViewById(R.id.tv_quanbu);
        tvQuanBuNum = (TextView) view.findViewById(R.id.tv_quanbu_num);
        tvBenRen = (TextView) view.findViewById(R.id.tv_benren);
        tvBenRenNum = (TextView) view.findViewById(R.id.tv_benren_num);
        tvFenPei = (TextView) view.findViewById(R.id.tv_fenpei);
        tvFenPeiNum = (TextView) view.findViewById(R.id.tv_fenpei_num);
        // With tag all three buttons show. Without it only "own" and "others" show, and "own"
        // starts highlighted with the left-edge drawable and white text.
        if (tag) {
            llQuanBu.setVisibility(View.VISIBLE);
            llBenRen.setVisibility(View.VISIBLE);
            llFenPei.setVisibility(View.VISIBLE);
        } else {
            llQuanBu.setVisibility(View.GONE);
            llBenRen.setVisibility(View.VISIBLE);
            llFenPei.setVisibility(View.VISIBLE);
            llBenRen.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_left_light_bg));
            tvBenRen.setTextColor(Color.parseColor("#FFFFFF"));
            tvBenRenNum.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // The adapter holds this same list object, so every reload clears and refills it in place
        // and then calls notifyDataSetChanged.
        listdata = new ArrayList<CustomerListBean.ListBean>();
        mContentcustomerAdapter = new ContentcustomerAdapter(R.layout.contentcustomer_item, listdata);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shown by the adapter whenever listdata is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.customer_empty, null, false);
        mContentcustomerAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mContentcustomerAdapter);

        //设置item点击
        mContentcustomerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows whose type is "own" open the detail page; taps on other rows do
                // nothing.
                if (listdata.get(position).getType().equals("own")) {//只能跳转本人客户
                    CustomerListBean.ListBean listBean = listdata.get(position);
                    String id = listBean.getId();
                    Intent intent = new Intent(getContext(), NewWebViewActivity.class);
                    // The detail URL is built from the row's id and the current token.
                    intent.putExtra("url", Connector.my_showcustomer_URL + id + "&tk=" + tokens);
                    intent.putExtra("preUrl", Connector.GETVERSION);
                    startActivity(intent);
                }

            }
        });
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Nothing is fetched unless the last response's object was 1.
                if (mObject == 1) {
                    // Example: start goes from 1 to 2, and the request reuses the current
                    // mRequests, so its rows are appended unless a newer page-1 request is sent
                    // first.
                    start++;
                    getcustomerList(type);
                    // This is called right after sending; the response callback calls
                    // finishLoadmore again when the answer arrives.
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // start must be 1 before getcustomerList runs, or the request would not take a new
                // number in mRequests.
                start = 1;
                listdata.clear();
                mContentcustomerAdapter.notifyDataSetChanged();
                getcustomerList(type);
                refreshlayout.finishRefresh();
            }
        });

        // Each handler highlights its own button, greys the others, sets type and reloads page 1.
        if (tag) {
            llQuanBu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The selected button gets the light drawable and white text, and the others
                    // get grey drawables and blue text.
                    llQuanBu.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_left_light_bg));
                    llBenRen.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_center_gray_bg));
                    llFenPei.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_right_gray_bg));

                    tvQuanBu.setTextColor(Color.parseColor("#FFFFFF"));
                    tvQuanBuNum.setTextColor(Color.parseColor("#FFFFFF"));
                    tvBenRen.setTextColor(Color.parseColor("#4B98E4"));
                    tvBenRenNum.setTextColor(Color.parseColor("#4B98E4"));
                    tvFenPei.setTextColor(Color.parseColor("#4B98E4"));
                    tvFenPeiNum.setTextColor(Color.parseColor("#4B98E4"));

                    // An empty type is sent as "type=" with no value.
                    type = "";
                    start = 1;
                    listdata.clear();
                    mContentcustomerAdapter.notifyDataSetChanged();
                    getcustomerList(type);
                    mRefreshLayout.finishRefresh();
                }
            });

            llBenRen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    llQuanBu.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_left_gray_bg));
                    llBenRen.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_center_light_bg));
                    llFenPei.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_right_gray_bg));

                    tvQuanBu.setTextColor(Color.parseColor("#4B98E4"));
                    tvQuanBuNum.setTextColor(Color.parseColor("#4B98E4"));
                    tvBenRen.setTextColor(Color.parseColor("#FFFFFF"));
                    tvBenRenNum.setTextColor(Color.parseColor("#FFFFFF"));
                    tvFenPei.setTextColor(Color.parseColor("#4B98E4"));
                    tvFenPeiNum.setTextColor(Color.parseColor("#4B98E4"));

                    type = "own";
                    start = 1;
                    listdata.clear();
                    mContentcustomerAdapter.notifyDataSetChanged();
                    getcustomerList(type);
                    mRefreshLayout.finishRefresh();
                }
            });

            llFenPei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    llQuanBu.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_left_gray_bg));
                    llBenRen.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_center_gray_bg));
                    llFenPei.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_right_light_bg));

                    tvQuanBu.setTextColor(Color.parseColor("#4B98E4"));
                    tvQuanBuNum.setTextColor(Color.parseColor("#4B98E4"));
                    tvBenRen.setTextColor(Color.parseColor("#4B98E4"));
                    tvBenRenNum.setTextColor(Color.parseColor("#4B98E4"));
                    tvFenPei.setTextColor(Color.parseColor("#FFFFFF"));
                    tvFenPeiNum.setTextColor(Color.parseColor("#FFFFFF"));

                    type = "others";
                    start = 1;
                    listdata.clear();
                    mContentcustomerAdapter.notifyDataSetChanged();
                    getcustomerList(type);
                    mRefreshLayout.finishRefresh();
                }
            });
        } else {
            llBenRen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the two-button layout "own" is the leftmost button, so it uses the
                    // left-edge drawables.
                    llBenRen.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_left_light_bg));
                    llFenPei.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_right_gray_bg));
                    tvBenRen.setTextColor(Color.parseColor("#FFFFFF"));
                    tvBenRenNum.setTextColor(Color.parseColor("#FFFFFF"));
                    tvFenPei.setTextColor(Color.parseColor("#4B98E4"));
                    tvFenPeiNum.setTextColor(Color.parseColor("#4B98E4"));

                    type = "own";
                    start = 1;
                    listdata.clear();
                    mContentcustomerAdapter.notifyDataSetChanged();
                    getcustomerList(type);
                    mRefreshLayout.finishRefresh();
                }
            });

            llFenPei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    llBenRen.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_left_gray_bg));
                    llFenPei.setBackground(getResources().getDrawable(R.drawable.custom_manager_button_right_light_bg));
                    tvBenRen.setTextColor(Color.parseColor("#4B98E4"));
                    tvBenRenNum.setTextColor(Color.parseColor("#4B98E4"));
                    tvFenPei.setTextColor(Color.parseColor("#FFFFFF"));
                    tvFenPeiNum.setTextColor(Color.parseColor("#FFFFFF"));

                    type = "others";
                    start = 1;
                    listdata.clear();
                    mContentcustomerAdapter.notifyDataSetChanged();
                    getcustomerList(type);
                    mRefreshLayout.finishRefresh();
                }
            });
        }

        mSearch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. Returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) mSearch_et.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // 操作开始搜索
                    start = 1;
                    listdata.clear();
                    mContentcustomerAdapter.notifyDataSetChanged();
                    getcustomerList(type);
                }
                return false;
            }

        });

    }

    /**
     * Runs when an event tagged "userId" arrives. The event's message becomes the userId
     * parameter, and page 1 is reloaded with it.
     */
    @Subscriber(tag = "userId")
    private void userId(BaseBean bean) {
        userId = bean.getMessage();
        start = 1;
        listdata.clear();
        mContentcustomerAdapter.notifyDataSetChanged();
        getcustomerList(type);
    }

    /**
     * Runs when an event tagged "refreshCustomer" arrives and reloads page 1 with the current
     * type, search text and userId.
     */
    @Subscriber(tag = "refreshCustomer")
    private void finish(BaseBean bean) {
        start = 1;
        listdata.clear();
        mContentcustomerAdapter.notifyDataSetChanged();
        getcustomerList(type);
        mRefreshLayout.finishRefresh();
    }


}
