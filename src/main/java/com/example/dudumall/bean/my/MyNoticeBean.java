package com.example.dudumall.bean.my;

import java.util.List;

/**
 * One page of notices with the user's read state (isShow 0 unread, 1 read); object tells whether
 * another page follows.
 */
public class MyNoticeBean {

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
        private String title;
        private String gmtCreate;
        private int isShow;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public int getIsShow() {
            return isShow;
        }
    }
}
