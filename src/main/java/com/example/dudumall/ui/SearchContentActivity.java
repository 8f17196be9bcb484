/*
 * Shows goods matching a keyword in a two-column grid with pull-to-refresh and paging. The keyword
 * comes from the "keyWords" extra and the token from SharedStorage under "tokens"; getData sends
 * both. It requests one page and appends its goods to listAll, the list the adapter shows. The
 * refresh callback, the load-more callback and the keyboard search action all go through getData
 * and share page, isRefresh and isLoadMore: isRefresh makes the next reply replace the list, and
 * isLoadMore, taken from each reply, decides whether another page is requested. An empty result
 * hides the grid and shows the no-goods label.
 */
package com.example.dudumall.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.LeiBieAdapter;
import com.example.dudumall.bean.LeiBieBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.GridItemDivider;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchContentActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.search_text)
    EditText mSearchText;
    @BindView(R.id.search_cancle)
    ImageView mSearchCancle;
    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_no_goods)
    TextView tv_no_goods;
    /**
     * Current search keyword: a keyboard search replaces it, and refresh and load-more reuse it.
     */
    private String mKeyWords;
    private String tokens;
    private LeiBieAdapter leiBieAdapter;
    /**
     * Last page requested; reset to 1 on refresh or a new search, and incremented only when the
     * previous reply said more pages exist.
     */
    private int page = 1;
    private List<LeiBieBean.ListBean> list;
    public List<LeiBieBean.ListBean> listAll = new ArrayList<>();
    /**
     * Set from isObject() of each reply; when false, load-more closes its footer without sending a
     * request.
     */
    private boolean isLoadMore = false;
    /**
     * True after a pull-to-refresh, so the next reply clears listAll before appending; load-more
     * sets it back to false.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_content);
        tokens = SharedStorage.sharedRead(this, "tokens");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mKeyWords = getIntent().getStringExtra("keyWords");
        // Loads page 1 for the keyword passed in, and puts that keyword in the search box.
        getData(mKeyWords, tokens, 1);
        mSearchText.setText(mKeyWords);
        mSearchText.setOnEditorActionListener(this);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                getData(mKeyWords, tokens, 1);
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // For example, if page 1 replied with isObject() true, this call requests page 2;
                // had it been false, the footer is closed and page stays 1.
                if (isLoadMore) {
                    page++;
                    getData(mKeyWords, tokens, page);
                } else {
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        // Two columns, separated by a grid divider built from 5 and white.
        GridLayoutManager mgr = new GridLayoutManager(this, 2);
        GridItemDivider gridItemDivider = new GridItemDivider(5, Color.parseColor("#FFFFFF"));
        xRecyclerView.addItemDecoration(gridItemDivider);
        xRecyclerView.setLayoutManager(mgr);
        leiBieAdapter = new LeiBieAdapter(this);
        xRecyclerView.setAdapter(leiBieAdapter);
    }

    @OnClick({R.id.search_cancle, R.id.cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_cancle:
                // Only clears the box; the current results stay until a new search is submitted.
                mSearchText.setText(null);
                break;
            case R.id.cancle:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is trimmed, so input of only spaces counts as empty and is refused with a
            // toast.
            String s = mSearchText.getText().toString().trim();
            if (s.isEmpty()) {
                ToastUtils.show(this, "搜索不能为空！");
            } else {
                mKeyWords = s;
                // The old results are cleared here because isRefresh may be false, and then
                // getData's reply would append to them.
                listAll.clear();
                leiBieAdapter.notifyDataSetChanged();
                page = 1;
                getData(mKeyWords, tokens, 1);
            }
        }
        // The search is consumed; left unconsumed, the editor sends it again as an enter key.
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }


    private void getData(String goodsTitle, String tokens, int page) {
        // The keyword is URL-encoded but the token goes in as is; for example, keyword "a b" on
        // page 2 gives ...tk=<token>&goodsTitle=a%20b&page=2.
        String path = Connector.my_LEIBIE_URL
                + "tk=" + tokens
                + "&goodsTitle=" + Uri.encode(goodsTitle)
                + "&page=" + page;
        // The log line masks the token as *** and shows the keyword unencoded.
        Log.e("666", Connector.my_LEIBIE_URL + "tk=***&goodsTitle=" + goodsTitle + "&page=" + page);
        Request<LeiBieBean> entityRequest = new JavaBeanRequest<>(path, LeiBieBean.class);
        RxNoHttp.request(this, entityRequest,
                new SimpleSubscriber<Response<LeiBieBean>>() {
                    @Override
                    public void onNext(Response<LeiBieBean> entityResponse) {
                        // Both loading indicators are closed on every reply, whichever one started
                        // the request.
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();
                        list = entityResponse.get().getList();//获取数据
                        if (isRefresh) {
                            listAll.clear();
                        }
                        // Refreshed from each reply, so the last page loaded decides whether the
                        // next load-more requests anything.
                        isLoadMore = entityResponse.get().isObject();
                        listAll.addAll(list);
                        leiBieAdapter.setData(listAll);
                        // Emptiness is judged on the accumulated list, so an empty later page
                        // keeps the earlier results on screen.
                        if (listAll.size() == 0) {
                            tv_no_goods.setVisibility(View.VISIBLE);
                            xRecyclerView.setVisibility(View.GONE);
                        } else {
                            tv_no_goods.setVisibility(View.GONE);
                            xRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }, false);

    }
}
