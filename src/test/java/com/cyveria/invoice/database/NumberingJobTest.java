package com.cyveria.invoice.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberingJobTest {
    @Rule
    public final AppStart app = new AppStart();

    static Invoice invoice(long id, String suffix, int status) {
        Invoice i = new Invoice();
        i.setCreateTime(id);
        i.setBusinessId(1);
        i.setNamePrefix("INV");
        i.setNameSuffix(suffix);
        i.setName("INV" + suffix);
        i.setStatus(status);
        i.setUpdateTime(id);
        return i;
    }

    @Test
    public void latestDocumentAndNumberSuffixesAreRead() {
        InvoiceRepositoryImpl repo = new InvoiceRepositoryImpl();
        assertNull(repo.getLastInvoice(1));
        repo.insertOrReplaceInvoiceNoUpdate(Arrays.asList(invoice(5, "00001", 1), invoice(9, "00002", 1), invoice(7, "00003", -1)));
        assertEquals("INV00002", repo.getLastInvoice(1).getName());
        assertEquals(Arrays.asList("00001", "00002"), repo.getInvoiceNameSuffixes(1, "INV"));
        assertEquals(0, repo.getInvoiceNameSuffixes(1, "EST").size());
        assertEquals(2, repo.getInvoiceNumberRows(1).size());

        Estimate quote = new Estimate();
        quote.setBusinessId(1);
        quote.setName("QUO00004");
        quote.setCreateTime(11);
        repo.insertQuote(quote).blockingGet();
        assertEquals("QUO00004", repo.getLastQuote(1).getName());
        assertNull(repo.getLastEstimate(1));
        assertEquals(2, repo.getInvoiceCount());
    }
}
