/*
 * Implements the login lookup by querying SmdmUser rows whose username and password both equal the
 * given values, compared exactly as stored.
 */
package com.quavirel.sso.user.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quavirel.sso.user.dao.SmdmUserDao;
import com.quavirel.sso.user.entity.SmdmUser;
import com.quavirel.sso.user.service.SmdmUserService;

import org.springframework.stereotype.Service;

@Service("smdmUserService")
public class SmdmUserServiceImpl extends ServiceImpl<SmdmUserDao, SmdmUser> implements SmdmUserService {

	@Override
	public SmdmUser login(String username, String password) {
		// getOne returns null when no row matches; with MyBatis-Plus defaults it throws if more
		// than one row matches.
		return getOne(new LambdaQueryWrapper<SmdmUser>().eq(SmdmUser::getUsername, username)
				.eq(SmdmUser::getPassword, password));
	}
}
