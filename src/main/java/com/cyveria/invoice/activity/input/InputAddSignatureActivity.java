/*
 * Lets the user choose or create a signature image for the primary business and, when opened from
 * a document, hands the chosen one back through InvoiceManager. initView starts loading the list
 * on the app executor. New signatures come either from the photo-picker launcher or from pick
 * intents whose images pass through EditSelectPicActivity before they are handled. addSignature
 * stores each new signature, puts it at the top of the list as the selection and, unless the
 * screen was opened from settings, finishes at once. finish then decides the result: OK with the
 * selected signature stored when saveOnFinish is set, CANCELED otherwise.
 */
package com.cyveria.invoice.activity.input;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.EditSelectPicActivity;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogBuilder;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import app.invoice.ui.SelectionListAdapter;
import app.invoice.dao.DelegateHolder;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import app.tasks.BackgroundTask;

import java.util.ArrayList;

public class InputAddSignatureActivity extends BaseDocumentChildActivity implements View.OnClickListener {
    public ToolbarView toolbar;
    public EmptyLayout emptyLayout;
    public View newItemGroupView;
    public SelectionListAdapter signatureAdapter;
    public RecyclerView signatureRecyclerView;
    /**
     * Set when the "from" extra is "setting"; it changes the title, shows the adapter's add item
     * and keeps the screen open after a signature is added.
     */
    public boolean fromSetting = false;
    /**
     * Set when the "from" extra is "input"; it gates the analytics events logged in initView and
     * onClick.
     */
    public boolean fromInput = false;
    /**
     * Only addSignature sets this, so leaving the screen any other way reports RESULT_CANCELED and
     * leaves the document's signature unchanged.
     */
    public boolean saveOnFinish = false;
    /**
     * Creation time of the primary business; it is stored as the business id on new signatures and
     * used as the key when looking up existing ones.
     */
    public long businessCreateTime;

    /**
     * Stays null until initView registers it, so checkStoragePermission must not run before
     * initView.
     */
    public ActivityResultLauncher pickImageLauncher;

    public Uri imageUri;

