/*
 * Banner or pop-up ad entry that is built with setters. Only the image, link and title can be read
 * back; the other fields are set but have no getter here.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 轮播图/弹窗广告条目
 */
public class ViewPagerBanner implements Serializable {
    private String urlType;
    private String imgLink;
    private String img;
    private String link;
    private String id;
    private String position;
    private String adType;
    private String module;
    private String title;
    private String courseid;
    /**
     * Stored as-is; nothing here parses or checks it.
     */
    private String mBannerItemData;

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Sets both values together, flattening the adType and module pair that ADMData keeps in
     * AppPageBean.
     */
    public void setAppPage(String adType, String module) {
        this.adType = adType;
        this.module = module;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setmBannerItemData(String mBannerItemData) {
        this.mBannerItemData = mBannerItemData;
    }
}
