package com.cyveria.invoice.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import app.invoice.dao.DelegateHolder;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule
    public final AppStart app = new AppStart();

    /**
     * A client's id is its create time; it is listed only under its own business.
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
        // The clients go under the primary business, the one the search lists from.
        long business = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
        InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        repo.insertClient(client(business, 1, "Ann Lee")).blockingGet();
        repo.insertClient(client(business, 2, "Bob Kay")).blockingGet();
        SearchInvoiceActivity activity = Robolectric.buildActivity(SearchInvoiceActivity.class,
                new Intent().putExtra("from", "client")).setup().get();
        // Lower-case "bob" must still match "Bob Kay".
        activity.searchInput.setText("bob");
        // The list fills asynchronously; once anything is shown, it must be exactly the one match.
        AppStart.await(() -> activity.listAdapter.getItemCount() > 0);
        assertEquals(1, activity.listAdapter.getItemCount());
        assertEquals("Bob Kay", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.client_item_name)).getText().toString());
    }
}
