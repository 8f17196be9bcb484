/*
 * Nests the mall data under "map": goodsTypeList gives each type's id and name, and bannerList
 * gives each banner's image URL.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * The mall's goods types (one tab each) and its banners.
 */
public class BannerAndType {

    /**
     * Both lists live inside map, so a response without "map" leaves getMap null and neither list
     * can be reached.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        /**
         * Each list stays null when its key is absent.
         */
        private List<GoodsTypeListBean> goodsTypeList;
        private List<BannerListBean> bannerList;

        public List<GoodsTypeListBean> getGoodsTypeList() {
            return goodsTypeList;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public static class GoodsTypeListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class BannerListBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
