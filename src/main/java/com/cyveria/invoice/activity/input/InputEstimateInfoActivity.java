/*
 * Edits the header fields of one estimate or quote: number, create date, due terms, due date,
 * delivery date, PO and header text. initView takes the document from InvoiceManager as
 * originalEstimate and builds a separate working copy, or reads one back from saved state, then
 * fills the views from that copy. Pickers and dialogs change only the copy. validateAndApply
 * checks the number and may ask to confirm a number change, and applyAndFinish copies the editable
 * fields back onto the original and stores it. A back press compares the fields with the original
 * and asks to save or discard when they differ.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.ToolbarView;
import app.async.PreviewPostRunnable;
import app.constants.TimeRangeLabels;
import app.invoice.dao.DelegateHolder;
import app.invoice.dao.NumberRow;
import event.EventMessage;
import intents.InvoiceIntentHelper;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.callback.MultiCallback;

import java.util.List;

/**
 * Acts as its own click listener, so taps on the create, due, due terms and delivery rows all
 * reach onClick below.
 */
public class InputEstimateInfoActivity extends BaseDocumentInfoActivity implements
        View.OnClickListener {

    @SuppressWarnings("unused")
    public static final int DEFAULT_STATE = 0;

    /**
     * Set once in initView from the intent; it picks the quote or estimate slot in InvoiceManager
     * and the number lookups in the repository.
     */
    public boolean isQuote = false;
    public ToolbarView toolbarView;
    public EditText numberEdit;
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_INDEX = 0;
    public TextView createDateText;
    public View dueTermsGroup;
    public TextView dueTermsText;
    public TextView dueDateText;
    public EditText poEdit;

    public TextView deliveryDateText;

    public EditText headerEdit;

    /**
     * The stored document; it is changed only in applyAndFinish, so leaving without saving keeps
     * it as it was.
     */
    public Estimate originalEstimate;
    /**
     * The edited copy that every picker, dialog and validation step writes to; saveExtraState
     * persists it across recreation.
     */
    public Estimate workingEstimate;

    /**
     * Default name cached for drafts that have no name yet.
     */
    public String cachedDefaultName = "";

    @Override
    public void onEvent(EventMessage event) {

    }

    @Override
    public void initView(View view) {
        Intent intent = getIntent();
        // A missing type falls back to ESTIMATE, and the resolved type is then passed to putInto
        // on the same intent.
        isQuote = DocumentType.fromIntent(intent, DocumentType.ESTIMATE) == DocumentType.QUOTE;
        (isQuote ? DocumentType.QUOTE : DocumentType.ESTIMATE).putInto(intent);
        // We directly populate this variable.
        originalEstimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
        // Then make a copy of it. We only copy the editable fields onto the original one.
        Estimate estimate = new Estimate();
        // The copy holds the edits, while originalEstimate still refers to the manager's object,
        // so the two can be compared on back press.
        estimate.copy(InvoiceManager.getInstance().getEstimateOrQuote(isQuote));
        workingEstimate = estimate;

        // A copy saved by saveExtraState replaces the fresh copy, so edits made before recreation
        // are kept; the original is always reloaded from InvoiceManager.
        if (hasRestoredState() && restoredState.has("infoWorkingCopy")) {
            workingEstimate = new Gson().fromJson(restoredState.get("infoWorkingCopy"),
                    Estimate.class);
        }

        // Closes the screen before any view is touched when the manager has no document of this
        // type or the restored JSON gave null.
        if (originalEstimate == null || workingEstimate == null) {
            finish();
            return;
        }
        Log.e("====", "initView:01 " + isQuote);
        Log.e("====", "initView:02 " + new Gson().toJson(originalEstimate));
        Log.e("====", "initView:03 " + new Gson().toJson(workingEstimate));
        toolbarView = (ToolbarView) findViewById(R.id.toolbar);
        toolbarView.setToolbarTitle(getAnalyticsType().toolbarTitle);
        toolbarView.setToolbarTitleFont(R.font.roboto_m);
        toolbarView.setToolbarTitleSize(
                App.instance.getResources().getDimensionPixelOffset(R.dimen.size_20dp));
        toolbarView.setToolbarTitleGravityCenter();
        toolbarView.setToolbarLayoutBackColor(
                getResources().getColor(R.color.design_page_card_bg1));
        toolbarView.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(
                getDrawable(R.drawable.selector_button_text_b));
        toolbarView.setToolbarTitleColor(
                getResources().getColor(R.color.design_text_primary_100));
        toolbarView.setToolbarLeftResources(R.drawable.input_back_icon);
        // Toolbar taps go to InputEstimateToolbarListener, which gets this activity.
        toolbarView.setOnToolbarClickListener(new InputEstimateToolbarListener(this));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(
                App.instance.getResources().getString(R.string.global_save));

        // Clears the selector background set a few lines above, so the save button ends up with no
        // background.
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnTextSize(
                App.instance.getResources().getDimensionPixelOffset(R.dimen.size_16dp));
        toolbarView.setToolbarRightBtnFont(R.font.roboto_m);

        // The number and title labels take their text from getAnalyticsType(), so one layout
        // serves both document types.
        TextView numberLabel = (TextView) findViewById(R.id.number);
        TextView titleLabel = (TextView) findViewById(com.tiktok.R.id.title);
        numberLabel.setText(getAnalyticsType().numberLabel);
        titleLabel.setText(getAnalyticsType().titleLabel);

        numberEdit = (EditText) findViewById(R.id.input_invoice_info_num_edit);
        View createGroup = findViewById(R.id.input_invoice_info_create_group);
        createDateText = (TextView) findViewById(R.id.input_invoice_info_create_text);
        dueTermsGroup = findViewById(R.id.input_invoice_info_due_terms_group);
        dueTermsText = (TextView) findViewById(R.id.input_invoice_info_due_terms_text);
        View dueGroup = findViewById(R.id.input_invoice_info_due_group);
        dueDateText = (TextView) findViewById(R.id.input_invoice_info_due_text);
        poEdit = (EditText) findViewById(R.id.input_invoice_info_po_edit);
        headerEdit = (EditText) findViewById(R.id.input_invoice_info_header_edit);

        createGroup.setOnClickListener(this);
        dueTermsGroup.setOnClickListener(this);
        dueGroup.setOnClickListener(this);

        // A stored name wins. An unnamed draft shows the default name instead, and both
        // validateAndApply and allowBackPress treat that text as equal to an empty field.
        if (workingEstimate.getName() != null) {
            numberEdit.setText(workingEstimate.getName());

        } else if (isNameEmptyDraft()) {
            numberEdit.setText(getDefaultName());
        }

        // toggleDoneState runs once here for the initial text and is then handed to the number
        // field's text watcher, so it runs again on later edits.
        InfoActivityBooleanSupplier inputAction = new InfoActivityBooleanSupplier(this, 0);
        PreviewPostRunnable toggleDoneState = new PreviewPostRunnable(this, numberEdit,
                inputAction, toolbarView, 7);
        toggleDoneState.run();
        numberEdit.addTextChangedListener(
                new com.google.android.material.search.q_2(1, toggleDoneState));

        createDateText.setText(InvoiceManager.getInstance().formatDate(workingEstimate.getCreateDate()));
        // Shows the label for the stored due days and then the due date derived from them.
        initDaysText(workingEstimate.getBusinessDueDays(), dueTermsText);
        refreshDueDate();
        if (workingEstimate.getPo() != null) {
            poEdit.setText(workingEstimate.getPo());
        }

        // headerEdit is checked for null here because the layout may not contain the header field.
        if (headerEdit != null) {
            headerEdit.setHint(getAnalyticsType().headerHint);

            if (!TextUtils.isEmpty(workingEstimate.getBusinessTableName())) {
                headerEdit.setText(workingEstimate.getBusinessTableName());
            }
        }

        for (EditText edit : new EditText[]{headerEdit, poEdit, numberEdit}) {
            InputBusinessInfoActivity.applyMaxLineFilter(edit, 1, 0);
            edit.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }

        // Sizes the spacer to the status bar height, so the content starts below the light status
        // bar.
        View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusbarHolder.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(params);
        CommonUtils.setStatusBarLight(this, true);

        View deliveryGroup = findViewById(R.id.input_invoice_info_delivery_group);
        deliveryDateText = findViewById(R.id.input_invoice_info_delivery_text);

        // Delivery date is only shown for Germany.
        boolean deliveryDateVisible = "DE".equals(workingEstimate.getCountryCode());
        deliveryGroup.setVisibility(deliveryDateVisible ? View.VISIBLE : View.GONE);
        View deliveryGroupDivider = findViewById(
                R.id.input_invoice_info_delivery_divider);
        deliveryGroupDivider.setVisibility(deliveryDateVisible ? View.VISIBLE : View.GONE);

        if (deliveryDateVisible) {
            // A delivery date of 0 means unset, so the create date is shown in its place; the same
            // fallback is used when the picker opens.
            long deliveryDate = workingEstimate.getDeliveryDate() == 0 ?
                    workingEstimate.getCreateDate() :
                    workingEstimate.getDeliveryDate();
            deliveryDateText.setText(InvoiceManager.getInstance().formatDate(deliveryDate));
            deliveryGroup.setOnClickListener(this);
        }
    }

    /**
     * Delivery date falls back to the create date when it is not set.
     */
    @Override
    public void onClick(View view) {
        // Each picker or dialog gets its own callback, which writes the chosen value back to
        // workingEstimate.
        switch (view.getId()) {
            case R.id.input_invoice_info_create_group:
                // The create date picker gets 0 as its second argument.
                showDatePicker(workingEstimate.getCreateDate(), 0,
                        new MultiCallback(15, this));
                break;

            case R.id.input_invoice_info_due_group:
                // The due date picker gets the create date as its second argument, where the
                // create date picker gets 0.
                showDatePicker(workingEstimate.getDueDate(), workingEstimate.getCreateDate(),
                        new androidx.work.impl.model.l_2(15, this));
                break;

            case R.id.input_invoice_info_due_terms_group:
                // Opens the due terms dialog at the current number of due days.
                DialogUtils.showDueTermsDialog(this, workingEstimate.getBusinessDueDays(), true,
                        new EstimateInfoCallback(this, 1));
                break;
            case R.id.input_invoice_info_delivery_group:
                // Starts from the same delivery fallback as initView: the create date when no
                // delivery date is set.
                showDatePicker(workingEstimate.getDeliveryDate() == 0 ?
                        workingEstimate.getCreateDate() : workingEstimate.getDeliveryDate(), 0,
                        new EstimateInfoCallback(this, 0));
                break;
            default:
                break;
        }
    }

    /**
     * Maps a position in TimeRangeLabels.CUSTOM_DUE_TERMS to a label. Positions 0 to 2 use the
     * table entry as the text directly. Position 20 is the custom entry and shows the working
     * copy's own day count. Any other position formats its table value into the days string.
     */
    public void setDaysText(int position, TextView dateText) {
        if (position == 0 || position == 1 || position == 2) {
            dateText.setText(TimeRangeLabels.CUSTOM_DUE_TERMS[position]);
        } else if (position == 20) {
            // Custom number of days
            dateText.setText(App.instance.getResources().getString(R.string.input_invoice_info_due_terms_days,
                    String.valueOf(workingEstimate.getBusinessDueDays())));
        } else {
            dateText.setText(App.instance.getResources().getString(R.string.input_invoice_info_due_terms_days,
                    String.valueOf(TimeRangeLabels.CUSTOM_DUE_TERMS[position])));
        }
    }

    /**
     * Turns a stored day count into a table position for setDaysText. For example, -1, 0 and 1 map
     * straight to positions 0, 1 and 2, so 0 becomes position 1.
     */
    public void initDaysText(int dueDays, TextView dateText) {
        if (dueDays == -1 || dueDays == 0 || dueDays == 1) {
            setDaysText(dueDays + 1, dateText);
        } else {
            // Values not in the list use the custom entry.
            int position = 20;
            // Scans the first 21 table entries for an exact match. A count found at index i shows
            // entry i, and a count not found stays at the custom position 20.
            for (int i = 0; i < 21; i++) {
                if (dueDays == TimeRangeLabels.CUSTOM_DUE_TERMS[i]) {
                    position = i;
                    break;
                }
            }
            setDaysText(position, dateText);
        }
    }

    /**
     * The back press goes through only when allowBackPress finds nothing changed; otherwise its
     * dialog decides.
     */
    @Override
    public void handleBackPressed() {
        if (allowBackPress()) {
            super.handleBackPressed();
        }
    }

    /**
     * Returns true only when every editable field still matches the original. Otherwise it shows a
     * save or discard dialog and returns false, so the screen stays open until the user picks one.
     */
    public boolean allowBackPress() {
        Estimate originalInvoice = this.originalEstimate;
        // The name is read from the field, null-safe, and trimmed before it is compared.
        String newName = numberEdit == null ? null : numberEdit.getText() == null ? null : numberEdit.getText().toString();
        newName = CommonUtils.trimText(newName);
        // Example: a draft whose original name is null shows the default name. If the user leaves
        // it as is, newName becomes "" and matches the original's "", so no dialog appears for the
        // number.
        if (TextUtils.isEmpty(newName)
                // Empty name and default name will both be considered as default state. Allow switching between them.
                || isNameEmptyDraft() && !TextUtils.isEmpty(getDefaultName()) && TextUtils.equals(newName, getDefaultName())) {
            newName = "";
        }
        String nameFromInvoice = originalInvoice != null ? originalInvoice.getName() : null;
        if (nameFromInvoice == null) {
            nameFromInvoice = "";
        }

        // The PO and header fields are compared as text against the original, with a null original
        // value counted as "".
        if (originalInvoice != null
                && workingEstimate != null
                && numberEdit != null
                && poEdit != null
                && TextUtils.equals(newName, nameFromInvoice)
                // Only these parameters are editable, just compare them
                && workingEstimate.getBusinessDueDays() == originalInvoice.getBusinessDueDays()
                && workingEstimate.getCreateDate() == originalInvoice.getCreateDate()
                && workingEstimate.getDueDate() == originalInvoice.getDueDate()
                && workingEstimate.getDeliveryDate() == originalInvoice.getDeliveryDate()
                && TextUtils.equals(poEdit.getText(),
                originalInvoice.getPo() == null ? "" : originalInvoice.getPo())
                && TextUtils.equals(headerEdit.getText(),
                originalInvoice.getBusinessTableName() != null ? originalInvoice.getBusinessTableName() : "")) {
            return true;
        }
        DialogUtils.showTwoButtonDialog(this,
                R.string.dialog_leave_save_new,
                R.string.global_save,
                R.string.discard,
                new com.google.common.reflect.m_2(17, this),
                new CallbackDispatcher(17, this));
        return false;
    }

    /**
     * Checks the entered number and fields, then saves them or asks to confirm a number change.
     */
    public static void validateAndApply(InputEstimateInfoActivity activity) {
        // hasError stops any saving. PO and header text are still written to the working copy, but
        // nothing reaches the original unless all checks pass.
        boolean hasError = false;
        String name = null;
        if (activity.numberEdit != null && activity.numberEdit.getText() != null) {
            name = CommonUtils.trimText(activity.numberEdit.getText().toString());
            Estimate estimate = activity.originalEstimate;
            // An empty number is accepted only for a draft, status 0. Its name, prefix and suffix
            // are cleared to null; any other status turns the field red and shows the empty-name
            // toast.
            if (TextUtils.isEmpty(name)) {
                if (estimate != null && estimate.getStatus() == 0) {
                    // Set as the default.
                    activity.numberEdit.setTextColor(activity.getResources().getColor(R.color.design_text_primary_100));
                    activity.workingEstimate.setName(null);
                    activity.workingEstimate.setNamePrefix(null);
                    activity.workingEstimate.setNameSuffix(null);
                } else {
                    hasError = true;
                    activity.numberEdit.setTextColor(activity.getResources().getColor(R.color.error_red_color2));
                    CommonUtils.showToast(activity, activity.getAnalyticsType().emptyNameToast);
                }
            } else if (activity.isNameEmptyDraft() && !TextUtils.isEmpty(activity.getDefaultName())
                    && TextUtils.equals(name, activity.getDefaultName())) {
                activity.numberEdit.setTextColor(activity.getResources().getColor(R.color.design_text_primary_100));
                activity.workingEstimate.setName(null);
                activity.workingEstimate.setNamePrefix(null);
                activity.workingEstimate.setNameSuffix(null);
            } else if (!CommonUtils.isValidDocumentName(name)) {
                hasError = true;
                activity.numberEdit.setTextColor(activity.getResources().getColor(R.color.error_red_color2));
                CommonUtils.showToast(activity, R.string.input_rule_document_name_follow_letter);
            } else {
                // The name has changed, check that the number is not taken yet.
                if (!TextUtils.equals(estimate.getName(), name)) {
                    Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                    boolean exists = business != null
                            && ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                            .estimateNumberExists(business.getCreateTime(), name,
                                    estimate.getCreateTime(), activity.isQuote);
                    // With no primary business, exists is false and the new name is accepted
                    // without a lookup.
                    hasError = exists;
                    if (exists) {
                        activity.numberEdit.setTextColor(activity.getResources().getColor(R.color.error_red_color2));
                        CommonUtils.showToast(activity, activity.getAnalyticsType().duplicateNameToast);
                    } else {
                        activity.numberEdit.setTextColor(activity.getResources().getColor(R.color.design_text_primary_100));
                    }
                }

                if (!hasError) {
                    activity.workingEstimate.setName(name);
                    // splitName gives the prefix at index 0 and the number part at index 1, and
                    // both are stored with the full name.
                    String[] strings = CommonUtils.splitName(name);
                    String prefix = strings[0];
                    String suffix = strings[1];
                    activity.workingEstimate.setNamePrefix(prefix);
                    activity.workingEstimate.setNameSuffix(suffix);
                }
            }
        } else {
            hasError = true;
        }

        String po = CommonUtils.getInputText(activity.poEdit);
        // A blank PO is stored as "" rather than null.
        if (po == null) {
            activity.workingEstimate.setPo("");
        } else {
            activity.workingEstimate.setPo(po);
        }
        activity.workingEstimate.setBusinessTableName(CommonUtils.getInputText(activity.headerEdit));

        if (!hasError) {
            // A confirmation is asked for only when a non-empty name differs from the original's
            // and a primary business exists. Every other case, including a cleared draft name,
            // saves at once.
            if (activity.originalEstimate != null && activity.workingEstimate != null && !TextUtils.isEmpty(
                    activity.workingEstimate.getName())
                    && !TextUtils.equals(activity.originalEstimate.getName(), activity.workingEstimate.getName())
                    && InvoiceManager.getInstance().getPrimaryBusiness() != null) {
                Estimate working = activity.workingEstimate;
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                boolean isQuote = activity.isQuote;
                // Work out the number that would follow the new one.
                String nextNumber = "";
                if (working != null && business != null) {
                    String currentName = CommonUtils.trimText(working.getName());
                    // For a valid name, the next number uses the same prefix and as many digits as
                    // the typed number part, checked against the existing number rows for this
                    // business and type.
                    if (CommonUtils.isValidDocumentName(currentName)) {
                        String[] parts = CommonUtils.splitName(currentName);
                        List<NumberRow> rows = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                                .getEstimateNumberRows(business.getCreateTime(), isQuote);
                        nextNumber = CommonUtils.findNextNumber(rows, parts[0], parts[1].length(),
                                InvoiceManager.isPremiumUser(),
                                InvoiceManager.createRecord(parts[0], parts[1], working.getCreateTime()),
                                null).format();
                    } else {
                        // Otherwise the prefix and suffix come from the working copy, falling back
                        // to the business's quote or estimate settings. When both are empty,
                        // defaultIfBothEmpty is given "QUO" or "EST".
                        String prefix = TextUtils.isEmpty(working.getNamePrefix())
                                ? isQuote ? business.getQuotePrefix() : business.getEstimatePrefix()
                                : working.getNamePrefix();
                        String suffix;
                        if (TextUtils.isEmpty(working.getNameSuffix())) {
                            if (isQuote) {
                                suffix = business.getQuoteSuffix();
                            } else {
                                suffix = business.getEstimateSuffix();
                            }
                        } else {
                            suffix = working.getNameSuffix();
                        }
                        String resolvedPrefix = InvoiceManager.defaultIfBothEmpty(prefix, suffix, isQuote ? "QUO" : "EST");
                        nextNumber = CommonUtils.findNextNumber(
                                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                                        .getEstimateNumberRows(business.getCreateTime(), isQuote),
                                resolvedPrefix, InvoiceManager.getSuffixLength(suffix),
                                InvoiceManager.isPremiumUser(),
                                InvoiceManager.createRecord(resolvedPrefix, suffix, working.getCreateTime()),
                                null).format();
                    }
                }
                // Premium and non-premium users see different confirmation texts, both showing
                // nextNumber. The answer goes to EstimateInfoCallback with code 2.
                DialogUtils.showSaveDialog(activity, InvoiceManager.isPremiumUser() ? activity.getString(
                        R.string.invoice_number_increment_confirm_follow, nextNumber) : activity.getString(
                        R.string.invoice_number_increment_confirm_max, nextNumber),
                    new EstimateInfoCallback(activity, 2));
            } else {
                activity.applyAndFinish();
            }
        }
    }

    /**
     * Copies only the editable fields onto the original, so its other fields stay as they were. It
     * then stores the original for this type and closes with RESULT_OK. originalEstimate must not
     * be null here.
     */
    public final void applyAndFinish() {
        Estimate original = originalEstimate;
        original.setName(workingEstimate.getName());
        original.setBusinessDueDays(workingEstimate.getBusinessDueDays());
        original.setNamePrefix(workingEstimate.getNamePrefix());
        original.setNameSuffix(workingEstimate.getNameSuffix());
        original.setCreateDate(workingEstimate.getCreateDate());
        original.setDueDate(workingEstimate.getDueDate());
        original.setDeliveryDate(workingEstimate.getDeliveryDate());
        original.setPo(workingEstimate.getPo());

        original.setBusinessTableName(workingEstimate.getBusinessTableName());
        InvoiceManager.getInstance().setEstimateOrQuote(original, isQuote);


        setResult(RESULT_OK);
        finish();
    }

    /**
     * True for a draft (status 0) that has no name yet; only such documents use the default name.
     */
    public final boolean isNameEmptyDraft() {
        return originalEstimate != null
                && originalEstimate.getStatus() == 0
                && TextUtils.isEmpty(originalEstimate.getName());
    }

    /**
     * Returns "" for anything but an unnamed draft. An empty result from defaultDocumentName is
     * not cached, so it is asked for again on the next call.
     */
    public final String getDefaultName() {
        if (!isNameEmptyDraft()) {
            return "";
        }
        // Computed once and then cached.
        if (TextUtils.isEmpty(cachedDefaultName)) {
            cachedDefaultName = InvoiceManager.getInstance().defaultDocumentName(
                    InvoiceIntentHelper.documentTypeFrom(getIntent()));
        }
        return cachedDefaultName;
    }

    /**
     * Redraws the due date row from the working copy's due days, due date and create date.
     */
    public final void refreshDueDate() {
        updateDueDate(dueDateText, workingEstimate.getBusinessDueDays(),
                workingEstimate.getDueDate(), workingEstimate.getCreateDate());
    }

    /**
     * A due-days value of -1 means no due date, so the date is set to 0. Any other value adds
     * whole days to the create date and rounds down to the start of that day. Example: 30 days
     * adds 30 × 86,400,000 = 2,592,000,000 ms; the final 1000L factor makes the product a long.
     */
    public final void recalculateDueDate() {
        int daysDiff = workingEstimate.getBusinessDueDays();
        if (daysDiff == -1) {
            workingEstimate.setDueDate(0);
            refreshDueDate();
            return;
        }
        long dueTime = workingEstimate.getCreateDate() + daysDiff
                * 24 * 60 * 60 * 1000L;
        dueTime = InvoiceManager.startOfDayMillis(dueTime);
        workingEstimate.setDueDate(dueTime);
        refreshDueDate();
    }

    @Override
    public final void saveExtraState(JsonObject state, Gson gson) {
        // Saves the working copy under the same key that initView reads back, so the two must stay
        // in step.
        state.add("infoWorkingCopy", gson.toJsonTree(workingEstimate));
    }
}
