/*
 * Builds a local backup archive on a worker thread and hands the result back through the
 * exporter's main-thread handler. It reads every record type from the repository and keeps
 * invoices, estimates and quotes whose creation date falls in the requested window. It then
 * collects referenced file paths, writes one JSON file per record type into a fresh cache folder,
 * copies the referenced files beside them, and zips the folder to Downloads or the export
 * directory. Progress is added onto the exporter's shared zipProgress. A SaveResponse carries the
 * outcome, the failing stage and any error messages.
 */
package com.cyveria.invoice.backup.local;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.h_2;

import com.cyveria.invoice.App;
import com.cyveria.invoice.activity.ExportImportCallback;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.SaveResponse;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.CoverFileUtils;
import com.cyveria.invoice.util.CommonUtils;

import app.invoice.dao.DelegateHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LocalBackupTask implements Runnable {

    /**
     * Shared helper that supplies the main handler, the running zipProgress value, progressLimit
     * and the JSON and zip writers.
     */
    public final LocalSyncHelper exporter;
    /**
     * Receives each progress update and is passed through to the zip writers.
     */
    public final ExportImportCallback host;
    /**
     * Creation-date bounds, both inclusive; a value of 0 leaves that side of the window open.
     */
    public final long startTime;
    public final long endTime;
    public final String fileName;

    public LocalBackupTask(LocalSyncHelper exporter, String fileName, long startTime, long endTime, ExportImportCallback host) {
        this.exporter = exporter;
        this.fileName = fileName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.host = host;
    }

    @Override
    public void run() {
        final long taskStart = System.currentTimeMillis();
        final Handler mainThreadHandler = exporter.mainHandler;
        // Each progress step adds to the current value, so it must start from zero for this run;
        // otherwise a reused exporter would carry over the last run's total.
        exporter.zipProgress = 0f;

        SaveResponse response = new SaveResponse();
        response.setFileName(fileName);
        // Recorded with any failure so the report names the step that was running; it is
        // reassigned before each later stage.
        String failureStage = "query_data";

        try {
            List<Invoice> list = new ArrayList<>();
            List<Estimate> estimateList = new ArrayList<>();
            List<Estimate> quoteList = new ArrayList<>();

            List<Invoice> allModel = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllInvoiceNoStatus();
            List<Estimate> allEstimate = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllEstimateNoStatus();
            List<Estimate> allQuote = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllQuoteNoStatus();

            for (int i = 0; i < allModel.size(); i++) {
                Invoice model = allModel.get(i);
                // Four cases for the window: both bounds 0 keeps every record, and one bound 0
                // checks only the other. For example, startTime 0 and endTime 1000 keeps records
                // created at or before 1000.
                if (startTime == 0 && endTime == 0) {
                    list.add(model);
                } else if (startTime == 0) {
                    if (model.getCreateDate() <= endTime) {
                        list.add(model);
                    }
                } else if (endTime == 0) {
                    if (model.getCreateDate() >= startTime) {
                        list.add(model);
                    }
                } else {
                    if (model.getCreateDate() <= endTime && model.getCreateDate() >= startTime) {
                        list.add(model);
                    }
                }
            }

            for (int i = 0; i < allEstimate.size(); i++) {
                Estimate model = allEstimate.get(i);
                if (startTime == 0 && endTime == 0) {
                    estimateList.add(model);
                } else if (startTime == 0) {
                    if (model.getCreateDate() <= endTime) {
                        estimateList.add(model);
                    }
                } else if (endTime == 0) {
                    if (model.getCreateDate() >= startTime) {
                        estimateList.add(model);
                    }
                } else {
                    if (model.getCreateDate() <= endTime && model.getCreateDate() >= startTime) {
                        estimateList.add(model);
                    }
                }
            }

            for (int i = 0; i < allQuote.size(); i++) {
                Estimate model = allQuote.get(i);
                if (startTime == 0 && endTime == 0) {
                    quoteList.add(model);
                } else if (startTime == 0) {
                    if (model.getCreateDate() <= endTime) {
                        quoteList.add(model);
                    }
                } else if (endTime == 0) {
                    if (model.getCreateDate() >= startTime) {
                        quoteList.add(model);
                    }
                } else {
                    if (model.getCreateDate() <= endTime && model.getCreateDate() >= startTime) {
                        quoteList.add(model);
                    }
                }
            }
            // Only invoices, estimates and quotes are filtered by date; these lists are exported
            // in full.
            List<Business> allBusiness = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllBusiness();
            List<Client> allClient = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllClientNoStatus();
            List<Items> allItems = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllItemsNoStatus();
            List<Terms> allTerms = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllTermsNoStatus();
            List<Payment> allPayments = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllPaymentNoStatus();
            List<Tax> allTaxes = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllTaxNoStatus();
            List<Signature> allSignature = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllSignatureNoStatus();

            exporter.updateZipProgress(host, exporter.zipProgress + 5f);

            // A lone business with an empty name counts as no data, so a backup made up only of
            // that placeholder is refused. Returning here still runs the finally block, so the
            // no-data result is logged and posted.
            if (list.size() == 0 && estimateList.size() == 0 && quoteList.size() == 0 && allClient.size() == 0
                    && allItems.size() == 0 && allTerms.size() == 0 && allPayments.size() == 0
                    && allTaxes.size() == 0 && allSignature.size() == 0
                    && (allBusiness.size() == 0 || (allBusiness.size() == 1 && TextUtils.isEmpty(allBusiness.get(0).getName())))) {
                response.addFail("checkData empty").append("\n");
                response.setResultCode(4);
                response.setFailure("no_data", failureStage, null);
                return;
            }

            HashMap<String, String> fileHashMap = new HashMap<>();
            failureStage = "prepare_resources";
            // Fills fileHashMap with the file references found in these six lists; its keys drive
            // the copy stage below. Clients, items, terms and taxes are not scanned.
            LocalSyncHelper.sanitizeFilePaths(allBusiness, fileHashMap, response);
            LocalSyncHelper.sanitizeFilePaths(list, fileHashMap, response);
            LocalSyncHelper.sanitizeFilePaths(estimateList, fileHashMap, response);
            LocalSyncHelper.sanitizeFilePaths(allSignature, fileHashMap, response);
            LocalSyncHelper.sanitizeFilePaths(quoteList, fileHashMap, response);
            LocalSyncHelper.sanitizeFilePaths(allPayments, fileHashMap, response);
            exporter.updateZipProgress(host, exporter.zipProgress + 3f);

            failureStage = "prepare_cache";
            // The cache is emptied first so files from an earlier export cannot end up in this
            // archive.
            CoverFileUtils.clearDirectory(App.instance.getCacheDir());
            File exportDirectory = App.instance.getCacheDir();

            File exportFolder = new File(exportDirectory, "Export");
            if (!exportFolder.exists()) {
                exportFolder.mkdir();
            }
            exporter.updateZipProgress(host, exporter.zipProgress + 8f);

            failureStage = "write_json";
            // The || chain stops at the first writer that returns false, so the JSON files after
            // it are not written. The thrown IOException is then classified in the catch block
            // under the write_json stage.
            if (!exporter.saveJsonList(allBusiness, exportFolder, "business.json", response)
                    || !exporter.saveJsonList(list, exportFolder, "invoice.json", response)
                    || !exporter.saveJsonList(estimateList, exportFolder, "estimate.json", response)
                    || !exporter.saveJsonList(allClient, exportFolder, "client.json", response)
                    || !exporter.saveJsonList(allItems, exportFolder, "items.json", response)
                    || !exporter.saveJsonList(allTerms, exportFolder, "terms.json", response)
                    || !exporter.saveJsonList(allPayments, exportFolder, "payment.json", response)
                    || !exporter.saveJsonList(allTaxes, exportFolder, "tax.json", response)
                    || !exporter.saveJsonList(allSignature, exportFolder, "signature.json", response)
                    || !exporter.saveJsonList(quoteList, exportFolder, "quote.json", response)) {
                throw new IOException("Unable to create backup JSON data.");
            }
            exporter.updateZipProgress(host, exporter.zipProgress + 4f);

            File picFolder = new File(exportFolder, "file");
            if (!picFolder.exists()) {
                picFolder.mkdir();
            }
            failureStage = "copy_resources";
            if (fileHashMap.size() > 0) {
                // The copy budget progressLimit is split into one share per file plus one spare.
                // The loop therefore advances by all but one share; the finally block later jumps
                // to 100 anyway.
                float t = exporter.progressLimit / (fileHashMap.size() + 1);
                for (String pathKey : fileHashMap.keySet()) {
                    Uri pa = Uri.parse(pathKey);
                    // Each key is parsed as a Uri and resolved to a local path before it is copied
                    // into the file subfolder.
                    String p = CommonUtils.uriToFile(App.instance, pa).getPath();
                    boolean result = CommonUtils.copyFile(p, picFolder.getPath());
                    exporter.updateZipProgress(host, exporter.zipProgress + t);
                    // A failed copy is only recorded in the response; the backup goes on without
                    // that file.
                    if (!result) {
                        response.addFail("copyFile fail").append("\n");
                    }
                }
            } else {
                exporter.updateZipProgress(host, exporter.zipProgress + exporter.progressLimit);
            }

            failureStage = "write_downloads";
            // On Android 10 (Q) and later the zip goes to Downloads by directory name; older
            // versions write it into the export directory as a File.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                exporter.saveZipToDownloads(exportFolder, LocalSyncHelper.getExportDirName(), fileName, response, host);
            } else {
                exporter.saveZipFile(exportFolder, LocalSyncHelper.getExportDir(), fileName, response, host);
            }

            // Success is decided only by whether a writer set a file or a Uri on the response.
            if (response.getFile() != null || response.getUri() != null) {
                response.setResultCode(3);
            } else {
                response.setResultCode(5);
                // A category set earlier, for example by a zip writer, is kept; "other" is filled
                // in only when none was recorded.
                if ("none".equals(response.getFailureCategory())) {
                    response.setFailure("other", failureStage, null);
                }
            }
        } catch (Exception e) {
            response.addFail(e.getMessage());
            response.setResultCode(5);
            // failureStage holds the last stage reached, so the report shows which step threw.
            response.setFailure(LocalSyncHelper.classifyFailure(e), failureStage, e);
        } finally {
            // the task takes at least one second before reporting its result
            try {
                // When the task finished in under a second, it sleeps a further full second.
                if (System.currentTimeMillis() - taskStart < 1000) {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LocalSyncHelper.logExportResult("json", response, taskStart, this.startTime, this.endTime);
            // The bar is forced to 100 on every path, including no data and failure, before the
            // response is posted back.
            exporter.updateZipProgress(host, 100f);
            mainThreadHandler.post(new h_2(28, this, response, false));
        }
    }
}
