package com.selsadex.stcars.vo;

/**
 * One entry of the menus: the drawable of its icon and its title.
 */
public class MenuItem {

	public int icon;
	public String title;

	public MenuItem(int icon, String title) {
		this.icon = icon;
		this.title = title;
	}
}
