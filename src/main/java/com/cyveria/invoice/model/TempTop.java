/*
 * Holds the style of a template's header: a style number, optional background resource strings,
 * colours and theme switches. clone assigns all nine fields to a fresh instance.
 */
package com.cyveria.invoice.model;

import java.io.Serializable;

public class TempTop implements Serializable {

	public int head1Style = 0;
	/**
	 * Null means no header background; clone copies the reference as is, so null stays null.
	 */
	public String headBgRes = null;
	public boolean headChangeByTheme = false;
	
	public String logoBgRes = null;
	public String logoTextColor = "#FFFFFF";
	public String textColor = "#2C2D2F";
	
	public String titleTextColor = "#2C2D2F";
	public boolean titleThemeColor = false;
	public boolean changeByTheme = false;

	@Override
	public TempTop clone() {
		TempTop tmp = new TempTop();
		tmp.head1Style = head1Style;
		tmp.headBgRes = headBgRes;
		tmp.logoBgRes = logoBgRes;
		tmp.logoTextColor = logoTextColor;
		tmp.headChangeByTheme = headChangeByTheme;
		tmp.changeByTheme = changeByTheme;
		tmp.textColor = textColor;
		tmp.titleTextColor = titleTextColor;
		tmp.titleThemeColor = titleThemeColor;
		return tmp;
	}
	
}
