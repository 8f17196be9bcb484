package com.example.dudumall.bean.my;

import java.util.List;

/**
 * One page of the members of the user's group; "object" tells whether another page follows.
 */
public class MyGroupingBean {

    private List<ListBean> list;
    private boolean object;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isObject() {
        return object;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String account;
        private String postid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getPostid() {
            return postid;
        }
    }
}
