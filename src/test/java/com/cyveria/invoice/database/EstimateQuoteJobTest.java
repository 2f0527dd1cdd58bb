/*
 * Covers estimates and quotes in three ways. The first test runs the DAO list queries for order,
 * currency and date-window filters. The second marks a stored quote accepted through the Quotes
 * screen's status dialog. The third re-saves an estimate that uses the old single-tax fields from
 * its editor. The two screen tests start the app through AppStart and reach the repository behind
 * the screens as DelegateHolder's target. Before reading the store, they submit an empty task to
 * InvoiceManager's executor and wait on it.
 */
package com.cyveria.invoice.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.invoice.dao.DelegateHolder;
import app.invoice.dao.EstimateEntity;
import app.invoice.dao.QuoteEntity;
import app.invoice.ui.ExpandedHolder;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.activity.QuoteActivity;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Tax;
import com.google.gson.Gson;
import dao.InvoiceDao;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EstimateQuoteJobTest {
    @Rule
    public final AppStart app = new AppStart();

    /**
     * Allowed-status filter shared by the list queries below.
     */
    static final int[] OPEN = {0, 1, 2};

    /**
     * Builds a document for business 1 whose createTime, the row key, is id. The same objects are
     * stored both as estimates and as quotes.
     */
    static Estimate doc(long id, String name, long date, String currency) {
        Estimate e = new Estimate();
        e.setCreateTime(id);
        e.setBusinessId(1);
        e.setName(name);
        e.setCreateDate(date);
        e.setBusinessCurrencyCode(currency);
        return e;
    }

    @Test
    public void estimatesAndQuotesAreListedNewestFirstThroughTheListFilters() {
        InvoiceRepositoryImpl repo = new InvoiceRepositoryImpl();
        List<Estimate> docs = Arrays.asList(doc(1, "EST1", 1000, "USD"), doc(2, "EST2", 3000, "EUR"), doc(3, "EST3", 2000, "USD"));
        repo.insertOrReplaceEstimate(docs);
        // The same three documents also go into the quote table.
        repo.insertOrReplaceQuote(docs);
        InvoiceDao dao = InvoiceDatabase.getInstance().invoiceDao();

        // Dates 1000, 3000 and 2000 come back as EST2, EST3, EST1, so the newest createDate comes
        // first.
        List<EstimateEntity> all = dao.queryEstimates(1, OPEN, 0, 0, false, "", false, "", 0, Long.MAX_VALUE);
        assertEquals(Arrays.asList("EST2", "EST3", "EST1"), Arrays.asList(all.get(0).getName(), all.get(1).getName(), all.get(2).getName()));
        // This overload adds a currency filter. EST1 and EST3 are the USD documents, and EST3
        // (date 2000) leads EST1 (date 1000).
        List<EstimateEntity> usd = dao.queryEstimates(1, OPEN, 0, 0, false, "", false, "", true, "USD", 0, Long.MAX_VALUE);
        assertEquals(2, usd.size());
        assertEquals("EST3", usd.get(0).getName());
        // Only EST3, dated 2000, falls inside the 1500 to 2500 window.
        assertEquals(1, dao.queryEstimates(1, OPEN, 0, 0, false, "", false, "", 1500, 2500).size());

        List<QuoteEntity> quotes = dao.queryQuotes(1, OPEN, 0, 0, false, "", false, "", 0, Long.MAX_VALUE);
        assertEquals("EST2", quotes.get(0).getName());
        // A null in the slot where the DAO calls pass an empty string still lists all three
        // quotes.
        assertEquals(3, repo.getQuoteByCondition(1, OPEN, 0, 0, false, "", false, null, 0, Long.MAX_VALUE).size());
        // Business 7 owns no documents.
        assertEquals(0, dao.queryQuotes(7, OPEN, 0, 0, false, "", false, "", 0, Long.MAX_VALUE).size());
    }

    /** A pending quote marked accepted on the Quotes list is stored as an accepted quote, not as an estimate. */
    @Test
    public void aQuoteMarkedAcceptedOnTheQuotesListIsStoredAsAQuote() throws Exception {
        // Index 1 of what start() returns is the main screen.
        MainActivity main = (MainActivity) app.start().get(1);
        InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        long business = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
        Estimate quote = doc(100, "QUO00001", System.currentTimeMillis(), "USD");
        quote.setBusinessId(business);
        quote.setStatus(1);
        // The quote goes into the quote table only, which is why the last assertion finds no
        // estimates.
        repo.insertQuote(quote).blockingGet();

        // group_5 is the Settings tab. Its quote row starts the Quotes screen, which the next line
        // launches.
        main.findViewById(R.id.group_5).performClick();
        main.settingFragment.getView().findViewById(R.id.quote_layout).performClick();
        QuoteActivity quotes = (QuoteActivity) app.launch(AppStart.next(main, QuoteActivity.class));
        // Waits until the asynchronous load has filled the adapter with the header and the quote.
        AppStart.await(() -> quotes.quoteAdapter.getItemCount() == 2);
        RecyclerView list = quotes.findViewById(R.id.invoice_recyclerview);
        // Without this measure and layout pass the list binds no rows, and
        // findViewHolderForAdapterPosition would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Row 0 is the month header, row 1 the quote; its status tag opens the status dialog.
        ((ExpandedHolder) list.findViewHolderForAdapterPosition(1)).divider.performClick();
        AppStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RecyclerView) dialog.findViewById(R.id.dialog_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Lets the save queued on the executor finish before the store is read.
        InvoiceManager.getInstance().executor.submit(() -> { }).get();

        Estimate stored = repo.getQuoteById(100);
        assertEquals(2, stored.getStatus());
        assertTrue(stored.getAcceptedTime() > 0);
        assertEquals(0, repo.getAllEstimate(business).size());
    }

    /** An estimate stored with the old single-tax fields keeps its tax when saved again from its editor. */
    @Test
    public void anOldSingleTaxStaysWhenTheEstimateIsSavedAgain() throws Exception {
        InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        // Only taxName and taxValue are set here. The assertion checks that the save turns them
        // into the JSON taxInfo list.
        Estimate old = doc(100, "EST00001", System.currentTimeMillis(), "USD");
        old.setBusinessId(InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime());
        old.setStatus(1);
        old.setTaxName("VAT");
        old.setTaxValue("10");
        repo.insertEstimate(old).blockingGet();
        // The editor edits the document held by InvoiceManager, so the document must be set before
        // the launch. false matches the isQuote extra.
        InvoiceManager.getInstance().setEstimateOrQuote(repo.getEstimateById(100), false);

        EstimateInputActivity input = (EstimateInputActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), EstimateInputActivity.class).putExtra("isQuote", false));
        input.findViewById(R.id.input_invoice_save).performClick();
        InvoiceManager.getInstance().executor.submit(() -> { }).get();
        AppStart.idle();

        // taxInfo is a JSON array of Tax. Its first entry must carry the old name and percent.
        Tax[] taxes = new Gson().fromJson(repo.getEstimateById(100).getTaxInfo(), Tax[].class);
        assertEquals("10", taxes[0].getPercent());
        assertEquals("VAT", taxes[0].getName());
    }
}
