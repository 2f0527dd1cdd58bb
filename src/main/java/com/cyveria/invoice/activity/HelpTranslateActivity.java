package com.cyveria.invoice.activity;

import android.view.View;
import android.widget.EditText;

import analytics.Analytics;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Asks the user which language they can help translate the app into, and sends the offer as feedback. */
public class HelpTranslateActivity extends BaseActivity {
    public EditText languageEdit;

    @Override
    public int getResID() {
        return R.layout.activity_help_translate;
    }

    @Override
    public void initView(View view) {
        Analytics.getInstance().logEvent("help_translate_page_show");
        languageEdit = findViewById(R.id.translate_language_edit);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.translate_send).setOnClickListener(v -> send());
    }

    /** An empty field opens the report page instead, as sendFeedback does for empty text. */
    public final void send() {
        // Trimmed, so a field holding only spaces counts as empty.
        String language = languageEdit.getText().toString().trim();
        // The "translate" category is sent in both cases, with or without a language.
        CommonUtils.sendFeedback(this, language.isEmpty() ? "" : getString(R.string.help_translate_offer, language), "translate");
    }
}
