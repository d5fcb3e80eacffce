/*
 * Mutable static single sign-on settings, shared process-wide and null until assigned.
 */
package com.quavirel.sso.properties;

/**
 * @description: 单点登录配置
 */
public class SsoProperties {
    public static String USER;
    public static String SSO_HOST;
    public static String NOTIFY_URL;
    public static String REDIRECT_URL;
}
