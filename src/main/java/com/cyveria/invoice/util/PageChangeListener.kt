/*
 * Handles clicks for several dialogs and a list row, with caseId choosing the behaviour and
 * target, source and holder cast to different types in each case. The cases cover a country pick,
 * a social fan page prompt, a language choice that may restart the app, a feedback submit, a
 * payment text edit and a payment row selection. The dialog cases end by closing the dialog they
 * hold.
 */
package com.cyveria.invoice.util

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.invoice.ui.ClientViewHolder
import app.invoice.ui.CurrencyReportAdapter
import app.invoice.ui.MultiListAdapter
import com.cyveria.invoice.App
import com.cyveria.invoice.activity.GradientColorParser
import com.cyveria.invoice.activity.SelectCallback
import com.cyveria.invoice.activity.SplashActivity
import com.cyveria.invoice.activity.input.AddPaymentsHolder
import com.cyveria.invoice.model.Payments
import com.cyveria.invoice.view.CustomDialog
import com.cyveria.invoice.App as ServiceLocator
import kotlin.jvm.internal.Ref
import invoice.invoicemaker.estimatemaker.billingapp.R
import android.app.Dialog as AppDialog
import app.constants.TimeRangeLabels
import java.util.Locale

class PageChangeListener(val target: Any?, val source: Any?, val holder: Any?, val caseId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseId) {
            // Country dialog: reports the item whose code (value) matches the adapter's currency,
            // ignoring case, then closes the dialog even when nothing matched.
            0 -> {
                val adapter = target as CurrencyReportAdapter
                val callback = source as SelectCallback
                val selected = adapter.currency as String?
                val match = (adapter.items as ArrayList<app.invoice.ui.NameValuePair>).firstOrNull {
                    it.value.equals(selected, ignoreCase = true)
                }
                if (match != null) {
                    callback.invoke(match)
                }
                (holder as CustomDialog).dismiss()
            }
            // Sets the FbDialogClick preference and result[0] and opens the fan page. It then
            // closes the dialog only if one was given, and logs the click.
            1 -> {
                val result = source as BooleanArray
                ServiceLocator.app().userPrefs.FbDialogClick = true
                CommonUtils.openFanPage(target as Context?)
                result[0] = true
                if (holder != null) {
                    (holder as CustomDialog).dismiss()
                }
                Analytics.getInstance().logEvent("social_fan_pop_click")
            }
            2 -> {
                val pos = (target as Ref.IntRef).element
                // -1 means nothing was picked, so no preference is written and the dialog only
                // closes.
                if (pos != -1) {
                    val parser = source as GradientColorParser
                    val editor = (CallbackDispatcher.getInstance(ServiceLocator.app()).source as SharedPreferences).edit()
                    // Position 0 is stored as is. Any other position stores the index, from 1 up,
                    // of the supportedLocales entry whose text matches regionLocales[pos]; for
                    // example, a match at index 5 stores 5, and no match writes nothing.
                    if (pos != 0) {
                        val selected = TimeRangeLabels.regionLocales[pos] as Locale
                        var i = 1
                        while (i < TimeRangeLabels.supportedLocales.size) {
                            if (TextUtils.equals(selected.toString(), (TimeRangeLabels.supportedLocales[i] as Locale).toString())) {
                                editor.putInt("language_select", i)
                                break
                            }
                            i++
                        }
                    } else {
                        editor.putInt("language_select", pos)
                    }
                    // commit writes synchronously, so the choice is saved before any restart
                    // below.
                    editor.commit()
                    // The locale is applied and SplashActivity started only when pos differs from
                    // the parser's colorCount. Any exception skips the restart, but the dialog
                    // still closes.
                    if (parser.colorCount != pos) {
                        try {
                            if (pos == 0) {
                                CallbackDispatcher.createLocalizedContext(ServiceLocator.app(), App.defaultLocale)
                                CallbackDispatcher.setAppLocale(ServiceLocator.app(), App.defaultLocale)
                                val context = ServiceLocator.app()
                                val intent = Intent(context, SplashActivity::class.java).setFlags(268468224)
                                context.startActivity(intent)
                            } else {
                                val newLocale = TimeRangeLabels.regionLocales[pos] as Locale?
                                if (newLocale != null) {
                                    CallbackDispatcher.createLocalizedContext(ServiceLocator.app(), newLocale)
                                    CallbackDispatcher.setAppLocale(ServiceLocator.app(), newLocale)
                                    val context = ServiceLocator.app()
                                    val intent = Intent(context, SplashActivity::class.java).setFlags(268468224)
                                    context.startActivity(intent)
                                }
                            }
                        } catch (it: Exception) {
                        }
                    }
                }
                (holder as CustomDialog).dismiss()
            }
            3 -> {
                // Marks result[0], shows the feedback-done toast, and closes the dialog only if it
                // is still showing.
                val result = target as BooleanArray
                result[0] = true
                TextUtils.isEmpty((source as EditText).text.toString())
                CommonUtils.showToast(R.string.toast_feedback_done)
                if (holder != null && (holder as AppDialog).isShowing) {
                    (holder as AppDialog).dismiss()
                }
            }
            4 -> {
                val base = holder as PaymentEditDialog
                val editText = target as EditText
                val value = editText.text.toString()
                // Empty text is rejected with a toast only while the ImageView is GONE (8). When
                // the ImageView is visible, empty text passes through to the callback.
                if (TextUtils.isEmpty(value)) {
                    val ivYear = source as ImageView
                    if (ivYear.visibility == 8) {
                        CommonUtils.showToast(R.string.input_rule_empty_hint)
                        return
                    }
                }
                // settings may be null, in which case the text is dropped and the dialog still
                // closes.
                val cb = base.settings
                if (cb != null) {
                    (cb.n as TextCallback).onTextSelected(value)
                }
                base.dismiss2(base.activity, editText)
            }
            else -> {
                val adapter = target as MultiListAdapter
                val tag = adapter.extraData as AddPaymentsHolder?
                if (tag != null) {
                    val prev = adapter.selectedPosition
                    adapter.selectedPosition = (source as ClientViewHolder).bindingAdapterPosition
                    val items = adapter.items as ArrayList<*>
                    // The old and new rows are each refreshed only when in range. The previous
                    // selection may be -1, and bindingAdapterPosition is -1 when the holder is
                    // unbound.
                    if (prev >= 0 && prev < items.size) {
                        adapter.notifyItemChanged(prev)
                    }
                    if (adapter.selectedPosition >= 0 && adapter.selectedPosition < items.size) {
                        adapter.notifyItemChanged(adapter.selectedPosition)
                    }
                    Analytics.getInstance().logEvent("invoice_paid_item_click")
                    // The clicked Payments and the code 8 go to startPaymentInfo after the row
                    // redraw and the analytics event.
                    tag.activity.startPaymentInfo(holder as Payments, 8)
                }
            }
        }
    }
}
