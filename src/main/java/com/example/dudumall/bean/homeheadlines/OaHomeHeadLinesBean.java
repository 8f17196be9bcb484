/*
 * Nests a page of headlines two levels deep: the top holds the paging flag and a map, the map
 * holds the single top ad and the list of rows, and each row carries its own headline fields plus
 * an optional ad of a different type. The two ad types differ in fields: the top one has an id,
 * while the per-row one has a creation time instead.
 */
package com.example.dudumall.bean.homeheadlines;

import java.util.List;

/**
 * One page of headlines (interface/headline/headlineAndAdList), with the ad shown above the list
 * and, per row, an optional ad block below the headline.
 */
public class OaHomeHeadLinesBean {

    private boolean object;
    private MapBean map;

    public boolean isObject() {
        return object;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private AdBean ad;
        /**
         * Null when the page has no rows; otherwise its size is the count of headlines on this
         * page.
         */
        private List<HeadlineAndAdListBean> headlineAndAdList;

        public AdBean getAd() {
            return ad;
        }

        public List<HeadlineAndAdListBean> getHeadlineAndAdList() {
            return headlineAndAdList;
        }

        public static class AdBean {
            private String id;
            private String title;
            private String coverImg;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverImg() {
                return coverImg;
            }
        }

        public static class HeadlineAndAdListBean {
            private String id;
            private String title;
            private String createTime;
            private String img;
            /**
             * Each row has two separate int points fields, each 0 when absent; nothing here
             * relates them.
             */
            private int firstIntegral;
            private int integral;
            /**
             * Null for rows without an ad block, so check a row's ad before reading its fields.
             */
            private AdBeanX ad;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getImg() {
                return img;
            }

            public int getFirstIntegral() {
                return firstIntegral;
            }

            public int getIntegral() {
                return integral;
            }

            public AdBeanX getAd() {
                return ad;
            }

            /**
             * Separate from AdBean above: it has no id and adds a creation time.
             */
            public static class AdBeanX {
                private String title;
                private String createTime;
                private String coverImg;

                public String getTitle() {
                    return title;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getCoverImg() {
                    return coverImg;
                }
            }
        }
    }
}
