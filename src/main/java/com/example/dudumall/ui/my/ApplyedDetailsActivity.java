/*
 * Shows the customers who applied for one estate. The full list comes from the applyCustomers
 * endpoint, using the estate id and the aid from the intent extras, and the name extra becomes the
 * title. Pull-to-refresh and a refreshApplyCustomer event both reload the whole list; load-more is
 * off and ends as soon as it starts. A toolbar button toggles a drop-down menu whose two entries
 * match the toolbar's own profile and note links, and the profile link passes the estate id on to
 * CommunityProfileActivity.
 */
package com.example.dudumall.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.adapter.ApplyedDetailsAdapter;
import com.example.dudumall.bean.ApplyedCustomerListBean;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.utils.SharedStorage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ApplyedDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.xlv_shaixuan)
    XRecyclerView xlvApplyedDetails;
    private String tokens;
    private ApplyedDetailsAdapter applyedDetailsAdapterr;
    /**
     * Estate id from the intent; used in the customer query and passed to
     * CommunityProfileActivity.
     */
    private String id;
    private String name;
    private int page=1;
    private boolean isRefresh=false;
    private List<ApplyedCustomerListBean.ListBean> allList=new ArrayList<>();
    /**
     * Second id from the intent, sent as aId in the query.
     */
    private String aid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyed_details);
        ButterKnife.bind(this);
        // Read before getData, because each query URL carries the token as tk.
        tokens = SharedStorage.sharedRead(this, "tokens");
        id=getIntent().getStringExtra("id");
        aid = getIntent().getStringExtra("aid");
        name=getIntent().getStringExtra("name");
        tvTitle.setText(name);
        getData();
        // The popup is built once and reused; its click handlers refer back to this field, which
        // is already set by the time a tap can reach them.
        morePoPuWindow = new MorePoPuWindow(this);
        morePoPuWindow.setBackgroundDrawable(null);
        // Focusable and outside-touchable are set before the first show, since a PopupWindow
        // applies these settings when it is shown.
        morePoPuWindow.setOutsideTouchable(true);
        morePoPuWindow.setFocusable(true);
        applyedDetailsAdapterr = new ApplyedDetailsAdapter(this, tokens);
        // Load-more stays off because the endpoint returns the whole list; onLoadMore below only
        // clears the indicator.
        xlvApplyedDetails.setLoadingMoreEnabled(false);
        xlvApplyedDetails.setLayoutManager(new LinearLayoutManager(this));
        xlvApplyedDetails.setAdapter(applyedDetailsAdapterr);
        xlvApplyedDetails.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh fetches the whole list again and replaces it; there is no paging on
                // this screen.
                getData();
            }

            @Override
            public void onLoadMore() {
                xlvApplyedDetails.loadMoreComplete();
            }
        });
    }

    @Subscriber(tag="refreshApplyCustomer")
    private void finish(BaseBean dataList) {
        // Asks the list to refresh itself, so the reload goes through the loading listener's
        // onRefresh and shows the refresh indicator.
        xlvApplyedDetails.refresh();
    }

    private void getData() {
        String path = Connector.applyCustomers+"tk="+ tokens+"&estateId="+id+"&aId="+aid;
        Request<ApplyedCustomerListBean> entityRequest = new JavaBeanRequest<>(path, RequestMethod.GET, ApplyedCustomerListBean.class);
        RxNoHttp.request(this, entityRequest, new SimpleSubscriber<Response<ApplyedCustomerListBean>>() {
            @Override
            public void onNext(Response<ApplyedCustomerListBean> entityResponse) {
                // The response list goes straight to the adapter and replaces what was shown.
                applyedDetailsAdapterr.setData(entityResponse.get().getList());
                xlvApplyedDetails.refreshComplete();
                xlvApplyedDetails.loadMoreComplete();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the current rows stay, and only the indicators are stopped.
                xlvApplyedDetails.refreshComplete();
                xlvApplyedDetails.loadMoreComplete();
            }
        });
    }

    private MorePoPuWindow morePoPuWindow;

    @OnClick({R.id.iv_back, R.id.tv_xiaoqujianjie, R.id.iv_more,R.id.tv_baizhuhuashu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xiaoqujianjie: //小区简介
                Intent intent = new Intent(ApplyedDetailsActivity.this, CommunityProfileActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
            case R.id.iv_more: //显示popupWindow
                // The button toggles the menu: a second tap while it is open closes it.
                if (morePoPuWindow.isShowing()) {
                    morePoPuWindow.dismiss();
                } else {
                    // The offsets are converted from dp to pixels and truncated to int.
                    int xOff = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 55,
                            getResources().getDisplayMetrics());
                    int yOff = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                                    .getDisplayMetrics());
                    // The negative offsets shift the menu left and up from its default place under
                    // ivMore's bottom-left corner; at density 2.0, that is 110 px left and 10 px
                    // up.
                    morePoPuWindow.showAsDropDown(ivMore, -xOff,
                            -yOff);
                }
                break;
            case R.id.tv_baizhuhuashu: //备注话术
                startActivity(new Intent(ApplyedDetailsActivity.this,CustomeNoteActivity.class));
                break;
        }
    }

    /**
     * Drop-down menu inflated from item_more and sized to its content, with one entry for the note
     * screen and one for the estate profile.
     */
    private class MorePoPuWindow extends PopupWindow {
        private Context context;

        public MorePoPuWindow(Context context) {
            super(context);
            this.context = context;
            init(context);
        }

        private void init(Context context) {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.item_more, null);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置popuWindow宽度
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置popuWindow高度
            setContentView(v);
            TextView tv_huashu = (TextView) v.findViewById(R.id.tv_huashu);
            TextView tv_jianjie = (TextView) v.findViewById(R.id.tv_jianjie);
            tv_huashu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context,CustomeNoteActivity.class));
                    // The menu is dismissed after this entry starts the note screen; the other
                    // entry dismisses it before starting the profile, and both leave it closed.
                    if (morePoPuWindow.isShowing()) {
                        morePoPuWindow.dismiss();
                    }
                }
            });
            tv_jianjie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (morePoPuWindow.isShowing()) {
                        morePoPuWindow.dismiss();
                    }
                    Intent intent = new Intent(context,CommunityProfileActivity.class);
                    // Passes the same estate id as the toolbar's profile link, so both routes open
                    // the same profile.
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
            });
        }
    }

}
