/*
 * Spring MVC setup that puts TestInterceptor in front of every path except the sign-on server's
 * own endpoints and the error page. At startup it also copies the sso.user property into the
 * static SsoProperties.USER.
 */
package com.quavirel.sso.configuration;

import com.quavirel.sso.constant.SsoConstant;
import com.quavirel.sso.interceptor.TestInterceptor;
import com.quavirel.sso.properties.SsoProperties;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebMvcConfiguration implements WebMvcConfigurer {

	@Resource
	private TestInterceptor testInterceptor;

	/**
	 * Setter injection lets the resolved placeholder land in a static field, where code with no
	 * bean reference can read it.
	 */
	@Value("${sso.user}")
	public void setUser(String user) {
		SsoProperties.USER = user;
	}

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// 单点登录服务端自身的路径不拦截
		registry.addInterceptor(testInterceptor).excludePathPatterns(SsoConstant.LOGIN, SsoConstant.DO_LOGIN,
				SsoConstant.USER_ID, SsoConstant.LOGOUT, "/error");
	}
}
