/*
 * Lists the user's collected practice-study items with pull to refresh and opens the detail screen
 * for a tapped item. Each fetch returns the whole collection, so load more is turned off and a
 * response replaces the rows instead of adding to them. mListdata is owned here and shared with
 * the adapter: it is changed in place and the adapter is then notified. A tap passes the item's id
 * and title under the "id" and "title" keys that OANewPracticeStudyDetailActivity reads.
 */
package com.example.dudumall.ui.practicestudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.practicestudy.NewPracticeStudyAdapter;
import com.example.dudumall.bean.practicestudy.PracticeStudyBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SharedStorage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/*
*  实战研习我的收藏
* */
public class PracticeStudyMycollectionActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list shared with the adapter; replacing the object would disconnect it, so it is
     * only cleared and refilled.
     */
    private List<PracticeStudyBean.ListBean> mListdata;
    private NewPracticeStudyAdapter mNewPracticeStudyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_study_mycollection);
        ButterKnife.bind(this);
        mListdata = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mNewPracticeStudyAdapter = new NewPracticeStudyAdapter(mListdata,"mycollection");
        mRecyclerView.setAdapter(mNewPracticeStudyAdapter);
        // With load more turned off, the empty onLoadmore below is never triggered.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Rows are blanked at once, and finishRefresh runs right after the request is
                // started, so the spinner stops before the answer arrives.
                mListdata.clear();
                mNewPracticeStudyAdapter.notifyDataSetChanged();
                getobtainColloct();
                refreshlayout.finishRefresh();
            }
        });
        getobtainColloct();
        mNewPracticeStudyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter's data is mListdata, which only holds
                // ListBean items.
                PracticeStudyBean.ListBean listBean = (PracticeStudyBean.ListBean)adapter.getItem(position);
                String id = listBean.getId();
                String title = listBean.getTitle();
                Intent intent = new Intent(mContext, OANewPracticeStudyDetailActivity.class);
                // These keys must match the extras read in
                // OANewPracticeStudyDetailActivity.onCreate.
                intent.putExtra("id",id);
                intent.putExtra("title",title);
                startActivity(intent);

            }
        });
    }

    private void getobtainColloct() {
        // The token is read on each fetch, so a refresh uses the one stored at that moment.
        String tokens =  SharedStorage.sharedRead(this, "tokens");
        String path = Connector.PracticeStudyMycollection_URL + "tk="+tokens;
        // 不记录令牌
        Log.e("gu","path:::"+Connector.PracticeStudyMycollection_URL);
        Request<PracticeStudyBean> entityRequest = new JavaBeanRequest<PracticeStudyBean>(path, PracticeStudyBean.class);
        RxNoHttp.request(mContext, entityRequest,new SimpleSubscriber<Response<PracticeStudyBean>>() {
            @Override
            public void onNext(Response<PracticeStudyBean> entityResponse) {
                PracticeStudyBean mycollection = entityResponse.get();
                // A null list leaves the rows unchanged, which after a refresh means the list
                // stays empty.
                if (mycollection.getList() != null){
                    List<PracticeStudyBean.ListBean> list = mycollection.getList();
                    // the answer is the whole collection: it replaces the rows
                    mListdata.clear();
                    mListdata.addAll(list);
                    mNewPracticeStudyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
