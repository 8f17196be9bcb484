/*
 * Shows a two-column, paged grid of items for the typeId set through setId. ContentPage calls
 * requestData, which reads the token, inflates the layout and runs initView; initView starts
 * loading page 1 and wires pull-to-refresh and load-more. Each response is appended to listAll,
 * which is cleared first on a refresh, and the whole list is handed to the adapter. The response's
 * isObject flag decides whether another page can be requested.
 */
package com.example.dudumall.fragment;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.LeiBieAdapter;
import com.example.dudumall.bean.LeiBieBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.GridItemDivider;
import com.example.dudumall.utils.SharedStorage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CommomFragment extends BaseFragment {

    private String id = "";
    private View view;
    private XRecyclerView xRecyclerView;
    private LeiBieAdapter leiBieAdapter;
    /**
     * The next page number; a refresh resets it to 1, and each allowed load-more increments it.
     */
    private int  page=1;
    private boolean isLoadMore=false;
    private boolean isRefresh=false;
    private String tokens;
    private List<LeiBieBean.ListBean> list;
    public List<LeiBieBean.ListBean> listAll = new ArrayList<>();

    @Override
    protected View getSuccessView() {
        return view;
    }

    @Override
    protected Object requestData() {
        tokens =  SharedStorage.sharedRead(getActivity(), "tokens");
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_commom, null);
        initView(view);
        // Returning the success state makes ContentPage show the view built above.
        return WorkerConstant.STATE_SUCESS;
    }

    private void initView(View view) {
        // The request is asynchronous, and its callback uses xRecyclerView and leiBieAdapter,
        // which are assigned further down in this method.
        getData(id,tokens,1);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xRecyclerView);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Makes the callback clear listAll before adding page 1, so stale pages are not
                // kept.
                isRefresh=true;
                page=1;
                getData(id,tokens,1);
            }

            @Override
            public void onLoadMore() {
                // With isRefresh false the new page is appended; for example, page 1 with 10 items
                // followed by page 2 with 10 items gives listAll 20 items.
                isRefresh=false;
                // The flag comes from the last response; when it is false, no request is made and
                // only the footer spinner is stopped.
                if (isLoadMore){
                    page++;
                    getData(id,tokens,page);
                }else{
                    xRecyclerView.loadMoreComplete();
                }
            }
        });

        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 2);

        GridItemDivider gridItemDivider =new GridItemDivider(5, Color.parseColor("#FFFFFF"));
        xRecyclerView.addItemDecoration(gridItemDivider);
        xRecyclerView.setLayoutManager(mgr);
        leiBieAdapter = new LeiBieAdapter(getActivity());
        xRecyclerView.setAdapter(leiBieAdapter);


    }



    private void getData(String typeId, String tokens, int page) {
        String path = Connector.my_LEIBIE_URL + "tk=" + tokens + "&typeId=" + typeId + "&page=" + page;
        // Logs the request URL with the token masked.
        Log.e("666",Connector.my_LEIBIE_URL + "tk=***&typeId=" + typeId + "&page=" + page);
        Request<LeiBieBean> request = new JavaBeanRequest<LeiBieBean>(path, LeiBieBean.class);
        RxNoHttp.request(getContext(), request, new SimpleSubscriber<Response<LeiBieBean>>() {
            @Override
            public void onNext(Response<LeiBieBean> entityResponse) {
                // Both calls are made so that whichever indicator started this request stops.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                list = entityResponse.get().getList();
                if (isRefresh){
                    listAll.clear();
                }
                 // Updated on every response, so a refresh also re-enables load-more.
                 isLoadMore = entityResponse.get().isObject();
                listAll.addAll(list);
                leiBieAdapter.setData(listAll);
            }
        },false);
    }

    /**
     * Must be called before requestData runs, because the first getData uses this id; otherwise an
     * empty typeId is sent.
     */
    public void setId(String id) {
        this.id = id;
    }
}
