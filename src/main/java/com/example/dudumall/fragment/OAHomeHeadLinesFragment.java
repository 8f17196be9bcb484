/*
 * Shows a paged, searchable list of headlines. requestData inflates the layout, and initView wires
 * the list, the search box, refresh and load-more, and item taps, then sends the first request.
 * getOahomeheadlinesdata builds its URL from the stored token, the page counter and the encoded
 * search text, and writes each answer into the list the adapter draws from. Search and refresh
 * reset page to 1 and clear the list, while load-more raises page only when the last answer set
 * mIsobject. An ad header is added at most once, from the first page-1 answer that carries an ad.
 */
package com.example.dudumall.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.homeheadlines.OAHomeHeadLinesAdapter;
import com.example.dudumall.bean.homeheadlines.OaHomeHeadLinesBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.homeheadlinemyshare.OAHomeHeadLinesDetailActivity;
import com.example.dudumall.ui.homeheadlinemyshare.OAHomeHeadLinesMyShareActivity;
import com.example.dudumall.utils.SharedStorage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class OAHomeHeadLinesFragment  extends BaseFragment {
    private String mTokens;
    private View view;
    private RecyclerView mRecyclerView;
    //我要分享
    LinearLayout mMyShareLayout;
    @Override
    protected View getSuccessView() {
        // This is null until requestData has run.
        return view;
    }

    @Override
    protected Object requestData() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.oahomeheadlinesfragment, null);
        initView(view);
        // This returns success at once. The first page is requested from initView and arrives
        // later.
        return WorkerConstant.STATE_SUCESS;
    }

    private EditText mHome_search;
    private String mSearchcontent;
    private SmartRefreshLayout mSmartRefreshLayout;
    private List<OaHomeHeadLinesBean.MapBean.HeadlineAndAdListBean> mHomeHeadLinesData;
    private OAHomeHeadLinesAdapter mOaHomeHeadLinesAdapter;
    /**
     * This is the 1-based page number sent as start. Search and refresh set it back to 1, and
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * This holds the last answer's object flag and gates load-more. It is false before any answer,
     * so load-more does nothing until then.
     */
    private boolean mIsobject;
    private OaHomeHeadLinesBean.MapBean.AdBean mHomeheadlinesAdData;
    private View mHomeheadlines_ad;
    /**
     * This is set once the ad header is added, so later page-1 answers never stack a second
     * header.
     */
    private boolean isHomeheadlines_ad = false;

    public void initView(View view) {
        //我要分享
        mMyShareLayout = (LinearLayout) view.findViewById(R.id.my_share_Layout);

        mMyShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),OAHomeHeadLinesMyShareActivity.class));
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mHomeHeadLinesData = new ArrayList<>();
        // The adapter is built on this same list, so the list has to be changed and then
        // notifyDataSetChanged called for the screen to update.
        mOaHomeHeadLinesAdapter = new OAHomeHeadLinesAdapter(mHomeHeadLinesData);
        mRecyclerView.setAdapter(mOaHomeHeadLinesAdapter);

        mHome_search = (EditText) view.findViewById(R.id.home_search);
        mTokens = SharedStorage.sharedRead(getActivity(), "tokens");

        mHome_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 收起虚拟键盘
                    ((InputMethodManager) mHome_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search starts over at page 1 with an empty list before the query text
                    // is read.
                    page = 1;
                    mHomeHeadLinesData.clear();
                    mOaHomeHeadLinesAdapter.notifyDataSetChanged();
                    // 执行搜索操作
                    mSearchcontent = mHome_search.getText().toString().trim();
                    getOahomeheadlinesdata();
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });


        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // If the last answer said there is nothing more, page stays where it is and no
                // request goes out.
                if (mIsobject) {
                    page++;
                    getOahomeheadlinesdata();
                }
                // The footer spinner stops right away; any new items are appended later, when the
                // answer arrives.
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mHomeHeadLinesData.clear();
                mOaHomeHeadLinesAdapter.notifyDataSetChanged();
                getOahomeheadlinesdata();
                refreshlayout.finishRefresh();
            }
        });

        // The first load uses the search box's current text as the title filter.
        mSearchcontent = mHome_search.getText().toString().trim();
        getOahomeheadlinesdata();

        mOaHomeHeadLinesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OaHomeHeadLinesBean.MapBean.HeadlineAndAdListBean headline = (OaHomeHeadLinesBean.MapBean.HeadlineAndAdListBean) adapter.getItem(position);
                String id = headline.getId();
                Intent intent = new Intent(getContext(),OAHomeHeadLinesDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }


    private void getOahomeheadlinesdata() {
        String tokens = SharedStorage.sharedRead(getContext(), "tokens");
        // The title is URL-encoded so that spaces or & in a query cannot split the parameters. For
        // example, page 2 with the search a b sends start=2&title=a%20b.
        String path = Connector.my_oahomeheadlines_URL + "tk=" + tokens + "&start=" + page + "&title=" + Uri.encode(mSearchcontent);
        // the token is left out of the log
        Log.e("gu", "path:::" + Connector.my_oahomeheadlines_URL + "start=" + page + "&title=" + mSearchcontent);
        Request<OaHomeHeadLinesBean> entityRequest = new JavaBeanRequest<>(path, OaHomeHeadLinesBean.class);
        // page may change before the answer comes back, so the value at send time is kept here,
        // and it decides below whether this answer replaces the list.
        final int start = page;
        RxNoHttp.request(getContext(), entityRequest, new SimpleSubscriber<Response<OaHomeHeadLinesBean>>() {
            @Override
            public void onNext(Response<OaHomeHeadLinesBean> entityResponse) {
                OaHomeHeadLinesBean oaHomeHeadLines = entityResponse.get();
                mIsobject = oaHomeHeadLines.isObject();
                OaHomeHeadLinesBean.MapBean map = oaHomeHeadLines.getMap();

                // The header is built only from a page-1 answer that carries an ad, and the flag
                // limits it to once per fragment.
                if (page == 1 && map.getAd() != null && !isHomeheadlines_ad) {
                    mHomeheadlines_ad = View.inflate(getContext(), R.layout.homeheadlines_ad, null);
                    mOaHomeHeadLinesAdapter.addHeaderView(mHomeheadlines_ad);
                    mHomeheadlines_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ad is read at click time, and mHomeheadlinesAdData is assigned a
                            // few lines below, before any click can reach this handler.
                            String id = mHomeheadlinesAdData.getId();
                            Intent intent = new Intent(getContext(),OAHomeHeadLinesDetailActivity.class);
                            intent.putExtra("id",id);
                            startActivity(intent);
                        }
                    });
                    mHomeheadlinesAdData = map.getAd();
                    TextView title = (TextView) mHomeheadlines_ad.findViewById(R.id.title);
                    ImageView image = (ImageView) mHomeheadlines_ad.findViewById(R.id.image);
                    title.setText(mHomeheadlinesAdData.getTitle());
                    // Glide loads the cover image asynchronously into the header's image view.
                    Glide.with(getContext()).load(mHomeheadlinesAdData.getCoverImg()).into(image);
                    isHomeheadlines_ad = true;
                }
                List<OaHomeHeadLinesBean.MapBean.HeadlineAndAdListBean> headlineAndAdList = map.getHeadlineAndAdList();
                // An answer for page 1 replaces the list, so two refreshes sent before an answer add
                // no copies; a null or empty list adds nothing, and the adapter shows what it holds.
                if (start == 1) {
                    mHomeHeadLinesData.clear();
                }
                if (headlineAndAdList != null && headlineAndAdList.size() > 0) {
                    mHomeHeadLinesData.addAll(headlineAndAdList);
                }
                mOaHomeHeadLinesAdapter.notifyDataSetChanged();
            }
        });
    }


}
