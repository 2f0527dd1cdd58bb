/*
 * Shows a single-choice dropdown list under an anchor view, rebuilt from SelectionItem entries
 * each time show is called. The popup view is inflated once and reused. show clears the container
 * and inflates a row per item. The row whose index equals selectedPosition gets a check and a
 * highlight background. Each enabled row reports its item and index, then closes the popup. The
 * content is measured before showing so the popup's end edge lines up with the anchor's end.
 */
package com.cyveria.invoice.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import invoice.invoicemaker.estimatemaker.billingapp.R

class CommonSelectionPopupWindow(context: Context) {

    private val layoutInflater = LayoutInflater.from(context)
    private val contentView: View = layoutInflater.inflate(R.layout.popup_common_selection_list, null, false)
    private val actionContainer: LinearLayout = contentView.findViewById(R.id.action_container)
    val popupWindow: PopupWindow = PopupWindow(
        contentView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    ).apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
    }

    data class SelectionItem @JvmOverloads constructor(
        val text: CharSequence,
        val onClickListener: OnItemClickListener? = null,
        val enabled: Boolean = true,
        val showDivider: Boolean = true
    )

    fun interface OnItemClickListener {
        fun onClick(item: SelectionItem, position: Int)
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    /**
     * The default selectedPosition of -1 matches no index, so no row is marked; any value outside
     * the list behaves the same way.
     */
    @JvmOverloads
    fun show(
        anchor: View,
        items: List<SelectionItem>,
        selectedPosition: Int = -1,
        offsetX: Int = 0,
        offsetY: Int = 0
    ) {
        if (items.isEmpty()) {
            dismiss()
            return
        }
        // Removing old rows first stops repeated show calls from stacking lists.
        actionContainer.removeAllViews()
        items.forEachIndexed { index, item ->
            val rowView = layoutInflater.inflate(R.layout.item_common_selection_popup, actionContainer, false)
            val rowContainer = rowView.findViewById<View>(R.id.selection_item_root)
            val textView = rowView.findViewById<TextView>(R.id.selection_item_text)
            val checkView = rowView.findViewById<ImageView>(R.id.selection_item_check)

            textView.text = item.text
            rowContainer.isEnabled = item.enabled
            rowContainer.alpha = if (item.enabled) 1.0f else 0.4f
            checkView.visibility = if (index == selectedPosition) View.VISIBLE else View.GONE
            // Resource 0 removes the background, so only the selected row is highlighted.
            rowContainer.setBackgroundResource(if (index == selectedPosition) R.drawable.shape_radiu_4dp_grey_bg else 0)
            // Here a click on an enabled row always closes the popup after the listener runs, and
            // clicks on disabled rows are ignored.
            rowContainer.setOnClickListener {
                if (item.enabled) {
                    item.onClickListener?.onClick(item, index)
                    dismiss()
                }
            }
            actionContainer.addView(rowView)
        }

        // The content is measured unconstrained because the popup is not laid out yet and its
        // width is needed below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // A 100px anchor with 300px content gives xOffset -200 before offsetX, so the popup's end
        // edge meets the anchor's end edge.
        val xOffset = anchor.width - contentView.measuredWidth + offsetX
        // Closed first because showAsDropDown does nothing on a window that is already showing.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(
            anchor,
            xOffset,
            offsetY,
            Gravity.START
        )
    }
}
