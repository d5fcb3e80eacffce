/*
 * True only when the handler is a controller method carrying the ExculdeLogin annotation; any
 * other handler gives false.
 */
package com.quavirel.sso.annotation;

import org.springframework.web.method.HandlerMethod;

public class ExculdeAnnotationUtil {

	public static boolean hasExculdeLoginAnnotation(Object handler) {
		return handler instanceof HandlerMethod && ((HandlerMethod) handler).hasMethodAnnotation(ExculdeLogin.class);
	}
}
