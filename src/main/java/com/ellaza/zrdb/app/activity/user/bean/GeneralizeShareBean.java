/*
 * Share data with content, url, title and imgurl strings, each read through a getter and never set
 * here.
 */
package com.ellaza.zrdb.app.activity.user.bean;

public class GeneralizeShareBean {

	private String content;
	private String url;
	private String title;
	private String imgurl;

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}
}
