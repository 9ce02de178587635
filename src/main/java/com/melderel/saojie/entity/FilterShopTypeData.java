/*
 * Plain holder for a shop-type filter entry: id, name, and two int icon values, one for the
 * pressed and one for the normal display; unlike the other entities, it is not Serializable.
 */
package com.melderel.saojie.entity;

public class FilterShopTypeData{

	private String _id;
	private String name;
	private int iconPressed;
	private int iconNormal;
	
	public int getIconNormal() {
		return iconNormal;
	}
	public int getIconPressed() {
		return iconPressed;
	}
	public String getName() {
		return name;
	}
	public String get_id() {
		return _id;
	}
	public void setIconNormal(int iconNormal) {
		this.iconNormal = iconNormal;
	}
	public void setIconPressed(int iconPressed) {
		this.iconPressed = iconPressed;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void set_id(String _id) {
		this._id = _id;
	}

}
