/*
 * Saves an invoice whose client, items, tax and payment are stored first. It reads the invoice
 * back, with its items, tax and payment held as Gson JSON strings, and checks the status-filtered
 * list. It then trashes the invoice with status -1 and checks that the list drops it, while reads
 * by id and the negative-status query still find it.
 */
package com.cyveria.invoice.database;

import static org.junit.Assert.assertEquals;

import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.model.*;
import com.google.gson.Gson;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvoiceJobTest {
    final InvoiceRepositoryImpl repo = new InvoiceRepositoryImpl();
    final Gson gson = new Gson();

    @Rule
    public final AppStart app = new AppStart();

    /**
     * Item for business 1, keyed by id.
     */
    static Items item(long id, String name) {
        Items i = new Items();
        i.setCreateTime(id);
        i.setBusinessId(1);
        i.setName(name);
        return i;
    }

    /**
     * Lists business 1 with statuses 0 to 3 allowed and the full date range, so status -1 never
     * passes.
     */
    List<Invoice> listed() {
        return repo.getInvoiceByCondition(1, new int[]{0, 1, 2, 3}, 0, 0, false, "", false, "", false, "", 0, Long.MAX_VALUE);
    }

    @Test
    public void invoiceWithClientItemsTaxAndPaymentIsSavedReadAndListed() {
        Client client = new Client();
        client.setCreateTime(10);
        client.setBusinessId(1);
        client.setName("Ann");
        repo.insertClient(client).blockingGet();
        List<Items> items = Arrays.asList(item(20, "Desk"), item(21, "Lamp"));
        repo.insertOrReplaceItems(items);
        Tax tax = new Tax();
        tax.setCreateTime(30);
        tax.setName("VAT");
        tax.setPercent("20");
        repo.insertOrReplaceTax(Arrays.asList(tax));
        Payment payment = new Payment();
        payment.setCreateTime(40);
        payment.setName("Bank");
        repo.insertPayment(payment).blockingGet();
        Invoice invoice = new Invoice();
        invoice.setCreateTime(100);
        invoice.setBusinessId(1);
        invoice.setName("INV00001");
        invoice.setStatus(1);
        invoice.setClientName("Ann");
        invoice.setItemsInfo(gson.toJson(items));
        invoice.setTaxInfo(gson.toJson(Arrays.asList(tax)));
        invoice.setPaymentInfo(gson.toJson(Arrays.asList(payment)));
        // The insert returns the row key, which equals the createTime of 100.
        assertEquals(100L, repo.insertInvoice(invoice).blockingGet());

        Invoice back = repo.getInvoiceById(100);
        assertEquals("Ann", back.getClientName());
        // Items, tax and payment come back as JSON strings. Parsing them as arrays shows that the
        // list order and field values survived.
        assertEquals("Lamp", gson.fromJson(back.getItemsInfo(), Items[].class)[1].getName());
        assertEquals("20", gson.fromJson(back.getTaxInfo(), Tax[].class)[0].getPercent());
        assertEquals("Bank", gson.fromJson(back.getPaymentInfo(), Payment[].class)[0].getName());
        // An empty search key returns both items of business 1.
        assertEquals(2, repo.getItemsByKey(1, "").size());
        assertEquals(1, listed().size());

        invoice.setStatus(-1);
        // Overwrites the same key 100 with status -1, the trashed state the last three assertions
        // check.
        repo.insertOrReplaceInvoiceNoUpdate(Arrays.asList(invoice));
        assertEquals(0, listed().size());
        assertEquals(-1, repo.getInvoiceById(100).getStatus());
        assertEquals(1, InvoiceDatabase.getInstance().invoiceDao().getInvoicesWithNegativeStatus().size());
    }
}
