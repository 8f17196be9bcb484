/*
 * Wraps the user's account, name and phone in one object field, all strings read through getters.
 */
package com.example.dudumall.bean;

/**
 * The profile answer of queryPersonageInfo.html: the user in "object".
 */
public class UserInfoBean {

    /**
     * Null when the answer lacks the object, so check it before reading.
     */
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String account;
        private String name;
        private String tel;

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }
}
