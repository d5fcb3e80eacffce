package com.quavirel.sso.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quavirel.sso.user.entity.SmdmUser;

public interface SmdmUserService extends IService<SmdmUser> {

}
