/*
 * Hands the injected Redisson client to the static session helper once the application has
 * started, so the helper's static methods have a client to use.
 */
package com.quavirel.sso.configuration;

import com.quavirel.sso.helper.SsoSessionHelper;

import javax.annotation.Resource;

import org.redisson.api.RedissonClient;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SsoConfiguration implements CommandLineRunner {

    @Resource
    private RedissonClient redisson;


    @Override
    public void run(String... args) {
        SsoSessionHelper.setRedisson(this.redisson);
    }
}
