/*
 * Shows the user's sharing footprint: two summary figures, in minutes and in sessions, above a
 * paged list of entries with pull to refresh and load more. page holds the page to request, sent
 * as start; refresh resets it to 1, and load more only raises it when the last response set the
 * object flag. A response for page 1 replaces the rows and later pages add to them, with every
 * response also rewriting the two summary labels. Tapping an entry opens it in
 * PublicNoTilteWebViewActivity using a token-bearing address passed as the "url" extra.
 */
package com.example.dudumall.ui.practicestudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.practicestudy.PracticeStudysharingFootprintAdapter;
import com.example.dudumall.bean.practicestudy.PracticeStudysharingFootprintBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.ui.webview.PublicNoTilteWebViewActivity;
import com.example.dudumall.utils.SharedStorage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/*
 *  实战研习分享足迹
 * */
public class PracticeStudysharingFootprintActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.hour)
    TextView mHour;
    @BindView(R.id.duration)
    TextView mDuration;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based page number of the latest request, sent to the server as start.
     */
    private int page=1;
    /**
     * Object flag from the latest response, used as the sign that another page can be loaded; it
     * starts false, so load more does nothing before the first answer.
     */
    private boolean mIsobject;


    private PracticeStudysharingFootprintAdapter mPracticeStudysharingFootprintAdapter;
    List<PracticeStudysharingFootprintBean.ListBean> listData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_studysharing_footprint);
        ButterKnife.bind(this);
        listData = new ArrayList<>();
        mPracticeStudysharingFootprintAdapter = new PracticeStudysharingFootprintAdapter(listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mPracticeStudysharingFootprintAdapter);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after page 1 answers with the flag true, pulling up requests start=2;
                // with the flag false, page stays put and only the spinner is closed.
                if (mIsobject){
                    page++;
                    getobtainTrackNet();
                }
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page is reset before the request is built, so the refresh asks for start=1 and
                // its answer clears the rows again.
                page=1;
                listData.clear();
                mPracticeStudysharingFootprintAdapter.notifyDataSetChanged();
                getobtainTrackNet();
                // The spinner is closed right away, while the request is still running.
                refreshlayout.finishRefresh();
            }
        });
        getobtainTrackNet();
        mPracticeStudysharingFootprintAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String tks = SharedStorage.sharedRead(mActivity, "tokens");
                PracticeStudysharingFootprintBean.ListBean listBean =(PracticeStudysharingFootprintBean.ListBean)adapter.getItem(position);
                String id = listBean.getId();
                // For entry id "15" the address is the item constant followed by "15&tk=" and the
                // token read just above.
                String url = Connector.PracticeStudysharingFootprint_item_URL+id+"&tk="+tks;
                Intent intent = new Intent(mContext, PublicNoTilteWebViewActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);

            }
        });

    }

    private void getobtainTrackNet() {
        String tokens = SharedStorage.sharedRead(this, "tokens");
        // For page 2 the path ends in "tk=" plus the token, then "&start=2".
        String path = Connector.PracticeStudysharingFootprint_URL +"tk="+tokens+"&start="+page;
        // 不记录令牌
        Log.e("gu","path:::"+Connector.PracticeStudysharingFootprint_URL+"start="+page);
        Request<PracticeStudysharingFootprintBean> entityRequest = new JavaBeanRequest<PracticeStudysharingFootprintBean>(path, PracticeStudysharingFootprintBean.class);
        // The page is captured when the request is made, so the answer decides between clearing
        // and appending by the page it asked for, even if page has changed meanwhile.
        final int start = page;
        RxNoHttp.request(mContext, entityRequest,new SimpleSubscriber<Response<PracticeStudysharingFootprintBean>>() {
            @Override
            public void onNext(Response<PracticeStudysharingFootprintBean> entityResponse) {
                PracticeStudysharingFootprintBean sharingFootprintBean = entityResponse.get();
                PracticeStudysharingFootprintBean.MapBean mapBean = sharingFootprintBean.getMap();
                // The flag is taken from every answer, page 1 included, so a refresh can switch
                // load more back on or off.
                mIsobject = sharingFootprintBean.isObject();
                // The summary labels are rewritten on each answer, whatever the page, with a
                // minutes suffix and a sessions suffix.
                mHour.setText(mapBean.getHour()+"分钟");
                mDuration.setText(mapBean.getDuration()+"节");
                List<PracticeStudysharingFootprintBean.ListBean> listBean = sharingFootprintBean.getList();
                if (start == 1) {
                    listData.clear();
                }
                // Rows of a later page go after the ones already shown, so page 2 follows page 1
                // in the list.
                listData.addAll(listBean);
                mPracticeStudysharingFootprintAdapter.notifyDataSetChanged();

            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
