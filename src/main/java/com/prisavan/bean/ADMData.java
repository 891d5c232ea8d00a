/*
 * Read-only model of an advertisement list. The fields have no setters or value constructors, so
 * instances are filled by a reflective parser such as the Gson used elsewhere. Every class is
 * Serializable, so a whole list or a single entry can travel in Intent extras or a Bundle.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 广告列表
 */
public class ADMData implements Serializable {
    /**
     * Null when the source had no list; callers can check it with ListUtils.isEmpty.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String img;
        private String link;
        private String title;
        private String courseid;
        private String urlType;
        private String position;
        /**
         * A nested page target whose adType and module are the same pair that
         * ViewPagerBanner.setAppPage takes as two plain fields.
         */
        private AppPageBean appPage;
        private String mBannerItemData;

        /**
         * True for both a null and an empty course id.
         */
        public boolean isEmptyCourseid() {
            return TextUtils.isEmpty(courseid);
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getCourseid() {
            return courseid;
        }

        public String getUrlType() {
            return urlType;
        }

        public String getPosition() {
            return position;
        }

        public AppPageBean getAppPage() {
            return appPage;
        }

        public String getmBannerItemData() {
            return mBannerItemData;
        }
    }

    /**
     * Holds the adType and module pair, which is copied into ViewPagerBanner through setAppPage.
     */
    public static class AppPageBean implements Serializable {
        private String adType;
        private String module;

        public String getAdType() {
            return adType;
        }

        public String getModule() {
            return module;
        }
    }
}
