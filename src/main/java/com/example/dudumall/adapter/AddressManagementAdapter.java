/*
 * Shows the user's saved delivery addresses, one row each with contact name, phone, a joined
 * address string, and a check icon plus coloured label marking the default entry (flag 1). Delete
 * and set-default taps go to the host's AddressManagementListener, which performs the change. The
 * edit button opens NewAddAddressActivity with the row's fields in a Bundle. Tapping the row body
 * posts the address as an AddressEvent on the default EventBus and closes the host activity. The
 * list starts empty, so no rows appear until setData supplies one.
 */
package com.example.dudumall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.AddressDetailsBean;
import com.example.dudumall.bean.AddressEvent;
import com.example.dudumall.ui.NewAddAddressActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * AddressManagementAdapter
 * 地址管理列表Adapter
 */
public class AddressManagementAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list so getItemCount returns 0 before setData; setData later replaces
     * this reference rather than copying into it.
     */
    private List<AddressDetailsBean.ListBean> list = new ArrayList<>();
    private Context context;
    private AddressManagementListener addressManagementListener;

    /**
     * Implemented by the hosting screen; the adapter only reports which row was tapped and leaves
     * the actual update and list refresh to the host.
     */
    public interface AddressManagementListener {
        //设置默认地址
        void modifyIsDefault(int position);

        //删除地址
        void deleteAddress(String id, int flag);
    }

    /**
     * The activity is kept alongside the context because tapping a row body must finish it after
     * posting the chosen address.
     */
    public AddressManagementAdapter(Context context, AddressManagementListener addressManagementListener, Activity activity) {
        this.context = context;
        this.addressManagementListener = addressManagementListener;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_address_management, parent, false);
        return new ViewHolder(inflate);
    }

    private Activity activity;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        //赋值
        viewHolder.tvName.setText(list.get(position).getContextName());
        viewHolder.tvPhone.setText(list.get(position).getMobile());
        // Joins province code, city code, region code and street address with no separator; the
        // same string is built again for the AddressEvent below.
        viewHolder.tvAddressDetails.setText(list.get(position).getProvinceCode() + list.get(position).getCityCode() + list.get(position).getRegionCode() + list.get(position).getAddress());
        // Both branches set both the icon and the text colour, so a recycled holder never keeps
        // the previous row's default styling: flag 1 gives blue text and a checked icon, any other
        // value gives grey and unchecked.
        if (list.get(position).getFlag() == 1) {
            viewHolder.ivSelect.setImageDrawable(context.getResources().getDrawable(R.mipmap.gouxuan_gouwuche));
            viewHolder.tvDefaultAddress.setTextColor(Color.parseColor("#229BEA"));
        } else {
            viewHolder.tvDefaultAddress.setTextColor(Color.parseColor("#C3C3CC"));
            viewHolder.ivSelect.setImageDrawable(context.getResources().getDrawable(R.mipmap.gouxuan_no));
        }

        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's default flag along with its id, so the listener knows whether
                // the address being deleted is the default one.
                addressManagementListener.deleteAddress(list.get(position).getId(), list.get(position).getFlag());
            }
        });
        viewHolder.ivModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is marked twice, as isModify on the intent and modify inside the
                // Bundle, both true. Only id, name, flag and phone are sent; the region codes and
                // street address are not in the extras.
                Intent intent = new Intent(context, NewAddAddressActivity.class);
                intent.putExtra("isModify", true);
                Bundle bundle = new Bundle();
                bundle.putBoolean("modify", true);
                bundle.putString("aid", list.get(position).getId());
                bundle.putString("name", list.get(position).getContextName());
                bundle.putInt("flag", list.get(position).getFlag());
                bundle.putString("phone", list.get(position).getMobile());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; the listener must look up the address in its own
                // copy of the data.
                addressManagementListener.modifyIsDefault(position);

            }
        });
        viewHolder.llToFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends id, true, name, phone and the same joined address text shown in the row to
                // EventBus subscribers, then closes the host activity.
                EventBus.getDefault().post(new AddressEvent(list.get(position).getId(), true, list.get(position).getContextName(), list.get(position).getMobile(), list.get(position).getProvinceCode() + list.get(position).getCityCode() + list.get(position).getRegionCode() + list.get(position).getAddress()));
                activity.finish();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Both branches yield list.size(), so an empty list shows no rows and no placeholder.
        return list.size() == 0 ? 0 : list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddressDetails;
        private TextView tvDefaultAddress;
        private ImageView ivSelect;
        private ImageView ivModify;
        private ImageView ivDelete;
        private LinearLayout llToFinish;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvAddressDetails = itemView.findViewById(R.id.tv_address_details);
            tvDefaultAddress = itemView.findViewById(R.id.tv_default_address);
            ivSelect = itemView.findViewById(R.id.iv_select);
            ivModify = itemView.findViewById(R.id.iv_modify);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            llToFinish = itemView.findViewById(R.id.ll_to_finish);
        }
    }

    /**
     * Uses the caller's list directly and redraws every row, so any later change to that list
     * appears on the next bind.
     */
    public void setData(List<AddressDetailsBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
