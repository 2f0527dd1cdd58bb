/*
 * Edits a business's name, email, phone, address and logo, then writes the result back through
 * InvoiceManager. initView seeds a working Business from the current invoice, estimate or quote,
 * or else from a stored business, and wires the views, watchers, analytics and photo picker.
 * onClick opens the logo menu; its camera, picker and template actions end in onActivityResult or
 * the picker callback, which set business's logo. saveGuideInfo, trySave and exitAndSave copy the
 * fields into business, validate them, call saveBusiness and finish. The fromGuide and fromInput
 * flags, read from the "from" extra, choose the save and back paths and which analytics events
 * fire.
 */
package com.cyveria.invoice.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.CoverFileUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.SelectLogoPopMoreView;
import analytics.Analytics;
import event.EventMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public class GuideInputBusinessInfoActivity extends BaseActivity implements View.OnClickListener {

    public ImageView logoView;
    public EditText emailInput;
    public EditText phoneInput;
    public EditText nameInput;
    public EditText addressInput;

    /**
     * Working copy that every edit, validation and logo action writes into; saveBusiness copies it
     * into the managed business.
     */
    public Business business;
    /**
     * Passed as the flag argument of applyMaxLineFilter for every field in initView.
     */
    public static final int NO_FLAG = 0x00000000;
    /**
     * -1 for the template action or before any choice; onAction3 and onAction2 set the camera or
     * pick value, and the 0xA001 result reads it to pick which analytics event to log.
     */
    public int logoSourceType = -1;
    /**
     * -1 means a new, blank business; any other value is a stored business's create time, used
     * both to look it up and to match it against the primary business in saveBusiness.
     */
    public long businessId = 0;

    public final int SOURCE_PICK = 2;
    public final int SOURCE_CAMERA = 1;
    /**
     * Set by checkCameraPermission just before the capture intent starts, and read back when
     * result 160 arrives.
     */
    public Uri cameraImageUri;
    public boolean fromInput = false;
    public boolean fromGuide = false;
    /**
     * Snapshot of business taken right after seeding in initView; saveGuideInfo compares against
     * it to decide whether invoice_from_real_save is logged.
     */
    public Business originalBusiness;
    /**
     * Registered in initView, so checkStoragePermission only works after initView has run.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> storagePermissionLauncher;
    public View logoContainer;
    public View logoEditButton;
    public View emptyLogoHint;
    public View emptyLogoButton;
    public View guideTipView;
    public View guideLaterButton;
    public View guideCloseButton;
    public View saveButton;

    /**
     * Adds an InputFilter that refuses any edit that would leave more than maxLine lines, keeping
     * the filters the field already has; the flag argument is not read.
     */
    public static void applyMaxLineFilter(EditText editText, int maxLine, int flag) {
        InputFilter maxLineFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // Builds the text as it would look after the edit: the part before the change, the
                // inserted span, then the part after it.
                String result = dest.toString().substring(0, dstart) + source.toString()
                        .substring(start, end) + dest.toString().substring(dend);
                // keep the old text when the edit would exceed the line limit
                if (result.split("\n", -1).length > maxLine) {
                    // Returning the replaced span in place of the new input keeps dest unchanged.
                    // Example: dest "ab\ncd" with "\n" typed at the end and maxLine 2 gives
                    // "ab\ncd\n", which the -1 split turns into three pieces, so the edit is
                    // refused.
                    return dest.subSequence(dstart, dend);
                }
                // Null tells the framework to accept the edit as typed.
                return null;
            }
        };

        InputFilter[] filters = editText.getFilters();
        if (filters == null || filters.length == 0) {
            editText.setFilters(new InputFilter[]{maxLineFilter});
        } else {
            // Copies the existing filters into an array one slot longer, so the new filter is
            // appended and the phone field's filter set in initView is kept.
            InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
            newFilters[filters.length] = maxLineFilter;
            editText.setFilters(newFilters);
        }
    }

    /**
     * The button stays enabled and clickable even with no name; only the background and alpha show
     * whether a trimmed name exists, and a tap still goes through validation, which reports the
     * empty name.
     */
    public final void updateSaveButton() {
        if (saveButton == null) {
            return;
        }
        boolean canSave = hasName();
        saveButton.setEnabled(true);
        saveButton.setClickable(true);
        saveButton.setBackgroundResource(canSave ? R.drawable.shape_long_theme_button_bg_v3
                : R.drawable.shape_long_theme_button_bg_v5);
        saveButton.setAlpha(canSave ? 1f : 0.8f);
    }

    /**
     * Rebuilds the same baseline initView used, first the stored or primary business and then any
     * current invoice, estimate or quote, and compares the logo and the four text fields with it.
     * It returns true when nothing changed; otherwise it shows the leave dialog and returns false.
     */
    public boolean allowBackPress() {
        Business dBusiness;
        if (businessId == -1) {
            dBusiness = new Business();
        } else {
            dBusiness = InvoiceManager.getInstance().getBusiness(businessId);
        }
        if (dBusiness == null) {
            dBusiness = InvoiceManager.getInstance().getPrimaryBusiness();
        }
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
        Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
        if (invoice != null) {
            dBusiness = new Business();
            dBusiness.copy(invoice);
        } else if (estimate != null) {
            dBusiness = new Business();
            dBusiness.copy(estimate);
        } else if (quote != null) {
            dBusiness = new Business();
            dBusiness.copy(quote);
        }
        // A null field in the baseline is compared as "", so an unset value matches an empty
        // input.
        if (dBusiness != null && business != null && nameInput != null && phoneInput != null && emailInput != null
                && addressInput != null && TextUtils.equals(business.getLogo(), dBusiness.getLogo()) && TextUtils.equals(nameInput.getText(),
                dBusiness.getName() == null ? "" : dBusiness.getName()) && TextUtils.equals(phoneInput.getText(),
                dBusiness.getPhone() == null ? "" : dBusiness.getPhone()) && TextUtils.equals(emailInput.getText(),
                dBusiness.getEmail() == null ? "" : dBusiness.getEmail()) && TextUtils.equals(addressInput.getText(),
                dBusiness.getAddressLine1() == null ? "" : dBusiness.getAddressLine1())) {
            return true;
        } else {
            // The first callback leaves the screen and the second only logs; either way the caller
            // gets false and stays.
            DialogUtils.showTwoButtonDialog(this, 2131951911, 2131952137, 2131951918, new com.cyveria.invoice.util.TextCallback() {
                @Override
                public void onTextSelected(String selectedText) {
                    if (!fromGuide) {
                        // Calls the superclass directly so that this class's handleBackPressed,
                        // and with it this dialog, is not run again.
                        GuideInputBusinessInfoActivity.super.handleBackPressed();
                    }
                    if (fromInput) {
                        Analytics.getInstance().logEvent("invoice_from_leave_yes");
                    }
                }
            }, new com.cyveria.invoice.util.TextCallback() {
                @Override
                public void onTextSelected(String selectedText) {
                    if (fromInput) {
                        Analytics.getInstance().logEvent("invoice_from_leave_no");
                    }
                }
            });
            return false;
        }
    }

    public final boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onEvent(EventMessage message) {

    }

    @Override
    public int getResID() {
        return R.layout.activity_input_bussiness_info_guide;
    }

    /**
     * Reads the intent extras, binds the views, seeds business and fills the fields, then attaches
     * watchers, analytics and the picker launcher. The order matters: watchers and tracking are
     * added after the fields are filled, so pre-filled text does not trigger them.
     */
    @Override
    public void initView(View view) {
        // A "from" of "input" or "guide" sets the matching flag; any other value or no value
        // leaves both false.
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (!TextUtils.isEmpty(from)) {
                if ("input".equals(from)) {
                    fromInput = true;
                } else if ("guide".equals(from)) {
                    fromGuide = true;
                }
            }
        }
        logoView = findViewById(R.id.input_invoice_business_logo);
        nameInput = findViewById(R.id.input_invoice_business_name);
        emailInput = findViewById(R.id.input_invoice_business_email);
        phoneInput = findViewById(R.id.input_invoice_business_phone);
        addressInput = findViewById(R.id.input_invoice_business_address);
        logoContainer = findViewById(R.id.layout_logo);
        logoEditButton = findViewById(R.id.text_edit);
        emptyLogoHint = findViewById(R.id.layout_empty);
        emptyLogoButton = findViewById(R.id.text_empty);

        logoView.setOnClickListener(this);

        // This replaces any existing filters, so it must run before the applyMaxLineFilter calls
        // below, which append to it.
        phoneInput.setFilters(new InputFilter[]{new InputLengthFilter(0)}); // 只允许电话号码的数字

        Business dBusiness = null;
        if (getIntent() != null) {
            // The "info" extra defaults to 0; -1 asks for a blank business, and any other value is
            // looked up by create time.
            businessId = getIntent().getLongExtra("info", 0L);
            if (businessId == -1) {
                dBusiness = new Business();
            } else {
                dBusiness = InvoiceManager.getInstance().getBusiness(businessId);
            }
        }
        if (dBusiness == null) {
            // Falls back to the primary business and takes its create time as businessId, so
            // saveBusiness later writes into the primary business.
            dBusiness = InvoiceManager.getInstance().getPrimaryBusiness();
            businessId = dBusiness.getCreateTime();
        }
        // An active invoice takes priority, then an estimate, then a quote; the stored business is
        // used only when none exist.
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
        Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
        business = new Business();
        if (invoice != null) {
            business.copy(invoice);
        } else if (estimate != null) {
            business.copy(estimate);
        } else if (quote != null) {
            business.copy(quote);
        } else {
            business.copy(dBusiness);
        }
        originalBusiness = new Business();
        if (business != null) {
            originalBusiness.copy(business);
        }

        // With no name the field takes focus but the soft keyboard is hidden, so the keyboard only
        // opens when the user taps.
        if (!TextUtils.isEmpty(business.getName())) {
            nameInput.setText(business.getName());
            updateSaveButton();
        } else {
            nameInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            updateSaveButton();
        }
        if (!TextUtils.isEmpty(business.getEmail())) {
            emailInput.setText(business.getEmail());
        }
        if (!TextUtils.isEmpty(business.getPhone())) {
            phoneInput.setText(business.getPhone());
        }
        if (!TextUtils.isEmpty(business.getAddressLine1())) {
            addressInput.setText(business.getAddressLine1());
        }
        // Shows the logo frame and edit button and hides the empty hint when a logo exists, and
        // does the reverse otherwise; the result handlers and the delete action repeat the same
        // four-view toggle.
        if (!TextUtils.isEmpty(business.getLogo())) {
            Glide.with(this).load(business.getLogo()).apply(new RequestOptions()).into(logoView);
            logoContainer.setVisibility(View.VISIBLE);
            emptyLogoHint.setVisibility(View.GONE);
            emptyLogoButton.setVisibility(View.GONE);
            logoEditButton.setVisibility(View.VISIBLE);
        } else {
            logoContainer.setVisibility(View.GONE);
            emptyLogoHint.setVisibility(View.VISIBLE);
            emptyLogoButton.setVisibility(View.VISIBLE);
            logoEditButton.setVisibility(View.GONE);
        }

        // For a new business (businessId -1) each name edit is validated and written into
        // business; for an existing one only the save button is refreshed, and the text reaches
        // business later through syncFieldsToBusiness.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (businessId == -1) {
                    // validateName returns true on an error, and it has already stored the trimmed
                    // name and shown the tip.
                    if (validateName()) {
                        return;
                    }
                    business.setName(nameInput.getText().toString().trim());
                }
                updateSaveButton();
            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the name watcher: only a new business gets live writes, and an
                // invalid email returns early after validateEmail has stored it and shown its tip.
                if (businessId == -1) {
                    if (validateEmail()) {
                        return;
                    }
                    business.setEmail(emailInput.getText().toString().trim());
                }
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern for the phone: a live write only for a new business, after
                // validatePhone.
                if (businessId == -1) {
                    if (validatePhone()) {
                        return;
                    }
                    business.setPhone(phoneInput.getText().toString().trim());
                }
            }
        });
        // Each field gets its own click, first-input and guide event names.
        bindTrackedInput(nameInput, "invoice_from_name_click", "invoice_from_name_input", "main_business_name_input");
        bindTrackedInput(emailInput, "invoice_from_mail_click", "invoice_from_mail_input", "main_business_mail_input");
        bindTrackedInput(phoneInput, "invoice_from_phone_click", "invoice_from_phone_input", "main_business_phone_input");
        bindTrackedInput(addressInput, "invoice_from_address1_click", "invoice_from_address1_input", "main_business_address_input");
        // The address may span up to 5 lines; the other three fields are limited to one.
        applyMaxLineFilter(nameInput, 1, NO_FLAG);
        applyMaxLineFilter(emailInput, 1, NO_FLAG);
        applyMaxLineFilter(phoneInput, 1, NO_FLAG);
        applyMaxLineFilter(addressInput, 5, NO_FLAG);

        // Sizes the top spacer to the status bar height so the content starts below it.
        View topInset = view.findViewById(R.id.top_inset);
        ViewGroup.LayoutParams topparams = topInset.getLayoutParams();
        topparams.height = CommonUtils.getStatusBarHeight(App.instance);
        topInset.setLayoutParams(topparams);

        guideTipView = view.findViewById(R.id.tv_tip);
        guideLaterButton = view.findViewById(R.id.text_later);
        guideCloseButton = view.findViewById(R.id.ic_close);
        saveButton = view.findViewById(R.id.text_save);

        if (guideLaterButton != null) {
            guideLaterButton.setOnClickListener(v -> onGuideLaterClick(v));
        }
        if (guideCloseButton != null) {
            guideCloseButton.setOnClickListener(v -> onGuideCloseClick(v));
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(v -> onGuideSaveClick(v));
        }

        // The guide tip and the later button are shown only when the screen was opened from the
        // guide.
        if (fromGuide) {
            if (guideTipView != null) {
                guideTipView.setVisibility(View.VISIBLE);
            }
            if (guideLaterButton != null) {
                guideLaterButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (guideTipView != null) {
                guideTipView.setVisibility(View.GONE);
            }
            if (guideLaterButton != null) {
                guideLaterButton.setVisibility(View.GONE);
            }
        }

        updateSaveButton();
        CommonUtils.setStatusBarLightMode(this, true);
        trackEvent("main_business_show");

        if (fromInput) {
            Analytics.getInstance().logKeyEvent("invoice_from_show");
        }
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Detects the soft keyboard from how much of the root view is covered. Example: a root
        // 2000 px tall with a visible frame of 1200 px gives a difference of 800, which is above
        // 200, so the status bar leaves light mode; a 1950 px frame gives 50 and keeps light mode.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        //r will be populated with the coordinates of your view that area still visible.
                        scrollView.getWindowVisibleDisplayFrame(r);

                        int screenHeight = scrollView.getRootView().getHeight();
                        int heightDiff = screenHeight - (r.bottom - r.top);
                        if (heightDiff > 200) { // if more than 200 pixels, its probably a keyboard...
                            CommonUtils.setStatusBarLightMode(GuideInputBusinessInfoActivity.this, false);
                        } else {
                            CommonUtils.setStatusBarLightMode(GuideInputBusinessInfoActivity.this, true);
                        }
                    }
                });
        // Despite its name, this launcher opens the photo picker. A chosen image opens
        // EditSelectPicActivity with request 0xA001 after a 200 ms delay; a null uri, when nothing
        // was picked, does nothing.
        storagePermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(), uri -> {
                    if (uri != null) {
                        App.instance.mainHandler.postDelayed(() -> {
                            Intent intent = new Intent(this, EditSelectPicActivity.class);
                            intent.putExtra("page", "logo");
                            intent.putExtra("track_invoice_logo_events", fromInput);
                            intent.putExtra("img_url", "" + uri);
                            startActivityForResult(intent, 0xA001);
                            if (fromInput) {
                                Analytics.getInstance().logEvent("invoice_from_logo_pic_sel");
                                Analytics.getInstance().logEvent("invoice_from_logo_pic_edit");
                            }
                        }, 200);
                    }
                }
        );
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Four request codes are handled: 160 camera capture, 161 image from the result data,
        // 0xA001 edited logo, and 22 template logo; any other code is ignored after the superclass
        // call.
        super.onActivityResult(requestCode, resultCode, data);
        // 160 is the camera capture result. The camera app wrote the picture to cameraImageUri,
        // the output URI that checkCameraPermission gave the capture intent.
        if (requestCode == 160) {
            if (resultCode == RESULT_OK) {
                if (cameraImageUri != null) {
                    Intent intent = new Intent(this, EditSelectPicActivity.class);
                    intent.putExtra("page", "logo");
                    intent.putExtra("track_invoice_logo_events", fromInput);
                    intent.putExtra("img_url", "" + cameraImageUri);
                    startActivityForResult(intent, 0xA001);
                    if (fromInput) {
                        Analytics.getInstance().logEvent("invoice_from_logo_take_sel");
                        Analytics.getInstance().logEvent("invoice_from_logo_take_edit");
                    }
                }
            }
        } else if (requestCode == 161) {
            // Takes the image URI from the returned intent's data, not from a field, and tags the
            // editor launch with from=pic.
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Intent intent = new Intent(this, EditSelectPicActivity.class);
                    intent.putExtra("page", "logo");
                    intent.putExtra("from", "pic");
                    intent.putExtra("track_invoice_logo_events", fromInput);
                    intent.putExtra("img_url", "" + data.getData());
                    startActivityForResult(intent, 0xA001);
                    if (fromInput) {
                        Analytics.getInstance().logEvent("invoice_from_logo_pic_sel");
                        Analytics.getInstance().logEvent("invoice_from_logo_pic_edit");
                    }
                }
            }
        } else if (requestCode == 0xA001) {
            // Any logoSourceType other than the camera, including -1, logs the picture-ok event.
            if (resultCode == RESULT_OK) {
                if (fromInput) {
                    if (logoSourceType == SOURCE_CAMERA) {
                        Analytics.getInstance().logEvent("invoice_from_logo_dialog_take_ok");
                    } else {
                        Analytics.getInstance().logEvent("invoice_from_logo_dialog_pic_ok");
                    }
                }
                Uri uri = data.getData();
                // The edited logo's URI is applied 200 ms later on the main handler; a null URI
                // shows a failure toast instead.
                App.instance.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (uri != null) {
                            trackEvent("main_business_logo_ok");
                            business.setLogo(uri.toString());
                            Glide.with(GuideInputBusinessInfoActivity.this).load(business.getLogo()).apply(new RequestOptions()).into(logoView);
                            logoContainer.setVisibility(View.VISIBLE);
                            emptyLogoHint.setVisibility(View.GONE);
                            emptyLogoButton.setVisibility(View.GONE);
                            logoEditButton.setVisibility(View.VISIBLE);
                        } else {
                            CommonUtils.showToast(R.string.file_add_failed);
                        }
                    }
                }, 200);
            }
        } else if (requestCode == 22) {
            // The "info" extra names a template, whose drawable is looked up as "logo_" + info, so
            // "3" looks up "logo_3". A zero id or a failed PNG save shows a failure toast;
            // otherwise the saved file's URI becomes the logo.
            if (resultCode == RESULT_OK && data != null) {
                String info = data.getStringExtra("info");
                int id = TemplateHelper.getDrawableId(this, "logo_" + info);
                if (id != 0) {
                    Uri u = CoverFileUtils.saveResourceAsPng(this, id, "logo_" + info);
                    if (u != null) {
                        Analytics.getInstance().logEvent("business_logo");
                        Analytics.getInstance().logEvent("business_logo_ok");
                        Analytics.getInstance().logEvent("business_logo_ok_template");
                        trackEvent("main_business_logo_ok");
                        business.setLogo(u.toString());
                        Glide.with(this).load(business.getLogo()).apply(new RequestOptions()).into(logoView);
                        logoContainer.setVisibility(View.VISIBLE);
                        emptyLogoHint.setVisibility(View.GONE);
                        emptyLogoButton.setVisibility(View.GONE);
                        logoEditButton.setVisibility(View.VISIBLE);
                    } else {
                        CommonUtils.showToast(R.string.file_add_failed);
                    }

                } else {
                    CommonUtils.showToast(R.string.file_add_failed);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the logo view is registered with this listener in initView, so this is the only id
        // handled.
        if (v.getId() == R.id.input_invoice_business_logo) {
            if (fromInput) {
                Analytics.getInstance().logEvent("invoice_from_logo_click");
                Analytics.getInstance().logEvent("invoice_from_logo_dialog_show");
            }
            Analytics.getInstance().logEvent("business_logo_click");
            trackEvent("main_business_logo_click");
            // The menu is told whether a logo already exists.
            SelectLogoPopMoreView view = new SelectLogoPopMoreView(this, !TextUtils.isEmpty(business.getLogo()));
            view.setOnActionClickListener(new SelectLogoPopMoreView.ActionClickListener() {
                // Runs only when a logo exists and reopens the picker; logoSourceType keeps its
                // previous value.
                public void onEditClick() {
                    if (!TextUtils.isEmpty(business.getLogo())) {
                        if (fromInput) {
                            Analytics.getInstance().logEvent("invoice_from_logo_edit_click");
                            Analytics.getInstance().logEvent("invoice_from_logo_dialog_show");
                            Analytics.getInstance().logEvent("invoice_from_logo_dlg_pic_show");
                        }
                        checkStoragePermission();
                    }
                }

                @Override
                public void onAction4() {
                    // Deleting sets the logo to an empty string, which counts as no logo for the
                    // later TextUtils.isEmpty checks, and switches the views back to the empty
                    // state.
                    if (!TextUtils.isEmpty(business.getLogo())) {
                        Analytics.getInstance().logEvent("business_logo_delete");
                        trackEvent("main_business_logo_del");
                        business.setLogo("");
                        logoContainer.setVisibility(View.GONE);
                        emptyLogoHint.setVisibility(View.VISIBLE);
                        emptyLogoButton.setVisibility(View.VISIBLE);
                        logoEditButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAction3() {
                    logoSourceType = SOURCE_CAMERA;
                    Analytics.getInstance().logEvent("business_logo_camera");
                    trackEvent("main_business_logo_cam");
                    // Devices with no camera get a toast, and no capture is started.
                    if (getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY)) {
                        checkCameraPermission();
                    } else {
                        Toast.makeText(GuideInputBusinessInfoActivity.this, R.string.invoice_logo_no_camera, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAction2() {
                    logoSourceType = SOURCE_PICK;
                    if (fromInput) {
                        Analytics.getInstance().logEvent("invoice_from_logo_pick_click");
                        Analytics.getInstance().logEvent("invoice_from_logo_dialog_show");
                        Analytics.getInstance().logEvent("invoice_from_logo_dlg_pic_show");
                    }
                    Analytics.getInstance().logEvent("business_logo_pic");
                    trackEvent("main_business_logo_pic");
                    checkStoragePermission();
                }

                @Override
                public void onAction1() {
                    // The template screen returns through request 22; -1 marks that no camera or
                    // pick source applies.
                    logoSourceType = -1;
                    Intent intent = new Intent(GuideInputBusinessInfoActivity.this, com.cyveria.invoice.activity.input.InputLogoActivity.class);
                    startActivityForResult(intent, 22);
                }
            });
            view.show(v);
        }
    }

    public void checkCameraPermission() {
        androidx.work.impl.model.m_2.P(this, new String[]{Manifest.permission.CAMERA}, () -> {
            {
                // The photo goes to a new cache file named from a random UUID plus the current
                // time in milliseconds, so captures do not overwrite each other; the grant flags
                // let the camera app write to that URI and read it.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the photo to a new cache file, which the 160 result path
                // reads back from cameraImageUri.
                cameraImageUri = CommonUtils.fileToUri(new File(getCacheDir(), UUID.randomUUID().toString() + System.currentTimeMillis()));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, 160);
            }
        });
    }

    public void checkStoragePermission() {
        // Restricts the picker to images only; the result arrives in the callback registered in
        // initView.
        ActivityResultContracts.PickVisualMedia.ImageOnly mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(mediaType).build();
        storagePermissionLauncher.launch(request);
    }

    public void onGuideSaveClick(View view) {
        saveGuideInfo();
    }

    /**
     * Later and close log different events but both leave through exitAndSave.
     */
    public void onGuideLaterClick(View view) {
        trackEvent("main_business_later");
        exitAndSave();
    }

    public void onGuideCloseClick(View view) {
        trackEvent("main_business_close");
        exitAndSave();
    }

    /**
     * In guide mode back saves whatever can be saved and leaves, with no dialog. Otherwise
     * allowBackPress either lets the superclass go back or shows the leave dialog; the backkey
     * event is logged in both cases when fromInput.
     */
    @Override
    public void handleBackPressed() {
        if (fromGuide) {
            trackEvent("main_business_back");
            exitAndSave();
            return;
        }
        if (allowBackPress()) {
            super.handleBackPressed();
        }
        if (fromInput) {
            Analytics.getInstance().logEvent("invoice_from_backkey");
        }
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Logs a click event and an input event at most once each per field. The one-element arrays
     * act as mutable flags that the anonymous listeners can change.
     */
    public final void bindTrackedInput(EditText editText, String clickEventName, String inputEventName, String guideInputEventName) {
        final boolean[] canClickLog = {false};
        final boolean[] firstInput = {false};

        if (fromInput) {
            // The touch listener exists only when fromInput; returning false lets the EditText
            // handle the touch as usual.
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!canClickLog[0]) {
                            canClickLog[0] = true;
                            Analytics.getInstance().logEvent(clickEventName);
                        }
                    }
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
                // Fires on the first text change after binding, including deletions; the guide
                // event still goes through trackEvent, so it is only logged in guide mode.
                if (!firstInput[0]) {
                    firstInput[0] = true;
                    if (fromInput) {
                        Analytics.getInstance().logEvent(inputEventName);
                    }
                    trackEvent(guideInputEventName);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns true when the trimmed name is empty, so true means an error. It stores the trimmed
     * name in business even then, shows the tip that matches the guide or normal mode, and colours
     * the text.
     */
    public final boolean validateName() {
        boolean ret = false;
        if (nameInput != null && nameInput.getText() != null) {
            String nameInputValue = nameInput.getText().toString().trim();
            ret = TextUtils.isEmpty(nameInputValue);
            business.setName(nameInputValue);
        } else {
            ret = true;
        }
        if (ret) {
            nameInput.setTextColor(Color.parseColor("#FD5945"));
            if (fromGuide) {
                CommonUtils.showTip(this, R.string.guide_input_rule_business_name_empty);
            } else {
                CommonUtils.showTip(this, R.string.input_rule_business_name_empty);
            }
        } else {
            nameInput.setTextColor(Color.parseColor("#090e36"));
        }
        return ret;
    }

    /**
     * An empty phone is valid. Non-empty text may contain only digits, parentheses, plus, hyphen
     * and space, so "+1 (555) 010-0000" passes and "555x" fails. The trimmed text is stored in
     * business either way.
     */
    public final boolean validatePhone() {
        boolean ret = false;
        if (phoneInput != null && phoneInput.getText() != null) {
            String phoneInputValue = phoneInput.getText().toString();
            if (!TextUtils.isEmpty(phoneInputValue)) {
                if (!phoneInputValue.matches("[0-9()+\\- ]*")) {
                    ret = true;
                }
            }
            business.setPhone(phoneInputValue.trim());
        }
        if (ret) {
            phoneInput.setTextColor(Color.parseColor("#FD5945"));
            CommonUtils.showTip(this, R.string.create_phone_digits);
        } else {
            phoneInput.setTextColor(Color.parseColor("#090e36"));
        }
        return ret;
    }

    public final boolean validateEmail() {
        boolean ret = false;
        if (emailInput != null && emailInput.getText() != null) {
            String emailInputValue = emailInput.getText().toString().trim();
            if (!TextUtils.isEmpty(emailInputValue)) {
                if (!emailInputValue.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")) {
                    ret = true;
                }
            }
            business.setEmail(emailInputValue);
        }
        if (ret) {
            emailInput.setTextColor(Color.parseColor("#FD5945"));
            CommonUtils.showTip(this, R.string.create_email_invalid);
        } else {
            emailInput.setTextColor(Color.parseColor("#090e36"));
        }
        return ret;
    }

    /**
     * Chooses the target by businessId. It copies business into the primary business when their
     * create times match. For -1 it copies into a new Business whose balance-due and
     * quantity-total settings are first set to 1. Otherwise it copies into the stored business
     * with that id. The target then becomes InvoiceManager's current business, which is null when
     * no business has that id.
     */
    public final void saveBusiness() {
        Business primaryBusiness = InvoiceManager.getInstance().getPrimaryBusiness();
        if (primaryBusiness != null && primaryBusiness.getCreateTime() == businessId) {
            primaryBusiness.copy(business);
            InvoiceManager.getInstance().business = primaryBusiness;
        } else if (businessId == -1) {
            Business bs = new Business();
            bs.setBalanceDueEnabled(1);
            bs.setShowItemQuantityTotalMode(1);
            bs.copy(business);
            InvoiceManager.getInstance().business = bs;
        } else {
            Business bs = InvoiceManager.getInstance().getBusiness(businessId);
            if (bs != null) {
                bs.copy(business);
            }
            InvoiceManager.getInstance().business = bs;
        }
    }

    /**
     * Leaves while keeping whatever was entered. With a name, trySave(false, false) checks only
     * the name, saves, and finishes with RESULT_OK. With no name but any other field or a logo
     * filled, the fields are synced and saved anyway with RESULT_OK. With everything empty the
     * screen finishes with RESULT_CANCELED.
     */
    public final void exitAndSave() {
        boolean isEdit = false;
        boolean isSaved = hasName();
        if (!TextUtils.isEmpty(CommonUtils.getInputText(nameInput))
                || !TextUtils.isEmpty(CommonUtils.getInputText(emailInput))
                || !TextUtils.isEmpty(CommonUtils.getInputText(phoneInput))
                || !TextUtils.isEmpty(CommonUtils.getInputText(addressInput))
                || !TextUtils.isEmpty(business.getLogo())) {
            isEdit = true;
        }
        // The fallback below runs only when trySave did not finish the screen, which in practice
        // means the name is empty.
        if (!isSaved || !trySave(false, false)) {
            if (isEdit) {
                syncFieldsToBusiness();
                saveBusiness();
                setResult(RESULT_OK);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    public final boolean hasName() {
        // Looks only at the trimmed field text, not at business, so it shows what the user has
        // typed.
        return nameInput != null && nameInput.getText() != null && !TextUtils.isEmpty(nameInput.getText().toString().trim());
    }

    /**
     * Analytics sent through here are recorded only in guide mode; elsewhere they are dropped.
     */
    public final void trackEvent(String eventName) {
        if (fromGuide) {
            Analytics.getInstance().logEvent(eventName);
        }
    }

    /**
     * Guide mode hands off to trySave with full validation. The normal path runs all three
     * validations as separate statements, so every invalid field gets its error colour and tip,
     * not just the first one.
     */
    public final void saveGuideInfo() {
        if (fromGuide) {
            trySave(true, true);
            return;
        }
        boolean hasNameError = validateName();
        boolean hasEmailError = validateEmail();
        boolean hasPhoneError = validatePhone();
        // The address is not validated, only copied from the field.
        business.setAddressLine1(CommonUtils.getInputText(addressInput));

        if (!hasNameError && !hasEmailError && !hasPhoneError) {
            Analytics.getInstance().logEvent("input_business_save_success");
            saveBusiness();
            int businessNameLength = 0;
            if (business.getName() != null) {
                businessNameLength = business.getName().length();
            }
            int businessPhoneLength = 0;
            if (business.getPhone() != null) {
                businessPhoneLength = business.getPhone().length();
            }
            int businessEmailLength = 0;
            if (business.getEmail() != null) {
                businessEmailLength = business.getEmail().length();
            }
            int businessAddrLine1Length = 0;
            if (business.getAddressLine1() != null) {
                businessAddrLine1Length = business.getAddressLine1().length();
            }
            int businessAddrLine2Length = 0;
            if (business.getAddressLine2() != null) {
                businessAddrLine2Length = business.getAddressLine2().length();
            }
            int webWebsites = 0;
            if (business.getWebsite() != null) {
                webWebsites = business.getWebsite().length();
            }
            String contentLengthStr = "#"
                    + businessNameLength
                    + "#"
                    + businessPhoneLength
                    + "#"
                    + businessEmailLength
                    + "#"
                    + businessAddrLine1Length
                    + "#"
                    + businessAddrLine2Length
                    + "#"
                    + webWebsites;
            Analytics.getInstance().logEventWithParam("business_info",
                    "contentLength", contentLengthStr);
            setResult(RESULT_OK);
            // finish only schedules the close, so the logging below still runs.
            finish();

            // Turns each length into 1 if present and 0 if empty, so the example above becomes
            // "_1_0_1_0_0_0".
            businessNameLength = businessNameLength > 0 ? 1 : 0;
            businessPhoneLength = businessPhoneLength > 0 ? 1 : 0;
            businessEmailLength = businessEmailLength > 0 ? 1 : 0;
            businessAddrLine1Length = businessAddrLine1Length > 0 ? 1 : 0;
            businessAddrLine2Length = businessAddrLine2Length > 0 ? 1 : 0;
            webWebsites = webWebsites > 0 ? 1 : 0;
            String conStr = "_" + businessNameLength + "_" + businessPhoneLength + "_" + businessEmailLength + "_" + businessAddrLine1Length + "_" + businessAddrLine2Length + "_" + webWebsites;
            Analytics.getInstance().logKeyEventWithParam("invoice_from_save",
                    "key", conStr);
            // invoice_from_real_save is logged only when at least one of these compared fields
            // differs from the snapshot taken in initView. Unlike trySave, this path does not
            // update userPrefs.
            if (!Objects.equals(originalBusiness.getLogo(), business.getLogo())
                    || !Objects.equals(originalBusiness.getName(), business.getName())
                    || !Objects.equals(originalBusiness.getEmail(), business.getEmail())
                    || !Objects.equals(originalBusiness.getTemplateId(), business.getTemplateId())
                    || !Objects.equals(originalBusiness.getAddressLine1(), business.getAddressLine1())
                    || !Objects.equals(originalBusiness.getAddressLine2(), business.getAddressLine2())
                    || !Objects.equals(originalBusiness.getWebsite(), business.getWebsite())
                    || !Objects.equals(originalBusiness.getTaxID(), business.getTaxID())
                    || !Objects.equals(originalBusiness.getTaxNum(), business.getTaxNum())) {
                Analytics.getInstance().logKeyEvent("invoice_from_real_save");
            }
        }
    }

    /**
     * Syncs the fields first so validation and saving see the current text. With
     * validateOptionalFields false only the name is checked. On success it saves, marks the
     * business info as saved and the guide as done in userPrefs, finishes with RESULT_OK and
     * returns true; on failure it returns false and the screen stays.
     */
    public final boolean trySave(boolean validateOptionalFields, boolean trackSave) {
        syncFieldsToBusiness();
        boolean hasNameError = validateName();
        boolean hasEmailError = false;
        boolean hasPhoneError = false;
        if (validateOptionalFields) {
            hasEmailError = validateEmail();
            hasPhoneError = validatePhone();
        }
        business.setAddressLine1(CommonUtils.getInputText(addressInput));
        if (!hasNameError && !hasEmailError && !hasPhoneError) {
            saveBusiness();
            if (trackSave) {
                trackEvent("main_business_save");
            }
            App.instance.userPrefs.markBusinessInfoSaved();
            App.instance.userPrefs.setGuideBusinessInfoDone(true);
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Copies all four input texts into business. Editing an existing business depends on this,
     * since the text watchers write into business only when businessId is -1.
     */
    public final void syncFieldsToBusiness() {
        business.setName(CommonUtils.getInputText(nameInput));
        business.setEmail(CommonUtils.getInputText(emailInput));
        business.setPhone(CommonUtils.getInputText(phoneInput));
        business.setAddressLine1(CommonUtils.getInputText(addressInput));
    }
}
