/*
 * Holds the serializable session value stored per token: the user's id and name plus the notify
 * URLs of the client systems. The list is created on first use, so getNotifyUrls never returns
 * null and addNotifyUrl works on a newly built session.
 */
package com.quavirel.sso.session;

import com.quavirel.sso.user.entity.SmdmUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SsoSession implements Serializable {

    private Integer userid;
    private String username;

    // 此处用于存储系统通知地址
    private List<String> notifyUrls;

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<String> getNotifyUrls() {
        if (this.notifyUrls == null) {
            this.notifyUrls = new ArrayList<>();
        }
        return notifyUrls;
    }

    public void setNotifyUrls(List<String> notifyUrls) {
        this.notifyUrls = notifyUrls;
    }

    /**
     * No duplicate check is made here; the index page checks before it adds a URL.
     */
    public void addNotifyUrl(String notifyUrl) {
        if (this.notifyUrls == null) {
            this.notifyUrls = new ArrayList<>();
        }
        this.notifyUrls.add(notifyUrl);
    }

    /**
     * Copies only the id and username; the notify URLs start empty.
     */
    public static SsoSession buildSession(SmdmUser user) {
        SsoSession session = new SsoSession();
        session.setUserid(user.getId());
        session.setUsername(user.getUsername());
        return session;
    }
}
