/*
 * Shows a paged, searchable list of estates from the allEstates endpoint in a pull-to-refresh
 * list, and files apply requests for those estates. getData builds its URL from the shared page
 * and estateName fields. Refresh, load-more, search and a successful apply each set page and
 * isRefresh before calling getData, and isRefresh decides whether the results replace or extend
 * allList. Apply requests arrive as ApplyNum events that carry an estate id and a count, and a
 * "200" status reloads the first page.
 */
package com.example.dudumall.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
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
import com.example.dudumall.adapter.ApplyXiaoQuAdapter;
import com.example.dudumall.bean.AddressSelect;
import com.example.dudumall.bean.AllEstatesBean;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtil;
import com.example.dudumall.views.SelectpAddressDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ApplyXiaoQuActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_apply_xiaoqu)
    EditText etApplyXiaoqu;
    @BindView(R.id.xlv_apply_xiaoqu)
    XRecyclerView xlvApplyXiaoqu;
    private ApplyXiaoQuAdapter applyXiaoQuAdapter;
    private String tokens;
    /**
     * Page number to request next, starting at 1; refresh, search and a successful apply reset it
     * to 1, and each load-more raises it by one.
     */
    private int page=1;
    /**
     * When true, the next response replaces allList instead of being appended to it; only
     * onLoadMore sets it back to false.
     */
    private boolean isRefresh=false;
    /**
     * Every row loaded so far; the whole list is handed to the adapter after each response.
     */
    private List<AllEstatesBean.ListBean> allList=new ArrayList<>();
    private String  code="";
    private String estateName="";
    private SelectpAddressDialog selectpAddressDialog;
    private List<AddressSelect.ListBean> list;
    private String provinceCode;
    private String cityCode;
    private String areaCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_xiaoqu);
        ButterKnife.bind(this);
        etApplyXiaoqu.setOnEditorActionListener(this);
        tokens = SharedStorage.sharedRead(this, "tokens");
        getData();
        applyXiaoQuAdapter = new ApplyXiaoQuAdapter(this);
        xlvApplyXiaoqu.setLayoutManager(new LinearLayoutManager(this));
        xlvApplyXiaoqu.setAdapter(applyXiaoQuAdapter);
        xlvApplyXiaoqu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                page=1;
             getData();
            }

            @Override
            public void onLoadMore() {
               isRefresh=false;
               // The page advances before the request is sent, so after pages 1 and 2 the next
               // scroll asks for page=3.
               page++;
               getData();
            }
        });

    }

    private void getData() {
        // estateName is empty until a search, so the first load sends page=1&estateName=&tk=
        // followed by the token.
        String path = Connector.allEstates+"page="+page+"&estateName="+estateName+"&tk="+ tokens;
        Request<AllEstatesBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, AllEstatesBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<AllEstatesBean>>() {
            @Override
            public void onNext(Response<AllEstatesBean> entityResponse) {
                // Clearing happens inside the callback, so the old rows stay visible until the new
                // page arrives.
                if(isRefresh){
                    allList.clear();
                }
                // An empty page turns load-more off and keeps allList as it is; any non-empty page
                // turns load-more back on, so a later refresh can re-enable it.
                if(entityResponse.get().getList().size()>0){
                    xlvApplyXiaoqu.setLoadingMoreEnabled(true);
                    allList.addAll(entityResponse.get().getList());
                }else{
                    xlvApplyXiaoqu.setLoadingMoreEnabled(false);
                }
                applyXiaoQuAdapter.setData(allList);
                // Both completion calls run whichever gesture started the request, so the list's
                // indicator stops in every case.
                xlvApplyXiaoqu.refreshComplete();
                xlvApplyXiaoqu.loadMoreComplete();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                xlvApplyXiaoqu.refreshComplete();
                xlvApplyXiaoqu.loadMoreComplete();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Handles ApplyNum events: the message carries the estate id and the object carries the count,
     * sent as estateId and count.
     */
    @Subscriber(tag = "ApplyNum")
    private void finish(BaseBean dataList) {
        String id=dataList.getMessage();
        String num=dataList.getObject();
        String path = Connector.addApply +"tk="+ tokens+"&estateId="+id+"&count="+num;
        Request<BaseBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, BaseBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<BaseBean>>() {
            @Override
            public void onNext(Response<BaseBean> entityResponse) {
                // Only the status string "200" counts as success; any other status shows the
                // server's message as a toast.
                if(entityResponse.get().getStatus().equals("200")){
                                 //刷新列表
                  isRefresh=true;
                  page=1;
                  getData();
                }else{
                    ToastUtil.getInstance().showToast(entityResponse.get().getMessage());
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action runs a query; the trimmed text becomes the filter, and the list
        // restarts at page 1.
        if(actionId==EditorInfo.IME_ACTION_SEARCH){
              estateName=etApplyXiaoqu.getText().toString().trim();
              page=1;
              isRefresh=true;
              getData();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
