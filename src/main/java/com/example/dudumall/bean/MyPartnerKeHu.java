/*
 * Carries one page of customer rows for paging: the list fills the screen and the boolean decides
 * whether to ask for the next page.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * One page of a partner's customers; object tells whether another page follows.
 */
public class MyPartnerKeHu {

    /**
     * Java's default false when the key is absent, so a missing flag reads as the last page.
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
        private String flag;
        private String name;
        private String intention;
        private String crmuserName;
        /**
         * Kept as the answer's string; no date parsing happens here.
         */
        private String createTime;

        public String getFlag() {
            return flag;
        }

        public String getName() {
            return name;
        }

        public String getIntention() {
            return intention;
        }

        public String getCrmuserName() {
            return crmuserName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
