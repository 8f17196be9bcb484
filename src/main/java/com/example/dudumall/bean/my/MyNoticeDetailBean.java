/*
 * Wraps one notice as a single string content field inside object.
 */
package com.example.dudumall.bean.my;

/**
 * One notice; its content is HTML.
 */
public class MyNoticeDetailBean {

    /**
     * Null when the answer has no object.
     */
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
