/*
 * Each customer row pairs id, name and phone with the type, natives and flag codes and the name in
 * crmuserName. temp is a public field with no getter, so callers set and read it directly.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * One page of customers: the counts of the user's own and assigned customers in "map", 1 in
 * "object" when another page follows, the rows in "list".
 */
public class CustomerListBean {

    private MapBean map;
    /**
     * An int, so a missing key reads as 0, the same as having no further page.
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
        /**
         * Both counts are primitive ints and read 0 when absent.
         */
        private int own;
        private int others;

        public int getOwn() {
            return own;
        }

        public int getOthers() {
            return others;
        }
    }

    public static class ListBean {
        private String id;
        private String type;
        private int natives;
        private String flag;
        private String name;
        private String tel;
        private String crmuserName;
        public String temp;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getNatives() {
            return natives;
        }

        public String getFlag() {
            return flag;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getCrmuserName() {
            return crmuserName;
        }
    }
}
