/*
 * Reads, writes and deletes cookies whose path is the whole site; set and remove both go through
 * add. remove looks the cookie up first, so a delete header is sent only for a cookie the request
 * actually carried.
 */
package com.quavirel.sso.utils;

import com.quavirel.sso.constant.SsoConstant;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieUtil {

    /**
     * ifRemember: 保留至session过期，否则浏览器关闭即失效
     */
    public static void set(HttpServletResponse response, String name, String value, boolean ifRemember) {
        // A negative max age makes a session cookie, which the browser drops when it closes.
        add(response, name, value, ifRemember ? SsoConstant.SESSION_EXPIRE : -1);
    }

    public static String getValue(HttpServletRequest request, String name) {
        Cookie cookie = get(request, name);
        return cookie == null ? null : cookie.getValue();
    }

    public static void remove(HttpServletRequest request, HttpServletResponse response, String name) {
        if (get(request, name) != null) {
            // maxAge 0: 浏览器立即删除
            add(response, name, "", 0);
        }
    }

    private static void add(HttpServletResponse response, String name, String value, int maxAge) {
        Cookie cookie = new Cookie(name, value);
        cookie.setPath("/");
        cookie.setMaxAge(maxAge);
        response.addCookie(cookie);
    }

    /**
     * getCookies returns null when the request has no cookies. If several cookies share the name,
     * the first one wins.
     */
    private static Cookie get(HttpServletRequest request, String name) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (cookie.getName().equals(name)) {
                    return cookie;
                }
            }
        }
        return null;
    }
}
