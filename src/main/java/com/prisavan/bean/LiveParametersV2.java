/*
 * Read-only live-session parameters: source, video code and live type, all kept as strings.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 直播节点参数
 */
public class LiveParametersV2 implements Serializable {
    private String livesource;
    private String videocode;
    private String livetype;

    public String getLivesource() {
        return livesource;
    }

    public String getVideocode() {
        return videocode;
    }

    public String getLivetype() {
        return livetype;
    }
}
