/*
 * Checks each way an invoice leaves the result page: PDF and PNG download, share, email and print.
 * It drives the real screens, then opens the produced bytes with PDFBox to count pages. The
 * @Before method saves a 34-item invoice, and the tests expect it to render as two pages. Output
 * reaches the test through streams registered on the shadow content resolver for MediaStore
 * downloads, through content URIs in the started send intent, or through the file recorded by the
 * host's print manager shadow. Further tests cover a repeated print write, touch dispatch on the
 * send row and the export-count paywall.
 */
package com.cyveria.invoice.activity;

import static com.cyveria.invoice.AppStart.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.billing.VipBillingActivity3;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.cyveria.invoice.util.InvoicePrintAdapter;
import host.ShadowPrintManager;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The pages are drawn for real, so that the PDFs hold what the app draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportJobTest {
    @Rule
    public final AppStart app = new AppStart();
    Invoice invoice;

    /**
     * With 34 items the invoice spills onto a second page, which every page-count assertion of 2
     * depends on.
     */
    @Before
    public void savedInvoiceOf34Items() {
        invoice = TemplateJobTest.invoiceWithItems(34);
        invoice.setName("INV00034");
        invoice.setClientEmail("ann@example.com");
        // The invoice is saved before any activity starts, because resultPage passes only its
        // createTime.
        new InvoiceRepositoryImpl().insertInvoice(invoice).blockingGet();
        // The FileProvider keeps the roots of the first data folder it saw; each test has its own.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Launches the result page through the rule. The invoiceId extra is the invoice's createTime.
     */
    InvoiceResultActivity3 resultPage() {
        return (InvoiceResultActivity3) app.launch(new Intent(RuntimeEnvironment.getApplication(), InvoiceResultActivity3.class)
                .putExtra("invoiceId", invoice.getCreateTime()));
    }

    /** The export screen that a result page button opens, with its send option clicked. */
    InvoiceExportActivity exportScreenSending(Activity from) {
        // Launches the export screen from the intent the result page queued. The send click then
        // carries out whichever action the caller picked on the result page.
        InvoiceExportActivity export = (InvoiceExportActivity) app.launch(shadowOf(from).getNextStartedActivity());
        export.findViewById(R.id.item_export_send).performClick();
        return export;
    }

    /**
     * Checks the four-byte %PDF header first, so a non-PDF fails as an array mismatch rather than
     * as a PDFBox parse error. It then returns the page count, and try-with-resources closes the
     * document.
     */
    static int pages(byte[] pdf) throws Exception {
        assertArrayEquals("%PDF".getBytes(), Arrays.copyOf(pdf, 4));
        try (PDDocument document = PDDocument.load(pdf)) {
            return document.getNumberOfPages();
        }
    }

    /**
     * Reads a URI fully through the app's content resolver. This also serves the FileProvider URIs
     * that the app puts into send intents.
     */
    static byte[] read(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void pdfDownloadWritesAPagePerRenderedPage() throws Exception {
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse("content://media/external/file/1"), pdf);
        InvoiceResultActivity3 page = resultPage();
        page.findViewById(R.id.download).performClick();
        // action2 in the download popup picks PDF. The wait is on bytes arriving, since the write
        // ends after the click returns.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action2).performClick();
        await(() -> pdf.size() > 0);

        // The first insert's ContentValues show where the file went and under what name: the
        // Download/Invoice_Maker/ relative path and a display name that starts with the invoice
        // number.
        assertEquals("Download/Invoice_Maker/", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("INV00034"));
        // The expected page count comes from rendering the same invoice again with the same
        // template and width. The PDF is therefore checked against the renderer, and the fixed 2
        // checks that the 34 items really span two pages.
        int rendered = InvoicePageRenderer.getInstance().buildPageViews(page, invoice, invoice.getBusinessTemplateId(),
                InvoicePageRenderer.getRecyclerWidth(page.templateList), 0, true, true).size();
        assertEquals(2, rendered);
        assertEquals(rendered, pages(pdf.toByteArray()));
        // The loading spinner must be hidden once the download is done.
        assertTrue(!page.findViewById(R.id.loading_progress).isShown());
    }

    @Test
    public void shareSendsThePdfThroughTheFileProvider() throws Exception {
        InvoiceResultActivity3 page = resultPage();
        // Share is started by calling the listener's onAction2 directly, with the invoice
        // InvoiceManager holds, rather than through a view click.
        new InvoiceResultActionListener(page, InvoiceManager.getInstance().getInvoice()).onAction2();
        InvoiceExportActivity export = exportScreenSending(page);
        await(() -> shadowOf(export).peekNextStartedActivity() != null);

        // The started intent wraps the real ACTION_SEND in EXTRA_INTENT. Its EXTRA_STREAM must be
        // a content URI, not a file path.
        Intent send = shadowOf(export).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", pdf.getScheme());
        assertEquals(2, pages(read(pdf)));
        // The preview draws each page at its page's width and height.
        await(() -> export.recyclerView.getLayoutManager().findViewByPosition(0) != null);
        // The sizes are compared as one WxH string, so a failure shows both dimensions at once.
        View drawn = (View) export.exportAdapter.views.get(0);
        Bitmap shown = ((BitmapDrawable) ((ImageView) export.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.export_invoice)).getDrawable()).getBitmap();
        assertEquals(drawn.getLayoutParams().width + "x" + drawn.getLayoutParams().height, shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void emailPutsTheClientAddressSubjectAndPdfIntoTheSendIntent() throws Exception {
        InvoiceResultActivity3 page = resultPage();
        // The send button leads to an email preview dialog. Choosing send-with-message makes the
        // export screen start the mail intent.
        page.findViewById(R.id.send).performClick();
        InvoiceExportActivity export = exportScreenSending(page);
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.email_preview_send_with_message).performClick();
        await(() -> shadowOf(export).peekNextStartedActivity() != null);

        Intent started = shadowOf(export).getNextStartedActivity();
        // The mail intent may be started bare or inside a chooser, so EXTRA_INTENT is unwrapped
        // only when present.
        Intent send = started.hasExtra(Intent.EXTRA_INTENT) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        // EXTRA_EMAIL must be a String array holding only the client address set in @Before.
        assertArrayEquals(new String[]{"ann@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("INV00034"));
        assertEquals(2, pages(read(send.getParcelableExtra(Intent.EXTRA_STREAM))));
    }

    @Test
    public void printWritesThePagesThroughThePrintAdapter() throws Exception {
        InvoiceResultActivity3 page = resultPage();
        page.findViewById(R.id.print).performClick();
        exportScreenSending(page);

        // lastJob and lastPageCount are static fields of the host print manager shadow, read right
        // after the export screen's send click. Both the reported count and the written file must
        // give two pages.
        File job = ShadowPrintManager.lastJob;
        assertEquals(2, ShadowPrintManager.lastPageCount);
        assertEquals(2, pages(Files.readAllBytes(job.toPath())));
    }

    /** A PNG download of a two-page invoice saves each page under its own name, so no page overwrites another. */
    @Test
    public void pngDownloadSavesEachPageUnderItsOwnName() throws Exception {
        // Two streams are registered at consecutive MediaStore URIs, one per page, so each PNG
        // lands in its own buffer. The wait needs both to be non-empty.
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        ByteArrayOutputStream second = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse("content://media/external/file/1"), first);
        resolver.registerOutputStream(Uri.parse("content://media/external/file/2"), second);
        InvoiceResultActivity3 page = resultPage();
        page.findViewById(R.id.download).performClick();
        // action1 in the download popup picks PNG.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action1).performClick();
        await(() -> first.size() > 0 && second.size() > 0);

        // Exactly two inserts means one MediaStore row per page. Each name is passed as the
        // assertion message, so a failure shows it.
        assertEquals(2, resolver.getInsertStatements().size());
        String name1 = resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String name2 = resolver.getInsertStatements().get(1).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        assertTrue(name1, name1.startsWith("INV00034") && name1.endsWith(".png"));
        assertTrue(name2, name2.startsWith("INV00034") && name2.endsWith(".png"));
        assertNotEquals(name1, name2);
    }

    /** The print spooler may ask for the pages again after one layout (preview, then print): the second write holds them all too. */
    @Test
    public void aSecondPrintWriteAfterOneLayoutWritesThePagesAgain() throws Exception {
        // The adapter is driven directly in the print framework's order: onStart, one onLayout,
        // two onWrite calls into separate files, then onFinish.
        InvoiceResultActivity3 page = resultPage();
        InvoicePrintAdapter adapter = new InvoicePrintAdapter(InvoiceExporter.getInstance(), page, invoice,
                invoice.getBusinessTemplateId(), 595, invoice.getName());
        // A4 at 300 dpi, with no margins and in colour, is the attribute set given to the single
        // layout.
        PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        adapter.onStart();
        // The layout callback is an empty anonymous subclass, so the layout's results are ignored.
        adapter.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() { }, null);
        // A one-slot array lets the anonymous write callback record a failure message, because an
        // inner class can capture only effectively final locals.
        String[] failed = new String[1];
        File[] written = new File[2];
        for (int i = 0; i < 2; i++) {
            written[i] = new File(page.getCacheDir(), "write" + i + ".pdf");
            // Each write gets its own cache file, created or truncated and opened write-only.
            // Try-with-resources closes the descriptor before the next write.
            try (ParcelFileDescriptor out = ParcelFileDescriptor.open(written[i],
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFailed(CharSequence error) {
                        failed[0] = String.valueOf(error);
                    }
                });
            }
        }
        adapter.onFinish();

        // No write may fail. The second file is the one checked: it must still hold both pages
        // after the first write already used them.
        assertNull(failed[0]);
        assertEquals(2, pages(Files.readAllBytes(written[1].toPath())));
    }

    /** A finger's tap at the view's centre, through the activity's window. */
    static void touch(Activity activity, View view) {
        // The view's window location plus half its size gives its centre in window coordinates.
        // That is the coordinate space in which the activity dispatches touch events.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // DOWN at time 0 and UP at 50 ms make a short tap. A view posts its click on UP, so idling
        // afterwards lets that click run.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.idle();
    }

    @Test
    public void aFingerOnTheSendRowsWordOpensTheExportScreenAndOneOnItsMarkTogglesIt() throws Exception {
        // A touch on the first child of the send row must open the export screen without changing
        // the mark. A touch on the mark itself flips its text, and the stored sendStatus must then
        // become 1.
        InvoiceResultActivity3 page = resultPage();
        TextView mark = page.findViewById(R.id.send_status_btn);
        touch(page, ((ViewGroup) page.findViewById(R.id.send)).getChildAt(0));
        AppStart.next(page, InvoiceExportActivity.class);
        assertEquals("Send", mark.getText().toString());

        touch(page, mark);
        assertEquals("Invoice again", mark.getText().toString());
        await(() -> new InvoiceRepositoryImpl().getInvoiceById(invoice.getCreateTime()).getSendStatus() == 1);
    }

    @Test
    public void theFourthCountedExportOfAFreeUserReachesThePaywall() {
        // An export count of 3 is written over the row saved in @Before, so the next PDF download
        // counts as the fourth. For a free user it must start the billing screen instead of
        // writing a file.
        invoice.setExportTimes(3);
        new InvoiceRepositoryImpl().insertOrReplaceInvoice(invoice).blockingGet();
        InvoiceResultActivity3 page = resultPage();
        page.findViewById(R.id.download).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action2).performClick();

        assertEquals(VipBillingActivity3.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
