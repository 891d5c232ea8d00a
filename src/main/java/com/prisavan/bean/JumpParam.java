/*
 * Serializable navigation target describing where a tap should lead: a link with an optional
 * browser flag, or page, module, commodity, notice, course, category and channel ids, and a mini
 * program path. Only pageId and minProgramPath can be changed after construction.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 跳转参数
 */
public class JumpParam implements Serializable {
    private String link;
    private String title;
    /**
     * A boolean field, so it reads false unless the parsed source set it.
     */
    private boolean userBrowSer;
    private String pageId;
    private String moduleId;
    private String commodityId;
    private String noticeId;
    private String courseId;
    private String categoryId;
    private String channelNumber;
    private String minProgramPath;

    /**
     * Leaves every field null and the browser flag false; the values come from reflective parsing
     * or the setters.
     */
    public JumpParam() {
    }

    /**
     * Builds a target that carries only a page id; every other field stays null.
     */
    public JumpParam(String pageId) {
        this.pageId = pageId;
    }

    /**
     * True for both a null and an empty link.
     */
    public boolean isEmptyLink() {
        return TextUtils.isEmpty(link);
    }

    /**
     * True for both a null and an empty module id.
     */
    public boolean isEmptyModuleId() {
        return TextUtils.isEmpty(moduleId);
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUserBrowSer() {
        return userBrowSer;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public String getMinProgramPath() {
        return minProgramPath;
    }

    public void setMinProgramPath(String minProgramPath) {
        this.minProgramPath = minProgramPath;
    }
}
