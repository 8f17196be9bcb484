/*
 * Lists applications, one ListBean each, with the estate, creation time, two counts and a status.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * The user's applications for estate customer records.
 */
public class ApplyedListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * id, createTime and status are public fields without getters and are read directly; the
         * other fields are reached only through getters.
         */
        public String id;
        private String estateId;
        private String estateName;
        public String createTime;
        private int num;
        private int yxnum;
        public String status;

        public String getEstateId() {
            return estateId;
        }

        public String getEstateName() {
            return estateName;
        }

        public int getNum() {
            return num;
        }

        public int getYxnum() {
            return yxnum;
        }
    }
}
