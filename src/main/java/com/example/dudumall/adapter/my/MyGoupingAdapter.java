/*
 * Feeds a RecyclerView of group members, showing each one's name, account and postid. The list
 * starts empty and is replaced only through setData, which triggers a full redraw. When the
 * adapter is built for the person in charge, each row shows a view section. Tapping the row opens
 * OAActivity and posts the member's id and name on EventBus under the tag "userId".
 */
package com.example.dudumall.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.my.MyGroupingBean;
import com.example.dudumall.ui.OAActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MyGoupingAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list, so getItemCount is 0 and no rows appear before setData is called.
     */
    private List<MyGroupingBean.ListBean> list = new ArrayList<>();
    private Context context;
    /**
     * Fixed at construction, so every row takes the same branch in onBindViewHolder.
     */
    private boolean isCharge;//是否是负责人

    public MyGoupingAdapter(Context context, boolean isCharge) {
        this.context = context;
        this.isCharge = isCharge;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_grouping, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(list.get(position).getName());
        viewHolder.tvPhone.setText(list.get(position).getAccount());
        viewHolder.tvPosition.setText(list.get(position).getPostid());
        if (isCharge) {
            viewHolder.llChaKan.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is started first and the event posted right after it. The
                    // BaseBean carries the member id in message and the name in object.
                    context.startActivity(new Intent(context, OAActivity.class));
                    BaseBean baseBean = new BaseBean();
                    baseBean.setMessage(list.get(position).getId());
                    baseBean.setObject(list.get(position).getName());
                    EventBus.getDefault().post(baseBean, "userId");
                }
            });
        } else {
            viewHolder.llChaKan.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The caller's list is stored by reference, not copied, and notifyDataSetChanged rebinds every
     * visible row from it.
     */
    public void setData(List<MyGroupingBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the four views once per inflated row, so binding needs no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvPhone;
        private TextView tvPosition;
        private LinearLayout llChaKan;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvPosition = itemView.findViewById(R.id.tv_position);
            llChaKan = itemView.findViewById(R.id.ll_chakan);
        }
    }
}
