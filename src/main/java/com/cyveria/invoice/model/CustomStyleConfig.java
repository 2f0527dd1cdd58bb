/*
 * Serializable set of styling choices for a document: signature placement and image, theme color,
 * background, paid stamp, six section font scales and logo. The field initializers define the
 * defaults, which reset and resetFontScale restore. Callers can snapshot a config with copy and
 * later use equals to check whether anything changed. Any new field has to be added to copy,
 * equals and reset by hand, because none of them loop over fields.
 */
package com.cyveria.invoice.model;

import java.io.Serializable;

public class CustomStyleConfig implements Serializable {
    public int id;
    /**
     * The signature scale defaults to 0.5, unlike the font scales, which default to 1.0.
     */
    public float signSize = 0.5F;
    public float signOffsetX = 0.0F;
    public float signOffsetY = 0.0F;
    public float signRotation = 0.0F;
    public String signatureUri = null;
    public String themeColor = null;
    public String backRes = null;
    public int backAlign = 0;
    /**
     * Starts at -1, which is distinct from 0 and 1 for any code that compares this value.
     */
    public int showPaidEnabled = -1;
    public float paidStampX = 0;
    public float paidStampY = 0;
    /**
     * The paid stamp's position, scale and rotation all default to 0, so the stamp scale starts at
     * 0 rather than 1.
     */
    public float paidStampScale = 0;
    public float paidStampRotation = 0;
    /**
     * The six font scales are multipliers that default to 1.0, and resetFontScale restores them
     * together.
     */
    public float titleFontScale = 1.0F;
    public float invoiceInfoFontScale = 1.0F;
    public float partyInfoFontScale = 1.0F;
    public float itemsFontScale = 1.0F;
    public float paymentFontScale = 1.0F;
    public float termsNotesFontScale = 1.0F;
    public String logoSize = "M";
    public String logoUri = null;

    /**
     * Copies every field, including id and signatureUri, so the target becomes an exact value copy
     * of the argument.
     */
    public void copy(CustomStyleConfig styleConfig) {
        this.id = styleConfig.id;
        this.signSize = styleConfig.signSize;
        this.signOffsetX = styleConfig.signOffsetX;
        this.signOffsetY = styleConfig.signOffsetY;
        this.signRotation = styleConfig.signRotation;
        this.signatureUri = styleConfig.signatureUri;
        this.themeColor = styleConfig.themeColor;
        this.backRes = styleConfig.backRes;
        this.backAlign = styleConfig.backAlign;
        this.showPaidEnabled = styleConfig.showPaidEnabled;
        this.paidStampX = styleConfig.paidStampX;
        this.paidStampY = styleConfig.paidStampY;
        this.paidStampScale = styleConfig.paidStampScale;
        this.paidStampRotation = styleConfig.paidStampRotation;

        this.titleFontScale = styleConfig.titleFontScale;
        this.invoiceInfoFontScale = styleConfig.invoiceInfoFontScale;
        this.partyInfoFontScale = styleConfig.partyInfoFontScale;
        this.itemsFontScale = styleConfig.itemsFontScale;
        this.paymentFontScale = styleConfig.paymentFontScale;
        this.termsNotesFontScale = styleConfig.termsNotesFontScale;

        this.logoSize = styleConfig.logoSize;
        this.logoUri = styleConfig.logoUri;
    }

    /**
     * This overloads Object.equals instead of overriding it, so a caller holding the config as
     * Object, or a hash-based collection, gets identity comparison instead. Float.compare treats
     * NaN as equal to NaN and 0.0 as different from -0.0. Each string field matches when both are
     * null or both hold equal text.
     */
    public boolean equals(CustomStyleConfig styleConfig) {
        if (styleConfig == null) {
            return false;
        }
        if (this.id == styleConfig.id
                && Float.compare(this.signSize, styleConfig.signSize) == 0
                && Float.compare(this.signOffsetX, styleConfig.signOffsetX) == 0
                && Float.compare(this.signOffsetY, styleConfig.signOffsetY) == 0
                && Float.compare(this.signRotation, styleConfig.signRotation) == 0
                && Float.compare(this.titleFontScale, styleConfig.titleFontScale) == 0
                && Float.compare(this.invoiceInfoFontScale, styleConfig.invoiceInfoFontScale) == 0
                && Float.compare(this.partyInfoFontScale, styleConfig.partyInfoFontScale) == 0
                && Float.compare(this.itemsFontScale, styleConfig.itemsFontScale) == 0
                && Float.compare(this.paymentFontScale, styleConfig.paymentFontScale) == 0
                && Float.compare(this.termsNotesFontScale, styleConfig.termsNotesFontScale) == 0
                && (this.logoSize == null && styleConfig.logoSize == null
                || (this.logoSize != null && this.logoSize.equals(styleConfig.logoSize)))
                && (this.logoUri == null && styleConfig.logoUri == null
                || (this.logoUri != null && this.logoUri.equals(styleConfig.logoUri)))
                && (this.signatureUri == null && styleConfig.signatureUri == null
                || (this.signatureUri != null && this.signatureUri.equals(styleConfig.signatureUri)))
                && (this.themeColor == null && styleConfig.themeColor == null
                || (this.themeColor != null && this.themeColor.equals(styleConfig.themeColor)))
                && (this.backRes == null && styleConfig.backRes == null
                || (this.backRes != null && this.backRes.equals(styleConfig.backRes)))
                && this.backAlign == styleConfig.backAlign
                && this.showPaidEnabled == styleConfig.showPaidEnabled
                && Float.compare(this.paidStampX, styleConfig.paidStampX) == 0
                && Float.compare(this.paidStampY, styleConfig.paidStampY) == 0
                && Float.compare(this.paidStampScale, styleConfig.paidStampScale) == 0
                && Float.compare(this.paidStampRotation, styleConfig.paidStampRotation) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Restores the defaults of every field except id and signatureUri, which keep their current
     * values.
     */
    public void reset() {
        signSize = 0.5F;
        signOffsetX = 0.0F;
        signOffsetY = 0.0F;
        signRotation = 0.0F;

        themeColor = null;
        backRes = null;
        backAlign = 0;
        showPaidEnabled = -1;
        paidStampX = 0;
        paidStampY = 0;
        paidStampScale = 0;
        paidStampRotation = 0;

        // The font scales are reset through resetFontScale so both reset paths share one set of
        // 1.0 defaults.
        resetFontScale();

        logoSize = "M";
        logoUri = null;
    }

    /**
     * Sets all six section font scales back to 1.0 and leaves every other style field as it was.
     */
    public void resetFontScale() {
        titleFontScale = 1.0F;
        invoiceInfoFontScale = 1.0F;
        partyInfoFontScale = 1.0F;
        itemsFontScale = 1.0F;
        paymentFontScale = 1.0F;
        termsNotesFontScale = 1.0F;
    }
}
