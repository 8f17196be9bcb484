/*
 * Shows the goods of a single order, one row per entry of the list passed in. Each row has the
 * image loaded with Glide, the name, the unit price prefixed with "¥", the quantity prefixed with
 * "x", and optional attribute and color texts. The list is held by reference and never changed
 * here, so the item count follows whatever the creator put in it.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dudumall.R;
import com.example.dudumall.bean.MyOrderBean;

import java.util.List;

/**
 * 我的订单  订单详情
 * Lists the goods of one order. MyOrderAdapter creates one of these for each order row it
 * binds.
 */
public class MyOrderDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must be non-null, since getItemCount calls size() on it.
     */
    private List<MyOrderBean.ListBean.GoodsOrdersBean> goodsOrders;

    public MyOrderDetailsAdapter(Context context, List<MyOrderBean.ListBean.GoodsOrdersBean> goodsOrders) {
        this.context = context;
        this.goodsOrders = goodsOrders;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // to the row.
        View view = View.inflate(parent.getContext(), R.layout.item_sure_cart, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(context).load(goodsOrders.get(position).getGoodsImg()).into(viewHolder.iv_img);
        viewHolder.tv_title.setText(goodsOrders.get(position).getGoodsName());
        viewHolder.tv_price.setText("¥" + goodsOrders.get(position).getGoodsPrice());
        viewHolder.tv_num.setText("x" + goodsOrders.get(position).getGoodsNumber());
        // The attribute fields are read directly and set only when present, so a null leaves the
        // text a recycled row had before.
        if (goodsOrders.get(position).goodsAttrName != null) {
            viewHolder.tv_goods_type.setText(goodsOrders.get(position).goodsAttrName);
        }
        if (goodsOrders.get(position).goodsAttrColor != null) {
            viewHolder.tv_goods_color.setText(goodsOrders.get(position).goodsAttrColor);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size in both branches: 3 goods give 3 rows and an empty list gives 0.
        return goodsOrders.size() != 0 ? goodsOrders.size() : 0;
    }

    /**
     * Looks up the six views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private TextView tv_price;
        private TextView tv_title;
        private TextView tv_num;
        private TextView tv_goods_type;
        private TextView tv_goods_color;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_goods_type = itemView.findViewById(R.id.tv_goods_type);
            tv_goods_color = itemView.findViewById(R.id.tv_goods_color);
        }
    }
}
