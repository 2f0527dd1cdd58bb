/*
 * Runs the export and import screen end to end under Robolectric. Each test saves rows through the
 * repository, clicks the screen's export or import button, and answers the format popup or the
 * file picker. It then waits for the activity's progress dialog to close before checking the
 * database, the toast or the zip bytes. Content URIs are backed by in-memory streams registered on
 * the shadow content resolver. That lets an exported zip be captured as a byte array and handed
 * back as the source of an import.
 */
package com.cyveria.invoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.database.InvoiceDatabase;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.view.CustomDialog;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportImportJobTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void jsonBackupExportedFromTheScreenImportsTheDataBack() throws Exception {
        // A client and an invoice, both of business id 1, are saved first. Each blockingGet makes
        // its insert finish before the screen is built, so the export can see both rows.
        InvoiceRepositoryImpl repo = new InvoiceRepositoryImpl();
        Client client = new Client();
        client.setCreateTime(10);
        client.setBusinessId(1);
        client.setName("Ann");
        repo.insertClient(client).blockingGet();
        Invoice invoice = new Invoice();
        // The invoice's createTime, 100, is the key that getInvoiceById(100) looks up after the
        // round trip.
        invoice.setCreateTime(100);
        invoice.setBusinessId(1);
        invoice.setName("INV00001");
        invoice.setStatus(1);
        invoice.setClientName("Ann");
        repo.insertInvoice(invoice).blockingGet();

        // The test relies on the export's first MediaStore insert landing on this URI, so the zip
        // is written into the byte array. The same URI is reused later as input.
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        Uri download = Uri.parse("content://media/external/file/1");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        resolver.registerOutputStream(download, zip);
        ExportImportActivity activity = Robolectric.buildActivity(ExportImportActivity.class).setup().get();
        // Export opens a popup of formats. action3 is the entry whose result is the Backup_ zip
        // checked below.
        activity.findViewById(R.id.ex_im_export).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.action3).performClick();
        // The export finishes only when the progress dialog is gone. Waiting on it rather than on
        // the stream keeps the assertions from reading a half-written zip.
        AppStart.await(() -> !activity.progressDialog.isShowing());
        // The finishing dialog is found with the activity's class name as its fragment tag. Its
        // location text gives the public Download path.
        CustomDialog done = (CustomDialog) activity.getSupportFragmentManager().findFragmentByTag(ExportImportActivity.class.getName());
        assertTrue(((TextView) done.contentView.findViewById(R.id.export_location)).getText().toString()
                .startsWith("Download/Invoice_Maker/Export/Backup_"));

        // All tables are wiped, so any row found afterwards can only have come from the import.
        // The zero count proves the wipe took effect.
        InvoiceDatabase.getInstance().clearAllTables();
        assertEquals(0, repo.getAllInvoiceNoStatus().size());
        resolver.registerInputStream(download, new ByteArrayInputStream(zip.toByteArray()));
        activity.findViewById(R.id.ex_im_import).performClick();
        // Import starts a picker activity. The test answers that started intent with RESULT_OK and
        // the backup URI, as a picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(download));
        AppStart.await(() -> !activity.progressDialog.isShowing());

        assertEquals(activity.getString(R.string.ex_im_import_success), ShadowToast.getTextOfLatestToast());
        assertEquals("INV00001", repo.getInvoiceById(100).getName());
        assertEquals("Ann", repo.getAllClientNoStatus().get(0).getName());
    }

    /** An estimate that a backup holds with madeInvoice as 1, as older backups write it, imports as made into an invoice. */
    @Test
    public void anOldBackupsMadeInvoiceOfOneImportsAsMade() throws Exception {
        // The zip is built by hand with one estimate.json entry whose madeInvoice is the number 1,
        // not a boolean. Closing the ZipOutputStream in the try block writes the zip's central
        // directory before the bytes are read.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("estimate.json"));
            out.write("[{\"createTime\":200,\"businessId\":1,\"name\":\"EST00001\",\"madeInvoice\":1}]".getBytes(StandardCharsets.UTF_8));
        }
        // A second URI is registered as the picked file, holding only the hand-built bytes.
        Uri backup = Uri.parse("content://media/external/file/2");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(backup, new ByteArrayInputStream(zip.toByteArray()));
        ExportImportActivity activity = Robolectric.buildActivity(ExportImportActivity.class).setup().get();
        activity.findViewById(R.id.ex_im_import).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(backup));
        AppStart.await(() -> !activity.progressDialog.isShowing());

        assertEquals(activity.getString(R.string.ex_im_import_success), ShadowToast.getTextOfLatestToast());
        // getMadeInvoice is read as a boolean, so the import must turn the numeric 1 into true.
        assertTrue(new InvoiceRepositoryImpl().getEstimateById(200).getMadeInvoice());
    }

    /** Two invoices of one number, exported as PDFs from the screen, give two PDFs in the zip. */
    @Test
    public void twoInvoicesOfOneNumberExportAsTwoPdfs() throws Exception {
        InvoiceRepositoryImpl repo = new InvoiceRepositoryImpl();
        // Both invoices take the name INV00001 but differ in createTime, 100 and 101. Two zip
        // entries of one name would make ZipOutputStream throw a duplicate-entry error.
        for (int createTime : new int[]{100, 101}) {
            Invoice invoice = new Invoice();
            invoice.setCreateTime(createTime);
            invoice.setBusinessId(1);
            invoice.setName("INV00001");
            invoice.setStatus(1);
            repo.insertInvoice(invoice).blockingGet();
        }

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(Uri.parse("content://media/external/file/1"), zip);
        ExportImportActivity activity = Robolectric.buildActivity(ExportImportActivity.class).setup().get();
        activity.findViewById(R.id.ex_im_export).performClick();
        // action2 in the export popup is the PDF choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.action2).performClick();
        AppStart.await(() -> !activity.progressDialog.isShowing());

        // Only entries ending in .pdf are counted, so other entries in the zip do not change the
        // total. A count of 2 means neither PDF replaced or dropped the other.
        int pdfs = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                pdfs += entry.getName().endsWith(".pdf") ? 1 : 0;
            }
        }
        assertEquals(2, pdfs);
    }
}
