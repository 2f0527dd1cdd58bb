/*
 * Exports and imports the app's records on the device. The date pickers set fromDate and toDate.
 * The export popup and the import button both go through a permission check to runType. runType
 * either opens a zip picker or shows a progress dialog and queues one export task on the shared
 * cached pool. The chosen zip comes back in onActivityResult, which runs importZip on the same
 * pool: the zip is copied into the cache, unpacked, read into typed lists and merged. Export tasks
 * and imports report through the kind 0 ExportImportCallback, while date picks use separate
 * callbacks of kinds 1 and 2.
 */
package com.cyveria.invoice.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ZipFolders;
import com.cyveria.invoice.App;
import com.cyveria.invoice.backup.local.ImageExportTask;
import com.cyveria.invoice.backup.local.LocalBackupTask;
import com.cyveria.invoice.backup.local.LocalSyncHelper;
import com.cyveria.invoice.backup.local.PdfExportTask;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.fragment.DatePickerFragment;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.SaveResponse;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.CoverFileUtils;
import com.cyveria.invoice.view.ExportImportPopMoreView;
import com.cyveria.invoice.view.ToolbarView;

import callback.AccountCallback;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Local export and import: exports the records of the chosen date range (0 on a side leaves it
 * open) as a JSON backup zip, PDFs or pictures into Downloads, and imports a backup zip the user
 * picks.
 */
