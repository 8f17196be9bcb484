/*
 * Lists the estate-data applications a user has made. When the list is empty it shows a single
 * placeholder row that leads to the apply screen. getItemCount and getItemViewType together decide
 * which of the two holders onCreateViewHolder builds. Rows whose status is "0" or "8" get a grey
 * badge and do nothing when tapped. Every other status opens ApplyedDetailsActivity with the
 * estate name, estate id and application id.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.ApplyedListBean;
import com.example.dudumall.ui.my.ApplyXiaoQuActivity;
import com.example.dudumall.ui.my.ApplyedDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomerDataListAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<ApplyedListBean.ListBean> listBeans=new ArrayList<>();

    /**
     * View type for a real application row; NOORDER marks the empty-list placeholder.
     */
    private final int HAVAORDER=0;
    private final int NOORDER=1;

    public CustomerDataListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Picks the layout from the view type that getItemViewType reports: the item layout for
        // HAVAORDER, the no-data layout otherwise.
        return viewType==HAVAORDER?new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_list,parent, false)):
                new NoDataViewHolder(LayoutInflater.from(context).inflate(R.layout.list_no_data,parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder){
            ViewHolder viewHolder=(ViewHolder)holder;
            // The estate name and creation time are shown on two lines in one TextView.
            viewHolder.tvAddress.setText(listBeans.get(position).getEstateName()+"\n"+listBeans.get(position).createTime);
            viewHolder.tvNum.setText(listBeans.get(position).getNum()+"条(有用"+listBeans.get(position).getYxnum()+"条)");

            // status must not be null. "0" and "8" share the grey background but get different
            // labels, and any other value gets the normal "查看" badge.
            if (listBeans.get(position).status.equals("0")){
                viewHolder.tvChakan.setBackground(context.getResources().getDrawable(R.drawable.chakan_gray));
                viewHolder.tvChakan.setText("审核中");
            }else if (listBeans.get(position).status.equals("8")){
                viewHolder.tvChakan.setBackground(context.getResources().getDrawable(R.drawable.chakan_gray));
                viewHolder.tvChakan.setText("已拒绝");
            }else {
                viewHolder.tvChakan.setBackground(context.getResources().getDrawable(R.drawable.chakan));
                viewHolder.tvChakan.setText("查看");
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Empty branch: taps on rows with status "0" or "8" are ignored on purpose, in
                    // line with their grey badge.
                    if (listBeans.get(position).status.equals("0")||listBeans.get(position).status.equals("8")){
                    }else {
                        Intent intent=new Intent(context, ApplyedDetailsActivity.class);
                        intent.putExtra("name",listBeans.get(position).getEstateName());
                        intent.putExtra("id",listBeans.get(position).getEstateId());
                        // "aid" carries the application's own id, while "id" carries the estate
                        // id.
                        intent.putExtra("aid",listBeans.get(position).id);
                        context.startActivity(intent);
                    }
                }
            });

        }else {
            // Only reached when the list is empty, so position is 0 and listBeans must not be
            // indexed here.
            NoDataViewHolder viewHolder=(NoDataViewHolder)holder;
            viewHolder.tvApplyImmediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ApplyXiaoQuActivity.class));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder can be drawn. For example, 0
        // applications gives a count of 1, while 3 applications give 3.
        return listBeans.size()==0?1:listBeans.size();
    }


    @Override
    public int getItemViewType(int position) {

        // The type depends only on whether the list is empty, not on position, so every row is of
        // the same kind.
        return listBeans.size()==0?NOORDER:HAVAORDER;
    }

    /**
     * Replaces the list reference; the caller must not pass null because getItemCount calls size
     * on it.
     */
    public void setData(List<ApplyedListBean.ListBean> allList) {
        listBeans=allList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvAddress;
        private TextView tvNum;
        private TextView tvChakan;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAddress=(TextView)itemView.findViewById(R.id.tv_address);
            tvNum=(TextView)itemView.findViewById(R.id.tv_number);
            tvChakan=(TextView)itemView.findViewById(R.id.tv_chakan);
        }
    }

    private class NoDataViewHolder extends RecyclerView.ViewHolder{

        private TextView tvApplyImmediately;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            tvApplyImmediately=(TextView)itemView.findViewById(R.id.tv_apply_immediately);
        }
    }
}
