/*
 * Routes clicks from many unrelated screens through one View.OnClickListener, where an integer
 * kind fixed at construction selects a branch in onClick. Each branch casts the stored target and
 * data to the types it expects and then acts on them. The actions include toggling and saving the
 * send state of estimates and invoices, opening date and sort dialogs, and placing restore popups
 * above an anchor. Others forward to banner, logo and payment handlers, start the report screen,
 * or update adapter selections. The listener keeps no state beyond its three fields, so one
 * instance can be clicked again and again and always reads the current state of its target.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.cyveria.invoice.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import com.google.android.material.snackbar.Snackbar
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.debug.DebugDateSetListener
import com.cyveria.invoice.activity.debug.DebugSetDataActivity
import com.cyveria.invoice.activity.input.GuideBubbleController
import com.cyveria.invoice.activity.input.InputAddClientActivity
import com.cyveria.invoice.activity.input.InputAddItemsActivity
import com.cyveria.invoice.activity.input.InputAddItemsHolder
import com.cyveria.invoice.activity.input.InputAddPaymentActivity
import com.cyveria.invoice.activity.input.InputSettingActivity
import com.cyveria.invoice.activity.input.InvoiceInputRunnable
import com.cyveria.invoice.activity.input.ItemsPopupActionListener
import com.cyveria.invoice.billing.NewUserActionListener
import com.cyveria.invoice.billing.VipActionListener
import com.cyveria.invoice.billing.VipBillingActivity3
import com.cyveria.invoice.billing.VipBillingActivityAddLimitedNew
import com.cyveria.invoice.billing.VipBillingActivityAddLimitedNew30off
import com.cyveria.invoice.billing.VipBillingActivityDiscount
import com.cyveria.invoice.billing.VipBillingActivityNewUser
import com.cyveria.invoice.billing.VipBillingPopupListenerNew
import com.cyveria.invoice.billing.VipDiscountRestoreListener
import com.cyveria.invoice.billing.VipNew30offRestoreListener
import com.cyveria.invoice.fragment.ClientFragment
import com.cyveria.invoice.fragment.EditLogoFragment
import com.cyveria.invoice.fragment.FragmentCallbacks
import com.cyveria.invoice.fragment.ItemsFragment
import com.cyveria.invoice.model.Business
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.Items
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.DialogUtils
import com.cyveria.invoice.util.PaymentEditDialog
import com.cyveria.invoice.view.AddItemAndClientPopMoreView
import com.cyveria.invoice.view.CommonActionPopupWindow
import com.cyveria.invoice.view.CustomDialog
import com.cyveria.invoice.view.OnItemClickedListener
import com.cyveria.invoice.view.PopVipRestore2
import com.cyveria.invoice.view.report.TrendStatCardView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import invoice.invoicemaker.estimatemaker.billingapp.R
import analytics.Analytics
import app.invoice.dao.DelegateHolder
import app.invoice.ui.ChoiceViewHolder
import app.invoice.ui.CurrencyReportAdapter
import app.invoice.ui.DueTermsAdapter
import app.invoice.ui.MultiListAdapter
import app.invoice.ui.NameValuePair
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Click listener shared by several screens; [kind] selects the action run on [target] with [data].
 */
class SendClickListener : View.OnClickListener {
    /**
     * Branch selector read on every click. Values 0 through 27 have their own branch, and any
     * other value, negatives included, takes the snackbar fallback.
     */
    @JvmField
    val kind: Int
    /**
     * Object the action runs on, paired with data as the action's argument. The type each needs
     * depends on kind: for example, kind 0 needs an EstimateResultActivity and an Estimate, and
     * the fallback needs a Snackbar and a click listener. A wrong type fails with
     * ClassCastException only when the view is clicked, not when the listener is built.
     */
    @JvmField
    val target: Any?
    @JvmField
    val data: Any?

    constructor(kind: Int, target: Any?, data: Any?) {
        // The values are set once here and never reassigned, so an instance's behavior cannot
        // change after it is attached to a view.
        this.kind = kind
        this.target = target
        this.data = data
    }

