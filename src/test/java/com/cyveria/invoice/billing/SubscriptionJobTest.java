/*
 * Walks the paywalls and subscription screens under Robolectric as an online user who owns
 * nothing, until a test sets purchases with BillingClient.setPurchasesForTest. paywallFromDrawer
 * builds on startWithDrawer, and firstRunPaywall reaches a paywall by skipping the intro; the
 * tests then idle for fixed spans so that price loading and purchase or restore replies can
 * arrive. Results are read from the views, the BillingManager log, toasts and
 * App.instance.isProUser.
 */
package com.cyveria.invoice.billing;

import static com.cyveria.invoice.AppStart.idle;
import static com.cyveria.invoice.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient;
import com.cyveria.invoice.App;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.activity.IntroActivityV3;
import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.activity.SettingActivity;
import com.cyveria.invoice.activity.SubsCancelConfirmActivity;
import com.cyveria.invoice.activity.SubsCancelReasonActivity;
import com.cyveria.invoice.activity.SubsListActivity;
import com.cyveria.invoice.notification.NotificationReceiver;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SubscriptionJobTest {
    @Rule
    public final AppStart app = new AppStart();

    /** Online, as the paywall needs to be to load its prices, and owning nothing. */
    @Before
    public void freeUserOnline() {
        AppStart.online();
    }

    /** Starts the app and opens the drawer from the Invoices tab's menu button. */
    MainActivity startWithDrawer() {
        // Index 1 of the started list is the main screen, under the intro at index 0.
        MainActivity main = (MainActivity) app.start().get(1);
        idle(1500);
        // Pops every queued start intent, so the queue holds only what this test's clicks start
        // afterwards.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first session's own screens are left behind
        }
        main.invoiceFragment.getView().findViewById(R.id.toolbar_back).performClick();
        idle(500);
        return main;
    }

    /** Opens the paywall from the drawer's VIP banner and waits for its plans' prices. */
    VipBillingActivity3 paywallFromDrawer() {
        MainActivity main = startWithDrawer();
        main.findViewById(R.id.drawer_vip_layout).performClick();
        Intent intent = next(main, VipBillingActivity3.class);
        // The banner tags the launch with from=13; a missing extra would read as 0 and fail here.
        assertEquals(13, intent.getIntExtra("from", 0));
        VipBillingActivity3 paywall = (VipBillingActivity3) app.launch(intent);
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
        // The match is exact, double space included, against the BillingManager log entry for the
        // purchase reply.
        assertTrue(ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(l -> l.msg.equals("billingResult:  0")));
        // After the reply the helper is no longer in progress, the user stays free, and the buy
        // button reads vip_continue again and can be pressed.
        assertFalse(paywall.billingHelper.getInProgress());
        assertFalse(App.instance.isProUser());
        assertEquals(paywall.getString(R.string.vip_continue), paywall.vipButtonText.getText().toString());
        assertTrue(paywall.vipButton.isEnabled());
    }

    /** Opens the paywall a first start shows once the intro is skipped. */
    VipBillingActivityBeforeGuide firstRunPaywall() {
        IntroActivityV3 intro = (IntroActivityV3) app.start().get(0);
        intro.skipView.performClick();
        // Skipping the intro on a first start opens this paywall.
        return (VipBillingActivityBeforeGuide) app.launch(next(intro, VipBillingActivityBeforeGuide.class));
    }

    @Test
    public void theFirstRunPaywallShowsTheYearlyPriceOnItsPreselectedPlan() {
        VipBillingActivityBeforeGuide paywall = firstRunPaywall();
        idle(3000);
        assertEquals("$39.99", paywall.year1RealPrice.getText().toString());
        assertTrue(paywall.year1.isEnabled());
    }

    @Test
    public void theFirstRunPaywallsFeatureRowOpensTheSecondPaywallWithPricesAndABuyIsAnsweredUnpaid() {
        VipBillingActivityBeforeGuide first = firstRunPaywall();
        first.findViewById(R.id.vip_client).performClick();
        VipBillingActivitySecond paywall = (VipBillingActivitySecond) app.launch(next(first, VipBillingActivitySecond.class));
        idle(3000);
        assertEquals("$6.99", paywall.monthPrice.getText().toString());
        assertEquals("$39.99", paywall.yearPrice.getText().toString());
        assertEquals(paywall.getString(R.string.vip_price_all, "$59.99"), paywall.allPrice.getText().toString());
        // All three plan cards are usable once prices have loaded.
        assertTrue(paywall.monthCard.isEnabled() && paywall.yearCard.isEnabled() && paywall.allCard.isEnabled());

        paywall.yearCard.performClick();
        idle(2000);
        assertTrue(ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(l -> l.msg.equals("billingResult:  0")));
        assertFalse(paywall.presenter.getInProgress());
        assertFalse(App.instance.isProUser());

        // The restore steps sit in one runnable so both attempts go through the same overflow
        // popup and the same wait.
        Runnable restore = () -> {
            paywall.findViewById(R.id.toolbar_right_btn1).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.restore).performClick();
            idle(6500);
        };
        restore.run();
        // With nothing owned, the restore ends in the restore_no_vip toast.
        assertEquals(paywall.getString(R.string.restore_no_vip), ShadowToast.getTextOfLatestToast());
        // Once a yearly purchase is present, the same restore turns the user pro.
        BillingClient.setPurchasesForTest("vip_yearly");
        restore.run();
        assertTrue(App.instance.isProUser());
    }

    @Test
    public void restoreFromTheMoreMenuFindsNoPurchase() {
        VipBillingActivity3 paywall = paywallFromDrawer();
        // This paywall keeps its restore in the more button's popup, read back as the latest popup
        // window.
        paywall.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.restore).performClick();
        idle(3500);
        assertEquals(paywall.getString(R.string.restore_no_vip), ShadowToast.getTextOfLatestToast());
        assertFalse(App.instance.isProUser());
    }

    @Test
    public void ownedSubscriptionIsListedAndCancellingOpensTheStoresPage() {
        // Set before the start so the owned purchase is there when the subscription list loads.
        BillingClient.setPurchasesForTest("vip_yearly");
        MainActivity main = startWithDrawer();
        RecyclerView drawer = main.findViewById(R.id.drawer_recycle);
        // Drawer row 5 opens the settings screen; the index counts attached children, so the
        // drawer must keep that row order.
        drawer.getChildAt(5).findViewById(R.id.drawer_item).performClick();
        idle(500);
        SettingActivity settings = (SettingActivity) app.launch(next(main, SettingActivity.class));
        settings.findViewById(R.id.setting_subs_layout).performClick();
        SubsListActivity subs = (SubsListActivity) app.launch(next(settings, SubsListActivity.class));
        // The single owned purchase gives one row.
        assertEquals(1, subs.adapter.getItemCount());

        subs.findViewById(R.id.subs_cancel).performClick();
        SubsCancelReasonActivity reason = (SubsCancelReasonActivity) app.launch(next(subs, SubsCancelReasonActivity.class));
        reason.findViewById(R.id.subs_cancel_reason_2).performClick();
        reason.submitBtn.performClick();
        SubsCancelConfirmActivity confirm = (SubsCancelConfirmActivity) app.launch(next(reason, SubsCancelConfirmActivity.class));
        // The flow goes through a reason, submit and confirmation; the confirmation's cancel
        // button leaves the app with a VIEW intent.
        confirm.findViewById(R.id.subs_cancel_confirm_cancel).performClick();
        Intent store = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Either store address form is accepted in the data string.
        assertTrue(store.getDataString().contains("googleplay") || store.getDataString().contains("play.google.com"));
    }

    @Test
    public void limitedOfferNotificationOpensTheOfferPage() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty intent is enough for the receiver to post the offer notification, read back
        // below as id 1.
        new NotificationReceiver().onReceive(context, new Intent());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Providers are installed before the main screen launches from the notification's saved
        // intent.
        AppStart.installProviders();
        MainActivity main = (MainActivity) app.launch(shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent());
        Intent offer;
        // Start intents are popped until one targets the limited offer page; intents without a
        // component are skipped by the null check.
        do {
            offer = shadowOf(main).getNextStartedActivity();
        } while (offer.getComponent() == null || !offer.getComponent().getClassName().equals(VipBillingActivityAddLimitedNew30off.class.getName()));
        // Launching the offer is the last step; the test passes if the page starts without
        // throwing.
        app.launch(offer);
    }
}
