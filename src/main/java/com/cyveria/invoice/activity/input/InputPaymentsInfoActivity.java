/*
 * Edits one payment record passed in as JSON and returns it as JSON when saved. initView parses
 * the "payments_json" extra into payments, builds originalPayments from it, fills the amount,
 * date, method and notes views, and attaches listeners to the date row, method row, delete row,
 * amount field and notes field. save checks the amount, copies the trimmed notes in, and finishes
 * with RESULT_OK and the record under the same "payments_json" key. On back, allowBackPress
 * compares the current record with originalPayments and shows a save/discard dialog when any
 * compared field differs.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Payments;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.EditTextView;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import app.callback.MultiCallback;
import app.invoice.dao.DelegateHolder;
import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InputPaymentsInfoActivity extends BaseActivity {

    /**
     * A date at or below this value counts as unset and leaves the date text empty.
     */
    public static final int NO_ID = 0;
    public ToolbarView toolbar;
    public Payments payments;
    /**
     * Built from payments right after loading; allowBackPress compares date, method, amount and
     * notes against it to detect edits.
     */
    public Payments originalPayments;
    public final Gson gson = new Gson();
    public EditTextView amountEdit;
    public TextView dateText;
    public TextView methodText;
    public EditText notesEdit;
    public TextView notesHint;
    public View deleteLayout;


    @Override
    public int getResID() {
        return R.layout.activity_input_payments_info;
    }

    @Override
    public void initView(View root) {
        View statusbarHolder = root.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusbarHolder.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(params);
        CommonUtils.setStatusBarLightMode(this, true);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setToolbarTitle(R.string.payment_record);
        toolbar.setToolbarTitleFont(R.font.roboto_m);
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_20dp));
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setOnToolbarClickListener(new PaymentsToolbarListener(this));
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.global_save));
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_16dp));
        toolbar.setToolbarRightBtnFont(R.font.roboto_m);
        Intent intent = getIntent();
        Payments p = new Payments();
        if (intent != null) {
            String json = intent.getStringExtra("payments_json");
            if (!TextUtils.isEmpty(json)) {
                // Malformed JSON falls back to an empty Payments so the screen still opens; an
                // absent or empty extra also keeps the fresh empty record.
                try {
                    p = gson.fromJson(json, Payments.class);
                } catch (Exception e) {
                    p = new Payments();
                }
            }
        }
        payments = p;
        originalPayments = new Payments(payments);

        amountEdit = findViewById(R.id.input_invoice_amount_edit);
        // Accepts decimal numbers and wraps them over up to two lines instead of scrolling
        // sideways, so a long amount stays fully visible.
        amountEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        amountEdit.setSingleLine(false);
        amountEdit.setMaxLines(2);
        amountEdit.setHorizontallyScrolling(false);

        dateText = findViewById(R.id.input_invoice_data_text);
        methodText = findViewById(R.id.input_invoice_method_text);
        notesEdit = findViewById(R.id.input_invoice_items_detail_edit);

        notesHint = findViewById(R.id.input_invoice_items_detail_edit_hint);

        deleteLayout = findViewById(R.id.del_layout);
        // The three rows share PaymentsInfoClickListener and differ only in the integer passed: 0
        // for the date row, 1 for the method row, 2 for the delete row.
        findViewById(R.id.data_layout).setOnClickListener(new PaymentsInfoClickListener(this, 0));
        findViewById(R.id.input_method_group).setOnClickListener(new PaymentsInfoClickListener(this, 1));
        deleteLayout.setVisibility(View.VISIBLE);
        deleteLayout.setOnClickListener(new PaymentsInfoClickListener(this, 2));

        Log.e("====", "setItemsData: " + new Gson().toJson(payments));


        // dates below 1000000000000 are in seconds and are converted to milliseconds
        dateText.setText(!(payments.getDate() > NO_ID) ? "" : new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(payments.getDate() < 1000000000000L ? payments.getDate() * 1000 : payments.getDate())));

        setPaymentMethodText(payments.getMethod());

        if (!TextUtils.isEmpty(payments.getNotes())) {
            notesEdit.setText(payments.getNotes());
        }

        // Caps the notes at 1000 characters, with notesHint passed alongside the field.
        CommonUtils.setupLengthLimit(notesEdit, notesHint, 1000, false);

        amountEdit.setType(1);
        amountEdit.setOnAfterTextChangedListener(new PaymentsAmountWatcher(this));
        notesEdit.addTextChangedListener(new com.google.android.material.search.q_2(2, this));

        amountEdit.setInitText(payments.getAmount());

        // The Save text starts in the disabled colour even though the button is shown.
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.action_text_disabled));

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
    public void handleBackPressed() {
        // The base back handling runs only when nothing changed; otherwise the dialog opened by
        // allowBackPress stays up and the screen remains.
        if (allowBackPress()) {
            super.handleBackPressed();
        }
    }

    /**
     * Maps the stored method code to its label: 0 cash, 1 transfer, 2 credit card, 3 Stripe, 4
     * PayPal; any other value, such as 5 or -1, shows the "other" label.
     */
    public final void setPaymentMethodText(int method) {
        switch (method) {
            case 0:
                methodText.setText(R.string.payment_method_cash);
                break;
            case 1:
                methodText.setText(R.string.payment_method_transfer);
                break;
            case 2:
                methodText.setText(R.string.payment_method_credit_card);
                break;
            case 3:
                methodText.setText(R.string.payment_method_stripe);
                break;
            case 4:
                methodText.setText(R.string.payment_method_paypal);
                break;
            default:
                methodText.setText(R.string.payment_method_other);
                break;
        }
    }


    /**
     * Validates and returns the record. The amount is rejected when the field's trimmed text is
     * empty or the record's stored amount parses to zero; an empty stored amount is read as "0",
     * so both "" and "0.00" fail. On failure the field's text and hint turn red, a toast shows and
     * the screen stays open. On success the trimmed notes are copied into the record before it is
     * serialized into the result.
     */
    public static void save(InputPaymentsInfoActivity activity) {
        // Starts as an error, so a missing field or missing text counts as invalid.
        boolean amountError = true;
        if (activity.amountEdit != null && activity.amountEdit.getText() != null) {
            boolean b = TextUtils.isEmpty(activity.amountEdit.getText().toString().trim());
            String amount = activity.payments.getAmount();
            boolean c = CommonUtils.parseDouble(amount.isEmpty() ? "0" : amount) == 0;
            amountError = b || c;
        }
        if (amountError) {
            activity.amountEdit.setTextColor(activity.getResources().getColor(R.color.error_red_color2));
            activity.amountEdit.setHintTextColor(activity.getResources().getColor(R.color.error_red_color2));
            CommonUtils.showToast(activity, R.string.invoice_status_partially_paid_error);
        }

        if (!amountError) {
            Analytics.getInstance();
            Analytics.track("paid_create_save");
            if (activity.notesEdit != null && activity.notesEdit.getText() != null) {
                activity.payments.setNotes(activity.notesEdit.getText().toString().trim());
            }

            Intent data = new Intent();
            data.putExtra("payments_json", activity.gson.toJson(activity.payments));
            activity.setResult(RESULT_OK, data);
            activity.finish();
        }
    }

    public boolean allowBackPress() {
        // Copies the notes field into the record first so the comparison below sees the text
        // currently in the field.
        if (notesEdit != null && notesEdit.getText() != null) {
            payments.setNotes(notesEdit.getText().toString().trim());
        }

        Log.e("====", "allowBackPress: " + originalPayments.getDate() + "___" + payments.getDate());
        Log.e("====", "allowBackPress: " + originalPayments.getMethod() + "___" + payments.getMethod());
        Log.e("====", "allowBackPress: " + originalPayments.getAmount() + "__" + payments.getAmount());
        Log.e("====", "allowBackPress: " + originalPayments.getNotes() + "___" + payments.getNotes());

        // Date and method are compared as numbers, amount and notes as strings with
        // TextUtils.equals, where two nulls count as equal.
        if (originalPayments.getDate() == payments.getDate() && originalPayments.getMethod() == payments.getMethod()
                && TextUtils.equals(originalPayments.getAmount(), payments.getAmount())
                && TextUtils.equals(originalPayments.getNotes(), payments.getNotes())) {
            return true;
        }

        DialogUtils.showTwoButtonDialog(this, R.string.dialog_leave_save_new, R.string.global_save, R.string.discard,
                new DelegateHolder(16, this), new MultiCallback(19, this));
        // Keeps the screen open while the dialog waits for save or discard.
        return false;
    }
}
