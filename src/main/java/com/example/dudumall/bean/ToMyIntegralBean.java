/*
 * Splits the points answer into a summary map and a history page. The map holds the current and
 * total points with an int flag, the list holds the history rows, and the int object drives
 * paging.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * The user's points (interface/toMyIntegral): now and in total in "map", one page of the history in
 * "list", newest first; "object" is 1 while another page follows.
 */
public class ToMyIntegralBean {

    private MapBean map;
    /**
     * An int, not a boolean as in the other paged answers, so the test is equality with 1; when
     * absent it is 0 and reads as the last page.
     */
    private int object;
    private List<ListBean> list;

    public MapBean getMap() {
        return map;
    }

    public int getObject() {
        return object;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class MapBean {
        private int integral;
        private int num;
        private int integralFlag;

        public int getIntegral() {
            return integral;
        }

        public int getNum() {
            return num;
        }

        public int getIntegralFlag() {
            return integralFlag;
        }
    }

    public static class ListBean {
        private String name1;
        private String name2;
        private String createTime;
        private int scjf;
        private String xs;

        public String getName1() {
            return name1;
        }

        public String getName2() {
            return name2;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getScjf() {
            return scjf;
        }

        public String getXs() {
            return xs;
        }
    }
}
