/*
 * Describes a whole template's look: base colours, a background, nested header and item styles,
 * three float weights and optional page int arrays. copy builds a new instance from these values
 * and clones the nested TempTop and TempItem, so edits to the copy's styles stay off the original.
 * Each page array is cloned only when it is non-null.
 */
package com.cyveria.invoice.model;

import java.io.Serializable;

public class TemplateStyle implements Serializable {

	public int id;
	public int style;
    /**
     * template vip
     */
    public boolean vip = true;

    public String themeColor;
    public String textBlackColor = "#2C2D2F";
    public String textWhiteColor = "#FFFFFF";
    public String dividerColor = "#33000000";

    /**
     * Null by default; copy passes the reference over unchanged.
     */
    public String backgroundRes = null;
    public int backAlign = 0;

    public TempTop top = new TempTop();
    public TempItem item = new TempItem();

    public CustomStyleConfig customConfig = null;

    public float weightSix = 2.56f;
    public float weightFive = 2.7711f;
    public float weightFour = 2.45f;

    /**
     * Null means the layout is not set; copy leaves the copy's array null in that case.
     */
    public int[] pageOnlyOne = null;
    public int[] pageMultStart = null;
    public int[] pageMultMid = null;
    public int[] pageMultEnd = null;
    public int[] pageAttachment = null;

	public TemplateStyle copy() {
        TemplateStyle copy = new TemplateStyle();
        copy.id = id;
        copy.style = style;
        copy.vip = vip;
        copy.themeColor = themeColor;
        copy.textBlackColor = textBlackColor;
        copy.textWhiteColor = textWhiteColor;
        copy.dividerColor = dividerColor;
        copy.backgroundRes = backgroundRes;
        copy.backAlign = backAlign;
        // Cloned rather than shared, since both nested styles have public mutable fields.
        copy.top = top.clone();
        copy.item = item.clone();
        copy.weightSix = weightSix;
		copy.weightFive = weightFive;
		copy.weightFour = weightFour;
        
        // An int array holds only primitives, so its shallow clone is already fully independent of
        // the source array.
        if (pageOnlyOne != null) {
            copy.pageOnlyOne = pageOnlyOne.clone();
        }
        if (pageMultStart != null) {
            copy.pageMultStart = pageMultStart.clone();
        }
        if (pageMultMid != null) {
            copy.pageMultMid = pageMultMid.clone();
        }
        if (pageMultEnd != null) {
            copy.pageMultEnd = pageMultEnd.clone();
        }
        if (pageAttachment != null) {
            copy.pageAttachment = pageAttachment.clone();
        }
        return copy;
    }


}
