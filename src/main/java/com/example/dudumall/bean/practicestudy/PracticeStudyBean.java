/*
 * Serves two list shapes with one class: study rows fill image while sharing hall rows fill
 * image1, and the image field a list does not use stays null.
 */
package com.example.dudumall.bean.practicestudy;

import java.util.List;

/**
 * Study items (interface/study/obtainStudy, obtainColloct) and sharing hall items
 * (interface/study/obtainAllShare, whose images come as "image1"), with the user's bought flag and
 * collect state.
 */
public class PracticeStudyBean {

    private boolean object;
    private List<ListBean> list;

    public boolean isObject() {
        return object;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String image;
        private String image1;
        private String video;
        /**
         * Price and click count are whole numbers held as ints, each 0 when absent.
         */
        private int price;
        /**
         * Flag and collect have setters, unlike the rest, so a row's bought and collect state can
         * be changed in place while the other fields stay as the answer gave them.
         */
        private String flag;
        private int clickNum;
        private String collect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getImage1() {
            return image1;
        }

        public String getVideo() {
            return video;
        }

        public int getPrice() {
            return price;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public int getClickNum() {
            return clickNum;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }
    }
}
