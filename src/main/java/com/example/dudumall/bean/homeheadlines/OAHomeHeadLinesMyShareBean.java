/*
 * Pairs a paging flag with a list of shared headlines, each giving an id, image, title and an int
 * points value.
 */
package com.example.dudumall.bean.homeheadlines;

import java.util.List;

/**
 * One page of the headlines the user shared (interface/headline/myShare), with the points each earned.
 */
public class OAHomeHeadLinesMyShareBean {

    /**
     * False by default, so an absent key ends paging.
     */
    private boolean object;
    private List<ListBean> list;

    public boolean isObject() {
        return object;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String img;
        private String title;
        /**
         * An int, 0 when the answer omits it.
         */
        private int integral;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
