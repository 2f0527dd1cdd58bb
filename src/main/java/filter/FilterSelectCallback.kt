package filter

import android.view.View
import android.widget.TextView
import app.invoice.ui.OnItemClickListener
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref

/**
 * A row picked in the report filter's list: keeps the row index and the value at that index of
 * valuesRef, and shows the row's label (a null label is the "all" row, kind 1 for currencies).
 */
class FilterSelectCallback(
    val labelsRef: Ref.ObjectRef<*>,
    val indexRef: Ref.IntRef,
    val valuesRef: Ref.ObjectRef<*>,
    val selectedRef: Ref.ObjectRef<*>,
    val labelView: TextView,
    val kind: Int,
) : OnItemClickListener {

    override fun onItemClick(view: View?, dateStr: String?, position: Int) {
        indexRef.element = position
        @Suppress("UNCHECKED_CAST")
        (selectedRef as Ref.ObjectRef<Any?>).element = (valuesRef.element as List<*>)[position]
        val label = (labelsRef.element as List<*>)[position] as String?
        if (label == null) {
            // Any kind other than 1 shows the all-clients text.
            labelView.setText(if (kind == 1) R.string.all_currency else R.string.all_client)
        } else {
            labelView.text = label
        }
    }
}
