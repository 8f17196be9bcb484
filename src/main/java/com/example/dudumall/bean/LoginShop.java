/*
 * Splits the log-in answer into status and message; object with id, phone, sex, account, invite
 * code, user type, points, name and isCharge; and map with two token strings.
 */
package com.example.dudumall.bean;

/**
 * The log-in answer: the user in "object", the API and IM tokens in "map".
 */
public class LoginShop {

    private String status;
    private String message;
    private ObjectBean object;
    private MapBean map;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ObjectBean getObject() {
        return object;
    }

    public MapBean getMap() {
        return map;
    }

    public static class ObjectBean {
        private String id;
        private String tel;
        private String sex;
        private String account;
        private String invitecode;
        /**
         * userType and isCharge are strings here, while InterfaceHome carries isCharge as a
         * boolean, so compare them as text.
         */
        private String userType;
        private int integral;
        private String name;
        private String isCharge;

        public String getId() {
            return id;
        }

        public String getTel() {
            return tel;
        }

        public String getSex() {
            return sex;
        }

        public String getAccount() {
            return account;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public String getUserType() {
            return userType;
        }

        public int getIntegral() {
            return integral;
        }

        public String getName() {
            return name;
        }

        public String getIsCharge() {
            return isCharge;
        }
    }

    public static class MapBean {
        /**
         * token and tokens are separate strings, and each has its own getter.
         */
        private String token;
        private String tokens;

        public String getToken() {
            return token;
        }

        public String getTokens() {
            return tokens;
        }
    }
}
