/*
 * Carries the owner records given to one application as ListBean rows, each with id, name, phone,
 * layout and a status string. The class has only getters and no setters.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * The owner records given to one application.
 */
public class ApplyedCustomerListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String tel;
        private String layout;
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getLayout() {
            return layout;
        }

        public String getStatus() {
            return status;
        }
    }
}
