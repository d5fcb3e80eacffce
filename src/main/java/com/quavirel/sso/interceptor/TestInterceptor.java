/*
 * Checks each request before its handler. OPTIONS requests and @ExculdeLogin handlers pass at
 * once; otherwise an Access-Token is read from the header, else from the query parameter, and its
 * Session is fetched from Redis. Without a session, only the SsoProperties.USER path passes. With
 * one, @ExculdeSecurity handlers pass, and any other request needs its URI listed in the session's
 * auths, else a code-700 JSON failure is written and the request stops.
 */
package com.quavirel.sso.interceptor;

import com.fasterxml.jackson.databind.json.JsonMapper;
import com.quavirel.sso.annotation.ExculdeAnnotationUtil;
import com.quavirel.sso.properties.SsoProperties;
import com.joneying.common.redis.RedisManager;
import com.joneying.common.session.Session;
import com.joneying.common.web.response.RespBulider;

import java.io.OutputStream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class TestInterceptor implements HandlerInterceptor {

	@Resource
	private RedisManager redisManager;
	private JsonMapper jsonMapper = new JsonMapper();

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {
		if ("OPTIONS".equals(request.getMethod()) || ExculdeAnnotationUtil.hasExculdeLoginAnnotation(handler)) {
			return true;
		}

		// 过滤拦截
		String token = request.getHeader("Access-Token");
		if (token == null) {
			token = request.getParameter("Access-Token");
			if (token == null) {
				// Nothing is written to the response on this rejection.
				return false;
			}
		}

		Session session = (Session) redisManager.get(token);
		if (session == null) {
			String uri = request.getRequestURI().replaceFirst(request.getContextPath(), "");
			if (SsoProperties.USER.equals(uri)) {
				return true;
			}
			return false;
		} else {
			if (com.joneying.common.annotation.ExculdeAnnotationUtil.hasExculdeSecurityAnnotation(handler)) {
				return true;
			}
			// Unlike the SsoProperties.USER check, this URI keeps the context path, so auths
			// entries must include it.
			String requestURI = request.getRequestURI();
			for (String url : session.getAuths()) {
				if (!StringUtils.isEmpty(url) && url.equals(requestURI)) {
					return true;
				}
			}
			OutputStream out = response.getOutputStream();
			String result = jsonMapper.writeValueAsString(RespBulider.failure("700", "当前用户没有操作权限."));
			out.write(result.getBytes("utf-8"));
			return false;
		}
	}
}
