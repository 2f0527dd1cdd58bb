/*
 * Edits the list of payments recorded against one document and returns the whole list to the
 * caller as JSON. The caller supplies the existing list, the document total and the fraction-digit
 * count as extras. initView parses the list once, the adapter shows it sorted by date, and the
 * total, paid and balance-due views are recomputed through PaymentSummary after every change.
 * Adding or editing a single payment happens in InputPaymentsInfoActivity, and onActivityResult
 * merges each answer back by id. Going back always sets RESULT_OK with the current list.
 */
package com.cyveria.invoice.activity.input;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Payments;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.PaymentSummary;
import com.cyveria.invoice.view.ToolbarView;

import app.invoice.ui.MultiListAdapter;
import analytics.Analytics;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InputAddPaymentsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This key carries the full list into and out of this screen, but only a single payment to and
     * from InputPaymentsInfoActivity.
     */
    public static final String EXTRA_PAYMENT_JSON = "payments_json";
    /**
     * Document total as a string; when it is absent or empty, updateTotals leaves the three
     * summary views as they are and startPaymentInfo sends no balance due.
     */
    public static final String EXTRA_TOTAL = "Total";
    public static final String EXTRA_FRACTION_DIGITS = "fraction_digits";
    public static final String EXTRA_BALANCE_DUE = "balance_due";

    public ToolbarView toolbar;
    public TextView allPaymentsView;

    public RecyclerView paymentsRecyclerView;
    public MultiListAdapter paymentsAdapter;

    public TextView totalValueView;
    public TextView paidValueView;
    public TextView balanceDueValueView;

    /**
     * Holds payments in the order they were loaded or added; the adapter keeps its own date-sorted
     * copy, and save serializes this list, so the two orders can differ.
     */
    public final ArrayList<Payments> payments = new ArrayList<>();
    public final Gson gson = new Gson();

    @Override
    public int getResID() {
        return R.layout.activity_input_add_payments;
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
    public void handleBackPressed() {
        // The result is set before the base back handling runs, so leaving by back returns
        // RESULT_OK with the current list even when nothing changed.
        save();
        super.handleBackPressed();
    }

    @Override
    public void initView(View statusBarHolder) {
        CommonUtils.setLightStatusBar(this, true);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarEditTextColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarEditTextCursorDrawable(null);
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarTitle(R.string.payments);
        toolbar.setToolbarRightBtn0Show(false);
        toolbar.setToolbarRightBtn1Show(false);
        toolbar.setToolbarBackShow(true);
        toolbar.setToolbarBackEnable(true);
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setToolbarEditTextShow(false);
        toolbar.setToolbarEditTextHide();
        toolbar.setOnToolbarClickListener(new AddPaymentsToolbarListener(this));

        View paymentsView = findViewById(R.id.input_invoice_payments_new);
        paymentsRecyclerView = findViewById(R.id.input_invoice_payments_recyclerview);

        totalValueView = findViewById(R.id.input_total_value);
        paidValueView = findViewById(R.id.input_paid_value);
        balanceDueValueView = findViewById(R.id.input_balance_due_value);

        allPaymentsView = findViewById(R.id.all_payments);
        // This runs before the intent list is parsed; refreshPayments at the end of initView calls
        // updateTotals again once payments are loaded.
        updateTotals();

        paymentsView.setOnClickListener(this);

        paymentsAdapter = new MultiListAdapter();
        paymentsAdapter.extraData = new AddPaymentsHolder(this);

        LinearLayoutManager paymentsLayoutManager = new LinearLayoutManager(App.instance, RecyclerView.VERTICAL, false);
        paymentsRecyclerView.setNestedScrollingEnabled(false);
        paymentsRecyclerView.setAdapter(paymentsAdapter);
        paymentsRecyclerView.setLayoutManager(paymentsLayoutManager);
        paymentsRecyclerView.setItemAnimator(null);

        View statusBar = statusBarHolder.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBar.setLayoutParams(layoutParams);


        Intent intent = getIntent();
        if (intent != null) {
            String paymentsJson = intent.getStringExtra(EXTRA_PAYMENT_JSON);
            // A missing, empty or malformed JSON extra leaves the list empty, because parse errors
            // are swallowed; JSON that parses to null is ignored the same way.
            if (!TextUtils.isEmpty(paymentsJson)) {
                Type type = new TypeToken<List<Payments>>() {
                }.getType();
                try {
                    List<Payments> data = gson.fromJson(paymentsJson, type);
                    if (data != null) {
                        payments.clear();
                        payments.addAll(data);
                    }
                } catch (Exception ignore) {
                }
            }
        }
        refreshPayments();
        // An empty list, including one whose JSON failed to parse, opens the add-payment screen at
        // once with request code 7.
        if (payments.isEmpty()) {
            Analytics.getInstance().logEvent("invoice_paid_add");
            startPaymentInfo(null, 7);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.input_invoice_payments_new) {
            Analytics.getInstance().logEvent("invoice_paid_add");
            startPaymentInfo(null, 7);
        }
    }

    public void save() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_PAYMENT_JSON, gson.toJson(payments));
        setResult(Activity.RESULT_OK, resultIntent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing; an empty or unparseable
        // payment JSON is dropped the same way.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String paymentsJson = data.getStringExtra(EXTRA_PAYMENT_JSON);
        Payments payment = null;
        if (!TextUtils.isEmpty(paymentsJson)) {
            try {
                payment = gson.fromJson(paymentsJson, Payments.class);
            } catch (Exception ignore) {
            }
        }
        if (payment == null) {
            return;
        }
        // Request 7 appends the returned payment. Request 8 finds the first entry with the same id
        // and removes it if the returned payment is flagged deleted, or replaces it in place
        // otherwise. If no id matches, the list stays the same but is still refreshed.
        if (requestCode == 7) {
            payments.add(payment);
            refreshPayments();
        } else if (requestCode == 8) {
            long id = payment.getId();
            for (int i = 0; i < payments.size(); i++) {
                Payments cached = payments.get(i);
                if (cached.getId() == id) {
                    if (payment.isDel()) {
                        payments.remove(i);
                    } else {
                        payments.set(i, payment);
                    }
                    break;
                }
            }
            refreshPayments();
        }
    }

    /**
     * A null payment means a new entry and sends no payment JSON, while a non-null one is sent for
     * editing; the requestCode passed in decides how onActivityResult merges the answer.
     */
    public final void startPaymentInfo(Payments payment, int requestCode) {
        Intent intent = new Intent(this, InputPaymentsInfoActivity.class);
        boolean isEdit = false;
        if (payment != null) {
            intent.putExtra(InputAddPaymentsActivity.EXTRA_PAYMENT_JSON, gson.toJson(payment));
            isEdit = true;
        }
        String total = getIntent().getStringExtra(EXTRA_TOTAL);
        if (total != null && !total.isEmpty()) {
            ArrayList<Payments> filtered = new ArrayList<>();
            // Only the payments listed before the edited one are counted
            for (int i = 0; i < payments.size(); i++) {
                // The loop walks payments in insertion order, not the date order on screen.
                // Example: with A, B, C stored and B being edited, only A is summarized. When
                // adding, or when the id is not found, all three are summarized.
                if (isEdit && payments.get(i).getId() == payment.getId()) {
                    break;
                }
                filtered.add(payments.get(i));
            }
            int fractionDigits = getIntent().getIntExtra(EXTRA_FRACTION_DIGITS, 2);
            BigDecimal balanceDue = PaymentSummary.summarize(fractionDigits, total, filtered).balance;
            // The BigDecimal balance from summarize is converted to a double for the extra.
            intent.putExtra(EXTRA_BALANCE_DUE, balanceDue.doubleValue());
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * A null payment does nothing; otherwise a confirmation dialog is shown, and its callback is
     * built with this activity and the payment.
     */
    public void delete(Payments payment) {
        if (payment == null) {
            return;
        }
        DialogUtils.showConfirmDialog(this
                , R.string.delete_items_title
                , R.string.global_delete
                , new androidx.work.impl.model.e_2(15, this, payment, false));
    }

    public final void refreshPayments() {
        // Does nothing until initView has created the adapter.
        if (paymentsAdapter != null) {
            ArrayList<Payments> datas = payments;
            // Rebuilds the adapter's own item list from payments, skipping null entries, then
            // sorts it by date ascending; the payments list itself is not reordered.
            ArrayList items = (ArrayList) paymentsAdapter.items;
            items.clear();
            if (datas != null) {
                for (Payments payment : datas) {
                    if (payment != null) {
                        items.add(payment);
                    }
                }
                Collections.sort(items, java.util.Comparator.comparingLong(Payments::getDate));
            }
            paymentsAdapter.notifyDataSetChanged();
            // The "all payments" heading is hidden only when the payments list has no entries at
            // all.
            if (datas.isEmpty()) {
                allPaymentsView.setVisibility(View.GONE);
            } else {
                allPaymentsView.setVisibility(View.VISIBLE);
            }
            updateTotals();
        }
    }

    /**
     * One summarize call over the full list feeds all three views, each formatted with the
     * fraction-digit count, which defaults to 2 when the extra is absent.
     */
    public final void updateTotals() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String total = intent.getStringExtra(EXTRA_TOTAL);
        if (total == null || total.isEmpty()) {
            return;
        }
        int fractionDigits = intent.getIntExtra(EXTRA_FRACTION_DIGITS, 2);
        PaymentSummary summary = PaymentSummary.summarize(fractionDigits, total, payments);
        totalValueView.setText(CommonUtils.formatNumber(summary.total.toPlainString(), null, 1));
        paidValueView.setText(CommonUtils.formatNumber(summary.paid.toPlainString(), null, 1));
        balanceDueValueView.setText(CommonUtils.formatNumber(summary.balance.toPlainString(), null, 1));
    }
}