    /**
     * Signature extra from the caller; when it is empty and the business has no signatures, the
     * add dialog opens automatically.
     */
    public String signatureExtra;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public int getResID() {
        return R.layout.activity_input_add_terms;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public void onEvent(EventMessage event) {
    }

    @Override
    public void finish() {
        // Stores whatever signature the adapter reports as selected at the moment of finishing,
        // then reports OK.
        if (saveOnFinish && signatureAdapter != null) {
            Signature signature = signatureAdapter.getSelectedSignature();
            InvoiceManager.getInstance().setSignature(signature);
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    public void initView(View statusBarHolder) {
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            signatureExtra = getIntent().getStringExtra("Signature");
            if (from != null && !from.isEmpty() && from.equals("input")) {
                fromInput = true;
            }
        }

        // With a null intent the comparison is made against an empty string, so fromSetting stays
        // false.
        if (TextUtils.equals(getIntent() != null ? getIntent().getStringExtra("from") : "", "setting")) {
            fromSetting = true;
        }

        toolbar = findViewById(R.id.toolbar);
        if (fromSetting) {
            toolbar.setToolbarTitle(R.string.input_invoice_signature);
        } else {
            toolbar.setToolbarTitle(R.string.input_invoice_signature_add);
        }
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_20dp));
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setOnToolbarClickListener(new AddSignatureToolbarListener(this));

        View newItemView = findViewById(R.id.input_invoice_item_new);
        TextView newItemText = findViewById(R.id.input_invoice_item_new_text);
        TextView newItemListText = findViewById(R.id.input_invoice_item_list_text);
        newItemGroupView = findViewById(R.id.input_invoice_item_new_group);
        signatureRecyclerView = findViewById(R.id.input_invoice_item_recyclerview);

        emptyLayout = findViewById(R.id.empty_layout);
        int emptyIconId = R.drawable.ic_empty_signatures;
        boolean darkTheme = CommonUtils.isDarkMode(this);
        if (darkTheme) {
            emptyIconId = R.drawable.ic_empty_signatures_night;
        }
        emptyLayout.setEmptyIconId(emptyIconId);
        emptyLayout.setEmptyDescId(R.string.template_edit_no_sign_new);

        newItemView.setOnClickListener(this);
        newItemText.setText(R.string.input_invoice_signature_create);
        newItemListText.setText(R.string.all_signatures);

        businessCreateTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
        signatureAdapter = new SelectionListAdapter();
        signatureAdapter.data = new ArrayList<>();
        // -1 marks no selection; addSignature only shifts a selection that is 0 or above.
        signatureAdapter.selectedPosition = -1;
        signatureAdapter.showAddItem = fromSetting;
        signatureAdapter.extra = new AddSignatureHolder(this);

        LinearLayoutManager signatureLayoutManager = new LinearLayoutManager(App.instance, RecyclerView.VERTICAL, false);
        signatureRecyclerView.setNestedScrollingEnabled(false);
        signatureRecyclerView.setAdapter(signatureAdapter);
        signatureRecyclerView.setLayoutManager(signatureLayoutManager);
        signatureRecyclerView.setItemAnimator(null);
        // The list starts in STATUS_LOADING until the background task fills it; addSignature
        // switches to STATUS_CONTENT once one item exists.
        showEmptyStatus(EmptyLayout.STATUS_LOADING);
        App.instance.executor.execute(new BackgroundTask(29, this));

        CommonUtils.setLightStatusBar(this, true);

        if (fromInput) {
            createDocumentParams().logEvent("invoice_create_signa_show");
        }

        View statusBar = statusBarHolder.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBar.setLayoutParams(layoutParams);

        // This lookup runs directly here, separate from the background load. With no saved
        // signatures and no Signature extra, the same add dialog that the new-item button shows
        // opens right away.
        if (((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllSignature(businessCreateTime).isEmpty() && TextUtils.isEmpty(signatureExtra)) {
            androidx.work.impl.model.l_2 callback = new androidx.work.impl.model.l_2(12, this);
            DialogUtils.showAddFileDialog(this, getWindow() == null ? null
                    : getWindow().getDecorView(), callback, false);
        }

        // Registered inside initView because the Activity Result API needs registration before the
        // activity is started; checkStoragePermission launches it later.
        pickImageLauncher = registerForActivityResult((androidx.activity.result.contract.ActivityResultContract) new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(),
                new com.google.android.material.bottomsheet.DispatchingCallback(21, this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.input_invoice_item_new) {
            if (fromInput) {
                createDocumentParams().logEvent("invoice_create_signa_new");
                createDocumentParams().logEvent("invoice_create_signa_dialog");
            }
            String limitedCount = InvoiceManager.getInstance().getStringPreference("signature_count");
            if (!TextUtils.isEmpty(limitedCount)) {
                try {
                    Integer.parseInt(limitedCount);
                } catch (Exception ignore) {
                }
            }
            androidx.work.impl.model.l_2 callback = new androidx.work.impl.model.l_2(12, this);
            DialogUtils.showAddFileDialog(this, getWindow() == null ? null
                    : getWindow().getDecorView(), callback, false);
        }
    }

    public final void showEmptyStatus(int status) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(status);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 160 and 161 both send the picked image URI to EditSelectPicActivity with page
        // "signature" under request 40961, and only 161 adds "from" = "pic". Request 162 saves the
        // returned URI directly as a signature.
        if (requestCode == 161) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Intent cameraIntent = new Intent(this, EditSelectPicActivity.class);
                cameraIntent.putExtra("img_url", "" + data.getData());
                cameraIntent.putExtra("page", "signature");
                cameraIntent.putExtra("from", "pic");
                startActivityForResult(cameraIntent, 40961);
                createDocumentParams().logEvent("invoice_create_signa_cam_sel");
                createDocumentParams().logEvent("invoice_create_signa_cam_edit");
            }
        } else if (requestCode == 160) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Intent galleryIntent = new Intent(this, EditSelectPicActivity.class);
                galleryIntent.putExtra("img_url", "" + data.getData());
                galleryIntent.putExtra("page", "signature");
                startActivityForResult(galleryIntent, 40961);
                createDocumentParams().logEvent("invoice_create_signa_img_sel");
                createDocumentParams().logEvent("invoice_create_signa_img_edit");
            }
        } else if (requestCode == 162) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                addSignature(data.getData().toString());
            }
        } else if (requestCode == 40961) {
            // The editing screen's returned URI goes to a task on the app executor rather than
            // being handled here.
            if (resultCode == Activity.RESULT_OK) {
                App.instance.executor.execute(new androidx.fragment.app.h_2(25, this, data.getData(), false));
            }
        }
    }

    /**
     * The signature is saved first and the adapter is updated afterwards; if the adapter does not
     * exist yet, only the save happens.
     */
    public final void addSignature(String url) {
        Signature signature = new Signature();
        signature.setUri(url);
        signature.setBusinessId(businessCreateTime);
        InvoiceManager.getInstance().saveSignature(signature);

        if (signatureAdapter != null) {
            // Inserting at index 0 and then selecting position 0 makes the newest signature both
            // first in the list and the one finish will store.
            signatureAdapter.data.add(0, signature);
            if (signatureAdapter.selectedPosition >= 0 && signatureAdapter.selectedPosition >= 0) {
                signatureAdapter.selectedPosition = signatureAdapter.selectedPosition + 1;
            }
            signatureAdapter.selectedPosition = 0;
            signatureAdapter.notifyDataSetChanged();
            showEmptyStatus(EmptyLayout.STATUS_CONTENT);
            // The adapter's size after the insert is stored as the signature count.
            InvoiceManager.getInstance().setSignatureCount(signatureAdapter.data.size());
            // When opened from a document, adding a signature ends the screen and returns it as
            // the choice; when opened from settings, the screen stays open.
            if (!fromSetting) {
                saveOnFinish = true;
                finish();
            }
        }
    }

    public void chooseGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 161);
        } catch (Exception ig1) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, ""), 161);
            } catch (ActivityNotFoundException e2) {
                // Builds a cancelable dialog titled with the app name, showing the intent-failure
                // message and a single OK button with no callback.
                DialogBuilder builder = new DialogBuilder();
                builder.positiveButtonEnabled = true;
                builder.customViewWrapContent = true;
                builder.cancelable = true;
                builder.canceledOnTouchOutside = true;
                builder.context = this;
                builder.hasTitle = true;
                Context titleContext = builder.context;
                builder.title = titleContext != null ? titleContext.getString(R.string.app_name) : null;
                builder.hasMessage = true;
                Context messageContext = builder.context;
                builder.message = messageContext != null ? messageContext.getString(R.string.msg_intent_failed) : null;
                builder.hasPositiveButton = true;
                builder.positiveButtonEnabled = true;
                Context buttonContext = builder.context;
                builder.positiveButtonText = buttonContext != null ? buttonContext.getString(android.R.string.ok) : null;
                builder.positiveCallback = null;
                builder.build();
            }
        }
    }

    /**
     * No runtime permission is requested here; it launches the system photo picker limited to
     * images through the launcher registered in initView.
     */
    public void checkStoragePermission() {
        ActivityResultContracts.PickVisualMedia.ImageOnly mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(mediaType).build();
        pickImageLauncher.launch(request);
    }

    public void checkCameraPermission() {
        androidx.work.impl.model.m_2.P(this,
                new String[]{"android.permission.CAMERA"},
                new com.google.common.reflect.m_2(14, this));
    }
}
