/*
 * Settings screen for one invoice: it reads an Invoice from the launching intent, styles the
 * toolbar, shows the display name of the invoice's language and hooks the language and help-center
 * rows to a shared click listener. Both finish() and onDestroy() set the result to -1 with the
 * language field under the "language" key.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.view.ToolbarView;
import listener.ToolbarClickListener;

import com.cyveria.invoice.util.CommonUtils;
import app.constants.TimeRangeLabels;

public class InputSettingActivity extends BaseActivity {

    public Invoice currentInvoice;
    public TextView languageText;
    public ToolbarView toolbar;
    public View languageRow;
    public View helpCenterRow;
    public String language;

    @Override
    public final void onDestroy() {
        // Builds the same result as finish(), carrying the language field under the "language"
        // key.
        Intent callbackIntent = new Intent();
        callbackIntent.putExtra("language", language);
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1, callbackIntent);
        super.onDestroy();
    }

    @Override
    public int getResID() {
        return invoice.invoicemaker.estimatemaker.billingapp.R.layout.activity_input_setting;
    }

    @Override
    public void initView(View decorView) {
        // The launching intent must carry an Invoice under "data", because updateLanguageText
        // reads its language a few lines below.
        currentInvoice = getIntent().getParcelableExtra("data");
        toolbar = decorView.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.toolbar);
        toolbar.setToolbarTitle(invoice.invoicemaker.estimatemaker.billingapp.R.string.settings_general);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(Color.parseColor("#F3F5F9"));
        toolbar.setToolbarBackBG(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.selector_button_text_b));
        toolbar.setToolbarTitleColor(Color.parseColor("#12162A"));
        toolbar.setToolbarLeftResources(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.input_back_icon);
        toolbar.setOnToolbarClickListener(new ToolbarClickListener(this));
        CommonUtils.setStatusBarLightMode(this, true);

        languageRow = decorView.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.input_invoice_language);
        helpCenterRow = decorView.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.input_invoice_helpcenter);

        TextView inputInvoiceLanguageTitle = findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.input_invoice_language_title);
        languageText = findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.input_invoice_language_unit);
        // languageText must be looked up before this call, since the method writes the name into
        // it.
        updateLanguageText(currentInvoice);
        // The second argument tells the shared RowClickListener which row was tapped: 0 for
        // language and 1 for the help center.
        languageRow.setOnClickListener(new RowClickListener(this, 0));
        helpCenterRow.setOnClickListener(new RowClickListener(this, 1));
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("language", language);
        setResult(-1, intent);
        super.finish();
    }

    /** Shows the display name of the invoice's language, or the first known language if it is not listed. */
    public final void updateLanguageText(Invoice invoice) {
        // Linear search in which languageNames runs parallel to languageCodes, so both lists must
        // stay in the same order; a match at index 2 shows languageNames.get(2).
        for (int i = 0; i < TimeRangeLabels.languageCodes.size(); i++) {
            if (TextUtils.equals((String) TimeRangeLabels.languageCodes.get(i), invoice.getLanguage())) {
                final String name = (String) TimeRangeLabels.languageNames.get(i);
                if (languageText != null) {
                    languageText.setText(name);
                }
                return;
            }
        }
        // Reached when no code matches, for example an unknown language, so the name at index 0 is
        // shown.
        languageText.setText((CharSequence) TimeRangeLabels.languageNames.get(0));
    }

    public final boolean isToolbarVisible() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        // Returns a color resource id, not a resolved color value.
        return invoice.invoicemaker.estimatemaker.billingapp.R.color.white;
    }
}
