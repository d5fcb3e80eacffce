/*
 * Keeps sessions in a Redisson map cache named SsoConstant.SESSION_MAP, keyed by token, and each
 * entry expires SESSION_EXPIRE seconds after its last put. setRedisson must be called before any
 * other method runs. get and remove treat an empty token as absent.
 */
package com.quavirel.sso.helper;

import com.quavirel.sso.constant.SsoConstant;
import com.quavirel.sso.session.SsoSession;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RMapCache;
import org.redisson.api.RedissonClient;
import org.springframework.util.StringUtils;

public class SsoSessionHelper {

    private static RedissonClient redisson;


    public static void add(String token, SsoSession session) {

        // session expires after SESSION_EXPIRE seconds
        RMapCache<String, SsoSession> sessionCache = redisson.getMapCache(SsoConstant.SESSION_MAP);
        // Each put restarts the expiry period, which is why update simply calls add again.
        sessionCache.put(token, session, SsoConstant.SESSION_EXPIRE, TimeUnit.SECONDS);

    }
    public static boolean remove(String token) {
        if (StringUtils.isEmpty(token)) {
            return false;
        }

        // remove token from cache
        RMapCache<String, SsoSession> sessionCache = redisson.getMapCache(SsoConstant.SESSION_MAP);
        // True only when an entry existed for the token and was removed.
        return sessionCache.remove(token) != null;
    }

    public static void update(String token, SsoSession session) {
        add(token, session);
    }

    public static SsoSession get(String token) {
        if (StringUtils.isEmpty(token)) {
            return null;
        }

        // get session from cache
        RMapCache<String, SsoSession> sessionCache = redisson.getMapCache(SsoConstant.SESSION_MAP);
        return sessionCache.get(token);
    }


    public static void setRedisson(RedissonClient _redisson) {
        redisson = _redisson;
    }
}
