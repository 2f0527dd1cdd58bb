/*
 * Covers invoice numbering and Invoice elements settings. The first test reads the latest
 * document, the number suffixes and the counts straight from the repository. The screen tests
 * start MainActivity through AppStart and use helpers that chain together: newInvoice opens an
 * editor from the Invoices tab, saveNumbered types a number and saves it, nextNumber reads the
 * number a fresh editor proposes, and invoiceElements opens the settings screen. The checks cover
 * the two number-increment modes, the paid and total-quantity switches being kept, and French
 * amount-in-words printing.
 */
package com.cyveria.invoice.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.invoice.dao.DelegateHolder;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.InvoiceElementsSettingActivity;
import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.activity.input.InputInvoiceInfoActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.InvoicePageRenderer;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NumberingJobTest {
    @Rule
    public final AppStart app = new AppStart();

    /**
     * Name is prefix plus suffix. updateTime equals createTime, so either field orders these
     * invoices the same way.
     */
    static Invoice invoice(long id, String suffix, int status) {
        Invoice i = new Invoice();
        i.setCreateTime(id);
        i.setBusinessId(1);
        i.setNamePrefix("INV");
        i.setNameSuffix(suffix);
        i.setName("INV" + suffix);
        i.setStatus(status);
        i.setUpdateTime(id);
        return i;
    }

    @Test
    public void latestDocumentAndNumberSuffixesAreRead() {
        InvoiceRepositoryImpl repo = new InvoiceRepositoryImpl();
        // An empty store gives null.
        assertNull(repo.getLastInvoice(1));
        repo.insertOrReplaceInvoiceNoUpdate(Arrays.asList(invoice(5, "00001", 1), invoice(9, "00002", 1), invoice(7, "00003", -1)));
        // Among ids 5, 9 and 7, id 7 has status -1 and is left out, so id 9 (INV00002) is the
        // latest.
        assertEquals("INV00002", repo.getLastInvoice(1).getName());
        // Only suffixes of non-trashed INV invoices come back, and the EST prefix matches none.
        assertEquals(Arrays.asList("00001", "00002"), repo.getInvoiceNameSuffixes(1, "INV"));
        assertEquals(0, repo.getInvoiceNameSuffixes(1, "EST").size());
        assertEquals(2, repo.getInvoiceNumberRows(1).size());

        Estimate quote = new Estimate();
        quote.setBusinessId(1);
        quote.setName("QUO00004");
        quote.setCreateTime(11);
        // This quote lives in the quote table only, so getLastEstimate still finds nothing.
        repo.insertQuote(quote).blockingGet();
        assertEquals("QUO00004", repo.getLastQuote(1).getName());
        assertNull(repo.getLastEstimate(1));
        // Three invoices are stored, but the count is 2 with the trashed one left out.
        assertEquals(2, repo.getInvoiceCount());
    }

    /** Taps the Invoices tab's "+" and opens the new invoice's editor. */
    InvoiceInputActivity newInvoice(MainActivity main) throws InterruptedException {
        // Drains intents started earlier, so the wait below only sees the one from this tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier screens
        }
        main.invoiceFragment.getView().findViewById(R.id.fab_btn).performClick();
        // The tap starts the editor asynchronously, so this waits for its intent.
        AppStart.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return (InvoiceInputActivity) app.launch(AppStart.next(main, InvoiceInputActivity.class));
    }

    /** Saves a new invoice under number, typed in its info screen; returns the save dialog's message. */
    String saveNumbered(MainActivity main, String number) throws Exception {
        InvoiceInputActivity input = newInvoice(main);
        input.findViewById(R.id.input_invoice_info).performClick();
        Intent forInfo = AppStart.next(input, InputInvoiceInfoActivity.class);
        // The info screen is launched as its own activity, so its result is handed back by hand
        // further down.
        Activity info = app.launch(forInfo);
        ((EditText) info.findViewById(R.id.input_invoice_info_num_edit)).setText(number);
        info.findViewById(R.id.toolbar_right_btn).performClick();
        // Lets the confirmation dialog appear before it is read.
        AppStart.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        dialog.findViewById(R.id.yes).performClick();
        // Robolectric does not pass results between separately launched activities, so the info
        // screen's result is fed to the editor here.
        shadowOf(input).receiveResult(forInfo, shadowOf(info).getResultCode(), null);
        input.findViewById(R.id.input_invoice_save).performClick();
        // Waits for the save queued on the executor, then for the UI to settle.
        InvoiceManager.getInstance().executor.submit(() -> { }).get();
        AppStart.idle(500);
        return message;
    }

    /** The number the next new invoice's editor shows. */
    String nextNumber(MainActivity main) throws InterruptedException {
        // Reads the number a fresh editor proposes, shown as its info title.
        return ((TextView) newInvoice(main).findViewById(R.id.input_invoice_info_title)).getText().toString();
    }

    @Test
    public void aNewInvoiceContinuesAfterTheHighestNumberOrFollowsTheOneJustSaved() throws Exception {
        MainActivity main = (MainActivity) app.start().get(1);
        // Lets start-up work finish before numbering begins.
        AppStart.idle(1500);
        assertEquals(main.getString(R.string.invoice_number_increment_confirm_max, "HP-0042"), saveNumbered(main, "HP-0042"));
        // In the first mode, the next number continues from HP-0042 to HP-0043.
        assertEquals("HP-0043", nextNumber(main));

        // Invoice elements' "Number increment" setting, second entry: follow the last number.
        main.findViewById(R.id.group_5).performClick();
        main.settingFragment.getView().findViewById(R.id.invoice_elements_layout).performClick();
        Activity elements = app.launch(AppStart.next(main, InvoiceElementsSettingActivity.class));
        // Outside France the French amount-in-words row hides, its switch with it.
        assertFalse(elements.findViewById(R.id.show_french_amount_words_img).isShown());
        elements.findViewById(R.id.setting_invoice_number_increment_layout).performClick();
        // The tap opens a popup, which is fetched from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Its entries sit on a background, the selected one (the first, "max") with a check image.
        assertNotNull(popup.getContentView().getBackground());
        assertNotNull(((ImageView) popup.getContentView().findViewById(R.id.selection_item_check)).getDrawable());
        ((android.view.ViewGroup) popup.getContentView().findViewById(R.id.action_container)).getChildAt(1).findViewById(R.id.selection_item_root).performClick();
        main.findViewById(R.id.group_1).performClick();

        // HP-0042 is still stored, yet after saving HP-0007 the next number is HP-0008.
        assertEquals(main.getString(R.string.invoice_number_increment_confirm_follow, "HP-0007"), saveNumbered(main, "HP-0007"));
        assertEquals("HP-0008", nextNumber(main));
    }

    /** Opens Invoice elements from the Settings tab. */
    Activity invoiceElements(MainActivity main) {
        main.findViewById(R.id.group_5).performClick();
        main.settingFragment.getView().findViewById(R.id.invoice_elements_layout).performClick();
        return app.launch(AppStart.next(main, InvoiceElementsSettingActivity.class));
    }

    @Test
    public void thePaidStampSwitchStaysOnWhenInvoiceElementsReopens() {
        MainActivity main = (MainActivity) app.start().get(1);
        // Tapping the row turns the switch on. A freshly opened Invoice elements screen must read
        // it back as checked.
        invoiceElements(main).findViewById(R.id.setting_paid_layout).performClick();
        assertTrue(((Switch) invoiceElements(main).findViewById(R.id.paid_img)).isChecked());
    }

    /** The total-quantity switch of Invoice elements is stored with the business, not only shown. */
    @Test
    public void theTotalQuantitySwitchIsStoredWithTheBusiness() throws Exception {
        MainActivity main = (MainActivity) app.start().get(1);
        invoiceElements(main).findViewById(R.id.setting_show_total_quantity_layout).performClick();
        long id = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
        InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        // The business is written asynchronously, so the test waits until the stored mode becomes
        // 1.
        AppStart.await(() -> repo.getBusinessById(id).getShowItemQuantityTotalMode() == 1);
    }

    /** On a French device, France picked in the currency list shows the amount-in-words row, and an invoice prints the words. */
    @Test
    @Config(qualifiers = "fr")
    public void aFrenchBusinessPrintsItsAmountInWords() throws Exception {
        MainActivity main = (MainActivity) app.start().get(1);
        Activity elements = invoiceElements(main);
        elements.findViewById(R.id.setting_currency_layout).performClick();
        AppStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("France");
        AppStart.idle();
        ((RecyclerView) dialog.findViewById(R.id.dialog_rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.dialog_ok).performClick();
        // The row shows with its switch, on as a new install sets it.
        Switch words = elements.findViewById(R.id.show_french_amount_words_img);
        assertTrue(words.isShown());
        assertTrue(words.isChecked());

        main.findViewById(R.id.group_1).performClick();
        // A shipping value of 20 makes the balance 20, which is printed as "Vingt euros". The
        // words are read from the last rendered page.
        Invoice invoice = newInvoice(main).workingInvoice;
        invoice.setShippingValue("20");
        List<View> pages = InvoicePageRenderer.getInstance().renderPages(RuntimeEnvironment.getApplication(), invoice, invoice.getBusinessTemplateId(), 840).views;
        TextView printed = pages.get(pages.size() - 1).findViewById(R.id.invoice_list_bottom_amount_words);
        assertEquals("Balance due in words: \nVingt euros", printed.getText().toString());
    }
}
