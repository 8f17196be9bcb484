package com.example.dudumall.bean;

import java.util.List;

/**
 * One page of the goods the user shared, each with the points its first share earned.
 */
public class ShareListBean {

    private List<ListBean> list;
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
        private int firstIntegral;

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public int getFirstIntegral() {
            return firstIntegral;
        }
    }
}
