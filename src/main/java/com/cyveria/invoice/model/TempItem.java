/*
 * Holds the style of a template's item rows as hex colour strings and boolean switches, each with
 * a default. clone builds a separate instance by assigning every one of the fourteen fields to a
 * fresh object, so the copy can be changed without touching the original.
 */
package com.cyveria.invoice.model;

import java.io.Serializable;

public class TempItem implements Serializable {

	public String textColor = "#2C2D2F";
	public String titleTextColor = "#FFFFFF";
	public String chartDivColor = "#FFFFFF";
	public String chartBottomDivColor = "#FFFFFF";
	public String chartHightLightColor = "#FFFFFF";
	public String chartNormalColor = "#FFFFFF";
	
	public boolean changeByTheme = false;
	public boolean chartHightLightByTheme = false;
	
	public boolean itemTextBold = false;
	public boolean itemTopOuterLine = false;
	public boolean itemListOuterLine = false;
	public boolean itemBottomLine = true;
	public boolean itemBottomBlock = true;
	public boolean itemBottomToDividerColor = false;
	
	@Override
	public TempItem clone() {
		TempItem item = new TempItem();
		item.textColor = textColor;
		item.titleTextColor = titleTextColor;
		item.chartDivColor = chartDivColor;
		item.chartBottomDivColor = chartBottomDivColor;
		item.chartHightLightColor = chartHightLightColor;
		item.chartHightLightByTheme = chartHightLightByTheme;
		item.chartNormalColor = chartNormalColor;
		item.itemBottomLine = itemBottomLine;
		item.itemBottomToDividerColor = itemBottomToDividerColor;
		item.itemBottomBlock = itemBottomBlock;
		item.itemTextBold = itemTextBold;
		item.itemTopOuterLine = itemTopOuterLine;
		item.itemListOuterLine = itemListOuterLine;
		item.changeByTheme = changeByTheme;
		return item;
	}
	
}
