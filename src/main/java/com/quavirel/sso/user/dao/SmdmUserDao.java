/*
 * MyBatis-Plus mapper with generic SmdmUser CRUD, registered by the dao-package scan.
 */
package com.quavirel.sso.user.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quavirel.sso.user.entity.SmdmUser;

public interface SmdmUserDao extends BaseMapper<SmdmUser> {

}
