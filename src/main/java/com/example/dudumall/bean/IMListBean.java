package com.example.dudumall.bean;

import java.util.List;

/**
 * The organisation tree (aioa/app/frameworks.html): the top-level members and the departments.
 */
public class IMListBean {

    private String status;
    private List<OgList> list;
    private IMMap map;

    public String getStatus() {
        return status;
    }

    public List<OgList> getList() {
        return list;
    }

    public IMMap getMap() {
        return map;
    }
}
