package com.cyveria.invoice.model;

import java.io.Serializable;

/** A theme colour choice of the template editor; vip marks a colour the user added. */
public class TempColorBean implements Serializable {
    public String themeColor;
    public boolean vip;

    public TempColorBean() {
    }

    /**
     * The colour string is stored as given. Nothing here parses or checks it.
     */
    public TempColorBean(String themeColor, boolean vip) {
        this.themeColor = themeColor;
        this.vip = vip;
    }
}
