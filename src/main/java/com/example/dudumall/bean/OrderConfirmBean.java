/*
 * Splits an order preview into two parts that are read side by side: the list of lines, each
 * pairing a goods summary with the count, attribute and colour chosen, and one map of points
 * figures.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * The order preview: its lines, and in "map" the user's points and the money they can cover.
 */
public class OrderConfirmBean {

    /**
     * Kept as the raw string from the answer; nothing here checks it.
     */
    private String status;
    private List<ListBean> list;
    private MapBean map;

    public String getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public MapBean getMap() {
        return map;
    }

    public static class ListBean {
        private GoodsBean goods;
        /**
         * An int, unlike the string prices, so a line total needs fxPrice parsed first; an absent
         * key leaves it 0.
         */
        private int goodsNumber;
        private String goodsAttrName;
        private String color;

        public GoodsBean getGoods() {
            return goods;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public String getGoodsAttrName() {
            return goodsAttrName;
        }

        public String getColor() {
            return color;
        }

        public static class GoodsBean {
            private String goodsName;
            private String goodsImg;
            private String fxPrice;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getFxPrice() {
                return fxPrice;
            }
        }
    }

    public static class MapBean {
        private int integral;
        /**
         * Held as a double while integral is an int, so fractional values survive parsing.
         */
        private double topIntegral;

        public int getIntegral() {
            return integral;
        }

        public double getTopIntegral() {
            return topIntegral;
        }
    }
}
