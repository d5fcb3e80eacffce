package com.quavirel.sso.helper;

import com.quavirel.sso.session.SsoSession;
import com.quavirel.sso.utils.CookieUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Login state is a Redis session keyed by token, plus an Access-Token browser cookie holding that
 * token.
 */
public class SsoLoginHelper {


    /**
     * login: stores the session and sets the token cookie
     */
    public static void login(HttpServletResponse response, String token, SsoSession session) {

        // set storeKey (cache)
        SsoSessionHelper.add(token, session);

        // cookie token
        CookieUtil.set(response, "Access-Token", token, false);
    }

    /**
     * logout using the token from the cookie
     */
    public static void logout(HttpServletRequest request, HttpServletResponse response) {

        // cookie token
        String token = CookieUtil.getValue(request, "Access-Token");
        // Without a cookie there is nothing to remove. A cookie with an unknown token is still
        // cleared.
        if (token == null) {
            return;
        }

        // delete session and cookie
        SsoSessionHelper.remove(token);
        CookieUtil.remove(request, response, "Access-Token");
    }

    /**
     * logout by token, true when a session was ended
     */
    public static boolean logout(String token) {
        // False for an empty token or a token that has no session.
        return SsoSessionHelper.remove(token);
    }

    /**
     * login check: cookie token first, then the token request parameter
     */
    public static SsoSession loginCheck(HttpServletRequest request, HttpServletResponse response) {

        // cookie token
        String token = CookieUtil.getValue(request, "Access-Token");
        // get storeKey    
        SsoSession session = SsoSessionHelper.get(token);
        // A valid cookie takes precedence over any Access-Token parameter.
        if (session != null) {
            return session;
        }


        // invalid or expired, remove old and set new
        removeTokenByCookie(request, response);

        // token from request parameter
        String redirectToken = request.getParameter("Access-Token");
        // get storeKey
        SsoSession loginRedirectSession = SsoSessionHelper.get(redirectToken);
        // A parameter token is adopted as the new cookie. The stale cookie's removal was added
        // first, so this later Set-Cookie takes effect.
        if (loginRedirectSession != null) {
            // cookie updated
            CookieUtil.set(response, "Access-Token", redirectToken, false);
            return loginRedirectSession;
        }
        // Null when neither the cookie nor the parameter names a live session. By this point any
        // cookie has been cleared.
        return null;
    }

    /**
     * Does no cookie handling; it is for callers that get the token as a parameter.
     */
    public static SsoSession loginCheck(String token) {
        return SsoSessionHelper.get(token);
    }

    /**
     * user id of the token's session, null when not logged in
     */
    public static Integer userId(String token) {
        SsoSession session = loginCheck(token);
        return session == null ? null : session.getUserid();
    }

    private static void removeTokenByCookie(HttpServletRequest request, HttpServletResponse response) {
        CookieUtil.remove(request, response, "Access-Token");
    }

    public static String getTokenByCookie(HttpServletRequest request) {
        return CookieUtil.getValue(request, "Access-Token");
    }
}
