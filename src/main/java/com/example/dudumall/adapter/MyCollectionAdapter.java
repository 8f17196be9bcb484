/*
 * Shows collected goods in a RecyclerView with a checkbox on each row for multi-selection. The
 * selection is kept as row positions in selectPosition together with the count checkedNum. Each
 * checkbox change updates both and tells MyCollectionAdapterListener whether all rows are selected
 * and which positions are. setSelect selects every row or none at once, and a tap on a row opens
 * GoodsInfoActivity for that goods.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dudumall.R;
import com.example.dudumall.bean.MyCollectionBean;
import com.example.dudumall.ui.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * isAllSelect is the last select-all value; checkedNum counts the selected rows.
     */
    private boolean isAllSelect;
    /**
     * Holds indices into list, not goods ids; this same list object is handed to getSelectPosition
     * each time, so the receiver sees later changes to it.
     */
    private List<Integer> selectPosition = new ArrayList<>();
    private List<MyCollectionBean.ListBean> list = new ArrayList<>();
    private int checkedNum = 0;
    public MyCollectionAdapter(Context context, MyCollectionAdapterListener myCollectionAdapterListener) {
        this.context = context;
        this.myCollectionAdapterListener = myCollectionAdapterListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout parameters from
        // item_my_colletion apply.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_my_colletion, parent, false);
        return new MyCollectionViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyCollectionViewHolder viewHolder = (MyCollectionViewHolder) holder;
        Glide.with(context).load(list.get(position).getGoodsImg()).into(viewHolder.ivImg);
        viewHolder.tvTitle.setText(list.get(position).getGoodsName());
        viewHolder.tvPrice.setText("¥"+list.get(position).getFxPrice());
        viewHolder.tvMarketPrice.setText("优惠价: ¥"+list.get(position).getYhPrice());
        viewHolder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Only the status "putaway" hides the status label; any other value, null included, shows
        // it.
        String status = list.get(position).getStatus();
        if ("putaway".equals(status)){
            viewHolder.tvGoodsStatus.setVisibility(View.GONE);
        }else {
            viewHolder.tvGoodsStatus.setVisibility(View.VISIBLE);
        }
        // The checkbox shows whether this row is selected; the listener of the row the holder
        // showed before is taken off first, so setting it reports nothing.
        viewHolder.cbSelect.setOnCheckedChangeListener(null);
        // The tick is taken from selectPosition, because the CheckBox itself may still hold the
        // state of another row it showed.
        viewHolder.cbSelect.setChecked(selectPosition.contains(position));
        viewHolder.cbSelect.setBackground(context.getResources().getDrawable(viewHolder.cbSelect.isChecked() ? R.mipmap.gouxuan_gouwuche : R.mipmap.gouxuan_no));
        // A new listener is made on each bind, with this row's position captured.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsInfoActivity.class);
                intent.putExtra("goodsId",""+list.get(position).getId());
                context.startActivity(intent);
            }
        });
        viewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedNum ++;
                    // A checkedNum equal to the row count means all are selected; e.g. with 3 rows
                    // and 2 ticked, ticking the third makes 3 and reports true.
                    if (checkedNum == list.size()){
                        myCollectionAdapterListener.setAllImageSelect(true);
                    }else {
                        myCollectionAdapterListener.setAllImageSelect(false);
                    }
                    // The row's position is stored, and the whole list is reported on every
                    // change.
                    selectPosition.add(position);
                    myCollectionAdapterListener.getSelectPosition(selectPosition);
                    viewHolder.cbSelect.setBackground(context.getResources().getDrawable(R.mipmap.gouxuan_gouwuche));
                } else {
                    checkedNum --;
                    if (selectPosition != null && selectPosition.size() !=0){
                        // Entries equal to this position are removed; the Integer is unboxed for
                        // ==, so values are compared, and remove(i) with an int removes by index,
                        // not by value.
                        for (int i=0;i<selectPosition.size();i++){
                            if (selectPosition.get(i) == position){
                                selectPosition.remove(i);
                            }
                        }
                    }
                    // The same all-selected test as on ticking, run after the count has dropped.
                    if (checkedNum == list.size()){
                        myCollectionAdapterListener.setAllImageSelect(true);
                    }else {
                        myCollectionAdapterListener.setAllImageSelect(false);
                    }
                    myCollectionAdapterListener.getSelectPosition(selectPosition);
                    viewHolder.cbSelect.setBackground(context.getResources().getDrawable(R.mipmap.gouxuan_no));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when the list is empty, otherwise its size.
        return list.size()!=0?list.size():0;
    }

    public void setData(List<MyCollectionBean.ListBean> list) {
        // Replaces the goods; selectPosition and checkedNum are left as they were.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Selects every row, or none, reports the select-all state and the selection, and rebinds
     * every row.
     */
    public void setSelect(boolean b) {
        isAllSelect = b;
        selectPosition.clear();
        // The loop runs only when b is true, so false leaves the selection empty; e.g. 4 rows give
        // [0, 1, 2, 3] and a checkedNum of 4.
        for (int i = 0; isAllSelect && i < list.size(); i++) {
            selectPosition.add(i);
        }
        checkedNum = selectPosition.size();
        myCollectionAdapterListener.setAllImageSelect(isAllSelect);
        myCollectionAdapterListener.getSelectPosition(selectPosition);
        // Rebinding makes every visible checkbox read the new selectPosition.
        notifyDataSetChanged();
    }

    /**
     * Child views of one row, looked up once when the holder is made.
     */
    private class MyCollectionViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbSelect;
        private ImageView ivImg;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvMarketPrice;
        private TextView tvGoodsStatus;
        private TextView tvDelete;
        public MyCollectionViewHolder(View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cb_select);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvMarketPrice = itemView.findViewById(R.id.tv_market_price);
            tvGoodsStatus = itemView.findViewById(R.id.tv_goods_status);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Set only through the constructor and called on every tick, untick and setSelect, so it has
     * to be non-null.
     */
    private MyCollectionAdapterListener myCollectionAdapterListener;
    public interface MyCollectionAdapterListener{
        void setAllImageSelect(boolean b);
        void getSelectPosition(List<Integer> selectPosition);
    }
}
