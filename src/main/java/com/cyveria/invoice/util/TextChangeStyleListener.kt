/*
 * Stores non-null edited text in textRef and keeps the previous value when the input is null. On
 * every change, including a null one, it resets the edit view's background and sets the label's
 * text color.
 */
package com.cyveria.invoice.util

import android.widget.TextView
import com.cyveria.invoice.view.EditTextView
import androidx.core.content.ContextCompat
import com.cyveria.invoice.App as ServiceLocator
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref

class TextChangeStyleListener(val textRef: Ref.ObjectRef<String?>, val editView: EditTextView, val colorTarget: TextView) : EditTextView.OnAfterTextChangedListener {

    override fun afterTextChanged(input: String?) {
        if (input != null) {
            textRef.element = input
        }
        editView.setBackgroundResource(R.drawable.shape_edittext_bg_v1)
        colorTarget.setTextColor(ContextCompat.getColor(ServiceLocator.app(), R.color.design_text_primary_48))
    }
}
