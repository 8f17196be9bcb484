/*
 * Renders a partner's orders: the order number, a status label translated from the status code, a
 * nested list of the order's goods shown by MyPartnerTradeProAdater, and a footer with the total
 * item count and summed price. Each convert call creates a new layout manager and goods adapter
 * for the row's inner RecyclerView, so a reused row never keeps goods from a previous order.
 */
package com.example.dudumall.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dudumall.R;
import com.example.dudumall.bean.mypartner.MyPartnerTrade;

import java.util.List;

public class MyPartnerTradeAdapter extends BaseQuickAdapter<MyPartnerTrade.ListBean, BaseViewHolder> {

    public MyPartnerTradeAdapter(List data) {
        super(R.layout.mypartnertrade, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyPartnerTrade.ListBean item) {

        SuperTextView superTextView = helper.getView(R.id.superTextView);
        superTextView.setLeftString("订单号：" + item.getTid());

        // A null status throws in the String switch; an unknown one leaves the right text from the
        // previous binding.
        switch (item.getStatus()) {
            case "wait_buyer_pay":
                superTextView.setRightString("待支付");
                break;
            case "trade_close":
                superTextView.setRightString("关闭");
                break;
            case "trade_finish":
                superTextView.setRightString("完成");
                break;
            case "trade_handle":
                superTextView.setRightString("未发货");
                break;
            case "seller_send_goods":
                superTextView.setRightString("已发货");
                break;
        }

        List<MyPartnerTrade.ListBean.GoodsOrdersBean> goodsOrders = item.getGoodsOrders();

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        MyPartnerTradeProAdater partnerTradeProAdater = new MyPartnerTradeProAdater(goodsOrders);
        recyclerView.setAdapter(partnerTradeProAdater);

        // Totals are summed from the goods: numbers 2 and 3 with totals 10.5 and 20.0 give "共 5
        // 件商品 小计：" and "¥ 30.5". The loop requires getGoodsOrders to be non-null.
        int sum_num = 0;
        double sum_price = 0.0;

        for (MyPartnerTrade.ListBean.GoodsOrdersBean goodsOrdersBean : goodsOrders) {
            sum_num += goodsOrdersBean.getGoodsNumber();
            sum_price += goodsOrdersBean.getGoodsTotalPrice();
        }

        // The double is concatenated unformatted, so the digits shown are Java's default rendering
        // of the sum.
        helper.setText(R.id.sum_num, "共 " + sum_num + " 件商品 小计：")
                .setText(R.id.sum_price, "¥ " + sum_price);

    }


}
