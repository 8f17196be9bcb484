package com.example.dudumall.bean;

/**
 * A sub-department: its name, head count and members.
 */
public class OdList {

    private String name;
    private int num;
    private DatdaMap datdaMap;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public DatdaMap getDatdaMap() {
        return datdaMap;
    }
}