public class ExportImportActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to pick out the zip chooser's result.
     */
    public static final int REQUEST_IMPORT = 171;

    /**
     * Replaced by each showProgress call, so it always refers to the latest dialog.
     */
    public Dialog progressDialog;
    /**
     * Milliseconds; 0 leaves that side of the range open and makes its picker start at the current
     * time.
     */
    public long fromDate;
    public long toDate;
    public TextView fromDateText;
    public TextView toDateText;
    public View fromDateClear;
    public View toDateClear;
    /**
     * This same instance is passed to every export task and to importZip.
     */
    public final ExportImportCallback callback = new ExportImportCallback(this, 0);

    /** Lets the user choose the backup zip again, as the failed-import dialog offers. */
    public static void confirmFileName(ExportImportActivity activity) {
        activity.checkStoragePermission(1);
    }

    @Override
    public int getResID() {
        return R.layout.activity_export_import;
    }

    @Override
    public void initView(View view) {
        ToolbarView toolbar = view.findViewById(R.id.toolbar);
        toolbar.setToolbarTitle(R.string.ex_im_title);
        toolbar.setOnToolbarClickListener(new ExportImportToolbarListener(this));
        fromDateText = view.findViewById(R.id.ex_im_from_date);
        toDateText = view.findViewById(R.id.ex_im_to_date);
        fromDateClear = view.findViewById(R.id.ex_im_from_clear);
        toDateClear = view.findViewById(R.id.ex_im_to_clear);
        fromDateText.setOnClickListener(v -> pickDate(true));
        toDateText.setOnClickListener(v -> pickDate(false));
        fromDateClear.setOnClickListener(v -> clearDate(true));
        toDateClear.setOnClickListener(v -> clearDate(false));
        view.findViewById(R.id.ex_im_export).setOnClickListener(v -> {
            ExportImportPopMoreView popup = new ExportImportPopMoreView(this);
            popup.setOnActionClickListener(new ExportImportActionListener(this));
            popup.show(v);
        });
        view.findViewById(R.id.ex_im_import).setOnClickListener(v -> checkStoragePermission(1));
    }

    public final void pickDate(boolean from) {
        long when = from ? fromDate : toDate;
        // The second argument is fromDate only for the "to" picker; it is 0 for the "from" picker
        // and whenever the start is open.
        DatePickerFragment fragment = DatePickerFragment.newInstance(when == 0 ? System.currentTimeMillis() : when, from ? 0L : fromDate);
        // Kinds 1 and 2 tell the callback which side of the range was picked.
        fragment.setOnDateSetCallback(new ExportImportCallback(this, from ? 1 : 2));
        fragment.show(getSupportFragmentManager(), from ? "from" : "to");
    }

    /** Opens that side of the range again. */
    public final void clearDate(boolean from) {
        if (from) {
            fromDate = 0;
            fromDateText.setText(R.string.ex_im_from_hint);
        } else {
            toDate = 0;
            toDateText.setText(R.string.ex_im_to_hint);
        }
    }

    /** Type 0 exports the JSON zip, 1 imports one, 2 exports PDFs, 3 pictures. */
    public final void checkStoragePermission(int type) {
        // A ready or newly granted permission runs the action. A refusal opens this app's system
        // details page instead, and the action does not run.
        checkCameraPermission(new AccountCallback() {
            @Override
            public void onPermissionReady() {
                runType(type);
            }

            @Override
            public void onPermissionGranted() {
                runType(type);
            }

            @Override
            public void onPermissionNotGranted() {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
    }

    public final void runType(int type) {
        // Import only opens the system file chooser; it shows no dialog and starts no task until a
        // file comes back.
        if (type == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("application/zip");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_IMPORT);
            return;
        }
        // Locale.US keeps the digits in the names the same on every device locale, and seconds in
        // the stamp keep back-to-back exports apart.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        LocalSyncHelper exporter = LocalSyncHelper.getInstance();
        // The dialog cannot be cancelled, so it stays up until it is dismissed elsewhere.
        showProgress();
        if (type == 0) {
            App.instance.cachedPool.execute(new LocalBackupTask(exporter, "Backup_" + stamp + ".zip", fromDate, toDate, callback));
        } else if (type == 2) {
            App.instance.cachedPool.execute(new PdfExportTask(exporter, "PDF_" + stamp + ".zip", fromDate, toDate, callback, this));
        } else {
            App.instance.cachedPool.execute(new ImageExportTask(exporter, "Image_" + stamp + ".zip", fromDate, toDate, callback, this));
        }
    }

    public final void showProgress() {
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.dialog_progress_percent);
        progressDialog.setCancelable(false);
        ((TextView) progressDialog.findViewById(R.id.progressPercent)).setText("0%");
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a result without a Uri does nothing.
        if (requestCode == REQUEST_IMPORT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            showProgress();
            // Copying and unpacking do file I/O, so they run on the pool and not on the UI thread.
            App.instance.cachedPool.execute(() -> importZip(uri));
        }
    }

    /** Runs off the UI thread: unpacks the picked zip, merges its records and reports on the UI thread. */
    public final void importZip(Uri uri) {
        SaveResponse response = new SaveResponse();
        try {
            File dir = new File(getCacheDir(), "Import");
            // Clears what an earlier import left behind before the folder is reused.
            CoverFileUtils.deleteRecursively(dir);
            dir.mkdirs();
            File zip = new File(getCacheDir(), "import.zip");
            // The picked content Uri is copied into a local file first, because unzip takes a
            // File.
            CoverFileUtils.copyUriToFile(uri, zip);
            ZipFolders.unzip(zip, dir);
            ArrayList<Business> businesses = new ArrayList<>();
            ArrayList<Invoice> invoices = new ArrayList<>();
            ArrayList<Estimate> estimates = new ArrayList<>();
            ArrayList<Estimate> quotes = new ArrayList<>();
            ArrayList<Client> clients = new ArrayList<>();
            ArrayList<Items> items = new ArrayList<>();
            ArrayList<Terms> terms = new ArrayList<>();
            ArrayList<Payment> payments = new ArrayList<>();
            ArrayList<Tax> taxes = new ArrayList<>();
            ArrayList<Signature> signatures = new ArrayList<>();
            LocalSyncHelper.readJsonFiles(dir, callback, businesses, invoices, estimates, quotes, clients, items, terms, payments, taxes, signatures);
            // When all ten lists are empty, for example when the zip holds no backup JSON, the
            // import fails with "no backup data" and nothing is merged.
            if (businesses.size() + invoices.size() + estimates.size() + quotes.size() + clients.size() + items.size()
                    + terms.size() + payments.size() + taxes.size() + signatures.size() == 0) {
                response.addFail("no backup data");
            } else {
                LocalSyncHelper.mergeImportedData(dir, callback, businesses, invoices, estimates, quotes, clients, items, terms, payments, taxes, signatures);
            }
            // These deletes are skipped after an exception; the next import deletes the folder at
            // its start.
            CoverFileUtils.deleteRecursively(dir);
            zip.delete();
        } catch (Exception e) {
            // The failure text is the exception's toString; classifyFailure decides what kind of
            // failure is recorded.
            response.addFail(String.valueOf(e));
            response.setFailure(LocalSyncHelper.classifyFailure(e), "import", e);
        }
        // Posted to the main thread so that the callback can update the UI.
        App.instance.mainHandler.post(() -> callback.onImportResponse(response));
    }
}
