/*
 * Holds the collection list as the answer carries it. The outer object only wraps the list, and
 * each row gives a goods id, name, image, two prices and the sale status, all as strings read
 * through getters with no setters.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * The goods the user collected; "status" is "putaway" while the goods is on sale.
 */
public class MyCollectionBean {

    /**
     * Null, not empty, when the answer has no list, so callers check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String goodsName;
        private String goodsImg;
        private String fxPrice;
        private String yhPrice;
        private String status;

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getFxPrice() {
            return fxPrice;
        }

        public String getYhPrice() {
            return yhPrice;
        }

        public String getStatus() {
            return status;
        }
    }
}
