/*
 * Reacts to edits in a text field in one of three ways chosen by mode, reading four untyped slots
 * whose meaning depends on that mode. Mode 0 comes from the GuideInputBusinessInfoActivity
 * constructor and logs one analytics event after the first non-empty edit. Mode 1 flips the
 * field's text direction and recolors a save card according to whether the text is empty. Any
 * other mode runs the terms handler on each change and logs two events, each once per shared flag.
 * The slots are cast on every callback, so objects of other types for a mode throw
 * ClassCastException once text changes.
 */
package com.cyveria.invoice.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import analytics.Analytics
import com.cyveria.invoice.activity.input.InputAddTaxActivity
import com.cyveria.invoice.util.CommonUtils
import invoice.invoicemaker.estimatemaker.billingapp.R
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref

class FieldTextWatcher : TextWatcher{
    /**
     * Each slot is cast to a mode-specific type when used. For mode 1, second is the EditText,
     * third the CardView and fourth the InputAddTaxActivity. For modes above 1, first is an
     * EditText, second a TextView, and third and fourth are Ref.BooleanRef flags.
     */
    private val first:Any?
    private val second:Any?
    private val third:Any?
    private val fourth:Any?
    private val mode:Int

    constructor(first: Any?, view: TextView?, third: Any?, fourth: Any?, mode: Int){
        this.first = first
        this.second = view
        this.third = third
        this.fourth = fourth
        this.mode = mode
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode){
            0, 1 -> {
            }

            else -> {
                onTermsChanged(s)
            }
        }

    }

    /**
     * Fixes mode 0, so only afterTextChanged acts. The caller shares logged, and its first element
     * stops repeat logging.
     */
    constructor(activity: GuideInputBusinessInfoActivity, logged: BooleanArray, inputEvent: String, guideEvent: String){
        this.fourth = activity
        this.first = logged
        this.second = inputEvent
        this.third = guideEvent
        this.mode = 0
    }

    private fun onTermsChanged(s: CharSequence?) {
        if(s == null){
            return
        }
        CommonUtils.setupTextInput(first as EditText, second as TextView, 500, false)
        val createInput = third as Ref.BooleanRef
        // The two flags work in opposite senses: createInput logs while true and detailInput logs
        // while false. Each flag is flipped after its event, so shared refs make each event fire
        // once until the caller resets them.
        if(createInput.element){
            Analytics.getInstance().logEvent("invoice_create_terms_dinput")
            createInput.element = false
        }

        val detailInput = fourth as Ref.BooleanRef
        if(!detailInput.element){
            Analytics.getInstance().logEvent("terms_detail_input")
            detailInput.element = true
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode){
            0 -> {
                logBusinessInfoInput(s)
            }

            1 -> {
                updateTextDirection()
                updateSaveButton(s)
            }
        }

    }

    private fun updateSaveButton(s: Editable?) {
        val activity = fourth as InputAddTaxActivity
        if (s == null || s.isEmpty()) {
            (third as CardView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_tax_save_button_disabled_bg))
        } else {
            (third as CardView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.design_brand_primary_100))
        }
    }

    private fun updateTextDirection() {
        val editText = second as EditText?
        if (editText != null && editText.text != null) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                editText.setTextDirection(View.TEXT_DIRECTION_RTL)
            } else {
                editText.setTextDirection(View.TEXT_DIRECTION_LTR)
            }
        }
    }

    private fun logBusinessInfoInput(s: Editable?) {
        val from = fourth as GuideInputBusinessInfoActivity
        val logged = first as BooleanArray
        // Both checks test and set the same logged[0], so at most one of the two events is sent,
        // and the input event wins when both origins are set.
        if(from.fromInput && s != null && s.isNotEmpty() && !logged[0]){
            Analytics.getInstance().logEvent(second as String)
            logged[0] = true
        }
        if(from.fromGuide && s != null && s.isNotEmpty() && !logged[0]){
            Analytics.getInstance().logEvent(third as String)
            logged[0] = true
        }
    }

}
