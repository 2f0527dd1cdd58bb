/*
 * A clickable text span that hands clicks to an optional View.OnClickListener, and does nothing
 * when that listener is null.
 */
package com.cyveria.invoice.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.cyveria.invoice.App as ServiceLocator
import invoice.invoicemaker.estimatemaker.billingapp.R

class LinkClickableSpan(val listener: View.OnClickListener?) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener?.onClick(widget)
    }

    /**
     * The text is drawn underlined in the accent color, which is resolved from the application
     * context on every redraw.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(ServiceLocator.app(), R.color.colorAccent)
        ds.isUnderlineText = true
    }
}
