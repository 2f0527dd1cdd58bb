/*
 * Checks, under Robolectric with the app started by the AppStart rule, how report rows become
 * views and PDF rows. The first test binds a one-row adapter list in a bare FrameLayout. The
 * second checks the pages that ReportPdfExporter builds from three detail rows. The third stores
 * an invoice, lets ReportLineActivity load a date range around a clock change, and reads the PDF
 * rows it built. That test moves the default time zone for its length and puts it back in finally,
 * so later tests run in the zone they started with.
 */
package com.cyveria.invoice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.invoice.dao.DelegateHolder;
import app.invoice.ui.MultiTypeAdapter;
import com.cyveria.invoice.App;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.ReportLineActivity;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.ReportItemListBean;
import com.cyveria.invoice.model.ReportPdfData;
import com.cyveria.invoice.model.ReportPdfItemData;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Report rows: the top clients/items list and the rows of the exported details pages. */
@RunWith(RobolectricTestRunner.class)
public class ReportRowsTest {
    /**
     * JUnit applies this rule around each test method, so the primary business and App.instance
     * are in place before a test body runs.
     */
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void aTopClientRowShowsItsTitle() {
        ReportItemListBean row = new ReportItemListBean();
        row.setTitle("Ann Lee");
        row.setNumber(2);
        row.setAmount(50);
        // The percent is a fraction: 0.25 times 100 is expected to read as 25%.
        row.setPercent(0.25);
        MultiTypeAdapter adapter = new MultiTypeAdapter(4);
        // The single row is wrapped in a new mutable ArrayList before being handed over.
        adapter.setData(new ArrayList<>(Arrays.asList(row)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The holder is created for the view type the adapter reports at position 0, so it matches
        // the row bound next.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Ann Lee", ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals("25%", ((TextView) holder.itemView.findViewById(R.id.percent)).getText().toString());
    }

    @Test
    public void detailRowsGoOntoThePageWithTheirTexts() {
        // Three rows with only their first text set are expected to fit on one 720 by 1018 page,
        // in order, inside that page's content group.
        ReportPdfData data = new ReportPdfData();
        data.pageTitle = "Sales";
        for (int i = 0; i < 3; i++) {
            ReportPdfItemData item = new ReportPdfItemData();
            item.pageItem1 = "row" + i;
            data.itemList.add(item);
        }
        ArrayList<View> pages = ReportPdfExporter.buildPageViews(RuntimeEnvironment.getApplication(), data, 720, 1018);
        assertEquals(1, pages.size());
        ViewGroup content = pages.get(0).findViewById(R.id.report_chart_content);
        assertEquals(3, content.getChildCount());
        // Child 2 is the third row, so its first text should be row2; findViewById checks the view
        // itself first, so the row root must carry report_chart_item.
        View row = content.getChildAt(2);
        assertSame(row, row.findViewById(R.id.report_chart_item));
        assertEquals("row2", ((TextView) row.findViewById(R.id.report_chart_item_1)).getText().toString());
    }

    /** A trend report over a daylight-saving change has a PDF row for a later day, its sales before its paid amount. */
    @Test
    public void trendPdfRowAfterAClockChangeShowsSalesThenPaid() throws InterruptedException {
        // Saved so that finally can restore the zone the test started with.
        TimeZone zone = TimeZone.getDefault();
        // The GregorianCalendar values below take their day starts in this zone, so they fall on
        // local midnights on both sides of the clock change.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            long business = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
            String currency = InvoiceManager.getInstance().getPrimaryBusiness().getCurrencyCode();
            // Clocks go forward on 8 March 2026; the invoice is dated at the day start of 12 March.
            long day = new GregorianCalendar(2026, 2, 12).getTimeInMillis();
            Invoice invoice = new Invoice();
            invoice.setCreateTime(100);
            invoice.setBusinessId(business);
            invoice.setName("INV00001");
            invoice.setStatus(3);
            invoice.setCreateDate(day);
            invoice.setBusinessCurrencyCode(currency);
            // A total of 100 and a part paid of 40 should come out as the row's third and fourth
            // items, sales before paid.
            invoice.setTotal("100");
            invoice.setPartlyTotal("40");
            ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertInvoice(invoice).blockingGet();

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportLineActivity.class);
            intent.putExtra("currency", currency);
            intent.putExtra("select", 8);
            // The range runs from 1 March to the last millisecond before 15 March, local time, so
            // it holds both the 12 March invoice and the 8 March clock change.
            intent.putExtra("history_time", new long[] {new GregorianCalendar(2026, 2, 1).getTimeInMillis(),
                    new GregorianCalendar(2026, 2, 15).getTimeInMillis() - 1});
            // Created only: its list, laid out before the load ends, has no rows yet and throws.
            ActivityController<ReportLineActivity> screen = Robolectric.buildActivity(ReportLineActivity.class, intent).create();
            ReportLineActivity report = screen.get();
            // Waits until the load has put at least one PDF row in place and the app's cached pool
            // reports nothing running, so the list is final before it is read.
            AppStart.await(() -> !report.pdfData.itemList.isEmpty() && AppStart.runsNothing(App.instance.cachedPool));
            // The activity is destroyed before the checks; the data it loaded stays readable
            // through the report reference.
            screen.destroy();

            // Exactly one row is expected: the range has one invoice, and the clock change must
            // not split its day or add a second row for it.
            assertEquals(1, report.pdfData.itemList.size());
            ReportPdfItemData row = report.pdfData.itemList.get(0);
            // The date text is built from the same local day start that the invoice was dated
            // with.
            assertEquals(InvoiceManager.getInstance().formatDate(day), row.pageItem1);
            // Each amount is expected to be rounded and formatted with the activity's own currency
            // data and the same arguments the activity uses.
            assertEquals(CommonUtils.formatCurrency(CommonUtils.roundAmount(100), report.currencyData, 1), row.pageItem3);
            assertEquals(CommonUtils.formatCurrency(CommonUtils.roundAmount(40), report.currencyData, 1), row.pageItem4);
        } finally {
            // Restored even when an assertion fails, so no later test inherits New York time.
            TimeZone.setDefault(zone);
        }
    }
}
