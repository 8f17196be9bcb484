/*
 * Binds each entry of the user's shared-headlines list to a row with a picture, a title and the
 * points earned from that share.
 */
package com.example.dudumall.adapter.homeheadlines;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.homeheadlines.OAHomeHeadLinesMyShareBean;

import java.util.List;

public class OAHomeHeadLinesMyShareAdapter extends BaseQuickAdapter<OAHomeHeadLinesMyShareBean.ListBean,BaseViewHolder> {

    public OAHomeHeadLinesMyShareAdapter(List data) {
        super(R.layout.oahomeheadlineslistmyshare,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OAHomeHeadLinesMyShareBean.ListBean item) {

        ImageView image = helper.getView(R.id.image);
        // The image URL is loaded as given. It is not split, unlike the headline adapter's
        // semicolon lists.
        Glide.with(mContext).load(item.getImg()).into(image);

        // The points caption is built from the item's integral value, so 12 shows as "已获得: 12积分".
        helper.setText(R.id.title,item.getTitle())
                .setText(R.id.points_earned,"已获得: "+item.getIntegral()+"积分");
    }
}
