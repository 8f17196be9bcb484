/*
 * Nests one goods item under map. goods holds the name, main image, detail and parameter texts,
 * reward points, the type list and the image list, while map adds the collected flag and a share
 * URL. Each GoodsAttrBean pairs a type id and name with its colour text and two price strings, so
 * a caller that picks a type reads the prices from that entry.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * One goods item with its types ("goodsAttr", at least one), images and whether the user collected it.
 */
public class GoodsDetails {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private GoodsBean goods;
        /**
         * The JSON key matches the field name isCollect, hence the getter is isIsCollect; renaming
         * the field would stop it being filled.
         */
        private boolean isCollect;
        private String shareUrl;

        public GoodsBean getGoods() {
            return goods;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public static class GoodsBean {
            private String goodsName;
            private String goodsImg;
            private String goodsDetails;
            private String goodsParameter;
            private int rewardIntegral;
            /**
             * firstIntegral is public with no getter and is read directly.
             */
            public int firstIntegral;
            private List<GoodsAttrBean> goodsAttr;
            private List<GoodsImgListBean> goodsImgList;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsDetails() {
                return goodsDetails;
            }

            public String getGoodsParameter() {
                return goodsParameter;
            }

            public int getRewardIntegral() {
                return rewardIntegral;
            }

            public List<GoodsAttrBean> getGoodsAttr() {
                return goodsAttr;
            }

            public List<GoodsImgListBean> getGoodsImgList() {
                return goodsImgList;
            }

            /** A type of the goods; "color" holds its colours separated by commas, or "". */
            public static class GoodsAttrBean {
                private int id;
                private String attrName;
                /**
                 * Splitting on commas gives the colour list, e.g. "red,blue" gives two entries; an
                 * empty string has no colours, yet split still returns one empty entry.
                 */
                private String color;
                /**
                 * Both prices are strings, so they must be parsed before computing totals.
                 */
                private String fxPrice;
                private String yhPrice;

                public int getId() {
                    return id;
                }

                public String getAttrName() {
                    return attrName;
                }

                public String getColor() {
                    return color;
                }

                public String getFxPrice() {
                    return fxPrice;
                }

                public String getYhPrice() {
                    return yhPrice;
                }
            }

            public static class GoodsImgListBean {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }
    }
}
