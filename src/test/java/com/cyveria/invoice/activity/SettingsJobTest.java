/*
 * Drives settings flows that start from the main screen: the document language and country
 * pickers, the rating dialog, and the company list reached from the drawer. Each flow clicks real
 * views and launches the next activity from the intent the previous one queued. It reads the
 * outcome from the working invoice, InvoiceManager's primary business, or the drawer's text.
 * companyList seeds two businesses, and rowMenu relies on that list being shown.
 */
package com.cyveria.invoice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.constants.TimeRangeLabels;
import app.invoice.dao.DelegateHolder;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputBusinessInfoActivity;
import com.cyveria.invoice.activity.input.InputSettingActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.Arrays;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @Rule
    public final AppStart app = new AppStart();

    /**
     * app.start() returns the started activities, and index 1 is taken as the MainActivity.
     */
    MainActivity main() {
        return (MainActivity) app.start().get(1);
    }

    /** Settings, opened from the start through the More tab's Setting row. */
    Activity settings() {
        MainActivity main = main();
        main.findViewById(R.id.group_5).performClick();
        main.settingFragment.getView().findViewById(R.id.setting_layout).performClick();
        // Launching the queued intent through the rule returns the live SettingActivity.
        return app.launch(AppStart.next(main, SettingActivity.class));
    }

    @Test
    public void aPickInTheDocumentLanguageDialogIsStored() {
        MainActivity main = main();
        // The fab on the invoice tab opens the invoice form. The form's right toolbar button then
        // opens its input settings.
        main.invoiceFragment.getView().findViewById(R.id.fab_btn).performClick();
        InvoiceInputActivity input = (InvoiceInputActivity) app.launch(AppStart.next(main, InvoiceInputActivity.class));
        // The language is set to "none" first, so the final check passes only if the dialog's pick
        // is written back to the working invoice.
        input.workingInvoice.setLanguage("none");
        input.findViewById(R.id.toolbar_right_btn1).performClick();
        InputSettingActivity settings = (InputSettingActivity) app.launch(AppStart.next(input, InputSettingActivity.class));
        settings.languageLayout.performClick();
        AppStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.dialog_rv);
        // The dialog lists one row per entry of languageNames. Row 12 is scrolled into view first,
        // because findViewHolderForAdapterPosition returns null for rows that are not laid out.
        assertEquals(TimeRangeLabels.languageNames.size(), rows.getAdapter().getItemCount());
        rows.scrollToPosition(12);
        AppStart.idle();
        rows.findViewHolderForAdapterPosition(12).itemView.performClick();
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Names and codes share indexes, so the row picked at 12 is checked against languageCodes
        // at 12.
        assertEquals(TimeRangeLabels.languageCodes.get(12), input.workingInvoice.getLanguage());
    }

    @Test
    public void fiveStarsInTheRatingDialogOpenTheStorePage() {
        Activity settings = settings();
        settings.findViewById(R.id.setting_rate_us_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) dialog.findViewById(R.id.fivestar_rate)).setRating(5);
        // With the bar set to 5 stars, rate-now must start an intent whose data string is the
        // market URI with this package and the encoded referrer.
        dialog.findViewById(R.id.fivestar_rate_now).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=" + settings.getPackageName() + "&referrer=utm_source%3DInvoice%26utm_campaign%3DInvoice",
                store.getDataString());
    }

    @Test
    public void aCountryFoundByItsNameIsStoredAsItsCode() {
        Activity settings = settings();
        settings.findViewById(R.id.setting_business_country_layout).performClick();
        AppStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Germany");
        // Typing the full country name must narrow the list to one row labelled with the name.
        // After OK, the primary business stores the two-letter code, and the settings row shows
        // the name with the code in brackets.
        AppStart.idle();
        RecyclerView rows = dialog.findViewById(R.id.dialog_rv);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Germany", ((TextView) row.findViewById(R.id.currency_name)).getText().toString());
        row.performClick();
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("DE", InvoiceManager.getInstance().getPrimaryBusiness().getCountryCode());
        assertEquals("Germany (DE)", ((TextView) settings.findViewById(R.id.business_country_tv)).getText().toString());
    }

    /** The company list, opened from the drawer, with the primary "Ann's Bakery" and "Bob's Shop". */
    CompanyActivity companyList(MainActivity main) {
        // The renamed primary and a second business with createTime 1 are written before
        // selectPrimaryBusiness is called and before the drawer opens. Both lists are therefore
        // built from the stored rows.
        Business primary = InvoiceManager.getInstance().getPrimaryBusiness();
        primary.setName("Ann's Bakery");
        Business shop = new Business();
        shop.setCreateTime(1);
        shop.setName("Bob's Shop");
        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceBusiness(Arrays.asList(primary, shop));
        InvoiceManager.getInstance().selectPrimaryBusiness();
        // toolbar_back on the invoice tab is clicked to reach the drawer, whose add-business
        // button starts the company list.
        main.invoiceFragment.getView().findViewById(R.id.toolbar_back).performClick();
        AppStart.idle();
        main.findViewById(R.id.drawer_add_business).performClick();
        return (CompanyActivity) app.launch(AppStart.next(main, CompanyActivity.class));
    }

    /** Picks an entry (0 Edit, 2 Delete) in the menu of the list's row. */
    static void rowMenu(RecyclerView list, int row, int entry) {
        // The row's edit icon opens a popup. Entries are reached by child index in
        // action_container, so entry follows the popup's order of rows.
        list.getChildAt(row).findViewById(R.id.client_item_edit).performClick();
        ViewGroup actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_container);
        actions.getChildAt(entry).findViewById(R.id.action_row).performClick();
    }

    /** The company list, from the drawer: a business deleted in its form leaves the list as the form closes. */
    @Test
    public void aBusinessDeletedInItsFormLeavesTheCompanyList() throws Exception {
        CompanyActivity company = companyList(main());
        RecyclerView list = company.findViewById(R.id.company_recyclerview);
        // Row 0 is the primary business and row 1 is the one added in companyList.
        assertEquals("Bob's Shop", ((TextView) list.getChildAt(1).findViewById(R.id.company_name_tv)).getText().toString());
        rowMenu(list, 1, 0);
        InputBusinessInfoActivity form = (InputBusinessInfoActivity) app.launch(AppStart.next(company, InputBusinessInfoActivity.class));
        // In the edit form, preview_invoice_pdf_out is the delete button and yes confirms it. The
        // test waits for the form to finish, then idles so the list can drop to one row.
        form.findViewById(R.id.preview_invoice_pdf_out).performClick();
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        AppStart.await(form::isFinishing);
        AppStart.idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Ann's Bakery", ((TextView) list.getChildAt(0).findViewById(R.id.company_name_tv)).getText().toString());
    }

    /** The company list's row menu deletes the primary business: the list and the drawer go on to the other one. */
    @Test
    public void deletingThePrimaryBusinessFromTheCompanyListMovesTheDrawerOn() throws Exception {
        MainActivity main = main();
        RecyclerView list = companyList(main).findViewById(R.id.company_recyclerview);
        // Entry 2 on row 0 deletes the primary business. After confirming, both the list and the
        // drawer's business name must show the remaining business.
        rowMenu(list, 0, 2);
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        AppStart.await(() -> list.getChildCount() == 1);
        AppStart.idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Bob's Shop", ((TextView) list.getChildAt(0).findViewById(R.id.company_name_tv)).getText().toString());
        assertEquals("Bob's Shop", ((TextView) main.findViewById(R.id.drawer_business_name)).getText().toString());
    }

    /** The company list, from the drawer: the business picked there is in the drawer once the list is left. */
    @Test
    public void aBusinessPickedInTheCompanyListIsInTheDrawer() throws Exception {
        MainActivity main = main();
        CompanyActivity company = companyList(main);
        RecyclerView list = company.findViewById(R.id.company_recyclerview);
        // Picking row 1 and leaving with back must make that business primary. The wait is on
        // InvoiceManager, and the drawer is opened again before its name text is checked.
        list.getChildAt(1).findViewById(R.id.company_item).performClick();
        company.findViewById(R.id.toolbar_back).performClick();
        AppStart.await(() -> InvoiceManager.getInstance().getPrimaryBusiness().getName().equals("Bob's Shop"));
        main.invoiceFragment.getView().findViewById(R.id.toolbar_back).performClick();
        AppStart.idle();
        assertEquals("Bob's Shop", ((TextView) main.findViewById(R.id.drawer_business_name)).getText().toString());
    }
}
