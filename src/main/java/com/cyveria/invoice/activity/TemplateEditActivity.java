/*
 * Drives the invoice template customizer. It builds a working Invoice from intent extras, either
 * JSON parsed as an invoice or estimate or a helper-built invoice. From that invoice it derives
 * element-visibility flags and a CustomStyleConfig snapshot, then renders preview pages into a
 * RecyclerView. Eight editor fragments (template, color, elements, shading, signature, paid stamp,
 * font, logo) are added once into one container and switched by selectTab, which also rewires the
 * signature and paid-stamp handles on every preview page. Fragment callbacks change currentConfig,
 * often only after a trial copy applies cleanly to the live pages, then set hasChanges and color
 * the save button as enabled. originalConfig is the snapshot previewed on close and overwritten on
 * check; every full rebuild is deferred through refreshPreview.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.input.InputAddSignatureActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.fragment.EditColorFragment;
import com.cyveria.invoice.fragment.EditElementsFragment;
import com.cyveria.invoice.fragment.EditFontFragment;
import com.cyveria.invoice.fragment.EditLogoFragment;
import com.cyveria.invoice.fragment.EditPaidStampFragment;
import com.cyveria.invoice.fragment.EditShadingFragment;
import com.cyveria.invoice.fragment.EditSignFragment;
import com.cyveria.invoice.fragment.EditTemplateFragment;
import com.cyveria.invoice.fragment.ElementOptionsListener;
import com.cyveria.invoice.fragment.ItemClickListener;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.model.TempBackBean;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoiceFieldConfig;
import com.cyveria.invoice.util.InvoiceViewUtils;
import com.cyveria.invoice.util.ScaleUtil;
import com.cyveria.invoice.util.FontScaleHelper;
import com.cyveria.invoice.view.OnItemClickedListener;
import com.cyveria.invoice.view.ToolbarView;
import app.invoice.ui.SelectableListAdapter;
import analytics.Analytics;
import analytics.Analytics;
import events.EventLogger;
import event.EventMessage;
import intents.InvoiceIntentHelper;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import de.AppPreferences;

import java.util.ArrayList;

/**
 * Implements the fragment and page callback interfaces so editors call straight back into this
 * activity. The static helpers below take the activity as act and read or write its public fields
 * directly, for example currentConfig, pageViews, toolbar and the one-shot logging flags.
 */
public class TemplateEditActivity extends BaseActivity implements View.OnClickListener, OnItemClickedListener, ItemClickListener, ElementOptionsListener {

    public ToolbarView toolbar;
    public RecyclerView previewList;
    public View containerView;
    public SelectableListAdapter previewAdapter;
    /**
     * Roots of the currently inflated preview pages. The theme, background, signature and
     * paid-stamp helpers all walk this list and change the existing views in place, so it has to
     * hold the current pages whenever those callbacks fire.
     */
    public ArrayList<View> pageViews;
    public View contentView;
    public HorizontalScrollView tabScrollView;
    /**
     * Same length and order as tabViews, tabIcons and both icon resource arrays; selectTab
     * addresses all five with one index.
     */
    public TextView[] tabLabels;

    public EditTemplateFragment templateFragment = null;
    public EditColorFragment colorFragment = null;
    public EditElementsFragment elementsFragment = null;
    public EditShadingFragment shadingFragment = null;
    public EditSignFragment signFragment = null;
    public EditPaidStampFragment paidStampFragment = null;
    public EditFontFragment fontFragment = null;
    public EditLogoFragment logoFragment = null;

    /**
     * Working document for the whole screen. initView may replace this instance outright with the
     * helper-built invoice, so a reference taken before initView finishes can point at a discarded
     * object.
     */
    public Invoice invoice = new Invoice();
    /**
     * Shared throttle for the "not supported" and "no signature" toasts. Every callback shows a
     * toast only if more than 1500 ms have passed since the last one, then stamps this field, so
     * rapid slider drags produce at most one toast per window.
     */
    public long lastToastTime = 0L;
    /**
     * Static, so the value is shared by every instance of this activity; initView sets it true
     * only when the "from" extra equals "result_tem" and false otherwise.
     */
    public static boolean isResult;
    /**
     * Index as passed to selectTab, 0 to 8. Indices 0 and 1 both mean the template editor, 6
     * enables the signature handles, 7 the paid-stamp handles, and 3 can switch refreshes to the
     * page-binder-only path.
     */
    public int selectedTab = 0;
    public boolean isInitLogged = false;
    // 签名/印章编辑的一次性缩放/旋转/移动日志标记
    public boolean loggedSignScale = false;
    public boolean loggedSignRotate = false;
    public boolean loggedStampMove = false;
    public boolean loggedStampRotate = false;
    // 原始样式快照：确认时更新，关闭时用于恢复预览
    public CustomStyleConfig originalConfig;
    // 当前编辑中的样式
    public CustomStyleConfig currentConfig;
    /**
     * Set true by every editing callback together with switching the right toolbar button to its
     * enabled color.
     */
    public boolean hasChanges = false;

    /**
     * Declared volatile, so a write from any thread is visible to the UI thread without extra
     * locking.
     */
    public volatile int loadState = 0;

    // 元素选项状态管理
    public final InvoiceFieldConfig elementOptions = new InvoiceFieldConfig();
    /**
     * The eight tab views in icon-index order. The icon index equals the selectTab index for tabs
     * 0 and 1 and is one less for tabs 2 to 8.
     */
    public View[] tabViews;
    public ImageView[] tabIcons;
    // tab 选中/未选中图标资源
    public int[] tabIconNormalRes;
    public int[] tabIconSelectedRes;

    @Override
    public final boolean isClientDetailActivity() {
        // Answers BaseActivity's check with a constant true for this screen.
        return true;
    }

    /**
     * Wraps any angle into -180 to 180, and both ends can be returned. Java % keeps the dividend's
     * sign, so -350 % 360 is -350 and the second loop adds 360 to give 10. 540 gives 180, which
     * stays because the first loop tests only > 180. Infinite or NaN input yields NaN without
     * looping.
     */
    public static float normalizeAngle(float angle) {
        float normalizedAngle = angle % 360f;
        while (normalizedAngle > 180f) {
            normalizedAngle -= 360f;
        }
        while (normalizedAngle < -180f) {
            normalizedAngle += 360f;
        }
        return normalizedAngle;
    }

    // 接近 45° 的整数倍时吸附，2° 以内直接吸附，10° 以内渐进过渡
    public static float snapRotation(TemplateEditActivity act, float rotation) {
        float normalized = normalizeAngle(rotation);
        float snapGap = 45f;
        float snapped = Math.round(normalized / snapGap) * snapGap;
        snapped = normalizeAngle(snapped);
        // delta is wrapped as well, so an angle near ±180 measures the short way to its snap
        // target instead of almost a full turn.
        float delta = normalizeAngle(snapped - normalized);
        float absDelta = Math.abs(delta);

        if (absDelta <= 2f) {
            return snapped;
        }
        if (absDelta > 10f) {
            return normalized;
        }
        // weight falls linearly from 1 at a 2° gap to 0 at a 10° gap, so the pull toward the snap
        // angle fades in without a jump at either threshold.
        float weight = 1f - ((absDelta - 2f) / 8f);
        float eased = normalized + (delta * weight);
        return normalizeAngle(eased);
    }

    /**
     * Returns the first positive width from a fixed fallback chain: the page's layout-params
     * width, laid-out width and measured width, then the same three for its page_content child. It
     * returns 0 when none is positive. MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the > 0 test,
     * so a page not yet laid out can still report a declared pixel width.
     */
    public static int getPageContentWidth(View page) {
        if (page == null) {
            return 0;
        }
        View content = page.findViewById(R.id.page_content);
        int[] widths = new int[] {
                page.getLayoutParams() == null ? 0 : page.getLayoutParams().width,
                page.getWidth(),
                page.getMeasuredWidth(),
                content == null || content.getLayoutParams() == null ? 0 : content.getLayoutParams().width,
                content == null ? 0 : content.getWidth(),
                content == null ? 0 : content.getMeasuredWidth()
        };
        // The first positive entry wins, so the order of the array above is the priority order;
        // reordering it changes the divisor used for stored stamp offsets.
        for (int width : widths) {
            if (width > 0) {
                return width;
            }
        }
        return 0;
    }

