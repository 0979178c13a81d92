/*
 * One settings row. The constructor fills the icon, both titles and img_goto, but url has no
 * setter and is not set by the constructor, so rows built with it keep a null url.
 */
package com.ellaza.zrdb.app.activity.user.bean;

/**
 * 设置列表的一行。img_goto 为 "1" 时显示箭头（点击打开页面）；服务器给出的行带 title 和 url。
 */
public class SetItemBean {

	/**
	 * A drawable resource id, which the adapter passes to setImageResource.
	 */
	private int img;
	private String title;
	private String title2;
	private String img_goto;
	private String url;

	public SetItemBean(int img, String title, String title2, String img_goto) {
		this.img = img;
		this.title = title;
		this.title2 = title2;
		this.img_goto = img_goto;
	}

	public int getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getImg_goto() {
		return img_goto;
	}

	public void setImg_goto(String img_goto) {
		this.img_goto = img_goto;
	}

	public String getUrl() {
		return url;
	}
}
