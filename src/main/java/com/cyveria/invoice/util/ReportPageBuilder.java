/*
 * Builds the pages of a report export as inflated Android views. For each page, renderPage
 * inflates the report layout, scales every view by scale, applies column weights for columnMode,
 * fills in the header and chart texts, and measures the page at exactly pageWidth by pageHeight.
 * It then appends the page to pages. Callers set pages, the page size, scale, columnMode and the
 * text fields before calling. Afterward, contentHolder, contentHeight, contentWidth and yOffset
 * describe the page that was added last.
 */
package com.cyveria.invoice.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public final class ReportPageBuilder {
    /**
     * Measured height of the chart content area on the newest page, recorded after the full page
     * is measured.
     */
    public int contentHeight;
    public int contentWidth;
    public ViewGroup contentHolder;
    public int columnMode;
    public float scale;
    /**
     * Reset to 0 each time a page is rendered.
     */
    public int yOffset;
    public String reportHead;
    public String reportDate;
    public String reportCurrency;
    public String chartTab1Text;
    public String chartTab2Text;
    public String chartTab3Text;
    public String chartTab4Text;
    public String chartTotal1Text;
    public String chartTotal2Text;
    public String chartTotal3Text;
    public String chartTotal4Text;
    /**
     * Holds the root view of each rendered page. Its size before a page is added gives that page's
     * 1-based number.
     */
    public ArrayList pages;
    public int pageHeight;
    public int pageWidth;

    /**
     * Rescales a view tree. Children are processed first, then the view's own padding, fixed
     * layout sizes, minimum height and text size. Running it twice on the same tree applies the
     * scale twice.
     */
    public static void scaleViews(View view, float scale) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleViews(group.getChildAt(i), scale);
            }
        }
        view.setPadding(
                (int) (view.getPaddingStart() * scale),
                (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingEnd() * scale),
                (int) (view.getPaddingBottom() * scale));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive fixed sizes are scaled. MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are
            // left as they are.
            if (params.height > 0) {
                params.height = (int) (params.height * scale);
                // Truncation can reach 0. For example, a height of 1 at scale 0.5 gives (int) 0.5
                // = 0, and resetting it to 1 keeps a fixed one-pixel size.
                if (params.height == 0) {
                    params.height = 1;
                }
            }
            if (params.width > 0) {
                params.width = (int) (params.width * scale);
                if (params.width == 0) {
                    params.width = 1;
                }
            }
            // This is inside the params null check, so a view without layout params keeps its
            // minimum height unscaled.
            if (view.getMinimumHeight() > 0) {
                view.setMinimumHeight((int) (view.getMinimumHeight() * scale));
                if (view.getMinimumHeight() == 0) {
                    view.setMinimumHeight(1);
                }
            }
            view.setLayoutParams(params);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getTextSize returns pixels, and setting it back with COMPLEX_UNIT_PX avoids
            // converting it a second time. For example, 24 px at scale 0.5 becomes 12 px.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (text.getTextSize() * scale));
        }
    }

    public final void renderPage(Context context) {
        // EXACTLY specs force the page to measure at the full page size, whatever its content asks
        // for.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                pageWidth,
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(
                pageHeight,
                View.MeasureSpec.EXACTLY);


        // With a null parent, the inflated root has no layout params, so scaleViews changes only
        // its padding.
        View reportView = LayoutInflater.from(context).inflate(R.layout.report_export, null, false);

        TextView headText = (TextView) reportView.findViewById(R.id.report_head);
        TextView dateText = (TextView) reportView.findViewById(R.id.report_title_date);
        TextView currencyText = (TextView) reportView.findViewById(R.id.report_title_currency);
        TextView pageNumsText = (TextView) reportView.findViewById(R.id.report_title_page_num);
        TextView pageTotalText = (TextView) reportView.findViewById(R.id.report_title_page_total);

        // Chart
        // Chart Tab
        LinearLayout chartTab = (LinearLayout) reportView.findViewById(R.id.report_chart_tab);
        TextView chartTab1 = (TextView) reportView.findViewById(R.id.report_chart_tab_1);
        TextView chartTab2 = (TextView) reportView.findViewById(R.id.report_chart_tab_2);
        TextView chartTab3 = (TextView) reportView.findViewById(R.id.report_chart_tab_3);
        TextView chartTab4 = (TextView) reportView.findViewById(R.id.report_chart_tab_4);
        // Chart Total
        LinearLayout chartTotal = (LinearLayout) reportView.findViewById(R.id.report_chart_total);
        TextView chartTotal1 = (TextView) reportView.findViewById(R.id.report_chart_total_1);
        TextView chartTotal2 = (TextView) reportView.findViewById(R.id.report_chart_total_2);
        TextView chartTotal3 = (TextView) reportView.findViewById(R.id.report_chart_total_3);
        TextView chartTotal4 = (TextView) reportView.findViewById(R.id.report_chart_total_4);
        View chartTotalDiv = reportView.findViewById(R.id.report_chart_total_div);
        // Chart Total Holder
        LinearLayout chartTotalHolder = (LinearLayout) reportView.findViewById(R.id.report_chart_total_holder);
        TextView chartTotalHolder1 = (TextView) reportView.findViewById(R.id.report_chart_total_holder_1);
        TextView chartTotalHolder2 = (TextView) reportView.findViewById(R.id.report_chart_total_holder_2);
        TextView chartTotalHolder3 = (TextView) reportView.findViewById(R.id.report_chart_total_holder_3);
        TextView chartTotalHolder4 = (TextView) reportView.findViewById(R.id.report_chart_total_holder_4);
        // Chart Content
        contentHolder = (ViewGroup) reportView.findViewById(R.id.report_chart_content);

        scaleViews(reportView, scale);

        applyColumnWeights(chartTab1, chartTab2, chartTab3, chartTab4);
        applyColumnWeights(chartTotalHolder1, chartTotalHolder2, chartTotalHolder3, chartTotalHolder4);
        applyColumnWeights(chartTotal1, chartTotal2, chartTotal3, chartTotal4);
        headText.setText(reportHead);
        dateText.setText(reportDate);
        currencyText.setText(reportCurrency);
        // The new page is appended at the end, so with two pages already built both texts show 3,
        // the first as "3/".
        pageNumsText.setText(pages.size() + 1 + "/");
        pageTotalText.setText(pages.size() + 1 + "");

        chartTab1.setText(chartTab1Text);
        chartTab2.setText(chartTab2Text);
        chartTab3.setText(chartTab3Text);
        chartTab4.setText(chartTab4Text);

        chartTotal1.setText(chartTotal1Text);
        chartTotal2.setText(chartTotal2Text);
        chartTotal3.setText(chartTotal3Text);
        chartTotal4.setText(chartTotal4Text);

        // Measuring after the texts are set lets wrapped text views take their real size before
        // the content area's dimensions are read.
        reportView.measure(widthSpec, heightSpec);
        contentHeight = contentHolder.getMeasuredHeight();
        contentWidth = contentHolder.getMeasuredWidth();
        yOffset = 0;
        pages.add(reportView);
    }

    /**
     * Each view's layout params must be LinearLayout.LayoutParams, or the casts throw
     * ClassCastException.
     */
    public final void applyColumnWeights(TextView t1, TextView t2, TextView t3, TextView t4) {
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) t1.getLayoutParams();
        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) t2.getLayoutParams();
        LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) t3.getLayoutParams();
        LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) t4.getLayoutParams();
        // Both weight sets sum to 202, so extra width is shared in proportion. In mode 0, the
        // first column gets 41 of 202 parts, about 20%. Modes other than 0 to 2 keep the weights
        // from the layout.
        switch (columnMode) {
            case 0:
                p1.weight = 41f;
                p2.weight = 37f;
                p3.weight = 62f;
                p4.weight = 62f;
                break;
            case 1:
            case 2:
                p1.weight = 70f;
                p2.weight = 35f;
                p3.weight = 35f;
                p4.weight = 62f;
                break;
        }
        t1.setLayoutParams(p1);
        t2.setLayoutParams(p2);
        t3.setLayoutParams(p3);
        t4.setLayoutParams(p4);
    }
}
