/*
 * Nests the notification extras in two levels of beans that have getters only, so a caller reaches
 * key and type through getAndroid().getExtras() and must check each level for null, since nothing
 * here sets a default.
 */
package com.example.dudumall.jpush;

/**
 * The extras of an opened push notification: {"android": {"extras": {"key", "type"}}}.
 */
public class JpushNotificationModel {

    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    public static class AndroidBean {
        private ExtrasBean extras;

        public ExtrasBean getExtras() {
            return extras;
        }

        public static class ExtrasBean {
            private String key;
            private String type;

            public String getKey() {
                return key;
            }

            public String getType() {
                return type;
            }
        }
    }
}
