package com.example.dudumall.bean;

import java.util.List;

/**
 * The departments ("xjbm") of the organisation tree.
 */
public class IMMap {

    private List<MapList> xjbm;

    public List<MapList> getXjbm() {
        return xjbm;
    }

    public void setXjbm(List<MapList> xjbm) {
        this.xjbm = xjbm;
    }
}
