/*
 * Shows one cash record. onCreate builds a URL from the stored token and the "id" extra, requests
 * it as a DestoonCashInfoBean through RxNoHttp, and on status 200 fills six text views through
 * show(). Any other status shows the server's message as a toast. The record is fetched once, with
 * no reload.
 */
package com.example.dudumall.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.DestoonCashInfoBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.ToastUtils;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * One cash record of the statement (extra "id"): its kind, change, balance after it, time, state
 * and card, from interface/destoon_cashInfo.
 */
public class MyMoneyDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money_detail);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Token and id go on as query parameters. A missing value is sent as the text null,
        // because string concatenation turns null into that word.
        String url = Connector.my_destoon_cashInfo_URL + "tk=" + SharedStorage.sharedRead(this, "tokens")
                + "&id=" + getIntent().getStringExtra("id");
        Request<DestoonCashInfoBean> request = new JavaBeanRequest<>(url, DestoonCashInfoBean.class);
        RxNoHttp.request(mContext, request, new SimpleSubscriber<Response<DestoonCashInfoBean>>() {
            @Override
            public void onNext(Response<DestoonCashInfoBean> response) {
                DestoonCashInfoBean bean = response.get();
                // Only the status string 200 counts as success; every other value goes to the
                // message toast and leaves the views empty.
                if (bean.getStatus().equals("200")) {
                    DestoonCashInfoBean.MapBean map = bean.getMap();
                    show(R.id.flagFormat, map.getFlagFormat());
                    // Amounts are shown as returned, with 元 appended: a variation of -50.00 reads
                    // -50.00元. No rounding or sign is added here.
                    show(R.id.variation, map.getVariation() + "元");
                    show(R.id.balance, map.getBalance() + "元");
                    show(R.id.createTime, map.getCreateTime());
                    show(R.id.statusFormat, map.getStatusFormat());
                    show(R.id.bandinfo, map.getBandinfo());
                } else {
                    ToastUtils.show(mContext, bean.getMessage());
                }
            }
        });
    }

    /**
     * Assumes the id names a TextView in activity_my_money_detail; a missing id or another view
     * type throws at this cast.
     */
    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
