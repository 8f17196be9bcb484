/*
 * Shows one RecyclerView row per line of the order being confirmed. setData swaps in a list and
 * notifies the view. onCreateViewHolder inflates item_sure_cart and caches its six views in
 * ViewHolder. onBindViewHolder fills those views from the list entry at the bound position and
 * loads the goods image through Glide. The list starts empty, so no rows appear until setData is
 * called.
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
import com.example.dudumall.bean.OrderConfirmBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the order being confirmed: goods, price, quantity, type and colour.
 */
public class OrderConfirmCartAdaper extends RecyclerView.Adapter {

    private Context context;
    private List<OrderConfirmBean.ListBean> list = new ArrayList<>();

    public OrderConfirmCartAdaper(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params declared on the row's root in XML are
        // not applied against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_sure_cart, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        OrderConfirmBean.ListBean line = list.get(position);
        Glide.with(context).load(line.getGoods().getGoodsImg()).into(viewHolder.iv_img);
        viewHolder.tv_title.setText(line.getGoods().getGoodsName());
        // The fxPrice string is shown unchanged after a yen sign, e.g. "12.50" becomes "¥12.50".
        viewHolder.tv_price.setText("¥" + line.getGoods().getFxPrice());
        // Quantity shows as "x" plus the count, e.g. 3 becomes "x3".
        viewHolder.tv_num.setText("x" + line.getGoodsNumber());
        viewHolder.tv_goods_type.setText(line.getGoodsAttrName());
        viewHolder.tv_goods_color.setText(line.getColor());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list itself, so changes made to it later appear after the next notify.
     */
    public void setData(List<OrderConfirmBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_num;
        private TextView tv_goods_type;
        private TextView tv_goods_color;

        ViewHolder(View itemView) {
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
