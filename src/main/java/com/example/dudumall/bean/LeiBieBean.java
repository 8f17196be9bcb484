/*
 * Holds one page of goods rows plus a page flag. Each row has an id, name, image, two price
 * strings and the public firstIntegral.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * One page of goods of a type, or of a search; "object" tells whether another page follows.
 */
public class LeiBieBean {

    private List<ListBean> list;
    /**
     * A boolean here, read through isObject, unlike the int flags of other list responses; an
     * absent key reads false.
     */
    private boolean object;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isObject() {
        return object;
    }

    public static class ListBean {
        private String id;
        private String goodsName;
        private String goodsImg;
        private String fxPrice;
        private String scPrice;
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
