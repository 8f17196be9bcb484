package com.example.dudumall.bean;

/**
 * One department: its name, head count and its members and sub-departments.
 */
public class MapList {

    private String name;
    private int num;
    private DatdaMap datdaMap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public DatdaMap getDatdaMap() {
        return datdaMap;
    }

    public void setDatdaMap(DatdaMap datdaMap) {
        this.datdaMap = datdaMap;
    }
}
