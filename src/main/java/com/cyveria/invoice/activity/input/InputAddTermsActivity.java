/*
 * Shows the user's saved payment terms, lets the user pick or edit them, and writes the picked
 * terms to the draft when the screen closes. `initView` reads the "from", "country_code" and
 * "invoice_language" extras, sets up the toolbar and list, and starts the background load on the
 * app executor. Creating or editing a term opens a bottom dialog. `bindEditDialog` then keeps that
 * dialog's edit field in `editText`, so `fillEditText` can insert text into it.
 * `checkAudioPermission` requests the record-audio permission through `audioPermissionLauncher`.
 * `mergeTerms` appends only the terms whose title and content are not already present.
 */
package com.cyveria.invoice.activity.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.BaseBottomDialog;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import speech.AnalyticsLogger;
import speech.AudioPermissionHelper;

public class InputAddTermsActivity extends BaseDocumentChildActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public ToolbarView toolbar;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public com.google.android.material.internal.j_2 adapter;
    public boolean fromSetting = false;
    public boolean fromInput = false;
    public long createTime;
    /**
     * Both values are read from the intent extras in `initView`, and only when an intent exists.
     */
    public String countryCode;
    public String invoiceLanguage;
    /**
     * Edit field of the dialog that is currently bound. It is reset on every `bindEditDialog` call
     * and written by `fillEditText`.
     */
    public EditText editText;
    // result of the record-audio permission request
    public final ActivityResultLauncher audioPermissionLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
                    new AddTermsCallback(this, 0));

    /**
     * 0 is `PackageManager.PERMISSION_GRANTED`, so this is true only once RECORD_AUDIO has been
     * granted.
     */
    public static boolean hasAudioPermission(final Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0;
    }

    @Override
    public int getResID() {
        return R.layout.activity_input_add_terms;
    }

    @Override
    public void handleBackPressed() {
        // The back-tap event is logged only for the "input" entry point, after base handling.
        super.handleBackPressed();
        if (fromInput) {
            createDocumentParams().logEvent("invoice_create_terms_back");
        }
    }

    @Override
    public void initView(View root) {
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (from != null && !from.isEmpty() && from.equals("input")) {
                fromInput = true;
            }
            countryCode = getIntent().getStringExtra("country_code");
            invoiceLanguage = getIntent().getStringExtra("invoice_language");
        }
        // The second read of "from" falls back to "" without an intent. "setting" and "input"
        // cannot both match.
        String from = getIntent() != null ? getIntent().getStringExtra("from") : "";
        if (TextUtils.equals(from, "setting")) {
            fromSetting = true;
        }

        toolbar = findViewById(R.id.toolbar);
        if (fromSetting) {
            toolbar.setToolbarTitle(R.string.input_terms);
        } else {
            toolbar.setToolbarTitle(R.string.add_terms);
        }
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_20dp));
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setOnToolbarClickListener(new InputAddTermsToolbarListener(this));

        View newBtn = findViewById(R.id.input_invoice_item_new);
        TextView newBtnTxt = (TextView) findViewById(R.id.input_invoice_item_new_text);
        TextView listTxt = (TextView) findViewById(R.id.input_invoice_item_list_text);
        recyclerView = findViewById(R.id.input_invoice_item_recyclerview);
        emptyLayout = findViewById(R.id.empty_layout);

        boolean isNightMode = CommonUtils.isNightMode(this);
        emptyLayout.setEmptyIconId(isNightMode
                ? R.drawable.ic_empty_terms_night : R.drawable.ic_empty_terms);
        emptyLayout.setEmptyDescId(R.string.input_search_no_terms_data);

        newBtn.setOnClickListener(this);
        newBtnTxt.setText(R.string.input_invoice_term_create);
        // The stored install version is compared against a fixed threshold, and installs at or
        // above it get the v2 list label.
        if (App.instance.userPrefs.getInstallVersion() >= 10242) {
            listTxt.setText(R.string.all_terms_v2);
        } else {
            listTxt.setText(R.string.all_terms);
        }
        createTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();

        // list
        adapter = new com.google.android.material.internal.j_2(6);
        adapter.items = new ArrayList<>();
        adapter.selection = new ArrayList<>();
        adapter.selectionMode = fromSetting;
        adapter.host = new InputAddTermsHolder(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        updateEmptyStatus(EmptyLayout.STATUS_LOADING);
        // Passes 1, where the tax screen passes `DEFAULT_VALUE`. The loading status set just above
        // stays until this load reports back.
        App.instance.executor.execute(new ExportDoneRunnable(1, this));
        CommonUtils.setLightStatusBar(this, true);

        // Unlike the tax screen, the show event is logged only after the list has been set up.
        if (fromInput) {
            createDocumentParams().logEvent("invoice_create_terms_show");
        }
        View statusBarHolder = root.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams holderLP = statusBarHolder.getLayoutParams();
        holderLP.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(holderLP);
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    public final void updateEmptyStatus(int status) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(status);
        }
    }

    @Override
    public void finish() {
        // Each selected index is mapped to its `Terms` in `items`, in selection order, so
        // selection [1, 3] stores `items[1]` then `items[3]`. An empty selection stores an empty
        // list. A null adapter skips both the draft write and `RESULT_OK`.
        if (adapter != null) {
            ArrayList<Terms> selectedTerms = new ArrayList<>();
            ArrayList<Integer> selectedItem = (ArrayList<Integer>) adapter.selection;
            for (int itemIndex : selectedItem) {
                Terms terms = (Terms) adapter.items.get(itemIndex);
                selectedTerms.add(terms);
            }
            InvoiceManager.getInstance().setDraftTerms(selectedTerms);
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onEvent(EventMessage message) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_invoice_item_new) {

            if (fromInput) {
                createDocumentParams().logEvent("invoice_create_terms_new");
                createDocumentParams().logEvent("invoice_create_terms_dshow");
            }

            // Showing a dialog for a finishing or destroyed activity would fail for lack of a live
            // window, so the click is dropped then.
            if (!isFinishing() && !isDestroyed()) {
                // A null title and null content open the dialog for a new term. The returned
                // dialog is then bound so its edit field can receive text.
                BaseBottomDialog termsDialog = DialogUtils.showEditTermsDialog(this, null, null, new CallbackDispatcher(14, this), new AddTermsCallback(this, 1));
                bindEditDialog(termsDialog);
            }
        }
    }

    /**
     * `editText` is cleared first so a field from an earlier dialog is never kept. It stays null
     * when the dialog has no content view or no `dialog_edit` view. The dismiss listener is
     * attached only to a non-null dialog.
     */
    public final void bindEditDialog(final BaseBottomDialog dialog) {
        if (dialog != null) {
            editText = null;
            View container = dialog.getContentView();
            if (container != null) {
                editText = container.findViewById(R.id.dialog_edit);
            }

            dialog.setOnDismissListener(new AddTermsDismissListener(this));
        } else {
            editText = null;
        }
    }

    public void checkAudioPermission() {
        // Nothing happens when the permission is already granted. Otherwise the helper gets the
        // launcher, two `PermissionDeniedCallback` instances built with 0 and 1, and a
        // terms-specific logger.
        if (!hasAudioPermission(this)) {
            PermissionDeniedCallback deniedCallback = new PermissionDeniedCallback(0);
            PermissionDeniedCallback cancelCallback = new PermissionDeniedCallback(1);
            AnalyticsLogger analyticsLogger = AnalyticsLogger.ofTerm();
            AudioPermissionHelper.requestRecordAudioPermission(this, audioPermissionLauncher, deniedCallback, cancelCallback, analyticsLogger);
        }
    }

    /**
     * Does nothing when no field is bound, the text is null, or the field is no longer attached to
     * a window. Otherwise the field's text is replaced and the cursor moved to the end, so "Net
     * 30" leaves the cursor at position 6.
     */
    public final void fillEditText(String text) {
        if (editText != null && text != null) {
            if (!editText.isAttachedToWindow()) {
                return;
            }
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * `terms` must be non-null, because its content and title are read before the lifecycle check.
     * The dialog opens prefilled with them, and the edited term is handed to the `e_2` callback
     * together with the activity and `false`.
     */
    public static void showTermsDialog(InputAddTermsActivity activity, Terms terms) {
        String originalContent = terms.getContent();
        String originalTitle = terms.getTitle();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            BaseBottomDialog termsDialog = DialogUtils.showEditTermsDialog(activity, originalTitle, originalContent, new androidx.work.impl.model.e_2(16, activity, terms, false), new AddTermsCallback(activity, 3));
            activity.bindEditDialog(termsDialog);
        }
    }

    /**
     * Mutates `source` in place, comparing each candidate against every current entry by both
     * title and content. `TextUtils.equals` counts two nulls as equal. Because added terms join
     * `source` at once, repeats inside `newTermList` are added only once. For example, source
     * [(A,x)] and new [(A,x),(A,y),(A,y)] give [(A,x),(A,y)].
     */
    public static void mergeTerms(ArrayList<Terms> source, List<Terms> newTermList) {
        for (Terms term : newTermList) {
            boolean contains = false;
            for (Terms existing : source) {
                if (TextUtils.equals(existing.getTitle(), term.getTitle()) && TextUtils.equals(existing.getContent(), term.getContent())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                source.add(term);
            }
        }
    }
}
