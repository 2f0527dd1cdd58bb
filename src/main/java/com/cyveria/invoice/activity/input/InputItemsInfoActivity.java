/*
 * Edits a single invoice line item: it loads the item into a working copy, binds that copy to the
 * form fields, recomputes the line amount as fields change, and writes the copy back on save.
 * initView copies the item, fills each field, and attaches the watchers, which update currentItem
 * and then call recalculateTotals. For Indian invoices in mode 1 that call switches to a
 * BigDecimal path, recalculateDiscountedTotals then recalculateAmount, which adds the taxable
 * amount and the per-type GST rates split from one entered total rate. allowBackPress compares the
 * fields with the stored item and offers save or discard when they differ. saveItem validates the
 * name and the Indian fields, copies currentItem into the edit slot, and may persist it.
 */
package com.cyveria.invoice.activity.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import app.callback.MultiCallback;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.InputLengthFilter;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogBuilder;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.InvoiceMath;
import com.cyveria.invoice.util.InvoiceViewUtils;
import com.cyveria.invoice.util.llm.PromptBuilder;
import com.cyveria.invoice.view.EditTextView;
import com.cyveria.invoice.view.ToolbarView;
import androidx.core.content.ContextCompat;
import event.EventMessage;
import intents.InvoiceIntentHelper;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.llm.GeminiClient;
import speech.AnalyticsLogger;
import speech.AudioPermissionHelper;
import speech.AudioRecordPanel;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Objects;

/**
 * The layout follows the invoice passed in the intent. A DE invoice relabels the tax row. A French
 * invoice relabels both the tax and price rows. An IN invoice in mode 1 or 2 shows the HSN/SAC
 * field, and mode 1 adds the taxable amount, GST rate and GST type block.
 */
public class InputItemsInfoActivity extends BaseDocumentChildActivity {

    public EditText nameEdit;
    public EditTextView priceEdit;
    public EditTextView quantityEdit;
    public EditText unitEdit;

    public EditTextView discountEdit;
    public EditTextView taxRateEdit;
    public TextView taxRateLabel;
    public TextView priceLabel;
    public EditText detailEdit;
    public EditText hsnSacEdit;
    public View hsnSacLayout;
    public View hsnSacDivider;
    public EditTextView taxableAmountEdit;
    public EditTextView gstRateEdit;
    public View cgstCheck;
    public View sgstCheck;
    public View utgstCheck;
    public View igstCheck;
    public ImageView cgstCheckIcon;
    public ImageView sgstCheckIcon;
    public ImageView utgstCheckIcon;
    public ImageView igstCheckIcon;
    public View taxableAmountLayout;
    public View gstRateLayout;
    public View gstRateDivider;
    public View gstTypeLayout;
    public View taxRateGroup;
    public TextView amountText;
    public TextView detailHintText;
    public View discountTypeLayout;
    public TextView discountTypeText;
    public View taxCalculationLayout;
    public View indiaGstItemGroup;
    public TextView taxCalculationText;
    public TextView nameCountText;
    // Posted by ItemNameWatcher once typing pauses: re-apply the length limit and counter set up in initView.
    public final Runnable nameSuggestionTask = () -> CommonUtils.applyLengthLimit(nameEdit, nameCountText, 500, true);
    /**
     * Counterpart for the description field. It uses the same helper with a limit of 1000 and the
     * last flag false, matching the call initView makes when a description is loaded.
     */
    public final Runnable descriptionSuggestionTask = () -> CommonUtils.applyLengthLimit(detailEdit, detailHintText, 1000, false);

    /**
     * Working copy that every watcher writes into. It reaches InvoiceManager only when saveItem
     * copies it into the edit item.
     */
    public Items currentItem;
    /**
     * Snapshot of currentItem taken during initView. It is read only in saveItem, to decide
     * whether the extra "real save" analytics event fires.
     */
    public Items originalItem;
    /**
     * True when InvoiceManager had no edit item at start. It hides the delete row, picks the "new"
     * title, and makes allowBackPress compare against an empty Items.
     */
    public boolean isNewItem = false;
    /**
     * Set when the "from" extra equals "manage". fromInput reads the same extra and needs "input",
     * so at most one of the two is set.
     */
    public boolean fromManage = false;

    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_FLAG = 0;

    public ToolbarView toolbarView;
    public View deleteLayout;
    /**
     * Name as loaded, recorded only when it is non-empty. saveItem compares it with the saved text
     * to decide whether to show the rename dialog.
     */
    public String originalName;

    public View numLayout, priceLayout, priceQuantitySpacer;

    public View discountLayout;
    public View inputGuideView;

    public AudioRecordPanel audioRecordPanel;
    public View audioLayout;

    public boolean valueChanged = false;
    // set once the taxable amount no longer follows the computed base amount
    public boolean taxableAmountEdited = false;
    // true while the taxable amount text is being set from code
    public boolean updatingTaxableAmount = false;
    // true while the GST rate text is being set from code
    public boolean initializingGstRate = false;
    /**
     * Set when the "from" extra is exactly "input". It gates the analytics events, shows the
     * quantity and discount rows, and stops saveItem from calling saveItems unless fromManage is
     * also set.
     */
    public boolean fromInput = false;
    public boolean nameInputLogged = false;
    /**
     * Indexed by discount type: 0 is percentage and 1 is flat amount. initView and
     * onDiscountTypeSelected both rely on this order.
     */
    public final int[] discountTypeLabels = new int[]{
            R.string.input_invoice_discount_percentage,
            R.string.input_invoice_discount_flat_amount
    };

    /**
     * Index 0 matches tax calculation order mode 0, where the discount is applied before tax. Any
     * other mode uses index 1.
     */
    public final int[] taxCalculationLabels = new int[]{
            R.string.discount_before_tax,
            R.string.discount_after_tax
    };


    public static void fillText(EditText editText, String text) {
        editText.setText(text);
    }

