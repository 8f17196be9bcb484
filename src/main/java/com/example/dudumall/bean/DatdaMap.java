/*
 * Holds one department's member list and its sub-department list. Only the member list has a
 * setter, so callers can replace it.
 */
package com.example.dudumall.bean;

import java.util.List;

/**
 * A department's members ("ogList") and sub-departments ("odList").
 */
public class DatdaMap {

    private List<OgList> ogList;
    private List<OdList> odList;

    public List<OgList> getOgList() {
        return ogList;
    }

    public void setOgList(List<OgList> ogList) {
        this.ogList = ogList;
    }

    public List<OdList> getOdList() {
        return odList;
    }
}
