/*
 * Holds the WeChat app id that BaseActivity uses to create and register IWXAPI, plus a mini
 * program user name.
 */
package com.prisavan;

/**
 * 微信开放平台配置（占位值，真实的ID不在源码中）
 */
public class WxConstants {
    public static final String APP_ID = "wx0000000000000000";
    public static final String miniProgramUserName = "gh_000000000000";
}