    /**
     * Every branch casts target and data to the types its kind expects. The clicked view v is used
     * only by kinds 25 and 26 and by the fallback, which anchor or forward to it.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Flips the estimate between sendStatus 0 and 1, and any value other than 0 counts as
            // sent and becomes 0. The event name comes from the state before the flip, so a 0 logs
            // the sent_on event and ends at 1.
            0 -> {
                val activity = target as EstimateResultActivity
                val estimate = data as Estimate
                if (estimate.sendStatus == 0) {
                    Analytics.getInstance().sendEvent(
                        if (activity.isQuote) "quote_result_sent_on" else "estimate_result_sent_on"
                    )
                    estimate.sendStatus = 1
                } else {
                    Analytics.getInstance().sendEvent(
                        if (activity.isQuote) "quote_result_sent_off" else "estimate_result_sent_off"
                    )
                    estimate.sendStatus = 0
                }
                // Saved before the screen is refreshed, so the shown send state matches what was
                // stored. The activity's quote flag is passed through to the save.
                InvoiceManager.getInstance().saveEstimate(estimate, activity.isQuote, false)
                activity.updateSendState(estimate)
            }
            // Same toggle as kind 0 for invoices, with a single event family and no quote variant.
            1 -> {
                val activity = target as InvoiceResultActivity3
                val invoice = data as Invoice
                if (invoice.sendStatus == 0) {
                    Analytics.getInstance().sendEvent("invoice_result_sent_on")
                    invoice.sendStatus = 1
                } else {
                    Analytics.getInstance().sendEvent("invoice_result_sent_off")
                    invoice.sendStatus = 0
                }
                InvoiceManager.getInstance().saveInvoice(invoice, false, false)
                activity.updateSendButton(invoice)
            }
            // Opens a date picker preset to today. Calendar.MONTH is zero-based, which is the
            // month form DatePickerDialog takes, so no adjustment is needed. The picked date goes
            // to DebugDateSetListener together with the TextView passed as data.
            2 -> {
                val activity = target as DebugSetDataActivity
                val calendar = Calendar.getInstance()
                val dialog: Dialog = DatePickerDialog(
                    activity,
                    DebugDateSetListener(activity, data as TextView?),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                dialog.show()
                // The dim amount is applied after show(), and only when the dialog has a window.
                if (dialog.window != null) {
                    dialog.window!!.setDimAmount(CommonUtils.resolveDimAmount(activity, 0.5f))
                }
            }
            3 -> {
                val activity = target as InputAddClientActivity
                activity.eventLogger.sendEvent("client_tab_sort_click")
                // map the stored sort type to the option index of the sort dialog
                val sortIndex = when (activity.sortMode) {
                    // Worked mapping: stored mode 1 opens the dialog with option 3 checked, 2 with
                    // option 0, 3 with option 1, and 0 or any unknown mode with option 2.
                    1 -> 3
                    2 -> 0
                    3 -> 1
                    else -> 2
                }
                // The callback receives the user's choice. Its numeric argument and the activity
                // are passed as given, and the list of option labels comes from data.
                val callback = com.google.android.material.bottomsheet.DispatchingCallback(19, activity)
                @Suppress("UNCHECKED_CAST")
                DialogUtils.showSortDialog(sortIndex, activity, data as ArrayList<String?>, callback)
            }
            // Same flow as kind 3 for the items screen, reading sortType instead of sortMode and
            // logging the item sort event.
            4 -> {
                val activity = target as InputAddItemsActivity
                activity.eventLogger.sendEvent("item_tab_sort_click")
                val sortIndex = when (activity.sortType) {
                    1 -> 3
                    2 -> 0
                    3 -> 1
                    else -> 2
                }
                val callback = com.google.android.material.bottomsheet.DispatchingCallback(20, activity)
                @Suppress("UNCHECKED_CAST")
                DialogUtils.showSortDialog(sortIndex, activity, data as ArrayList<String?>, callback)
            }
            // Flips the balance-due flag on the activity and writes the new value onto the switch
            // passed as data, so the switch shows the flag rather than only its own tap state.
            5 -> {
                val activity = target as InputSettingActivity
                activity.balanceDueEnabled = !activity.balanceDueEnabled
                (data as SwitchCompat).isChecked = activity.balanceDueEnabled
            }
            // Logs the close of the second guide step and hides the bubble view passed as data.
            6 -> {
                (target as GuideBubbleController).activity.logEvent("invoice_create_teach2_close")
                (data as View).visibility = View.GONE
            }
            // Hides the all-done guide before running the follow-up runnable. The runnable then
            // runs synchronously on the click thread, with the guide already gone.
            7 -> {
                val controller = target as GuideBubbleController
                controller.allDoneGuideView.visibility = View.GONE
                controller.activity.logEvent("invoice_all_done_guide_click", null, true)
                (data as InvoiceInputRunnable).run()
            }
            // Logs the VIP more click, then opens the restore popup above the anchor view passed
            // as data.
            8 -> {
                val activity = target as VipBillingActivity3
                Analytics.getInstance().sendVipEvent("vip_more_click")
                val restore = PopVipRestore2(activity)
                restore.setOnActionClickListener(VipActionListener(activity))
                val location = IntArray(2)
                val anchor = data as View
                anchor.getLocationOnScreen(location)
                // A popup content view that has not been laid out reports a measured height of 0.
                // Measuring it with 0, 0 specs (unspecified size) gives its natural height, which
                // the y position needs; without it the popup would sit over the anchor.
                var measuredHeight = restore.popupWindow.contentView.measuredHeight
                if (measuredHeight == 0) {
                    restore.popupWindow.contentView.measure(0, 0)
                    measuredHeight = restore.popupWindow.contentView.measuredHeight
                }
                // Gravity 0 positions the popup by screen offsets: its left edge is dp2px(12) left
                // of the anchor, and its bottom is dp2px(4) above the anchor's top. Example: an
                // anchor at (300, 1200), a height of 400, and dp2px giving 24 and 8 yield (276,
                // 792).
                restore.popupWindow.showAtLocation(
                    anchor, 0, location[0] - BannerUtils.dp2px(12.0f),
                    location[1] - measuredHeight - BannerUtils.dp2px(4.0f)
                )
            }
            // Same measuring and placement as kind 8 for the limited-offer screen, with its own
            // action listener and no analytics event.
            9 -> {
                val activity = target as VipBillingActivityAddLimitedNew
                val restore = PopVipRestore2(activity)
                restore.setOnActionClickListener(VipBillingPopupListenerNew(activity))
                val location = IntArray(2)
                val anchor = data as View
                anchor.getLocationOnScreen(location)
                var measuredHeight = restore.popupWindow.contentView.measuredHeight
                if (measuredHeight == 0) {
                    restore.popupWindow.contentView.measure(0, 0)
                    measuredHeight = restore.popupWindow.contentView.measuredHeight
                }
                restore.popupWindow.showAtLocation(
                    anchor, 0, location[0] - BannerUtils.dp2px(12.0f),
                    location[1] - measuredHeight - BannerUtils.dp2px(4.0f)
                )
            }
            // Same measuring and placement as kind 8 for the 30-off screen, also without logging.
            10 -> {
                val activity = target as VipBillingActivityAddLimitedNew30off
                val restore = PopVipRestore2(activity)
                restore.setOnActionClickListener(VipNew30offRestoreListener(activity))
                val location = IntArray(2)
                val anchor = data as View
                anchor.getLocationOnScreen(location)
                var measuredHeight = restore.popupWindow.contentView.measuredHeight
                if (measuredHeight == 0) {
                    restore.popupWindow.contentView.measure(0, 0)
                    measuredHeight = restore.popupWindow.contentView.measuredHeight
                }
                restore.popupWindow.showAtLocation(
                    anchor, 0, location[0] - BannerUtils.dp2px(12.0f),
                    location[1] - measuredHeight - BannerUtils.dp2px(4.0f)
                )
            }
            // Same placement as kind 8, but the event goes through the activity's logEvent instead
            // of Analytics.
            11 -> {
                val activity = target as VipBillingActivityDiscount
                activity.logEvent("vip_more_click")
                val restore = PopVipRestore2(activity)
                restore.setOnActionClickListener(VipDiscountRestoreListener(activity))
                val location = IntArray(2)
                val anchor = data as View
                anchor.getLocationOnScreen(location)
                var measuredHeight = restore.popupWindow.contentView.measuredHeight
                if (measuredHeight == 0) {
                    restore.popupWindow.contentView.measure(0, 0)
                    measuredHeight = restore.popupWindow.contentView.measuredHeight
                }
                restore.popupWindow.showAtLocation(
                    anchor, 0, location[0] - BannerUtils.dp2px(12.0f),
                    location[1] - measuredHeight - BannerUtils.dp2px(4.0f)
                )
            }
            // Same placement as kind 8 for the new-user screen, logged through the activity.
            12 -> {
                val activity = target as VipBillingActivityNewUser
                activity.logEvent("vip_more_click")
                val restore = PopVipRestore2(activity)
                restore.setOnActionClickListener(NewUserActionListener(activity))
                val location = IntArray(2)
                val anchor = data as View
                anchor.getLocationOnScreen(location)
                var measuredHeight = restore.popupWindow.contentView.measuredHeight
                if (measuredHeight == 0) {
                    restore.popupWindow.contentView.measure(0, 0)
                    measuredHeight = restore.popupWindow.contentView.measuredHeight
                }
                restore.popupWindow.showAtLocation(
                    anchor, 0, location[0] - BannerUtils.dp2px(12.0f),
                    location[1] - measuredHeight - BannerUtils.dp2px(4.0f)
                )
            }
            // Fragment version of the client sort. The event is always sent, but the dialog opens
            // only while the fragment is attached to an activity, because the dialog is shown on
            // that activity.
            13 -> {
                val fragment = target as ClientFragment
                Analytics.getInstance().sendEvent("client_tab_sort_click")
                if (fragment.activity != null) {
                    val sortIndex = when (fragment.sortMode) {
                        1 -> 3
                        2 -> 0
                        3 -> 1
                        else -> 2
                    }
                    val activity: FragmentActivity? = fragment.activity
                    // The second FragmentCallbacks argument is passed through as given; the items
                    // fragment passes 5 instead.
                    val callback = FragmentCallbacks(fragment, 0)
                    DialogUtils.showSortDialog(sortIndex, activity, data as ArrayList<String?>, callback)
                }
            }
            // Forwards the logo size string from data, which may be null, to the fragment's
            // listener. With no listener set, the click does nothing.
            14 -> {
                val listener: OnItemClickedListener? = (target as EditLogoFragment).listener
                listener?.onLogoSizeClicked(data as String?)
            }
            // Items counterpart of kind 13, with the same attached-fragment check and the same
            // sort mapping.
            15 -> {
                val fragment = target as ItemsFragment
                Analytics.getInstance().sendEvent("item_tab_sort_click")
                if (fragment.activity != null) {
                    val sortIndex = when (fragment.sortMode) {
                        1 -> 3
                        2 -> 0
                        3 -> 1
                        else -> 2
                    }
                    val activity: FragmentActivity? = fragment.activity
                    val callback = FragmentCallbacks(fragment, 5)
                    DialogUtils.showSortDialog(sortIndex, activity, data as ArrayList<String?>, callback)
                }
            }
            // Sets the first element of the shared flag array before dismissing, so anything that
            // reads the flag during or after dismissal already sees true. The array must have at
            // least one element.
            16 -> {
                (target as BooleanArray)[0] = true
                val dialog = data as CustomDialog?
                dialog?.dismiss()
            }
            17 -> {// dismiss dialog
                Analytics.getInstance().sendEvent("vip_limited_dialog_close")
                (target as CustomDialog).dismiss()
                // close the vip page
                (data as VipBillingActivityAddLimitedNew).finish()
            }
            // Reads the count from the shared IntRef at click time, so changes made after this
            // listener was built are used. With a null presenter, the click only logs the event.
            18 -> {
                val ref = data as Ref.IntRef
                Analytics.getInstance().sendEvent("vip_limited_dialog_click")
                val callback = target as com.google.android.material.bottomsheet.j_2
                val count = ref.element
                val presenter = (callback.n as VipBillingActivityAddLimitedNew).presenter
                presenter?.startPurchase(
                    "old30",
                    count, "limited_dialog", 58, "limited_dialog", "limited_dialog", null, 0L
                )
            }
            // Delegates to the dialog's dismiss2 with its activity and the EditText passed as
            // data.
            19 -> {
                val dialog = target as PaymentEditDialog
                dialog.dismiss2(dialog.activity, data as EditText?)
            }
            // target is the dialog's image view. GONE means no image is attached yet, so the
            // add-file dialog opens; otherwise a hint toast is shown instead.
            20 -> {
                val dialog = data as PaymentEditDialog
                val uploadImage = target as View?
                if (uploadImage!!.visibility == View.GONE) {
                    // Without settings, nothing happens and no event is logged.
                    val settings = dialog.settings
                    if (settings != null) {
                        val activity = settings.o as InputAddPaymentActivity
                        val bottomDialog = activity.paymentDialog
                        // The keyboard is hidden on the payment dialog before the file dialog is
                        // shown over that dialog's content view.
                        bottomDialog.hideKeyboardOnDismiss(bottomDialog.contentView.context)
                        Analytics.getInstance().sendEvent("invoice_create_pay_add_pic")
                        DialogUtils.showAddFileDialog(
                            activity,
                            activity.paymentDialog.contentView,
                            DelegateHolder(13, settings),
                            false
                        )
                    }
                } else {
                    CommonUtils.showToast(R.string.input_invoice_payment_logo_exist_hint)
                }
            }
            // Opens the line report and copies the card's selected currency, selected time, time
            // range and demo-mode flag into extras. The demo flag travels under the key "from".
            21 -> {
                val context = target as Context
                val tData = data as TrendStatCardView
                val i = Intent(context, ReportLineActivity::class.java)
                i.putExtra("currency", tData.mSelectCurrencyCode)
                i.putExtra("select", tData.mSelectTime)
                i.putExtra("history_time", tData.mTimeArrange)
                i.putExtra("from", tData.mDemoMode)
                context.startActivity(i)
            }
            // Passes the banner item's data and position to the banner listener, reading both from
            // tags the banner library stores on the item view. The position tag must be present
            // because it is cast to Int. Without a listener, nothing happens.
            22 -> {
                val holder = data as androidx.recyclerview.widget.RecyclerView.ViewHolder
                val listener = (target as BannerAdapter<Any?, *>).mOnBannerListener
                listener?.OnBannerClick(holder.itemView.getTag(com.youth.banner.R.id.banner_data_key), holder.itemView.getTag(com.youth.banner.R.id.banner_pos_key) as Int)
            }
            // Acts only while the dialog is showing, so a tap after dismissal logs nothing. When
            // the major flag is true, two events go out: first the suffixed one, e.g.
            // "rate_us_later" plus "_home" gives "rate_us_later_home", then plain "rate_us_later".
            23 -> {
                val bundle = data as torveto.TaxTotals?
                val dialog = target as Dialog?
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                    if ((bundle!!.major as Ref.BooleanRef).element) {
                        Analytics.getInstance().sendEvent("rate_us_later" + (bundle.minor as String?))
                    }
                    Analytics.getInstance().sendEvent("rate_us_later")
                }
            }

            24 -> {
                val adapter = target as CurrencyReportAdapter
                // Storing the chosen code and refreshing every row updates the selection mark
                // across the whole list.
                adapter.currency = (data as NameValuePair).value
                adapter.notifyDataSetChanged()
            }

            // Opens a three-action menu for the company row. Edit, view and delete each get a
            // CompanyActionListener with code 0, 1 or 2 and the same business. Nothing happens
            // when the adapter carries no CompanyActivityRef.
            25 -> {
                val companyActivityRef = (target as MultiListAdapter).extraData as CompanyActivityRef?
                companyActivityRef?.let {
                    val activity = companyActivityRef.activity
                    val business = data as Business?
                    val popup = CommonActionPopupWindow(companyActivityRef.activity)
                    val items = Arrays.asList(
                        CommonActionPopupWindow.ActionItem(
                            activity.getString(R.string.edit_general),
                            R.drawable.preview_ic_edit,
                            CompanyActionListener(companyActivityRef, business, 0)
                        ),
                        CommonActionPopupWindow.ActionItem(
                            activity.getString(R.string.view),
                            R.drawable.ic_input_preview_black,
                            CompanyActionListener(companyActivityRef, business, 1)
                        ),
                        CommonActionPopupWindow.ActionItem(
                            activity.getString(R.string.global_delete),
                            R.drawable.more_ic_del2,
                            CompanyActionListener(companyActivityRef, business, 2),
                            true,
                            true,
                            false
                        )
                    )
                    // The popup anchors to the clicked view, with the negated 5 dp dimension as
                    // the x offset and 0 as the y offset.
                    popup.show(v, items, -activity.resources.getDimensionPixelSize(R.dimen.size_5dp), 0)
                }
            }

            // Shows the more-actions popup for an item row and passes the clicked Items to the
            // action listener. It is skipped when the adapter carries no InputAddItemsHolder.
            26 -> {
                val invoiceInputHolder = (target as MultiListAdapter).extraData as InputAddItemsHolder?
                invoiceInputHolder?.let {
                    val popup = AddItemAndClientPopMoreView(invoiceInputHolder.activity)
                    popup.setOnActionClickListener(ItemsPopupActionListener(invoiceInputHolder, data as Items?))
                    popup.show(v)
                }
            }

            // Moves the single selection to the tapped row. The tap is ignored when no billing
            // helper is set or when the holder reports NO_POSITION, which means it is no longer
            // bound to a row.
            27 -> {
                val adapter = target as DueTermsAdapter
                val holder = data as ChoiceViewHolder
                val position = holder.bindingAdapterPosition
                if (adapter.billingHelper != null && position != RecyclerView.NO_POSITION) {
                    val oldIndex = adapter.selectedIndex
                    // The range check skips the refresh when nothing was selected yet, e.g. a
                    // selectedIndex of -1, or when the old index is past the end of the list.
                    // Otherwise the old row is redrawn through the adapter to clear its mark.
                    if (oldIndex in 0 until adapter.dueTermsOptions.size) {
                        adapter.notifyItemChanged(oldIndex)
                    }

                    adapter.selectedIndex = position
                    // The new row is styled directly on its holder, so the check and highlight
                    // appear at once without waiting for a rebind.
                    holder.apply {
                        checkIcon.visibility = View.VISIBLE
                        highlight.visibility = View.VISIBLE
                        holder.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg)
                    }

                    // The chosen position is written into the helper's shared IntRef, so whoever
                    // holds that reference reads the latest due-term index.
                    val ref = adapter.billingHelper!!.delegate as Ref.IntRef
                    ref.element = position
                }
            }

            else -> {
                // The caller's action runs first, then the snackbar is dismissed.
                val snackbar = target as Snackbar
                (data as View.OnClickListener).onClick(v)
                // Every kind outside 0 to 27 reaches this fallback, so target must then be a
                // Snackbar and data a View.OnClickListener, which receives the same clicked view.
                snackbar.dismiss()
            }
        }
    }

    /**
     * Builds a listener whose target is the adapter and whose data is the parcelable, while kind
     * still selects the branch at click time.
     */
    constructor(owner: Adapter<*>?, parcelable: Parcelable?, extra: Int, kind: Int) {
        this.kind = kind
        this.target = owner
        this.data = parcelable
    }
}
