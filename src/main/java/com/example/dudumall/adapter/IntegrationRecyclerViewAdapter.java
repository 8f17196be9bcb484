/*
 * Binds each ToMyIntegralBean.ListBean into a row of the layout given to the constructor, through
 * BaseQuickAdapter's convert callback, which runs for every row that is bound.
 */
package com.example.dudumall.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.ToMyIntegralBean;

import java.util.List;

public class IntegrationRecyclerViewAdapter extends BaseQuickAdapter<ToMyIntegralBean.ListBean, BaseViewHolder> {


    public IntegrationRecyclerViewAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToMyIntegralBean.ListBean item) {
        // getName1 and getName2 are joined with a dash, and getScjf is wrapped in a label and a
        // unit suffix.
        helper.setText(R.id.name, item.getName1()+"——"+item.getName2());
        helper.setText(R.id.createTime, item.getCreateTime());
        helper.setText(R.id.scjf,"当前积分: "+item.getScjf()+"分");
        helper.setText(R.id.xs, item.getXs());
    }
}
