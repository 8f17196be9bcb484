/*
 * Wraps one colleague profile in a single object field: name, phone, sex, two further string
 * fields and an invite code, all strings read through getters.
 */
package com.example.dudumall.bean;

/**
 * A colleague's profile (aioa/app/queryPersonageInfo.html with "id").
 */
public class StaffBean {

    /**
     * Null when the answer has no object, so callers check it before reading the profile.
     */
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String name;
        private String tel;
        private String sex;
        private String zzName;
        private String zwName;
        private String invitecode;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getSex() {
            return sex;
        }

        public String getZzName() {
            return zzName;
        }

        public String getZwName() {
            return zwName;
        }

        public String getInvitecode() {
            return invitecode;
        }
    }
}
