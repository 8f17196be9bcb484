/*
 * Shows a paged list of study items with pull-to-refresh and load-more, plus three entries that
 * open the collection, sharing-hall and sharing-footprints screens. initView wires the views,
 * builds the adapter over mListdata and requests page 1. getObtainStudy fetches the page held in
 * page, keeps the server's more-to-come flag in isobject, and clears the list only for a reply to
 * page 1. Tapping an item opens its detail screen when it is free or already bought. Otherwise it
 * asks to confirm the point cost, posts a buy request and, on status "200", marks the item bought
 * and opens the detail.
 */
package com.example.dudumall.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.practicestudy.NewPracticeStudyAdapter;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.practicestudy.PracticeStudyBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.practicestudy.OANewPracticeStudyDetailActivity;
import com.example.dudumall.ui.practicestudy.PracticeStudyMycollectionActivity;
import com.example.dudumall.ui.practicestudy.PracticeStudysharingFootprintActivity;
import com.example.dudumall.ui.practicestudy.PracticeStudysharingHallActivity;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 干货赚钱
 */
public class OANewPracticeStudyFragment extends BaseFragment implements View.OnClickListener {
    private TextView mMycollection;
    private RelativeLayout mSharing_hall_layout;
    private RelativeLayout mSharing_footprints_layout;
    /**
     * mSharingFootprintsLayout and mSharingHallLayout are looked up with the same ids as
     * mSharing_footprints_layout and mSharing_hall_layout, so each pair holds one view.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    RelativeLayout mSharingFootprintsLayout;
    RelativeLayout mSharingHallLayout;
    private String mTokens;
    /**
     * Owned by this fragment and shared with the adapter; it is changed in place and never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<PracticeStudyBean.ListBean> mListdata;
    private NewPracticeStudyAdapter mNewPracticeStudyAdapter;
    /**
     * One-based page number sent as the "start" parameter; refresh resets it to 1 and load-more
     * raises it.
     */
    private int page = 1;
    /**
     * Copied from each reply; it is false until the first reply, so load-more before that requests
     * nothing.
     */
    private boolean isobject;
    private View view;


    @Override
    protected View getSuccessView() {
        return view;
    }

