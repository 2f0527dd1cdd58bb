/*
 * Builds the bottom sheet for adding or editing a payment note with an optional logo image. The
 * init block finds the views, picks the add or edit title from whether initial text was given,
 * shows or hides the logo views and wires the listeners. The save card's colour comes from
 * updateSaveButton, which treats the form as empty only when the text is empty and the logo is
 * hidden. Removing the logo runs through DialogActionClickListener mode 2 and then
 * PaymentTextHandler, which hides the logo views before calling updateSaveButton.
 */
package com.cyveria.invoice.util

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.cyveria.invoice.activity.SendClickListener
import com.cyveria.invoice.activity.input.InputAddPaymentActivity
import com.cyveria.invoice.activity.input.InputTextWatcher
import com.cyveria.invoice.view.BaseBottomDialog
import invoice.invoicemaker.estimatemaker.billingapp.R
import invoice.invoicemaker.estimatemaker.billingapp.R.id as ResourceIds

class PaymentEditDialog(
    val activity: InputAddPaymentActivity,
    initialText: String?,
    logoUrl: String?,
    val settings: androidx.work.impl.model.c_2
) : BaseBottomDialog(activity, LayoutInflater.from(activity).inflate(R.layout.dialog_edit_pay, null, false)) {

    /**
     * True when the dialog opens without initial text; the init block sets it to false when
     * editing existing text.
     */
    var isAdding: Boolean = false
    var firstInput = true

    init {
        isAdding = true
        useLargeScreenWidth = false

        val title = contentView.findViewById<TextView>(ResourceIds.dialog_title)
        val subtitle = contentView.findViewById<TextView>(ResourceIds.dialog_sub)
        val hintTextView = contentView.findViewById<TextView>(ResourceIds.dialog_text_hint)
        val editText = contentView.findViewById<EditText>(ResourceIds.dialog_edit)
        val okButton = contentView.findViewById<TextView>(ResourceIds.dialog_ok)
        val cancelView = contentView.findViewById<View>(ResourceIds.dialog_cancel)
        val addLogoLabel = contentView.findViewById<View>(ResourceIds.add_logo)
        val saveGroup = contentView.findViewById<CardView>(ResourceIds.dialog_ok_group)
        val logoImage = contentView.findViewById<ImageView>(ResourceIds.logo_logo)
        val closeLogo = contentView.findViewById<View>(ResourceIds.items_item_close)
        val logoBg = contentView.findViewById<View>(ResourceIds.logo_hide_bg)

        // The card starts in the disabled colour. The watcher below is registered before setText,
        // so it also sees the initial text.
        saveGroup.setCardBackgroundColor(
            androidx.core.content.ContextCompat.getColor(activity, R.color.dialog_edit_pay_save_button_disabled_bg)
        )

        val textWatcher = InputTextWatcher(
            this,
            logoImage,
            saveGroup,
            5
        )
        editText.addTextChangedListener(textWatcher)

        // TextUtils.isEmpty is true for both null and "", so either one opens the dialog in add
        // mode.
        if (TextUtils.isEmpty(initialText)) {
            title.setText(R.string.input_invoice_payment2)
            editText.setText("")
        } else {
            isAdding = false
            title.setText(R.string.input_invoice_payment_edit)
            editText.setText(initialText)
        }

        if (TextUtils.isEmpty(logoUrl)) {
            closeLogo.visibility = View.GONE
            logoImage.visibility = View.GONE
            logoBg.visibility = View.GONE
        } else {
            // logoUrl is non-null here because isEmpty returned false.
            loadLogo(logoUrl!!, logoImage)
            logoImage.visibility = View.VISIBLE
            closeLogo.visibility = View.VISIBLE
            logoBg.visibility = View.VISIBLE
        }

        CommonUtils.setupTextLimit(editText, hintTextView, 500, false)
        subtitle.setText(R.string.input_invoice_payment_detail)
        okButton.setText(R.string.global_save)

        // Posted so that the task runs after the edit field is attached to its window.
        editText.post(RecordingResultTask(1, editText, this))

        okButton.setOnClickListener(PageChangeListener(editText, logoImage, this, 4))
        cancelView.setOnClickListener(SendClickListener(19, this, editText))

        // This is a second watcher on the same field, with mode 6. Both watchers run on every
        // change, in the order they were added.
        editText.addTextChangedListener(InputTextWatcher(editText, hintTextView, this, 6))
        addLogoLabel.setOnClickListener(SendClickListener(20, closeLogo, this))

        // Argument order maps to flagOrIndex=this, parent=closeLogo, contextOrInvoice=logoImage,
        // target=logoBg, input=editText and view=saveGroup, which the mode 2 branch reads back.
        logoImage.setOnClickListener(
            DialogActionClickListener(this, closeLogo, logoImage, logoBg, editText, saveGroup, 2)
        )
    }

    /**
     * Loads the model into target as a Drawable with Glide, centre-cropping first and then
     * rounding the corners by size_4dp in pixels. Because the crop comes first, the rounding
     * applies to the cropped bounds. target!! throws if target is null.
     */
    fun loadLogo(model: Any?, target: ImageView?) {
        val ctx = activity as AppCompatActivity
        val padding = ctx.getResources().getDimensionPixelSize(R.dimen.size_4dp)
        val request = com.bumptech.glide.Glide.with(ctx).`as`(Drawable::class.java).load(model)
        val opts = com.bumptech.glide.request.RequestOptions()
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(padding))
        request.apply(opts).into(target!!)
    }

    /**
     * The disabled colour is used only when the text is empty and the logo is GONE. Length is not
     * trimmed, so "  " with no logo, or empty text with a visible logo, both get the brand colour.
     */
    fun updateSaveButton(text: String, logoImage: View, saveGroup: CardView) {
        if (text.length == 0 && logoImage.visibility == View.GONE) {
            saveGroup.setCardBackgroundColor(
                androidx.core.content.ContextCompat.getColor(activity, R.color.dialog_edit_pay_save_button_disabled_bg)
            )
        } else {
            saveGroup.setCardBackgroundColor(
                androidx.core.content.ContextCompat.getColor(activity, R.color.design_brand_primary_100)
            )
        }
    }
}
