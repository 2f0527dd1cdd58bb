/*
 * Drives InvoiceInputActivity under Robolectric and reads what it saved straight from the
 * repository behind DelegateHolder. The sub-screens are never run: the test puts the client or
 * item on InvoiceManager itself, then delivers RESULT_OK for the intent the click queued. After
 * each save it waits on manager.executor and then on the main looper before reading back.
 */
package com.cyveria.invoice.activity.input;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.invoice.dao.DelegateHolder;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.InvoiceResultActivity3;
import com.cyveria.invoice.model.*;
import com.google.gson.Gson;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InvoiceInputJobTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void newInvoiceWithClientAndItemIsSavedForPrimaryBusiness() throws Exception {
        InvoiceManager manager = InvoiceManager.getInstance();
        // Clearing the current invoice makes the editor start a new one rather than edit a stored
        // one.
        manager.setInvoice(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceInputActivity.class).putExtra("from", "home");
        InvoiceInputActivity activity = (InvoiceInputActivity) app.launch(intent);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.input_invoice_client_info).performClick();
        Client client = new Client();
        client.setName("Ann");
        manager.setClient(client);
        // Hands back a result for the intent the click started, as if the client screen had
        // returned with the client set above.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, null);
        activity.findViewById(R.id.input_invoice_items_add).performClick();
        Items item = new Items();
        item.setName("Desk");
        item.setAmount("40");
        manager.setItem(item);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, null);
        activity.findViewById(R.id.input_invoice_save).performClick();
        // An empty task on the same executor acts as a barrier: when tasks run in submission
        // order, the save is done once get() returns, and idle then runs what it posted to the
        // main thread.
        manager.executor.submit(() -> {}).get();
        AppStart.idle();

        // The query keys on the primary business's create time, the same value the second test
        // stores as businessId, and passes the statuses 0 through 3.
        List<Invoice> listed = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getInvoiceByCondition(
                manager.getPrimaryBusiness().getCreateTime(), new int[]{0, 1, 2, 3}, 0, 0, false, "", false, "", false, "", 0, Long.MAX_VALUE);
        assertEquals(1, listed.size());
        assertEquals("Ann", listed.get(0).getClientName());
        assertEquals("40", listed.get(0).getTotal());
        // The two earlier intents were already taken off the queue, so the next one is the screen
        // the save opened.
        assertEquals(InvoiceResultActivity3.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** An invoice stored with the old single-tax fields keeps its tax when saved again from its editor. */
    @Test
    public void anOldSingleTaxStaysWhenTheInvoiceIsSavedAgain() throws Exception {
        InvoiceManager manager = InvoiceManager.getInstance();
        InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        Invoice old = new Invoice();
        old.setCreateTime(100);
        // createTime 100 is also the id that getInvoiceById looks up below.
        old.setBusinessId(manager.getPrimaryBusiness().getCreateTime());
        old.setName("INV00001");
        old.setStatus(1);
        old.setTaxName("VAT");
        old.setTaxValue("10");
        // blockingGet waits for the insert to finish before the row is read back and handed to the
        // manager.
        repo.insertInvoice(old).blockingGet();
        manager.setInvoice(repo.getInvoiceById(100));

        // Launched without extras, after the stored row was set as the manager's current invoice.
        InvoiceInputActivity activity = (InvoiceInputActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), InvoiceInputActivity.class));
        activity.findViewById(R.id.input_invoice_save).performClick();
        manager.executor.submit(() -> {}).get();
        AppStart.idle();

        // taxInfo holds a JSON array of Tax; the old taxName and taxValue must appear as its first
        // entry.
        Tax[] taxes = new Gson().fromJson(repo.getInvoiceById(100).getTaxInfo(), Tax[].class);
        assertEquals("10", taxes[0].getPercent());
        assertEquals("VAT", taxes[0].getName());
    }
}
