/*
 * Combines three parts of the track answer: a paging flag, a map with two int study figures, and a
 * list of course rows with id, image, name and remark.
 */
package com.example.dudumall.bean.practicestudy;

import java.util.List;

/**
 * The user's study track (interface/train/obtainTrack): time and lessons studied, and one page of
 * the courses.
 */
public class PracticeStudysharingFootprintBean {

    /**
     * False by default, so a missing key stops paging.
     */
    private boolean object;
    private MapBean map;
    private List<ListBean> list;

    public boolean isObject() {
        return object;
    }

    public MapBean getMap() {
        return map;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class MapBean {
        /**
         * Both are ints, 0 when the answer omits them; this class does not fix their units.
         */
        private int hour;
        private int duration;

        public int getHour() {
            return hour;
        }

        public int getDuration() {
            return duration;
        }
    }

    public static class ListBean {
        private String id;
        private String img;
        private String name;
        private String remark;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }
    }
}