    /**
     * Same chain as getPageContentWidth, with the signature group's laid-out and measured widths
     * added as last resorts. Its result divides the stored signature offsets, so changing this
     * order changes what a saved offset means on screen.
     */
    public static int getPageWithSignWidth(View page) {
        if (page == null) {
            return 0;
        }
        View content = page.findViewById(R.id.page_content);
        View signGroup = page.findViewById(R.id.page_sign_group);
        int[] widths = new int[] {
                page.getLayoutParams() == null ? 0 : page.getLayoutParams().width,
                page.getWidth(),
                page.getMeasuredWidth(),
                content == null || content.getLayoutParams() == null ? 0 : content.getLayoutParams().width,
                content == null ? 0 : content.getWidth(),
                content == null ? 0 : content.getMeasuredWidth(),
                signGroup == null ? 0 : signGroup.getWidth(),
                signGroup == null ? 0 : signGroup.getMeasuredWidth()
        };
        for (int width : widths) {
            if (width > 0) {
                return width;
            }
        }
        return 0;
    }

    /**
     * Turns the stamp's pixel translation into fractions of the content width. X and Y are both
     * divided by the width, so the offsets scale together with the page: translationX 150 on a 600
     * px page stores 0.25. With no usable width it returns before dividing and leaves config
     * untouched.
     */
    public static void updatePaidStampPosition(TemplateEditActivity act, View page, View paidStamp, CustomStyleConfig config) {
        if (page == null || paidStamp == null || config == null) {
            return;
        }
        int containerWidth = TemplateEditActivity.getPageContentWidth(page);
        if (containerWidth <= 0) {
            return;
        }
        config.paidStampX = paidStamp.getTranslationX() / containerWidth;
        config.paidStampY = paidStamp.getTranslationY() / containerWidth;
        // The stored rotation is the view rotation plus 30°, wrapped: a view at 170° stores
        // normalizeAngle(200) = -160.
        config.paidStampRotation = TemplateEditActivity.normalizeAngle(paidStamp.getRotation() + 30f);
    }

    /**
     * Signature counterpart of updatePaidStampPosition. Offsets are fractions of
     * getPageWithSignWidth, so a 120 px translation on a 480 px page stores 0.25. Unlike the
     * stamp, rotation is copied raw, without the 30° shift and without wrapping.
     */
    public static void updateSignPosition(TemplateEditActivity act, View page, View signView, CustomStyleConfig config) {
        if (page == null || signView == null || config == null) {
            return;
        }
        int containerWidth = TemplateEditActivity.getPageWithSignWidth(page);
        if (containerWidth <= 0) {
            return;
        }
        config.signOffsetX = signView.getTranslationX() / containerWidth;
        config.signOffsetY = signView.getTranslationY() / containerWidth;
        config.signRotation = signView.getRotation();
    }

