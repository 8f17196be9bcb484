/*
 * Holds the whole answer in one map of four strings, the page address and three share texts, with
 * no setters.
 */
package com.example.dudumall.bean.homeheadlines;

/**
 * A headline to read and share (interface/headline/knowknowledgeInfo): its page and share texts.
 */
public class OAHomeHeadLinesDetailBean {

    /**
     * Null if the answer has no map, which leaves nothing to load or share.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private String url;
        private String title;
        private String subtitle;
        private String img;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImg() {
            return img;
        }
    }
}
