/*
 * Wraps the cart lines one level deeper than the other lists: each row of the list holds a single
 * map object, and the cart line's id, name, image, price, count, attribute and colour all live
 * inside that map.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * The cart answer: one row a cart line, its fields in "map".
 */
public class ShoppingCart {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Null if a row comes without its map, so reading any field of a line is a two-step
         * access.
         */
        private MapBean map;

        public MapBean getMap() {
            return map;
        }

        public static class MapBean {
            private String cartId;
            private String goodsName;
            private String goodsImg;
            private String fxPrice;
            private int cartNumber;
            public String goodsAttrName;
            public String color;

            public String getCartId() {
                return cartId;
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

            public int getCartNumber() {
                return cartNumber;
            }
        }
    }
}
