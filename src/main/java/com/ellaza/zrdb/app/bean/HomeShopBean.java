/*
 * One home goods item with yunjiage, xiangou, thumb, title, canyurenshu and zongrenshu. All are
 * stored as strings, so any arithmetic on them needs parsing first.
 */
package com.ellaza.zrdb.app.bean;

public class HomeShopBean {

	private String yunjiage;
	private String xiangou;
	private String thumb;
	private String title;
	private String canyurenshu;
	private String zongrenshu;

	public String getYunjiage() {
		return yunjiage;
	}

	public String getXiangou() {
		return xiangou;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}
}
