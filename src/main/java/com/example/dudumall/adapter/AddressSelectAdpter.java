/*
 * Shows one level of a province, city and district picker, each row displaying an entry's region
 * name. Tapping a row stores that entry's abbreviated name and code in the adapter. It passes both
 * to the listener's setAddressName, then passes the same code to getData, leaving it to the host
 * to load the next list and hand it over through setData.
 */
package com.example.dudumall.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.AddressSelect;

import java.util.List;

public class AddressSelectAdpter extends RecyclerView.Adapter {
    private List<AddressSelect.ListBean> list;
    private SetAddressNameListener setAddressNameListener;
    private  String  abbName  ;
    /**
     * Code of the most recently tapped entry; stays empty until the first tap.
     */
    private String spCode = "";

    public AddressSelectAdpter(SetAddressNameListener setAddressNameListener, List<AddressSelect.ListBean> list) {
        this.list = list;
        this.setAddressNameListener = setAddressNameListener;
    }

    //省市区三级选择器回调接口
    public interface SetAddressNameListener {
        void setAddressName(String abbName, String spCode);

        void getData(String code);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_address, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvAddress.setText(list.get(position).getRegionName());
        // Refreshed on every bind because the click listener is created once per holder and reads
        // this field to find the row it currently shows.
        viewHolder.position = position;

    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, since its size is read here without a check.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAddress;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_address);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Both fields are overwritten on every tap, so they always hold the last
                     // selection, e.g. tapping row 2 then row 5 leaves row 5's name and code.
                     abbName = list.get(position).getAbbName();
                    spCode = list.get(position).getCode();
                    setAddressNameListener.setAddressName(abbName, spCode);
                    setAddressNameListener.getData(list.get(position).getCode());
                }
            });
        }
    }
    /**
     * Replaces the list reference and redraws all rows with the new level.
     */
    public void setData(List<AddressSelect.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
