/*
 * One bask post held as plain fields. Only sd_type, zan_number and parise have setters, so these
 * are the values changed after the bean is built, for example after a praise. zan_number is a
 * string that the adapter prints after a fixed prefix.
 */
package com.ellaza.zrdb.app.activity.bask.bean;

/**
 * 晒单。sd_type 为 "1" 表示当前用户已点赞；parise 为 true 时显示点赞效果。
 */
public class BaskListBean {

	private String sd_id;
	private String sd_type;
	private String zan_number;
	private String username;
	private String sd_time;
	private String sd_title;
	private String sd_content;
	private String sd_img;
	private boolean parise;

	public String getSd_id() {
		return sd_id;
	}

	public String getSd_type() {
		return sd_type;
	}

	public void setSd_type(String sd_type) {
		this.sd_type = sd_type;
	}

	public String getZan_number() {
		return zan_number;
	}

	public void setZan_number(String zan_number) {
		this.zan_number = zan_number;
	}

	public boolean isParise() {
		return parise;
	}

	public void setParise(boolean parise) {
		this.parise = parise;
	}

	public String getUsername() {
		return username;
	}

	public String getSd_time() {
		return sd_time;
	}

	public String getSd_title() {
		return sd_title;
	}

	public String getSd_content() {
		return sd_content;
	}

	public String getSd_img() {
		return sd_img;
	}
}
