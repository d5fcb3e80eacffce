/*
 * Three GET endpoints built around an Access-Token request parameter: a page endpoint that prints
 * the token and renders a view, a logout that passes the token to SsoLoginHelper and returns its
 * boolean, and a notify endpoint that prints the token and acknowledges.
 */
package com.quavirel.sso.controller;

import com.quavirel.sso.annotation.ExculdeLogin;
import com.quavirel.sso.helper.SsoLoginHelper;
import com.joneying.common.annotation.ExculdeSecurity;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TestContrller {

	@Resource
	private HttpServletRequest request;

	@GetMapping("/test")
	public String test() {
		String token = request.getParameter("Access-Token");
		System.out.println(token);
		// There is no @ResponseBody here, so the string is resolved as a view name rather than
		// written as the body.
		return "/index";
	}

	@ResponseBody
	@ExculdeSecurity
	@GetMapping("/logout")
	public boolean logout(@RequestParam("Access-Token") String token) {
		boolean result = SsoLoginHelper.logout(token);
		System.out.println(result);
		return result;
	}

	@ResponseBody
	@ExculdeLogin
	@GetMapping("/notify")
	public String notify(@RequestParam("Access-Token") String token) {
		System.out.println("notify==================>" + token);
		return "success";
	}
}
