/*
 * Renders each goods entry of one order as a row with its image loaded through Glide, its name,
 * price and quantity, and an attribute line. MyPartnerTradeAdapter builds one of these for each
 * order row.
 */
package com.example.dudumall.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.mypartner.MyPartnerTrade;

import java.util.List;

public class MyPartnerTradeProAdater extends BaseQuickAdapter<MyPartnerTrade.ListBean.GoodsOrdersBean, BaseViewHolder> {

    public MyPartnerTradeProAdater(List data) {
        super(R.layout.mypartenrproitem, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyPartnerTrade.ListBean.GoodsOrdersBean item) {


        ImageView imageView = helper.getView(R.id.imageView);
        Glide.with(mContext).load(item.getGoodsImg()).into(imageView);
        helper.setText(R.id.title, item.getGoodsName())
                .setText(R.id.price, "¥ " + item.getGoodsPrice())
                .setText(R.id.num, "x " + item.getGoodsNumber());


        // With a color, the line is the attribute name, two spaces, then the color, as in "XL
        // red". With only a name it is the name alone. With neither, the text is left unchanged.
        if (item.getGoodsAttrColor() != null) {
            helper.setText(R.id.attrName, item.getGoodsAttrName() + "  " + item.getGoodsAttrColor());
        } else if (item.getGoodsAttrName() != null)
            helper.setText(R.id.attrName, item.getGoodsAttrName());
    }
}
