/*
 * Wraps a list of goods rows, each with id, name, image, two string prices and a public points
 * value; the same shape serves both the hot and the recommended lists.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * Hot (type 2) or recommended (type 1) goods.
 */
public class ReXiaoBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String goodsName;
        private String goodsImg;
        private String fxPrice;
        private String scPrice;
        /**
         * Public int with no getter, so it is read directly; it is 0 when the answer omits it.
         */
        public int firstIntegral;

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

        public String getScPrice() {
            return scPrice;
        }
    }
}
