/*
 * Forms the base of the main document editor screen. Subclasses supply the document type and
 * editing flag. Those two values are attached to every same-package intent started from here, and
 * they also feed a DocumentEventLogger created on the first log call. The other helpers drive
 * parts of the editor layout: the adjustments panel, amount texts, the item count row, a totals
 * block inflated once in a standard or US variant, and a check that a signature URI points to an
 * existing file known to the repository. Event codes 304 and 314 finish the screen.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.CommonUtils;

import app.invoice.dao.DelegateHolder;

import event.EventMessage;

import androidx.core.content.ContextCompat;

import intents.InvoiceIntentHelper;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.util.Objects;

public abstract class BaseDocumentInputActivity extends BaseDocumentContextActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Created on the first log or action call and reused afterwards, so it keeps the type and
     * editing flag read at that moment.
     */
    public DocumentEventLogger analyticsHelper;
    /**
     * Records the variant from the last setTotalsLayout call, even when the totals were already
     * inflated with the other variant.
     */
    public boolean usTotalsMode;
    public final CallbackDispatcher amountChangeListener =
            new CallbackDispatcher(13, this);

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public int getResID() {
        return R.layout.activity_input;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    public abstract DocumentType getDocumentType();

    public abstract boolean isEditing();

    @Override
    public void onEvent(EventMessage message) {
        // Any other event code is ignored here.
        if (message.code == 304
                || message.code == 314) {
            finish();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // This is only valid if the intent is still inside this package
        if (intent.getComponent() != null
                && getPackageName().equals(intent.getComponent().getPackageName())) {
            InvoiceIntentHelper.applyDocumentExtras(
                    intent, getIntent(), getDocumentType(), isEditing());
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null, false);
    }

    public void logEvent(String eventName, Bundle extras) {
        logEvent(eventName, extras, false);
    }

    /**
     * The two shorter overloads pass null extras and false for oldUIToo.
     */
    public void logEvent(String eventName, Bundle extras, boolean oldUIToo) {
        if (analyticsHelper == null) {
            analyticsHelper = new DocumentEventLogger(getDocumentType(), isEditing(), false);
        }
        analyticsHelper.logEventWithExtras(eventName, extras, oldUIToo);
    }

    public final void logAction(DocumentInputAnalytics.Action action) {
        logActionWithParams(action, null, false);
    }

    public final void logActionWithParams(DocumentInputAnalytics.Action action,
            Bundle params, boolean oldUIToo) {
        if (analyticsHelper == null) {
            analyticsHelper = new DocumentEventLogger(getDocumentType(), isEditing(), false);
        }
        DocumentEventLogger logger = analyticsHelper;
        // The action maps to an event name for the logger's document type. A null name means
        // nothing is logged for that type.
        String eventName = action.event(logger.documentType);
        if (eventName != null) {
            logger.logEventWithExtras(eventName, params, oldUIToo);
        }
    }

    public final void logAction(DocumentInputAnalytics.Action action, Bundle params, boolean oldUIToo) {
        logActionWithParams(action, params, oldUIToo);
    }

    public final void trackAction(DocumentInputAnalytics.Action action) {
        logActionWithParams(action, null, false);
    }

    public final void trackAction(DocumentInputAnalytics.Action action, Bundle params, boolean oldUIToo) {
        logActionWithParams(action, params, oldUIToo);
    }

    /**
     * Showing the panel hides the add button and the reverse. Null views are skipped, so callers
     * may pass either one as null.
     */
    public final void toggleAdjustments(View adjView,
            TextView addButton, boolean visible) {
        if (adjView != null) {
            adjView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (addButton != null) {
            addButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        ImageView arrow = findViewById(R.id.input_invoice_adjustments_arrow);
        if (arrow != null) {
            // Its word would read upside down turned, so it swaps Show for Hide.
            arrow.setImageResource(visible ? R.drawable.input_adjustments_hide : R.drawable.input_adjustments_show);
        }
    }

    /**
     * An empty or null value is formatted as "0.00". The view with the given id must be a
     * TextView.
     */
    public final void setAmountText(int id, int decimals, String value) {
        ((TextView) findViewById(id)).setText(CommonUtils.formatAmount(
                TextUtils.isEmpty(value) ? "0.00" : value, null, decimals));
    }

    public final void updateItemsCount(int itemCount) {
        TextView itemsContent = findViewById(R.id.input_invoice_items_count);
        // A count of 0 shows the add prompt. Otherwise the plural resource is used, so 3 gives the
        // item_count quantity string for 3.
        itemsContent.setText(itemCount == 0 ?
                getString(R.string.input_invoice_items_add) :
                getResources().getQuantityString(R.plurals.item_count, itemCount, itemCount));
        itemsContent.setVisibility(View.VISIBLE);
        ImageView itemArrow = findViewById(R.id.input_invoice_item_arrow);
        if (itemArrow != null) {
            itemArrow.setImageResource(R.drawable.ic_input_add_b);
        }
    }

    /**
     * Inflates only into an empty container, so later calls keep whichever variant was inflated
     * first.
     */
    public final void setTotalsLayout(boolean usVariant) {
        usTotalsMode = usVariant;
        ViewGroup parent = findViewById(R.id.input_invoice_totals_container);
        if (parent != null
                && parent.getChildCount() <= 0) {
            getLayoutInflater().inflate(
                    usVariant ? R.layout.layout_input_editor_totals_us : R.layout.layout_input_editor_totals,
                    parent, true
            );
            // The US variant tints the amount, total and balance-due rows. It also makes the three
            // dashed lines INVISIBLE rather than GONE, so they still take up their space.
            if (usVariant) {
                int backgroundColor = ContextCompat.getColor(
                        this, R.color.design_brand_primary_12);
                View lineView = findViewById(R.id.amount_group);
                if (lineView != null) {
                    lineView.setBackgroundColor(backgroundColor);
                }

                lineView = findViewById(R.id.input_invoice_items_total_group);
                if (lineView != null) {
                    lineView.setBackgroundColor(backgroundColor);
                }

                lineView = findViewById(R.id.input_invoice_items_balance_due_group);
                if (lineView != null) {
                    lineView.setBackgroundColor(backgroundColor);
                }

                lineView = findViewById(R.id.input_invoice_items_subtotal_dashed_line);
                if (lineView != null) {
                    lineView.setVisibility(View.INVISIBLE);
                }

                lineView = findViewById(R.id.input_invoice_items_total_dashed_line);
                if (lineView != null) {
                    lineView.setVisibility(View.INVISIBLE);
                }

                lineView = findViewById(R.id.input_invoice_items_balance_due_dashed_line);
                if (lineView != null) {
                    lineView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Returns true only when the URI is non-empty, its path names an existing file, and a
     * repository signature for docTime has exactly the same URI string. Any exception, including
     * from the repository cast, yields false.
     */
    public static boolean isExistingSignature(String uri, long docTime) {
        if (!TextUtils.isEmpty(uri)) {
            try {
                String path = Uri.parse(uri).getPath();
                if (!TextUtils.isEmpty(path)
                        && new File(path).exists()) {
                    for (Signature signature : ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                            .getAllSignature(docTime)) {
                        if (signature != null
                                && Objects.equals(uri, signature.getUri())) {
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
