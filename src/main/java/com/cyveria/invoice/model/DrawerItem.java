/*
 * Data holder for one drawer entry: title and image resource ids, a second image resource, a
 * divider flag, optional title text and a content resource. Each constructor sets a subset of
 * these, and the fields it skips stay at 0, false or null.
 */
package com.cyveria.invoice.model;

public class DrawerItem {
    public int titleRes;
    public int imgRes;
    public int imgSelectRes;
    public boolean showLine;
    public String titleText;
    public int contentRes;

    public DrawerItem() {
    }

    public DrawerItem(int titleRes, int imgRes, int imgSelectRes, boolean showLine) {
        this.titleRes = titleRes;
        this.imgRes = imgRes;
        this.imgSelectRes = imgSelectRes;
        this.showLine = showLine;
    }

    public DrawerItem(int titleRes, int imgRes, int imgSelectRes, boolean showLine, int contentRes) {
        this.titleRes = titleRes;
        this.imgRes = imgRes;
        this.imgSelectRes = imgSelectRes;
        this.showLine = showLine;
        this.contentRes = contentRes;
    }

    /**
     * imgSelectRes and contentRes stay 0 with this constructor.
     */
    public DrawerItem(int titleRes, int imgRes, boolean showLine) {
        this.titleRes = titleRes;
        this.imgRes = imgRes;
        this.showLine = showLine;
    }

    public DrawerItem(int titleRes, int imgRes) {
        this.titleRes = titleRes;
        this.imgRes = imgRes;
    }
}