    @Override
    protected Object requestData() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_newpractice_study_layout, null);
        initView(view);

        return WorkerConstant.STATE_SUCESS;
    }

    public void initView(View view) {
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSharingFootprintsLayout = (RelativeLayout) view.findViewById(R.id.sharing_footprints_Layout);
        mSharingHallLayout = (RelativeLayout) view.findViewById(R.id.sharing_hall_Layout);

        mMycollection = (TextView) view.findViewById(R.id.Mycollection);
        mSharing_hall_layout = (RelativeLayout) view.findViewById(R.id.sharing_hall_Layout);
        mSharing_footprints_layout = (RelativeLayout) view.findViewById(R.id.sharing_footprints_Layout);

        // The fragment itself handles these clicks and tells them apart by view id in onClick.
        mMycollection.setOnClickListener(this);
        mSharing_hall_layout.setOnClickListener(this);
        mSharing_footprints_layout.setOnClickListener(this);

        mTokens = SharedStorage.sharedRead(getActivity(), "tokens");
        mListdata = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNewPracticeStudyAdapter = new NewPracticeStudyAdapter(mListdata);
        mRecyclerView.setAdapter(mNewPracticeStudyAdapter);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after page 1 arrives with isobject true, load-more asks for page 2; if
                // the last reply said false, page stays put and nothing is sent.
                if (isobject) {
                    page++;
                    getObtainStudy();
                }
                // The spinner is closed right away rather than when the reply comes, and also when
                // no request was sent.
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the next reply count as page 1, which clears the list
                // before adding.
                page = 1;
                // Cleared, and the adapter told, before requesting page 1, so the old rows go at
                // once; the answer for page 1 clears the list again, so two refreshes add no copies.
                mListdata.clear();
                mNewPracticeStudyAdapter.notifyDataSetChanged();
                getObtainStudy();
                // Closed as soon as the request is sent, not when it answers.
                refreshlayout.finishRefresh();
            }
        });

        // First load; page is still 1 here, so the reply clears and fills the list.
        getObtainStudy();
        mNewPracticeStudyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PracticeStudyBean.ListBean item = (PracticeStudyBean.ListBean) adapter.getItem(position);
                int price = item.getPrice();
                String flag = item.getFlag();
                // Price 0 counts as free, and a price above 0 with flag "1" counts as bought. With
                // price 10 and flag "0", the dialog asks "确定花费10积分查看吗?". A negative price or any
                // other flag does nothing, and the flag is expected non-null when the price is
                // positive.
                if (price == 0 || (price > 0 && flag.equals("1"))) {
                    String id = item.getId();
                    String title = item.getTitle();
                    Intent intent = new Intent(getContext(), OANewPracticeStudyDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    startActivity(intent);

                } else if (price > 0 && flag.equals("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示")
                            .setMessage("确定花费" + price + "积分查看吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override

                                public void onClick(DialogInterface dialog, int which) {
                                    //请求接口
                                    String tokens = SharedStorage.sharedRead(getActivity(), "tokens");
                                    // The path is the buy URL followed directly by the token, then
                                    // the item id and "&type=1", and it is sent as POST.
                                    String path = Connector.study_buyStudy_URL + tokens + "&id=" + item.getId() + "&type=1";
                                    Log.e("gu", "path:::" + Connector.study_buyStudy_URL + "&id=" + item.getId() + "&type=1");
                                    Request<BaseBean> entityRequest = new JavaBeanRequest<BaseBean>(path, RequestMethod.POST, BaseBean.class);
                                    RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                                        @Override
                                        public void onNext(Response<BaseBean> baseBeanResponse) {
                                            BaseBean baseBean = baseBeanResponse.get();
                                            // The server's message is shown whatever the status,
                                            // so a failed purchase still reports its reason.
                                            ToastUtils.show(getContext(), baseBean.getMessage());
                                            // Only status "200" counts as bought. Setting the flag
                                            // to "1" locally makes later taps open the detail with
                                            // no charge prompt, until a refresh replaces the
                                            // items.
                                            if (baseBean.getStatus().equals("200")) {
                                                item.setFlag("1");
                                                mNewPracticeStudyAdapter.notifyDataSetChanged();
                                                String id = item.getId();
                                                String title = item.getTitle();
                                                Intent intent = new Intent(getContext(), OANewPracticeStudyDetailActivity.class);
                                                intent.putExtra("id", id);
                                                intent.putExtra("title", title);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    private void getObtainStudy() {
        // The token is read again on every page request, so a changed stored token applies from
        // the next page on.
        mTokens = SharedStorage.sharedRead(getActivity(), "tokens");
        String path = Connector.my_practicestudy_URL + "tk=" + mTokens + "&start=" + page;
        Log.e("gu", "path:::" + Connector.my_practicestudy_URL + "&start=" + page);
        Request<PracticeStudyBean> entityRequest = new JavaBeanRequest<PracticeStudyBean>(path, PracticeStudyBean.class);
        // Captures the page number at send time, so a reply to a page-1 request still clears the
        // list even if load-more raised page before it arrived.
        final int start = page;
        RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<PracticeStudyBean>>() {
            @Override
            public void onNext(Response<PracticeStudyBean> practiceStudyBeanResponse) {
                PracticeStudyBean practiceStudyBean = practiceStudyBeanResponse.get();
                // Updated even when the list is null, so a reply without items can still end
                // further load-more requests.
                isobject = practiceStudyBean.isObject();
                // A null list leaves the shown rows as they were; an empty list on page 1 clears
                // them.
                if (practiceStudyBean.getList() != null) {
                    List<PracticeStudyBean.ListBean> list = practiceStudyBean.getList();
                    if (start == 1) {
                        mListdata.clear();
                    }
                    // Pages are appended in the order their replies arrive.
                    mListdata.addAll(list);
                    mNewPracticeStudyAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The ids match the three views wired in initView; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.Mycollection://我的收藏
                intent = new Intent(getContext(), PracticeStudyMycollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.sharing_hall_Layout:
                intent = new Intent(getContext(), PracticeStudysharingHallActivity.class);
                startActivity(intent);
                break;
            case R.id.sharing_footprints_Layout:
                intent = new Intent(getContext(), PracticeStudysharingFootprintActivity.class);
                startActivity(intent);
                break;

        }
    }
}
