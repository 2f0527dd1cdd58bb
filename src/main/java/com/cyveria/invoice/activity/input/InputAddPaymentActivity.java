/*
 * Lists saved payment methods for the primary business and lets the user create one in a
 * PaymentEditDialog, optionally with an image from the camera or gallery. initView reads the
 * "from" extra: "setting" changes the title and turns on adapter selection mode, and "input" turns
 * on analytics events. It then marks the list as loading and starts the payment load on App's
 * executor. Picked images go to EditSelectPicActivity (request 40961); an OK result from there is
 * handed to ImageLoadTask on the main handler after 200 ms. Whenever finish runs with an adapter
 * present, it turns the adapter's selected indexes into Payment objects and stores them as
 * InvoiceManager's draft payments.
 */
package com.cyveria.invoice.activity.input;

import android.Manifest;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ListenerDispatcher;
import analytics.Analytics;
import app.callback.MultiCallback;
import app.invoice.dao.DelegateHolder;
import app.tasks.BackgroundTask;
import event.EventMessage;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import analytics.Analytics;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.EditSelectPicActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogBuilder;
import com.cyveria.invoice.util.PaymentEditDialog;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class InputAddPaymentActivity extends BaseActivity implements View.OnClickListener {

    public ToolbarView toolbar;
    /**
     * The adapter keeps parallel state: items holds the rows, and selection holds integer indexes
     * into items that finish later turns into payments.
     */
    public com.google.android.material.internal.j_2 paymentsAdapter;
    public RecyclerView paymentsRecyclerView;
    public EmptyLayout emptyLayout;
    public boolean fromSetting = false;
    public boolean fromInput = false;
    public long createTime;
    /**
     * Registered at the end of initView with the PickVisualMedia contract and a PaymentCallback.
     * checkStoragePermission launches it, so that method must not run before initView.
     */
    public androidx.activity.result.ActivityResultLauncher imagePermissionLauncher;

    /**
     * Asks for the CAMERA permission; the outcome goes to a MultiCallback built with code 12 and
     * this activity.
     */
    public void checkCameraPermission() {
        androidx.work.impl.model.m_2.P(
                this,
                new String[]{Manifest.permission.CAMERA},
                new MultiCallback(12, this)
        );
    }

    public void checkStoragePermission() {
        // Limits the system photo picker to images only; its result goes to the PaymentCallback
        // registered with the launcher.
        ActivityResultContracts.PickVisualMedia.ImageOnly mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(mediaType).build();
        imagePermissionLauncher.launch(request);
    }

    public void chooseGallery() {
        try {
            Intent pickPhoto = new Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 161);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                Intent chooser = Intent.createChooser(intent, "");
                startActivityForResult(chooser, 161);
            } catch (ActivityNotFoundException ex) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.positiveButtonEnabled = true;
                dialogBuilder.cancelable = true;
                dialogBuilder.canceledOnTouchOutside = true;
                dialogBuilder.customViewWrapContent = true;
                dialogBuilder.context = this;
                dialogBuilder.hasTitle = true;
                dialogBuilder.title = null;
                // Each text is read from the builder's context, which was set just above. If that
                // context were null, the title, message and button text would stay null.
                Context titleContext = dialogBuilder.context;
                dialogBuilder.title = titleContext != null ? titleContext.getString(R.string.app_name) : null;
                dialogBuilder.hasMessage = true;
                dialogBuilder.message = null;
                Context messageContext = dialogBuilder.context;
                dialogBuilder.message = messageContext != null ? messageContext.getString(R.string.msg_intent_failed) : null;
                dialogBuilder.hasPositiveButton = true;
                dialogBuilder.positiveButtonEnabled = true;
                dialogBuilder.positiveButtonText = null;
                Context buttonContext = dialogBuilder.context;
                dialogBuilder.positiveButtonText = buttonContext != null ? buttonContext.getString(android.R.string.ok) : null;
                dialogBuilder.positiveCallback = null;
                dialogBuilder.build();
            }
        }
    }

    public static final int REQUEST_CODE_NONE = 0;

    public final int requestPickImage = 2;
    public final int requestPickGallery = 1;
    /**
     * Read only when camera request 160 returns OK; if it is null there, the photo result is
     * dropped.
     */
    public Uri cameraImageUri;

    /**
     * At most one payment dialog is kept: each open path dismisses and clears the previous dialog
     * before creating a new one.
     */
    public PaymentEditDialog paymentDialog;

    @Override
    public int getResID() {
        return R.layout.activity_input_add_terms;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public void onEvent(EventMessage event) {
    }

    @Override
    public void handleBackPressed() {
        // Back always goes to super, which can reach finish and so pass on the current selection.
        // The analytics event is only logged when fromInput is set.
        super.handleBackPressed();
        if (fromInput) {
            Analytics holder = Analytics.instance;
            Analytics.getInstance().logEvent("invoice_create_pay_back");
        }
    }

    @Override
    public void finish() {

        com.google.android.material.internal.j_2 adapter = paymentsAdapter;
        if (adapter != null) {
            // The selection keeps its own order. For example, selection [2, 0] gives the payments
            // items[2] and then items[0].
            ArrayList<Integer> selectData = (ArrayList<Integer>) adapter.selection;
            ArrayList<Payment> paymentList = new ArrayList<>();
            for (int i = 0; i < selectData.size(); i++) {
                int ii = selectData.get(i);
                paymentList.add((Payment) adapter.items.get(ii));
            }
            // RESULT_OK is set only when the adapter exists, and before super.finish so the caller
            // receives it.
            InvoiceManager.getInstance().setDraftPayments(paymentList);
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void initView(View view) {
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            // fromInput is set only for the exact value "input"; a null or empty extra is skipped.
            if (from != null && !from.isEmpty()) {
                if (from.equals("input")) {
                    fromInput = true;
                }
            }
        }

        String from = "";
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }
        // TextUtils.equals accepts a null extra, so a missing "from" leaves fromSetting false.
        if (TextUtils.equals(from, "setting")) {
            fromSetting = true;
        }

        toolbar = findViewById(R.id.toolbar);
        // Settings entry shows the plain payment title; the other entry points show add_payment.
        if (fromSetting) {
            toolbar.setToolbarTitle(R.string.payment);
        } else {
            toolbar.setToolbarTitle(R.string.add_payment);
        }
        toolbar.setToolbarTitleFont(R.font.roboto_m);
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_20dp));
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));

        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setOnToolbarClickListener(new PaymentToolbarClickListener(this));

        View add_invoice_payment_edit_view = findViewById(R.id.input_invoice_item_new);
        TextView add_new_payment_to_this_invoice = findViewById(R.id.input_invoice_item_new_text);
        TextView all_payments = findViewById(R.id.input_invoice_item_list_text);
        paymentsRecyclerView = findViewById(R.id.input_invoice_item_recyclerview);
        emptyLayout = findViewById(R.id.empty_layout);

        // Empty-state icon follows the current night mode; the description always says there are
        // no payments.
        boolean isNightMode = CommonUtils.isNightMode(InputAddPaymentActivity.this);
        emptyLayout.setEmptyIconId(isNightMode
                ? R.drawable.ic_empty_payments_night
                : R.drawable.ic_empty_payments);
        emptyLayout.setEmptyDescId(R.string.input_search_no_payments_data);
        add_invoice_payment_edit_view.setOnClickListener(this);
        add_new_payment_to_this_invoice.setText(R.string.input_invoice_payment_create);
        all_payments.setText(R.string.all_payments);

        createTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();

        // Selection mode is on only when the screen was opened from settings.
        boolean editMode = false;
        if (fromSetting) {
            editMode = true;
        }
        com.google.android.material.internal.j_2 adapter = new com.google.android.material.internal.j_2(4);
        adapter.items = new ArrayList<>();
        adapter.selection = new ArrayList<>();
        adapter.selectionMode = editMode;
        paymentsAdapter = adapter;
        adapter.host = new PaymentActivityHolder(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        paymentsRecyclerView.setNestedScrollingEnabled(false);
        paymentsRecyclerView.setAdapter(paymentsAdapter);
        paymentsRecyclerView.setLayoutManager(layoutManager);
        paymentsRecyclerView.setItemAnimator(null);
        // The list starts in STATUS_LOADING.
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(EmptyLayout.STATUS_LOADING);
        }
        // Payments load on the background executor, and the list stays at STATUS_LOADING until they
        // arrive.
        App.instance.executor.execute(new androidx.activity.d_2(24, this));

        CommonUtils.setStatusBarStyle(this, true);
        if (fromInput) {
            Analytics holder = Analytics.instance;
            Analytics.getInstance().logEvent("invoice_create_pay_show");
        }

        View statusbar = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusbar.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(params);

        // Takes the repository from DelegateHolder's target and queries it here for payments under
        // the primary business's createTime.
        InvoiceRepositoryImpl documentRepository = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;

        // When no payments exist, a BackgroundTask built with 28 and this activity runs through
        // RecyclerView.post, so it starts after the current layout pass.
        if (documentRepository.getAllPayment(createTime).isEmpty()) {
            paymentsRecyclerView.post(new BackgroundTask(28, this));
        }

        // AndroidX requires launchers to be registered before the activity is started.
        imagePermissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), new PaymentCallback(this));
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results use the stored cameraImageUri rather than the returned intent, so a null
        // data intent is fine here.
        if (requestCode == 160) {
            // camera
            if (resultCode == Activity.RESULT_OK) {
                if (cameraImageUri != null) {
                    Intent intent = new Intent(InputAddPaymentActivity.this, EditSelectPicActivity.class);
                    intent.putExtra("page", "payment");
                    // The URI is converted to its string form and sent with page "payment" to the
                    // image editor, which reports back on request 40961.
                    intent.putExtra("img_url", cameraImageUri + "");
                    startActivityForResult(intent, 40961);
                }
            }

        } else if (requestCode == 161) {
            // gallery
            if (resultCode == Activity.RESULT_OK) {
                // Gallery results need both a data intent and a data URI; if either is missing,
                // the result is ignored.
                if (data != null) {
                    if (data.getData() != null) {
                        Intent intent = new Intent(InputAddPaymentActivity.this, EditSelectPicActivity.class);
                        intent.putExtra("page", "payment");
                        intent.putExtra("img_url", data.getData() + "");
                        startActivityForResult(intent, 40961);
                    }
                }
            }
        } else if (requestCode == 40961) {
            if (resultCode == Activity.RESULT_OK) {
                // The edited image URI comes from the returned intent and is handed, with argument
                // 0, to ImageLoadTask 200 ms later on the main handler.
                final Uri uri = data.getData();
                App.instance.mainHandler.postDelayed(new ImageLoadTask(InputAddPaymentActivity.this, uri, 0), 200);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two analytics events are logged only when fromInput is set.
        if (id == R.id.input_invoice_item_new) {
            if (fromInput) {
                Analytics holder = Analytics.instance;
                Analytics.getInstance().logEvent("invoice_create_pay_new");
                Analytics.getInstance().logEvent("invoice_create_pay_dshow");
            }
            String payStr = InvoiceManager.getInstance().getStringPreference("pay_count");
            if (!TextUtils.isEmpty(payStr)) {
                try {
                    Integer.parseInt(payStr);
                } catch (Exception e) {
                    // malformed value is ignored
                }
            }
            // No dialog is shown on a finishing or destroyed activity, because attaching a window
            // to one fails.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            PaymentCallback handler = new PaymentCallback(this);
            if (paymentDialog != null) {
                paymentDialog.dismiss();
                paymentDialog = null;
            }
            // Opens a blank dialog, with null detail and null picture. Its result is wrapped with
            // code 15, this activity, a PaymentCallback and false.
            paymentDialog = new PaymentEditDialog(InputAddPaymentActivity.this, null, null, new androidx.work.impl.model.c_2(15, this, handler, false));
            paymentDialog.show(InputAddPaymentActivity.this);
        }
    }

    /**
     * Opens the dialog prefilled with the payment's detail and file name. The handler is a
     * ListenerDispatcher built from the payment, not a PaymentCallback, but it is wrapped the same
     * way as a new payment (code 15 and false).
     */
    public static void showPaymentDialog(InputAddPaymentActivity activity, Payment payment) {
        String str = payment.getDetail();
        String pic = payment.getFileName();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final ListenerDispatcher handler = new ListenerDispatcher(8, activity, payment);
        if (activity.paymentDialog != null) {
            activity.paymentDialog.dismiss();
            activity.paymentDialog = null;
        }
        activity.paymentDialog = new PaymentEditDialog(activity, str, pic, new androidx.work.impl.model.c_2(15, activity, handler, false));
        activity.paymentDialog.show(activity);
    }

}
