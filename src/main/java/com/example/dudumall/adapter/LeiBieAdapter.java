/*
 * Shows LeiBieBean goods in a RecyclerView: setData swaps in the list and refreshes, and
 * onBindViewHolder fills the image, the name, two price labels and the share icon. A tap on a row
 * opens GoodsInfoActivity for that goods. The holder's position field is rewritten on each bind
 * and read by the click listener at tap time, so a recycled holder opens the goods it currently
 * shows.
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
import com.example.dudumall.bean.LeiBieBean;
import com.example.dudumall.ui.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class LeiBieAdapter extends RecyclerView.Adapter
{
    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<LeiBieBean.ListBean> list = new ArrayList<>();
    private Context context;

    public LeiBieAdapter(Context context)
    {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated without a parent, so layout parameters on the root of item_rexiao are not
        // applied.
        View view = View.inflate(parent.getContext(),R.layout.item_rexiao,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(context)
                .load(list.get(position).getGoodsImg())
                .into(viewHolder.image);
        viewHolder.name.setText(list.get(position).getGoodsName());
        viewHolder.fenXiaoPrice.setText("分销价：¥"+list.get(position).getFxPrice());
        // The second price is drawn struck through.
        viewHolder.shiChangPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.shiChangPrice.setText("优惠价：¥"+list.get(position).getScPrice());
        // The share icon shows only when firstIntegral is above zero; both branches set visibility
        // because holders are recycled.
        if (list.get(position).firstIntegral>0){
            viewHolder.ivShareGetJifen.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivShareGetJifen.setVisibility(View.GONE);
        }

        viewHolder.position = position;
    }

    @Override
    public int getItemCount()
    {
        return list.size()!=0?list.size():0;
    }

    public void setData(List<LeiBieBean.ListBean> listAll)
    {
        // Keeps the caller's list object rather than a copy, then rebinds all rows.
        list = listAll;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;
        public ImageView ivShareGetJifen;
        public TextView name;
        public TextView fenXiaoPrice;
        public TextView shiChangPrice;
        public int position;
        public ViewHolder(View itemView)
        {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.shop_name);
            fenXiaoPrice = itemView.findViewById(R.id.shop_fenxiao_price);
            shiChangPrice = itemView.findViewById(R.id.shop_shichang_price);
            ivShareGetJifen = itemView.findViewById(R.id.iv_share_get_jifen);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    // The id goes in as a String, e.g. id 15 becomes "15".
                    intent.putExtra("goodsId",""+list.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
