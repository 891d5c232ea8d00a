/*
 * Read-only user account model. getSessionid is what BaseActivity.onSessionRefresh passes to
 * App.refreshSession.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 用户帐户
 */
public class Account implements Serializable {
    private String uid;
    private String sessionid;
    private String nickname;
    private String username;

    public String getUid() {
        return uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }
}
