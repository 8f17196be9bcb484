/*
 * Shows the promotion estates the user has applied for. Each row has the estate name and location
 * on two lines, an owner count with the suffix 条, and a button that opens an EnterNumberDialog for
 * that estate's id. When the list is empty, getItemCount reports one item and getItemViewType
 * marks it as NOORDER, so a single placeholder row from list_apply_no_data appears instead.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.AllEstatesBean;
import com.example.dudumall.views.EnterNumberDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ApplyXiaoQuadapter
 * @Description 已申请的推广楼盘
 */

public class ApplyXiaoQuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AllEstatesBean.ListBean> listBeans = new ArrayList<>();
    /**
     * View type codes: HAVAORDER for a data row, NOORDER for the empty-list placeholder.
     */
    private final int HAVAORDER = 0;
    private final int NOORDER = 1;


    public ApplyXiaoQuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than HAVAORDER gets the placeholder layout.
        if (viewType == HAVAORDER) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_xiaoqu_list, parent, false));
        } else {
            return new NoDataViewHolder(LayoutInflater.from(context).inflate(R.layout.list_apply_no_data, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The placeholder has nothing to bind, so only data holders are filled.
        if (holder instanceof ApplyXiaoQuAdapter.ViewHolder) {
            final ApplyXiaoQuAdapter.ViewHolder viewHolder = (ApplyXiaoQuAdapter.ViewHolder) holder;
            // Name and location go on separate lines, e.g. name A and location B give "A\nB".
            viewHolder.tvAddress.setText(listBeans.get(position).getName() + "\n" + listBeans.get(position).getLocation());
            viewHolder.tvNum.setText(listBeans.get(position).getOwnerCount() + "条");
            viewHolder.tvChakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new dialog is created on each tap, bound to the estate id at this row.
                    EnterNumberDialog enterNumberDialog = new EnterNumberDialog(context, listBeans.get(position).getId());
                    enterNumberDialog.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list reports one item so the placeholder is drawn, e.g. 0 entries give 1 row
        // and 3 entries give 3 rows.
        return listBeans.size() == 0 ? 1 : listBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so every position has the same type
        // at any moment.
        return listBeans.size() == 0 ? NOORDER : HAVAORDER;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAddress;
        private TextView tvNum;
        private TextView tvChakan;


        public ViewHolder(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvNum = itemView.findViewById(R.id.tv_number);
            tvChakan = itemView.findViewById(R.id.tv_chakan);

        }
    }

    /**
     * Replaces the list reference; the full redraw switches between the placeholder and data rows
     * as the list becomes empty or non-empty.
     */
    public void setData(List<AllEstatesBean.ListBean> allList) {
        listBeans = allList;
        notifyDataSetChanged();
    }


    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

}
