package com.example.dudumall.bean;

import java.util.List;

/**
 * One page of estates, each with the number of owner records still to be had.
 */
public class AllEstatesBean {

    private String status;
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String location;
        private int ownerCount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLocation() {
            return location;
        }

        public int getOwnerCount() {
            return ownerCount;
        }
    }
}
