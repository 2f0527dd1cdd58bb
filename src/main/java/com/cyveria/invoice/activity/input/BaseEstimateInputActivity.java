/*
 * Runs the editing screen for an estimate or a quote. initView takes the working Estimate from the
 * InvoiceManager singleton, or builds a new one from the primary business and the last saved
 * document of the same kind. It then fills the item, terms, payment and tax lists and keeps a
 * baseline copy to detect changes. Row clicks open child screens with fixed request codes.
 * onActivityResult reads their results back from InvoiceManager and updates the estimate, and
 * updateEstimate stores it straight away. recalculateTotals derives the totals from the lists and
 * caches them as strings on the estimate, and save promotes a status-0 document to status 1 while
 * touches are blocked.
 */
package com.cyveria.invoice.activity.input;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.async.PostTask;
import app.callback.MultiCallback;
import app.invoice.dao.DelegateHolder;
import app.invoice.ui.ItemsAdapter;

import torveto.TaxTotals;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyveria.invoice.App;
import com.cyveria.invoice.DispatchTask;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.EstimatePreviewActivity;
import com.cyveria.invoice.activity.input.DocumentInputAnalytics.Action;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.InvoiceMath;
import com.cyveria.invoice.view.ToolbarView;

import de.AppPreferences;

import events.EventLogger;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Subclasses supply getDocumentType(). The QUOTE type sets isQuote, which switches every
 * InvoiceManager lookup and storage call in this class to the quote slot instead of the estimate
 * slot.
 */
