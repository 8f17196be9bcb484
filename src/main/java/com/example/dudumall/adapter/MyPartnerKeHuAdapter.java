/*
 * Renders customer rows: a status icon chosen from the flag code, the name, the intended product,
 * the salesperson's name and the creation time. BaseQuickAdapter holds the list and calls convert
 * for each item being shown, so every field comes from that item alone.
 */
package com.example.dudumall.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.MyPartnerKeHu;

import java.util.List;

public class MyPartnerKeHuAdapter extends BaseQuickAdapter<MyPartnerKeHu.ListBean, BaseViewHolder> {

    /**
     * data may be null, as annotated; the list is handed to BaseQuickAdapter along with the
     * mypartnerkehu row layout.
     */
    public MyPartnerKeHuAdapter(@Nullable List<MyPartnerKeHu.ListBean> data) {
        super(R.layout.mypartnerkehu, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyPartnerKeHu.ListBean item) {

        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvYixiang = helper.getView(R.id.tv_yixiang);
        TextView tvGendanren = helper.getView(R.id.tv_gendanren);
        TextView tvTime = helper.getView(R.id.tv_time);

        //客户类型 1=新客户，2=洽谈中，3=已成交，4=流单
        ImageView ivType = helper.getView(R.id.iv_type);//状态图标
        // A null flag makes the String switch throw NullPointerException; a flag outside "1" to
        // "4" sets no image, so a reused row keeps its earlier icon.
        switch (item.getFlag()) {
            case "1":
                ivType.setImageResource(R.mipmap.xinkehu);
                break;
            case "2":
                ivType.setImageResource(R.mipmap.qiatanzhong);
                break;
            case "3":
                ivType.setImageResource(R.mipmap.yichengjiao);
                break;
            case "4":
                ivType.setImageResource(R.mipmap.liudan);
                break;
        }

        tvName.setText(item.getName());
        // The labels are built by string concatenation, so a null intention or salesperson name
        // shows as "null".
        tvYixiang.setText("意向产品: " + item.getIntention());
        tvGendanren.setText("营销员: " + item.getCrmuserName());
        tvTime.setText(item.getCreateTime());
    }
}
