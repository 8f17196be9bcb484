/*
 * Renders partners as SuperTextView rows. The centre shows the name over the phone number; the
 * right side shows a fixed "详情" label over the update time, with a red-dot drawable on that label
 * whose size depends on isCharge. The left side shows a gender icon. BaseQuickAdapter owns the
 * data list and calls convert for each item being shown.
 */
package com.example.dudumall.adapter;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.mypartner.MyPartnerListBean;

import java.util.List;

public class MyPartenrListAdapter extends BaseQuickAdapter<MyPartnerListBean.ListBean, BaseViewHolder> {

    /**
     * The raw List is passed straight to BaseQuickAdapter with the mypartenrlist row layout.
     */
    public MyPartenrListAdapter(List data) {
        super(R.layout.mypartenrlist, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyPartnerListBean.ListBean item) {

        SuperTextView superTextView = helper.getView(R.id.superTextView);

        superTextView.setCenterTopString(item.getName());
        superTextView.setCenterBottomString(item.getTel());

        superTextView.setRightTopString("详情");
        superTextView.setRightBottomString(item.updateTime);

        /* isCharge为"no"时显示红点，否则红点大小为0 */
        if ("no".equals(item.isCharge)) {
            superTextView.setDefaultDrawable(superTextView.getRightTopTextView(), null, mContext.getResources().getDrawable(R.mipmap.message_red), 20, 30, 30);

        } else {
            superTextView.setDefaultDrawable(superTextView.getRightTopTextView(), null, mContext.getResources().getDrawable(R.mipmap.message_red), 20, 0, 0);

        }
        // getSex must be non-null, since equals is called on it; a value other than "m" or "w"
        // sets no icon, leaving the one a reused row already had.
        String sex = item.getSex();
        if (sex.equals("m")) {
            superTextView.setLeftIcon(R.drawable.ddm_zh_home_nan);
        } else if (sex.equals("w")) {
            superTextView.setLeftIcon(R.drawable.ddm_zh_home_nv);
        }

    }
}
