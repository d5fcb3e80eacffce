/*
 * End-to-end tests of a client system served by the same application. A token from the sign-on
 * server becomes a client session in Redis on the first visit to /user/user. Later requests are
 * then allowed, stopped or refused according to the paths held in that session.
 */
package com.quavirel.sso;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.joneying.common.redis.RedisManager;
import com.joneying.common.session.Session;

import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class ClientSystemTest extends SsoTestSupport {

	/**
	 * The JSON body sent back when a client session lacks the requested path.
	 */
	private static final String REFUSED = "{\"code\":\"700\",\"message\":\"当前用户没有操作权限.\",\"data\":null}";

	@Resource
	private RedisManager redisManager;

	@Test
	void clientSignInStoresSession() throws Exception {
		String token = login(url("/notify"));
		assertEquals("user:1", get("/user/user?Access-Token=" + token).body());
		// The visit to /user/user stored a Session under the token itself as the key, granting
		// only /user/test.
		assertEquals(List.of("/user/test"), ((Session) redisManager.get(token)).getAuths());
	}

	@Test
	void accessCheck() throws Exception {
		String token = login(url("/notify"));
		// stopped: no token, or no client session yet
		assertEquals("", get("/user/test").body());
		assertEquals("", get("/user/test?Access-Token=" + token).body());

		get("/user/user?Access-Token=" + token);
		assertEquals("user:1", get("/user/test?Access-Token=" + token).body());
		assertEquals(REFUSED, get("/user/auth?Access-Token=" + token).body());
		// The token is accepted as a request header as well as a query parameter.
		assertEquals(REFUSED, get("/user/auth", "Access-Token", token).body());
		// excluded
		assertEquals("{\"code\":\"0\",\"message\":\"success\",\"data\":true}",
				get("/user/check?Access-Token=" + token).body());
		// An OPTIONS request to a refused path still answers with an Allow header rather than
		// being refused.
		assertTrue(send("OPTIONS", "/user/auth").headers().firstValue("Allow").isPresent());
		assertEquals("success", get("/notify?Access-Token=" + token).body());
	}

	@Test
	void testPageNeedsItsPath() throws Exception {
		String token = UUID.randomUUID().toString();
		Session session = new Session();
		session.setAuths(List.of("/test"));
		// A session written straight into Redis, with no sign-on, is enough to reach /test when
		// its paths include /test.
		redisManager.set(token, session);
		assertTrue(get("/test?Access-Token=" + token).body().contains("<h1>首页</h1>"));

		String other = login(url("/notify"));
		get("/user/user?Access-Token=" + other);
		// A real signed-in session whose paths lack /test is refused there.
		assertEquals(REFUSED, get("/test?Access-Token=" + other).body());
	}
}
