package com.cyveria.invoice.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import com.android.billingclient.api.BillingClient;
import com.cyveria.invoice.App;
import androidx.recyclerview.widget.RecyclerView;
import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.activity.SettingActivity;
import com.cyveria.invoice.activity.SubsCancelConfirmActivity;
import com.cyveria.invoice.activity.SubsCancelReasonActivity;
import com.cyveria.invoice.activity.SubsListActivity;
import com.cyveria.invoice.notification.NotificationReceiver;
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
        idle(3000);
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

    @Test
    public void ownedSubscriptionIsListedAndCancellingOpensTheStoresPage() {
        BillingClient.setPurchasesForTest("vip_yearly");
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "splash")).setup().get();
        idle(3000);
        RecyclerView drawer = main.findViewById(R.id.drawer_recycle);
        layout(drawer);
        drawer.getChildAt(5).performClick();
        idle(500);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_subs_layout).performClick();
        SubsListActivity subs = Robolectric.buildActivity(SubsListActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 20 && subs.adapter.getItemCount() == 0; i++) {
            idle(300);
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        assertEquals(1, subs.adapter.getItemCount());

        subs.findViewById(R.id.subs_cancel).performClick();
        SubsCancelReasonActivity reason = Robolectric.buildActivity(SubsCancelReasonActivity.class, shadowOf(subs).getNextStartedActivity()).setup().get();
        reason.findViewById(R.id.subs_cancel_reason_2).performClick();
        reason.submitBtn.performClick();
        SubsCancelConfirmActivity confirm = Robolectric.buildActivity(SubsCancelConfirmActivity.class, shadowOf(reason).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.subs_cancel_confirm_cancel).performClick();
        Intent store = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("googleplay") || store.getDataString().contains("play.google.com"));
    }

    @Test
    public void limitedOfferNotificationOpensTheOfferPage() {
        Context app = RuntimeEnvironment.getApplication();
        new NotificationReceiver().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        idle(1000);
        Intent offer = shadowOf(main).getNextStartedActivity();
        while (offer != null && !offer.getComponent().getClassName().equals(VipBillingActivityAddLimitedNew30off.class.getName())) {
            offer = shadowOf(main).getNextStartedActivity();
        }
        Robolectric.buildActivity(VipBillingActivityAddLimitedNew30off.class, offer).setup();
        idle(1000);
    }
}
