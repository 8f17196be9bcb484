/*
 * Wraps status and message around map. In map, flagFormat and statusFormat hold display text,
 * alongside the change in variation, the balance, the time and the card text in bandinfo.
 */
package com.example.dudumall.bean;

/**
 * One cash record (interface/destoon_cashInfo) in "map"; a withdrawal also names its card and state.
 */
public class DestoonCashInfoBean {

    private String status;
    private String message;
    private MapBean map;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private String flagFormat;
        private String variation;
        /**
         * The only numeric field; a missing balance reads as 0.0.
         */
        private double balance;
        private String createTime;
        private String statusFormat;
        private String bandinfo;

        public String getFlagFormat() {
            return flagFormat;
        }

        public String getVariation() {
            return variation;
        }

        public double getBalance() {
            return balance;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatusFormat() {
            return statusFormat;
        }

        public String getBandinfo() {
            return bandinfo;
        }
    }
}
