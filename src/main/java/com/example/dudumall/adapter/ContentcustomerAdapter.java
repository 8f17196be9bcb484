/*
 * Binds one customer entry into a quick-adapter row. The row gets a badge icon chosen by natives,
 * a status label chosen by flag, a right arrow only for entries whose type is "own", and the name,
 * phone, owner and temp text. Flag and type must not be null, because equals is called on them
 * directly.
 */
package com.example.dudumall.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.CustomerListBean;

import java.util.List;

public class ContentcustomerAdapter extends BaseQuickAdapter<CustomerListBean.ListBean, BaseViewHolder> {

    public ContentcustomerAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerListBean.ListBean item) {
        ImageView custom_fp = helper.getView(R.id.custom_fp);
        int natives = item.getNatives();
        // natives 2 and 3 each pick their own badge drawable; any other value hides the badge with
        // INVISIBLE, so the row layout keeps its space.
        if (natives == 2) {
            custom_fp.setVisibility(View.VISIBLE);
            custom_fp.setImageResource(R.drawable.custom_fp);
        } else if (natives == 3) {
            custom_fp.setVisibility(View.VISIBLE);
            custom_fp.setImageResource(R.drawable.custom_ying);
        } else {
            custom_fp.setVisibility(View.INVISIBLE);
        }
        String flag = item.getFlag();
        // Only flags "1" through "4" set a label; any other value leaves whatever text the
        // recycled view already holds.
        if (flag.equals("1")) {
            helper.setText(R.id.type, "新客户");
        } else if (flag.equals("2")) {
            helper.setText(R.id.type, "洽谈中");
        } else if (flag.equals("3")) {
            helper.setText(R.id.type, "已成功");
        } else if (flag.equals("4")) {
            helper.setText(R.id.type, "流单");
        }
        ImageView iv_arrow_right = helper.getView(R.id.iv_arrow_right);
        if (item.getType().equals("own")) {
            iv_arrow_right.setVisibility(View.VISIBLE);
        } else {
            iv_arrow_right.setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.tel, item.getTel());
        helper.setText(R.id.crmuserName, item.getCrmuserName());
        helper.setText(R.id.tv_baodeng,item.temp);
    }
}
