/*
 * MyBatis-Plus entity mapped to the smdm_user table. It holds a user's id, username and password,
 * with a plain getter and setter for each.
 */
package com.quavirel.sso.user.entity;

import com.baomidou.mybatisplus.annotation.TableName;

@TableName("smdm_user")
public class SmdmUser {

	private Integer id;
	private String username;
	private String password;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
