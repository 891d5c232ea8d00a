/*
 * Holds purchased-category entries; each ListBean exposes only a category id.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 已购买的科目
 */
public class BuyedCategory implements Serializable {

    public static class ListBean implements Serializable {
        private String categoryId;

        public String getCategoryId() {
            return categoryId;
        }
    }
}
