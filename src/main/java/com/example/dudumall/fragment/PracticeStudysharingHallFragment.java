/*
 * Lists shared study items of one type in a pull-to-refresh list that pages forward on load-more,
 * and opens an item in a web view, first buying it with points when it is unpaid. requestData
 * inflates the layout and calls initView, which wires the adapter and listeners and fires the
 * first fetch; getSuccessView then hands back that view. getobtainAllShareNet is the single fetch
 * path: it sends the current page and type and fills the shared listdata, which the adapter reads
 * directly. The page counter and the mIsobject flag from the latest response together decide
 * whether load-more advances.
 */
package com.example.dudumall.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.practicestudy.PracticeStudysharingHallAdapter;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.practicestudy.PracticeStudyBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.webview.PublicWebViewActivity;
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
 * Shows shared study items of one type, loaded page by page and appended to one list. Type comes
 * from the one-argument constructor, which keeps it in the arguments too; a fragment the system
 * recreates with the no-arg one reads it back from there.
 */
@SuppressLint("ValidFragment")
public class PracticeStudysharingHallFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private String type;
    /**
     * 1-based page number, sent as the start parameter; refresh resets it to 1 and each allowed
     * load-more adds one.
     */
    private int page = 1;
    /**
     * Backing list created here and passed to the adapter, so changes made to it show once
     * notifyDataSetChanged is called.
     */
    List<PracticeStudyBean.ListBean> listdata;
    /**
     * Object flag from the latest response; load-more only moves to the next page while it is
     * true, so once it comes back false further pulls just close the footer.
     */
    private boolean mIsobject;
    private PracticeStudysharingHallAdapter mPracticeStudysharingHallAdapter;

    public PracticeStudysharingHallFragment() {

    }

    @SuppressLint("ValidFragment")
    public PracticeStudysharingHallFragment(String type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }


    @Override
    protected View getSuccessView() {
        // Returns the view built in requestData; it stays null until requestData has run.
        return view;
    }

    @Override
    protected Object requestData() {
        // Inflated without a parent and handed out later through getSuccessView.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_practicestudysharinghall, null);

        initView(view);

        // Success is reported at once; the rows fill in later, when the first fetch answers.
        return WorkerConstant.STATE_SUCESS;
    }

    private void initView(View view) {

        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        listdata = new ArrayList<>();
        // Type is reread from the arguments rather than taken from the field, so a fragment
        // rebuilt through the no-arg constructor still asks for the same type.
        type = getArguments().getString("type");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPracticeStudysharingHallAdapter = new PracticeStudysharingHallAdapter(listdata, type);
        mRecyclerView.setAdapter(mPracticeStudysharingHallAdapter);
        // The first page is requested as soon as the list and adapter are wired.
        getobtainAllShareNet();

        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (mIsobject) {
                    page++;
                    getobtainAllShareNet();
                }
                // The footer is closed right away, not when the request returns, and also when
                // there is no next page.
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to the first page, with old rows dropped (and the adapter told) before the
                // fetch, so the new first page is not appended after stale rows.
                page = 1;
                listdata.clear();
                mPracticeStudysharingHallAdapter.notifyDataSetChanged();
                getobtainAllShareNet();
                // The spinner closes at once; the rows reappear when the fetch answers.
                refreshlayout.finishRefresh();
            }
        });
        mPracticeStudysharingHallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PracticeStudyBean.ListBean item = (PracticeStudyBean.ListBean) adapter.getItem(position);

                // Since && binds tighter than ||, the test below reads price == 0 or (price > 0
                // and flag "1"); a price below zero, or a positive price with a flag other than
                // "0" or "1", matches neither branch and the tap does nothing.
                int price = item.getPrice();
                String flag = item.getFlag();

                // Free or already bought items open directly; unpaid items ask to spend points first
                if (price == 0 || price > 0 && flag.equals("1")) {
                    String tokens = SharedStorage.sharedRead(getActivity(), "tokens");
                    // The detail page URL carries the item id and the session token read from
                    // shared storage.
                    String path = Connector.OANewPracticeStudy_showShareById_URL + item.getId() + "&tk=" + tokens;
                    Intent intent = new Intent(getContext(), PublicWebViewActivity.class);
                    intent.putExtra("url", path);
                    intent.putExtra("title", item.getTitle());
                    startActivity(intent);
                } else if (price > 0 && flag.equals("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // The dialog names the price, e.g. a price of 5 asks whether to spend 5
                    // points.
                    builder.setTitle("提示").setMessage("确定花费" + price + "积分查看吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String tokens = SharedStorage.sharedRead(getActivity(), "tokens");
                                    // The purchase is a POST with the token, the item id and type
                                    // 2 in the query string.
                                    String path = Connector.study_buyStudy_URL+tokens+"&id="+item.getId()+"&type=2";
                                    // The logged copy puts *** where the token goes, so the token
                                    // itself is not written to the log.
                                    Log.e("gu", "path:::" + Connector.study_buyStudy_URL + "***&id=" + item.getId() + "&type=2");
                                    Request<BaseBean> entityRequest = new JavaBeanRequest<BaseBean>(path, RequestMethod.POST, BaseBean.class);
                                    RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
                                        @Override
                                        public void onNext(Response<BaseBean> entityResponse) {
                                            BaseBean baseBean = entityResponse.get();
                                            ToastUtils.show(getContext(), baseBean.getMessage());
                                            // Only status "200" counts as bought; any other status
                                            // leaves just the toast with the server's message.
                                            if (baseBean.getStatus().equals("200")){
                                                // Marking the row bought in place means the next tap
                                                // on it takes the direct branch without asking
                                                // again.
                                                item.setFlag("1");

                                                mPracticeStudysharingHallAdapter.notifyDataSetChanged();
                                                String tokens = SharedStorage.sharedRead(getActivity(), "tokens");
                                                String path = Connector.OANewPracticeStudy_showShareById_URL + item.getId() + "&tk=" + tokens;
                                                Intent intent = new Intent(getContext(), PublicWebViewActivity.class);
                                                intent.putExtra("url", path);
                                                intent.putExtra("title", item.getTitle());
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

    private void getobtainAllShareNet() {
        String tokens = SharedStorage.sharedRead(getActivity(), "tokens");
        // Example: page 3 and type "1" give the base URL followed by tk=<token>&start=3&type=1.
        String path = Connector.sharingHall_obtainAllShare_URL + "tk=" + tokens + "&start=" + page + "&type=" + type;
        Log.e("gu", "path:::" + Connector.sharingHall_obtainAllShare_URL + "tk=***&start=" + page + "&type=" + type);
        Request<PracticeStudyBean> entityRequest = new JavaBeanRequest<PracticeStudyBean>(path, PracticeStudyBean.class);
        // The page is captured at send time because a refresh or load-more may change the field
        // before this answer arrives; the callback judges by the page it asked for, so an answer
        // for start 1 still clears the rows even if page has since moved to 2.
        final int start = page;
        RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<PracticeStudyBean>>() {
            @Override
            public void onNext(Response<PracticeStudyBean> entityResponse) {
                PracticeStudyBean practiceStudyBean = entityResponse.get();
                // The flag is stored even when the list is null, so it still decides the next
                // load-more.
                mIsobject = practiceStudyBean.isObject();
                // A null list leaves the rows as they are. Otherwise the first page replaces the
                // rows, so two refreshes add no copies, and a later page is appended.
                if (practiceStudyBean.getList() != null) {
                    List<PracticeStudyBean.ListBean> list = practiceStudyBean.getList();
                    if (start == 1) {
                        listdata.clear();
                    }
                    listdata.addAll(list);
                    mPracticeStudysharingHallAdapter.notifyDataSetChanged();
                }

            }
        });

    }

}
