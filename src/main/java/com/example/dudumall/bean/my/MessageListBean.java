/*
 * Pairs a paging flag with a list of message rows, each holding an id, type, flag, title, creation
 * time and text, all as strings.
 */
package com.example.dudumall.bean.my;

import java.util.List;

/**
 * One page of the user's messages; object tells whether another page follows.
 */
public class MessageListBean {

    /**
     * Defaults to false, which reads as no further page.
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
        private String type;
        private String isflag;
        private String title;
        /**
         * Named with an underscore, unlike the camel-case fields in the sibling beans, so its
         * getter is getCreate_time.
         */
        private String create_time;
        private String context;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getIsflag() {
            return isflag;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContext() {
            return context;
        }
    }
}
