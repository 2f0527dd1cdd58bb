/*
 * Robolectric tests on a 360 by 720 dp screen. Each test starts through the AppStart rule and
 * opens EstimateResultActivity with an estimate passed only as JSON. It then waits for the result
 * adapter to fill before checking how the first page is drawn. The Send, Preview and PDF-download
 * paths must show the same heading and store no invoice.
 */
package com.cyveria.invoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.invoice.ui.SelectionListAdapter;
import com.cyveria.invoice.App;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.google.gson.Gson;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.io.ByteArrayOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class EstimateResultJobTest {
    /**
     * Every activity is launched through this rule, so its after() can destroy them all and reset
     * the app's singletons before the next test.
     */
    @Rule
    public final AppStart app = new AppStart();

    /** An estimate opened from the Estimates tab shows its first page on the result screen, as the pages arrive after the list's first layout. */
    @Test
    public void anEstimatesResultShowsItsFirstPage() throws Exception {
        EstimateResultActivity result = estimateResult();
        AppStart.idle();
        View page = ((RecyclerView) result.findViewById(R.id.invoice_recyclerview)).getChildAt(0);
        assertEquals(View.VISIBLE, page.getVisibility());
        // A height above 36dp rules out a collapsed, empty row.
        assertTrue(page.getHeight() > result.getResources().getDimensionPixelOffset(R.dimen.size_36dp));
        assertTrue(((ImageView) page.findViewById(R.id.export_invoice)).getDrawable() != null);
        // isShown is also false when any parent of the bar is hidden, so this holds either way the
        // bar is dismissed.
        assertTrue(!result.findViewById(R.id.result_loading_bar).isShown());
    }

    EstimateResultActivity estimateResult() throws Exception {
        Estimate estimate = new Estimate();
        // The estimate is never stored; it reaches the screen only through the code_bean_json
        // extra.
        estimate.setCreateTime(1);
        estimate.setBusinessId(InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime());
        estimate.setName("EST00001");
        EstimateResultActivity result = (EstimateResultActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), EstimateResultActivity.class)
                .putExtra("from", "home").putExtra("code_bean_json", new Gson().toJson(estimate)));
        // Advances the main looper in 50 ms steps until the adapter holds at least two items,
        // failing after AppStart's two-minute limit.
        AppStart.await(() -> result.adapter.getItemCount() > 1);
        return result;
    }

    static String heading(Object page) {
        // Joins the page's head and title texts with " / ", so two pages match only if both texts
        // agree.
        return ((TextView) ((View) page).findViewById(R.id.invoice_head)).getText() + " / " + ((TextView) ((View) page).findViewById(R.id.invoice_title)).getText();
    }

    /** Send and Preview head the estimate's page as its result page does; a PDF downloaded from Send adds no invoice. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEstimatesSendAndPreviewHeadItsPageAsItsResultPage() throws Exception {
        EstimateResultActivity result = estimateResult();
        String heading = heading(result.adapter.data.get(0));
        // The result page must carry an estimate heading, not an invoice one.
        assertTrue(heading.startsWith("ESTIMATE"));
        result.findViewById(R.id.result_send).performClick();
        InvoiceExportActivity export = (InvoiceExportActivity) app.launch(AppStart.next(result, InvoiceExportActivity.class));
        AppStart.await(() -> !export.exportAdapter.views.isEmpty());
        assertEquals(heading, heading(export.exportAdapter.views.get(0)));
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // Bytes the download writes to this MediaStore URI are collected in pdf, so the test can
        // see that the file was written.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(Uri.parse("content://media/external/file/1"), pdf);
        export.findViewById(R.id.item_export_download).performClick();
        // Also waiting for the cached pool to go idle means the count below is read after the
        // export's background work has ended.
        AppStart.await(() -> pdf.size() > 0 && AppStart.runsNothing(App.instance.cachedPool));
        // Downloading an estimate's PDF must not store it as an invoice.
        assertEquals(0, new InvoiceRepositoryImpl().getInvoiceCount());

        result.findViewById(R.id.result_preview).performClick();
        PreviewAllActivity all = (PreviewAllActivity) app.launch(AppStart.next(result, PreviewAllActivity.class));
        // Preview's pages come from the view pager's adapter, whose data items are the page views
        // compared by heading.
        SelectionListAdapter pages = (SelectionListAdapter) ((RecyclerView) all.findViewById(R.id.preview_viewpager)).getAdapter();
        AppStart.await(() -> !pages.data.isEmpty());
        assertEquals(heading, heading(pages.data.get(0)));
    }
}
