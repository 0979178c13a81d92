/*
 * Holds one img string; FocusadViewHolder collects these into its image list.
 */
package com.ellaza.zrdb.app.bean;

public class FocusAdBean {

	private String img;

	public String getImg() {
		return img;
	}
}
