/*
 * A user profile whose username, money, score, sign_in_time_all and img are all kept as strings
 * and exposed only through getters.
 */
package com.ellaza.zrdb.app.activity.user.bean;

public class UserBean {

	private String username;
	private String money;
	private String score;
	private String sign_in_time_all;
	private String img;

	public String getUsername() {
		return username;
	}

	public String getMoney() {
		return money;
	}

	public String getScore() {
		return score;
	}

	public String getSign_in_time_all() {
		return sign_in_time_all;
	}

	public String getImg() {
		return img;
	}
}
