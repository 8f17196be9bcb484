/*
 * Wraps one estate's profile in "object": name, delivery time, price, two type codes, location and
 * a content text, all kept as strings.
 */
package com.example.dudumall.bean;

/**
 * An estate's profile.
 */
public class CommunityProfileBean {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String name;
        private String deliveryTime;
        /**
         * price is a String, so any arithmetic on it needs parsing first.
         */
        private String price;
        private String cqType;
        private String jzType;
        private String location;
        private String content;

        public String getName() {
            return name;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getPrice() {
            return price;
        }

        public String getCqType() {
            return cqType;
        }

        public String getJzType() {
            return jzType;
        }

        public String getLocation() {
            return location;
        }

        public String getContent() {
            return content;
        }
    }
}
