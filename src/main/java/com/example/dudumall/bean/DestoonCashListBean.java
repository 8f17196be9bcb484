/*
 * Carries status, message, the more-pages flag and one page of ListBean rows. Each row holds an
 * id, its display type in flagFormat, the time, the balance and the change in variation.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * One page of the cash records (interface/destoon_cashList), newest first; "object" is 1 while
 * another page follows.
 */
public class DestoonCashListBean {

    private String status;
    private String message;
    /**
     * An int, so an absent "object" reads as 0, meaning no further page.
     */
    private int object;
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getObject() {
        return object;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String flagFormat;
        private String createTime;
        private double balance;
        private String variation;

        public String getId() {
            return id;
        }

        public String getFlagFormat() {
            return flagFormat;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getBalance() {
            return balance;
        }

        public String getVariation() {
            return variation;
        }
    }
}
