// Stand-in for the outside library com.joneying.common, which can't be had: only what this project calls.
package com.joneying.common.annotation;

import org.springframework.web.method.HandlerMethod;

public class ExculdeAnnotationUtil {

    public static boolean hasExculdeSecurityAnnotation(Object handler) {
        return handler instanceof HandlerMethod && ((HandlerMethod) handler).hasMethodAnnotation(ExculdeSecurity.class);
    }
}
