/*
 * Shared constant values for the single sign-on code: a Redis key for the session map, request
 * header names, the session lifetime, the OPTIONS method name, a success status code and route
 * paths.
 */
package com.quavirel.sso.constant;

/**
 * SESSION_EXPIRE is 4*60*60 = 14400 seconds, and LOGIN and INDEX are both the root path.
 */
public interface SsoConstant {
    /**
     * redis用户会话记录表
     */
    String SESSION_MAP = "sso_server:session:map";
    /**
     * request头令牌字段名
     */
    String TOKEN = "Access-Token";
    /**
     * request头url字段名
     */
    String REDIRECT_URL = "redirect_url";
    /**
     * request头通知url字段名
     */
    String CLIENT_SYSTEM_NOTIFY_URL = "client_system_notify_url";
    /**
     * session过期时间，单位：s
     */
    int SESSION_EXPIRE = 4 * 60 * 60;
    /**
     * OPTIONS请求
     */
    String OPTIONS = "OPTIONS";
    /**
     * 业务状态码-成功
     */
    int SUCCESS = 0;
    /**
     * 路径-登录页面
     */
    String LOGIN = "/";
    /**
     * 路径-实现登录
     */
    String DO_LOGIN = "/doLogin";
    /**
     * 路径-登出
     */
    String LOGOUT = "/logout";
    /**
     * 路径-首页
     */
    String INDEX = "/";
    /**
     * 路径-获取用户id
     */
    String USER_ID = "/userId";

}
