/*
 * Fills a grid with ReXiaoBean.ListBean products from the list passed to the constructor. Each
 * cell loads its image with Glide, shows the name, the distribution price, a struck-through market
 * price, and a badge when firstIntegral is above 0. Tapping a cell opens GoodsInfoActivity with
 * that product's id as the "goodsId" string extra.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dudumall.R;
import com.example.dudumall.bean.ReXiaoBean;
import com.example.dudumall.ui.GoodsInfoActivity;

import java.util.List;

public class ReXiaoGridViewAdapter extends BaseAdapter {
    private Context context;

    /**
     * Held by reference; getCount and getView read it directly on every call.
     */
    private List<ReXiaoBean.ListBean> reXiaoList;

    public ReXiaoGridViewAdapter(Context context, List<ReXiaoBean.ListBean> reXiaoList) {
        this.context = context;

        this.reXiaoList = reXiaoList;
    }

    @Override
    public int getCount() {
        return reXiaoList.size();
    }

    @Override
    public Object getItem(int position) {
        return reXiaoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the layout params from the cell
            // layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rexiao, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.image);
            viewHolder.name = convertView.findViewById(R.id.shop_name);
            viewHolder.fenXiaoPrice = convertView.findViewById(R.id.shop_fenxiao_price);
            viewHolder.ShiChangPrice = convertView.findViewById(R.id.shop_shichang_price);
            viewHolder.ivShareGetJifen = convertView.findViewById(R.id.iv_share_get_jifen);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image is reloaded on every bind, so a recycled cell always gets the image of its
        // current position.
        Glide.with(context)
                .load(reXiaoList.get(position).getGoodsImg())
                .into(viewHolder.imageView);
        viewHolder.name.setText(reXiaoList.get(position).getGoodsName());
        viewHolder.fenXiaoPrice.setText("分销价：¥" + reXiaoList.get(position).getFxPrice());
        // Strike-through is set on every bind, covering both new and recycled cells.
        viewHolder.ShiChangPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.ShiChangPrice.setText("优惠价：¥" + reXiaoList.get(position).getScPrice());
        // Both branches set visibility so a recycled cell never keeps the badge of a previous
        // product.
        if (reXiaoList.get(position).firstIntegral > 0) {
            viewHolder.ivShareGetJifen.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivShareGetJifen.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so it captures the current position. The id is
        // concatenated with an empty string to pass it as a String extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GoodsInfoActivity.class);
                intent.putExtra("goodsId",reXiaoList.get(position).getId()+"");
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    private class ViewHolder {
        ImageView imageView;
        ImageView ivShareGetJifen;
        TextView name;
        TextView fenXiaoPrice;
        TextView ShiChangPrice;
    }
}
