/*
 * REST endpoints under /user that resolve a user id from the Access-Token request parameter
 * through SsoLoginHelper. Calling /user/user stores a Session in Redis, keyed by the token, whose
 * auths list holds only /user/test. TestInterceptor reads that list, so the token can reach
 * /user/test but is refused /user/auth. /user/check reports whether any session is stored for the
 * token.
 */
package com.quavirel.sso.controller;

import com.quavirel.sso.helper.SsoLoginHelper;
import com.quavirel.sso.user.entity.SmdmUser;
import com.quavirel.sso.user.service.SmdmUserService;
import com.joneying.common.annotation.ExculdeSecurity;
import com.joneying.common.redis.RedisManager;
import com.joneying.common.session.Session;
import com.joneying.common.web.response.Resp;
import com.joneying.common.web.response.RespBulider;

import java.util.ArrayList;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user")
public class UserController {

	@Resource
	private RedisManager redisManager;
	@Resource
	private SmdmUserService userService;
	@Resource
	private HttpServletRequest request;

	@GetMapping("/user")
	public String user() {
		String token = request.getParameter("Access-Token");
		Integer userId = SsoLoginHelper.userId(token);
		SmdmUser user = userService.getById(userId);
		Session session = new Session();
		ArrayList<String> list = new ArrayList<>();
		list.add("/user/test");
		session.setAuths(list);
		// Replaces any session already stored under this token, so earlier auths are lost.
		redisManager.set(token, session);
		return "user:" + userId;
	}

	@GetMapping("/test")
	public String test() {
		String token = request.getParameter("Access-Token");
		Integer userId = SsoLoginHelper.userId(token);
		return "user:" + userId;
	}

	@GetMapping("/auth")
	public String auth() {
		String token = request.getParameter("Access-Token");
		Integer userId = SsoLoginHelper.userId(token);
		return "user:" + userId;
	}

	/**
	 * Skips TestInterceptor's auths check, so this works even though no session's auths list names
	 * it.
	 */
	@ExculdeSecurity
	@GetMapping("/check")
	public Resp check() {
		String token = request.getParameter("Access-Token");
		// A missing key yields null and the result is false; the cast assumes whatever is stored
		// under the token is a Session.
		Session session = (Session) redisManager.get(token);
		if (session != null) {
			return RespBulider.success(true);
		}
		return RespBulider.success(false);
	}
}
