/*
 * Binds each notice to a row with its title and creation time, plus a red dot that marks unread
 * notices.
 */
package com.example.dudumall.adapter.my;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.my.MyNoticeBean;

import java.util.List;

public class MyNoticeAdapter extends BaseQuickAdapter<MyNoticeBean.ListBean, BaseViewHolder> {

    public MyNoticeAdapter(List data) {
        super(R.layout.mynoticelist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNoticeBean.ListBean item) {

        TextView red_tip = helper.getView(R.id.red_tip);

        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.time, item.getGmtCreate());

        // isShow 1 hides the red dot and 0 shows it. Any other value leaves the dot as the
        // recycled row had it.
        int isShow = item.getIsShow();
        if (isShow == 1) {
            red_tip.setVisibility(View.GONE);
        } else if (isShow == 0) {
            red_tip.setVisibility(View.VISIBLE);
        }

    }
}
