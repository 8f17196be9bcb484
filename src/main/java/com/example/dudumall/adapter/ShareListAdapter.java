/*
 * Backs a RecyclerView of shared goods. setData swaps in a new list and refreshes everything. Each
 * row shows the goods image, its name and the points earned. Tapping a row opens GoodsInfoActivity
 * with that item's id. onBindViewHolder stores the bound position in the holder, and the click
 * listener, created once per holder, reads it at click time.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dudumall.R;
import com.example.dudumall.bean.ShareListBean;
import com.example.dudumall.ui.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareListAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<ShareListBean.ListBean> list = new ArrayList<>();    // 数据源
    private Context context;

    public ShareListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row layout's own layout params are not applied from a
        // parent.
        View view = View.inflate(parent.getContext(), R.layout.item_goods_share, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(context).load(list.get(position).getGoodsImg()).into(viewHolder.image);
        viewHolder.tv_title.setText(list.get(position).getGoodsName());
        viewHolder.tv_jifen.setText("已获得: " + list.get(position).getFirstIntegral() + "积分");
        // Stores the position for the click listener installed in the holder constructor.
        viewHolder.position=position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<ShareListBean.ListBean> listAll) {
        // Keeps the caller's list reference instead of copying it, and redraws all rows.
        this.list = listAll;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public int position;//标示当前position,用于启动商品详情页面

        public TextView tv_title;
        public TextView tv_jifen;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_goods);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_jifen = itemView.findViewById(R.id.tv_jifen);

            // The listener is attached once per holder and reads list and position when clicked,
            // so it follows whatever item was last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("goodsId",list.get(position).getId()+"");
                    context.startActivity(intent);
                }
            });
        }
    }
}
