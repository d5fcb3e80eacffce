/*
 * Service contract for SmdmUser: MyBatis-Plus generic operations plus a username-and-password
 * lookup.
 */
package com.quavirel.sso.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quavirel.sso.user.entity.SmdmUser;

public interface SmdmUserService extends IService<SmdmUser> {

	/**
	 * 用户名和密码都匹配的用户，否则为null
	 */
	SmdmUser login(String username, String password);
}
