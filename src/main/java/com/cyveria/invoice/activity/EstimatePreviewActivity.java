/*
 * Shows a scrollable preview of the current estimate or quote held by InvoiceManager, and lets the
 * user open a full preview, go back to editing, or restyle the template. getResID picks a compact
 * or tall layout from the screen's aspect ratio and records the choice in isShortScreen. initView
 * then restores the document from the intent, sets up the toolbar and calls setupPreviewList,
 * which reads isShortScreen. setupPreviewList and each button click first build an Invoice copy of
 * the estimate and store it as the manager's current invoice. When the template editor returns OK,
 * onActivityResult copies the manager's styleConfig onto the estimate and primary business, saves
 * both, and rebuilds the list.
 */
package com.cyveria.invoice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.print.pdf.PrintedPdfDocument;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.j_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.DocumentType;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.view.ToolbarView;

import app.invoice.ui.SelectionListAdapter;
import analytics.Analytics;
import app.invoice.dao.DelegateHolder;
import event.EventMessage;
import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class EstimatePreviewActivity extends BaseActivity implements View.OnClickListener {

    public View maskView;
    /**
     * Set in initView only when the launching intent's "from" extra equals "result"; it stays
     * false otherwise.
     */
    public boolean mFromResult = false;
    public ToolbarView toolbarView;
    /**
     * Made equal to selectedTemplateId every time setupPreviewList runs.
     */
    public int originalTemplateId;
    /**
     * Base context captured in attachBaseContext and cleared again in onDestroy.
     */
    public Context mContext;
    public PrintedPdfDocument mPdfDocument;
    /**
     * The estimate's business template id, reloaded from the estimate by each setupPreviewList
     * call.
     */
    public int selectedTemplateId;
    public boolean isShortScreen = false;

    /**
     * Chooses quote over estimate everywhere: the manager lookup, the Invoice source code (2
     * versus 1), the DocumentType put into intents, and the repository insert method.
     */
    public boolean isQuote = false;

    @Override
    public final void attachBaseContext(Context newBase) {
        mContext = newBase;
        super.attachBaseContext(newBase);
    }

    /**
     * A 1080x1920 screen gives 1920/1080 ≈ 1.777, which is at most 1.78, so the short layout is
     * used. A 1080x2340 screen gives about 2.17 and falls through to the regular layout. If no
     * WindowManager is available, the regular layout is used and isShortScreen stays false.
     */
    @Override
    public int getResID() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            float ratio = (float) heightPixels * 1.0f / widthPixels;
            // Screens no taller than about 16:9 get the compact layout
            if (ratio <= 1.78) {
                isShortScreen = true;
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
        // Base back handling runs first, and then both back events are logged.
        super.handleBackPressed();
        Analytics holder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent("estimate_preview_back");
        Analytics.getInstance().logEvent("estimate_preview_back_key");
    }

    /**
     * If there is no intent, isQuote stays false and nothing is restored into the manager.
     */
    @Override
    public void initView(View rootView) {
        final Intent intent = getIntent();
        if (intent != null) {
            isQuote = intent.getBooleanExtra("isQuote", false);
            // This must run before setupPreviewList, which reads the estimate or quote back from
            // the manager.
            InvoiceManager.getInstance().restoreEstimateFromIntent(intent, isQuote);
            String from = intent.getStringExtra("from");
            if (TextUtils.equals(from, "result")) {
                mFromResult = true;
            }
        }

        maskView = findViewById(R.id.mask);
        toolbarView = findViewById(R.id.toolbar);
        toolbarView.setToolbarTitle(R.string.global_preview);
        toolbarView.setToolbarTitleFont(R.font.roboto_m);
        toolbarView.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_20dp));
        toolbarView.setToolbarTitleGravityCenter();
        toolbarView.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_bg_100));
        toolbarView.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbarView.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbarView.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbarView.setOnToolbarClickListener(new EstimatePreviewToolbarListener(this));
        toolbarView.setToolbarRightBtnTextColor(getResources().getColor(R.color.colorAccent));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.global_save));
        // This null background is applied after the selector set earlier, so it is the one that
        // stays in effect.
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_16dp));
        toolbarView.setToolbarRightBtnFont(R.font.roboto_m);

        setupPreviewList();

        View view_result_preview = findViewById(R.id.result_preview);
        View preview_edit = findViewById(R.id.preview_edit);
        View preview_customize = findViewById(R.id.preview_customize);
        view_result_preview.setOnClickListener(this);
        preview_edit.setOnClickListener(this);
        preview_customize.setOnClickListener(this);

        // The placeholder view is sized to the real status bar height so the content starts below
        // the status bar, which is switched to light mode next.
        View holderView = rootView.findViewById(R.id.statusbar_holder);
        final ViewGroup.LayoutParams layoutParams = holderView.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        holderView.setLayoutParams(layoutParams);
        CommonUtils.setStatusBarLightMode(this, true);

        Analytics holder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent("estimate_preview_show");
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                CustomStyleConfig styleConfig = InvoiceManager.getInstance().styleConfig;
                if (styleConfig != null) {
                    Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
                    Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                    // The estimate receives every style field, including font scales, logo and
                    // signature placement. The primary business receives only the template id,
                    // theme colour, background and sign size.
                    estimate.setBusinessTemplateId(styleConfig.id);
                    estimate.setBusinessThemeColor(styleConfig.themeColor);
                    estimate.setBusinessBackRes(styleConfig.backRes);
                    estimate.setBusinessBackAlign(styleConfig.backAlign);
                    estimate.setBusinessSignSize(styleConfig.signSize);

                    estimate.setBusinessTitleFontScale(styleConfig.titleFontScale);
                    estimate.setBusinessInvoiceInfoFontScale(styleConfig.invoiceInfoFontScale);
                    estimate.setBusinessPartyInfoFontScale(styleConfig.partyInfoFontScale);
                    estimate.setBusinessItemsFontScale(styleConfig.itemsFontScale);
                    estimate.setBusinessPaymentFontScale(styleConfig.paymentFontScale);
                    estimate.setBusinessTermsNotesFontScale(styleConfig.termsNotesFontScale);

                    estimate.setLogoSize(styleConfig.logoSize);

                    estimate.setBusinessLogo(styleConfig.logoUri);
                    estimate.setSignatureX(styleConfig.signOffsetX);
                    estimate.setSignatureY(styleConfig.signOffsetY);
                    estimate.setSignatureR(styleConfig.signRotation);
                    estimate.setSignature(styleConfig.signatureUri);


                    business.setTemplateId(styleConfig.id);
                    business.setThemeColor(styleConfig.themeColor);
                    business.setBackRes(styleConfig.backRes);
                    business.setBackAlign(styleConfig.backAlign);
                    business.setSignSize(styleConfig.signSize);

                    // blockingGet makes each repository write complete before the next one starts
                    // and before the list is rebuilt.
                    if (isQuote) {
                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceQuote(estimate).blockingGet();
                    } else {
                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceEstimate(estimate).blockingGet();
                    }
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceBusiness(business).blockingGet();


                    // Rebuilds the list so it reflects the template id just stored on the
                    // estimate.
                    setupPreviewList();
                }
            }
        }
    }

    /**
     * The Invoice copy is built and stored before the switch, so any click, including Edit,
     * replaces the manager's current invoice.
     */
    @Override
    public void onClick(View v) {
        Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
        final Invoice invoice = new Invoice();
        invoice.copy(estimate);
        if (estimate != null) {
            invoice.setCreateTime(estimate.getCreateTime());
        }

        if (isQuote) {
            invoice.setSource(2);
        } else {
            invoice.setSource(1);
        }
        InvoiceManager.getInstance().setInvoice(invoice);

        switch (v.getId()) {
            case R.id.result_preview:
                Analytics holder = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("estimate_preview_preview");
                InvoiceManager.getInstance().getInvoice();
                final Intent previewIntent = new Intent(this, PreviewAllActivity.class);

                DocumentType type = isQuote ? DocumentType.QUOTE : DocumentType.ESTIMATE;
                type.putInto(previewIntent);
                if (estimate != null) {
                    // The template id is passed as "info" only when an estimate exists.
                    previewIntent.putExtra("info", estimate.getBusinessTemplateId());
                }
                startActivity(previewIntent);
                break;
            case R.id.preview_edit:
                finish();
                break;
            case R.id.preview_customize:
                final Intent customIntent = new Intent(this, TemplateEditActivity.class);

                DocumentType documentType = isQuote ? DocumentType.QUOTE : DocumentType.ESTIMATE;
                documentType.putInto(customIntent);

                customIntent.putExtra("isQuote", isQuote);
                // If Gson serialisation throws, the failure is reported to Crashlytics and the
                // editor is opened without the "code_bean_json" extra. It uses the same request
                // code 20, so onActivityResult still handles its result.
                try {
                    Gson gson = new Gson();
                    customIntent.putExtra("code_bean_json", gson.toJson(invoice));
                    startActivityForResult(customIntent, 20);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Invoice to custom " + e.getMessage()));
                    final Intent customIntent2 = new Intent(this, TemplateEditActivity.class);

                    DocumentType type2 = isQuote ? DocumentType.QUOTE : DocumentType.ESTIMATE;
                    type2.putInto(customIntent2);

                    customIntent2.putExtra("isQuote", isQuote);
                    startActivityForResult(customIntent2, 20);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the reference to the base context once the activity is destroyed.
        mContext = null;
    }

    @Override
    public void onEvent(EventMessage event) {

    }

    /**
     * Used as the insertion index, so a missing template id is placed at the front of the list.
     */
    public static final int NO_VALUE = 0;

    /**
     * Requires a non-null estimate in the manager, because getBusinessTemplateId and getCreateTime
     * are called on it directly.
     */
    public final void setupPreviewList() {
        final Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);

        selectedTemplateId = estimate.getBusinessTemplateId();

        originalTemplateId = selectedTemplateId;
        // The clone keeps the insert below from changing the exporter's shared list. For example,
        // with primary ids [1, 2, 3] and selected id 7 the copy becomes [7, 1, 2, 3]. With
        // selected id 2 it stays as it is.
        ArrayList<Integer> dataList = (ArrayList<Integer>) InvoiceExporter.getInstance().primaryTemplateIds.clone();
        int index = dataList.indexOf(selectedTemplateId);
        if (index == -1) {
            dataList.add(NO_VALUE, selectedTemplateId);
        }
        RecyclerView previewVP = findViewById(R.id.preview_viewpager);

        Invoice invoice = new Invoice();
        invoice.copy(estimate);
        invoice.setCreateTime(estimate.getCreateTime());
        if (isQuote) {
            invoice.setSource(2);
        } else {
            invoice.setSource(1);
        }
        // The manager's current invoice is replaced with a fresh copy of the estimate, just as
        // onClick does.
        InvoiceManager.getInstance().setInvoice(invoice);

        // Only the tall layout gets 56dp of top padding. With clipToPadding off, items still draw
        // and scroll through that padded area.
        if (!isShortScreen) {
            int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            previewVP.setPadding(previewVP.getPaddingLeft(), p, previewVP.getPaddingRight(), previewVP.getPaddingBottom());
        }
        previewVP.setClipToPadding(false);
        TemplateStyle templateStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(selectedTemplateId);
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();

        // The template style is read only when the business has a non-empty logo, because && stops
        // early. The mask is shown only for styles 1, 3 and 7.
        boolean showBottomMask = business.getLogo() != null && !business.getLogo().isEmpty() &&
                (templateStyle.style == 1 || templateStyle.style == 3 || templateStyle.style == 7);
        // The adapter is created over this empty list, and the adapter is then passed to
        // PreviewTask together with the estimate and invoice copy.
        ArrayList invoiceTemplateList = new ArrayList<>();
        int gap = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_1dp);
        SelectionListAdapter adapter = new SelectionListAdapter(gap, invoiceTemplateList, showBottomMask);
        previewVP.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        previewVP.setAdapter(adapter);
        adapter.extra = new j_2(9, this);
        // post queues the task on the view's message queue, so it runs after the current call
        // returns rather than inline.
        previewVP.post(new PreviewTask(this, previewVP, estimate, invoice, adapter, 0));
    }

}
