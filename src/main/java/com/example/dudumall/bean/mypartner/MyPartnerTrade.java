/*
 * Models a page of a partner's orders in three levels: the wrapper holds the paging flag and the
 * orders, each order holds its id and status plus its goods lines, and each line holds image,
 * name, price, count, line total, attribute and colour.
 */
package com.example.dudumall.bean.mypartner;

import java.util.List;

/**
 * One page of a partner's orders with their goods lines; object tells whether another page follows.
 */
public class MyPartnerTrade {

    private boolean object;
    private List<ListBean> list;

    public boolean isObject() {
        return object;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String tid;
        private String status;
        /**
         * Null for an order sent without lines.
         */
        private List<GoodsOrdersBean> goodsOrders;

        public String getTid() {
            return tid;
        }

        public String getStatus() {
            return status;
        }

        public List<GoodsOrdersBean> getGoodsOrders() {
            return goodsOrders;
        }

        public static class GoodsOrdersBean {
            private String goodsImg;
            private String goodsName;
            private String goodsPrice;
            /**
             * The count is an int and the line total a double, while the unit price stays a
             * string, so only the first two can be used in arithmetic without parsing.
             */
            private int goodsNumber;
            private double goodsTotalPrice;
            private String goodsAttrName;
            private String goodsAttrColor;

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public int getGoodsNumber() {
                return goodsNumber;
            }

            public double getGoodsTotalPrice() {
                return goodsTotalPrice;
            }

            public String getGoodsAttrName() {
                return goodsAttrName;
            }

            public String getGoodsAttrColor() {
                return goodsAttrColor;
            }
        }
    }
}
