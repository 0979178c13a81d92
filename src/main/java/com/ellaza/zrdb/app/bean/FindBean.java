/*
 * Holds thumb, title and erji_title strings, each read through a getter and never set here.
 */
package com.ellaza.zrdb.app.bean;

public class FindBean {

	private String thumb;
	private String title;
	private String erji_title;

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getErji_title() {
		return erji_title;
	}
}
