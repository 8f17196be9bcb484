package com.example.dudumall.bean;

import java.util.List;

/**
 * The notes the user sees: shared ones (empty operator) and the user's own.
 */
public class CustomerNoteListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String content;
        private String operator;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getOperator() {
            return operator;
        }
    }
}
