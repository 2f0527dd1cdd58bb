/*
 * Shows the current invoice drawn with its business template in a vertical list, and lets the user
 * open a full preview, open the template editor, or go back to editing. The invoice and primary
 * business come from the shared InvoiceManager. initView restores the invoice from the launching
 * intent, builds the toolbar and buttons, and calls refreshPreview to rebuild the list adapter.
 * openTemplateEditor starts the editor with request code 20, and onActivityResult copies the
 * returned CustomStyleConfig into both the invoice and the business, stores them, then refreshes
 * again. A customize guide is shown from user preferences until dismissCustomizeGuide records that
 * it was used.
 */
package com.cyveria.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.DocumentType;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.view.ToolbarView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

import app.invoice.ui.SelectionListAdapter;
import analytics.Analytics;
import app.invoice.dao.DelegateHolder;
import event.EventMessage;
import app.listener.ListenerDispatcher;
import app.async.PreviewPostRunnable;

/**
 * Handles clicks on the three bottom buttons itself; toolbar clicks go to a separate
 * InvoicePreviewToolbarListener.
 */
public class InvoicePreviewActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Holds the base context passed to attachBaseContext and is set back to null in onDestroy.
     */
    public Context mContext;
    public ToolbarView toolbarView;
    /**
     * refreshPreview sets this and selectedTemplateId to the same resolved template id each time
     * it runs.
     */
    public int currentTemplateId;
    public int selectedTemplateId;
    public View maskView;
    public View redDotView;
    public View customizeGuideView;
    /**
     * Set by getResID when the short layout is chosen; refreshPreview then skips the extra 56dp
     * top padding on the list.
     */
    public boolean shortScreen = false;

    public boolean mFromResult = false;
    public static final int NO_FLAG_VALUE = 0;

    /**
     * The guide is offered only while the previewCustomizeFrom preference is still 0.
     * dismissCustomizeGuide writes 10242 there, so after the first customize tap this always
     * returns false. With a saved cloud user any doc count passes; without one, a count of 0 gives
     * false and a count of 5 gives true.
     */
    public static boolean shouldShowCustomizeGuide() {
        boolean fromResult = App.instance.userPrefs.getPreviewCustomizeFrom() == 0;
        if (!fromResult) {
            return false;
        }
        // Without a saved cloud user, only show the guide for doc counts in the (0, 10242) range
        if (!App.instance.userPrefs.hasCloudUserSaved()) {
            int myDocCount = App.instance.userPrefs.getMyDocCount();
            boolean threeDocOrLess = myDocCount > NO_FLAG_VALUE
                    && myDocCount < 10242;
            return threeDocOrLess;
        }
        return true;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final void attachBaseContext(Context context) {
        mContext = context;
        super.attachBaseContext(context);
    }

    @Override
    public int getResID() {
        // Picks the layout from the display aspect ratio. If the WindowManager is unavailable it
        // falls back to the normal layout and leaves shortScreen false.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // A 1080x1920 screen gives 1920/1080 ≈ 1.777, which is at most 1.78, so the short
            // layout is used. A 1080x2340 screen gives about 2.17, so the normal layout is used.
            float screenRatio = (float) height * 1.0f / (float) width;
            if (screenRatio <= 1.78) {
                shortScreen = true;
                return R.layout.activity_preview_short;
            }
        }
        return R.layout.activity_preview;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void handleBackPressed() {
        // Default back handling runs first, then both back events are logged.
        super.handleBackPressed();
        Analytics.getInstance().logEvent("invoice_preview_back");
        Analytics.getInstance().logEvent("invoice_preview_back_key");
    }

    @Override
    public void initView(View contentView) {
        Intent intent = getIntent();
        if (intent != null) {
            // Loads the invoice carried by the intent into InvoiceManager before anything reads
            // it, because refreshPreview and the click handlers all read the invoice from the
            // manager.
            InvoiceManager.getInstance().restoreInvoiceFromIntent(intent);
            if (TextUtils.equals(intent.getStringExtra("from"), "result")) {
                mFromResult = true;
            }
        }
        maskView = findViewById(R.id.mask);

        toolbarView = findViewById(R.id.toolbar);
        toolbarView.setToolbarTitle(R.string.global_preview);
        toolbarView.setToolbarTitleFont(R.font.roboto_m);
        Resources resources = App.instance.getResources();
        int toolbarTitleTextSize = resources.getDimensionPixelOffset(R.dimen.size_20dp);
        toolbarView.setToolbarTitleSize(toolbarTitleTextSize);
        toolbarView.setToolbarTitleGravityCenter();
        toolbarView.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_bg_100));
        toolbarView.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbarView.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbarView.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbarView.setOnToolbarClickListener(new InvoicePreviewToolbarListener(this));
        toolbarView.setToolbarRightBtnTextColor(getResources().getColor(R.color.colorAccent));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(resources.getString(R.string.global_save));
        toolbarView.setToolbarRightBtnBackground(null);
        int rightBtnTextSize = resources.getDimensionPixelOffset(R.dimen.size_16dp);
        toolbarView.setToolbarRightBtnTextSize(rightBtnTextSize);
        toolbarView.setToolbarRightBtnFont(R.font.roboto_m);
        // Builds the preview list from the invoice just restored; this uses shortScreen, which was
        // set when the layout was chosen.
        refreshPreview();

        View btnPreview = findViewById(R.id.result_preview);
        View btnCustomize = findViewById(R.id.preview_customize);
        View btnEdit = findViewById(R.id.preview_edit);
        btnPreview.setOnClickListener(this);
        btnCustomize.setOnClickListener(this);
        btnEdit.setOnClickListener(this);

        View statusbar = contentView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusbar.getLayoutParams();
        // Sizes the placeholder view to the real status bar height, so content starts below the
        // light-mode status bar.
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(layoutParams);
        CommonUtils.setStatusBarLightMode(this, true);

        Analytics.getInstance().logEvent("invoice_preview_show");

        redDotView = contentView.findViewById(R.id.redView);
        // The red dot is always hidden on this screen; dismissCustomizeGuide hides it again.
        if (redDotView != null) {
            redDotView.setVisibility(View.GONE);
        }
        customizeGuideView = contentView.findViewById(R.id.input_guide_2);
        TextView guideText = contentView.findViewById(R.id.input_guide_2_text);
        if (customizeGuideView != null) {
            // When the guide is shown, its text is picked from the doc count. A count in the open
            // range (0, 10242) gets the old-user string; 0 or anything larger gets the new-user
            // string. With a saved cloud user this can differ from the check inside
            // shouldShowCustomizeGuide.
            if (shouldShowCustomizeGuide()) {
                if (guideText != null) {
                    boolean oldUser = false;
                    int myDocCount = App.instance.userPrefs.getMyDocCount();
                    if (myDocCount > 0 && myDocCount < 10242) {
                        oldUser = true;
                    }
                    guideText.setText(oldUser ? R.string.preview_customize_guide_old : R.string.preview_customize_guide_new);
                }
                customizeGuideView.setVisibility(View.VISIBLE);
                customizeGuideView.setOnClickListener(new com.google.android.material.sidesheet.d_2(7, this));
                Analytics.getInstance().logEvent("invoice_preview_customize_red_show");
            } else {
                customizeGuideView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onEvent(EventMessage msg) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 is the request code used by openTemplateEditor. Other results, a cancelled result, or
        // a null style config leave the invoice and the preview unchanged.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            CustomStyleConfig styleConfig = InvoiceManager.getInstance().styleConfig;
            if (styleConfig != null) {
                Invoice invoice = InvoiceManager.getInstance().getInvoice();
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();

                // 保存style配置到Invoice
                invoice.setBusinessTemplateId(styleConfig.id);
                invoice.setBusinessThemeColor(styleConfig.themeColor);
                invoice.setBusinessBackRes(styleConfig.backRes);
                invoice.setBusinessBackAlign(styleConfig.backAlign);
                invoice.setBusinessSignSize(styleConfig.signSize);

                // 字号缩放配置
                invoice.setBusinessTitleFontScale(styleConfig.titleFontScale);
                invoice.setBusinessInvoiceInfoFontScale(styleConfig.invoiceInfoFontScale);
                invoice.setBusinessPartyInfoFontScale(styleConfig.partyInfoFontScale);
                invoice.setBusinessItemsFontScale(styleConfig.itemsFontScale);
                invoice.setBusinessPaymentFontScale(styleConfig.paymentFontScale);
                invoice.setBusinessTermsNotesFontScale(styleConfig.termsNotesFontScale);

                // Logo大小配置
                invoice.setLogoSize(styleConfig.logoSize);
                invoice.setBusinessLogo(styleConfig.logoUri);

                // 签名配置
                invoice.setSignatureX(styleConfig.signOffsetX);
                invoice.setSignatureY(styleConfig.signOffsetY);
                invoice.setSignatureR(styleConfig.signRotation);
                invoice.setSignature(styleConfig.signatureUri);

                // Paid印章配置
                invoice.setShowPaidEnabled(styleConfig.showPaidEnabled);
                invoice.setPaidStampX(styleConfig.paidStampX);
                invoice.setPaidStampY(styleConfig.paidStampY);
                invoice.setPaidStampScale(styleConfig.paidStampScale);
                invoice.setPaidStampRotation(styleConfig.paidStampRotation);

                // 保存style配置到Business
                business.setTemplateId(styleConfig.id);
                business.setThemeColor(styleConfig.themeColor);
                business.setBackRes(styleConfig.backRes);
                business.setBackAlign(styleConfig.backAlign);
                business.setSignSize(styleConfig.signSize);

                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceInvoice(invoice).blockingGet();
                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceBusiness(business).blockingGet();

                // 刷新预览
                refreshPreview();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        switch (v.getId()) {
            // Opens the full preview for the invoice's stored template id, not the fallback id
            // that refreshPreview may have used.
            case R.id.result_preview:
                Analytics.getInstance().logEvent("invoice_preview_preview");
                Intent intent = new Intent(InvoicePreviewActivity.this, PreviewAllActivity.class);
                DocumentType.INVOICE.putInto(intent);
                intent.putExtra("info", invoice.getBusinessTemplateId());
                startActivity(intent);
                break;
            case R.id.preview_customize:
                // The click is logged before dismissCustomizeGuide runs, because the dismissal
                // writes the preference that makes shouldShowCustomizeGuide return false.
                if (shouldShowCustomizeGuide()) {
                    Analytics.getInstance().logEvent("invoice_preview_customize_red_click");
                }
                dismissCustomizeGuide();
                openTemplateEditor();
                break;
            case R.id.preview_edit:
                Analytics.getInstance().logEvent("invoice_preview_edit");
                // Closes this screen to return to the screen that opened it for further editing.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    public final void refreshPreview() {
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        // Loads the invoice's related lists into the manager before the preview is built from it.
        InvoiceManager.getInstance().loadInvoiceLists(invoice);
        int selectTemplateId = invoice.getBusinessTemplateId();
        // An id with no registered style falls back to 10013. For example, a stored id of 999 that
        // is missing from templateStyles shows template 10013, while the invoice keeps 999.
        if (!InvoiceExporter.getInstance().templateStyles.containsKey(selectTemplateId)) {
            selectTemplateId = 10013;
        }
        currentTemplateId = selectTemplateId;
        this.selectedTemplateId = selectTemplateId;
        // Works on a copy, so inserting the current id at the front never changes the exporter's
        // shared primaryTemplateIds list.
        ArrayList<Integer> candidateIds = (ArrayList<Integer>) InvoiceExporter.getInstance().primaryTemplateIds.clone();
        if (candidateIds.indexOf(currentTemplateId) == -1) {
            candidateIds.add(0, currentTemplateId);
        }

        RecyclerView rv = findViewById(R.id.preview_viewpager);
        TemplateStyle style = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(currentTemplateId);
        boolean hasLogo = false;
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        // A logo is flagged only when the business has a non-empty logo and the template's style
        // value is 1, 3 or 7. Any other style renders without the logo even if one is set.
        if (business.getLogo() != null && !business.getLogo().isEmpty()) {
            if (style.style == 1 || style.style == 3 || style.style == 7) {
                hasLogo = true;
            }
        }

        // A new adapter is created each time, so every refresh starts from an empty list and does
        // not reuse the previous adapter.
        SelectionListAdapter pa = new SelectionListAdapter(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_1dp), new ArrayList<>(), hasLogo);
        rv.setLayoutManager(new LinearLayoutManager(InvoicePreviewActivity.this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(pa);
        pa.extra = new ListenerDispatcher(4, this, invoice);

        if (!shortScreen) {
            // 56dp converted to pixels for the current density. At density 2.75 this is 154 px,
            // added as top padding. With clipToPadding false, rows can still scroll under that
            // padding.
            int flat = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            rv.setPadding(rv.getPaddingLeft(), flat, rv.getPaddingRight(),
                    rv.getPaddingBottom());
        }
        rv.setClipToPadding(false);
        // Queued with post, so the runnable runs on the UI thread after the current setup and
        // layout rather than during this call.
        rv.post(new PreviewPostRunnable(this, rv, invoice, pa, 4));
    }

    public final void dismissCustomizeGuide() {
        // Moves the preference off 0 so the guide is never offered again, then hides the guide and
        // the red dot if their views exist.
        App.instance.userPrefs.setPreviewCustomizeFrom(10242);
        App.instance.userPrefs.setSubscribeRaced(true);
        if (customizeGuideView != null) {
            customizeGuideView.setVisibility(View.GONE);
        }
        if (redDotView != null) {
            redDotView.setVisibility(View.GONE);
        }
    }

    public final void openTemplateEditor() {
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        Analytics.getInstance().logEvent("invoice_preview_customize");

        Intent intent = new Intent(this, TemplateEditActivity.class);
        DocumentType.INVOICE.putInto(intent);
        try {
            // A null invoice is only reported; the editor is still launched, and Gson serializes
            // null as the JSON text "null".
            if (invoice == null) {
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Invoice to custom null"));
            }
            Gson gson = new Gson();
            String codeJson = gson.toJson(invoice);
            intent.putExtra("code_bean_json", codeJson);
            startActivityForResult(intent, 20);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Invoice to custom " + e.getMessage()));
            Intent noDateIntent = new Intent(this, TemplateEditActivity.class);
            DocumentType.INVOICE.putInto(noDateIntent);
            startActivityForResult(noDateIntent, 20);
        }
    }
}
