/*
 * A category with name, cateid and type strings, readable only through getters.
 */
package com.ellaza.zrdb.app.activity.home.bean;

public class ClassifyBean {

	private String name;
	private String cateid;
	private String type;

	public String getName() {
		return name;
	}

	public String getCateid() {
		return cateid;
	}

	public String getType() {
		return type;
	}
}
