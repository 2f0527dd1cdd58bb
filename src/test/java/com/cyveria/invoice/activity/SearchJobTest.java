/*
 * Exercises the search screen in client and invoice modes, picked by the "from" extra. Typing into
 * its input filters the list. Deleting a found invoice through the long-press dialogs must leave
 * the other rows listed. The tests wait with AppStart.await on the adapter count or the recycler's
 * child count before asserting.
 */
package com.cyveria.invoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;
import app.invoice.dao.DelegateHolder;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule
    public final AppStart app = new AppStart();

    /**
     * Builds a client whose createTime is the given id. The test passes the primary business's
     * createTime as business.
     */
    static Client client(long business, long id, String name) {
        Client c = new Client();
        c.setCreateTime(id);
        c.setBusinessId(business);
        c.setName(name);
        return c;
    }

    @Test
    public void typingAKeywordListsOnlyTheMatchingClient() throws Exception {
        long business = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
        // The repository is taken from DelegateHolder's target instead of being constructed; the
        // cast requires that target to be an InvoiceRepositoryImpl.
        InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        repo.insertClient(client(business, 1, "Ann Lee")).blockingGet();
        repo.insertClient(client(business, 2, "Bob Kay")).blockingGet();
        SearchInvoiceActivity activity = Robolectric.buildActivity(SearchInvoiceActivity.class,
                new Intent().putExtra("from", "client")).setup().get();
        // The lowercase keyword matches a capitalised name. Waiting for any item and then
        // asserting exactly one shows that the other client was filtered out.
        activity.searchInput.setText("bob");
        AppStart.await(() -> activity.listAdapter.getItemCount() > 0);
        assertEquals(1, activity.listAdapter.getItemCount());
        assertEquals("Bob Kay", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.client_item_name)).getText().toString());
    }

    /** Deleting one of the found invoices leaves the other two listed, without a crash of the list. */
    @Test
    public void deletingAFoundInvoiceLeavesTheOthersListed() throws Exception {
        AppStart.clientWithInvoices("Ann", 3);
        SearchInvoiceActivity activity = (SearchInvoiceActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), SearchInvoiceActivity.class).putExtra("from", "invoice"));
        activity.searchInput.setText("INV");
        AppStart.await(() -> activity.recyclerView.getChildCount() == 3);
        // The first row's name is kept before deleting, so the later check does not depend on row
        // order.
        String deleted = names(activity).get(0);
        // The long press opens the row's action dialog, dialog_action2 asks to delete, and yes
        // confirms. Each 300 ms idle lets the next dialog become the latest one.
        activity.recyclerView.getChildAt(0).findViewById(R.id.invoice_item_btn).performLongClick();
        AppStart.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action2).performClick();
        AppStart.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The adapter count is awaited first. Idling again then lets the recycler's children catch
        // up before the names are read.
        AppStart.await(() -> activity.adapter.getItemCount() == 2);
        AppStart.idle();
        assertEquals(2, names(activity).size());
        assertFalse(names(activity).contains(deleted));
    }

    /**
     * Reads the names from the attached child views only, so it sees just the rows that are laid
     * out, which here covers all three.
     */
    static List<String> names(SearchInvoiceActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            names.add(((TextView) activity.recyclerView.getChildAt(i).findViewById(R.id.invoice_name)).getText().toString());
        }
        return names;
    }
}
