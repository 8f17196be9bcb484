/*
 * Lists the notes kept on a customer in a RecyclerView. isShow switches on per-row delete icons. A
 * tap on an icon does not remove anything here: it posts the note id on the EventBus under the
 * "deleteNote" tag, and whoever subscribes removes it and then calls setData with the new list.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.CustomerNoteListBean;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CustomeNoteListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CustomerNoteListBean.ListBean> listBeans=new ArrayList<>();
    private boolean isShow=false;//是否显示删除

    public CustomeNoteListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_note_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.tvNote.setText(listBeans.get(position).getContent());
        // The delete icon shows only when delete mode is on and the note's operator is non-empty.
        // INVISIBLE keeps the icon's space, so rows don't shift when the mode toggles.
        if (isShow){
            if (listBeans.get(position).getOperator().equals("")){
                viewHolder.ivDeleteNote.setVisibility(View.INVISIBLE);
            }else viewHolder.ivDeleteNote.setVisibility(View.VISIBLE);
        }else viewHolder.ivDeleteNote.setVisibility(View.INVISIBLE);

        // The bound position is captured, so the posted id is the one at that index when the click
        // happens, read from the list as it is then.
        viewHolder.ivDeleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseBean baseBean=new BaseBean();
                baseBean.setMessage(listBeans.get(position).getId());
                EventBus.getDefault().post(baseBean,"deleteNote");
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setData(List<CustomerNoteListBean.ListBean> allList) {
        listBeans = allList;

        notifyDataSetChanged();
    }

    /**
     * Switches delete mode and rebinds every row so the icon visibility is recomputed.
     */
    public void setDeleteType(boolean b) {
        isShow=b;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvNote;
        private ImageView ivDeleteNote;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNote=(TextView)itemView.findViewById(R.id.tv_note);
            ivDeleteNote=(ImageView)itemView.findViewById(R.id.iv_delete_note);
        }
    }
}
