// Stand-in for the outside library com.joneying.common, which can't be had: only what this project calls.
package com.joneying.common.redis;

import javax.annotation.Resource;

import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

@Component
public class RedisManager {

    @Resource
    private RedissonClient redisson;

    public void set(String key, Object value) {
        redisson.getBucket(key).set(value);
    }

    public Object get(String key) {
        return redisson.getBucket(key).get();
    }
}
