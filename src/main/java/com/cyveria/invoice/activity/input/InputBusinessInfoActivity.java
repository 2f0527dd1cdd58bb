/*
 * Lets the user edit the business (sender) details shown on an invoice or estimate, pre-fills the
 * form, and writes the result back to InvoiceManager. initView picks the business from the
 * Intent's "info" create time, works on a copy in businessInfo, keeps a second snapshot in
 * originalBusinessInfo, and shows tax fields by the invoice's country and mode. allowBackPress
 * compares each field with that snapshot before leaving. saveBusinessInfo validates, copies the
 * edited values into the stored Business, logs analytics and finishes. Logo changes come back
 * through onActivityResult, and a speech assistant panel can fill fields through callbacks set up
 * at the end of initView.
 */
package com.cyveria.invoice.activity.input;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.activity.EditLineLimitFilter;
import com.cyveria.invoice.activity.EditSelectPicActivity;
import com.cyveria.invoice.activity.InputLengthFilter;
import com.cyveria.invoice.activity.KeyboardVisibilityListener;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.activity.input.DocumentType;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.llm.PromptBuilder;
import com.cyveria.invoice.view.SelectLogoPopMoreView;
import com.cyveria.invoice.view.ToolbarView;

import androidx.core.content.ContextCompat;
import intents.InvoiceIntentHelper;
import event.EventMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.callback.MultiCallback;
import app.llm.GeminiClient;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import speech.AnalyticsLogger;
import speech.AudioPermissionHelper;
import speech.AudioRecordPanel;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as the click listener for the logo image only; other views get dedicated listener objects
 * that hold a reference to this activity.
 */
public class InputBusinessInfoActivity extends BaseDocumentChildActivity implements View.OnClickListener {
    /**
     * Used as the default for the "info" long extra and as the starting value of businessInfoTime.
     */
    public static final int DEFAULT_ZERO = 0;
    public ToolbarView toolbar;
    public EditText nameEdit;
    public EditText emailEdit;
    public EditText phoneEdit;
    public EditText addressLine1Edit;
    public EditText addressLine2Edit;
    public EditText websiteEdit;
    public EditText taxNumEdit;
    public EditText taxIdEdit;
    public EditText licenseEdit;
    public EditText gstinEdit;
    public View gstinContainer;
    public EditText vatRegNoEdit;
    public View vatRegNoContainer;
    public TextView vatRegNoLabel;
    public View stateTaxContainer;
    public EditText siretEdit;
    public View siretContainer;
    public EditText gstHstEdit;
    public EditText pstRstEdit;
    public EditText qstEdit;
    public View gstHstContainer;
    public View pstRstContainer;
    public View qstContainer;

    public ImageView logoView;
    public View logoContainer;
    public View logoRemoveContainer;
    public View logoAddContainer;
    public View logoAddHintContainer;
    /**
     * Working copy the form is loaded from and saved into; it is never the stored Business itself,
     * so edits reach InvoiceManager only through saveBusinessInfo.
     */
    public Business businessInfo;
    /**
     * Snapshot taken once the working copy is filled, including any document overrides.
     * allowBackPress and the "real save" check in saveBusinessInfo compare against it.
     */
    public Business originalBusinessInfo;
    /**
     * Create time that identifies which Business to update on save; -1 means a new Business is
     * being created.
     */
    public long businessInfoTime = DEFAULT_ZERO;
    /**
     * Target of a camera capture. It is read when result code 160 arrives, so it must be set
     * before that request is launched.
     */
    public Uri photoUri;
    /**
     * Compared with fromLogoValue when the cropped logo returns, so the log names the camera path;
     * any other value logs the gallery path.
     */
    public int pendingRequestCode = -1;
    public final int fromLogoValue = 1;
    public final int fromMenuValue = 2;
    public View morePopupView;
    /**
     * Starts from a fixed install version code threshold, is forced false in initView when a name
     * exists, and is flipped by every toggleMoreFields call, so after the first toggle true means
     * the extra fields are expanded.
     */
    public boolean showMoreFields = App.instance.userPrefs.getInstallVersionCode() > 10201;
    /**
     * True only when the "from" extra is exactly "input". It gates the touch logs, the back-key
     * log, the show log and hides the preview header.
     */
    public boolean fromInput = false;
    public AudioRecordPanel assistantController;
    public View audioPanelView;

