package com.cyveria.invoice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.invoice.dao.DelegateHolder;
import com.android.billingclient.api.BillingClient;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.billing.VipBillingActivity3;
import com.cyveria.invoice.database.InvoiceDatabase;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class InvoicesAndClientsTabJobTest {
    /** Runs the main thread for ms, a frame each 100 ms (the paused choreographer draws one per idle). */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lays a list out at its full height, which the paused choreographer leaves to the test. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    @Before
    public void freshData() {
        BillingClient.setPurchasesForTest();
        InvoiceDatabase.instance = InvoiceDatabase.buildDatabase(RuntimeEnvironment.getApplication());
        ShadowChoreographer.setPaused(true);
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "splash")).setup().get();
        idle(2000);
        return main;
    }

    /** The last screen started, the earlier ones being dropped. */
    static Intent lastStarted(Activity activity) {
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Taps the Invoices tab's add button and tells which screen it opens. */
    static Intent tapAdd(MainActivity main) {
        lastStarted(main);
        main.findViewById(R.id.fab_btn).performClick();
        idle(500);
        return lastStarted(main);
    }

    @Test
    public void fourthInvoiceOfTheMonthOpensThePaywallForAFreeUserOnly() throws Exception {
        MainActivity main = startMain();
        for (int n = 1; n <= 3; n++) {
            Intent input = tapAdd(main);
            assertEquals(InvoiceInputActivity.class.getName(), input.getComponent().getClassName());
            InvoiceInputActivity editor = Robolectric.buildActivity(InvoiceInputActivity.class, input).setup().get();
            editor.findViewById(R.id.input_invoice_save).performClick();
            InvoiceManager.getInstance().executor.submit(() -> {}).get();
            idle(500);
        }
        Intent paywall = tapAdd(main);
        assertEquals(VipBillingActivity3.class.getName(), paywall.getComponent().getClassName());
        assertEquals(1, paywall.getIntExtra("from", 0));

        BillingClient.setPurchasesForTest("vip_yearly");
        MainActivity proMain = startMain();
        assertTrue(App.instance.isProUser());
        assertEquals(InvoiceInputActivity.class.getName(), tapAdd(proMain).getComponent().getClassName());
    }

    @Test
    public void clientsTabShowsEachClientsInvoiceCountAndTotal() throws Exception {
        InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        long business = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
        Client client = new Client();
        client.setCreateTime(10);
        client.setBusinessId(business);
        client.setName("Ann");
        repo.insertClient(client).blockingGet();
        for (int i = 1; i <= 3; i++) {
            Invoice invoice = new Invoice();
            invoice.setCreateTime(100 + i);
            invoice.setBusinessId(business);
            invoice.setName("INV0000" + i);
            invoice.setStatus(1);
            invoice.setClientName("Ann");
            invoice.setTotal(String.valueOf(10 * i));
            repo.insertInvoice(invoice).blockingGet();
        }
        MainActivity main = startMain();
        main.findViewById(R.id.group_3).performClick();
        RecyclerView list = main.clientFragment.getView().findViewById(R.id.client_recyclerview);
        for (int i = 0; i < 20 && list.getChildCount() == 0; i++) {
            idle(300);
            Thread.sleep(20);
            layout(list);
        }
        assertEquals(main.getString(R.string.report_invoices_count, 3), ((TextView) list.getChildAt(0).findViewById(R.id.client_item_info1)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.client_item_amount)).getText().toString().contains("60"));
    }
}
