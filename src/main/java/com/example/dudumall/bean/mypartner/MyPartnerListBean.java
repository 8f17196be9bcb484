package com.example.dudumall.bean.mypartner;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the partners the user invited; object tells whether another page follows. A row
 * travels to the partner's trade screen as a Serializable extra.
 */
public class MyPartnerListBean {

    private boolean object;
    private List<ListBean> list;

    public boolean isObject() {
        return object;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String name;
        private String tel;
        private String sex;
        public String updateTime;
        public String isCharge;
        public String profession;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getSex() {
            return sex;
        }
    }
}
