package com.example.dudumall.bean;

/**
 * A chat member's name by id (aioa/app/queryPersonageInfo.html).
 */
public class RongInfo {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
