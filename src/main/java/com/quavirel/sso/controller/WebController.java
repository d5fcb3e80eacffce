/*
 * Serves the login flow of a single sign-on server. The index page checks for an existing session
 * and either shows the login form or redirects the client back with its token appended. doLogin
 * verifies the credentials, stores a new session under a fresh token and sets the token cookie.
 * Each session keeps the notify URLs of the client systems that came through it, and these are
 * read again when the session ends. The userId and logout endpoints work on a token passed as a
 * request parameter.
 */
package com.quavirel.sso.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.quavirel.sso.constant.SsoConstant;
import com.quavirel.sso.helper.SsoLoginHelper;
import com.quavirel.sso.helper.SsoSessionHelper;
import com.quavirel.sso.session.SsoSession;
import com.quavirel.sso.user.entity.SmdmUser;
import com.quavirel.sso.user.service.SmdmUserService;
import com.quavirel.sso.utils.Md5Util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class WebController {

    @Resource
    private SmdmUserService userService;

    @Resource
    private HttpServletRequest request;

    @Resource
    private HttpServletResponse response;

    // 允许重定向的客户端主机
    @Value("${sso.redirect-hosts}")
    private List<String> redirectHosts;

    @RequestMapping("/")
    public String index(Model model) {

        // login check
        SsoSession session = SsoLoginHelper.loginCheck(request, response);
        // 客户端重定向地址
        String redirectUrl = request.getParameter("redirect_url");

        String notifyUrl = request.getParameter("client_system_notify_url");
        // The form is shown both when no session is found and when redirect_url is missing or its
        // host is not listed in sso.redirect-hosts, so both parameters go into the model and
        // survive the form post.
        if (ObjectUtils.isEmpty(session) || !isRedirectAllowed(redirectUrl)) {
            // 未登录，signal无效，或重定向地址缺失、不被允许，则返回登录页面
            model.addAttribute("redirect_url", redirectUrl);
            model.addAttribute("client_system_notify_url", notifyUrl);

            return "/login/login";
        }

        // 从cookie中获取token，cookie无效时登录态来自参数中的token
        String token = SsoLoginHelper.getTokenByCookie(this.request);
        // loginCheck may have taken the session from the Access-Token parameter rather than the
        // cookie, so the parameter token is used whenever the cookie token finds no session,
        // keeping the redirected token matched to the session found.
        if (SsoSessionHelper.get(token) == null) {
            token = request.getParameter("Access-Token");
        }

        // The notify URL is added once per session, and the session is written back so the stored
        // entry holds the new list; update re-puts it, which also restarts its expiry.
        if (!session.getNotifyUrls().contains(notifyUrl)) {
            session.addNotifyUrl(notifyUrl);
            SsoSessionHelper.update(token, session);
        }

        // The token is appended after a question mark as a query parameter named by
        // SsoConstant.TOKEN.
        String redirectUrlFinal = redirectUrl + "?" + SsoConstant.TOKEN + "=" + token;
        // 已登录
        return "redirect:" + redirectUrlFinal;
    }

    @ResponseBody
    @PostMapping(value = "/doLogin", produces = "application/json;charset=utf-8")
    public R doLogin(String username, String password) {
        // param
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            return R.failed("用户名和密码不能为空");
        }
        // do login
        SmdmUser user = userService.login(username, password);
        if (user == null) {
            return R.failed("用户名或密码不正确");
        }

        // 登录成功后
        // 生成登录态
        String token = Md5Util.getUUID();

        SsoSession session = SsoSession.buildSession(user);
        // 添加通知地址
        String notifyUrl = request.getParameter("client_system_notify_url");
        session.addNotifyUrl(notifyUrl);

        // The session is stored and the Access-Token cookie is set before redirect_url is checked,
        // so a login with a rejected redirect target still leaves a live session.
        SsoLoginHelper.login(response, token, session);
        // 客户端重定向地址
        String redirectUrl = request.getParameter("redirect_url");
        if ((redirectUrl != null) && (redirectUrl.trim().length() > 0) && isRedirectAllowed(redirectUrl)) {
            // The allowed redirect URL is returned in the JSON body rather than as an HTTP
            // redirect.
            return R.ok(redirectUrl);
        } else {
            return R.failed("登录出错,请退出重试!");
        }
    }

    @ResponseBody
    @RequestMapping("/userId")
    public R<Integer> user(@RequestParam("Access-Token") String token) {
        SsoSession session = SsoLoginHelper.loginCheck(token);
        return session == null ? R.failed("登录已失效,请重新登录") : R.ok(session.getUserid());
    }

    @ResponseBody
    @RequestMapping("/logout")
    public R<Integer> logout(@RequestParam("Access-Token") String token) {
        // Removing the session fires the removal listener that calls each of its notify URLs; the
        // response is 0 whether or not a session existed.
        SsoLoginHelper.logout(token);
        return R.ok(0);
    }

    private boolean isRedirectAllowed(String redirectUrl) {
        try {
            // Allowed only when the URL parses and its host exactly equals one of the configured
            // hosts; a malformed URL returns false.
            return redirectUrl != null && redirectHosts.contains(new URI(redirectUrl).getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

}
