/*
 * Lets the user edit an invoice's header details (number, create, delivery and due dates, payment
 * terms, PO and table name) on a working copy, then validates the edits and writes them back.
 * initView holds three Invoice objects: the live one from InvoiceManager, an untouched snapshot
 * used for change detection, and a working copy that this screen edits, restored from saved state
 * when present. Saving goes through validateInfo, which checks the name and may show a dialog with
 * a suggested next number, and ends in saveAndFinish copying the working fields onto the live
 * invoice. A back press compares the edits with the live invoice and asks before discarding them.
 */
package com.cyveria.invoice.activity.input;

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
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.ToolbarView;
import app.async.PreviewPostRunnable;
import app.callback.MultiCallback;
import app.invoice.dao.DelegateHolder;
import app.invoice.dao.NumberRow;
import event.EventMessage;
import intents.InvoiceIntentHelper;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.constants.TimeRangeLabels;

import java.util.List;
import java.util.Objects;

public class InputInvoiceInfoActivity extends BaseDocumentInfoActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    public EditText nameEdit;
    public View deliveryGroup;
    public View dueTermsGroup;
    public View dueGroup;
    public EditText poEdit;
    public EditText tableNameEdit;
    public TextView dueDateText;
    public TextView createDateText;
    public TextView deliveryDateText;
    public TextView dueTermsText;
    public boolean nameWatchEnabled = true;
    public boolean poWatchEnabled = true;
    public boolean tableWatchEnabled = true;

    public boolean dueDateEnabled = true;
    public boolean deliveryEnabled = true;
    public boolean createEnabled = true;
    public Invoice originalInvoice;
    public Invoice initialInvoice;
    public Invoice workingInvoice;
    public ToolbarView toolbar;
    public String cachedName = "";

    @Override
    public void initView(View mainView) {
        // The live invoice object from the manager; saveAndFinish writes into this same instance
        // and hands it back to the manager.
        originalInvoice = InvoiceManager.getInstance().getInvoice();
        // initialInvoice is a snapshot taken on open; saveAndFinish compares against it to decide
        // whether anything really changed, and validateInfo uses its name to tell whether the
        // number was edited.
        initialInvoice = new Invoice();
        if (originalInvoice != null) {
            initialInvoice.copy(originalInvoice);
        }
        // The controls edit this copy, so leaving the screen without saving leaves the live
        // invoice unchanged.
        Invoice workingCopy = new Invoice();
        workingCopy.copy(InvoiceManager.getInstance().getInvoice());
        workingInvoice = workingCopy;
        // When the activity is recreated, the copy that saveExtraState stored under the same key
        // replaces the fresh copy, so unsaved edits survive.
        if (hasRestoredState() && restoredState.has("infoWorkingCopy")) {
            workingInvoice = new Gson().fromJson(restoredState.get("infoWorkingCopy"), Invoice.class);
        }

        // Without an invoice to edit the screen cannot work, so it closes before touching any
        // views.
        if (originalInvoice == null || workingInvoice == null) {
            finish();
            return;
        }
        toolbar = findViewById(2131363875);
        toolbar.setToolbarTitle(getAnalyticsType().toolbarTitle);
        toolbar.setToolbarTitleFont(2131296259);
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(2131166328));
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(2131099856));
        toolbar.setToolbarBackBG(2131231600);
        toolbar.setToolbarRightBtnBackground(getDrawable(2131231619));
        toolbar.setToolbarTitleColor(getResources().getColor(2131099875));
        toolbar.setToolbarLeftResources(2131231304);

        toolbar.setOnToolbarClickListener(new InvoiceInfoToolbarClick(this));
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(2131952137));
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(2131166314));
        toolbar.setToolbarRightBtnFont(2131296259);

        TextView subTitleText = findViewById(2131363315);
        TextView descText = findViewById(com.tiktok.R.id.title);
        subTitleText.setText(getAnalyticsType().numberLabel);
        descText.setText(getAnalyticsType().titleLabel);
        nameEdit = findViewById(2131362785);

        View createGroup = findViewById(2131362772);
        createDateText = findViewById(2131362773);

        deliveryGroup = findViewById(2131362776);
        deliveryDateText = findViewById(2131362777);
        // The delivery row and its companion view appear only when the country code is exactly
        // "DE"; for any other code, including null, both stay hidden and no click listener is
        // attached.
        boolean delivery = workingInvoice != null && "DE".equals(workingInvoice.getCountryCode());
        deliveryGroup.setVisibility(delivery ? View.VISIBLE : View.GONE);
        findViewById(2131362775).setVisibility(delivery ? View.VISIBLE : View.GONE);
        if (delivery) {
            // A delivery date of 0 means unset, so the create date is shown in its place; onClick
            // uses the same fallback to seed the delivery picker.
            deliveryDateText.setText(InvoiceManager.getInstance().formatDate(workingInvoice.getDeliveryDate() == 0 ? workingInvoice.getCreateDate() : workingInvoice.getDeliveryDate()));
            deliveryGroup.setOnClickListener(this);
        }
        dueGroup = findViewById(2131362779);
        dueTermsText = findViewById(2131362780);
        dueTermsGroup = findViewById(2131362778);
        dueDateText = findViewById(2131362781);
        poEdit = findViewById(2131362787);
        tableNameEdit = findViewById(2131362784);

        createGroup.setOnClickListener(this);
        dueGroup.setOnClickListener(this);
        dueTermsGroup.setOnClickListener(this);

        // An existing name wins; otherwise a new, unnamed invoice shows the generated default
        // name, which validateInfo and allowBackPress later treat as no name at all.
        if (workingInvoice.getName() != null) {
            nameEdit.setText(workingInvoice.getName());
        } else if (isNewUnnamed()) {
            nameEdit.setText(getDefaultName());
        }
        // The runnable runs once now for the initial text and is handed to the name field's text
        // watcher for later changes.
        PreviewPostRunnable previewPostRunnable = new PreviewPostRunnable(this, nameEdit, new InfoActivityBooleanSupplier(this, 1), toolbar, 7);
        previewPostRunnable.run();
        nameEdit.addTextChangedListener(new com.google.android.material.search.q_2(1, previewPostRunnable));
        createDateText.setText(InvoiceManager.getInstance().formatDate(workingInvoice.getCreateDate()));
        // The stored due-day count is turned into a table index before it is shown; see
        // initDaysText.
        initDaysText(workingInvoice.getBusinessDueDays(), dueTermsText);
        refreshDueDateText();
        if (workingInvoice.getPo() != null) {
            poEdit.setText(workingInvoice.getPo());
        }
        if (tableNameEdit != null) {
            tableNameEdit.setHint(2131952554);
            if (!TextUtils.isEmpty(workingInvoice.getBusinessTableName())) {
                tableNameEdit.setText(workingInvoice.getBusinessTableName());
            }
        }
        // Each field gets a touch listener and a text watcher built with its own index: 0 for
        // table name, 1 for PO, 2 for name.
        tableNameEdit.setOnTouchListener(new InvoiceInfoTouchListener(this, 0));
        tableNameEdit.addTextChangedListener(new InvoiceInfoTextWatcher(this, 0));


        poEdit.setOnTouchListener(new InvoiceInfoTouchListener(this, 1));
        poEdit.addTextChangedListener(new InvoiceInfoTextWatcher(this, 1));

        nameEdit.setOnTouchListener(new InvoiceInfoTouchListener(this, 2));
        nameEdit.addTextChangedListener(new InvoiceInfoTextWatcher(this, 2));

        // All three inputs share a one-line limit and locale-based text direction.
        EditText[] array = {tableNameEdit, poEdit, nameEdit};
        for (EditText item : array) {
            InputBusinessInfoActivity.applyMaxLineFilter(item, 1, 0);
            item.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        getEventLogger().sendEvent("invoice_info_page_show");
        CommonUtils.setTransparentStatusBar(this, true);
        // The background view's height is set to the content height that CommonUtils reports for
        // the app.
        View infoBg = mainView.findViewById(2131363738);
        ViewGroup.LayoutParams layoutParams = infoBg.getLayoutParams();
        layoutParams.height = CommonUtils.getContentHeight(App.instance);
        infoBg.setLayoutParams(layoutParams);
    }

    /**
     * True only for a status 0 invoice whose name is null or empty; it decides whether the default
     * name is offered and recognised.
     */
    public final boolean isNewUnnamed() {
        return originalInvoice != null && originalInvoice.getStatus() == 0
                && TextUtils.isEmpty(originalInvoice.getName());
    }

    /**
     * The default is built once and kept in cachedName. For any invoice that is not new and
     * unnamed it is the empty string, so callers check isEmpty before comparing against it.
     */
    public final String getDefaultName() {
        if (!isNewUnnamed()) {
            return "";
        }
        if (TextUtils.isEmpty(cachedName)) {
            cachedName = InvoiceManager.getInstance().defaultDocumentName(InvoiceIntentHelper.documentTypeFrom(getIntent()));
        }
        return cachedName;
    }

    @Override
    public final void saveExtraState(JsonObject outState, Gson gson) {
        // Stores only the edited copy as JSON for initView to rebuild; the live invoice and the
        // snapshot are read from the manager again.
        outState.add("infoWorkingCopy", gson.toJsonTree(workingInvoice));
    }

    /**
     * Maps a stored due-day count to an index into CUSTOM_DUE_TERMS: the special counts -1, 0 and
     * 1 become indices 0, 1 and 2, so -1 gives index 0.
     */
    public void initDaysText(int days, TextView textView) {
        if (days == -1 || days == 0 || days == 1) {
            setDaysText(days + 1, textView);
        } else {
            // index 20 is the custom number of days
            int mark = 20;
            // Other counts are looked up among the 21 entries; a count with no matching entry
            // leaves mark at 20.
            for (int i = 0; i < 21; i++) {
                if (days == TimeRangeLabels.CUSTOM_DUE_TERMS[i]) {
                    mark = i;
                    break;
                }
            }
            setDaysText(mark, textView);
        }
    }

    /**
     * The parameter is a table index, not a day count, as produced by initDaysText or passed in by
     * applyDueTerms.
     */
    public void setDaysText(int days, TextView textView) {

        // Indices 0 to 2 pass the table entry itself to setText, while the other indices format a
        // day count into the due-terms string.
        if (days == 0 || days == 1 || days == 2) {
            textView.setText(TimeRangeLabels.CUSTOM_DUE_TERMS[days]);
        } else if (days == 20) {
            textView.setText(
                    App.instance.getResources().getString(R.string.input_invoice_info_due_terms_days, String.valueOf(workingInvoice.getBusinessDueDays()))
            );
        } else {
            textView.setText(
                    App.instance.getResources().getString(R.string.input_invoice_info_due_terms_days, String.valueOf(TimeRangeLabels.CUSTOM_DUE_TERMS[days]))
            );

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_invoice_info_create_group: {
                getEventLogger().sendEvent("invoice_info_createon_click");
                // Both plain date rows seed the picker with the current value and pass 0 as the
                // second argument, while pickDueDate passes the create date there.
                showDatePicker(workingInvoice.getCreateDate(), 0,
                        new MultiCallback(16, this)
                );
                break;
            }
            case R.id.input_invoice_info_delivery_group: {
                showDatePicker(workingInvoice.getDeliveryDate() == 0 ? workingInvoice.getCreateDate() : workingInvoice.getDeliveryDate(), 0,
                        new InvoiceInfoCallbackAdapter(this));
                break;
            }
            case R.id.input_invoice_info_due_group: {
                getEventLogger().sendEvent("invoice_info_duedate_click");
                pickDueDate();
                break;
            }
            case R.id.input_invoice_info_due_terms_group: {
                getEventLogger().sendEvent("invoice_info_terms_click");
                // The dialog opens with the currently stored due-day count.
                DialogUtils.showDueTermsDialog(this, workingInvoice.getBusinessDueDays(), true, new DelegateHolder(15, this)
                );

                break;
            }
            default:
                break;
        }
    }

    /**
     * Seeds the picker with the due date if one is set (greater than 0), else the create date;
     * applyDueTerms also calls this for the custom choice.
     */
    public final void pickDueDate() {
        showDatePicker(workingInvoice.getDueDate() > 0 ? workingInvoice.getDueDate() : workingInvoice.getCreateDate(), workingInvoice.getCreateDate(),
                new androidx.work.impl.model.l_2(16, this)
        );
    }

    /**
     * Redraws the due date label through updateDueDate from the current terms, due date and create
     * date; call it after any of the three changes.
     */
    public final void refreshDueDateText() {
        updateDueDate(dueDateText, workingInvoice.getBusinessDueDays(), workingInvoice.getDueDate(), workingInvoice.getCreateDate());
    }


    @Override
    public void onEvent(EventMessage event) {
    }


    /**
     * Applies a due-terms choice by index. Index 20 opens the date picker instead of storing a
     * count, indices 0, 1 and 2 store -1, 0 and 1 days, and any other index stores its table
     * value. Example: index 2 stores 1, so computeDueDate puts the due date one day after
     * creation.
     */
    public static void applyDueTerms(InputInvoiceInfoActivity activity, int which) {
        int[] ints = TimeRangeLabels.CUSTOM_DUE_TERMS;
        if (which == 20) {
            activity.pickDueDate();
        } else {
            if (which == 0 || which == 1 || which == 2) {
                activity.workingInvoice.setBusinessDueDays(which - 1);
            } else {
                activity.workingInvoice.setBusinessDueDays(ints[which]);
            }
            activity.setDaysText(which, activity.dueTermsText);
            // The due date is recomputed after the count changes; without this the stored date and
            // label would still follow the old terms.
            activity.computeDueDate();
        }
        if (which == 0) {
            activity.getEventLogger().sendEventWithParam("invoice_info_terms_save", "key", "null", false);
        } else if (which == 1) {
            activity.getEventLogger().sendEventWithParam("invoice_info_terms_save", "key", "achieve", false);
        } else if (which == 2) {
            activity.getEventLogger().sendEventWithParam("invoice_info_terms_save", "key", "tomorrow", false);
        } else if (which == 20) {
            activity.getEventLogger().sendEventWithParam("invoice_info_terms_save", "key", "" + activity.workingInvoice.getBusinessDueDays(), false);
        } else {
            activity.getEventLogger().sendEventWithParam("invoice_info_terms_save", "key", ints[which] + "", false);
        }
    }

    /**
     * A count of -1 means no due date and is stored as 0; any other count adds that many whole
     * days to the create date and rounds the result with startOfDayMillis.
     */
    public final void computeDueDate() {
        int dueDays = workingInvoice.getBusinessDueDays();
        if (dueDays == -1) {
            workingInvoice.setDueDate(0L);
            refreshDueDateText();
        } else {
            // The long cast is needed: for 30 days the product is 2,592,000,000 ms, above the int
            // maximum of 2,147,483,647.
            long dueDate = workingInvoice.getCreateDate() + (long) dueDays * 24 * 3600 * 1000;
            long now = InvoiceManager.startOfDayMillis(dueDate);
            workingInvoice.setDueDate(now);
            refreshDueDateText();
        }
    }

    /**
     * Runs on save. It validates the name and copies PO and table name into the working copy. It
     * then either stops on an error with the name shown in the error colour and a toast, shows a
     * confirmation dialog with a suggested next number, or finishes.
     */
    public static void validateInfo(InputInvoiceInfoActivity activity) {
        // With nothing to validate it finishes at once; saveAndFinish then skips the copy because
        // an invoice is null.
        if (activity.originalInvoice == null || activity.workingInvoice == null) {
            activity.saveAndFinish();
            return;
        }
        boolean hasError = false;
        String name = null;
        if (activity.nameEdit == null || activity.nameEdit.getText() == null) {
            hasError = true;
        } else {
            // The name is normalised first; every later check and the stored name use the
            // normalised text.
            name = CommonUtils.normalizeText(activity.nameEdit.getText().toString());
            Invoice originalInvoice = activity.originalInvoice;
            if (TextUtils.isEmpty(name)) {
                // An empty name is accepted only for status 0 invoices, which then keep no name,
                // prefix or suffix; any other status rejects it.
                if (originalInvoice != null && originalInvoice.getStatus() == 0) {
                    activity.nameEdit.setTextColor(activity.getResources().getColor(2131099875));
                    activity.workingInvoice.setName(null);
                    activity.workingInvoice.setNamePrefix(null);
                    activity.workingInvoice.setNameSuffix(null);
                } else {
                    activity.nameEdit.setTextColor(activity.getResources().getColor(2131099904));
                    CommonUtils.showToast(activity, 2131952451);
                    hasError = true;
                }
            } else {
                // Leaving the generated default untouched counts as no name, so the default text
                // is never stored as a real number.
                if (activity.isNewUnnamed() && !TextUtils.isEmpty(activity.getDefaultName()) && TextUtils.equals(name, activity.getDefaultName())) {
                    activity.nameEdit.setTextColor(activity.getResources().getColor(2131099875));
                    activity.workingInvoice.setName(null);
                    activity.workingInvoice.setNamePrefix(null);
                    activity.workingInvoice.setNameSuffix(null);
                } else {
                    if (!CommonUtils.isValidNumber(name)) {
                        activity.nameEdit.setTextColor(activity.getResources().getColor(2131099904));
                        CommonUtils.showToast(activity, 2131952452);
                        hasError = true;
                    } else {


                        // The duplicate lookup runs only when the name differs from the saved one,
                        // so an unchanged number is not checked again. The query is scoped to the
                        // primary business and is given this invoice's create time; with no
                        // primary business, nameExists is false.
                        if (!TextUtils.equals(originalInvoice.getName(), name)) {
                            long createTime = originalInvoice.getCreateTime();
                            Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                            boolean nameExists = business != null
                                    && ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                                    .invoiceNumberExists(business.getCreateTime(), name, createTime);
                            if (nameExists) {
                                activity.nameEdit.setTextColor(activity.getResources().getColor(2131099904));
                                CommonUtils.showToast(activity, 2131952450);
                                hasError = true;
                            } else {
                                activity.nameEdit.setTextColor(activity.getResources().getColor(2131099875));
                            }
                        }
                        if (!hasError) {
                            activity.workingInvoice.setName(name);
                            // The valid number is split into prefix (element 0) and suffix
                            // (element 1), and both are stored with the name.
                            String split[] = CommonUtils.splitNumber(name);
                            String prefix = split[0];
                            String suffix = split[1];


                            activity.workingInvoice.setNamePrefix(prefix);
                            activity.workingInvoice.setNameSuffix(suffix);
                        }
                    }
                }
            }
        }
        Log.e("====", "checkInfo: " + hasError);

        // PO and table name are copied before the error check, so they reach the working copy even
        // when the name is rejected; a null PO is stored as the empty string.
        String po = CommonUtils.getText(activity.poEdit);
        if (po == null) {
            activity.workingInvoice.setPo("");
        } else {
            activity.workingInvoice.setPo(po);
        }
        String tn = CommonUtils.getText(activity.tableNameEdit).trim();
        activity.workingInvoice.setBusinessTableName(tn);
        if (hasError) {
            return;
        }
        // The confirmation dialog is shown only when the new name is non-empty, differs from the
        // name at open, and a primary business exists; otherwise the save completes directly.
        if (activity.originalInvoice != null) {
            Invoice tempInvoice = activity.workingInvoice;
            if (tempInvoice != null
                    && !TextUtils.isEmpty(tempInvoice.getName())
                    && !TextUtils.equals(activity.initialInvoice.getName(), activity.workingInvoice.getName())) {
                if (InvoiceManager.getInstance().getPrimaryBusiness() != null) {
                    Invoice inputInvoice = activity.workingInvoice;
                    Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                    String number = "";
                    if (inputInvoice != null && business != null) {
                        String invoiceName = CommonUtils.normalizeText(inputInvoice.getName());
                        // For a name that passes isValidNumber, its own prefix and suffix length
                        // drive the next-number search. Otherwise the invoice's stored parts are
                        // used, falling back to the business prefix and suffix, with "INV" passed
                        // to defaultIfBothEmpty.
                        if (CommonUtils.isValidNumber(invoiceName)) {
                            String split[] = CommonUtils.splitNumber(invoiceName);
                            List<NumberRow> invoices = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                                    .getInvoiceNumberRows(business.getCreateTime());
                            number = CommonUtils.findNextNumber(invoices, split[0],
                                    split[1].length(), InvoiceManager.isPremiumUser(), InvoiceManager.createRecord(split[0], split[1], inputInvoice.getCreateTime()), null).format();
                        } else {
                            String inputInvoicePrefix = InvoiceManager.defaultIfBothEmpty(TextUtils.isEmpty(inputInvoice.getNamePrefix()) ? business.getInvoicePrefix() : inputInvoice.getNamePrefix(), business.getInvoiceSuffix(), "INV");
                            String suffix = TextUtils.isEmpty(inputInvoice.getNameSuffix()) ? business.getInvoiceSuffix() : inputInvoice.getNameSuffix();
                            List<NumberRow> rows = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                                    .getInvoiceNumberRows(business.getCreateTime());
                            number = CommonUtils.findNextNumber(rows, inputInvoicePrefix,
                                    InvoiceManager.getSuffixLength(suffix), InvoiceManager.isPremiumUser(), InvoiceManager.createRecord(
                                            inputInvoicePrefix, suffix, inputInvoice.getCreateTime()), null).format();
                        }
                    }
                    // The message resource differs for premium users; number stays the empty
                    // string when the invoice or business is null.
                    DialogUtils.showSaveDialog(activity, activity.getString(InvoiceManager.isPremiumUser() ? 2131952533 : 2131952534, number),
                            new InvoiceInfoCallbackAdapter(activity)
                    );
                    return;
                }
            }
        }
        activity.saveAndFinish();
    }

    /**
     * Copies each edited field onto the live invoice object and hands it back to the manager. An
     * exception during the copy or the logging only sends an error event; the screen still returns
     * RESULT_OK and closes.
     */
    public final void saveAndFinish() {
        if (originalInvoice != null && workingInvoice != null) {
            try {
                if (!TextUtils.equals(workingInvoice.getName(), originalInvoice.getName())) {
                    getEventLogger().sendEventWithParam("invoice_create_info_name", "key", !TextUtils.isEmpty(workingInvoice.getName()) ? workingInvoice.getName() : "", false);
                }

                originalInvoice.setName(workingInvoice.getName());
                originalInvoice.setBusinessDueDays(workingInvoice.getBusinessDueDays());
                originalInvoice.setNamePrefix(workingInvoice.getNamePrefix());
                originalInvoice.setNameSuffix(workingInvoice.getNameSuffix());
                originalInvoice.setCreateDate(workingInvoice.getCreateDate());
                originalInvoice.setDeliveryDate(workingInvoice.getDeliveryDate());
                originalInvoice.setDueDate(workingInvoice.getDueDate());
                originalInvoice.setPo(workingInvoice.getPo());
                originalInvoice.setBusinessTableName(workingInvoice.getBusinessTableName());
                InvoiceManager.getInstance().setInvoice(originalInvoice);

                // Null PO and table name values count as empty, so a change from null to the empty
                // string is not logged as a real edit.
                String oldPo = initialInvoice.getPo() == null ? "" : initialInvoice.getPo();
                String newPo = originalInvoice.getPo() == null ? "" : originalInvoice.getPo();
                String oldTn = initialInvoice.getBusinessTableName() == null ? "" : initialInvoice.getBusinessTableName();
                String newTn = originalInvoice.getBusinessTableName() == null ? "" : originalInvoice.getBusinessTableName();
                // 判断是否有真实数据改动
                if (!Objects.equals(initialInvoice.getName(), originalInvoice.getName())
                        || initialInvoice.getBusinessDueDays() != originalInvoice.getBusinessDueDays()
                        || !Objects.equals(initialInvoice.getNamePrefix(), originalInvoice.getNamePrefix())
                        || !Objects.equals(initialInvoice.getNameSuffix(), originalInvoice.getNameSuffix())
                        || initialInvoice.getCreateDate() != originalInvoice.getCreateDate()
                        || initialInvoice.getDueDate() != originalInvoice.getDueDate()
                        || !oldPo.equals(newPo)
                        || !oldTn.equals(newTn)) {
                    getEventLogger().sendEvent("invoice_info_real_save");
                }
            } catch (Exception e) {
                getEventLogger().sendEvent("invoice_info_save_error");
            }
        }
        setResult(RESULT_OK);
        finish();
        getEventLogger().sendEvent("invoice_info_save");
    }

    /**
     * Returns true when nothing differs from the live invoice, so the back press goes through;
     * otherwise it shows a two-button dialog and returns false.
     */
    public boolean allowBackPress() {

        Invoice savedInvoice = originalInvoice;


        CharSequence nameText = nameEdit == null ? null : nameEdit.getText();
        String currentName = CommonUtils.normalizeText(nameText != null ? nameText.toString() : null);
        // An empty name, or the untouched generated default, compares as the empty string, so a
        // new invoice that is opened and closed without edits exits without a prompt.
        if (TextUtils.isEmpty(currentName) || (isNewUnnamed() && !TextUtils.isEmpty(getDefaultName()) && TextUtils.equals(currentName, getDefaultName()))) {
            currentName = "";
        }
        String originName = savedInvoice == null || savedInvoice.getName() == null ? "" : savedInvoice.getName();
        //No data input, exit
        boolean equals = savedInvoice != null && workingInvoice != null && nameEdit != null && poEdit != null;
        // When any of these objects is null the comparison is skipped and the dialog is always
        // shown.
        if (equals) {
            // PO and table name are compared from the live text fields, while terms and dates come
            // from the working copy; null saved values count as empty.
            boolean noChange = TextUtils.equals(currentName, originName)
                    && workingInvoice.getBusinessDueDays() == savedInvoice.getBusinessDueDays()
                    && workingInvoice.getCreateDate() == savedInvoice.getCreateDate()
                    && workingInvoice.getDeliveryDate() == savedInvoice.getDeliveryDate()
                    && workingInvoice.getDueDate() == savedInvoice.getDueDate()
                    && TextUtils.equals(poEdit.getText(), savedInvoice.getPo() == null ? "" : savedInvoice.getPo())
                    && TextUtils.equals(tableNameEdit.getText(), savedInvoice.getBusinessTableName() == null ? "" : savedInvoice.getBusinessTableName());
            if (noChange) {
                return true;
            }
        }
        DialogUtils.showTwoButtonDialog(this, 2131951911, 2131952137, 2131951918,
                new com.google.common.reflect.m_2(18, this),
                new CallbackDispatcher(18, this));
        return false;
    }

    @Override
    public void handleBackPressed() {
        // The back-key event is sent on every back press, whether the screen exits or the dialog
        // is shown.
        if (allowBackPress()) {
            super.handleBackPressed();
        }
        getEventLogger().sendEvent("invoice_info_page_backkey");
    }

}
