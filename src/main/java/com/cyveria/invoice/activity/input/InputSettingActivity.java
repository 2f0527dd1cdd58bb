/*
 * Shows the "more" settings for a document being edited: language, help centre, a notification row
 * and a balance-due switch, the last two only for invoices. initView reads the document type,
 * takes the current invoice from InvoiceManager when the type is an invoice, reads an estimate
 * from the intent, and derives language, notificationInfo and balanceDueEnabled from them. Updates
 * arrive through the row listeners and onActivityResult. finish packs the three values into the
 * result intent under "language", "notificationInfo" and EXTRA_BALANCE_DUE_ENABLED so the caller
 * can apply them.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceNotification;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.ToolbarView;

import intents.InvoiceIntentHelper;
import app.constants.TimeRangeLabels;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class InputSettingActivity extends BaseDocumentChildActivity {
    /**
     * Result extra key carrying whether the balance-due switch is on.
     */
    public static final String EXTRA_BALANCE_DUE_ENABLED = "balance_due_enabled";

    public ToolbarView toolbar;
    public View languageLayout;
    public View helpCenterLayout;
    public View notificationLayout;
    public TextView languageTitle;
    public TextView languageUnit;
    /**
     * JSON text of an InvoiceNotification; null when there is no invoice, which then shows the
     * default notification state.
     */
    public String notificationInfo;
    public DocumentType documentType;
    public Invoice invoice;
    public String language;
    public Estimate estimate;
    public TextView notificationStatus;
    public boolean balanceDueEnabled;

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public int getResID() {
        return R.layout.activity_input_setting;
    }

    @Override
    public void finish() {
        // Returns the current values with RESULT_OK each time the screen closes through finish.
        Intent intent = new Intent();
        intent.putExtra("language", language);
        intent.putExtra("notificationInfo", notificationInfo);
        intent.putExtra(EXTRA_BALANCE_DUE_ENABLED, balanceDueEnabled);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void initView(View root) {
        documentType = InvoiceIntentHelper.documentTypeFrom(getIntent());
        // Only invoices take the shared invoice from InvoiceManager; for other types invoice stays
        // null, which later turns balance-due off and leaves notificationInfo null.
        invoice = documentType == DocumentType.INVOICE ? InvoiceManager.getInstance().getInvoice() : null;
        estimate = InvoiceIntentHelper.getEstimate(getIntent());
        Invoice invoice = this.invoice;
        // The invoice's language wins; without an invoice the estimate's is used, and with
        // neither, language is null, which updateLanguageUnit shows as the first label.
        language = invoice != null ? invoice.getLanguage() : estimate != null ? estimate.getLanguage() : null;
        Invoice invoice2 = this.invoice;
        notificationInfo = invoice2 != null ? invoice2.getNotificationInfo() : null;
        toolbar = (ToolbarView) root.findViewById(R.id.toolbar);
        toolbar.setToolbarTitle(R.string.action_more);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setOnToolbarClickListener(new InputSettingToolbarListener(this));
        CommonUtils.setStatusBarLightMode(this, true);
        languageLayout = root.findViewById(R.id.input_invoice_language);
        helpCenterLayout = root.findViewById(R.id.input_invoice_helpcenter);
        notificationLayout = root.findViewById(R.id.invoice_notification_layout);
        notificationStatus = root.findViewById(R.id.invoice_notification_off);
        View showBalanceDueRow = root.findViewById(R.id.setting_show_balance_due);
        SwitchCompat showBalanceDueSwitch = root.findViewById(R.id.show_balance_due_switch);
        languageTitle = findViewById(R.id.input_invoice_language_title);
        languageUnit = findViewById(R.id.input_invoice_language_unit);
        // True only for an existing invoice whose flag equals exactly 1; any other value, or no
        // invoice, reads as off.
        balanceDueEnabled = invoice != null && invoice.getBusinessBalanceDueEnabled() == 1;
        showBalanceDueSwitch.setChecked(balanceDueEnabled);
        showBalanceDueRow.setOnClickListener(new SendClickListener(5, this, showBalanceDueSwitch));
        // Both invoice-only rows are hidden with GONE for other document types, so they take no
        // space.
        showBalanceDueRow.setVisibility(documentType == DocumentType.INVOICE ? View.VISIBLE : View.GONE);
        notificationLayout.setVisibility(documentType == DocumentType.INVOICE ? View.VISIBLE : View.GONE);
        languageTitle.setText(CountdownTimer.forType(documentType).languageTitle);
        updateLanguageUnit();
        languageLayout.setOnClickListener(new InputSettingClickListener(this, 0));
        helpCenterLayout.setOnClickListener(new InputSettingClickListener(this, 1));
        notificationLayout.setOnClickListener(new InputSettingClickListener(this, 2));
        // Gson returns null for a null string, as happens without an invoice, so the fallback
        // below gives default notification settings.
        InvoiceNotification notification = new Gson().fromJson(notificationInfo, InvoiceNotification.class);
        if (notification == null) {
            notification = new InvoiceNotification();
        }
        // Shows "on" only when all notifications are enabled and the app also has notification
        // permission; if either is missing it shows "off".
        if (notification.showAllNotifications && InputNotificationActivity.hasNotificationPermission(this)) {
            if (notificationStatus != null) {
                notificationStatus.setText(R.string.on_off_is_on);
            }
        } else {
            if (notificationStatus != null) {
                notificationStatus.setText(R.string.on_off_is_off);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 25 with RESULT_OK is handled; any other result leaves the notification
        // state unchanged.
        if (requestCode == 25 && resultCode == RESULT_OK) {
            notificationInfo = data.getStringExtra("notificationInfo");
            if (notificationInfo != null) {
                // Stored on the invoice object from InvoiceManager as well as in notificationInfo,
                // which finish later returns.
                invoice.setNotificationInfo(notificationInfo);
                InvoiceNotification notification = new Gson().fromJson(notificationInfo, InvoiceNotification.class);
                if (notification == null) {
                    notification = new InvoiceNotification();
                }
                // Unlike initView, this status check looks only at showAllNotifications and not at
                // the permission.
                if (notification.showAllNotifications) {
                    if (notificationStatus != null) {
                        notificationStatus.setText(R.string.on_off_is_on);
                    }
                } else {
                    if (notificationStatus != null) {
                        notificationStatus.setText(R.string.on_off_is_off);
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Sets the same result as finish, so the three values are also placed in the result when
        // the activity is destroyed.
        Intent intent = new Intent();
        intent.putExtra("language", language);
        intent.putExtra("notificationInfo", notificationInfo);
        intent.putExtra(EXTRA_BALANCE_DUE_ENABLED, balanceDueEnabled);
        setResult(RESULT_OK, intent);
        super.onDestroy();
    }

    // shows the label matching the current language, or the first label if none matches
    public final void updateLanguageUnit() {
        // languageCodes and languageNames are read as parallel lists: if language equals the code
        // at index 3, the name at index 3 is shown.
        for (int i = 0; i < TimeRangeLabels.languageCodes.size(); i++) {
            if (TextUtils.equals((String) TimeRangeLabels.languageCodes.get(i), language)) {
                String labelStr = (String) TimeRangeLabels.languageNames.get(i);
                if (languageUnit != null) {
                    languageUnit.setText(labelStr);
                }
                return;
            }
        }
        languageUnit.setText((String) TimeRangeLabels.languageNames.get(0));
    }

}
