/*
 * Models the orders answer in three levels: the wrapper holds a list of orders, each order holds
 * its ids, status and total price as strings plus a list of goods lines, and each line holds the
 * goods image, name, price, count and the chosen attribute and colour.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * The user's orders, each with its goods lines.
 */
public class MyOrderBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String tid;
        private String status;
        private String price;
        /**
         * Null when an order comes without this key; otherwise the number of lines is its size.
         */
        private List<GoodsOrdersBean> goodsOrders;

        public String getId() {
            return id;
        }

        public String getTid() {
            return tid;
        }

        public String getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public List<GoodsOrdersBean> getGoodsOrders() {
            return goodsOrders;
        }

        public static class GoodsOrdersBean {
            private String goodsImg;
            private String goodsName;
            private String goodsPrice;
            private String goodsNumber;
            /**
             * Public and without getters, unlike the fields above, so callers read the chosen
             * attribute and colour directly.
             */
            public String goodsAttrName;
            public String goodsAttrColor;

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getGoodsNumber() {
                return goodsNumber;
            }
        }
    }
}
