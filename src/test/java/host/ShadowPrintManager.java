package host;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import java.io.File;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: the system print spooler, which Robolectric doesn't have. A print job runs the app's
 * PrintDocumentAdapter through layout and write, for all pages on A4, into cache/print/<job>.pdf;
 * the last job's file and page count stay readable. Registered in robolectric.properties.
 */
@Implements(PrintManager.class)
public class ShadowPrintManager {
    public static File lastJob;
    public static int lastPageCount;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter adapter, PrintAttributes attributes) throws IOException {
        // As the spooler does, what the app leaves open is filled in from the printer: A4, 300 dpi, no margins.
        PrintAttributes given = attributes != null ? attributes : new PrintAttributes.Builder().build();
        PrintAttributes printer = new PrintAttributes.Builder()
                .setMediaSize(given.getMediaSize() != null ? given.getMediaSize() : PrintAttributes.MediaSize.ISO_A4)
                .setResolution(given.getResolution() != null ? given.getResolution() : new PrintAttributes.Resolution("pdf", "pdf", 300, 300))
                .setMinMargins(given.getMinMargins() != null ? given.getMinMargins() : PrintAttributes.Margins.NO_MARGINS)
                .setColorMode(given.getColorMode() != 0 ? given.getColorMode() : PrintAttributes.COLOR_MODE_COLOR).build();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "print/" + printJobName + ".pdf");
        file.getParentFile().mkdirs();
        PrintDocumentInfo[] laidOut = new PrintDocumentInfo[1];
        adapter.onStart();
        adapter.onLayout(null, printer, new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        laidOut[0] = info;
                    }
                }, null);
        if (laidOut[0] != null) {
            try (ParcelFileDescriptor out = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        lastJob = file;
                        lastPageCount = laidOut[0].getPageCount();
                    }
                });
            }
        }
        adapter.onFinish();
        return null;
    }
}
