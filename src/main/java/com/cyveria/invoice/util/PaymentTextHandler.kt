/*
 * Callback for removing the payment logo: it hides the three logo views, then recolours the save
 * button from the current text.
 */
package com.cyveria.invoice.util

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.cardview.widget.CardView

class PaymentTextHandler(
    val dialog: PaymentEditDialog,
    val hintView: View,
    val logoView: ImageView,
    val closeView: View,
    val editText: EditText,
    val saveButton: CardView
) : TextCallback {

    /**
     * The selected string is ignored. The views are hidden first, so updateSaveButton sees
     * logoView as GONE, and with empty text the button turns to the disabled colour.
     */
    override fun onTextSelected(selected: String) {
        hintView.visibility = View.GONE
        logoView.visibility = View.GONE
        closeView.visibility = View.GONE

        val text = editText.text.toString()
        dialog.updateSaveButton(text, logoView, saveButton)
    }
}
