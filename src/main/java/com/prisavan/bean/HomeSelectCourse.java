/*
 * Parse target for the category-course response in SelectSubjectActivity.requestCategory. It
 * carries the subject list, which is passed on to SelectSubjectActivity.start, and the bottom menu
 * entries, which are MainBarList items for MainBarAdapter. It also holds the category, template
 * and show-unit values.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页选择的考试及科目
 */
public class HomeSelectCourse implements Serializable {
    private List<CourseListBean> courseList;
    private List<MainBarList> appTabbarList;
    /**
     * An int here, while the request in SelectSubjectActivity sends categoryId as a String.
     */
    private int categoryId;
    private int templateId;
    private int isShowUnit;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public List<MainBarList> getAppTabbarList() {
        return appTabbarList;
    }

    /**
     * Lets a caller replace the parsed menu, for example with locally built MainBarList items.
     */
    public void setAppTabbarList(List<MainBarList> appTabbarList) {
        this.appTabbarList = appTabbarList;
    }

    /**
     * True for both a missing and an empty menu list, so callers can test for a fallback menu with
     * one call.
     */
    public boolean isEmptyBarList() {
        return appTabbarList == null || appTabbarList.isEmpty();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setIsShowUnit(int isShowUnit) {
        this.isShowUnit = isShowUnit;
    }

    public static class CourseListBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
