/*
 * Lists customers the user has applied for, showing name, phone, a category label derived from the
 * layout string, and a contacted or not-contacted badge. Tapping the phone copies it to the
 * clipboard and, for an 11-digit number, offers a call dialog through CallPhoneDiaUtil. Tapping
 * the row opens NewWebViewActivity on the customer centre URL, built with the token given at
 * construction and the customer id, but only while status is "0"; otherwise it shows a toast.
 * There is no placeholder row, so an empty list shows nothing.
 */
package com.example.dudumall.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.ApplyedCustomerListBean;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.webview.NewWebViewActivity;
import com.example.dudumall.utils.CallPhoneDiaUtil;
import com.example.dudumall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ApplyedDetailsAdapter
 */

public class ApplyedDetailsAdapter extends RecyclerView.Adapter {
    private Activity context;
    /**
     * Token sent as the tk parameter of the customer centre URL.
     */
    private String tokens;
    /**
     * Starts empty; setData replaces it with the caller's list.
     */
    private List<ApplyedCustomerListBean.ListBean> listBeans = new ArrayList<>();

    public ApplyedDetailsAdapter(Activity context, String tokens) {
        this.context = context;
        this.tokens = tokens;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_applyed_details_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ApplyedDetailsAdapter.ViewHolder) {
            final ApplyedDetailsAdapter.ViewHolder viewHolder = (ApplyedDetailsAdapter.ViewHolder) holder;
            viewHolder.tvName.setText(listBeans.get(position).getName());
            viewHolder.tvPhone.setText(listBeans.get(position).getTel());

            // Only these five exact layout strings set a label: "0" gives 暂无, 1个月内 gives 有效客户,
            // 3个月内 gives 目标客户, 3-6个月 gives 潜在客户, and 6个月以上 gives 库存客户.
            String layout = listBeans.get(position).getLayout();
            if (layout.equals("0")) {
                viewHolder.tvType.setText("暂无");
            } else if (layout.equals("1个月内")) {
                viewHolder.tvType.setText("有效客户");
            } else if (layout.equals("3个月内")) {
                viewHolder.tvType.setText("目标客户");
            } else if (layout.equals("3-6个月")) {
                viewHolder.tvType.setText("潜在客户");
            } else if (layout.equals("6个月以上")) {
                viewHolder.tvType.setText("库存客户");
            }
            // Status "0" shows the active background with 未联系; any other status shows the grey
            // background with 已联系. The row tap below uses the same test.
            if (listBeans.get(position).getStatus().equals("0")){
                viewHolder.tvBaoDeng.setBackground(context.getResources().getDrawable(R.drawable.chakan));
                viewHolder.tvBaoDeng.setText("未联系");
            }else {
                viewHolder.tvBaoDeng.setBackground(context.getResources().getDrawable(R.drawable.chakan_gray));
                viewHolder.tvBaoDeng.setText("已联系");
            }
            viewHolder.tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the displayed phone text rather than the bean value, and the copied
                    // toast appears whether or not a call is offered.
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", viewHolder.tvPhone.getText().toString());
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show(context, "已复制到粘贴板");
                    // The call dialog appears only for text exactly 11 characters long and made of
                    // ASCII digits, e.g. 13800000000 passes while 1380000000a has 11 characters
                    // but fails isNumeric.
                    if (viewHolder.tvPhone.getText().toString().length() == 11 && isNumeric(viewHolder.tvPhone.getText().toString())) {
                        CallPhoneDiaUtil callPhoneDiaUtil = new CallPhoneDiaUtil(context, "提示", viewHolder.tvPhone.getText().toString(), context);
                        callPhoneDiaUtil.show();
                    }
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listBeans.get(position).getStatus().equals("0")){
                        Intent intent = new Intent(context, NewWebViewActivity.class);
                        // Appends tk and id directly after customer_center_URL with no separator
                        // of its own, giving customer_center_URL + "tk=<token>&id=<id>".
                        intent.putExtra("url", Connector.customer_center_URL + "tk=" + tokens + "&id=" + listBeans.get(position).getId());
                        context.startActivity(intent);
                    }else {
                        // Statuses other than "0" open nothing and only show this toast.
                        ToastUtils.show(context,"已报登，请到客户管理查看！！");
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvType;
        private TextView tvBaoDeng;


        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvType = itemView.findViewById(R.id.tv_type);
            tvBaoDeng = itemView.findViewById(R.id.tv_baodeng);
        }
    }

    public void setData(List<ApplyedCustomerListBean.ListBean> allList) {
        listBeans = allList;
        notifyDataSetChanged();
    }

    /**
     * Checks each character against the ten ASCII digits and returns false at the first one not
     * found, e.g. "12a" fails at 'a'; an empty string skips the loop and returns true.
     */
    public static boolean isNumeric(String str) {
        String numberStr = "0123456789";
        for (int i = 0; i < str.length(); i++) {
            // 判断是否存在非数字的字符，-1表示有存在的，肯定不是数字了
            if (numberStr.indexOf(str.charAt(i)) == -1) {
                return false;
            }
        }
        return true;
    }


    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

}
