/*
 * Holds the address list of one response. Each ListBean carries the receiver's name and mobile,
 * three region codes and the street address, and getFlag marks the default entry.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * The user's delivery addresses; flag 1 marks the default one.
 */
public class AddressDetailsBean {

    /**
     * Never set in this class; it stays null unless a deserializer fills it from a "list" key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String contextName;
        private String mobile;
        private String provinceCode;
        private String cityCode;
        private String regionCode;
        private String address;
        /**
         * Primitive, so a missing flag reads as 0, which is not the default mark.
         */
        private int flag;

        public String getId() {
            return id;
        }

        public String getContextName() {
            return contextName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public String getAddress() {
            return address;
        }

        public int getFlag() {
            return flag;
        }
    }
}
