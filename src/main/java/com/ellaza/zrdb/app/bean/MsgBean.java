/*
 * Holds one title, which MessageViewHolder shows as a line of text.
 */
package com.ellaza.zrdb.app.bean;

public class MsgBean {

	private String title;

	public String getTitle() {
		return title;
	}
}
