package com.cyveria.invoice.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.PopupWindow;
import com.android.billingclient.api.BillingClient;
import com.cyveria.invoice.App;
import com.cyveria.invoice.activity.MainActivity;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobTest {
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Online, as the paywall needs to be to load its prices, and owning nothing. */
    @Before
    public void freeUserOnline() {
        BillingClient.setPurchasesForTest();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Opens the paywall from the drawer's VIP banner and waits for its plans' prices. */
    static VipBillingActivity3 paywallFromDrawer() {
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "splash")).setup().get();
        idle(1000);
        main.findViewById(R.id.drawer_vip_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VipBillingActivity3.class.getName(), intent.getComponent().getClassName());
        assertEquals(13, intent.getIntExtra("from", 0));
        VipBillingActivity3 paywall = Robolectric.buildActivity(VipBillingActivity3.class, intent).setup().get();
        for (int i = 0; i < 40 && paywall.yearPrice.getText().length() == 0; i++) {
            idle(500);
        }
        return paywall;
    }

    @Test
    public void drawerBannerPaywallShowsPricesAndBuyIsAnsweredUnpaid() {
        VipBillingActivity3 paywall = paywallFromDrawer();
        assertEquals("$6.99", paywall.monthPrice.getText().toString());
        assertEquals("$39.99", paywall.yearPrice.getText().toString());
        assertEquals("$59.99", paywall.allPrice.getText().toString());

        paywall.findViewById(R.id.vip_btn).performClick();
        idle(2000);
        assertTrue(ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(l -> l.msg.equals("billingResult:  0")));
        assertFalse(paywall.billingHelper.getInProgress());
        assertFalse(App.instance.isProUser());
        assertEquals(paywall.getString(R.string.vip_continue), paywall.vipButtonText.getText().toString());
        assertTrue(paywall.vipButton.isEnabled());
    }

    @Test
    public void restoreFromTheMoreMenuFindsNoPurchase() {
        VipBillingActivity3 paywall = paywallFromDrawer();
        paywall.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.restore).performClick();
        idle(3500);
        assertEquals(paywall.getString(R.string.restore_no_vip), ShadowToast.getTextOfLatestToast());
        assertFalse(App.instance.isProUser());
    }
}
