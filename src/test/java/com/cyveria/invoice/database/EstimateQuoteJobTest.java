package com.cyveria.invoice.database;

import static org.junit.Assert.assertEquals;

import app.invoice.dao.EstimateEntity;
import app.invoice.dao.QuoteEntity;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import dao.InvoiceDao;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EstimateQuoteJobTest {
    @Rule
    public final AppStart app = new AppStart();

    /**
     * Status values passed as the list filter.
     */
    static final int[] OPEN = {0, 1, 2};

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
        // Create dates 1000, 3000 and 2000 make newest first EST2, EST3, EST1.
        List<Estimate> docs = Arrays.asList(doc(1, "EST1", 1000, "USD"), doc(2, "EST2", 3000, "EUR"), doc(3, "EST3", 2000, "USD"));
        repo.insertOrReplaceEstimate(docs);
        // The same list goes into the quote table, so both tables hold the same three names.
        repo.insertOrReplaceQuote(docs);
        InvoiceDao dao = InvoiceDatabase.getInstance().invoiceDao();

        List<EstimateEntity> all = dao.queryEstimates(1, OPEN, 0, 0, false, "", false, "", 0, Long.MAX_VALUE);
        assertEquals(Arrays.asList("EST2", "EST3", "EST1"), Arrays.asList(all.get(0).getName(), all.get(1).getName(), all.get(2).getName()));
        // This overload adds a currency flag and code: only EST1 and EST3 are USD, and EST3 (2000)
        // is the newer.
        List<EstimateEntity> usd = dao.queryEstimates(1, OPEN, 0, 0, false, "", false, "", true, "USD", 0, Long.MAX_VALUE);
        assertEquals(2, usd.size());
        assertEquals("EST3", usd.get(0).getName());
        // The date range 1500 to 2500 holds only EST3, dated 2000.
        assertEquals(1, dao.queryEstimates(1, OPEN, 0, 0, false, "", false, "", 1500, 2500).size());

        List<QuoteEntity> quotes = dao.queryQuotes(1, OPEN, 0, 0, false, "", false, "", 0, Long.MAX_VALUE);
        assertEquals("EST2", quotes.get(0).getName());
        // The repository takes null where the DAO got an empty key and still lists all three.
        assertEquals(3, repo.getQuoteByCondition(1, OPEN, 0, 0, false, "", false, null, 0, Long.MAX_VALUE).size());
        // Another business id sees none of them.
        assertEquals(0, dao.queryQuotes(7, OPEN, 0, 0, false, "", false, "", 0, Long.MAX_VALUE).size());
    }
}