    @Override
    public int getResID() {
        return R.layout.activity_input_items_info;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void initView(View view) {
        // A missing intent or extra leaves fromInput false. Only the exact string "input" sets it.
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (from != null && !from.isEmpty() && from.equals("input")) {
                fromInput = true;
            }
        }
        if (fromInput) {
            createDocumentParams().logKeyEvent("invoice_items_create_show");
        }
        Items item = InvoiceManager.getInstance().getEditItem();
        InvoiceManager.getInstance().setItem(null);
        // No pending edit item means this screen creates a new item, which also logs the page-show
        // event.
        if (item == null) {
            isNewItem = true;
            createDocumentParams().logEvent("invoice_item_input_page_show");
        }
        if (getIntent() != null && TextUtils.equals("manage", getIntent().getStringExtra("from"))) {
            fromManage = true;
        }

        toolbarView = findViewById(R.id.toolbar);
        if (isNewItem) {
            toolbarView.setToolbarTitle(R.string.input_invoice_items_new);
        } else {
            toolbarView.setToolbarTitle(R.string.input_invoice_items_edit);
        }
        toolbarView.setToolbarTitleFont(R.font.roboto_m);
        toolbarView.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_20dp));
        toolbarView.setToolbarTitleGravityCenter();
        toolbarView.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbarView.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbarView.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbarView.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbarView.setOnToolbarClickListener(new ItemsToolbarListener(this));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.global_save));
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(this, R.color.design_text_primary_64));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_16dp));
        toolbarView.setToolbarRightBtnFont(R.font.roboto_m);

        deleteLayout = findViewById(R.id.del_layout);
        if (isNewItem) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
        }
        deleteLayout.setOnClickListener(new ItemsInfoClickListener(this, 0));

        nameEdit = findViewById(R.id.input_invoice_items_name_edit);
        priceEdit = findViewById(R.id.input_invoice_items_price_edit);
        quantityEdit = findViewById(R.id.input_invoice_items_qty_edit);
        // Price, quantity, discount and tax rate all share the same numeric, two-line setup.
        setMultilineInput(priceEdit);
        setMultilineInput(quantityEdit);
        unitEdit = findViewById(R.id.input_invoice_items_unit_edit);

        discountEdit = findViewById(R.id.input_invoice_items_discount_edit);
        taxRateEdit = findViewById(R.id.input_invoice_items_tax_rate_edit);
        setMultilineInput(discountEdit);
        setMultilineInput(taxRateEdit);
        taxRateLabel = findViewById(R.id.input_invoice_items_tax_rate_label);
        priceLabel = findViewById(R.id.input_invoice_items_price_label);
        if (InvoiceIntentHelper.getInvoice(getIntent()) != null
                && "DE".equals(InvoiceIntentHelper.getInvoice(getIntent()).getCountryCode())) {
            taxRateLabel.setText(R.string.germany_mwst);
        }
        // This runs after the DE check, so a French invoice's labels replace the German tax label
        // if both conditions hold.
        if (InvoiceViewUtils.isFrenchInvoice(InvoiceIntentHelper.getInvoice(getIntent()))) {
            taxRateLabel.setText(R.string.france_tva);
            priceLabel.setText(R.string.france_unit_price_ht);
        }

        detailEdit = findViewById(R.id.input_invoice_items_detail_edit);
        hsnSacEdit = findViewById(R.id.input_invoice_items_hsn_sac_edit);
        hsnSacLayout = findViewById(R.id.input_invoice_items_hsn_sac_layout);
        hsnSacDivider = findViewById(R.id.input_invoice_items_hsn_sac_divider);
        taxableAmountEdit = findViewById(R.id.input_invoice_items_taxable_amount_edit);
        gstRateEdit = findViewById(R.id.input_invoice_items_gst_rate_edit);
        cgstCheck = findViewById(R.id.input_invoice_items_cgst_check);
        sgstCheck = findViewById(R.id.input_invoice_items_sgst_check);
        utgstCheck = findViewById(R.id.input_invoice_items_utgst_check);
        igstCheck = findViewById(R.id.input_invoice_items_igst_check);
        cgstCheckIcon = findViewById(R.id.input_invoice_items_cgst_check_icon);
        sgstCheckIcon = findViewById(R.id.input_invoice_items_sgst_check_icon);
        utgstCheckIcon = findViewById(R.id.input_invoice_items_utgst_check_icon);
        igstCheckIcon = findViewById(R.id.input_invoice_items_igst_check_icon);
        taxableAmountLayout = findViewById(R.id.input_invoice_items_taxable_amount_layout);
        gstRateLayout = findViewById(R.id.input_invoice_items_gst_rate_layout);
        gstRateDivider = findViewById(R.id.input_invoice_items_gst_rate_divider);
        gstTypeLayout = findViewById(R.id.input_invoice_items_gst_type_layout);
        taxRateGroup = findViewById(R.id.input_invoice_info_tax_rate_group);
        indiaGstItemGroup = findViewById(R.id.india_gst_item_group);
        amountText = findViewById(R.id.input_invoice_items_amount_value);
        detailHintText = findViewById(R.id.input_invoice_items_detail_edit_hint);
        discountTypeLayout = findViewById(R.id.input_invoice_items_discount_layout);
        discountTypeText = findViewById(R.id.input_invoice_items_discount_spinner_text);
        taxCalculationLayout = findViewById(R.id.input_tax_calculation_layout);
        taxCalculationText = findViewById(R.id.input_tax_calculation_text);
        nameCountText = findViewById(R.id.items_name_num);

        numLayout = findViewById(R.id.num_layout);
        priceLayout = findViewById(R.id.price_layout);
        priceQuantitySpacer = findViewById(R.id.price_quantity_spacer);
        discountLayout = findViewById(R.id.discount_layout);

        InputBusinessInfoActivity.applyMaxLineFilter(unitEdit, 1, DEFAULT_VALUE);
        // Only digits are offered, and LengthFilter(8) caps the text at eight characters. saveItem
        // still rejects a non-empty code shorter than four digits.
        hsnSacEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        hsnSacEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8),
                new InputLengthFilter(5)
        });
        InputBusinessInfoActivity.applyMaxLineFilter(hsnSacEdit, 1, DEFAULT_VALUE);

        // The business id comes from the primary business's creation time. For an existing item,
        // copy(editItem) runs after it is set.
        currentItem = new Items();
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        currentItem.setBusinessId(business.getCreateTime());
        if (!isNewItem) {
            Items editItem = InvoiceManager.getInstance().getEditItem();
            // If the edit item is gone by now, a blank item with the same business id is copied
            // instead, so currentItem is never left unset.
            if (editItem == null) {
                editItem = new Items();
                editItem.setBusinessId(business.getCreateTime());
            }
            currentItem.copy(editItem);
        }

        // A stored name fills the field and the counter (for example "Desk" shows "4/500") and
        // turns the save text to the brand colour. With no name, the field takes focus, the
        // keyboard stays hidden, and the save text stays grey.
        if (!TextUtils.isEmpty(currentItem.getName())) {
            originalName = currentItem.getName();
            nameEdit.setText(currentItem.getName());
            nameCountText.setText(originalName.length() + "/500");
            CommonUtils.applyLengthLimit(nameEdit, nameCountText, 500, true);
            toolbarView.setToolbarRightBtnTextColor(getResources().getColor(R.color.design_brand_primary_100));
            if (inputGuideView != null) {
                inputGuideView.setVisibility(View.GONE);
            }
        } else {
            nameEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
            toolbarView.setToolbarRightBtnTextColor(getResources().getColor(R.color.design_text_primary_64));
            if (inputGuideView != null) {
                inputGuideView.setVisibility(View.GONE);
            }
        }

        // Taken before setInitText rewrites rate, quantity, discount and tax, and before
        // recalculateTotals fills amount and totals. It therefore holds the values exactly as
        // loaded.
        originalItem = new Items();
        if (currentItem != null) {
            originalItem.copy(currentItem);
        }

        if (!TextUtils.isEmpty(currentItem.getUnit())) {
            unitEdit.setText(currentItem.getUnit());
        }

        // The description limit and hint are only applied when there is text to show.
        if (!TextUtils.isEmpty(currentItem.getDes())) {
            detailEdit.setText(currentItem.getDes());
            CommonUtils.applyLengthLimit(detailEdit, detailHintText, 1000, false);
        }

        // The first and third flags share one test: country IN with invoice mode 1 or 2. The
        // second flag needs mode 1. In mode 2, HSN shows with the optional hint, and the GST
        // block, tax rate group and tax calculation row are hidden. In mode 1, HSN shows with its
        // own hint, the GST block and tax calculation row show, and the tax rate group is hidden.
        boolean indiaInvoice = isIndiaInvoice();
        boolean indiaInterState = isIndiaInterStateMode();
        boolean indiaTaxInvoice = isIndiaTaxInvoice();

        hsnSacLayout.setVisibility(indiaInvoice ? View.VISIBLE : View.GONE);
        hsnSacDivider.setVisibility(View.GONE);
        hsnSacEdit.setHint(indiaInterState ? R.string.india_hsn_sac_hint : R.string.india_optional);
        indiaGstItemGroup.setVisibility(indiaInterState ? View.VISIBLE : View.GONE);
        taxRateGroup.setVisibility(indiaTaxInvoice ? View.GONE : View.VISIBLE);
        taxCalculationLayout.setVisibility(indiaTaxInvoice && !indiaInterState ? View.GONE : View.VISIBLE);

        if (indiaInvoice) {
            hsnSacEdit.setText(currentItem.getHsnSacCode());
        }

        // Inter-state setup. The taxable amount must be settled before the GST rate, because
        // recalculateAmount at the end reads both.
        if (indiaInterState) {
            taxableAmountLayout.setVisibility(View.VISIBLE);
            gstRateLayout.setVisibility(View.VISIBLE);
            gstRateDivider.setVisibility(View.VISIBLE);
            gstTypeLayout.setVisibility(View.VISIBLE);
            taxableAmountEdit.setType(1);
            // A missing taxable amount defaults to the base amount. For example, rate 100,
            // quantity 2 and a 10% discount in order mode 0 give "180".
            if (TextUtils.isEmpty(currentItem.getTaxableAmount())) {
                currentItem.setTaxableAmount(computeBaseAmount().stripTrailingZeros().toPlainString());
            }
            // Marks the amount as user-set only when it differs numerically from the base. A
            // stored "150" against a base of "180" sets the flag; "180.00" against "180" does not.
            taxableAmountEdited = !isSameAmount(currentItem.getTaxableAmount(),
                    computeBaseAmount().stripTrailingZeros().toPlainString());
            if (taxableAmountEdit != null) {
                // The field's maximum is the base amount, so the taxable amount is bounded by rate
                // times quantity less any pre-tax discount.
                taxableAmountEdit.setMaxValue(computeBaseAmount().doubleValue());
            }
            // setInitText returns the text it placed, and that value is written back so
            // currentItem matches the field. The listeners are attached only after this initial
            // text is in place.
            currentItem.setTaxableAmount(taxableAmountEdit.setInitText(currentItem.getTaxableAmount()));
            taxableAmountEdit.setOnAfterTextChangedListener(new ItemsInfoCallback(this, 6));
            taxableAmountEdit.setOnFocusChangeListener(new com.google.android.material.datepicker.j_2(3, this));

            // The flag stays raised while the checks and the initial rate text are set, and is
            // lowered right after setInitText on the GST field.
            initializingGstRate = true;
            // A GST type counts as selected when its stored split rate is not an empty value.
            setGstCheckState(cgstCheck, cgstCheckIcon, !CommonUtils.isEmptyValue(currentItem.getCgstRate()));
            setGstCheckState(sgstCheck, sgstCheckIcon, !CommonUtils.isEmptyValue(currentItem.getSgstRate()));
            setGstCheckState(utgstCheck, utgstCheckIcon, !CommonUtils.isEmptyValue(currentItem.getUtgstRate()));
            setGstCheckState(igstCheck, igstCheckIcon, !CommonUtils.isEmptyValue(currentItem.getIgstRate()));

            gstRateEdit.setType(4);
            EditTextView gstRateInput = gstRateEdit;

            // The field shows the sum of the selected split rates. For example, CGST 9 and SGST 9
            // show "18", and a zero sum shows an empty field.
            BigDecimal totalRate = BigDecimal.ZERO;
            if (cgstCheck.isSelected()) {
                totalRate = totalRate.add(parseDecimalOrZero(currentItem.getCgstRate()));
            }
            if (sgstCheck.isSelected()) {
                totalRate = totalRate.add(parseDecimalOrZero(currentItem.getSgstRate()));
            }
            if (utgstCheck.isSelected()) {
                totalRate = totalRate.add(parseDecimalOrZero(currentItem.getUtgstRate()));
            }
            if (igstCheck.isSelected()) {
                totalRate = totalRate.add(parseDecimalOrZero(currentItem.getIgstRate()));
            }

            gstRateInput.setInitText(totalRate.compareTo(BigDecimal.ZERO) == 0 ? "" : totalRate
                    .stripTrailingZeros()
                    .toPlainString());
            initializingGstRate = false;

            gstRateEdit.setOnAfterTextChangedListener(new ItemsInfoCallback(this, 3));
            // One listener instance serves all four GST type checks.
            ItemsInfoClickListener gstTypeClickListener = new ItemsInfoClickListener(this, 1);
            cgstCheck.setOnClickListener(gstTypeClickListener);
            sgstCheck.setOnClickListener(gstTypeClickListener);
            utgstCheck.setOnClickListener(gstTypeClickListener);
            igstCheck.setOnClickListener(gstTypeClickListener);
            // Brings the displayed amount in line with the loaded taxable amount and rates before
            // the other fields are bound.
            recalculateAmount();
        }

        // Filters run in array order, so InputLengthFilter(6) sees each edit before the
        // 500-character cap.
        InputFilter[] INVOICEFilter = new InputFilter[]{new InputFilter.LengthFilter(500)};
        InputLengthFilter textWatcher = new InputLengthFilter(6);
        nameEdit.setFilters(new InputFilter[]{textWatcher, INVOICEFilter[0]});
        nameEdit.addTextChangedListener(new ItemNameWatcher(this, 0));
        detailEdit.addTextChangedListener(new ItemNameWatcher(this, 1));

        // Each numeric field follows the same order: listener, input type, then initial text. The
        // normalised text that setInitText returns replaces the value in currentItem.
        priceEdit.setOnAfterTextChangedListener(new ItemsRateWatcher(this));
        priceEdit.setType(1);
        currentItem.setRate(priceEdit.setInitText(currentItem.getRate()));

        quantityEdit.setOnAfterTextChangedListener(new ItemsQuantityWatcher(this));
        quantityEdit.setType(0);
        currentItem.setQuantity(quantityEdit.setInitText(currentItem.getQuantity()));

        discountEdit.setOnAfterTextChangedListener(new ItemsDiscountWatcher(this));
        // Flat discounts (type 1) use input type code 2, and percentages use 3.
        // onDiscountTypeSelected keeps the same mapping.
        if (currentItem.getDiscountType() == 1) {
            discountEdit.setType(2);
        } else {
            discountEdit.setType(3);
        }
        currentItem.setDiscountValue(discountEdit.setInitText(currentItem.getDiscountValue()));

        taxRateEdit.setOnAfterTextChangedListener(new ItemsTaxWatcher(this));
        taxRateEdit.setType(4);
        currentItem.setTaxValue(taxRateEdit.setInitText(currentItem.getTaxValue()));

        // Runs once all four numeric values are normalised, so the first amount shown reflects the
        // loaded item.
        recalculateTotals();

        // Only types 0 and 1 set a label. Any other value leaves the layout's default text.
        if (currentItem.getDiscountType() == 0) {
            discountTypeText.setText(discountTypeLabels[0]);
        } else if (currentItem.getDiscountType() == 1) {
            discountTypeText.setText(discountTypeLabels[1]);
        }
        if (currentItem.getTaxCalculationOrderMode() == 0) {
            taxCalculationText.setText(taxCalculationLabels[0]);
        } else {
            taxCalculationText.setText(taxCalculationLabels[1]);
        }

        discountTypeLayout.setOnClickListener(new ItemsInfoClickListener(this, 3));
        taxCalculationLayout.setOnClickListener(new ItemsInfoClickListener(this, 4));

        // The HSN field logs the same event name for both click and input.
        bindTrackingEvents(discountEdit, "invoice_items_create_dis_click", "invoice_items_create_dis_input");
        bindTrackingEvents(nameEdit, "invoice_items_create_name_click", "invoice_items_create_name_input");
        bindTrackingEvents(priceEdit, "invoice_items_create_price_click", "invoice_items_create_price_input");
        bindTrackingEvents(quantityEdit, "invoice_items_create_qty_click", "invoice_items_create_qty_input");
        bindTrackingEvents(unitEdit, "invoice_items_create_uni_click", "invoice_items_create_uni_input");
        bindTrackingEvents(taxRateEdit, "invoice_items_create_tax_click", "invoice_items_create_tax_input");
        bindTrackingEvents(detailEdit, "invoice_items_create_des_click", "invoice_items_create_des_input");
        bindTrackingEvents(hsnSacEdit, "invoice_items_create_hsn_input", "invoice_items_create_hsn_input");

        View statusBarView = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        // The placeholder view is sized to the real status bar height so the toolbar sits below
        // it.
        lp.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarView.setLayoutParams(lp);
        CommonUtils.setStatusBarLight(this, true);

        // Outside the "input" flow the quantity and discount rows are removed. The price row is
        // stretched to full width, with weight 0 so the layout does not share space with the
        // hidden quantity row.
        if (fromInput) {
            numLayout.setVisibility(View.VISIBLE);
            priceQuantitySpacer.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.VISIBLE);
        } else {
            numLayout.setVisibility(View.GONE);
            priceQuantitySpacer.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) priceLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.weight = 0;
            priceLayout.setLayoutParams(params);
            discountLayout.setVisibility(View.GONE);
        }

        inputGuideView = view.findViewById(R.id.input_guide);
        inputGuideView.setOnClickListener(new ItemsInfoClickListener(this, 2));

        // The recording panel is built once per screen. It gets a new speech request client, the
        // ITEM prompt scene and item analytics. onDestroy releases it.
        audioLayout = view.findViewById(R.id.audio_layout);
        ViewGroup audioGroup = view.findViewById(R.id.audio_group);
        ImageView audioImgView = view.findViewById(R.id.audio_img);
        audioImgView.setOnClickListener(new androidx.appcompat.app.d_2(7, this));
        audioRecordPanel = new AudioRecordPanel(this, audioGroup);
        audioRecordPanel.speechRequest = new GeminiClient();
        audioRecordPanel.sceneType = PromptBuilder.SceneType.ITEM;
        audioRecordPanel.analytics = AnalyticsLogger.ofItem();
        audioRecordPanel.resultListener = new ItemsInfoCallback(this, 4);
        audioRecordPanel.progressListener = new ItemsInfoCallback(this, 5);
        audioRecordPanel.errorListener = new com.google.common.reflect.m_2(19, this);
    }

    /**
     * Returns true when nothing differs from the stored item, letting back proceed. Otherwise it
     * shows a save/discard dialog and returns false. Stored values are formatted with the same
     * display codes as the fields (rate 1, quantity 0, tax 4, discount 3 for percentage or 1 for
     * flat) and stripped of invisible characters, so the text comparison is like for like.
     */
    public boolean allowBackPress() {
        Items itemOld = null;
        // A new item is compared with an empty Items, so any typed name, unit or description
        // counts as a change.
        if (!isNewItem) {
            itemOld = InvoiceManager.getInstance().getEditItem();
        }
        if (itemOld == null) {
            itemOld = new Items();
        }
        boolean result = false;
        String name = nameEdit.getText().toString().trim();
        String unit = unitEdit.getText().toString().trim();
        String des = detailEdit.getText().toString().trim();
        String rate = priceEdit.getText().toString().trim();
        String qty = quantityEdit.getText().toString().trim();
        String tax = taxRateEdit.getText().toString().trim();
        String discount = discountEdit.getText().toString().trim();
        // Empty entries are replaced before comparing. Tax becomes "0%", rate becomes the
        // formatted "0", and discount becomes "0%" or the formatted empty string, depending on its
        // type.
        if (tax.isEmpty()) {
            tax = "0%";
        }
        if (rate.isEmpty()) {
            rate = CommonUtils.formatAmountDisplay("0", null, 1).trim();
        }
        if (currentItem.getDiscountType() == 0) {
            if (discount.isEmpty()) {
                discount = "0%";
            }
        } else if (discount.isEmpty()) {
            discount = CommonUtils.formatAmountDisplay("", null, 1).trim();
        }

        String itemOldName = itemOld.getName() == null ? "" : itemOld.getName().trim();
        String itemOldUnit = itemOld.getUnit() == null ? "" : itemOld.getUnit().trim();
        String itemOldDes = itemOld.getDes() == null ? "" : itemOld.getDes().trim();
        String itemOldRate = CommonUtils.formatAmountDisplay(itemOld.getRate(), null, 1).trim();
        String itemOldQty = CommonUtils.formatAmountDisplay(itemOld.getQuantity(), null, 0).trim();
        String itemOldTax = CommonUtils.formatAmountDisplay(itemOld.getTaxValue(), null, 4).trim();
        String itemOldDiscount = CommonUtils.formatAmountDisplay(itemOld.getDiscountValue(), null, itemOld.getDiscountType() == 0 ? 3 : 1).trim();
        // Every text field, the tax type, the discount type and the tax calculation order must all
        // match before the Indian checks run.
        if (currentItem != null
                && nameEdit != null
                && unitEdit != null
                && detailEdit != null
                && priceEdit != null
                && quantityEdit != null
                && taxRateEdit != null
                && discountEdit != null
                && TextUtils.equals(name, itemOldName)
                && TextUtils.equals(unit, itemOldUnit)
                && TextUtils.equals(des, itemOldDes)
                && TextUtils.equals(removeInvisibleUnicode(rate), removeInvisibleUnicode(itemOldRate))
                && TextUtils.equals(removeInvisibleUnicode(qty), removeInvisibleUnicode(itemOldQty))
                && TextUtils.equals(removeInvisibleUnicode(tax), removeInvisibleUnicode(itemOldTax))
                && currentItem.getTaxType() == itemOld.getTaxType()
                && TextUtils.equals(removeInvisibleUnicode(discount), removeInvisibleUnicode(itemOldDiscount))
                && currentItem.getDiscountType() == itemOld.getDiscountType()
                && currentItem.getTaxCalculationOrderMode() == itemOld.getTaxCalculationOrderMode()) {
            // Non-Indian invoices stop here. Indian invoices must also keep the same HSN/SAC code.
            // Only mode 1 then compares the taxable amount and each GST type's split rate.
            if (!isIndiaInvoice()) {
                result = true;
            } else if (!TextUtils.equals(trimOrEmpty(CommonUtils.parseDecimal(hsnSacEdit)),
                    trimOrEmpty(itemOld.getHsnSacCode()))) {
                result = false;
            } else if (!isIndiaInterStateMode()) {
                result = true;
            } else {
                int selectedCount = getSelectedGstCount();
                String gstRate = gstRateEdit.getInputValue();
                String expectedSplitRate = "";
                // The rate is split as saveItem would split it. For example, 18 with two types
                // selected gives "9". Unselected types compare "" against their stored value.
                if (selectedCount != 0 && !TextUtils.isEmpty(gstRate)) {
                    expectedSplitRate = parseDecimalOrZero(gstRate)
                            .divide(BigDecimal.valueOf(selectedCount), 12, RoundingMode.HALF_UP)
                            .stripTrailingZeros()
                            .toPlainString();
                }
                // An item that never had a taxable amount is compared against the current base
                // amount, which is the default initView assigns.
                String expectedTaxableAmount = itemOld.getTaxableAmount();
                if (TextUtils.isEmpty(expectedTaxableAmount)) {
                    expectedTaxableAmount = computeBaseAmount()
                            .stripTrailingZeros()
                            .toPlainString();
                }
                if (isSameAmount(taxableAmountEdit.getInputValue(), expectedTaxableAmount)
                        && isSameAmount(cgstCheck.isSelected() ? expectedSplitRate : "", itemOld.getCgstRate())
                        && isSameAmount(sgstCheck.isSelected() ? expectedSplitRate : "", itemOld.getSgstRate())
                        && isSameAmount(utgstCheck.isSelected() ? expectedSplitRate : "", itemOld.getUtgstRate())
                        && isSameAmount(igstCheck.isSelected() ? expectedSplitRate : "", itemOld.getIgstRate())) {
                    result = true;
                }
            }
        }

        if (!result) {
            // Back is held while the dialog is up. The save and discard paths are handled by the
            // two callbacks.
            DialogUtils.showTwoButtonDialog(this,
                    R.string.dialog_leave_save_new,
                    R.string.global_save,
                    R.string.discard, new ItemsInfoCallbacks(this),
                    new MultiCallback(17, this));
        }
        return result;
    }

    /**
     * \p{C} removes control, format, private-use and unassigned code points, such as direction
     * marks that formatted amounts may carry. A null input is returned as null.
     */
    public static String removeInvisibleUnicode(String s) {
        if (s == null) return null;
        return s.replaceAll("\\p{C}|\\u200E", "");
    }

    public static void setMultilineInput(EditTextView editTextView) {
        // Numeric input with decimals, wrapping to at most two lines instead of scrolling
        // sideways.
        editTextView.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editTextView.setSingleLine(false);
        editTextView.setMaxLines(2);
        editTextView.setHorizontallyScrolling(false);
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public final void onDestroy() {
        // The recording panel is released before the activity's own teardown.
        if (audioRecordPanel != null) {
            audioRecordPanel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onEvent(EventMessage event) {

    }

    @Override
    public void handleBackPressed() {
        if (allowBackPress()) {
            super.handleBackPressed();
        }
        // The back-key event is logged in the "input" flow whether or not the screen actually
        // closes.
        if (fromInput) {
            createDocumentParams().logEvent("invoice_items_create_backkey");
        }
    }

    public final boolean isIndiaInvoice() {
        Invoice invoice = InvoiceIntentHelper.getInvoice(getIntent());
        // True for country IN with invoice mode 1 or 2. It drives HSN visibility, HSN validation
        // and the HSN comparison on back.
        return invoice != null && "IN".equals(invoice.getCountryCode())
                && (invoice.getInvoiceMode() == 1 || invoice.getInvoiceMode() == 2);
    }

    /**
     * Same country and mode test as isIndiaInvoice. It hides the generic tax rate group and makes
     * recalculateTotals ignore the tax value.
     */
    public final boolean isIndiaTaxInvoice() {
        Invoice invoice = InvoiceIntentHelper.getInvoice(getIntent());
        return invoice != null && "IN".equals(invoice.getCountryCode())
                && (invoice.getInvoiceMode() == 1 || invoice.getInvoiceMode() == 2);
    }

    /**
     * Mode 1 only. This selects the GST path in recalculateTotals, recalculateAmount,
     * allowBackPress and saveItem.
     */
    public final boolean isIndiaInterStateMode() {
        Invoice invoice = InvoiceIntentHelper.getInvoice(getIntent());
        return invoice != null && "IN".equals(invoice.getCountryCode())
                && invoice.getInvoiceMode() == 1;
    }

    public static boolean hasAudioPermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0;
    }

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    public final ActivityResultLauncher audioPermissionLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new ItemsInfoCallback(this, 0));

    public void checkAudioPermission() {
        // With the permission already granted, recording starts immediately. Otherwise the helper
        // requests it through the launcher and is given callbacks for both outcomes.
        if (hasAudioPermission(this)) {
            AnalyticsLogger.ofItem().logEvent("start");
            audioLayout.setVisibility(View.VISIBLE);
            audioRecordPanel.startIfIdle();
        } else {
            AudioPermissionHelper.requestRecordAudioPermission(this, audioPermissionLauncher, new SectionStartTask(this, 2), new PermissionDeniedCallback(4), AnalyticsLogger.ofItem());
        }
    }

    /**
     * Position 0 maps to percentage and any other position to flat amount. The event is logged
     * even when the type does not change. A real change swaps the input type and clears the value,
     * so a previous "10" percent is never read as a flat 10.
     */
    public final void onDiscountTypeSelected(int position) {
        if (discountTypeText == null || discountEdit == null || currentItem == null) {
            return;
        }
        discountEdit.clearFocus();
        int type = position == 0 ? 0 : 1;
        if (fromInput) {
            createDocumentParams().logEvent(position == 0 ? "invoice_items_create_dis_pe" : "invoice_items_create_dis_am");
        }
        if (currentItem.getDiscountType() == type) {
            return;
        }
        discountTypeText.setText(discountTypeLabels[position]);
        currentItem.setDiscountType(type);
        discountEdit.setType(type == 1 ? 2 : 3);
        currentItem.setDiscountValue(discountEdit.setInitText(""));
        recalculateTotals();
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // On each press, a visible input guide is hidden if the raw screen point falls outside its
        // bounds. For example, with the guide at x 100 and width 200, a press at x 350 hides it.
        // The event still goes to super, so the press reaches its target.
        if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            if (inputGuideView != null && inputGuideView.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                inputGuideView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int w = inputGuideView.getWidth();
                int h = inputGuideView.getHeight();
                float rawX = ev.getRawX();
                float rawY = ev.getRawY();
                if (rawX < x || rawX > x + w || rawY < y || rawY > y + h) {
                    inputGuideView.setVisibility(View.GONE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Runs the name suggestions again, after the input guide is dismissed. */
    public final void refreshList() {
        nameSuggestionTask.run();
    }

    /**
     * Amount in doubles. Missing price, tax and discount count as 0, but a missing quantity counts
     * as 1. In order mode 0 the discount comes first and tax is charged on the rest: price 100,
     * quantity 2, 10% discount and 5% tax give 200, then 180, then 189. Other modes charge tax on
     * the full 200 (10, giving 210) and take the discount from the pre-tax base (20), giving 190.
     */
    public final void recalculateTotals() {
        try {
            // Inter-state invoices use the BigDecimal taxable-amount path instead, and skip
            // everything below.
            if (isIndiaInterStateMode()) {
                recalculateDiscountedTotals();
                return;
            }
            Double price = 0.0;
            Double qty = 1.0;
            Double tax = 0.0;
            Double discount = 0.0;
            int discountType = currentItem.getDiscountType();
            if (!TextUtils.isEmpty(currentItem.getRate())) {
                price = CommonUtils.parseDouble(currentItem.getRate());
            }

            if (!TextUtils.isEmpty(currentItem.getQuantity())) {
                qty = CommonUtils.parseDouble(currentItem.getQuantity());
            }

            // For IN modes 1 and 2 any stored tax value is ignored here. Mode 1 has already
            // returned above.
            if (!isIndiaTaxInvoice() && !TextUtils.isEmpty(currentItem.getTaxValue())) {
                tax = CommonUtils.parseDouble(currentItem.getTaxValue());
            }

            if (!TextUtils.isEmpty(currentItem.getDiscountValue())) {
                discount = CommonUtils.parseDouble(currentItem.getDiscountValue());
            }

            double total = 0;
            // A quantity of exactly 0 leaves the line total at 0.
            if (qty != 0) {
                total = price * qty;
            }

            double amountValue;
            if (currentItem.getTaxCalculationOrderMode() == 0) {
                if (discount != 0) {
                    if (discountType == 1) {
                        amountValue = discount;
                        // A flat discount is subtracted as entered. With 200 and a flat 15, tax of
                        // 5% then applies to 185, giving 194.25.
                        total = total - discount;
                    } else {
                        amountValue = discount / 100 * total;
                        total = (1 - discount / 100) * total;
                    }
                    currentItem.setDiscountTotal(CommonUtils.toPlainString(amountValue));
                } else {
                    currentItem.setDiscountTotal("");
                }

                if (tax != 0) {
                    amountValue = tax / 100 * total;
                    total = (tax / 100 + 1) * total;
                    currentItem.setTaxTotal(CommonUtils.toPlainString(amountValue));
                } else {
                    currentItem.setTaxTotal("");
                }

            } else {
                // percentage discount is taken from the amount before tax
                double baseTotal = total;
                if (tax != 0) {
                    amountValue = tax / 100 * baseTotal;
                    total = amountValue + baseTotal;
                    currentItem.setTaxTotal(CommonUtils.toPlainString(amountValue));
                } else {
                    currentItem.setTaxTotal("");
                }

                if (discount != 0) {
                    if (discountType == 1) {
                        amountValue = discount;
                        total = total - discount;
                    } else {
                        amountValue = discount / 100 * baseTotal;
                        total = total - amountValue;
                    }
                    currentItem.setDiscountTotal(CommonUtils.toPlainString(amountValue));
                } else {
                    currentItem.setDiscountTotal("");
                }
            }
            // A zero result is stored as an empty amount rather than "0".
            if (total != 0) {
                currentItem.setAmount(CommonUtils.toPlainString(total));
            } else {
                currentItem.setAmount("");
            }

            if (amountText != null) {
                amountText.setText(CommonUtils.formatAmountDisplay(currentItem.getAmount(), null, 1));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Validates, then saves. A missing name turns the field red and shows a toast. For Indian
     * invoices, the HSN code must be empty or 4 to 8 digits, and in mode 1 the taxable amount must
     * be at least 0 and the GST rate between 0 and 100. Every field is recoloured, but only the
     * first failure gets a toast. The fields are copied into currentItem before the checks decide
     * whether anything is saved.
     */
    public final void saveItem() {
        boolean nameMissing = true;
        if (nameEdit != null && nameEdit.getText() != null) {
            String name = nameEdit.getText().toString().trim();
            nameMissing = TextUtils.isEmpty(name);
            currentItem.setName(name);
        }
        int invalidColor = R.color.error_red_color2;
        if (nameMissing) {
            nameEdit.setTextColor(getResources().getColor(R.color.error_red_color2));
            CommonUtils.showToast(this, R.string.input_rule_item_name_empty);
        }

        boolean indiaValidationFailed = false;
        if (isIndiaInvoice()) {
            String hsn = trimOrEmpty(CommonUtils.parseDecimal(hsnSacEdit));
            // For example, "1234" and "12345678" pass, "123" fails, and an empty code passes.
            boolean hsnInvalid = !TextUtils.isEmpty(hsn) && !hsn.matches("^[0-9]{4,8}$");
            boolean amountInvalid = false;
            boolean rateInvalid = false;
            if (isIndiaInterStateMode()) {
                String taxableAmount = taxableAmountEdit.getInputValue();
                if (!TextUtils.isEmpty(taxableAmount)) {
                    try {
                        amountInvalid = new BigDecimal(taxableAmount).compareTo(BigDecimal.ZERO) < 0;
                    } catch (NumberFormatException e) {
                        amountInvalid = true;
                    }
                }
                String gstRate = gstRateEdit.getInputValue();
                if (!TextUtils.isEmpty(gstRate)) {
                    try {
                        BigDecimal rate = new BigDecimal(gstRate);
                        // Both bounds are inclusive: "0" and "100" pass, "100.5" and "-1" fail.
                        // Text that BigDecimal cannot parse also fails.
                        rateInvalid = rate.compareTo(BigDecimal.ZERO) < 0 || rate.compareTo(new BigDecimal("100")) > 0;
                    } catch (NumberFormatException e) {
                        rateInvalid = true;
                    }
                }
            }
            hsnSacEdit.setTextColor(ContextCompat.getColor(this,
                    hsnInvalid ? invalidColor : R.color.design_text_primary_100));
            if (isIndiaInterStateMode()) {
                taxableAmountEdit.setTextColor(ContextCompat.getColor(this,
                        amountInvalid ? invalidColor : R.color.design_text_primary_100));
                gstRateEdit.setTextColor(ContextCompat.getColor(this,
                        rateInvalid ? invalidColor : R.color.design_text_primary_100));
            }
            if (hsnInvalid) {
                indiaValidationFailed = true;
                CommonUtils.showToast(this, R.string.input_hsn_sac_invalid);
            } else if (amountInvalid) {
                indiaValidationFailed = true;
                CommonUtils.showToast(this, R.string.input_taxable_amount_invalid);
            } else if (rateInvalid) {
                indiaValidationFailed = true;
                CommonUtils.showToast(this, R.string.input_gst_rate_invalid);
            }
        }

        currentItem.setDes(CommonUtils.parseDecimal(detailEdit));
        currentItem.setUnit(CommonUtils.parseDecimal(unitEdit));
        if (isIndiaInvoice()) {
            currentItem.setHsnSacCode(trimOrEmpty(CommonUtils.parseDecimal(hsnSacEdit)));
        }
        // applyGstRate writes the split rates and then recomputes the amount from the taxable
        // amount just stored.
        if (isIndiaInterStateMode()) {
            currentItem.setTaxableAmount(taxableAmountEdit.getInputValue());
            applyGstRate(gstRateEdit.getInputValue());
        }

        if (!nameMissing && !indiaValidationFailed) {
            // With no edit item a fresh one is filled and save success is logged. An existing one
            // logs a change.
            Items itemEdit = InvoiceManager.getInstance().getEditItem();
            if (itemEdit == null) {
                itemEdit = new Items();
                createDocumentParams().logKeyEvent("input_item_save_success");
            } else {
                createDocumentParams().logEvent("item_change");
            }
            itemEdit.copy(currentItem);

            InvoiceManager.getInstance().setItem(itemEdit);
            if (!CommonUtils.isEmptyValue(itemEdit.getDiscountValue())) {
                if (itemEdit.getDiscountType() == 0) {
                    createDocumentParams().logEvent("item_discount_percentage");
                } else {
                    createDocumentParams().logEvent("item_discount_amount");
                }
            }
            if (!CommonUtils.isEmptyValue(itemEdit.getTaxValue())) {
                createDocumentParams().logEvent("item_tax");
            }
            // Each flag is 1 when that field is non-empty. A name, rate and description alone give
            // the key "1_1_0_0_0_0_1".
            int hasName = itemEdit.getName() != null && !itemEdit.getName().isEmpty() ? 1 : 0;
            int hasRate = itemEdit.getRate() != null && !itemEdit.getRate().isEmpty() ? 1 : 0;
            int hasQuantity = itemEdit.getQuantity() != null && !itemEdit.getQuantity().isEmpty() ? 1 : 0;
            int hasUnit = itemEdit.getUnit() != null && !itemEdit.getUnit().isEmpty() ? 1 : 0;
            int hasDiscount = itemEdit.getDiscountValue() != null && !itemEdit.getDiscountValue().isEmpty() ? 1 : 0;
            int hasTax = itemEdit.getTaxValue() != null && !itemEdit.getTaxValue().isEmpty() ? 1 : 0;
            int hasDes = itemEdit.getDes() != null && !itemEdit.getDes().isEmpty() ? 1 : 0;
            if (itemEdit.getName() != null && !itemEdit.getName().isEmpty()) {
                hasName = 1;
            }
            if (fromInput) {
                String key = "" + hasName + "_" + hasRate + "_" + hasQuantity + "_" + hasUnit + "_"
                        + hasDiscount + "_" + hasTax + "_" + hasDes;
                createDocumentParams().logEventWithParam("invoice_items_create_save", "key", key, false);

                // The extra event fires only if at least one compared field differs from the
                // snapshot taken at load.
                if (!Objects.equals(originalItem.getName(), currentItem.getName())
                        || !Objects.equals(originalItem.getQuantity(), currentItem.getQuantity())
                        || !Objects.equals(originalItem.getAmount(), currentItem.getAmount())
                        || !Objects.equals(originalItem.getRate(), currentItem.getRate())
                        || !Objects.equals(originalItem.getDiscountTotal(), currentItem.getDiscountTotal())
                        || originalItem.getDiscountType() != currentItem.getDiscountType()
                        || !Objects.equals(originalItem.getDiscountValue(), currentItem.getDiscountValue())
                        || !Objects.equals(originalItem.getTaxValue(), currentItem.getTaxValue())
                        || originalItem.getTaxType() != currentItem.getTaxType()
                        || !Objects.equals(originalItem.getTaxTotal(), currentItem.getTaxTotal())
                        || !Objects.equals(originalItem.getDes(), currentItem.getDes())
                        || !Integer.valueOf(originalItem.getTaxCalculationOrderMode()).equals(currentItem.getTaxCalculationOrderMode())
                        || !Objects.equals(originalItem.getHsnSacCode(), currentItem.getHsnSacCode())
                        || !Objects.equals(originalItem.getTaxableAmount(), currentItem.getTaxableAmount())
                        || !Objects.equals(originalItem.getCgstRate(), currentItem.getCgstRate())
                        || !Objects.equals(originalItem.getSgstRate(), currentItem.getSgstRate())
                        || !Objects.equals(originalItem.getUtgstRate(), currentItem.getUtgstRate())
                        || !Objects.equals(originalItem.getIgstRate(), currentItem.getIgstRate())) {
                    createDocumentParams().logEventWithParam("invoice_items_create_real_save", "key", key, false);
                }
            }
            // The OK result is set before the optional rename dialog, so it holds whichever way
            // the screen closes.
            setResult(RESULT_OK);
            // In the plain "input" flow the item is only handed back through InvoiceManager. Other
            // flows also store it with saveItems.
            if (!fromInput || fromManage) {
                InvoiceManager.getInstance().saveItems(itemEdit);
            }

            if (!isNewItem) {
                // Renaming an existing item opened from the manage list shows a non-cancelable
                // notice with one button. Returning here skips finish, so closing is left to that
                // button's callback.
                if (originalName != null && !originalName.equals(nameEdit.getText().toString()) && fromManage) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.positiveButtonEnabled = true;
                    dialogBuilder.customViewWrapContent = true;
                    dialogBuilder.cancelable = true;
                    dialogBuilder.canceledOnTouchOutside = true;
                    dialogBuilder.context = this;
                    dialogBuilder.hasTitle = true;
                    dialogBuilder.title = null;
                    dialogBuilder.title = getString(R.string.item_edit_confirm_title);
                    dialogBuilder.cancelable = false;
                    ItemsInfoCallbacks positiveCallback = new ItemsInfoCallbacks(this);
                    dialogBuilder.hasPositiveButton = true;
                    dialogBuilder.positiveButtonEnabled = true;
                    dialogBuilder.positiveButtonText = null;
                    if (dialogBuilder.context != null) {
                        dialogBuilder.positiveButtonText = dialogBuilder.context.getString(R.string.got_it);
                    }
                    dialogBuilder.positiveCallback = positiveCallback;
                    dialogBuilder.build();
                    return;
                }
            }
            finish();
        }

    }

    /**
     * Null or "" gives "". Anything else is trimmed, so "  1234 " becomes "1234".
     */
    public static String trimOrEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value.trim();
    }

    /**
     * Null views and blank values are skipped, so existing text is never replaced by whitespace.
     * Other values are stored trimmed.
     */
    public static void setTextIfNotBlank(EditText editText, String value) {
        if (editText != null && value != null && !value.trim().isEmpty()) {
            editText.setText(value.trim());
        }
    }

    /**
     * The view's selected state is what getSelectedGstCount, applyGstRate and allowBackPress read.
     * The icon only mirrors it.
     */
    public static void setGstCheckState(View checkView, ImageView iconView, boolean selected) {
        checkView.setSelected(selected);
        iconView.setImageResource(selected
                ? R.drawable.in_gst_ic_select
                : R.drawable.in_gst_ic_no_select);
    }

    /**
     * Returns 0 to 4, used as the divisor when one GST rate is split across the selected types.
     */
    public final int getSelectedGstCount() {
        int count = 0;
        if (cgstCheck.isSelected()) count++;
        if (sgstCheck.isSelected()) count++;
        if (utgstCheck.isSelected()) count++;
        if (igstCheck.isSelected()) count++;
        return count;
    }

    /**
     * Empty or unparsable text gives 0. For example, " 12.5 " gives 12.5 and "abc" gives 0.
     */
    public static BigDecimal parseDecimalOrZero(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException ignored) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Empty on both sides counts as equal. One empty side counts as 0, so "" equals "0.00".
     * compareTo ignores scale, so "9" equals "9.0". If either side cannot be parsed, the raw
     * strings are compared instead.
     */
    public static boolean isSameAmount(String left, String right) {
        if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
            return true;
        }
        try {
            BigDecimal leftValue = TextUtils.isEmpty(left)
                    ? BigDecimal.ZERO
                    : new BigDecimal(left);
            BigDecimal rightValue = TextUtils.isEmpty(right)
                    ? BigDecimal.ZERO
                    : new BigDecimal(right);
            return leftValue.compareTo(rightValue) == 0;
        } catch (NumberFormatException ignored) {
            return TextUtils.equals(left, right);
        }
    }

    /**
     * Rate times quantity, where an empty quantity counts as 0, unlike the 1 used in
     * recalculateTotals. Order mode 0 subtracts the discount first. The result never drops below
     * zero: rate 50, quantity 2 and a flat discount of 120 give 0.
     */
    public final BigDecimal computeBaseAmount() {
        BigDecimal rate = parseDecimalOrZero(currentItem.getRate());
        BigDecimal quantity = parseDecimalOrZero(currentItem.getQuantity());
        BigDecimal lineAmount = rate.multiply(quantity);
        if (currentItem.getTaxCalculationOrderMode() == 0) {
            lineAmount = lineAmount.subtract(calculateDiscount(lineAmount));
        }
        return lineAmount.max(BigDecimal.ZERO);
    }

    /**
     * A percentage is applied to the given amount at 12 decimals, rounding HALF_UP, so 200 at 10
     * gives 20. A flat discount is returned as entered, whatever the amount.
     */
    public final BigDecimal calculateDiscount(BigDecimal lineAmount) {
        BigDecimal discount = parseDecimalOrZero(currentItem.getDiscountValue());
        if (currentItem.getDiscountType() == 0) {
            return lineAmount
                    .multiply(discount)
                    .divide(BigDecimal.valueOf(100), 12, RoundingMode.HALF_UP);
        }
        return discount;
    }

    /**
     * Splits the total rate equally among the selected types, at 12 decimals HALF_UP with trailing
     * zeros dropped. For example, 18 over two types gives 9, and 10 over three gives
     * 3.333333333333. Unselected types, or every type when nothing is selected or the text is
     * empty, get "".
     */
    public final void applyGstRate(String gstRateText) {
        int selectedCount = getSelectedGstCount();
        String splitRate = "";
        if (selectedCount > 0 && !TextUtils.isEmpty(gstRateText)) {
            splitRate = parseDecimalOrZero(gstRateText)
                    .divide(BigDecimal.valueOf(selectedCount), 12, RoundingMode.HALF_UP)
                    .stripTrailingZeros()
                    .toPlainString();
        }
        currentItem.setCgstRate(cgstCheck.isSelected() ? splitRate : "");
        currentItem.setSgstRate(sgstCheck.isSelected() ? splitRate : "");
        currentItem.setUtgstRate(utgstCheck.isSelected() ? splitRate : "");
        currentItem.setIgstRate(igstCheck.isSelected() ? splitRate : "");
        recalculateAmount();
    }

    /**
     * Inter-state amount: each type's tax is computed on the taxable amount by
     * InvoiceMath.taxAmount and added to InvoiceMath.lineAmount. The total passes through a double
     * before it is stored as text.
     */
    public final void recalculateAmount() {
        if (!isIndiaInterStateMode() || currentItem == null) {
            return;
        }
        String taxableAmount = currentItem.getTaxableAmount();
        BigDecimal cgstAmount = InvoiceMath.taxAmount(taxableAmount, currentItem.getCgstRate());
        BigDecimal sgstAmount = InvoiceMath.taxAmount(taxableAmount, currentItem.getSgstRate());
        BigDecimal utgstAmount = InvoiceMath.taxAmount(taxableAmount, currentItem.getUtgstRate());
        BigDecimal igstAmount = InvoiceMath.taxAmount(taxableAmount, currentItem.getIgstRate());
        BigDecimal lineAmount = InvoiceMath.lineAmount(currentItem);
        BigDecimal total = lineAmount
                .add(cgstAmount)
                .add(sgstAmount)
                .add(utgstAmount)
                .add(igstAmount);
        currentItem.setAmount(CommonUtils.toPlainString(total.doubleValue()));
        if (amountText != null) {
            amountText.setText(CommonUtils.formatAmountDisplay(currentItem.getAmount(), null, 1));
        }
    }

    public final void recalculateDiscountedTotals() {
        // The discount total comes from rate times quantity whatever the order mode, and zero is
        // stored as "".
        BigDecimal base = parseDecimalOrZero(currentItem.getRate()).multiply(parseDecimalOrZero(currentItem.getQuantity()));
        BigDecimal discount = calculateDiscount(base);
        if (discount.compareTo(BigDecimal.ZERO) == 0) {
            currentItem.setDiscountTotal("");
        } else {
            currentItem.setDiscountTotal(CommonUtils.toPlainString(discount.doubleValue()));
        }
        // A user-set taxable amount is kept, but its limit follows the new base. The flag is
        // re-checked, so once the entry matches the base again it goes back to following it.
        if (taxableAmountEdited) {
            if (isIndiaInterStateMode() && taxableAmountEdit != null) {
                taxableAmountEdit.setMaxValue(computeBaseAmount().doubleValue());
                taxableAmountEdited = !isSameAmount(taxableAmountEdit.getInputValue(),
                        computeBaseAmount().stripTrailingZeros().toPlainString());
            }
        } else if (taxableAmountEdit != null) {
            taxableAmountEdit.setMaxValue(computeBaseAmount().doubleValue());
        }
        // A taxable amount that follows the base is overwritten with it in both the item and the
        // field.
        if (!taxableAmountEdited) {
            currentItem.setTaxableAmount(computeBaseAmount().stripTrailingZeros().toPlainString());
            // The flag is lowered right after setInitText, so only this write happens while it is
            // raised.
            updatingTaxableAmount = true;
            taxableAmountEdit.setInitText(currentItem.getTaxableAmount());
            updatingTaxableAmount = false;
        }
        recalculateAmount();
    }

    public final void bindTrackingEvents(EditText editText, String clickEvent, String inputEvent) {
        // One-element arrays give each field its own mutable flag that the listeners can capture
        // and change.
        final boolean[] clicked = {false};
        final boolean[] inputted = {false};
        // Click tracking is attached only in the "input" flow. The text watcher is attached for
        // every field.
        if (fromInput) {
            editText.setOnTouchListener(new TrackingTouchListener(this, clicked, clickEvent, 2));
        }
        editText.addTextChangedListener(new InputTextWatcher(this, inputted, inputEvent, 2));
    }
}
