/*
 * Runs one report export step and posts its outcome to the activity's UI thread. Modes 0 and 1
 * both write the report to a cache PDF through ReportPdfExporter.createPdfFile, and differ only in
 * the code (2 or 3) handed to ExportResultRunnable with the file. Any other mode renders the pages
 * itself and writes them into a MediaStore download stream.
 */
package com.cyveria.invoice.util;

import android.graphics.pdf.PdfDocument;
import android.view.View;

import app.analytics.ExportErrorRunnable;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.fragment.ExportResultRunnable;
import com.cyveria.invoice.model.ReportPdfData;

import java.io.File;
import java.util.ArrayList;

public final class PdfExportTask implements Runnable {

    /**
     * Selects the branch in run: 0 and 1 produce a cache file, and every other value saves to the
     * downloads folder.
     */
    public final int mode;
    public final ReportPdfExporter exporter;
    public final BaseActivity activity;
    public final ReportPdfData data;

    public PdfExportTask(ReportPdfExporter exporter, BaseActivity activity, ReportPdfData data, int mode) {
        this.mode = mode;
        this.exporter = exporter;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                File file = ReportPdfExporter.createPdfFile(activity, data);
                activity.runOnUiThread(new ExportResultRunnable(2, this, file));
                break;
            }
            case 1: {
                File file1 = ReportPdfExporter.createPdfFile(activity, data);
                activity.runOnUiThread(new ExportResultRunnable(3, this, file1));
                break;
            }
            default: {
                // render the report and save it to the public downloads folder
                PdfDocument document = new PdfDocument();
                int width = CommonUtils.getScreenWidth();
                // The page height keeps the A4 ratio at screen width. For example, with pageWidth
                // 630 and pageHeight 891, a 1080 px screen gives 891*1080/630 = 1527 after integer
                // division.
                int height = ReportPdfExporter.pageHeight * width / ReportPdfExporter.pageWidth;
                ArrayList<View> pages = ReportPdfExporter.buildPageViews(activity, data, width, height);

                int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                for (int i = 0; i < pages.size(); i++) {
                    View view = pages.get(i);
                    view.measure(widthSpec, heightSpec);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    // Each PDF page takes the measured view size and a 1-based page number.
                    PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(view.getMeasuredWidth(),
                            view.getMeasuredHeight(), i + 1).create());
                    view.draw(page.getCanvas());
                    document.finishPage(page);
                }
                try {
                    // Slashes, dots and hyphens are removed from the name before use. If writing
                    // throws, the exception is ignored and the ExportErrorRunnable(15) post on the
                    // next line is skipped.
                    document.writeTo(ReportPdfExporter.createDownloadStream(
                            data.name.replace("/", "").replace(".", "").replace("-", "")));
                    activity.runOnUiThread(new ExportErrorRunnable(15));
                } catch (Exception ignored) {
                }
                // The document is closed after the write attempt in either outcome, because the
                // catch does not rethrow.
                document.close();
                break;
            }
        }
    }
}
