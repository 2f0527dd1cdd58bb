/*
 * Handles the item input screen's callbacks. A JSON voice result fills the item fields and
 * recalculates totals, and edits of the GST rate or taxable amount are applied to the current
 * item. A permission result starts recording or records the denial, and a popup choice sets the
 * discount type. The kind decides which field an instance watches: 3 for the GST rate, others for
 * the taxable amount. Every read and write goes through the owning activity and its currentItem.
 */
package com.cyveria.invoice.activity.input;

import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.cyveria.invoice.App;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.CommonSelectionPopupWindow;
import com.cyveria.invoice.view.EditTextView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import speech.AnalyticsLogger;
import speech.TextListener;
import speech.ValueListener;

public final class ItemsInfoCallback implements ActivityResultCallback, CommonSelectionPopupWindow.OnItemClickListener,
        EditTextView.OnAfterTextChangedListener, TextListener, ValueListener {
    public final int kind;
    public final InputItemsInfoActivity activity;

    public ItemsInfoCallback(InputItemsInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onText(String text) {
        InputItemsInfoActivity activity = this.activity;
        Log.e("=====", "fillItemsFromJson: " + text);
        try {
            JSONArray array = new JSONArray(text);
            // Only the first object of the JSON array is used. An empty array changes nothing but
            // still reaches the delayed refresh below.
            if (array.length() != 0) {
                JSONObject jsonObject = array.getJSONObject(0);
                // Text fields are always written, with an empty string for a missing key. The
                // numeric fields below are written only when their key holds a non-empty value, so
                // absent numbers keep what the item already had.
                InputItemsInfoActivity.fillText(activity.nameEdit, jsonObject.optString("name", ""));
                InputItemsInfoActivity.fillText(activity.unitEdit, jsonObject.optString("unit", ""));
                InputItemsInfoActivity.fillText(activity.detailEdit, jsonObject.optString("note", ""));
                String unitPrice = jsonObject.optString("unit_price", "");
                if (!unitPrice.isEmpty()) {
                    // The value returned by setInitText is what gets stored as the item's rate, so
                    // the field and the model receive the same value.
                    activity.currentItem.setRate(activity.priceEdit.setInitText(unitPrice));
                }
                String quantity = jsonObject.optString("quantity", "");
                if (!quantity.isEmpty()) {
                    activity.currentItem.setQuantity(activity.quantityEdit.setInitText(quantity));
                }
                // discount_type defaults to percentage, so only the exact string fixed selects
                // item type 1 with edit type 2; anything else gives item type 0 and edit type 3.
                // The edit's type is switched before the discount value is written into it.
                if ("fixed".equals(jsonObject.optString("discount_type", "percentage"))) {
                    activity.currentItem.setDiscountType(1);
                    activity.discountEdit.setType(2);
                } else {
                    activity.currentItem.setDiscountType(0);
                    activity.discountEdit.setType(3);
                }
                String discount = jsonObject.optString("discount", "");
                if (!discount.isEmpty()) {
                    activity.currentItem.setDiscountValue(activity.discountEdit.setInitText(discount));
                }
                String taxRate = jsonObject.optString("tax_rate", "");
                if (!taxRate.isEmpty()) {
                    activity.currentItem.setTaxValue(activity.taxRateEdit.setInitText(taxRate));
                }
                // Runs after every field is written, so the totals reflect the whole parsed item.
                activity.recalculateTotals();
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.voice_result_parse_failed, 0).show();
        }
        // Scheduled on both the success and failure paths, 2300 ms after every voice result.
        App.instance.handler.postDelayed(new ItemsTaxRefresher(activity, 1), 2300L);
    }

    @Override
    public void afterTextChanged(String text) {
        switch (kind) {
            case 3:
                {
                    InputItemsInfoActivity activity = this.activity;
                    // While the GST rate is being initialised the change is ignored, so filling
                    // the field from code does not reapply the rate.
                    if (!activity.initializingGstRate) {
                        activity.applyGstRate(text);
                    }
                    return;
                }
            default:
                {
                    InputItemsInfoActivity activity = this.activity;
                    // Changes made while the activity itself updates the taxable amount skip the
                    // comparison, so only other input can mark the amount as edited. The base
                    // amount is formatted before comparing: 12.50 becomes 12.5 and any zero
                    // becomes 0. Text that differs from this sets taxableAmountEdited.
                    if (!activity.updatingTaxableAmount) {
                        BigDecimal decimal = activity.computeBaseAmount();
                        // 零值单独处理，避免 stripTrailingZeros 后的格式不一致
                        activity.taxableAmountEdited = !InputItemsInfoActivity.isSameAmount(text,
                                (decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                                : decimal.stripTrailingZeros()).toPlainString());
                    }
                    // The text is stored and the amount recalculated on every change, whether or
                    // not it counted as an edit.
                    activity.currentItem.setTaxableAmount(text);
                    activity.recalculateAmount();
                    return;
                }
        }
    }

    @Override
    public void onValue(int value) {
        DialogUtils.showWarnDialog(activity, value,
                new androidx.work.impl.model.l_2(17, activity));
    }

    @Override
    public void onActivityResult(Object result) {
        // Unboxes the result of the audio permission request. A grant clears the stored denial,
        // shows the audio layout and starts the record panel; a denial is stored and the
        // permission is checked again.
        Boolean granted = (Boolean) result;
        InputItemsInfoActivity activity = this.activity;
        if (granted) {
            AnalyticsLogger.ofItem().logEvent("auth_ok");
            App.instance.preferences.setAudioPermissionDenied(false);
            activity.audioLayout.setVisibility(0);
            activity.audioRecordPanel.startRecording();
        } else {
            AnalyticsLogger.ofItem().logEvent("auth_fail");
            App.instance.preferences.setAudioPermissionDenied(true);
            activity.checkAudioPermission();
        }
    }

    @Override
    public void onClick(CommonSelectionPopupWindow.SelectionItem item, int index) {
        InputItemsInfoActivity activity = this.activity;
        switch (kind) {
            // Both popup entries call the same handler, and the index of the chosen entry tells
            // them apart.
            case 1:
                activity.onDiscountTypeSelected(index);
                return;
            default:
                activity.onDiscountTypeSelected(index);
                return;
        }
    }
}
