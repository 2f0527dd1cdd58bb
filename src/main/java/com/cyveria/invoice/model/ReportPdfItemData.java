package com.cyveria.invoice.model;

/** The four cells of one row of a report PDF. */
public class ReportPdfItemData {
    /**
     * The four cells of the row, one field each.
     */
    public String pageItem1;
    public String pageItem2;
    public String pageItem3;
    public String pageItem4;
}
