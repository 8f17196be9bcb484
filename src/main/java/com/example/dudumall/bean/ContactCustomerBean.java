package com.example.dudumall.bean;

/**
 * The customer-service answer: the service phone in "object", the order asked about in "map".
 */
public class ContactCustomerBean {

    private String object;
    private MapBean map;

    public String getObject() {
        return object;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
    }
}
