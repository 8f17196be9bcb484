/*
 * Shows recommended goods, each with image, name, distribution price, a struck-through offer price
 * and an icon when the item carries first-purchase points. Tapping a row opens GoodsInfoActivity
 * with that goods' id as the "goodsId" extra. Each holder's click listener is made once and reads
 * the position stored at the last bind, so the tap opens whatever row the holder currently shows.
 * setData replaces the list and rebinds everything.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dudumall.R;
import com.example.dudumall.bean.ReXiaoBean;
import com.example.dudumall.ui.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class TuiJianRecylAdapter extends RecyclerView.Adapter  {

    private Context context;
    /**
     * Starts empty so no rows show before setData.
     */
    private List<ReXiaoBean.ListBean> tuiJianList = new ArrayList<>();

    public TuiJianRecylAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_tuijian, null);
        return new TuiJianViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //得到RecyclerView的Holder
        TuiJianViewHolder tuiJianViewHolder = (TuiJianViewHolder)holder;
        Glide.with(context).load(tuiJianList.get(position).getGoodsImg()).into(tuiJianViewHolder.image);
        tuiJianViewHolder.tvName.setText(tuiJianList.get(position).getGoodsName());
        tuiJianViewHolder.tvFenXiaoPrice.setText("分销价：¥" + tuiJianList.get(position).getFxPrice());
        // Sets the paint's flags to strike-through so the price is drawn crossed out.
        tuiJianViewHolder.tvShiChangPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tuiJianViewHolder.tvShiChangPrice.setText("优惠价：¥" + tuiJianList.get(position).getScPrice());
        // The icon shows only when firstIntegral is above 0. The else branch is needed because
        // reused holders may still show it from an earlier row.
        if (tuiJianList.get(position).firstIntegral > 0) {
            tuiJianViewHolder.ivShareGetJifen.setVisibility(View.VISIBLE);
        } else {
            tuiJianViewHolder.ivShareGetJifen.setVisibility(View.GONE);
        }

        // Read by the click listener at tap time, so a recycled holder opens the goods it now
        // shows rather than the one it was created for.
        tuiJianViewHolder.position = position;
    }

    @Override
    public int getItemCount() {
        return tuiJianList.size();
    }

    public class TuiJianViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView tvName;
        public TextView tvFenXiaoPrice;
        public TextView tvShiChangPrice;
        public ImageView ivShareGetJifen;
        /**
         * Adapter position of the row this holder last bound.
         */
        private int position;

        // ViewHolder内部没有默认的构造器,有一个带有View类型为参数的构造器
        public TuiJianViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvFenXiaoPrice = (TextView) itemView.findViewById(R.id.tv_fenxiao_price);
            tvShiChangPrice = (TextView) itemView.findViewById(R.id.tv_shichang_price);
            ivShareGetJifen = itemView.findViewById(R.id.iv_share_get_jifen);


            // Set once per holder in the constructor rather than on each bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    // The id is passed as text made by string concatenation.
                    intent.putExtra("goodsId", tuiJianList.get(position).getId() + "");
                    context.startActivity(intent);

                }
            });


        }
    }

    /**
     * Keeps the caller's list object itself. Later changes to it appear only after another notify.
     */
    public void setData(List<ReXiaoBean.ListBean> tuiJianList) {

        this.tuiJianList = tuiJianList;

        notifyDataSetChanged();

    }


}
