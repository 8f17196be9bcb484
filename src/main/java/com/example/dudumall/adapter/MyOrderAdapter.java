/*
 * Binds a list of orders into rows. Each row shows the order number, a translated status, a total
 * goods count, the price and a nested list of that order's goods. setData swaps in the whole list
 * and refreshes the view. onBindViewHolder reads every value from the list entry at the row's
 * position and builds a fresh MyOrderDetailsAdapter for the nested RecyclerView. Button taps go to
 * the MyOrderAdapterListener given at construction, always with the order's id, so the listener
 * decides what paying, cancelling or contacting service means.
 */
package com.example.dudumall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.MyOrderBean;
import com.example.dudumall.utils.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 * Holds the orders shown as rows. Each row nests its own RecyclerView of that order's goods,
 * and a new MyOrderDetailsAdapter is built for it on every bind.
 */
public class MyOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setData is first called; setData replaces this
     * reference rather than copying into it.
     */
    private List<MyOrderBean.ListBean> list = new ArrayList<>();
    /**
     * Holds only the adapter built by the latest bind; each row's nested RecyclerView keeps its
     * own instance through setAdapter.
     */
    private MyOrderDetailsAdapter myOrderDetailsAdapter;
    /**
     * Receives every button tap and is used without a null check, so it must be non-null by the
     * time a row is clicked.
     */
    private MyOrderAdapterListener myOrderAdapterListener;

    public MyOrderAdapter(Context context, MyOrderAdapterListener myOrderAdapterListener) {
        this.context = context;
        this.myOrderAdapterListener = myOrderAdapterListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A new nested adapter on each bind means a recycled row never shows goods from the order
        // it displayed before.
        myOrderDetailsAdapter = new MyOrderDetailsAdapter(context, list.get(position).getGoodsOrders());
        // A recycled row keeps its divider, so it is added only on the row's first bind.
        if (viewHolder.rlvMyOrderDetails.getItemDecorationCount() == 0) {
            viewHolder.rlvMyOrderDetails.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL));
        }
        // The layout manager is also replaced on every bind, along with the adapter below.
        viewHolder.rlvMyOrderDetails.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.rlvMyOrderDetails.setAdapter(myOrderDetailsAdapter);

        viewHolder.tvOrderNum.setText(list.get(position).getTid());

        // Switching on a String throws NullPointerException when the status is null; a status
        // matching none of the five cases leaves the text from whatever order this view last
        // showed.
        switch (list.get(position).getStatus()) {
            case "wait_buyer_pay":
                viewHolder.tvOrderStatus.setText("待支付");
                break;
            case "trade_close":
                viewHolder.tvOrderStatus.setText("交易关闭");
                break;
            case "trade_finish":
                viewHolder.tvOrderStatus.setText("交易完成");
                break;
            case "trade_handle":
                viewHolder.tvOrderStatus.setText("未发货");
                break;
            case "seller_send_goods":
                viewHolder.tvOrderStatus.setText("已发货");
                break;
        }

        // Sums the quantities, which arrive as strings and are parsed to int: goods numbers "2"
        // and "3" give "共计5商品". A non-numeric number makes Integer.parseInt throw
        // NumberFormatException and the bind fails.
        int goodsNum = 0;
        for (int i = 0; i < list.get(position).getGoodsOrders().size(); i++) {
            goodsNum += Integer.parseInt(list.get(position).getGoodsOrders().get(i).getGoodsNumber());
        }
        viewHolder.tvGoodsNum.setText("共计" + goodsNum + "商品");
        viewHolder.tvPrice.setText("¥" + list.get(position).getPrice());

        //这三个按钮只有待支付的订单才有
        if ("wait_buyer_pay".equals(list.get(position).getStatus())) {
            // Visibility is set in both branches because recycled rows carry over the previous
            // order's state.
            viewHolder.rlvThreeBotton.setVisibility(View.VISIBLE);
            viewHolder.rlContactCustomerService1.setVisibility(View.GONE);
        } else {
            viewHolder.rlvThreeBotton.setVisibility(View.GONE);
            viewHolder.rlContactCustomerService1.setVisibility(View.VISIBLE);
        }

        //立即支付
        viewHolder.tvBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderAdapterListener.buyNow(list.get(position).getId());
            }
        });

        //联系客服
        viewHolder.tvContactCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderAdapterListener.contactCustomer(list.get(position).getId());
            }
        });

        //取消订单
        viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderAdapterListener.cancelOrder(list.get(position).getId());
            }
        });

        //非待支付订单联系客服
        viewHolder.rlContactCustomerService1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderAdapterListener.contactCustomer(list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callers pass the list to show; notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<MyOrderBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding does no lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderNum;
        private TextView tvOrderStatus;
        private TextView tvGoodsNum;
        private TextView tvPrice;
        private TextView tvContactCustomerService, tvCancelOrder, tvBuyNow;
        private RecyclerView rlvMyOrderDetails;
        private RelativeLayout rlvThreeBotton, rlContactCustomerService1;

        public ViewHolder(View itemView) {
            super(itemView);

            rlvMyOrderDetails = itemView.findViewById(R.id.rlv_my_order_details);
            tvOrderNum = itemView.findViewById(R.id.tv_order_num);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            tvCancelOrder = itemView.findViewById(R.id.tv_cancel_order);
            tvContactCustomerService = itemView.findViewById(R.id.tv_contact_customer_service);
            tvBuyNow = itemView.findViewById(R.id.tv_pay_now);
            rlvThreeBotton = itemView.findViewById(R.id.rlv_three_botton);
            rlContactCustomerService1 = itemView.findViewById(R.id.rl_contact_customer_service_1);
            tvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Implemented by the screen hosting the list; each method receives the id of the order whose
     * button was tapped.
     */
    public interface MyOrderAdapterListener {
        //立即支付
        void buyNow(String id);

        //取消订单
        void cancelOrder(String id);

        //联系客服
        void contactCustomer(String id);
    }
}
