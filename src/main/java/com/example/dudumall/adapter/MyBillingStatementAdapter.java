/*
 * Binds each DestoonCashListBean.ListBean into a row: the getFlagFormat text, the creation time,
 * the balance wrapped in a label with a currency suffix, and the getVariation text.
 */
package com.example.dudumall.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.DestoonCashListBean;

import java.util.List;

public class MyBillingStatementAdapter extends BaseQuickAdapter<DestoonCashListBean.ListBean, BaseViewHolder> {

    public MyBillingStatementAdapter(int layoutResId, @Nullable List<DestoonCashListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestoonCashListBean.ListBean item) {
        helper.setText(R.id.name, item.getFlagFormat());
        helper.setText(R.id.createTime, item.getCreateTime());
        // getBalance is shown as given, with no number formatting.
        helper.setText(R.id.scjf,"余额："+item.getBalance()+"元");
        helper.setText(R.id.xs, item.getVariation());
    }
}
