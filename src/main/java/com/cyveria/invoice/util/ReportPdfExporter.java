/*
 * Turns report data into page views and then into PDF output in three ways: a file in the app
 * cache, a stream into the public downloads collection through MediaStore, or a system print job.
 * buildPageViews is the shared core. It configures a ReportPageBuilder with page size, scale and
 * header texts, flows item rows onto pages, opens a new page when a row doesn't fit, and finally
 * fills in page totals. The singleton instance holds printDocument, which ReportPrintAdapter
 * creates, replaces and clears while printing.
 */
package com.cyveria.invoice.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.ReportPdfData;
import com.cyveria.invoice.model.ReportPdfItemData;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class ReportPdfExporter {

    public static ReportPdfExporter instance;
    /**
     * A4 size in pixels at the device density (210 by 297 dp); scaling and derived page heights
     * come from the ratio of these two.
     */
    public static final int pageWidth = CommonUtils.dpToPx(210);
    public static final int pageHeight = CommonUtils.dpToPx(297);
    /**
     * True on every API level except 23; ReportPrintAdapter reads it to decide whether to rebuild
     * print attributes with zero margins.
     */
    public static final boolean needsMarginFix = Build.VERSION.SDK_INT != 23;

    /**
     * Null until a print layout runs, then owned by ReportPrintAdapter for the rest of the job.
     */
    public PrintedPdfDocument printDocument;

    /**
     * Builds the pages at screen width with an A4 height, draws each one into a PdfDocument,
     * writes it to the cache directory under the cleaned report name, and returns that File. The
     * File is returned even when writing threw; null is returned only if the exception happens
     * before the File is created.
     */
    public static File createPdfFile(BaseActivity activity, ReportPdfData data) {
        PdfDocument document = new PdfDocument();
        int width = CommonUtils.getScreenWidth();
        int height = pageHeight * width / pageWidth;
        ArrayList<View> pages = buildPageViews(activity, data, width, height);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        for (int i = 0; i < pages.size(); i++) {
            View view = pages.get(i);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), i + 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            view.draw(page.getCanvas());
            document.finishPage(page);
        }
        File file = null;
        try {
            String name = data.name.replace("/", "").replace(".", "").replace("-", "");
            file = new File(App.instance.getCacheDir(), name + ".pdf");
            // An existing file with the same name is deleted and recreated, so the new PDF
            // replaces it.
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            document.writeTo(fos);
        } catch (Exception ignored) {

        }
        document.close();
        return file;
    }

    public static ArrayList<View> buildPageViews(Context context, ReportPdfData data, int width, int height) {
        ReportPageBuilder builder = new ReportPageBuilder();
        builder.pageWidth = 0;
        builder.pageHeight = 0;
        builder.contentHolder = null;
        builder.pages = null;
        builder.columnMode = data.type;
        // The scale is the target width over the A4 width in px; for example, 1080 over 630 gives
        // about 1.714, and every inflated row is scaled by it.
        float scale = builder.scale = width * 1.0F / pageWidth;
        // a height of 0 falls back to the A4 ratio
        int pageViewHeight = height == 0 ? (int) (pageHeight * scale) : height;
        builder.pageWidth = width;
        builder.pageHeight = pageViewHeight;
        builder.pages = new ArrayList<>();
        builder.reportHead = data.pageTitle;
        builder.reportDate = data.pageDate;
        builder.reportCurrency = data.pageCurrency;
        builder.chartTab1Text = data.pageChartTab1;
        builder.chartTab2Text = data.pageChartTab2;
        builder.chartTab3Text = data.pageChartTab3;
        builder.chartTab4Text = data.pageChartTab4;
        builder.chartTotal1Text = data.pageChartBottom1;
        builder.chartTotal2Text = data.pageChartBottom2;
        builder.chartTotal3Text = data.pageChartBottom3;
        builder.chartTotal4Text = data.pageChartBottom4;
        // Called once up front so the first page exists before any rows are placed; the loop calls
        // it again whenever a row overflows.
        builder.renderPage(context);
        for (int i = 0; i < data.itemList.size(); i++) {
            ReportPdfItemData itemData = data.itemList.get(i);
            // Rows are measured at the builder's content width with unbounded height, so
            // measuredHeight is each row's natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(builder.contentWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            View view = LayoutInflater.from(context).inflate(R.layout.report_export_item, null, false);
            // The view with id report_chart_item is the one added to a page, while the measurement
            // is taken on the inflated root.
            View item = view.findViewById(R.id.report_chart_item);
            TextView item1 = (TextView) view.findViewById(R.id.report_chart_item_1);
            TextView item2 = (TextView) view.findViewById(R.id.report_chart_item_2);
            TextView item3 = (TextView) view.findViewById(R.id.report_chart_item_3);
            TextView item4 = (TextView) view.findViewById(R.id.report_chart_item_4);
            ReportPageBuilder.scaleViews(view, builder.scale);
            builder.applyColumnWeights(item1, item2, item3, item4);
            item1.setText(itemData.pageItem1);
            item2.setText(itemData.pageItem2);
            item3.setText(itemData.pageItem3);
            item4.setText(itemData.pageItem4);
            view.measure(widthSpec, heightSpec);
            int measuredHeight = view.getMeasuredHeight();
            // start a new page when the item no longer fits on the current one
            if (builder.contentHeight - builder.yOffset >= measuredHeight) {
                builder.contentHolder.addView(item);
                builder.yOffset += measuredHeight;
            } else {
                // An overflowing row goes onto the new page even when it is taller than the whole
                // content area, so a row is never split or dropped.
                builder.renderPage(context);
                builder.contentHolder.addView(item);
                builder.yOffset += measuredHeight;
            }
        }
        ArrayList<View> pages = builder.pages;
        // The page count is known only after every row is placed, so each page gets the total
        // here, and only the last page keeps the totals block and its divider.
        for (int i = 0; i < pages.size(); i++) {
            View view = pages.get(i);
            ((TextView) view.findViewById(R.id.report_title_page_total)).setText("" + pages.size());
            if (i != pages.size() - 1) {
                view.findViewById(R.id.report_chart_total).setVisibility(View.GONE);
                view.findViewById(R.id.report_chart_total_div).setVisibility(View.GONE);
            }
        }
        return pages;
    }

    /**
     * Lazily creates the shared exporter, checking again inside the class lock so that concurrent
     * first calls create only one instance.
     */
    public static ReportPdfExporter getInstance() {
        if (instance == null) {
            synchronized (ReportPdfExporter.class) {
                if (instance == null) {
                    instance = new ReportPdfExporter();
                }
            }
        }
        return instance;
    }

    /**
     * A path relative to the public Downloads directory, used through MediaStore on API 29 and
     * above.
     */
    public static final String downloadPath = Environment.DIRECTORY_DOWNLOADS+File.separator+"Invoice_Maker"+File.separator;

    /**
     * Inserts a PDF entry into the external files collection and returns an output stream to it,
     * or null if any step fails. The display name is the given name plus a timestamp made of the
     * month name, day, 12-hour time and AM/PM marker.
     */
    public static OutputStream createDownloadStream(String name) {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("MMMMd-hhmmssa");
            String date = formatter.format(calendar.getTime());
            // TextUtils.isEmpty(null) is always true, so displayName is always the name, an
            // underscore, the timestamp and ".pdf".
            String displayName = TextUtils.isEmpty(null) ? name + "_" + date + ".pdf" : null;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "application/pdf");
            // API 29 and above place the file through RELATIVE_PATH. Older versions need the
            // absolute path in DATA, with the folder and an empty file created on disk first.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                values.put(MediaStore.Audio.Media.RELATIVE_PATH, downloadPath);
            } else {
                String download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                File downloadFolder = new File(download, "Invoice_Maker");
                File file = new File(downloadFolder.getAbsolutePath(), displayName);
                values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());

                if (!downloadFolder.exists()) {
                    downloadFolder.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
            // A null Uri from insert falls through to the final return of null.
            Uri outUri = App.instance.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            if (outUri != null) {
                return App.instance.getContentResolver().openOutputStream(outUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts a system print job for the report at A4 in colour, and the adapter rebuilds the pages
     * at the printer's page size. If the print service is unavailable, it shows a toast and
     * returns.
     */
    public final void printReport(Context context, ReportPdfData data) {
        String name = data.name.replace("/", "").replace(".", "").replace("-", "");
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        if (printManager == null) {
            CommonUtils.showToast(R.string.web_error_msg);
            return;
        }
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
        String jobName = App.instance.getResources().getString(R.string.app_name) + " Document";
        printManager.print(jobName, new ReportPrintAdapter(ReportPdfExporter.this, context, data, name), builder.build());
    }
}