    public static boolean hasAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Registered in a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; the grant result goes to BusinessInfoCallback mode 0.
     */
    public final ActivityResultLauncher audioPermissionLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new BusinessInfoCallback(this, 0));

    /**
     * Assigned at the end of initView, so checkStoragePermission must not run before initView.
     */
    public ActivityResultLauncher storagePermissionLauncher;

    /**
     * Without the permission, the request goes through AudioPermissionHelper with a start task and
     * a denied callback. With it, the panel opens at once and the assistant starts only if it is
     * idle, so a repeat tap does not restart a recording.
     */
    public void checkAudioPermission() {
        if (!hasAudioPermission(this)) {
            AudioPermissionHelper.requestRecordAudioPermission(
                    this,
                    audioPermissionLauncher,
                    new SectionStartTask(this, 0),
                    new PermissionDeniedCallback(2),
                    AnalyticsLogger.ofFrom()
            );
        } else {
            AnalyticsLogger.ofFrom().logEvent("start");
            audioPanelView.setVisibility(View.VISIBLE);
            assistantController.startIfIdle();
        }
    }

    public void checkCameraPermission() {
        androidx.work.impl.model.m_2.P(this,
                new String[]{Manifest.permission.CAMERA},
                new BusinessInfoImageListener(this));
    }

    /**
     * Opens the system photo picker limited to images; no storage permission is requested despite
     * the name, and the chosen Uri goes to BusinessInfoCallback mode 3.
     */
    public void checkStoragePermission() {
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
        storagePermissionLauncher.launch(request);
    }

    /**
     * Closes the "more" popup on any touch-down outside its screen bounds, then always passes the
     * event on, so the touched view still gets it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (morePopupView != null && morePopupView.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                morePopupView.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                int right = left + morePopupView.getWidth();
                int bottom = top + morePopupView.getHeight();
                float x = ev.getRawX();
                float y = ev.getRawY();

                // Example: popup at (100, 200) sized 300x150 gives bounds x 100..400 and y
                // 200..350; a touch at (50, 250) is left of it, so the popup is hidden.
                if (x < left || x > right || y < top || y > bottom) {
                    morePopupView.setVisibility(View.GONE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onEvent(EventMessage message) {
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }


    /**
     * Back only proceeds when nothing changed; otherwise allowBackPress has already shown the save
     * or discard dialog. The back-key log is written in both cases when opened from input.
     */
    @Override
    public void handleBackPressed() {
        if (allowBackPress()) {
            super.handleBackPressed();
        }
        if (fromInput) {
            createDocumentParams().logEvent("invoice_from_backkey");
        }
    }

    @Override
    public void initView(View rootView) {

        // Must run before the rest of initView, because bindTrackingEvents and the header
        // visibility read fromInput.
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (from != null && !from.isEmpty() && from.equals("input")) {
                fromInput = true;
            }
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(2131166328));
        toolbar.setToolbarLayoutBackColor(ContextCompat.getColor(this, 2131099856));
        toolbar.setToolbarBackBG(2131231600);
        toolbar.setToolbarRightBtnBackground(getDrawable(2131231619));
        toolbar.setToolbarTitleColor(ContextCompat.getColor(this, 2131099875));
        toolbar.setToolbarLeftResources(2131231304);
        toolbar.setToolbarLeftTint(ContextCompat.getColor(this, 2131099875));
        toolbar.setOnToolbarClickListener(new BusinessInfoToolbarListener(this));
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(2131952137));
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnTextColor(ContextCompat.getColor(this, 2131099878));
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(2131166314));
        toolbar.setToolbarRightBtnFont(2131296259);
        toolbar.setToolbarTitleFont(2131296259);

        logoView = findViewById(R.id.input_invoice_business_logo);
        nameEdit = findViewById(R.id.input_invoice_business_name);

        emailEdit = findViewById(R.id.input_invoice_business_email);
        taxIdEdit = findViewById(R.id.input_invoice_business_tax_id);
        taxNumEdit = findViewById(R.id.input_invoice_business_tax_num);
        gstinEdit = findViewById(R.id.input_invoice_business_gstin);
        gstinContainer = findViewById(R.id.input_business_gstin_container);
        vatRegNoEdit = findViewById(R.id.input_invoice_business_vat_regno);
        vatRegNoContainer = findViewById(R.id.input_business_vat_regno_container);
        vatRegNoLabel = findViewById(R.id.input_invoice_business_vat_regno_label);
        stateTaxContainer = findViewById(R.id.input_business_statetax_container);
        siretEdit = findViewById(R.id.input_invoice_business_siret);
        siretContainer = findViewById(R.id.input_business_siret_container);
        gstHstEdit = findViewById(R.id.input_invoice_business_gst_hst);
        pstRstEdit = findViewById(R.id.input_invoice_business_pst_rst);
        qstEdit = findViewById(R.id.input_invoice_business_qst);
        gstHstContainer = findViewById(R.id.input_business_gsthst_container);
        pstRstContainer = findViewById(R.id.input_business_pstrst_container);
        qstContainer = findViewById(R.id.input_business_qst_container);

        phoneEdit = findViewById(R.id.input_invoice_business_phone);
        addressLine1Edit = findViewById(R.id.input_invoice_business_address_line_1);
        addressLine2Edit = findViewById(R.id.input_invoice_business_address_line_2);
        websiteEdit = findViewById(R.id.input_invoice_business_website);
        licenseEdit = findViewById(R.id.input_invoice_business_license);
        logoContainer = findViewById(R.id.input_invoice_business_logo_container);
        logoRemoveContainer = findViewById(R.id.input_invoice_business_logo_remove);
        logoAddContainer = findViewById(R.id.input_invoice_business_logo_add);
        logoAddHintContainer = findViewById(R.id.input_invoice_business_logo_add_hint);

        logoView.setOnClickListener(this);
        pstRstContainer.setOnClickListener(new BusinessInfoClickListener(this, 3));
        // The caps input type shows an upper-case keyboard, AllCaps upper-cases whatever is typed
        // or set, and the length filter caps the text at 15 characters.
        gstinEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        gstinEdit.setFilters(new InputFilter[]{
            new InputFilter.AllCaps(),
            new InputFilter.LengthFilter(15),
            new InputLengthFilter(1)
        });

        // This replaces any filters from the layout; applyMaxLineFilter later appends to this
        // array instead of replacing it.
        phoneEdit.setFilters(new InputFilter[]{new InputLengthFilter(2)});

        // Picks the source Business: -1 gives a blank one, any other value is looked up by create
        // time. If the Intent is missing or the lookup gives null, the primary business is used
        // and its create time becomes the save key.
        Business info = null;
        if (getIntent() != null) {
            businessInfoTime = getIntent().getLongExtra("info", DEFAULT_ZERO);
            if (businessInfoTime == -1) {
                info = new Business();
            } else {
                info = InvoiceManager.getInstance().getBusiness(businessInfoTime);
            }
        }
        if (info == null) {
            info = InvoiceManager.getInstance().getPrimaryBusiness();
            businessInfoTime = info.getCreateTime();
        }
        // Copies into a new object so edits never touch the stored Business until save.
        businessInfo = new Business();
        businessInfo.copy(info);
        // When opened from a document, that document's business fields are copied over the stored
        // values, so the form shows what the estimate or invoice carries.
        if (fromInput) {
            final Estimate estimate = InvoiceIntentHelper.getEstimate(getIntent());
            final Invoice invoice = InvoiceIntentHelper.getInvoice(getIntent());
            if (estimate != null) {
                businessInfo.copy(estimate);
                String key = InvoiceIntentHelper.documentTypeFrom(getIntent()).key;
            } else if (invoice != null) {
                businessInfo.copy(invoice);
            }
        }
        // Taken after the document overrides, so leaving without edits does not prompt even if the
        // document differs from the stored Business.
        originalBusinessInfo = new Business();
        if (businessInfo != null) {
            originalBusinessInfo.copy(businessInfo);
        }

        // With a name present, the toolbar save text uses a different color resource than in the
        // empty case.
        if (!TextUtils.isEmpty(businessInfo.getName())) {
            nameEdit.setText(businessInfo.getName());
            toolbar.setToolbarRightBtnTextColor(ContextCompat.getColor(this, 2131099797));
            if (morePopupView != null) {
                morePopupView.setVisibility(View.GONE);
            }
        } else {
            // Focus goes to the empty name field, but the keyboard is hidden so it does not cover
            // the form on open.
            nameEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);

            toolbar.setToolbarRightBtnTextColor(ContextCompat.getColor(this, 2131099878));
            if (morePopupView != null) {
                morePopupView.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(businessInfo.getEmail())) {
            emailEdit.setText(businessInfo.getEmail());
        }

        if (!TextUtils.isEmpty(businessInfo.getTaxID())) {
            taxIdEdit.setText(businessInfo.getTaxID());
        }

        if (!TextUtils.isEmpty(businessInfo.getTaxNum())) {
            taxNumEdit.setText(businessInfo.getTaxNum());
        }

        if (!TextUtils.isEmpty(businessInfo.getGstin())) {
            gstinEdit.setText(businessInfo.getGstin());
        }

        // German invoices keep this ID in the UstIdNr field and all others in VatRegNo;
        // allowBackPress and saveBusinessInfo make the same choice, so the three must stay in
        // step.
        String ustIdNr;
        if (isGermanInvoice()) {
            ustIdNr = businessInfo.getUstIdNr();
        } else {
            ustIdNr = businessInfo.getVatRegNo();
        }
        vatRegNoEdit.setText(ustIdNr == null ? "" : ustIdNr);

        if (!TextUtils.isEmpty(businessInfo.getSiret())) {
            siretEdit.setText(businessInfo.getSiret());
        }

        if (!TextUtils.isEmpty(businessInfo.getGstHstNo())) {
            gstHstEdit.setText(businessInfo.getGstHstNo());
        }

        if (!TextUtils.isEmpty(businessInfo.getPstRstNo())) {
            pstRstEdit.setText(businessInfo.getPstRstNo());
        }

        if (!TextUtils.isEmpty(businessInfo.getQstNo())) {
            qstEdit.setText(businessInfo.getQstNo());
        }

        if (!TextUtils.isEmpty(businessInfo.getPhone())) {
            phoneEdit.setText(businessInfo.getPhone());
        }

        if (!TextUtils.isEmpty(businessInfo.getAddressLine1())) {
            addressLine1Edit.setText(businessInfo.getAddressLine1());
        }

        if (!TextUtils.isEmpty(businessInfo.getAddressLine2())) {
            addressLine2Edit.setText(businessInfo.getAddressLine2());
        }

        if (!TextUtils.isEmpty(businessInfo.getWebsite())) {
            websiteEdit.setText(businessInfo.getWebsite());
        }

        if (!TextUtils.isEmpty(businessInfo.getLicense())) {
            licenseEdit.setText(businessInfo.getLicense());
        }

        // A stored logo shows the image and the remove control; otherwise the add controls and
        // hint show instead. The template branch of onActivityResult repeats the same four
        // visibility changes.
        if (!TextUtils.isEmpty(businessInfo.getLogo())) {
            Glide.with(this).load(businessInfo.getLogo()).apply(new RequestOptions()).into(logoView);
            logoContainer.setVisibility(View.VISIBLE);
            logoAddContainer.setVisibility(View.GONE);
            logoAddHintContainer.setVisibility(View.GONE);
            logoRemoveContainer.setVisibility(View.VISIBLE);
        } else {
            logoContainer.setVisibility(View.GONE);
            logoAddContainer.setVisibility(View.VISIBLE);
            logoAddHintContainer.setVisibility(View.VISIBLE);
            logoRemoveContainer.setVisibility(View.GONE);
        }

        // Added after the fields are filled, so the initial setText calls do not fire these
        // watchers.
        nameEdit.addTextChangedListener(new BusinessInfoTextWatcher(this, 0));
        emailEdit.addTextChangedListener(new BusinessInfoTextWatcher(this, 1));
        phoneEdit.addTextChangedListener(new BusinessInfoTextWatcher(this, 2));
        gstinEdit.addTextChangedListener(new BusinessInfoTextWatcher(this, 3));
        vatRegNoEdit.addTextChangedListener(new NoOpTextWatcher(0));
        siretEdit.addTextChangedListener(new NoOpTextWatcher(1));
        gstHstEdit.addTextChangedListener(new NoOpTextWatcher(1));
        pstRstEdit.addTextChangedListener(new NoOpTextWatcher(1));
        qstEdit.addTextChangedListener(new NoOpTextWatcher(1));

        // Also bound after pre-filling, so the first-input event is logged only for text the user
        // or assistant enters.
        bindTrackingEvents(nameEdit, "invoice_from_name_click", "invoice_from_name_input");
        bindTrackingEvents(emailEdit, "invoice_from_mail_click", "invoice_from_mail_input");
        bindTrackingEvents(phoneEdit, "invoice_from_phone_click", "invoice_from_phone_input");
        bindTrackingEvents(addressLine1Edit, "invoice_from_address1_click", "invoice_from_address1_input");
        bindTrackingEvents(addressLine2Edit, "invoice_from_address2_click", "invoice_from_address2_input");
        bindTrackingEvents(websiteEdit, "invoice_from_web_click", "invoice_from_web_input");
        bindTrackingEvents(licenseEdit, "invoice_from_license_click", "invoice_from_license_input");
        bindTrackingEvents(taxNumEdit, "invoice_from_taxno_click", "invoice_from_taxno_input");
        bindTrackingEvents(taxIdEdit, "invoice_from_taxid_click", "invoice_from_taxid_input");
        bindTrackingEvents(gstinEdit, "invoice_from_create_gstin_input", "invoice_from_create_gstin_input");
        // Every field is held to one line except the two address fields, which allow five; the 0
        // is passed as the toast resource argument.
        applyMaxLineFilter(nameEdit, 1, 0);
        applyMaxLineFilter(emailEdit, 1, 0);
        applyMaxLineFilter(phoneEdit, 1, 0);
        applyMaxLineFilter(gstinEdit, 1, 0);
        applyMaxLineFilter(vatRegNoEdit, 1, 0);
        applyMaxLineFilter(siretEdit, 1, 0);
        applyMaxLineFilter(gstHstEdit, 1, 0);
        applyMaxLineFilter(pstRstEdit, 1, 0);
        applyMaxLineFilter(qstEdit, 1, 0);
        applyMaxLineFilter(addressLine1Edit, 5, 0);
        applyMaxLineFilter(addressLine2Edit, 5, 0);
        applyMaxLineFilter(websiteEdit, 1, 0);
        applyMaxLineFilter(licenseEdit, 1, 0);
        applyMaxLineFilter(taxNumEdit, 1, 0);
        applyMaxLineFilter(taxIdEdit, 1, 0);

        View preview = rootView.findViewById(R.id.preview_invoice_pdf_out);
        // The preview link appears only when a business name already exists.
        final boolean enablePreviewInvoice = businessInfo != null && !TextUtils.isEmpty(businessInfo.getName());
        preview.setVisibility(enablePreviewInvoice ? View.VISIBLE : View.GONE);
        preview.setOnClickListener(enablePreviewInvoice ? new BusinessInfoClickListener(this, 0) : null);
        final Invoice invoiceForRegion = InvoiceIntentHelper.getInvoice(getIntent());
        // GSTIN is shown only for an invoice with country "IN" in mode 1 or 2; estimates never
        // pass this check because only the invoice extra is read.
        final boolean isIndiaInvoice = invoiceForRegion != null && "IN".equals(invoiceForRegion.getCountryCode()) && (invoiceForRegion.getInvoiceMode() == 1 || invoiceForRegion.getInvoiceMode() == 2);
        gstinContainer.setVisibility(isIndiaInvoice ? View.VISIBLE : View.GONE);
        if (isIndiaInvoice) {
            gstinEdit.setHint(2131952298);
        }
        // The VAT field is shared: it shows for UK mode-4, German and French invoices, and German
        // or French swap its label and hint.
        final boolean showGermanIdentityFields = isGermanInvoice();
        final boolean isFrench = com.cyveria.invoice.util.InvoiceViewUtils.isFrenchInvoice(InvoiceIntentHelper.getInvoice(getIntent()));
        final boolean isRegularUk = isUkFlatRateInvoice();
        vatRegNoContainer.setVisibility(isRegularUk || showGermanIdentityFields || isFrench ? View.VISIBLE : View.GONE);
        stateTaxContainer.setVisibility(isRegularUk ? View.VISIBLE : View.GONE);
        if (showGermanIdentityFields) {
            vatRegNoLabel.setText(2131952124);
            vatRegNoEdit.setHint(2131952125);
        }
        if (isFrench) {
            vatRegNoLabel.setText(2131952111);
            vatRegNoEdit.setHint(2131952744);
        }
        siretContainer.setVisibility(com.cyveria.invoice.util.InvoiceViewUtils.isFrenchInvoice(InvoiceIntentHelper.getInvoice(getIntent())) ? View.VISIBLE : View.GONE);
        // Canada is decided from the business's own country code, not the invoice's.
        final boolean isCanada = businessInfo != null && "CA".equals(businessInfo.getCountryCode());
        gstHstContainer.setVisibility(isCanada ? View.VISIBLE : View.GONE);
        pstRstContainer.setVisibility(isCanada ? View.VISIBLE : View.GONE);
        qstContainer.setVisibility(View.GONE);
        // With a stored PST/RST or QST number, the QST row replaces the PST/RST row.
        if (isCanada && (!TextUtils.isEmpty(businessInfo.getPstRstNo()) || !TextUtils.isEmpty(businessInfo.getQstNo()))) {
            qstContainer.setVisibility(View.VISIBLE);
            pstRstContainer.setVisibility(View.GONE);
        }

        // Sizes the spacer view to the status bar height so content starts below it.
        View topView = rootView.findViewById(R.id.top_view_painting);
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        topView.setLayoutParams(layoutParams);

        // A blank name gets the create title; a named business gets the edit title and
        // showMoreFields false, which the toggle below turns into an expanded form.
        if (businessInfo.getName() == null || businessInfo.getName().isEmpty()) {
            toolbar.setToolbarTitle(2131951832);
        } else {
            showMoreFields = false;
            toolbar.setToolbarTitle(2131952346);
        }

        CommonUtils.applyStatusBarStyle(this, true);

        if (fromInput) {
            createDocumentParams().logKeyEvent("invoice_from_show");
        }

        // Passes the scroll view to a layout listener so it can react when the keyboard opens or
        // closes.
        ScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
        new KeyboardVisibilityListener(this, scrollView, 1)
    );
        morePopupView = rootView.findViewById(R.id.more_view_input);
        morePopupView.setOnClickListener(new BusinessInfoClickListener(this, 1));

        // This is the same view as preview above, so the visibility and listener set here replace
        // the ones chosen from the name: it shows whenever not opened from input.
        View topLayout = rootView.findViewById(R.id.preview_invoice_pdf_out);

        if (!fromInput) {
            topLayout.setVisibility(View.VISIBLE);
            topLayout.setOnClickListener(new BusinessInfoClickListener(this, 2));
        } else {
            topLayout.setVisibility(View.GONE);
        }

        final View showMoreBtn = rootView.findViewById(R.id.input_invoice_business_content_show_more);
        final View moreContentContainer = rootView.findViewById(R.id.input_invoice_business_more_content_container);
        final View moreContentContainer1 = rootView.findViewById(R.id.input_invoice_business_more_content_container1);
        final TextView moreContentText = rootView.findViewById(R.id.input_invoice_business_show_more_content);
        final ImageView moreContentIcon = rootView.findViewById(R.id.input_invoice_business_show_more_icon);
        showMoreBtn.setOnClickListener(v -> toggleMoreFields(moreContentContainer, moreContentContainer1, moreContentText, moreContentIcon));

        // Called once so the container state matches the flag. Example: install version above the
        // threshold and no name gives true, which collapses the fields and leaves the flag false.
        toggleMoreFields(moreContentContainer, moreContentContainer1, moreContentText, moreContentIcon);

        audioPanelView = rootView.findViewById(R.id.bar_speech_assistant);

        final ViewGroup speechContainer = rootView.findViewById(R.id.speech_assistant_container);

        final ImageView btnCloseAssistant = rootView.findViewById(R.id.btn_close_assistant);

        // Hides the panel and resets the assistant so recording stops when the panel is closed.
        btnCloseAssistant.setOnClickListener(v -> {
            audioPanelView.setVisibility(View.GONE);           // 隐藏面板
            assistantController.reset();                     // 停止录音

        });
        // The assistant uses the business prompt scene. Results, progress and errors come back
        // through listener objects bound to this activity.
        assistantController = new AudioRecordPanel(this, speechContainer);
        assistantController.speechRequest = new GeminiClient();
        assistantController.sceneType = PromptBuilder.SceneType.BUSINESS;
        assistantController.analytics = AnalyticsLogger.ofFrom();
        assistantController.resultListener = new BusinessInfoCallback(this, 1);
        assistantController.progressListener = new BusinessInfoCallback(this, 2);
        assistantController.errorListener = new BusinessInfoImageListener(this);

        storagePermissionLauncher =
                registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), new BusinessInfoCallback(this, 3));
    }

    /**
     * Reads the flag before flipping it: false expands both containers, shows the "less" text and
     * an upright icon; true collapses them and mirrors the icon vertically.
     */
    public final void toggleMoreFields(View moreContentContainer, View moreContentContainer1, TextView moreContentText, ImageView moreContentIcon) {
        if (!showMoreFields) {
            moreContentContainer.setVisibility(View.VISIBLE);
            moreContentContainer1.setVisibility(View.VISIBLE);
            moreContentText.setText(R.string.show_less_fields);
            moreContentIcon.setScaleY(1);
        } else {
            moreContentContainer.setVisibility(View.GONE);
            moreContentContainer1.setVisibility(View.GONE);
            moreContentText.setText(R.string.show_more_fields);
            moreContentIcon.setScaleY(-1);
        }
        showMoreFields = !showMoreFields;
    }

    /**
     * Appends the line-limit filter so earlier filters, such as GSTIN's caps and length filters,
     * keep working. Example: GSTIN has three filters and ends with four.
     */
    public static void applyMaxLineFilter(EditText editText, int maxLines, int toastResId) {
        EditLineLimitFilter filter = new EditLineLimitFilter(maxLines, toastResId, editText, 1);
        InputFilter[] current = editText.getFilters();
        InputFilter[] updated;
        if (current == null || current.length == 0) {
            updated = new InputFilter[]{filter};
        } else {
            updated = Arrays.copyOf(current, current.length + 1);
            updated[current.length] = filter;
        }
        editText.setFilters(updated);
    }

    /**
     * Null or blank values leave the field as it is; other values are written trimmed.
     */
    public static void setTextIfNotBlank(EditText editText, String value) {
        if (editText != null && value != null && !value.trim().isEmpty()) {
            editText.setText(value.trim());
        }
    }

    /**
     * Null or empty gives ""; otherwise " 27abc " becomes "27ABC". Locale.US keeps the case
     * mapping the same on every device locale.
     */
    public static String toUpperTrimmed(String value) {
        return TextUtils.isEmpty(value) ? "" : value.trim().toUpperCase(Locale.US);
    }

    /**
     * Decided from the invoice in the Intent only; with no invoice extra the result is false.
     */
    public final boolean isGermanInvoice() {
        Invoice invoice = InvoiceIntentHelper.getInvoice(getIntent());
        return invoice != null && "DE".equals(invoice.getCountryCode());
    }

    /**
     * True only for a "GB" invoice in mode 4. This mode shows the VAT and state tax rows and makes
     * the VAT number required on save.
     */
    public final boolean isUkFlatRateInvoice() {
        Invoice invoice = InvoiceIntentHelper.getInvoice(getIntent());
        return invoice != null && "GB".equals(invoice.getCountryCode())
                && invoice.getInvoiceMode() == 4;
    }

    /**
     * One-element arrays let the anonymous listeners change the flags, since captured locals must
     * be effectively final. Each event is logged at most once per field.
     */
    public final void bindTrackingEvents(EditText editText, String touchEvent, String inputEvent) {
        final boolean[] touched = new boolean[]{false};
        final boolean[] inputLogged = new boolean[]{false};
        // Touch logging happens only when opened from input, but the input event is logged in
        // every case.
        if (fromInput) {
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!touched[0]) {
                        touched[0] = true;
                        createDocumentParams().logEvent(touchEvent);
                    }
                    // Returning false leaves the touch to the EditText, so focus and cursor
                    // placement still work.
                    return false;
                }
            });
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!inputLogged[0]) {
                    inputLogged[0] = true;
                    createDocumentParams().logEvent(inputEvent);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the captured photoUri goes to the cropping screen, whose result returns
        // as 40961.
        if (requestCode == 160) {
            if (resultCode == RESULT_OK && photoUri != null) {
                Intent takeIntent = new Intent(this, EditSelectPicActivity.class);
                takeIntent.putExtra("page", "logo");
                takeIntent.putExtra("img_url", photoUri + "");
                startActivityForResult(takeIntent, 40961);
                createDocumentParams().logEvent("invoice_from_logo_take_sel");
                createDocumentParams().logEvent("invoice_from_logo_take_edit");
            }
        } else if (requestCode == 161) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Intent picIntent = new Intent(this, EditSelectPicActivity.class);
                picIntent.putExtra("page", "logo");
                picIntent.putExtra("from", "pic");
                picIntent.putExtra("img_url", data.getData() + "");
                startActivityForResult(picIntent, 40961);
                createDocumentParams().logEvent("invoice_from_logo_pic_sel");
                createDocumentParams().logEvent("invoice_from_logo_pic_edit");
            }
        } else if (requestCode == 40961) {
            if (resultCode == RESULT_OK) {
                // Uses pendingRequestCode to tell the camera path from the gallery path, since
                // both return under 40961.
                if (pendingRequestCode == fromLogoValue) {
                    createDocumentParams().logEvent("invoice_from_logo_dialog_take_ok");
                } else {
                    createDocumentParams().logEvent("invoice_from_logo_dialog_pic_ok");
                }
                Uri clipUri = data.getData();
                // The cropped Uri is applied through BusinessLogoRunnable on the main handler
                // after 200 ms instead of right away.
                App.instance.mainHandler.postDelayed(new BusinessLogoRunnable(this, clipUri, 1), 200);
            }
        } else if (requestCode == 22) {
            if (resultCode == RESULT_OK && data != null) {
                String selectPath = data.getStringExtra("info");
                // Template logo: the returned name is looked up as a drawable named "logo_" plus
                // that name; for example "3" gives "logo_3". Id 0 means no such drawable, so a
                // toast is shown instead.
                int drawableId = TemplateHelper.getDrawableId(this, "logo_" + selectPath);
                if (drawableId != 0) {
                    // The drawable is saved as a PNG so the logo is stored as a Uri string like
                    // picked images; a null Uri also ends in the failure toast.
                    Uri newPhotoUri = com.cyveria.invoice.util.CoverFileUtils.saveResourceAsPng(this, drawableId, "logo_" + selectPath);
                    if (newPhotoUri != null) {
                        createDocumentParams().logEvent("business_logo");
                        createDocumentParams().logEvent("business_logo_ok");
                        createDocumentParams().logEvent("business_logo_ok_template");
                        businessInfo.setLogo(newPhotoUri.toString());
                        Glide.with(this).load(businessInfo.getLogo()).apply(new RequestOptions()).into(logoView);
                        logoContainer.setVisibility(View.VISIBLE);
                        logoAddContainer.setVisibility(View.GONE);
                        logoAddHintContainer.setVisibility(View.GONE);
                        logoRemoveContainer.setVisibility(View.VISIBLE);
                    } else {
                        CommonUtils.toast(R.string.file_add_failed);
                    }
                } else {
                    CommonUtils.toast(R.string.file_add_failed);
                }
            }
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.input_invoice_business_logo) {
            if (fromInput) {
                createDocumentParams().logEvent("invoice_from_logo_click");
                createDocumentParams().logEvent("invoice_from_logo_dialog_show");
            }
            createDocumentParams().logEvent("business_logo_click");
            // The popup is built with hasLogo so it can offer actions that fit an existing logo,
            // and its choices go to LogoActionListener.
            boolean hasLogo = TextUtils.isEmpty(businessInfo.getLogo()) ? false : true;
            SelectLogoPopMoreView popMoreView = new SelectLogoPopMoreView(this, hasLogo);
            popMoreView.setOnActionClickListener(new LogoActionListener(this));
            popMoreView.show(v);
        }
    }

    public static void fillText(EditText editText, String text) {
        editText.setText(text);
    }

    @Override
    public int getResID() {
        return R.layout.activity_input_bussiness_info;
    }

    /**
     * 校验是否允许返回
     */
    public boolean allowBackPress() {

        // 0. 基本对象检查
        if (originalBusinessInfo == null || businessInfo == null
                || nameEdit == null || phoneEdit == null
                || emailEdit == null || addressLine1Edit == null
                || addressLine2Edit == null || websiteEdit == null
                || licenseEdit == null || taxIdEdit == null || taxNumEdit == null
                || gstinEdit == null || siretEdit == null
                || gstHstEdit == null || pstRstEdit == null || qstEdit == null) {
            // If any snapshot or field is missing, leaving is treated as unsafe and the dialog is
            // shown. Each check below returns at the first difference, treating a null original as
            // "".
            showBackConfirmDialog();
            return false;
        }

        // 1. Logo
        if (!TextUtils.equals(businessInfo.getLogo(), originalBusinessInfo.getLogo())) {
            showBackConfirmDialog();
            return false;
        }

        // 2. Name
        String oriName = originalBusinessInfo.getName() == null ? "" : originalBusinessInfo.getName();
        // TextUtils.equals compares text content, so the Editable matches the original String when
        // the characters are equal.
        if (!TextUtils.equals(nameEdit.getText(), oriName)) {
            showBackConfirmDialog();
            return false;
        }

        // 3. Phone
        String oriPhone = originalBusinessInfo.getPhone() == null ? "" : originalBusinessInfo.getPhone();
        if (!TextUtils.equals(phoneEdit.getText(), oriPhone)) {
            showBackConfirmDialog();
            return false;
        }

        // 4. Email
        String oriEmail = originalBusinessInfo.getEmail() == null ? "" : originalBusinessInfo.getEmail();
        if (!TextUtils.equals(emailEdit.getText(), oriEmail)) {
            showBackConfirmDialog();
            return false;
        }

        // 5. Address line 1
        String oriAddress1 = originalBusinessInfo.getAddressLine1() == null ? "" : originalBusinessInfo.getAddressLine1();
        if (!TextUtils.equals(addressLine1Edit.getText(), oriAddress1)) {
            showBackConfirmDialog();
            return false;
        }

        // 6. Address line 2
        String oriAddress2 = originalBusinessInfo.getAddressLine2() == null ? "" : originalBusinessInfo.getAddressLine2();
        if (!TextUtils.equals(addressLine2Edit.getText(), oriAddress2)) {
            showBackConfirmDialog();
            return false;
        }

        // 7. Website
        String oriWebsite = originalBusinessInfo.getWebsite() == null ? "" : originalBusinessInfo.getWebsite();
        if (!TextUtils.equals(websiteEdit.getText(), oriWebsite)) {
            showBackConfirmDialog();
            return false;
        }

        // 8. License
        String oriLicense = originalBusinessInfo.getLicense() == null ? "" : originalBusinessInfo.getLicense();
        if (!TextUtils.equals(licenseEdit.getText(), oriLicense)) {
            showBackConfirmDialog();
            return false;
        }

        // 9. Tax number / tax ID / GSTIN / VAT reg no
        String oriTaxNum = originalBusinessInfo.getTaxNum() == null ? "" : originalBusinessInfo.getTaxNum();
        if (!TextUtils.equals(taxNumEdit.getText(), oriTaxNum)) {
            showBackConfirmDialog();
            return false;
        }

        String oriTaxId = originalBusinessInfo.getTaxID() == null ? "" : originalBusinessInfo.getTaxID();
        if (!TextUtils.equals(taxIdEdit.getText(), oriTaxId)) {
            showBackConfirmDialog();
            return false;
        }

        String oriGstin = originalBusinessInfo.getGstin() == null ? "" : originalBusinessInfo.getGstin();
        // Compared upper-cased and trimmed because the AllCaps filter changes text on load. A
        // stored "27abc" shows as "27ABC", and a plain compare would wrongly report a change.
        if (!TextUtils.equals(toUpperTrimmed(gstinEdit.getText().toString()), toUpperTrimmed(oriGstin))) {
            showBackConfirmDialog();
            return false;
        }

        // Uses the same German/other split as initView, so the field is checked against the value
        // it was loaded from.
        String oriVatRegNo = isGermanInvoice()
                ? (originalBusinessInfo.getUstIdNr() == null ? "" : originalBusinessInfo.getUstIdNr())
                : (originalBusinessInfo.getVatRegNo() == null ? "" : originalBusinessInfo.getVatRegNo());
        if (!TextUtils.equals(vatRegNoEdit.getText(), oriVatRegNo)) {
            showBackConfirmDialog();
            return false;
        }

        String oriSiret = originalBusinessInfo.getSiret() == null ? "" : originalBusinessInfo.getSiret();
        if (!TextUtils.equals(siretEdit.getText(), oriSiret)) {
            showBackConfirmDialog();
            return false;
        }

        String oriGstHst = originalBusinessInfo.getGstHstNo() == null ? "" : originalBusinessInfo.getGstHstNo();
        if (!TextUtils.equals(gstHstEdit.getText(), oriGstHst)) {
            showBackConfirmDialog();
            return false;
        }

        String oriPstRst = originalBusinessInfo.getPstRstNo() == null ? "" : originalBusinessInfo.getPstRstNo();
        if (!TextUtils.equals(pstRstEdit.getText(), oriPstRst)) {
            showBackConfirmDialog();
            return false;
        }

        String oriQst = originalBusinessInfo.getQstNo() == null ? "" : originalBusinessInfo.getQstNo();
        if (!TextUtils.equals(qstEdit.getText(), oriQst)) {
            showBackConfirmDialog();
            return false;
        }

        // Only reached when every field matches its original.
        return true;   // 所有字段都没变
    }

    /**
     * Two buttons with the leave message, labelled save and discard; each press goes to its
     * callback object bound to this activity.
     */
    private void showBackConfirmDialog() {
        DialogUtils.showTwoButtonDialog(this,
                R.string.dialog_leave_save_new, R.string.global_save,
                R.string.discard, new MultiCallback(13, this),
                new androidx.work.impl.model.l_2(13, this));
    }

    /**
     * 保存商业信息
     */
    public final void saveBusinessInfo() {
        // Each check writes its value into businessInfo before the error return, so the working
        // copy holds the entered text even when saving stops.
        boolean nameError = false;
        boolean emailError = false;
        boolean numError = false;

        // ---------- 公司名称 ----------
        if (nameEdit != null && nameEdit.getText() != null) {
            // The name is trimmed first, so a name of only spaces counts as empty and fails.
            String name = nameEdit.getText().toString().trim();
            nameError = TextUtils.isEmpty(name);
            businessInfo.setName(name);
        } else {
            nameError = true;
        }
        if (nameError) {
            // Marks the field with another color resource and shows a toast; a valid name restores
            // the normal color.
            nameEdit.setTextColor(ContextCompat.getColor(this, 2131099904));
            CommonUtils.showToast(this, 2131952444);
        } else {
            nameEdit.setTextColor(ContextCompat.getColor(this, 2131099875));
        }

        // ---------- 邮箱 ----------
        if (emailEdit != null && emailEdit.getText() != null) {
            String email = emailEdit.getText().toString().trim();
            emailError = !TextUtils.isEmpty(email) && !email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
            businessInfo.setEmail(email);
        } else {
            emailError = false;
        }
        if (emailError) {
            emailEdit.setTextColor(ContextCompat.getColor(this, 2131099904));
            CommonUtils.showToast(this, 2131951834);
        } else {
            emailEdit.setTextColor(ContextCompat.getColor(this, 2131099875));
        }

        // ---------- 电话 ----------
        if (phoneEdit != null && phoneEdit.getText() != null) {
            String phone = phoneEdit.getText().toString();
            // Checked before trimming, but spaces are allowed by the pattern. "+1 (555) 123-4567"
            // passes and "555x" fails; the stored value is trimmed.
            numError = !TextUtils.isEmpty(phone) && !phone.matches("[0-9()+\\- ]*");
            businessInfo.setPhone(phone.trim());
        } else {
            numError = false;
        }
        if (numError) {
            phoneEdit.setTextColor(ContextCompat.getColor(this, 2131099904));
            CommonUtils.showToast(this, 2131951840);
        } else {
            phoneEdit.setTextColor(ContextCompat.getColor(this, 2131099875));
        }

        // GSTIN is stored upper-cased and trimmed, matching the form allowBackPress compares.
        final String gstin = toUpperTrimmed(com.cyveria.invoice.util.CommonUtils.getInputText(gstinEdit));
        final String vatRegNo = com.cyveria.invoice.util.CommonUtils.getInputText(vatRegNoEdit).trim();
        // The VAT number is required only for GB mode-4 invoices; elsewhere an empty value is
        // saved as is.
        final boolean vatRegNoError = isUkFlatRateInvoice() && TextUtils.isEmpty(vatRegNo);

        businessInfo.setAddressLine1(com.cyveria.invoice.util.CommonUtils.getInputText(addressLine1Edit));
        businessInfo.setAddressLine2(com.cyveria.invoice.util.CommonUtils.getInputText(addressLine2Edit));
        businessInfo.setWebsite(com.cyveria.invoice.util.CommonUtils.getInputText(websiteEdit));
        businessInfo.setLicense(com.cyveria.invoice.util.CommonUtils.getInputText(licenseEdit));
        businessInfo.setTaxID(com.cyveria.invoice.util.CommonUtils.getInputText(taxIdEdit));
        businessInfo.setTaxNum(com.cyveria.invoice.util.CommonUtils.getInputText(taxNumEdit));

        businessInfo.setGstin(gstin);
        if (isGermanInvoice()) {
            businessInfo.setUstIdNr(vatRegNo);
        } else {
            businessInfo.setVatRegNo(vatRegNo);
        }
        businessInfo.setSiret(com.cyveria.invoice.util.CommonUtils.getInputText(siretEdit).trim());
        businessInfo.setGstHstNo(com.cyveria.invoice.util.CommonUtils.getInputText(gstHstEdit).trim());
        businessInfo.setPstRstNo(com.cyveria.invoice.util.CommonUtils.getInputText(pstRstEdit).trim());
        businessInfo.setQstNo(com.cyveria.invoice.util.CommonUtils.getInputText(qstEdit).trim());

        // All checks run before returning, so every invalid field is marked and toasted at once.
        if (vatRegNoError) {
            vatRegNoEdit.setTextColor(ContextCompat.getColor(this, 2131099904));
            CommonUtils.showToast(this, 2131953156);
        }

        // ---------- 有错误直接返回 ----------
        if (nameError || emailError || numError || vatRegNoError) {
            return;
        }

        // Past this point the input is valid and the save goes ahead.
        createDocumentParams().logEvent("input_business_save_success");

        // Routes by the key from initView: the primary business is updated in place, a new
        // Business is made for -1, and any other key is looked up and updated. Each branch makes
        // the result InvoiceManager's current business.
        Business primaryBusiness = InvoiceManager.getInstance().getPrimaryBusiness();
        if (primaryBusiness.getCreateTime() == businessInfoTime) {
            primaryBusiness.copy(businessInfo);
            InvoiceManager.getInstance().business = primaryBusiness;
        } else if (businessInfoTime == -1) {
            // Balance due and quantity total mode are set to 1 before copying the form values into
            // the new Business.
            Business copyBusiness = new Business();
            copyBusiness.setBalanceDueEnabled(1);
            copyBusiness.setShowItemQuantityTotalMode(1);
            copyBusiness.copy(businessInfo);
            InvoiceManager.getInstance().business = copyBusiness;
        } else {
            Business business = InvoiceManager.getInstance().getBusiness(businessInfoTime);
            if (business != null) {
                business.copy(businessInfo);
            }
            InvoiceManager.getInstance().business = business;
        }
        // Only an invoice document with country "DE" gets the business UstIdNr written onto the
        // current invoice.
        final Invoice invoiceForUstId = InvoiceIntentHelper.documentTypeFrom(getIntent()) == DocumentType.INVOICE
            ? InvoiceManager.getInstance().getInvoice() : null;
        if (invoiceForUstId != null && "DE".equals(invoiceForUstId.getCountryCode())) {
            invoiceForUstId.setBusinessUstIdNr(businessInfo.getUstIdNr());
        }

        int nameLength = businessInfo.getName() == null ? 0 : businessInfo.getName().length();
        int phoneLength = businessInfo.getPhone() == null ? 0 : businessInfo.getPhone().length();
        int emailLength = businessInfo.getEmail() == null ? 0 : businessInfo.getEmail().length();
        int addressLine1Length = businessInfo.getAddressLine1() == null ? 0 : businessInfo.getAddressLine1().length();
        int addressLine2Length = businessInfo.getAddressLine2() == null ? 0 : businessInfo.getAddressLine2().length();
        int websiteLength = businessInfo.getWebsite() == null ? 0 : businessInfo.getWebsite().length();

        // Lengths are logged joined by "#". Example: name "Acme", phone "12345", address 1 "1 Main
        // St", rest empty gives "#4#5#0#9#0#0".
        String contentLength = "#" + nameLength + "#" + phoneLength + "#" + emailLength + "#"
                + addressLine1Length + "#" + addressLine2Length + "#" + websiteLength;
        createDocumentParams().logEventWithParam("business_info", "contentLength", contentLength, false);
        // The result and finish are set here, but the code below still runs in this call and logs
        // the rest.
        setResult(RESULT_OK);
        finish();

        // Each length is reduced to 1 if filled and 0 if empty. The example above gives key
        // "_1_1_0_1_0_0".
        nameLength = nameLength > 0 ? 1 : 0;
        phoneLength = phoneLength > 0 ? 1 : 0;
        emailLength = emailLength > 0 ? 1 : 0;
        addressLine1Length = addressLine1Length > 0 ? 1 : 0;
        addressLine2Length = addressLine2Length > 0 ? 1 : 0;
        websiteLength = websiteLength > 0 ? 1 : 0;

        String key = "_" + nameLength + "_" + phoneLength + "_" + emailLength + "_"
                + addressLine1Length + "_" + addressLine2Length + "_" + websiteLength;
        createDocumentParams().logEventWithParam("invoice_from_save", "key", key, true);
        // Logs a real save only when one of these fields, or the template id, differs from the
        // snapshot; other fields such as phone do not count here.
        if (!Objects.equals(originalBusinessInfo.getLogo(), businessInfo.getLogo())
                || !Objects.equals(originalBusinessInfo.getName(), businessInfo.getName())
                || !Objects.equals(originalBusinessInfo.getEmail(), businessInfo.getEmail())
                || originalBusinessInfo.getTemplateId() != businessInfo.getTemplateId()
                || !Objects.equals(originalBusinessInfo.getAddressLine1(), businessInfo.getAddressLine1())
                || !Objects.equals(originalBusinessInfo.getAddressLine2(), businessInfo.getAddressLine2())
                || !Objects.equals(originalBusinessInfo.getWebsite(), businessInfo.getWebsite())
                || !Objects.equals(originalBusinessInfo.getTaxID(), businessInfo.getTaxID())
                || !Objects.equals(originalBusinessInfo.getTaxNum(), businessInfo.getTaxNum())
                || !Objects.equals(originalBusinessInfo.getGstin(), businessInfo.getGstin())
                || !Objects.equals(originalBusinessInfo.getVatRegNo(), businessInfo.getVatRegNo())
                || !Objects.equals(originalBusinessInfo.getUstIdNr(), businessInfo.getUstIdNr())) {
            createDocumentParams().logKeyEvent("invoice_from_real_save");
        }
    }


    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final void onDestroy() {
        // Releases the speech assistant before the activity is torn down; the null check covers a
        // destroy before initView created it.
        if ((assistantController != null)) assistantController.release();
        super.onDestroy();
    }
}
