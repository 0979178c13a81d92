/*
 * Holds thumb and title strings, read through getters only.
 */
package com.ellaza.zrdb.app.bean;

public class CateBean {

	private String thumb;
	private String title;

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}
}
