package com.example.dudumall.bean;

/**
 * The newest version of the app the server offers: {"map": {"version", "forceUpdate"}}.
 */
public class VerSionBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private String version;
        private String forceUpdate;

        public String getVersion() {
            return version;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }
    }
}
