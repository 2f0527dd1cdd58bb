/*
 * Builds a dropdown menu of action rows under an anchor view, rebuilt from a list of ActionItem on
 * each show call. The popup layout is inflated once in the constructor and reused. show clears its
 * container, inflates one row per item and wires each row's click to the item's listener with its
 * list index. It then measures the content and places the popup so its end edge sits near the
 * anchor's end. setPopupBackgroundColor recolors the card and arrow together and can be called
 * before or between shows, and dismiss does nothing when the popup is not showing.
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

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import invoice.invoicemaker.estimatemaker.billingapp.R

class CommonActionPopupWindow(private val context: Context) {

    private val layoutInflater = LayoutInflater.from(context)
    private val contentView: View = layoutInflater.inflate(R.layout.popup_common_action_list, null, false)
    private val arrowView: View = contentView.findViewById(R.id.action_arrow)
    private val cardView: CardView = contentView.findViewById(R.id.action_card)
    private val actionContainer: LinearLayout = contentView.findViewById(R.id.action_container)
    /**
     * A non-null background together with isOutsideTouchable lets a touch outside the popup
     * dismiss it, and focusable lets the popup take key events such as back.
     */
    val popupWindow: PopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
    }

    /**
     * An iconResId of 0 means the row shows no icon; dismissOnClick set to false keeps the menu
     * open after the listener runs.
     */
    data class ActionItem @JvmOverloads constructor(
        val text: CharSequence,
        @DrawableRes val iconResId: Int = 0,
        val onClickListener: OnActionClickListener? = null,
        val enabled: Boolean = true,
        val dismissOnClick: Boolean = true,
        val showDivider: Boolean = true
    )

    fun interface OnActionClickListener {
        fun onClick(item: ActionItem, position: Int)
    }

    fun isShowing(): Boolean = popupWindow.isShowing

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun setPopupBackgroundColor(@ColorInt backgroundColor: Int): CommonActionPopupWindow {
        cardView.setCardBackgroundColor(backgroundColor)
        // The arrow drawable is mutated before tinting so the tint does not reach other views that
        // share state loaded from the same resource; if the arrow has no background, only the card
        // is recolored.
        arrowView.background?.mutate()?.let { drawable ->
            drawable.setTint(backgroundColor)
            arrowView.background = drawable
        }
        return this
    }

    @JvmOverloads
    fun show(
        anchor: View,
        items: List<ActionItem>,
        offsetX: Int = 0,
        offsetY: Int = 0
    ) {
        // An empty list closes any open menu instead of showing an empty card.
        if (items.isEmpty()) {
            dismiss()
            return
        }
        // Clearing first keeps rows from a previous show from piling up with the new ones.
        actionContainer.removeAllViews()
        items.forEachIndexed { index, item ->
            val rowView = layoutInflater.inflate(R.layout.item_common_action_popup, actionContainer, false)
            val rowContainer = rowView.findViewById<View>(R.id.action_row)
            val iconView = rowView.findViewById<ImageView>(R.id.action_icon)
            val textView = rowView.findViewById<TextView>(R.id.action_text)
            textView.text = item.text
            if (item.iconResId != 0) {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(item.iconResId)
                iconView.setColorFilter(ContextCompat.getColor(context, R.color.design_text_primary_100))
            } else {
                iconView.clearColorFilter()
                iconView.visibility = View.GONE
            }

            rowContainer.isEnabled = item.enabled
            rowContainer.alpha = if (item.enabled) 1.0f else 0.4f
            // Clicks on disabled rows do nothing; otherwise the listener gets the item and its
            // position in items, and it runs before any dismiss.
            rowContainer.setOnClickListener {
                if (item.enabled) {
                    item.onClickListener?.onClick(item, index)
                    if (item.dismissOnClick) {
                        dismiss()
                    }
                }
            }
            actionContainer.addView(rowView)
        }
        // The popup has not been laid out yet, so the content is measured without limits to learn
        // its width for the offset below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val arrowOffset = context.resources.getDimensionPixelSize(R.dimen.size_20dp)
        // For example, a 100px anchor, 300px content, a 60px arrowOffset and offsetX 0 give 100 -
        // 300 + 60 = -140. The popup then starts 140px left of the anchor's start and ends 60px
        // past its end.
        val xOffset = anchor.width - contentView.measuredWidth + arrowOffset + offsetX
        // The negative base value pulls the popup up over the anchor's bottom edge, and the
        // caller's offsetY is added on top.
        val yOffset = -context.resources.getDimensionPixelSize(R.dimen.size_8dp) + offsetY
        // showAsDropDown does nothing on a window that is already showing, so it is closed first
        // to make the new rows and position apply.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(anchor, xOffset, yOffset, Gravity.START)
    }
}
