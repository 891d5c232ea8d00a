/*
 * Write-only news model with type and id setters and no getters.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 资讯
 */
public class HeadNews implements Serializable {
    private String type;
    private String id;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