public abstract class BaseEstimateInputActivity extends BaseDocumentInputActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAG;
    public View saveButton;
    /**
     * Set by save just before the asynchronous store starts, and cleared there if starting it
     * throws. While it is true, save and updateEstimate return at once and allowBackPress refuses
     * to close, so no second write can race the running one.
     */
    public boolean isSaving;
    public TextView titleView;
    public TextView createDateView;
    public TextView dueDateView;
    public TextView poView;
    public View businessAddView;
    public TextView businessInfoView1;
    public TextView businessInfoView2;
    public TextView businessInfoView3;
    public View clientAddView;
    public TextView markAsUnitView;
    public TextView clientInfoView1;
    public TextView clientInfoView2;
    public TextView clientInfoView3;
    public TextView deleteTextView;
    public TextView subtotalView;
    public TextView totalView;
    public TextView discountContentView;
    public TextView discountValueView;
    public ImageView discountImageView;
    public View adjustmentsContainer;
    public TextView adjustmentsSubtitleView;
    public TextView taxValueView;
    public TextView shippingContentView;
    public TextView shippingValueView;
    public RecyclerView termsRecyclerView;
    public RecyclerView paymentRecyclerView;
    public View markAsView;
    public RecyclerView taxRecyclerView;
    public ItemsAdapter itemsListView;
    public InvoiceItemsSection itemsAdapter;
    public DocumentListSection termsAdapter;
    public DocumentListSection paymentAdapter;
    public DocumentListSection taxAdapter;
    /**
     * Created once in initView and then reused. onActivityResult offers every result to it before
     * its own request-code switch runs.
     */
    public InputAttachmentsController attachmentHelper;
    /**
     * The working document. initView and most result handlers fetch it from InvoiceManager's
     * current estimate or quote, so it is normally the same object other screens see there.
     */
    public Estimate estimate;
    /**
     * Snapshot taken the first time the screen loads, or restored by restoreExtraState.
     * allowBackPress compares the working estimate against it to decide whether to ask about
     * unsaved changes, and discardChanges writes it back.
     */
    public Estimate baselineEstimate;
    public View paidLayout;
    public View saveInterceptView;
    /**
     * Whether the adjustments block is expanded. saveExtraState saves it, and initView reads it
     * back through restoredState or else derives a default from the install version.
     */
    public boolean adjustmentsVisible = true;
    /**
     * Backing lists shared with the section adapters built in initView. The adapters refill them
     * in place, which is why they stay final. After edits they are serialized back into the
     * estimate with Gson.
     */
    public final ArrayList<Items> itemsList = new ArrayList<>();
    public final ArrayList<Terms> termsList = new ArrayList<>();
    public final ArrayList<Payment> paymentsList = new ArrayList<>();
    public final ArrayList<Tax> taxList = new ArrayList<>();
    /**
     * Create time of the primary business, used as its key when initView checks whether a previous
     * document's signature belongs to it.
     */
    public long businessId = 0L;
    /** Determines if the bottom save bar is updated. */
    public final boolean actionsEnabled;
    /**
     * Assigned in initView from getDocumentType() before any lookup. Until then it is false, so
     * code running earlier would address the estimate slot.
     */
    public boolean isQuote;

    static {
        DEFAULT_FLAG = 0;
    }

    public BaseEstimateInputActivity() {
        actionsEnabled = true;
        isQuote = false;
    }

    /**
     * Drops a draft estimate, or restores the baseline copy of an existing one and stores it again.
     */
    public static void discardChanges(BaseEstimateInputActivity activity, Estimate estimate) {
        // A null estimate leaves everything untouched.
        if (estimate != null) {
            // Status 0 marks a document that has never been saved, because save promotes it to 1.
            // Such a document has no stored baseline worth restoring, so it is handed to a
            // DispatchTask on the manager's executor instead.
            if (estimate.getStatus() == 0) {
                InvoiceManager manager = InvoiceManager.getInstance();
                boolean quote = activity.isQuote;
                DispatchTask task = new DispatchTask(0, estimate, quote);
                manager.executor.execute(task);
            } else {
                Estimate baseline = activity.baselineEstimate;
                if (baseline != null) {
                    // All three copies are reset to the baseline: the activity field, the
                    // manager's current document and the stored record. No later read can then
                    // pick up the edited version.
                    activity.estimate = baseline;
                    InvoiceManager.getInstance().setEstimateOrQuote(activity.baselineEstimate, activity.isQuote);
                    InvoiceManager.getInstance().saveEstimate(activity.baselineEstimate, activity.isQuote, true);
                }
            }
        }
    }

    /**
     * Static helper that copies the estimate's cached totals into whichever total views exist and
     * skips any view that is null. Discount, tax and shipping show a blank instead of a zero
     * amount. The discount uses format mode 2 and the others mode 1, the same split that
     * recalculateTotals passes to setAmountText.
     */
    public static void showTotals(BaseEstimateInputActivity activity, Estimate estimate) {
        TextView subtotalView = activity.subtotalView;
        if (subtotalView != null) {
            subtotalView.setText(CommonUtils.formatMoney(estimate.getSubtotal(), null, 1));
        }
        TextView totalView = activity.totalView;
        if (totalView != null) {
            totalView.setText(CommonUtils.formatMoney(estimate.getTotal(), null, 1));
        }
        if (activity.discountValueView != null) {
            if (!CommonUtils.isZeroAmount(estimate.getDiscountTotalValue())) {
                activity.discountValueView.setText(CommonUtils.formatMoney(estimate.getDiscountTotalValue(), null, 2));
            } else {
                activity.discountValueView.setText("");
            }
        }
        if (activity.taxValueView != null) {
            if (!CommonUtils.isZeroAmount(estimate.getTaxTotalValue())) {
                activity.taxValueView.setText(CommonUtils.formatMoney(estimate.getTaxTotalValue(), null, 1));
            } else {
                activity.taxValueView.setText("");
            }
        }
        if (activity.shippingValueView != null) {
            if (!CommonUtils.isZeroAmount(estimate.getShippingValue())) {
                activity.shippingValueView.setText(CommonUtils.formatMoney(estimate.getShippingValue(), null, 1));
            } else {
                activity.shippingValueView.setText("");
            }
        }
    }

    /**
     * Recalculates all totals from items, discount, tax, and shipping.
     * For India tax invoices, the tax comes from {@link InvoiceMath} and the total
     * is computed with BigDecimal; otherwise double arithmetic is used.
     */
    public final void recalculateTotals() {
        // The lists read here are the live ones the section adapters fill, so the totals always
        // reflect what the screen shows.
        Estimate est = estimate;
        ArrayList<Items> items = itemsList;
        ArrayList<Tax> taxes = taxList;

        int discountType = est.getDiscountType();
        String discountValueString = est.getDiscountValue();
        String shippingValueString = est.getShippingValue();

        // Determine if this is an India tax invoice that needs BigDecimal math
        final String ccode = est.getCountryCode();
        final int invMode = est.getInvoiceMode();
        // The BigDecimal path applies only when the country code equals "IN" exactly, which is
        // case-sensitive unlike the US/MY check in initView, and the invoice mode is 1. Every
        // other estimate, including "in" or mode 0, goes through the double arithmetic.
        final boolean isIndiaTax = "IN".equals(ccode) && invMode == 1;

        // ---- Subtotal (sum of item amounts) ----
        double subtotal = 0;
        if (items != null) {
            for (Items it : items) {
                if (it != null) {
                    // parseAmount turns each item's amount string into a double. Null entries are
                    // skipped, so a list with gaps still sums.
                    subtotal += CommonUtils.parseAmount(it.getAmount());
                }
            }
        }

        // ---- Discount ----
        double discountValue = CommonUtils.parseAmount(discountValueString);
        // Discount type 1 keeps the value as an absolute amount, and any other type treats it as a
        // percent. For example, subtotal 200 with value "10" gives a discount of 20.
        if (discountType != 1) {
            // Percentage discount on subtotal
            discountValue = subtotal * discountValue / 100;
        }

        // ---- Tax ----
        double taxTotalValue = 0;
        if (taxes != null) {
            // Percent of taxes applied to the discounted subtotal
            double tempTax = 0;
            // Percent of taxes applied to the full subtotal
            double subtotalTax = 0;
            for (Tax t : taxes) {
                if (t == null) continue;
                // Taxes in calculation order mode 0 are charged on the subtotal after discount,
                // and every other mode on the full subtotal. Percents of the same mode are summed
                // first, so two 5% taxes of one mode act exactly like a single 10% tax.
                if (t.getCalculationOrderMode() == 0) {
                    tempTax += CommonUtils.parseAmount(t.getPercent());
                    continue;
                }
                subtotalTax += CommonUtils.parseAmount(t.getPercent());
            }
            // Example: subtotal 200, discount 20, one mode-0 tax of 5% and one other-mode tax of
            // 10%. The result is 10*200/100 + (200-20)*5/100 = 20 + 9 = 29.
            taxTotalValue = subtotalTax * subtotal / 100 + (subtotal - discountValue) * tempTax / 100;
        }

        // ---- Shipping ----
        double shippingValue = CommonUtils.parseAmount(shippingValueString);

        // ---- Format and cache all values ----
        String subTotalString = CommonUtils.formatPlain(subtotal);

        // Discount: raw value string (empty if none)
        String discount = CommonUtils.formatPlain(discountValue);
        // A zero discount is cached as an empty string, so the discount row and showTotals show a
        // blank rather than a zero amount.
        if (CommonUtils.toBigDecimal(discount).signum() == 0) {
            discount = "";
        }

        String shipping = CommonUtils.formatPlain(shippingValue);

        // sumTotals runs only for India, so tt is null elsewhere and is read only behind the same
        // isIndiaTax check. Its tax comes from the items themselves, not from taxList.
        final TaxTotals tt = isIndiaTax ? InvoiceMath.sumTotals(items) : null;
        String tax;
        if (isIndiaTax) {
            tax = tt.total().toPlainString();
        } else {
            tax = CommonUtils.formatPlain(taxTotalValue);
        }
        // Same blanking rule as the discount: a zero tax becomes "".
        if (CommonUtils.toBigDecimal(tax).signum() == 0) {
            tax = "";
        }

        String total;
        if (isIndiaTax) {
            // total = subtotal - discount + shipping, truncated to 2 decimals
            final BigDecimal st = CommonUtils.toBigDecimal(subTotalString)
                    .subtract(CommonUtils.toBigDecimal(discount))
                    .add(CommonUtils.toBigDecimal(shippingValueString));
            // Shipping is taken from the estimate's raw string, not the reformatted one.
            // RoundingMode.DOWN drops extra digits toward zero, so 10.129 becomes 10.12 rather
            // than 10.13.
            total = st.setScale(2, RoundingMode.DOWN).toPlainString();
        } else {
            // Continuing the example with shipping 15 gives 200 - 20 + 29 + 15 = 224, formatted as
            // a plain string.
            total = CommonUtils.formatPlain(subtotal - discountValue + taxTotalValue + shippingValue);
        }

        // The strings are cached on the estimate so that showTotals and the stored record both
        // read these values without recomputing them.
        est.setSubtotal(subTotalString);
        est.setDiscountTotalValue(discount);
        est.setTaxTotalValue(tax);
        est.setTotal(total);

        // Each string is pushed to its view by resource id. The shipping shown is the parsed and
        // reformatted value, while the estimate's own shipping string stays unchanged.
        setAmountText(R.id.input_invoice_items_subtotal_count, 1, subTotalString);
        setAmountText(R.id.input_invoice_discount_value, 2, discount);
        setAmountText(R.id.input_invoice_tax_value, 1, tax);
        setAmountText(R.id.input_invoice_shipping_value, 1, shipping);
        setAmountText(R.id.input_invoice_items_total_count, 1, total);
    }

    /**
     * Does nothing while a save is running or when no estimate is loaded. goBack, the
     * status-change flag, the estimate and its original status all go to EstimateSaveCallback,
     * which handles the outcome of saveEstimateDraft.
     */
    public final void save(boolean goBack) {
        if (isSaving) return;
        Estimate targetEstimate = estimate;
        if (targetEstimate == null) return;
        final int originalStatus = targetEstimate.getStatus();
        final boolean isStatusChange = originalStatus == 0;
        try {
            // An unnamed document gets a number from the primary business before it is stored.
            // Without a primary business it is stored unnamed.
            if (TextUtils.isEmpty(targetEstimate.getName())) {
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                if (business != null) {
                    InvoiceManager.getInstance().assignEstimateNumber(targetEstimate, business, isQuote);
                }
            }
            // isStatusChange records that this save turns a status-0 draft into status 1. The
            // status is set on the estimate before the store so the saved record carries it.
            if (isStatusChange) {
                targetEstimate.setStatus(1);
            }

            // The guard is raised only after naming and the status change have succeeded.
            // FLAG_NOT_TOUCHABLE stops taps on the window, and isSaving makes allowBackPress and
            // updateEstimate back off until the save finishes.
            isSaving = true;
            // Block touches while the save is running
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            InvoiceManager.getInstance().saveEstimateDraft(targetEstimate,
                    isQuote,
                    new EstimateSaveCallback(this,
                            goBack, isStatusChange,
                            targetEstimate, originalStatus));

        } catch (Exception e) {
            // An exception while starting the save resets the guard, the touch block and the
            // status. The user can then retry with the document exactly as it was, and the
            // exception is recorded to Crashlytics.
            isSaving = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            targetEstimate.setStatus(originalStatus);
            FirebaseCrashlytics.getInstance().recordException(e);
            CommonUtils.showToast(R.string.document_save_failed);
        }
    }

    public final void updateInfoViews(Estimate est) {
        // The title shows the document's name. An unnamed status-0 document shows the default name
        // for its document type, and an unnamed saved document shows nothing.
        titleView.setText(est == null ? "" : !TextUtils.isEmpty(est.getName()) ? est.getName() : est.getStatus() == 0 ? InvoiceManager.getInstance().defaultDocumentName(getDocumentType()) : "");
        createDateView.setText(String.format(App.instance.getResources().getString(R.string.input_invoice_info_create_pre), InvoiceManager.getInstance().formatDate(est.getCreateDate())));
        // A due date of 0 means there is none. initView stores 0 when the business's due days is
        // -1, and in that case the row is hidden.
        if (est.getDueDate() != 0) {
            dueDateView.setVisibility(View.VISIBLE);
            dueDateView.setText(String.format(App.instance.getResources().getString(R.string.input_invoice_info_due_pre), InvoiceManager.getInstance().formatDate(est.getDueDate())));
        } else {
            dueDateView.setVisibility(View.GONE);
        }
        // The PO row appears only for a non-empty PO value, formatted with the PO prefix string.
        if (!TextUtils.isEmpty(est.getPo())) {
            poView.setVisibility(View.VISIBLE);
            poView.setText(String.format(App.instance.getResources().getString(R.string.input_invoice_info_po_pre), est.getPo()));
        } else {
            poView.setVisibility(View.GONE);
        }
    }

    public final void updateStatusLabel(Estimate estimate) {
        if (estimate == null || markAsUnitView == null) return;
        // Status 2 shows the approved label and 3 the global cancel string. Every other status,
        // including 0 and 1, shows pending. Nothing happens without an estimate or before initView
        // has found the label view.
        int res;
        switch (estimate.getStatus()) {
            case 2:
                res = R.string.estimate_status_approved;
                break;
            case 3:
                res = R.string.global_cancel;
                break;
            default:
                res = R.string.estimate_status_pending;
                break;
        }
        markAsUnitView.setText(res);
    }

    public final void updateBottomBar() {
        // Does nothing when actionsEnabled is false, which the constructor never sets, or before
        // initView has found the intercept view.
        if (!actionsEnabled) {
            return;
        }
        if (saveInterceptView != null) {
            // The save button is hidden and the intercept view shown in its place while the
            // business add view or client add view is visible, or while no item exists. Taps then
            // land on the intercept view instead of starting a save. Only a document with a
            // business, a client and at least one item shows the real save button.
            if (businessAddView.getVisibility() == View.VISIBLE) {
                saveInterceptView.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
            } else if (clientAddView.getVisibility() == View.VISIBLE) {
                saveInterceptView.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
            } else if (itemsList.isEmpty()) {
                saveInterceptView.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
            } else {
                saveInterceptView.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean allowBackPress() {
        // Returns whether the activity may close now, and always refuses while a save is in
        // progress.
        if (isSaving) {
            return false;
        }
        Estimate est = estimate;
        // With no estimate loaded, there is nothing to compare or discard.
        if (est == null) {
            return true;
        }
        // Changes are judged by isInvoiceEqualsIgnoreFields against the baseline, which subclasses
        // may override.
        if (!isInvoiceEqualsIgnoreFields(est, baselineEstimate)) {
            logAction(Action.CONFIRM_SHOW);
            // The three incomplete cases (business missing, client missing, no items) show the
            // same save-or-discard dialog. Only a complete document gets the leave-save dialog.
            // Returning false keeps the screen open while the dialog decides.
            if (businessAddView.getVisibility() == View.VISIBLE) {
                DialogUtils.showTwoButtonDialog(this, R.string.dialog_leave_save_new,
                        R.string.global_save, R.string.discard,
                        new androidx.work.impl.model.l_2(11, this),
                        new EstimateShippingCallback(this, est, 0));
            } else if (clientAddView.getVisibility() == View.VISIBLE) {
                DialogUtils.showTwoButtonDialog(this, R.string.dialog_leave_save_new,
                        R.string.global_save, R.string.discard,
                        new androidx.work.impl.model.l_2(11, this),
                        new EstimateShippingCallback(this, est, 0));
            } else if (itemsList.isEmpty()) {
                DialogUtils.showTwoButtonDialog(this, R.string.dialog_leave_save_new,
                        R.string.global_save, R.string.discard,
                        new androidx.work.impl.model.l_2(11, this),
                        new EstimateShippingCallback(this, est, 0));
            } else {
                DialogUtils.showLeaveSaveDialog(this, new DelegateHolder(12, this),
                        new EstimateCurrencyCallback(this, est, 0));
            }
            return false;
        }
        // An unchanged status-0 document is dropped through the same DispatchTask call that
        // discardChanges uses, and the screen then closes.
        if (est.getStatus() == 0) {
            InvoiceManager manager = InvoiceManager.getInstance();
            boolean quote = isQuote;
            DispatchTask task = new DispatchTask(0, est, quote);
            manager.executor.execute(task);
        }
        return true;
    }

    public void checkCameraPermission() {
        InputAttachmentsController controller = attachmentHelper;
        // Requests the CAMERA permission on the activity held by the attachments controller.
        String[] perms = {"android.permission.CAMERA"};
        com.google.common.reflect.m_2 callback = new com.google.common.reflect.m_2(13, controller);
        androidx.work.impl.model.m_2.P(controller.activity, perms, callback);
    }

    public void checkEstimateName(Estimate estToCheck, Business business) {
        // Keeps the business's numbering in step with a saved document's name. Missing arguments,
        // status-0 drafts and documents lacking a name or number suffix are all skipped.
        if (estToCheck == null || business == null) return;
        if (estToCheck.getStatus() == 0) return;
        if (TextUtils.isEmpty(estToCheck.getName())
                || TextUtils.isEmpty(estToCheck.getNameSuffix())) return;
        boolean needUpdate;
        if (isQuote) {
            // Quote: reference quotePrefix/quoteSuffix/quoteName fields on Business
            needUpdate = !TextUtils.equals(business.getQuotePrefix(), estToCheck.getNamePrefix())
                    || InvoiceManager.isGreaterNumber(business.getQuoteSuffix(), estToCheck.getNameSuffix());
            needUpdate = InvoiceManager.getInstance().isPremiumUser() || needUpdate;
            boolean nameSame = TextUtils.equals(business.getQuoteName(), estToCheck.getBusinessTableName());
            if (needUpdate || !nameSame) {
                if (needUpdate) {
                    business.setQuotePrefix(estToCheck.getNamePrefix());
                    business.setQuoteSuffix(estToCheck.getNameSuffix());
                }
                if (!nameSame) {
                    business.setQuoteName(estToCheck.getBusinessTableName());
                }
                // The business is stored only when at least one of its fields changed, which
                // avoids needless writes.
                InvoiceManager.getInstance().saveBusiness(business);
            }
        } else {
            // Estimate: reference estimatePrefix/estimateSuffix/estimateName fields on Business
            needUpdate = !TextUtils.equals(business.getEstimatePrefix(), estToCheck.getNamePrefix())
                    || InvoiceManager.isGreaterNumber(business.getEstimateSuffix(), estToCheck.getNameSuffix());
            needUpdate = InvoiceManager.getInstance().isPremiumUser() || needUpdate;
            boolean nameSame = TextUtils.equals(business.getEstimateName(), estToCheck.getBusinessTableName());
            if (needUpdate || !nameSame) {
                if (needUpdate) {
                    business.setEstimatePrefix(estToCheck.getNamePrefix());
                    business.setEstimateSuffix(estToCheck.getNameSuffix());
                }
                if (!nameSame) {
                    business.setEstimateName(estToCheck.getBusinessTableName());
                }
                InvoiceManager.getInstance().saveBusiness(business);
            }
        }
    }

    public void checkStoragePermission() {
        // Opens the attachment picker directly; no permission request is made on this path.
        attachmentHelper.launchAttachmentPicker();
    }

    @Override
    public void handleBackPressed() {
        // Both back actions are logged on every back press. The superclass then closes the screen
        // only if allowBackPress allows it.
        logAction(Action.BACK_CLICK);
        logAction(Action.BACK_KEY);
        if (allowBackPress()) {
            super.handleBackPressed();
        }
    }

    @Override
    public void initView(View root) {
        Intent intent = getIntent();
        // isQuote must be set first, because every InvoiceManager lookup below depends on it.
        // putInto writes the document type into the launching intent.
        isQuote = getDocumentType() == DocumentType.QUOTE;
        getDocumentType().putInto(intent);
        // Clearing the manager's current invoice leaves only the estimate or quote slot active
        // while this screen edits.
        InvoiceManager.getInstance().setInvoice(null);
        paidLayout = root.findViewById(R.id.setting_paid_layout);
        ToolbarView toolbarView = findViewById(R.id.toolbar);
        estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
        // A missing or status-0 document counts as new for both the toolbar title and the
        // analytics action.
        if (estimate == null || estimate.getStatus() == 0) {
            if (isQuote) {
                toolbarView.setToolbarTitle(R.string.quote_new);
            } else {
                toolbarView.setToolbarTitle(R.string.estimate_new);
            }
            logAction(Action.SHOW_NEW);
        } else {
            if (isQuote) {
                toolbarView.setToolbarTitle(R.string.quote_edit);
            } else {
                toolbarView.setToolbarTitle(R.string.estimate_edit);
            }
            logAction(Action.SHOW_EDIT);
        }
        toolbarView.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbarView.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbarView.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbarView.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbarView.setToolbarTitleGravityCenter();
        toolbarView.setToolbarBackShow(true);
        toolbarView.setOnToolbarClickListener(new EstimateToolbarClickListener(this));
        // The pro crown button is shown only to users who are not pro. Its icon and listener are
        // set either way.
        if (App.instance.isProUser()) {
            toolbarView.setToolbarRightBtn0Show(false);
        } else {
            toolbarView.setToolbarRightBtn0Show(true);
        }
        toolbarView.setToolbarRightBtn0Res(R.drawable.icon_pro_king);
        toolbarView.setOnToolbarRight0ClickListener(new EstimateVipClickListener(this));
        toolbarView.setToolbarRightBtn1Show(true);
        toolbarView.setToolbarRightBtn1Res(R.drawable.ic_more_black3);
        toolbarView.setOnToolbarRight1ClickListener(new EstimateToolbarListener(this));

        // Resolve country code from estimate or fallback to business
        String countryCode = estimate == null
                ? null : estimate.getCountryCode();
        if (TextUtils.isEmpty(countryCode)) {
            Business business = InvoiceManager.getInstance().getPrimaryBusiness();
            countryCode = business == null ? null : business.getCountryCode();
        }

        // US and MY, in any letter case, get the natural-discount totals layout. Any other
        // country, or none, gets the other layout.
        final boolean usesNaturalDiscount =
                "US".equalsIgnoreCase(countryCode)
                        || "MY".equalsIgnoreCase(countryCode);
        setTotalsLayout(usesNaturalDiscount);

        // Cache all view references
        View invoiceInfoLayout = findViewById(R.id.input_invoice_info);
        titleView = findViewById(R.id.input_invoice_info_title);
        createDateView = findViewById(R.id.input_invoice_info_createdate);
        dueDateView = findViewById(R.id.input_invoice_info_duedate);
        poView = findViewById(R.id.input_invoice_info_po);
        // Detail rows start hidden. updateInfoViews and the address-section updates later show the
        // ones that apply.
        poView.setVisibility(View.GONE);
        View fromLayout = findViewById(R.id.input_invoice_business_info);
        businessAddView = findViewById(R.id.input_invoice_business_add);
        businessInfoView1 = findViewById(R.id.input_invoice_business_info1);
        businessInfoView2 = findViewById(R.id.input_invoice_business_info2);
        businessInfoView3 = findViewById(R.id.input_invoice_business_info3);
        businessInfoView1.setVisibility(View.GONE);
        businessInfoView2.setVisibility(View.GONE);
        businessInfoView3.setVisibility(View.GONE);
        View toLayout = findViewById(R.id.input_invoice_client_info);
        clientAddView = findViewById(R.id.input_invoice_client_add);
        clientInfoView1 = findViewById(R.id.input_invoice_client_info1);
        clientInfoView2 = findViewById(R.id.input_invoice_client_info2);
        clientInfoView3 = findViewById(R.id.input_invoice_client_info3);
        clientInfoView1.setVisibility(View.GONE);
        clientInfoView2.setVisibility(View.GONE);
        clientInfoView3.setVisibility(View.GONE);
        deleteTextView = findViewById(R.id.del_text);
        View itemsLayout = findViewById(R.id.input_invoice_items_add);
        subtotalView = findViewById(R.id.input_invoice_items_subtotal_count);
        totalView = findViewById(R.id.input_invoice_items_total_count);
        View discountLayout = findViewById(R.id.input_invoice_discount);
        discountContentView = findViewById(R.id.input_invoice_discount_content);
        discountValueView = findViewById(R.id.input_invoice_discount_value);
        discountImageView = findViewById(R.id.input_invoice_discount_img);
        discountContentView.setVisibility(View.GONE);
        View adjustmentsRow = findViewById(R.id.input_invoice_adjustments);
        adjustmentsContainer = findViewById(R.id.input_invoice_adjustments_content);
        adjustmentsSubtitleView = findViewById(R.id.input_invoice_adjustments_subtitle);
        if (adjustmentsSubtitleView != null) {
            adjustmentsSubtitleView.setText(R.string.input_invoice_adjustments_subtitle);
        }
        if (adjustmentsRow != null) {
            boolean expanded;
            // A restored adjustments flag takes priority. Otherwise installs whose recorded
            // install version is below 10242 start expanded, and later ones start collapsed.
            if (hasRestoredState() && restoredState.has("adjustments")) {
                expanded = restoredState.get("adjustments").getAsBoolean();
            } else {
                AppPreferences p = App.instance.userPrefs;
                expanded = p.getInstallVersion() < 10242;
            }
            adjustmentsVisible = expanded;
            toggleAdjustments(adjustmentsContainer, adjustmentsSubtitleView, expanded);
        }
        View taxLayout = findViewById(R.id.input_invoice_tax);
        taxRecyclerView = findViewById(R.id.input_invoice_tax_recyclerview);
        taxValueView = findViewById(R.id.input_invoice_tax_value);
        View shippingLayout = findViewById(R.id.input_invoice_shipping);
        shippingContentView = findViewById(R.id.input_invoice_shipping_content);
        shippingValueView = findViewById(R.id.input_invoice_shipping_value);
        shippingContentView.setVisibility(View.GONE);
        View currencyLayout = findViewById(R.id.input_invoice_currency);
        View versionLayout = findViewById(R.id.input_invoice_signature);
        View commentLayout = findViewById(R.id.input_invoice_terms);
        termsRecyclerView = findViewById(R.id.input_invoice_terms_recyclerview);
        ((TextView) findViewById(R.id.input_invoice_terms_title)).setText(R.string.terms_or_notes);
        View paymentLayout = findViewById(R.id.input_invoice_payment);
        paymentRecyclerView = findViewById(R.id.input_invoice_payment_recyclerview);
        markAsView = findViewById(R.id.input_invoice_mark_as);
        View delLayout = findViewById(R.id.del_layout);
        markAsUnitView = findViewById(R.id.input_invoice_mark_as_unit);
        View attachmentLayout = findViewById(R.id.input_invoice_attachment_add);
        View feedbackLayout = findViewById(R.id.input_invoice_feedback);
        View previewLayout = findViewById(R.id.input_invoice_preview);
        saveButton = findViewById(R.id.input_invoice_save);
        View templateLayout = findViewById(R.id.input_invoice_template);
        View languageLayout = findViewById(R.id.input_invoice_language);
        ((TextView) findViewById(R.id.input_invoice_language_title))
                .setText(CountdownTimer.forType(getDocumentType()).languageTitle);
        if (isQuote) {
            deleteTextView.setText(R.string.delete_quote);
        } else {
            deleteTextView.setText(R.string.delete_estimate);
        }
        markAsView.setOnClickListener(this);
        delLayout.setOnClickListener(this);
        invoiceInfoLayout.setOnClickListener(this);
        fromLayout.setOnClickListener(this);
        toLayout.setOnClickListener(this);
        itemsLayout.setOnClickListener(this);
        if (adjustmentsRow != null) {
            adjustmentsRow.setOnClickListener(this);
        }
        discountLayout.setOnClickListener(this);
        taxLayout.setOnClickListener(this);
        shippingLayout.setOnClickListener(this);
        currencyLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        paymentLayout.setOnClickListener(this);
        attachmentLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        templateLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        // The isNewPro preference is cleared before default taxes are added, so the taxes are
        // added once each time the flag is set.
        if (App.instance.userPrefs.getIsNewPro()) {
            App.instance.userPrefs.setIsNewPro(false);
            InvoiceManager.getInstance().addDefaultTaxes(this);
        }
        // Clearing the manager's client, item, signature and draft payment slots means later
        // results from child screens reflect only choices made from this screen.
        InvoiceManager.getInstance().setClient(null);
        InvoiceManager.getInstance().setEditClient(null);
        InvoiceManager.getInstance().setItem(null);
        InvoiceManager.getInstance().setEditItem(null);
        InvoiceManager.getInstance().setSignature(null);
        InvoiceManager.getInstance().setDraftPayments(null);
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        if (business != null) {
            amountChangeListener.loadTemplateIcon(business.getTemplateId());
        }
        // Resolve the previous estimate for field-copying defaults
        Estimate previousEstimate;
        InvoiceManager mgr = InvoiceManager.getInstance();
        // The last quote or estimate of the primary business is loaded once and cached on the
        // manager, in estimateDraft for quotes and estimateCopy for estimates. Later openings
        // reuse it instead of querying the repository again.
        if (isQuote) {
            if (mgr.estimateDraft == null && mgr.getPrimaryBusiness() != null) {
                long businessTableId = mgr.getPrimaryBusiness().getCreateTime();
                mgr.estimateDraft = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getLastQuote(businessTableId);
            }
            previousEstimate = mgr.estimateDraft;
        } else {
            if (mgr.estimateCopy == null && mgr.getPrimaryBusiness() != null) {
                long businessTableId = mgr.getPrimaryBusiness().getCreateTime();
                mgr.estimateCopy = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getLastEstimate(businessTableId);
            }
            previousEstimate = mgr.estimateCopy;
        }
        businessId = business.getCreateTime();
        // A fresh document is stamped with a fixed created version code, the business id and
        // today's start of day. It inherits signature, terms, payment and tax setup from the
        // previous document of the same kind.
        if (estimate == null) {
            estimate = new Estimate();
            estimate.setCreatedVersionCode(10242);
            estimate.setBusinessId(businessId);
            estimate.setCreateDate(InvoiceManager.getInstance().startOfDayMillis(System.currentTimeMillis()));
            // Due days of -1 stores 0, meaning no due date. Otherwise the due date is the create
            // date plus that many days: 30 days adds 30*86,400,000 = 2,592,000,000 ms. The 24L
            // keeps the product in long arithmetic, because that value exceeds the int maximum of
            // 2,147,483,647.
            if (business.getDueDays() == -1) {
                estimate.setDueDate(0);
            } else {
                long createDate = estimate.getCreateDate();
                estimate.setDueDate(InvoiceManager.getInstance().startOfDayMillis(createDate + business.getDueDays() * 24L * 60 * 60 * 1000));
            }
            if (previousEstimate != null) {
                // The previous signature is reused only if isExistingSignature accepts it for this
                // business id.
                if (isExistingSignature(previousEstimate.getSignature(), businessId)) {
                    estimate.setSignature(previousEstimate.getSignature());
                }
                estimate.setTermsInfo(previousEstimate.getTermsInfo());
                estimate.setPaymentInfo(previousEstimate.getPaymentInfo());
                estimate.setTaxInfo(previousEstimate.getTaxInfo());
            }
            estimate.setBusinessThemeColor(business.getThemeColor());
            estimate.setBusinessBackRes(business.getBackRes());
            estimate.setBusinessBackAlign(business.getBackAlign());
            estimate.setBusinessSignSize(business.getSignSize());
            String savedLanguage = App.instance.userPrefs.getLanguage();
            String defaultLanguage = InvoiceManager.getInstance().getDocumentLanguage();
            // The user's saved language wins, and an empty saved value falls back to the manager's
            // document language.
            String language = savedLanguage.isEmpty() ? defaultLanguage : savedLanguage;
            estimate.setLanguage(language);
            // copy(business) runs after the individual style fields are set. Quotes then replace
            // the business table name with the business's quote name.
            estimate.copy(business);
            if (isQuote) {
                estimate.setBusinessTableName(business.getQuoteName());
            }
            // Registering the new document as current lets child screens and later lookups through
            // the manager see this same object.
            InvoiceManager.getInstance().setEstimateOrQuote(estimate, isQuote);
        } else {
            // A document from the manager that has no create time and is not being restored gets
            // the same defaults. It uses its own stored business due days rather than the
            // business's, and its language and business copy are left as they were.
            if (estimate.getCreateTime() == 0 && !hasRestoredState()) {
                estimate.setCreateDate(InvoiceManager.getInstance().startOfDayMillis(System.currentTimeMillis()));
                if (estimate.getBusinessDueDays() == -1) {
                    estimate.setDueDate(0);
                } else {
                    long createDate = estimate.getCreateDate();
                    estimate.setDueDate(InvoiceManager.getInstance().startOfDayMillis(createDate + estimate.getBusinessDueDays() * 24L * 60 * 60 * 1000));
                }
                if (previousEstimate != null) {
                    if (isExistingSignature(previousEstimate.getSignature(), businessId)) {
                        estimate.setSignature(previousEstimate.getSignature());
                    }
                    estimate.setTermsInfo(previousEstimate.getTermsInfo());
                    estimate.setPaymentInfo(previousEstimate.getPaymentInfo());
                    estimate.setTaxInfo(previousEstimate.getTaxInfo());
                }
                estimate.setBusinessThemeColor(business.getThemeColor());
                estimate.setBusinessBackRes(business.getBackRes());
                estimate.setBusinessBackAlign(business.getBackAlign());
                estimate.setBusinessSignSize(business.getSignSize());
                InvoiceManager.getInstance().setEstimateOrQuote(estimate, isQuote);
            }
        }
        if (!hasRestoredState()) {
            // A prefill_client_id extra fills in the client only on a first load of a document
            // with no create time. A restored activity keeps whatever client it already had.
            long preClientId = getIntent().getLongExtra("prefill_client_id", 0);
            if (preClientId != 0 && estimate != null && estimate.getCreateTime() == 0) {
                Client client = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getClientById(preClientId);
                if (client != null) {
                    InvoiceManager.getInstance().setClient(client);
                    estimate.copy(client);
                }
            }
        }
        // From here on the estimate is non-null, because both branches above guarantee one.
        updateInfoViews(estimate);
        // Update amount change listener
        amountChangeListener.updateAddressSection(estimate == null ? null
                : estimate.getBusinessName(), true);
        amountChangeListener.updateAddressSection(estimate == null ? null
                : estimate.getClientName(), false);
        amountChangeListener.updateCurrencyUnit(estimate.getBusinessCurrencyCode(),
                estimate.getBusinessCurrencySymbol());
        // Init items adapter
        itemsAdapter = new InvoiceItemsSection(
                this, itemsList,
                new EstimateUpdateTask(this, 1));
        itemsListView = itemsAdapter.adapter;
        itemsAdapter.loadItems(estimate.getItemsInfo());
        // Init discount view
        amountChangeListener.updateDiscountView(discountContentView, discountImageView,
                estimate == null ? 1 : estimate.getDiscountType(),
                estimate == null ? null : estimate.getDiscountValue());
        // Init signature
        amountChangeListener.loadSignature(estimate.getSignature());
        // Init terms/notes
        termsAdapter = DocumentListSection.createEditableSection(termsRecyclerView, termsList);
        // Each section refills its backing list from the estimate's stored JSON. Terms and
        // payments load with the flag set to true and taxes with false.
        termsAdapter.loadFromJson(estimate.getTermsInfo(), true);
        // Init payment
        paymentAdapter = DocumentListSection.createCreatedSection(paymentRecyclerView, paymentsList);
        paymentAdapter.loadFromJson(estimate.getPaymentInfo(), true);
        // Init taxes
        taxAdapter = DocumentListSection.createReadonlySection(taxRecyclerView, taxList);
        taxAdapter.loadFromJson(estimate.getTaxInfo(), false);
        // A tax held in the estimate's single taxValue and taxName fields is added to the list as
        // one more Tax. Those fields are then nulled and taxInfo is rewritten from the list, so
        // the conversion happens only once per document.
        if (!TextUtils.isEmpty(estimate.getTaxValue())) {
            Tax tax = new Tax();
            tax.setPercent(estimate.getTaxValue());
            tax.setName(estimate.getTaxName());
            taxList.add(tax);
            estimate.setTaxValue(null);
            estimate.setTaxName(null);
            estimate.setTaxInfo(new Gson().toJson(taxList));
        }
        // The refresh comes after the possible extra tax so that the list shows it. The tax list
        // is hidden whenever it is empty.
        taxAdapter.refresh();
        if (taxRecyclerView != null) {
            taxRecyclerView.setVisibility(taxList.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // Init attachments
        if (attachmentHelper == null) {
            attachmentHelper = new InputAttachmentsController(this,
                    new InvoiceLongSupplier(this, 0),
                    new InvoiceSaveTask(0, this));
        }
        attachmentHelper.restoreAttachments(estimate.getAttachInfo());
        // Init language
        amountChangeListener.setLanguageUnit(estimate.getLanguage());
        updateStatusLabel(estimate);
        // Compute initial totals
        recalculateTotals();
        CommonUtils.applyStatusBarStyle(this, true);
        logAction(Action.SHOW);
        // A baseline is taken only if none exists, so one restored by restoreExtraState is kept
        // and changes made before recreation still count as unsaved. The update time is set on it
        // explicitly alongside copy.
        if (baselineEstimate == null) {
            baselineEstimate = new Estimate();
            baselineEstimate.copy(estimate);
            baselineEstimate.setUpdateTime(estimate.getUpdateTime());
        }

        View statusbarLayout = root.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams stu =
                statusbarLayout.getLayoutParams();
        // The placeholder view is sized to the status bar height so that content starts below the
        // bar.
        stu.height = CommonUtils.getStatusBarHeight(this);
        statusbarLayout.setLayoutParams(stu);
        // Found before updateBottomBar runs, because that method does nothing while this view is
        // null.
        saveInterceptView = findViewById(R.id.save_intercept);
        saveInterceptView.setOnClickListener(new com.google.android.material.sidesheet.d_2(11, this));
        updateBottomBar();
        root.findViewById(R.id.item_layout3).setVisibility(View.GONE);
        EventLogger.logEvent(209);
        InputAttachmentsController controller = attachmentHelper;
        androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia contract = new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia();
        com.google.android.material.bottomsheet.DispatchingCallback resultCallback = new com.google.android.material.bottomsheet.DispatchingCallback(18, controller);
        // AndroidX requires registerForActivityResult to be called before the activity is started.
        // The PickVisualMedia launcher is kept on the attachments controller.
        controller.resultLauncher = controller.activity.registerForActivityResult((androidx.activity.result.contract.ActivityResultContract) contract, resultCallback);
        paidLayout.setVisibility(View.GONE);
    }

    public boolean isInvoiceEqualsIgnoreFields(Estimate a, Estimate b) {
        // Hook for subclasses. By default, equality is whatever CommonUtils.isSameInvoice decides.
        return CommonUtils.isSameInvoice(a, b);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The attachments controller gets the first chance at every result. When it consumes one,
        // the switch below never runs.
        if (attachmentHelper != null && attachmentHelper.handleActivityResult(requestCode, resultCode, data)) return;
        // Request codes match the child screens started in onClick: 1 info, 2 business, 6 client,
        // 9 new item, 11 terms, 12 payments, 13 signature, 17 preview, 18 template, 19 taxes.
        // Codes 10, 20 and 23 are handled here but not started in onClick.
        switch (requestCode) {
            case 23:
                // Needs OK plus data. A missing language extra keeps the current language, but the
                // label refresh and the store still run.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String lang = data.getStringExtra("language");
                    if (lang != null) {
                        estimate.setLanguage(lang);
                    }
                    amountChangeListener.setLanguageUnit(estimate.getLanguage());
                    updateEstimate();
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The manager's current document replaces the local one when present, so any
                    // edits made there are picked up. With none, the local estimate stays.
                    Estimate returnedEst = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
                    if (returnedEst != null) {
                        estimate = returnedEst;
                    }
                    updateInfoViews(estimate);
                    updateEstimate();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Estimate returnedEst = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
                    if (returnedEst != null) {
                        estimate = returnedEst;
                    }
                    Business biz = InvoiceManager.getInstance().getPrimaryBusiness();
                    // The business record is saved, then copyEdit refreshes the estimate's
                    // business fields from it before the address row is redrawn.
                    InvoiceManager.getInstance().saveBusinessRecord(biz, Boolean.TRUE);
                    estimate.copyEdit(biz);
                    updateInfoViews(estimate);
                    amountChangeListener.updateAddressSection(estimate == null ? null
                            : estimate.getBusinessName(), true);
                    updateEstimate();
                    biz.toString();
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    Estimate returnedEst = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
                    if (returnedEst != null) {
                        estimate = returnedEst;
                    }
                    Client client = InvoiceManager.getInstance().getClient();
                    // A client in the manager is saved and copied onto the estimate. With none,
                    // the estimate's client fields are cleared.
                    if (client != null) {
                        InvoiceManager.getInstance().saveClient(client);
                        estimate.copy(client);
                    } else {
                        estimate.clearClient();
                    }
                    amountChangeListener.updateAddressSection(estimate == null ? null
                            : estimate.getClientName(), false);
                    updateEstimate();
                }
                break;
            case 9:
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    // Totals and the stored items JSON change only when handleItemAction reports a
                    // change for this code. Totals are recomputed before serializing, so the
                    // cached amounts match the new items.
                    if (itemsAdapter.handleItemAction(requestCode)) {
                        recalculateTotals();
                        if (paymentAdapter != null) {
                            paymentAdapter.updateVisibility();
                        }
                        estimate.setItemsInfo(new Gson().toJson(itemsList));
                        updateEstimate();
                    }
                }
                break;
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    // onClick put deep copies into draftTerms, so termsList changes only here, on
                    // OK. replaceItems refills it from the draft, and it is then serialized into
                    // termsInfo.
                    ArrayList<Terms> listOfTerms = InvoiceManager.getInstance().draftTerms;
                    InvoiceManager manager = InvoiceManager.getInstance();
                    Objects.requireNonNull(manager);
                    termsAdapter.replaceItems(listOfTerms,
                            new TermsListConsumer(manager, 0));
                    estimate.setTermsInfo(new Gson().toJson(termsList));
                    updateEstimate();
                }
                break;
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    // Same pattern as terms, applied to payments: the draft list replaces
                    // paymentsList, which is then written into paymentInfo.
                    ArrayList<Payment> listPayments = InvoiceManager.getInstance().draftPayments;
                    InvoiceManager manager = InvoiceManager.getInstance();
                    Objects.requireNonNull(manager);
                    paymentAdapter.replaceItems(listPayments,
                            new TermsListConsumer(manager, 1));
                    estimate.setPaymentInfo(new Gson().toJson(paymentsList));
                    updateEstimate();
                }
                break;
            case 13:
                if (resultCode == Activity.RESULT_OK) {
                    Signature sig = InvoiceManager.getInstance().getSignature();
                    // A signature without a URI is ignored. One with a positive create time is
                    // stored first, then the estimate points at its URI.
                    if (sig != null && !TextUtils.isEmpty(sig.getUri())) {
                        if (sig.getCreateTime() > 0) {
                            InvoiceManager.getInstance().saveSignature(sig);
                        }
                        estimate.setSignature(sig.getUri());
                        amountChangeListener.loadSignature(estimate.getSignature());
                        updateEstimate();
                    }
                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    Estimate previewEst = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
                    if (previewEst != null) {
                        estimate = previewEst;
                    }
                    // An OK from the preview saves and leaves the screen, because goBack is true.
                    save(true);
                }
                break;
            case 18:
                if (resultCode == Activity.RESULT_OK) {
                    Estimate tmpEst = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
                    if (tmpEst != null) {
                        estimate = tmpEst;
                    }
                    Business biz = InvoiceManager.getInstance().getPrimaryBusiness();
                    // The chosen template id is read back from the primary business. The
                    // estimate's custom style is reset so the template's own look applies.
                    estimate.setBusinessTemplateId(biz.getTemplateId());
                    estimate.resetCustomStyleConfig();
                    amountChangeListener.updateAddressSection(estimate == null ? null
                            : estimate.getBusinessName(), true);
                    updateEstimate();
                    biz.getTemplateId();
                    amountChangeListener.loadTemplateIcon(biz.getTemplateId());
                }
                break;
            case 19:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Tax> draftTaxes = InvoiceManager.getInstance().draftTaxes;
                    InvoiceManager manager = InvoiceManager.getInstance();
                    Objects.requireNonNull(manager);
                    taxAdapter.replaceItems(draftTaxes,
                            new TermsListConsumer(manager, 2));
                    if (taxRecyclerView != null) {
                        taxRecyclerView.setVisibility(taxList.isEmpty() ?
                                View.GONE : View.VISIBLE);
                    }
                    // Taxes change the totals, so they are recomputed before the tax JSON is
                    // written and the estimate stored.
                    recalculateTotals();
                    estimate.setTaxInfo(new Gson().toJson(taxList));
                    updateEstimate();
                }
                break;
            case 20:
                if (resultCode == Activity.RESULT_OK) {
                    CustomStyleConfig config =
                            InvoiceManager.getInstance().styleConfig;
                    // Applied only when the manager holds a style config. Every style field goes
                    // to the estimate. Template id, theme colour, background, alignment and sign
                    // size also go to the business, and initView copies those onto new documents.
                    if (config != null) {
                        Estimate customStyleEstimate = InvoiceManager
                                .getInstance()
                                .getEstimateOrQuote(isQuote);
                        Business business = InvoiceManager
                                .getInstance()
                                .getPrimaryBusiness();
                        if (customStyleEstimate != null) {
                            estimate = customStyleEstimate;
                        }
                        estimate.setBusinessTemplateId(
                                config.id);
                        estimate.setBusinessThemeColor(
                                config.themeColor);
                        estimate.setBusinessBackRes(
                                config.backRes);
                        estimate.setBusinessBackAlign(
                                config.backAlign);
                        estimate.setBusinessSignSize(
                                config.signSize);
                        estimate.setBusinessTitleFontScale(
                                config.titleFontScale);
                        estimate.setBusinessInvoiceInfoFontScale(
                                config.invoiceInfoFontScale);
                        estimate.setBusinessPartyInfoFontScale(
                                config.partyInfoFontScale);
                        estimate.setBusinessItemsFontScale(
                                config.itemsFontScale);
                        estimate.setBusinessPaymentFontScale(
                                config.paymentFontScale);
                        estimate.setBusinessTermsNotesFontScale(
                                config.termsNotesFontScale);
                        estimate.setLogoSize(
                                config.logoSize);
                        estimate.setBusinessLogo(
                                config.logoUri);
                        estimate.setSignatureX(
                                config.signOffsetX);
                        estimate.setSignatureY(
                                config.signOffsetY);
                        estimate.setSignatureR(
                                config.signRotation);
                        estimate.setSignature(
                                config.signatureUri);
                        business.setTemplateId(
                                config.id);
                        business.setThemeColor(
                                config.themeColor);
                        business.setBackRes(
                                config.backRes);
                        business.setBackAlign(
                                config.backAlign);
                        business.setSignSize(
                                config.signSize);
                        // The estimate is stored first. The business write then uses blockingGet,
                        // which waits on the calling thread until the insert finishes.
                        updateEstimate();
                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceBusiness(business).blockingGet();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.input_invoice_adjustments:
                // Flips the expansion. The new value is kept across recreation by saveExtraState.
                adjustmentsVisible = !adjustmentsVisible;
                toggleAdjustments(adjustmentsContainer, adjustmentsSubtitleView, adjustmentsVisible);
                break;
            case R.id.input_invoice_info:
                logAction(Action.INFO_CLICK);
                Intent infoIntent = new Intent(this, InputEstimateInfoActivity.class);
                infoIntent.putExtra("isQuote", isQuote);
                startActivityForResult(infoIntent, 1);
                break;
            case R.id.input_invoice_business_info:
                logAction(Action.FROM_CLICK);
                startActivityForResult(new Intent(this, InputBusinessInfoActivity.class), 2);
                break;
            case R.id.input_invoice_client_info:
                logAction(Action.BILLTO_CLICK);
                startActivityForResult(new Intent(this, InputAddClientActivity.class), 6);
                break;
            case R.id.input_invoice_discount: {
                logAction(Action.DISCOUNT_CLICK);
                Estimate currentEstimate = estimate;
                int discountType = currentEstimate.getDiscountType();
                String discountValue = currentEstimate.getDiscountValue();
                currentEstimate.getSubtotal();
                // The dialog receives the current discount type and value, and
                // EstimateInputCallbacks gets the estimate to update with the result.
                DialogUtils.instance.showDiscountDialog(this, discountType, discountValue,
                        new EstimateInputCallbacks(this, currentEstimate));
                break;
            }
            case R.id.input_invoice_shipping: {
                logAction(Action.SHIPPING_CLICK);
                Estimate shippingEst = estimate;
                DialogUtils.showShippingDialog(this, shippingEst.getShippingValue(),
                        new EstimateShippingCallback(this, shippingEst, 1));
                break;
            }
            case R.id.input_invoice_mark_as:
                if (estimate != null) {
                    // The manager converts the current status into the dialog's selection index.
                    DialogUtils.showStatusMarkDialog(this,
                            InvoiceManager.getInstance().estimateStatusToIndex(estimate.getStatus()),
                            new MultiCallback(11, this));
                }
                break;
            case R.id.del_layout:
                // The confirmation dialog's action is an EstimateToolbarListener for this
                // activity.
                DialogUtils.showConfirmDialog(this, R.string.delete_items_title,
                        R.string.global_delete, new EstimateToolbarListener(this));
                break;
            case R.id.input_invoice_currency: {
                logAction(Action.CURRENCY_CLICK);
                Estimate currencyEst = estimate;
                DialogUtils.showCurrencyDialog(this,
                        new EstimateCurrencyCallback(this, currencyEst, 1), null);
                break;
            }
            case R.id.input_invoice_items_add:
                logAction(Action.ITEM_CLICK);
                // Both item slots are cleared so that the item screen opens empty. Its result
                // returns as request code 9.
                InvoiceManager.getInstance().setItem(null);
                InvoiceManager.getInstance().setEditItem(null);
                Intent itemIntent = new Intent(this, InputAddItemsActivity.class);
                itemIntent.putExtra("from", "input");
                startActivityForResult(itemIntent, 9);
                break;
            case R.id.input_invoice_attachment_add: {
                logAction(Action.ATTACHMENT_CLICK);
                InputAttachmentsController controller = attachmentHelper;
                PostTask onFirst = new PostTask(6);
                PostTask onSecond = new PostTask(6);
                androidx.work.impl.model.m_2 request =
                        new androidx.work.impl.model.m_2(controller, onFirst, onSecond, 6, false);
                Activity hostActivity = controller.activity;
                // The decor view is passed only when the controller's activity and its window
                // exist; otherwise null goes to the dialog.
                View decorView = null;
                if (hostActivity != null) {
                    Window window = hostActivity.getWindow();
                    if (window != null) {
                        decorView = window.getDecorView();
                    }
                }
                DialogUtils.showAddFileDialog(hostActivity, decorView, request, true);
                break;
            }
            case R.id.input_invoice_feedback:
                logAction(Action.FEEDBACK_CLICK);
                CommonUtils.sendFeedback(this, getDocumentType().key);
                break;
            case R.id.input_invoice_language:
                logAction(Action.LANGUAGE_CLICK);
                DialogUtils.showLanguageDialog(this,
                        new EstimateInputCallbacks(this, estimate), null);
                break;
            case R.id.input_invoice_terms:
                logAction(Action.TERMS_CLICK);
                // Terms are deep-copied into the manager's draft so the child screen edits only
                // copies. termsList changes only if the result comes back OK.
                ArrayList<Terms> listOfTerms = new ArrayList<>();
                for (int i = 0; i < termsList.size(); i++) {
                    Terms terms = new Terms();
                    Terms sourceTerms = termsList.get(i);
                    terms.copy(sourceTerms);
                    listOfTerms.add(terms);
                }
                InvoiceManager.getInstance().setDraftTerms(listOfTerms);
                startActivityForResult(new Intent(this, InputAddTermsActivity.class), 11);
                break;
            case R.id.input_invoice_signature: {
                logAction(Action.SIGNATURE_CLICK);
                Intent i = new Intent(this, InputAddSignatureActivity.class);
                i.putExtra("Signature", estimate.getSignature());
                startActivityForResult(i, 13);
                break;
            }
            case R.id.input_invoice_preview: {
                logAction(Action.PREVIEW);
                logAction(Action.INPUT_PREVIEW);
                Estimate sourceEstimate = estimate;
                Intent intent = new Intent(this, EstimatePreviewActivity.class);
                intent.putExtra("isQuote", isQuote);
                try {
                    // A null estimate is recorded to Crashlytics, but the preview still opens,
                    // with Gson's "null" JSON as the extra.
                    if (sourceEstimate == null) {
                        FirebaseCrashlytics.getInstance().recordException(
                                new IllegalStateException("Estimate to preview null"));
                    }
                    Estimate previewEst = null;
                    if (sourceEstimate != null) {
                        previewEst = new Estimate();
                        previewEst.copy(sourceEstimate);
                        // The default name goes on the copy only, so the stored draft stays
                        // unnamed until save assigns a number.
                        if (TextUtils.isEmpty(previewEst.getName())
                                && previewEst.getStatus() == 0) {
                            previewEst.setName(
                                    InvoiceManager.getInstance().defaultDocumentName(
                                            getDocumentType()));
                        }
                    }
                    intent.putExtra("code_bean_json", new Gson().toJson(previewEst));
                    startActivityForResult(intent, 17);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(
                            new IllegalStateException("Estimate to preview " + e.getMessage()));
                    intent = new Intent(this, EstimatePreviewActivity.class);
                    intent.putExtra("isQuote", isQuote);
                    startActivityForResult(intent, 17);
                }
                break;
            }
            case R.id.input_invoice_save:
                logAction(Action.SAVE);
                save(true);
                break;
            case R.id.input_invoice_payment: {
                logAction(Action.PAYMENT_CLICK);
                // Payments are deep-copied into the manager's draft, the same way as terms, and
                // come back as request code 12.
                ArrayList<Payment> listOfPayments = new ArrayList<>();
                for (int i = 0; i < paymentsList.size(); i++) {
                    Payment payment = new Payment();
                    Payment sourcePayment = paymentsList.get(i);
                    payment.copy(sourcePayment);
                    listOfPayments.add(payment);
                }
                InvoiceManager.getInstance().setDraftPayments(listOfPayments);
                startActivityForResult(new Intent(this, InputAddPaymentActivity.class), 12);
                break;
            }
            case R.id.input_invoice_tax: {
                logAction(Action.TAX_CLICK);
                // Taxes are deep-copied into the manager's draft, the same way as terms, and come
                // back as request code 19.
                ArrayList<Tax> listTax = new ArrayList<>();
                for (int i = 0; i < taxList.size(); i++) {
                    Tax tax = new Tax();
                    tax.copy(taxList.get(i));
                    listTax.add(tax);
                }
                InvoiceManager.getInstance().setDraftTaxes(listTax);
                startActivityForResult(new Intent(this, InputAddTaxActivity.class), 19);
                break;
            }
            case R.id.input_invoice_template:
                logAction(Action.TEMPLATE_CLICK);
                Estimate tmpEst = estimate;
                Intent templateIntent = new Intent(this, InputTemplateActivity.class);
                // The current template id travels as the "info" extra when an estimate is loaded.
                if (tmpEst != null) {
                    templateIntent.putExtra("info", tmpEst.getBusinessTemplateId());
                }
                startActivityForResult(templateIntent, 18);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The bottom bar is checked again on every resume, because returning child screens can
        // change the items and the business and client rows.
        updateBottomBar();
    }

    @Override
    public final void saveExtraState(JsonObject obj, Gson gson) {
        // Saves the baseline and the adjustments flag. restoreExtraState reads back only the
        // baseline, while initView reads the flag through restoredState.
        obj.add("baseline", gson.toJsonTree(baselineEstimate));
        obj.addProperty("adjustments", Boolean.valueOf(adjustmentsVisible));
    }

    @Override
    public final void restoreExtraState(JsonObject obj, Gson gson) {
        baselineEstimate = gson.fromJson(obj.get("baseline"), Estimate.class);
    }

    public void updateEstimate() {
        updateEstimate(false);
    }

    @Override
    public final boolean isEditing() {
        // A document counts as being edited once it has left status 0.
        return estimate != null && estimate.getStatus() != 0;
    }

    public void updateEstimate(boolean forceSave) {
        // Ignored while a save is in progress, so a late result cannot overwrite the record
        // mid-save. Otherwise the invoice slot is cleared, the estimate becomes the manager's
        // current document and it is stored straight away.
        if (isSaving) return;
        final Estimate targetEstimate = estimate;

        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(targetEstimate, isQuote);
        InvoiceManager.getInstance().saveEstimate(targetEstimate, isQuote, true);
    }
}