    /**
     * Trial-applies the new size, clamped to 0 to 1.5, and the new rotation on a copy, so
     * currentConfig changes only if InvoiceViewUtils accepts all pages. On success the offsets in
     * temp are copied back too. Each analytics event fires at most once per activity: size must
     * move by more than 0.01 and the wrapped rotation change must exceed 2°, so going from 359° to
     * 1° measures 2° and is not logged.
     */
    public static void applySignScaleRotation(TemplateEditActivity act, float size, float rotation) {
        CustomStyleConfig config = act.currentConfig;
        float previousSize = config.signSize;
        float previousRotation = config.signRotation;
        CustomStyleConfig temp = new CustomStyleConfig();
        temp.copy(act.currentConfig);
        temp.signSize = Math.max(0f, Math.min(1.5f, size));
        temp.signRotation = rotation;
        TemplateStyle tsById = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(temp.id);
        if (InvoiceViewUtils.applySignatureToPages(act.pageViews, tsById, temp, act.invoice)) {
            CustomStyleConfig target = act.currentConfig;
            target.signSize = temp.signSize;
            target.signOffsetX = temp.signOffsetX;
            target.signOffsetY = temp.signOffsetY;
            target.signRotation = temp.signRotation;
            if (Math.abs(target.signSize - previousSize) > 0.01f && !act.loggedSignScale) {
                act.loggedSignScale = true;
                Analytics.log().logEvent("invoice_customize_sig_scale");
            }
            if (Math.abs(normalizeAngle(act.currentConfig.signRotation - previousRotation)) > 2f && !act.loggedSignRotate) {
                act.loggedSignRotate = true;
                Analytics.log().logEvent("invoice_customize_sig_rotate");
            }
            // Pushes the accepted values back into the signature fragment's controls so its
            // sliders match the gesture that changed them.
            act.updateSignFragment();
            act.toolbar.setToolbarRightBtnTextColor(act.getResources().getColor(R.color.template_edit_toolbar_action_enabled));
            act.hasChanges = true;
        }
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.template_edit_toolbar_background;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13 is the request code that onSignAddClicked uses. The result is read from
        // InvoiceManager, not from data. onSignAddClicked sets the manager's signature to null
        // before launching, so a null here clears the signature from both the invoice and
        // currentConfig, and the page shows the placeholder again.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            Signature signature = InvoiceManager.getInstance().getSignature();
            if (signature != null) {
                InvoiceManager.getInstance().saveSignature(signature);
                invoice.setSignature(signature.getUri());
                currentConfig.signatureUri = signature.getUri();
            } else {
                invoice.setSignature(null);
                currentConfig.signatureUri = null;
            }
            toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
            hasChanges = true;
            // A full refresh is needed because a signature appearing or disappearing switches the
            // page between placeholder and editable image; this cannot be done as an in-place
            // tweak.
            refreshPreviewForStyle();
        }
    }

    @Override
    public int getResID() {
        return R.layout.activity_template_edit;
    }

    @Override
    public void handleBackPressed() {
        // Back only logs and finishes; nothing in this method writes currentConfig or
        // elementOptions into the invoice or storage.
        Analytics.log().logEvent("invoice_cus_back");
        finish();
    }

    @Override
    public void initView(View parentView) {
        Intent intent = getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if (from != null && (from.equals("result_tem"))) {
                isResult = true;
            } else {
                isResult = false;
            }

            // The same JSON is parsed twice, once as Invoice and once as Estimate, and a failure
            // in either is swallowed, leaving that variable null. The invoice result wins whenever
            // it is non-null, so the estimate branch runs only when the invoice parse failed or
            // returned null.
            String codeBeanJson = intent.getStringExtra("code_bean_json");
            Invoice codeBean = null;
            Estimate estimate = null;
            try {
                if (!TextUtils.isEmpty(codeBeanJson)) {
                    Log.e("====", "initView: aaa");
                    codeBean = new Gson().fromJson(codeBeanJson, Invoice.class);
                }
            } catch (Exception e) {
            }
            try {
                if (!TextUtils.isEmpty(codeBeanJson)) {
                    Log.e("====", "initView: bbb");
                    estimate = new Gson().fromJson(codeBeanJson, Estimate.class);
                }
            } catch (Exception e) {
            }
            if (codeBean != null) {
                Log.e("====", "initView: ccc");
                invoice.copy(codeBean);
            } else if (estimate != null) {
                // 报价单 → 发票
                Log.e("====", "initView: ddd");
                invoice.copy(estimate);
                invoice.setCreateTime(estimate.getCreateTime());
                // Source 1 marks an invoice built from an estimate; the isQuote check below can
                // still override it to 2.
                invoice.setSource(1);
            } else {
                Log.e("====", "initView: eee");
                // Last resort when no JSON produced a document. A null from the helper keeps the
                // default empty Invoice created at field initialization.
                Invoice temp = InvoiceIntentHelper.getInvoice(intent);
                if (temp != null) {
                    invoice = temp;
                }
            }
            // Applied after every branch, so the isQuote extra forces source 2 whichever path
            // built the invoice.
            if (intent.getBooleanExtra("isQuote", false)) {
                Log.e("====", "initView: fff");
                invoice.setSource(2);
            }
        }
        InvoiceManager.getInstance().loadInvoiceLists(invoice);
        // Every typed flag starts true. loadFromJson, applyTaxDefaults and applyDeliveryDefault
        // run after these assignments, so anything they set replaces these starting values; moving
        // these lines below them would change what the user sees.
        elementOptions.showHeadline = true;
        elementOptions.showInvoiceNumber = true;
        elementOptions.showInvoiceDate = true;
        elementOptions.showDueDate = true;
        elementOptions.showPoNumber = true;
        elementOptions.showBusinessInfo = true;
        elementOptions.showBillTo = true;
        elementOptions.showTaxInfo = true;
        elementOptions.showLicense = true;
        elementOptions.showItemQty = true;
        elementOptions.showItemPrice = true;
        elementOptions.showDiscount = true;
        elementOptions.showTax = true;
        elementOptions.showItemAmount = true;
        elementOptions.showSubtotal = true;
        elementOptions.showSummaryDiscount = true;
        elementOptions.showSummaryTax = true;
        elementOptions.showSummaryShipping = true;
        elementOptions.showTotal = true;
        elementOptions.showPaymentMethod = true;
        elementOptions.showTermsNotes = true;
        elementOptions.showSignature = true;
        // -1 means the invoice has no setting of its own and the app-wide preference decides.
        // Otherwise 1 shows the stamp and any other value hides it. updatePaidStampFragment uses
        // the same rule.
        elementOptions.showPaidStamp = invoice.getShowPaidEnabled() == -1
                ? App.instance.userPrefs.isPaidStampEnabled()
                : invoice.getShowPaidEnabled() == 1;
        // total_quantity has no typed flag and lives only in the overrides map; it starts true
        // only when the quantity total mode is 1.
        elementOptions.put("total_quantity", invoice.getBusinessShowItemQuantityTotalMode() == 1);
        elementOptions.loadFromJson(invoice.getElementOptionsJson());
        elementOptions.applyTaxDefaults(invoice);
        // Defaults for bill_from and client_shipping_address are written only when the map lacks
        // the key, so values loaded from JSON survive. currentConfig is still null at this point,
        // so getDefaultOptionValue resolves bill_from from the invoice's template id.
        if (!elementOptions.overrides.containsKey("bill_from")) {
            elementOptions.put("bill_from", getDefaultOptionValue("bill_from"));
        }
        if (!elementOptions.overrides.containsKey("client_shipping_address")) {
            boolean shouldShowClientShippingAddress = getDefaultOptionValue("client_shipping_address");
            elementOptions.put("client_shipping_address", shouldShowClientShippingAddress);
        }
        elementOptions.applyDeliveryDefault(invoice);

        // initialize style editor state from invoice
        originalConfig = new CustomStyleConfig();
        originalConfig.id = invoice.getBusinessTemplateId();
        originalConfig.themeColor = invoice.getBusinessThemeColor();
        originalConfig.backRes = invoice.getBusinessBackRes();
        originalConfig.backAlign = invoice.getBusinessBackAlign();
        originalConfig.signSize = invoice.getBusinessSignSize();
        originalConfig.titleFontScale = invoice.getBusinessTitleFontScale();
        originalConfig.logoSize = invoice.getLogoSize();
        originalConfig.logoUri = invoice.getBusinessLogo();
        originalConfig.invoiceInfoFontScale = invoice.getBusinessInvoiceInfoFontScale();
        originalConfig.partyInfoFontScale = invoice.getBusinessPartyInfoFontScale();
        originalConfig.itemsFontScale = invoice.getBusinessItemsFontScale();
        originalConfig.paymentFontScale = invoice.getBusinessPaymentFontScale();
        originalConfig.termsNotesFontScale = invoice.getBusinessTermsNotesFontScale();
        originalConfig.signOffsetX = invoice.getSignatureX();
        originalConfig.signOffsetY = invoice.getSignatureY();
        originalConfig.signRotation = invoice.getSignatureR();
        originalConfig.signatureUri = invoice.getSignature();
        originalConfig.showPaidEnabled = invoice.getShowPaidEnabled();
        originalConfig.paidStampX = invoice.getPaidStampX();
        originalConfig.paidStampY = invoice.getPaidStampY();
        originalConfig.paidStampScale = invoice.getPaidStampScale();
        originalConfig.paidStampRotation = invoice.getPaidStampRotation();
        // currentConfig is a separate object filled from originalConfig. All editing goes into
        // currentConfig, and onCloseClicked and onCheckClicked compare against or copy from the
        // snapshot.
        currentConfig = new CustomStyleConfig();
        currentConfig.copy(originalConfig);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setToolbarTitle(R.string.preference_custom_template);
        toolbar.setToolbarTitleFont(R.font.source_sans_pro_semibold);
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.toolbar_color));
        toolbar.setToolbarBackBG(2131231600);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.complete_bg));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.text_color_dark));
        toolbar.setToolbarLeftResources(2131231304);
        toolbar.setToolbarLeftTint(getResources().getColor(R.color.text_color_dark));
        toolbar.setOnToolbarClickListener(new TemplateEditToolbarListener(this));
        // The save button starts in the disabled color; each edit callback later repaints it with
        // the enabled color.
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_disabled));
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.add_save));
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.text_size_12));
        toolbar.setToolbarRightBtnFont(R.font.source_sans_pro_semibold);

        previewList = findViewById(R.id.preview_list);
        containerView = findViewById(R.id.inner_scroll_view_parent);
        // Pages stack vertically. With clipToPadding off, the first and last pages scroll under
        // the list's padding instead of being cut at it.
        previewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        previewList.setClipToPadding(false);
        int sideGradientWidth = getResources().getDimensionPixelOffset(R.dimen.preview_padding);
        // The adapter receives the preview padding dimension in pixels as its only constructor
        // argument.
        previewAdapter = new SelectableListAdapter(sideGradientWidth);
        previewList.setAdapter(previewAdapter);

        pageViews = new ArrayList<>();
        // Runs before fragments and tabs exist. refreshPreview only posts a runnable, so the
        // actual page rebuild happens after initView returns and sees the tab state set below.
        refreshPreview(false, currentConfig);

        contentView = findViewById(R.id.contentView);
        tabScrollView = findViewById(R.id.tab_layout);
        // Order must line up index for index with tabIcons, tabLabels, tabIconSelectedRes and
        // tabIconNormalRes; selectTab uses the same index into all of them.
        tabViews = new View[]{
                findViewById(2131362174),
                findViewById(2131362163),
                findViewById(2131362165),
                findViewById(2131362164),
                findViewById(2131362167),
                findViewById(2131362172),
                findViewById(2131362170),
                findViewById(2131362171)
        };
        tabIcons = new ImageView[]{(ImageView) findViewById(2131362631), (ImageView) findViewById(2131362632),
                (ImageView) findViewById(2131362636), (ImageView) findViewById(2131362637),
                (ImageView) findViewById(2131362638), (ImageView) findViewById(2131362634),
                (ImageView) findViewById(2131362635), (ImageView) findViewById(2131362633)};
        tabLabels = new TextView[]{(TextView) findViewById(2131362130), (TextView) findViewById(2131362131),
                (TextView) findViewById(2131362135), (TextView) findViewById(2131362136),
                (TextView) findViewById(2131362137), (TextView) findViewById(2131362133),
                (TextView) findViewById(2131362134), (TextView) findViewById(2131362132)};
        tabIconSelectedRes = new int[]{2131231258, 2131231248, 2131231260, 2131231252, 2131231250, 2131231256,
                2131231254, 2131231246};
        // Normal icons per tab
        tabIconNormalRes = new int[]{2131231259, 2131231249, 2131231261, 2131231253, 2131231251, 2131231257,
                2131231255, 2131231247};

        // One listener instance serves all eight tabs; null entries from the lookup are skipped
        // rather than failing.
        View.OnClickListener tabListenerCommon = new TemplateEditClickListener(this, 3);
        for (View t : tabViews) {
            if (t != null) {
                t.setOnClickListener(tabListenerCommon);
            }
        }

        // Fragments are looked up by tag first. After the activity is recreated, the instances
        // FragmentManager restored are reused instead of a second copy being stacked into
        // contentView.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment oLdTemplateFragment = fragmentManager.findFragmentByTag("TEMPLATE-FRAGMENT");
        if (oLdTemplateFragment instanceof EditTemplateFragment) {
            templateFragment = (EditTemplateFragment) oLdTemplateFragment;
        }
        Fragment oLdColorFragment = fragmentManager.findFragmentByTag("COLOR-FRAGMENT");
        if (oLdColorFragment instanceof EditColorFragment) {
            colorFragment = (EditColorFragment) oLdColorFragment;
        }
        Fragment oLdElementsFragment = fragmentManager.findFragmentByTag("ELEMENTS-FRAGMENT");
        if (oLdElementsFragment instanceof EditElementsFragment) {
            elementsFragment = (EditElementsFragment) oLdElementsFragment;
        }
        Fragment oLdShadingFragment = fragmentManager.findFragmentByTag("SHADING-FRAGMENT");
        if (oLdShadingFragment instanceof EditShadingFragment) {
            shadingFragment = (EditShadingFragment) oLdShadingFragment;
        }
        Fragment oLdSignFragment = fragmentManager.findFragmentByTag("SIGN-FRAGMENT");
        if (oLdSignFragment instanceof EditSignFragment) {
            signFragment = (EditSignFragment) oLdSignFragment;
        }
        Fragment oLdPaidStampFragment = fragmentManager.findFragmentByTag("PAID-STAMP-FRAGMENT");
        if (oLdPaidStampFragment instanceof EditPaidStampFragment) {
            paidStampFragment = (EditPaidStampFragment) oLdPaidStampFragment;
        }
        Fragment oLdFontFragment = fragmentManager.findFragmentByTag("FONT-FRAGMENT");
        if (oLdFontFragment instanceof EditFontFragment) {
            fontFragment = (EditFontFragment) oLdFontFragment;
        }
        Fragment oLdLogoFragment = fragmentManager.findFragmentByTag("LOGO-FRAGMENT");
        if (oLdLogoFragment instanceof EditLogoFragment) {
            logoFragment = (EditLogoFragment) oLdLogoFragment;
        }
        // Each missing fragment is created and added under its tag, the same tag used by the
        // lookup above. commitAllowingStateLoss lets the add proceed even after state was saved,
        // but such a commit is not kept across a later restore.
        if (templateFragment == null) {
            templateFragment = new EditTemplateFragment(this, this);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentView, templateFragment, "TEMPLATE-FRAGMENT");
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (colorFragment == null) {
            colorFragment = new EditColorFragment(this, this);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentView, colorFragment, "COLOR-FRAGMENT");
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (elementsFragment == null) {
            elementsFragment = new EditElementsFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentView, elementsFragment, "ELEMENTS-FRAGMENT");
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (shadingFragment == null) {
            shadingFragment = new EditShadingFragment(this, this);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentView, shadingFragment, "SHADING-FRAGMENT");
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (signFragment == null) {
            signFragment = new EditSignFragment(this, this);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentView, signFragment, "SIGN-FRAGMENT");
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (paidStampFragment == null) {
            paidStampFragment = new EditPaidStampFragment(this, this);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentView, paidStampFragment, "PAID-STAMP-FRAGMENT");
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (fontFragment == null) {
            fontFragment = new EditFontFragment(this, this);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentView, fontFragment, "FONT-FRAGMENT");
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (logoFragment == null) {
            logoFragment = new EditLogoFragment(this);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentView, logoFragment, "LOGO-FRAGMENT");
            fragmentTransaction.commitAllowingStateLoss();
        }

        // Flushes the adds so every fragment is attached before the hide transactions and before
        // selectTab calls setConfig or setColor on them.
        fragmentManager.executePendingTransactions();
        // Gives the paid-stamp fragment its initial enabled and paid state before it is ever
        // shown.
        updatePaidStampFragment();
        // Every fragment starts hidden; selectTab(0) then shows only the template editor.
        FragmentTransaction t = fragmentManager.beginTransaction();
        t.hide(templateFragment);
        t.commitAllowingStateLoss();
        t = fragmentManager.beginTransaction();
        t.hide(colorFragment);
        t.commitAllowingStateLoss();
        t = fragmentManager.beginTransaction();
        t.hide(elementsFragment);
        t.commitAllowingStateLoss();
        t = fragmentManager.beginTransaction();
        t.hide(shadingFragment);
        t.commitAllowingStateLoss();
        t = fragmentManager.beginTransaction();
        t.hide(signFragment);
        t.commitAllowingStateLoss();
        t = fragmentManager.beginTransaction();
        t.hide(paidStampFragment);
        t.commitAllowingStateLoss();
        t = fragmentManager.beginTransaction();
        t.hide(fontFragment);
        t.commitAllowingStateLoss();
        t = fragmentManager.beginTransaction();
        t.hide(logoFragment);
        t.commitAllowingStateLoss();

        // initial tab
        selectTab(0);

        // 老版本用户首次进入时，延迟提示 tab 栏可滚动（只提示一次）
        int buildNumber = App.instance.userPrefs.getFirstInstallVersion();
        // Runs only for a first-install build from 1 to 10241 whose guide flag is still 0. The
        // flag is set to 10242 before the hint is posted, so the hint is scheduled once even if
        // the screen is reopened before the 350 ms delay ends.
        if (buildNumber > 0 && buildNumber < 10242) {
            AppPreferences prefs = App.instance.userPrefs;
            if (prefs.getCustomizeBottomScrollGuideVersion() == 0 && tabScrollView != null) {
                AppPreferences hintPrefs = App.instance.userPrefs;
                hintPrefs.setCustomizeBottomScrollGuideVersion(10242);
                tabScrollView.postDelayed(new androidx.activity.d_2(23, this), 350L);
            }
        }

        AppPreferences userPrefs = App.instance.userPrefs;
        // Records that the template editor has been opened at least once.
        userPrefs.setEditTemplateShowed(true);

        // toolbar_layout is resized to exactly the status bar height, and light status-bar mode is
        // turned on so the system icons are drawn dark over it.
        View toolbarLayout = parentView.findViewById(R.id.toolbar_layout);
        ViewGroup.LayoutParams params = toolbarLayout.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        toolbarLayout.setLayoutParams(params);
        CommonUtils.setStatusBarLightMode(this, true);
        Analytics.log().logEvent("invoice_cus_show");
    }

    @Override
    public void onEvent(EventMessage event) {}

    @Override
    public void onItemClicked(int tab) {
        selectTab(tab);
        switch (tab) {
            case 0:
            case 1:
                Analytics.log().logEvent("invoice_cus_tem_tab");
                break;
            case 2:
                Analytics.log().logEvent("invoice_cus_color_tab");
                break;
            case 3:
                Analytics.log().logEvent("invoice_cu_font_tab");
                break;
            case 5:
                Analytics.log().logEvent("invoice_cu_logo_tab");
                break;
            case 6:
                Analytics.log().logEvent("invoice_cus_sig_tab");
                break;
            case 7:
                Analytics.log().logEvent("invoice_cu_stamp_tab");
                break;
            case 8:
                Analytics.log().logEvent("invoice_cus_sha_tab");
                break;
            default:
                break;
        }
        TemplateStyle templateStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(currentConfig.id);
        if (tab == 3 && templateStyle != null) {
            if (templateStyle.style == 7) {
                refreshPreview(false, currentConfig);
            } else {
                refreshPreview(true, currentConfig);
            }
        } else {
            refreshPreview(false, currentConfig);
        }
    }

    // Refresh preview for current selected style across all pages
    public final void refreshPreviewForStyle() {
        TemplateStyle templateStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(currentConfig.id);
        refreshPreview(selectedTab == 3 && templateStyle != null && templateStyle.style != 7, currentConfig);
    }

    /**
     * Defers the rebuild by posting to previewList, so it runs on the UI thread after the current
     * event. Nothing is scheduled before the list is bound. The config object passed is handed to
     * the runnable, so passing originalConfig previews the snapshot without touching
     * currentConfig. Each call posts its own runnable, and they run in call order.
     */
    public final void refreshPreview(boolean forcePageBinderOnly, CustomStyleConfig config) {
        View view = previewList;
        if (view != null) {
            view.post(new androidx.fragment.app.g_2(5, this, config, forcePageBinderOnly));
        }
    }

    @Override
    public void onElementToggleChanged(String key, boolean isChecked) {
        elementOptions.put(key, isChecked);
        switch (key) {
            case "show_headline":
                elementOptions.showHeadline = isChecked;
                break;
            case "show_summary_tax":
                elementOptions.showSummaryTax = isChecked;
                break;
            case "show_issue_date":
                elementOptions.showInvoiceDate = isChecked;
                break;
            case "show_business_info":
                elementOptions.showBusinessInfo = isChecked;
                break;
            case "show_item_qty":
                elementOptions.showItemQty = isChecked;
                break;
            case "show_item_price":
                elementOptions.showItemPrice = isChecked;
                break;
            case "show_item_amount":
                elementOptions.showItemAmount = isChecked;
                break;
            case "show_item_discount":
                elementOptions.showDiscount = isChecked;
                break;
            case "show_item_tax":
                elementOptions.showTax = isChecked;
                break;
            case "show_subtotal":
                elementOptions.showSubtotal = isChecked;
                break;
            case "show_tax_info":
                elementOptions.showTaxInfo = isChecked;
                break;
            case "show_po_number":
                elementOptions.showPoNumber = isChecked;
                break;
            case "show_summary_discount":
                elementOptions.showSummaryDiscount = isChecked;
                break;
            case "show_terms_notes":
                elementOptions.showTermsNotes = isChecked;
                break;
            case "show_license":
                elementOptions.showLicense = isChecked;
                break;
            case "show_paid_stamp":
                elementOptions.showPaidStamp = isChecked;
                currentConfig.showPaidEnabled = isChecked ? 1 : 0;
                invoice.setShowPaidEnabled(isChecked ? 1 : 0);
                break;
            case "show_due_date":
                elementOptions.showDueDate = isChecked;
                break;
            case "show_client_info":
                elementOptions.showBillTo = isChecked;
                break;
            case "show_invoice_no":
                elementOptions.showInvoiceNumber = isChecked;
                break;
            case "show_summary_total":
                elementOptions.showTotal = isChecked;
                break;
            case "show_signature":
                elementOptions.showSignature = isChecked;
                break;
            case "show_summary_shipping":
                elementOptions.showSummaryShipping = isChecked;
                break;
            case "show_payment_info":
                elementOptions.showPaymentMethod = isChecked;
                break;
            default:
                break;
        }
        hasChanges = true;
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        // Element toggles can add or remove whole sections, so they always take the full rebuild
        // path.
        refreshPreview(false, currentConfig);
    }

    /**
     * Fallback for keys without a typed flag. currency and total_quantity default off, and
     * client_shipping_address follows the Germany check. bill_from is on only for template styles
     * 1, 3 and 7, and off when the style is unknown. Any other key defaults on. The template id
     * comes from currentConfig, else the invoice, else 10013.
     */
    public final boolean getDefaultOptionValue(String optionKey) {
        if ("currency".equals(optionKey) || "total_quantity".equals(optionKey)) {
            return false;
        }
        if ("client_shipping_address".equals(optionKey)) {
            return isGermanyInvoice();
        }
        if ("bill_from".equals(optionKey)) {
            TemplateStyle templateStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(this.currentConfig != null ? this.currentConfig.id : (this.invoice != null ? this.invoice.getBusinessTemplateId() : 10013));
            if (templateStyle != null) {
                switch (templateStyle.style) {
                    case 1:
                    case 3:
                    case 7:
                        return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean getElementOptionValue(String key) {
        switch (key) {
            case "show_headline":
                return elementOptions.showHeadline;
            case "show_summary_tax":
                return elementOptions.showSummaryTax;
            case "show_issue_date":
                return elementOptions.showInvoiceDate;
            case "show_business_info":
                return elementOptions.showBusinessInfo;
            case "show_item_qty":
                return elementOptions.showItemQty;
            case "show_item_price":
                return elementOptions.showItemPrice;
            case "show_item_amount":
                return elementOptions.showItemAmount;
            case "show_item_discount":
                return elementOptions.showDiscount;
            case "show_item_tax":
                return elementOptions.showTax;
            case "show_subtotal":
                return elementOptions.showSubtotal;
            case "show_tax_info":
                return elementOptions.showTaxInfo;
            case "show_po_number":
                return elementOptions.showPoNumber;
            case "show_summary_discount":
                return elementOptions.showSummaryDiscount;
            case "show_terms_notes":
                return elementOptions.showTermsNotes;
            case "show_license":
                return elementOptions.showLicense;
            case "show_paid_stamp":
                return elementOptions.showPaidStamp;
            case "show_due_date":
                return elementOptions.showDueDate;
            case "show_client_info":
                return elementOptions.showBillTo;
            case "show_invoice_no":
                return elementOptions.showInvoiceNumber;
            case "show_summary_total":
                return elementOptions.showTotal;
            case "show_signature":
                return elementOptions.showSignature;
            case "show_summary_shipping":
                return elementOptions.showSummaryShipping;
            case "show_payment_info":
                return elementOptions.showPaymentMethod;
            default:
                return elementOptions.getBoolean(key, getDefaultOptionValue(key));
        }
    }

    public boolean isIndiaInvoice() {
        // equalsIgnoreCase returns false for a null argument, so a missing invoice or country code
        // simply means "not India"; the other two-letter checks behave the same way.
        return "IN".equalsIgnoreCase(invoice == null ? null : invoice.getCountryCode());
    }

    @Override
    public boolean isCanadaInvoice() {
        return "CA".equalsIgnoreCase(invoice == null ? null : invoice.getCountryCode());
    }

    @Override
    public boolean isFranceInvoice() {
        return InvoiceViewUtils.isFrenchInvoice(invoice);
    }

    @Override
    public boolean isGermanyInvoice() {
        String country = invoice == null ? null : invoice.getCountryCode();
        return "DE".equalsIgnoreCase(country) || "GERMANY".equalsIgnoreCase(country);
    }

    @Override
    public boolean isUnitedKingdomInvoice() {
        return "GB".equalsIgnoreCase(invoice == null ? null : invoice.getCountryCode());
    }

    @Override
    public boolean isUnitedKingdomVatInvoice() {
        // A null invoice never reaches getInvoiceMode, because isUnitedKingdomInvoice returns
        // false first and && short-circuits.
        return isUnitedKingdomInvoice() && invoice.getInvoiceMode() == 4;
    }

    @Override
    public boolean isIndiaGstDocument() {
        // Guarded the same way; only invoice modes 1 and 2 count for the GST check.
        if (!isIndiaInvoice()) {
            return false;
        }
        int invoiceMode = invoice.getInvoiceMode();
        return invoiceMode == 1 || invoiceMode == 2;
    }

    // 仅德国发票支持交货日期
    @Override
    public boolean isDeliveryDateSupported() {
        String country = invoice == null ? null : invoice.getCountryCode();
        return "DE".equalsIgnoreCase(country) || "GERMANY".equalsIgnoreCase(country);
    }

    @Override
    public boolean shouldShowBusinessGenericTaxOptions() {
        if (invoice == null) {
            return false;
        }
        if (!(!isGermanyInvoice() || TextUtils.isEmpty(invoice.getBusinessUstIdNr()))) {
            return false;
        }
        if (!(!isCanadaInvoice() || TextUtils.isEmpty(invoice.getBusinessGstHstNo()) && TextUtils.isEmpty(invoice.getBusinessPstRstNo()) && TextUtils.isEmpty(invoice.getBusinessQstNo()))) {
            return false;
        }
        if (!(!isFranceInvoice() || TextUtils.isEmpty(invoice.getBusinessSiret()) && TextUtils.isEmpty(invoice.getBusinessVatRegNo()))) {
            return false;
        }
        if (!(!isUnitedKingdomVatInvoice() || TextUtils.isEmpty(invoice.getBusinessVatRegNo()))) {
            return false;
        }
        if (!(!isIndiaGstDocument() || TextUtils.isEmpty(invoice.getBusinessGstin()))) {
            return false;
        }
        return !TextUtils.isEmpty(invoice.getBusinessTaxID()) || !TextUtils.isEmpty(invoice.getBusinessTaxNum());
    }

    @Override
    public boolean shouldShowClientGenericTaxOptions() {
        if (invoice == null) {
            return false;
        }
        if (!(!isGermanyInvoice() || TextUtils.isEmpty(invoice.getClientUstIdNr()))) {
            return false;
        }
        if (!(!isFranceInvoice() || TextUtils.isEmpty(invoice.getClientSiret()) && TextUtils.isEmpty(invoice.getClientVatRegNo()))) {
            return false;
        }
        if (!(!isUnitedKingdomInvoice() || TextUtils.isEmpty(invoice.getClientVatRegNo()))) {
            return false;
        }
        if (!(!isIndiaGstDocument() || TextUtils.isEmpty(invoice.getClientGstin()))) {
            return false;
        }
        return !TextUtils.isEmpty(invoice.getClientTaxID()) || !TextUtils.isEmpty(invoice.getClientTaxNum());
    }

    // 为页面挂载签名与已支付印章的编辑控件（仅在对应 tab 选中时可操作）
    public final void applyEditorsToPage(View root, CustomStyleConfig cfg) {
        // Signature part. If any editor view is missing or the template style does not support
        // signatures, every handler is removed and the handles are hidden. Otherwise, with no
        // signature only the placeholder is clickable. With a signature, the border, handles and
        // touch, rotate and delete listeners are attached only while tab 6 is selected.
        if (root != null) {
            View signEditor = root.findViewById(R.id.page_sign_editor);
            View signBorder = root.findViewById(R.id.page_sign_border);
            View signRotateHandle = root.findViewById(R.id.page_sign_rotate_handle);
            View signDeleteHandle = root.findViewById(R.id.page_sign_delete_handle);
            ImageView signView = root.findViewById(R.id.page_sign);
            View signGroup = root.findViewById(R.id.page_sign_group);
            View signPlaceholder = root.findViewById(R.id.page_sign_placeholder);
            boolean applySign = InvoiceViewUtils.isSignatureStyle((TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(cfg.id));
            // Placeholder state comes from the invoice's signature, not cfg.signatureUri;
            // onActivityResult and onSignDeleteClicked update both together.
            boolean showingPlaceholder = TextUtils.isEmpty(invoice.getSignature());
            if (signEditor == null || signView == null || signRotateHandle == null || signDeleteHandle == null || signGroup == null || signPlaceholder == null || !applySign) {
                if (signEditor != null) {
                    signEditor.setOnTouchListener(null);
                }
                if (signRotateHandle != null) {
                    signRotateHandle.setOnTouchListener(null);
                    signRotateHandle.setVisibility(View.GONE);
                }
                if (signDeleteHandle != null) {
                    signDeleteHandle.setOnClickListener(null);
                    signDeleteHandle.setVisibility(View.GONE);
                }
                if (signBorder != null) {
                    signBorder.setVisibility(View.GONE);
                }
                if (signPlaceholder != null) {
                    signPlaceholder.setOnClickListener(null);
                }
            } else {
                signPlaceholder.setOnClickListener(showingPlaceholder ? (new TemplateEditClickListener(this, 0)) : null);
                if (showingPlaceholder) {
                    signEditor.setOnTouchListener(null);
                    signRotateHandle.setOnTouchListener(null);
                    signRotateHandle.setVisibility(View.GONE);
                    signDeleteHandle.setOnClickListener(null);
                    signDeleteHandle.setVisibility(View.GONE);
                    signBorder.setVisibility(View.GONE);
                } else {
                    // Listeners are replaced with null rather than left attached when the tab is
                    // not active, so a page dragged while another tab is open cannot move the
                    // signature.
                    boolean enabled = selectedTab == 6;
                    signBorder.setVisibility(enabled ? View.VISIBLE : View.GONE);
                    signRotateHandle.setVisibility(enabled ? View.VISIBLE : View.GONE);
                    signDeleteHandle.setVisibility(enabled ? View.VISIBLE : View.GONE);
                    signEditor.setOnTouchListener(enabled ? (new TemplateTouchListener(this, root, 1)) : null);
                    signRotateHandle.setOnTouchListener(enabled ? (new StampRotateTouchListener(this, root, signEditor, 1)) : null);
                    signDeleteHandle.setOnClickListener(enabled ? (new TemplateEditClickListener(this, 1)) : null);
                }
            }
        }
        // Paid-stamp part. It is wired only when the stamp editor is already visible, so the page
        // binder's visibility decision gates everything here, and a hidden stamp has every
        // listener removed. Before wiring, the border takes the stamp label's text and the stamp
        // is laid out from cfg so the handles line up with it.
        if (root != null && cfg != null) {
            View paidStampEditor = root.findViewById(R.id.page_paid_editor);
            TextView paidState = (TextView) root.findViewById(R.id.page_pay);
            View paidStampBorder = root.findViewById(R.id.page_paid_border);
            View paidStampDeleteHandle = root.findViewById(R.id.page_paid_delete_handle);
            View paidStampRotateHandle = root.findViewById(R.id.page_paid_rotate_handle);
            boolean isVisible = paidStampEditor != null && paidStampEditor.getVisibility() == View.VISIBLE;
            if (paidStampEditor == null || paidState == null || paidStampBorder == null || paidStampDeleteHandle == null || paidStampRotateHandle == null || !isVisible) {
                if (paidStampEditor != null) {
                    paidStampEditor.setOnTouchListener(null);
                }
                if (paidStampBorder != null) {
                    paidStampBorder.setVisibility(View.GONE);
                }
                if (paidStampDeleteHandle != null) {
                    paidStampDeleteHandle.setOnClickListener(null);
                    paidStampDeleteHandle.setVisibility(View.GONE);
                }
                if (paidStampRotateHandle != null) {
                    paidStampRotateHandle.setOnTouchListener(null);
                    paidStampRotateHandle.setVisibility(View.GONE);
                }
            } else {
                if (paidStampBorder instanceof TextView) {
                    ((TextView) paidStampBorder).setText(paidState.getText());
                }
                InvoiceViewUtils.layoutPaidStamp(root, cfg.paidStampX, cfg.paidStampY, cfg.paidStampScale, cfg.paidStampRotation);
                // Handles and listeners attach only while tab 7 is selected, mirroring the
                // signature rule with tab 6.
                boolean enabled = selectedTab == 7;
                paidStampBorder.setVisibility(enabled ? View.VISIBLE : View.GONE);
                paidStampDeleteHandle.setVisibility(enabled ? View.VISIBLE : View.GONE);
                paidStampRotateHandle.setVisibility(enabled ? View.VISIBLE : View.GONE);
                paidStampEditor.setOnTouchListener(enabled ? (new TemplateTouchListener(this, root, 0)) : null);
                paidStampDeleteHandle.setOnClickListener(enabled ? (new TemplateEditClickListener(this, 2)) : null);
                paidStampRotateHandle.setOnTouchListener(enabled ? (new StampRotateTouchListener(this, root, paidStampEditor, 0)) : null);
            }
        }
    }

    @Override
    public void onTemplateClicked(int templateId) {
        TemplateStyle templateStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(templateId);
        Business b = InvoiceManager.getInstance().getPrimaryBusiness();
        if (templateStyle != null && b.getLogo() != null && !b.getLogo().isEmpty()) {
            int style = templateStyle.style;
            if (style != 2 && style != 6) {
                Toast.makeText(this, R.string.template_not_logo, Toast.LENGTH_SHORT).show();
            }
        }
        currentConfig.id = templateId;
        TemplateStyle newStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(templateId);
        // Recomputes the bill_from default for the new style with the same 1, 3 and 7 rule as
        // getDefaultOptionValue, but only when the map has no bill_from entry yet.
        if (!elementOptions.overrides.containsKey("bill_from")) {
            boolean defaultValue = false;
            if (newStyle != null) {
                int style = newStyle.style;
                defaultValue = style == 1 || style == 3 || style == 7;
            }
            elementOptions.put("bill_from", defaultValue);
        }
        // 切换模板时重置样式，保留 Logo 大小和地址
        String hold = currentConfig.logoSize;
        String holdLogoUri = currentConfig.logoUri;
        currentConfig.reset();
        currentConfig.logoSize = hold;
        currentConfig.logoUri = holdLogoUri;
        EventLogger.post(501);
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
        // Switching template always takes the full rebuild, because the page layout itself
        // changes.
        refreshPreview(false, currentConfig);
    }

    @Override
    public void onColorClicked(String colorHex) {
        CustomStyleConfig temp = new CustomStyleConfig();
        temp.copy(currentConfig);
        temp.themeColor = colorHex;
        TemplateStyle tsById = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(temp.id);
        String resolvedColor = colorHex == null ? tsById.themeColor : colorHex;
        if (!InvoiceViewUtils.applyThemeToPages(pageViews, tsById, resolvedColor)) {
            if (System.currentTimeMillis() - lastToastTime > 1500) {
                CommonUtils.showToast(R.string.template_edit_no_support_color);
                lastToastTime = System.currentTimeMillis();
            }
        } else {
            currentConfig.themeColor = resolvedColor;
        }
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
    }

    @Override
    public void onColorAlphaClicked(int alphaPercent) {
        String baseHex = currentConfig.themeColor;
        if (baseHex == null) {
            return;
        }
        int alphaInt = Math.max(0, Math.min(255, (int) (alphaPercent * 2.55f)));
        String alphaHex = String.format("%02X", alphaInt);
        Log.e("=====", "onColorAlphaClicked: " + baseHex);

        String strHex = baseHex.replace("#", "");
        if (strHex.length() == 8) {
            strHex = strHex.substring(2);
        }
        String newColor = InvoiceUtils.concatAll("#", alphaHex, strHex);

        CustomStyleConfig temp = new CustomStyleConfig();
        temp.copy(currentConfig);
        temp.themeColor = newColor;
        TemplateStyle tsById = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(temp.id);
        if (InvoiceViewUtils.applyThemeToPages(pageViews, tsById, newColor)) {
            currentConfig.themeColor = newColor;
        } else if (System.currentTimeMillis() - lastToastTime > 1500) {
            CommonUtils.showToast(R.string.template_edit_no_support_color);
            lastToastTime = System.currentTimeMillis();
        }
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
    }

    @Override
    public void onShadingClicked(TempBackBean bgBean) {
        CustomStyleConfig temp = new CustomStyleConfig();
        temp.copy(currentConfig);
        temp.backAlign = bgBean.backAlign;
        temp.backRes = bgBean.res;
        TemplateStyle tsById = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(temp.id);
        boolean applied = false;
        boolean firstApplied = false;
        boolean endApplied = false;
        if (pageViews != null && pageViews.size() > 0) {
            View first = (View) pageViews.get(0);
            View last = (View) InvoiceUtils.getFromEnd(1, pageViews);
            if (last != first) {
                firstApplied = InvoiceViewUtils.applyBackground(first, tsById, temp);
                endApplied = InvoiceViewUtils.applyBackground(last, tsById, temp);
            } else {
                applied = InvoiceViewUtils.applyBackground(first, tsById, temp);
            }
        }
        if (!applied && !firstApplied && !endApplied) {
            if (System.currentTimeMillis() - lastToastTime > 1500) {
                CommonUtils.showToast(R.string.template_edit_no_support);
                lastToastTime = System.currentTimeMillis();
            }
        } else {
            currentConfig.backAlign = bgBean.backAlign;
            currentConfig.backRes = bgBean.res;
        }

        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
    }

    @Override
    public void onFontScaleClicked(int tabIndex, float scale) {
        // tab index: 0=标题 1=信息区 2=当事人 3=项目 4=支付 5=条款
        String eventTag = null;
        switch (tabIndex) {
            case 0:
                eventTag = "invoice_cu_font_t_ch";
                break;
            case 1:
                eventTag = "invoice_cu_font_info_ch";
                break;
            case 2:
                eventTag = "invoice_cu_font_bc_ch";
                break;
            case 3:
                eventTag = "invoice_cu_font_items_ch";
                break;
            case 4:
                eventTag = "invoice_cu_font_pay_ch";
                break;
            case 5:
                eventTag = "invoice_cu_font_terms_ch";
                break;
        }
        if (eventTag != null) {
            Analytics logger = Analytics.log();
            float clamped = FontScaleHelper.clampFontScale(scale);
            logger.logEvent(eventTag, "key",
                    Float.compare(clamped, 0.75f) == 0 ? "S"
                    : Float.compare(clamped, 0.9f) == 0 ? "M" : Float.compare(clamped, 1.1f) == 0 ? "XL" : "L");
        }
        if (currentConfig != null) {
            float value = FontScaleHelper.clampFontScale(scale);
            switch (tabIndex) {
                case 0:
                    currentConfig.titleFontScale = value;
                    break;
                case 1:
                    currentConfig.invoiceInfoFontScale = value;
                    break;
                case 2:
                    currentConfig.partyInfoFontScale = value;
                    break;
                case 3:
                    currentConfig.itemsFontScale = value;
                    break;
                case 4:
                    currentConfig.paymentFontScale = value;
                    break;
                case 5:
                    currentConfig.termsNotesFontScale = value;
                    break;
            }
        }
        if (fontFragment != null) {
            fontFragment.setConfig(currentConfig);
        }
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
        refreshPreview(false, currentConfig);
    }

    @Override
    public void onLogoSizeClicked(String size) {
        currentConfig.logoSize = ScaleUtil.normalizeSize(size);
        String normalizedSize = currentConfig.logoSize;
        if ("S".equalsIgnoreCase(normalizedSize)) {
            Analytics.log().logEvent("invoice_cu_logo_size_s");
        } else if ("M".equalsIgnoreCase(normalizedSize)) {
            Analytics.log().logEvent("invoice_cu_logo_size_m");
        } else if ("L".equalsIgnoreCase(normalizedSize)) {
            Analytics.log().logEvent("invoice_cu_logo_size_l");
        } else if ("XL".equalsIgnoreCase(normalizedSize)) {
            Analytics.log().logEvent("invoice_cu_logo_size_xl");
        }
        if (logoFragment != null) {
            logoFragment.setConfig(currentConfig);
        }
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
        refreshPreview(false, currentConfig);
    }

    @Override
    public void onLogoChanged(String uri) {
        currentConfig.logoUri = uri;
        if (logoFragment != null) {
            logoFragment.setConfig(currentConfig);
        }
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
        refreshPreview(false, currentConfig);
    }

    @Override
    public void onSignPositionChanged(float offsetX, float offsetY) {
        CustomStyleConfig temp = new CustomStyleConfig();
        temp.copy(currentConfig);
        temp.signOffsetX = offsetX;
        temp.signOffsetY = offsetY;
        if (TextUtils.isEmpty(invoice.getSignature())) {
            if (System.currentTimeMillis() - lastToastTime > 1500) {
                CommonUtils.showToast(R.string.template_edit_no_sign_new);
                lastToastTime = System.currentTimeMillis();
            }
        } else {
            TemplateStyle tsById = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(temp.id);
            if (!InvoiceViewUtils.applySignatureOffsetToPages(pageViews, tsById, temp, invoice)) {
                if (System.currentTimeMillis() - lastToastTime > 1500) {
                    CommonUtils.showToast(R.string.template_edit_no_support);
                    lastToastTime = System.currentTimeMillis();
                }
            } else {
                currentConfig.signOffsetX = temp.signOffsetX;
                currentConfig.signOffsetY = temp.signOffsetY;
                currentConfig.signRotation = temp.signRotation;
                updateSignFragment();
            }
        }
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
    }

    @Override
    public void onSignSizeClicked(float size) {
        CustomStyleConfig temp = new CustomStyleConfig();
        temp.copy(currentConfig);
        temp.signSize = Math.max(0f, Math.min(1.5f, size));
        if (TextUtils.isEmpty(invoice.getSignature())) {
            if (System.currentTimeMillis() - lastToastTime > 1500) {
                CommonUtils.showToast(R.string.template_edit_no_sign_new);
                lastToastTime = System.currentTimeMillis();
            }
        } else {
            TemplateStyle tsById = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(temp.id);
            if (!InvoiceViewUtils.applySignatureToPages(pageViews, tsById, temp, invoice)) {
                if (System.currentTimeMillis() - lastToastTime > 1500) {
                    CommonUtils.showToast(R.string.template_edit_no_support);
                    lastToastTime = System.currentTimeMillis();
                }
            } else {
                currentConfig.signSize = temp.signSize;
                currentConfig.signOffsetX = temp.signOffsetX;
                currentConfig.signOffsetY = temp.signOffsetY;
                currentConfig.signRotation = temp.signRotation;
                updateSignFragment();
            }
        }
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
    }

    @Override
    public void onSignRotationChanged(float rotation) {
        CustomStyleConfig temp = new CustomStyleConfig();
        temp.copy(currentConfig);
        temp.signRotation = rotation;
        if (TextUtils.isEmpty(invoice.getSignature())) {
            if (System.currentTimeMillis() - lastToastTime > 1500) {
                CommonUtils.showToast(R.string.template_edit_no_sign_new);
                lastToastTime = System.currentTimeMillis();
            }
        } else {
            TemplateStyle tsById = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(temp.id);
            if (!InvoiceViewUtils.applySignatureOffsetToPages(pageViews, tsById, temp, invoice)) {
                if (System.currentTimeMillis() - lastToastTime > 1500) {
                    CommonUtils.showToast(R.string.template_edit_no_support);
                    lastToastTime = System.currentTimeMillis();
                }
            } else {
                currentConfig.signOffsetX = temp.signOffsetX;
                currentConfig.signOffsetY = temp.signOffsetY;
                currentConfig.signRotation = temp.signRotation;
                updateSignFragment();
            }
        }
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
    }

    @Override
    public void onSignDeleteClicked() {
        Analytics.log().logEvent("invoice_customize_sig_delete");
        invoice.setSignature(null);
        InvoiceManager.getInstance().setSignature(null);
        currentConfig.signOffsetX = 0f;
        currentConfig.signOffsetY = 0f;
        currentConfig.signRotation = 0f;
        currentConfig.signatureUri = null;
        updateSignFragment();
        refreshPreviewForStyle();
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
    }

    /**
     * Uses setInitProgressDirect, whereas selectTab uses setInitProgress when opening the tab.
     * Both feed the same fragment's size, offset and rotation controls.
     */
    public final void updateSignFragment() {
        if (signFragment != null) {
            signFragment.setInitProgressDirect(currentConfig.signSize);
            signFragment.setInitOffset(currentConfig.signOffsetX, currentConfig.signOffsetY);
            signFragment.setInitRotation(currentConfig.signRotation);
        }
    }

    @Override
    public void onSignAddClicked() {
        Analytics.log().logEvent("invoice_customize_sig_add");
        InvoiceManager.getInstance().setSignature(null);
        Intent intent = new Intent(this, InputAddSignatureActivity.class);
        intent.putExtra("Signature", invoice.getSignature());
        startActivityForResult(intent, 13);
    }

    @Override
    public void onCloseClicked() {
        refreshPreview(false, originalConfig);
    }

    @Override
    public void onCheckClicked(boolean success) {
        // Commit current style as the new snapshot
        originalConfig.copy(currentConfig);
        if (success) {
            refreshPreview(false, originalConfig);
        }
    }

    @Override
    public void onPaidStampEnabledChanged(boolean enabled) {
        currentConfig.showPaidEnabled = enabled ? 1 : 0;
        invoice.setShowPaidEnabled(enabled ? 1 : 0);
        updatePaidStampFragment();
        refreshPreviewForStyle();
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
    }

    @Override
    public void onPaidStampPositionChanged(float offsetX, float offsetY) {
        currentConfig.paidStampX = offsetX;
        currentConfig.paidStampY = offsetY;
        if (!loggedStampMove) {
            loggedStampMove = true;
            Analytics.log().logEvent("invoice_cu_stamp_move");
        }
        updatePaidStampTransform(currentConfig.paidStampX, currentConfig.paidStampY,
                currentConfig.paidStampScale, currentConfig.paidStampRotation);
    }

    @Override
    public void onPaidStampScaleRotationChanged(float scale, float rotation) {
        currentConfig.paidStampScale = Math.max(-0.5f, Math.min(1f, scale));
        currentConfig.paidStampRotation = rotation;
        if (!loggedStampRotate) {
            loggedStampRotate = true;
            Analytics.log().logEvent("invoice_cu_stamp_rotate");
        }
        updatePaidStampTransform(currentConfig.paidStampX, currentConfig.paidStampY,
                currentConfig.paidStampScale, currentConfig.paidStampRotation);
    }

    /**
     * Uses only the first page that contains page_paid_editor. With none, it returns before
     * touching the toolbar or hasChanges. The array from layoutPaidStamp (x, y, scale, rotation)
     * overwrites the config, so whatever adjustment the layout makes is what gets kept.
     */
    public final void updatePaidStampTransform(float offsetX, float offsetY, float scale, float rotation) {
        View targetPage = null;
        if (pageViews != null && !pageViews.isEmpty()) {
            for (View pageView : pageViews) {
                if (pageView != null && pageView.findViewById(R.id.page_paid_editor) != null) {
                    targetPage = pageView;
                    break;
                }
            }
        }
        if (targetPage == null) {
            return;
        }
        float[] layout = InvoiceViewUtils.layoutPaidStamp(targetPage, offsetX, offsetY, scale, rotation);
        currentConfig.paidStampX = layout[0];
        currentConfig.paidStampY = layout[1];
        currentConfig.paidStampScale = layout[2];
        currentConfig.paidStampRotation = layout[3];
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
        hasChanges = true;
    }

    // 更新已支付印章页面的开关状态与发票是否已支付
    public final void updatePaidStampFragment() {
        // paid is true for invoice status 2 or 3. enabled follows the same -1 fallback rule that
        // initView uses for showPaidStamp.
        if (paidStampFragment != null) {
            boolean enabled = currentConfig != null && currentConfig.showPaidEnabled != -1
                    ? currentConfig.showPaidEnabled == 1
                    : App.instance.userPrefs.isPaidStampEnabled();
            boolean paid = invoice != null && (invoice.getStatus() == 2 || invoice.getStatus() == 3);
            paidStampFragment.setPaidStampState(enabled, paid);
        }
    }

    /**
     * Records the tab, updates icons and labels, scrolls the tab strip, hides every fragment,
     * shows the one for the index and rewires the page editors. Called before initView assigns the
     * views, it only records selectedTab.
     */
    public final void selectTab(int index) {
        selectedTab = index;
        if (tabViews != null && tabIcons != null && tabLabels != null && tabIconSelectedRes != null && tabIconNormalRes != null) {
            // tab 0 与 1 都对应模板页，其余 tab 在图标数组中前移一位
            int pressedIndex = index;
            int pressedIconIndex;
            // Index 0 or 1 maps to icon 0 and any other index drops by one, so tab 5 uses icon 4
            // and tab 8 uses icon 7. A negative index also lands on icon 0, because it is ≤ 1.
            if (pressedIndex <= 1) {
                pressedIconIndex = 0;
            } else {
                pressedIconIndex = pressedIndex - 1;
            }

            // Refresh all tab icons so previous selection returns to unselected
            for (int i = 0; i < tabViews.length; i++) {
                ImageView icon = tabIcons[i];
                if (icon != null) {
                    // Reset to defaults
                    icon.clearColorFilter();
                    // Every icon is reset each time, so the previously selected tab returns to its
                    // normal image and the label color without any need to remember it.
                    icon.setImageResource(i == pressedIconIndex ? tabIconSelectedRes[i] : tabIconNormalRes[i]);
                }
                TextView label = tabLabels[i];
                if (label != null) {
                    label.setTextColor(i == pressedIconIndex
                            ? getResources().getColor(R.color.template_edit_toolbar_action_enabled)
                            : getResources().getColor(R.color.design_text_primary_100));
                }
            }

            // The scroll is posted so it runs after layout; an index that maps past the last icon
            // skips scrolling.
            if (tabScrollView != null && pressedIconIndex >= 0 && pressedIconIndex < tabViews.length) {
                View target = tabViews[pressedIconIndex];
                if (target != null) {
                    tabScrollView.post(new androidx.appcompat.app.w_2(18, this, target));
                }
            }
        }

        // Without contentView there is no fragment host, so fragment switching and editor rewiring
        // are skipped.
        if (contentView == null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        // Each fragment is hidden in its own transaction and the chosen one is shown in a later
        // one. Commits on one manager execute in commit order, so the show always lands after the
        // hides.
        if (templateFragment != null) {
            FragmentTransaction transaction = android.support.v4.media.d_2.j(fm, fm);
            transaction.hide(templateFragment);
            transaction.commitAllowingStateLoss();
        }
        if (colorFragment != null) {
            FragmentTransaction transaction = android.support.v4.media.d_2.j(fm, fm);
            transaction.hide(colorFragment);
            transaction.commitAllowingStateLoss();
        }
        if (elementsFragment != null) {
            FragmentTransaction transaction = android.support.v4.media.d_2.j(fm, fm);
            transaction.hide(elementsFragment);
            transaction.commitAllowingStateLoss();
        }
        if (shadingFragment != null) {
            FragmentTransaction transaction = android.support.v4.media.d_2.j(fm, fm);
            transaction.hide(shadingFragment);
            transaction.commitAllowingStateLoss();
        }
        if (signFragment != null) {
            FragmentTransaction transaction = android.support.v4.media.d_2.j(fm, fm);
            transaction.hide(signFragment);
            transaction.commitAllowingStateLoss();
        }
        if (paidStampFragment != null) {
            FragmentTransaction transaction = android.support.v4.media.d_2.j(fm, fm);
            transaction.hide(paidStampFragment);
            transaction.commitAllowingStateLoss();
        }
        if (fontFragment != null) {
            FragmentTransaction transaction = android.support.v4.media.d_2.j(fm, fm);
            transaction.hide(fontFragment);
            transaction.commitAllowingStateLoss();
        }
        if (logoFragment != null) {
            FragmentTransaction transaction = android.support.v4.media.d_2.j(fm, fm);
            transaction.hide(logoFragment);
            transaction.commitAllowingStateLoss();
        }

        BaseFragment fragmentToShow;
        switch (index) {
            case 0:
            case 1:
                fragmentToShow = templateFragment;
                break;
            case 2:
                fragmentToShow = colorFragment;
                break;
            case 3:
                // Font
                fragmentToShow = fontFragment;
                // Fresh config is pushed before the font fragment is shown, so its scale controls
                // reflect edits made on other tabs.
                fontFragment.setConfig(currentConfig);
                break;
            case 4:
                fragmentToShow = elementsFragment;
                break;
            case 5:
                // Logo
                fragmentToShow = logoFragment;
                logoFragment.setConfig(currentConfig);
                break;
            case 6:
                // Sign
                fragmentToShow = signFragment;
                // Signature controls are reloaded from currentConfig every time the tab opens,
                // keeping them in line with drags made directly on the page.
                signFragment.setInitProgress(currentConfig.signSize);
                signFragment.setInitOffset(currentConfig.signOffsetX, currentConfig.signOffsetY);
                signFragment.setInitRotation(currentConfig.signRotation);
                break;
            case 7:
                fragmentToShow = paidStampFragment;
                // Recomputes enabled and paid right before showing, since the elements tab can
                // flip the stamp setting while this tab is hidden.
                updatePaidStampFragment();
                break;
            case 8:
                fragmentToShow = shadingFragment;
                break;
            // An unknown index leaves every fragment hidden.
            default:
                fragmentToShow = null;
                break;
        }
        if (fragmentToShow != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(fragmentToShow);
            transaction.commitAllowingStateLoss();
        }

        // The color editor gets the current theme color, which may be null for the template
        // default, after its show has been queued.
        if (index == 2) {
            colorFragment.setColor(currentConfig.themeColor);
        }
        // ensure editors are applied when pages exist
        CustomStyleConfig cfg = currentConfig;
        // Editors are rewired on every tab switch because handle visibility and listener
        // attachment depend on selectedTab, 6 for the signature and 7 for the stamp.
        if (pageViews != null && !pageViews.isEmpty()) {
            for (View pv : pageViews) {
                applyEditorsToPage(pv, cfg);
            }
        }
    }

    @Override
    public void onClick(View view) {}
}
