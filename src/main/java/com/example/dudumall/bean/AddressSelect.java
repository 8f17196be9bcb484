package com.example.dudumall.bean;

import java.util.List;

/**
 * One level of the region tree: the children of the code asked for (empty below the last level).
 */
public class AddressSelect {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String code;
        private String regionName;
        private String abbName;

        public String getCode() {
            return code;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getAbbName() {
            return abbName;
        }
    }
}
