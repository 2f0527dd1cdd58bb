/*
 * Drives the Invoices and Clients tabs of MainActivity. A free user saves three invoices, and the
 * fourth tap on add opens the billing screen instead of the editor. After purchases are set for
 * the test, a restarted app counts as pro and opens the editor again. The second test seeds a
 * client with three invoices before start and checks the client row's count and total. Both tests
 * use AppStart's idle and await to wait for start-up and asynchronous work.
 */
package com.cyveria.invoice.fragment;

import static com.cyveria.invoice.AppStart.await;
import static com.cyveria.invoice.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient;
import com.cyveria.invoice.App;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.billing.VipBillingActivity3;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvoicesAndClientsTabJobTest {
    @Rule
    public final AppStart app = new AppStart();

    /**
     * Starts the app and lets its start-up work settle.
     */
    MainActivity startMain() {
        MainActivity main = (MainActivity) app.start().get(1);
        idle(1500);
        return main;
    }

    /** Taps the Invoices tab's add button and tells which screen it opens, the screens started before left behind. */
    static Intent tapAdd(Activity main) throws InterruptedException {
        // Drains intents started earlier, so the intent returned below is the one from this tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier screens
        }
        main.findViewById(R.id.fab_btn).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Consumes the intent, so the next tap starts from an empty queue.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void fourthInvoiceOfTheMonthOpensThePaywallForAFreeUserOnly() throws Exception {
        MainActivity main = startMain();
        for (int n = 1; n <= 3; n++) {
            Intent input = tapAdd(main);
            assertEquals(InvoiceInputActivity.class.getName(), input.getComponent().getClassName());
            // Saves each new invoice with whatever the editor proposes, then waits for the
            // executor and the UI.
            app.launch(input).findViewById(R.id.input_invoice_save).performClick();
            InvoiceManager.getInstance().executor.submit(() -> {}).get();
            idle(500);
        }
        Intent paywall = tapAdd(main);
        assertEquals(VipBillingActivity3.class.getName(), paywall.getComponent().getClassName());
        // The from extra of 1 tells the billing screen where it was opened from.
        assertEquals(1, paywall.getIntExtra("from", 0));

        // The purchases only apply to a fresh start, so a new MainActivity is started.
        BillingClient.setPurchasesForTest("vip_yearly");
        MainActivity proMain = startMain();
        assertTrue(App.instance.isProUser());
        // With three invoices already saved, a pro user still gets the editor.
        assertEquals(InvoiceInputActivity.class.getName(), tapAdd(proMain).getComponent().getClassName());
    }

    @Test
    public void clientsTabShowsEachClientsInvoiceCountAndTotal() throws Exception {
        // Seeds Ann with three invoices before the app starts.
        AppStart.clientWithInvoices("Ann", 3);
        MainActivity main = startMain();
        // group_3 is the Clients tab.
        main.findViewById(R.id.group_3).performClick();
        idle(1000);
        RecyclerView list = main.clientFragment.getView().findViewById(R.id.client_recyclerview);
        // The counts come with the list from the app's pool.
        await(() -> list.getChildCount() > 0);
        assertEquals(main.getString(R.string.report_invoices_count, 3), ((TextView) list.getChildAt(0).findViewById(R.id.client_item_info1)).getText().toString());
        // The total text only has to contain 60, so no currency format is assumed.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.client_item_amount)).getText().toString().contains("60"));
    }
}
