/*
 * Builds tokens from random UUIDs with the hyphens removed.
 */
package com.quavirel.sso.utils;

import java.util.UUID;

public class Md5Util {

    /**
     * 32位随机令牌
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
