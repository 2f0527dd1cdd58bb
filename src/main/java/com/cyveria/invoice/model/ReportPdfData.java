package com.cyveria.invoice.model;

import java.util.ArrayList;

/** Texts and rows of a report PDF; name is the file name. */
public class ReportPdfData {
    public String name;
    public int type;
    public String pageTitle;
    public String pageDate;
    public String pageCurrency;
    /**
     * Four chart tabs, each paired with the bottom text of the same number.
     */
    public String pageChartTab1;
    public String pageChartTab2;
    public String pageChartTab3;
    public String pageChartTab4;
    public String pageChartBottom1;
    public String pageChartBottom2;
    public String pageChartBottom3;
    public String pageChartBottom4;
    /**
     * Final and created empty, so it is never null. Rows are appended in print order.
     */
    public final ArrayList<ReportPdfItemData> itemList = new ArrayList<>();
}
