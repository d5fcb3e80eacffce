/*
 * At bean start-up, registers one handler for both removal and expiry of entries in the session
 * map cache. For each ended session it sends an HTTP GET to every stored notify URL, passing the
 * ended token as a query parameter.
 */
package com.quavirel.sso.session;

import com.quavirel.sso.constant.SsoConstant;
import com.quavirel.sso.http.HttpUtil;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.redisson.api.RMapCache;
import org.redisson.api.RedissonClient;
import org.redisson.api.map.event.EntryEvent;
import org.redisson.api.map.event.EntryExpiredListener;
import org.redisson.api.map.event.EntryRemovedListener;
import org.springframework.stereotype.Component;

@Component
public class SessionListener {

    @Resource
    private RedissonClient redisson;

    @PostConstruct
    void init() {
        RMapCache<String, SsoSession> map = redisson.getMapCache(SsoConstant.SESSION_MAP);
        // 监听删除与过期事件
        EntryRemovedListener<String, SsoSession> listener = new EntryRemovedListener<String, SsoSession>() {
            @Override
            public void onRemoved(EntryEvent<String, SsoSession> event) {
                String key = event.getKey();
                SsoSession session = event.getValue();

                // For a notify URL u and token t, the request goes to u?TOKEN=t, where TOKEN is
                // the name held in SsoConstant.TOKEN.
                List<String> notifyUrls = session.getNotifyUrls();

                // 通知每个系统
                notifyUrls.forEach(k -> HttpUtil.get(k + "?" + SsoConstant.TOKEN + "=" + key));

            }
        };
        map.addListener(listener);
        // Expiry events are routed to the same onRemoved method, so a session that times out
        // notifies its clients just as a logout does.
        map.addListener((EntryExpiredListener<String, SsoSession>) listener::onRemoved);
    }
}
