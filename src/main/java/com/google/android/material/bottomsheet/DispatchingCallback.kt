/*
 * One class stands in for many unrelated listener interfaces, and the two constructor values
 * decide what each callback does. The integer type picks the branch in the callbacks that switch
 * on it; the remaining callbacks ignore it. Each branch casts target to the class it expects, so a
 * type paired with the wrong kind of target fails with a ClassCastException on the first call.
 * Both fields are fixed at construction and nothing else is stored. Control passes straight from
 * the callback into the cast target, such as an activity, a billing task, a Material widget or a
 * Crashlytics helper.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.google.android.material.bottomsheet

import android.animation.AnimatorSet
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.text.StaticLayout
import android.view.View

import androidx.activity.result.ActivityResultCallback

import events.EventLogger
import analytics.Analytics

import callbacks.ActionCallback

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.animation.AnimatableView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.internal.StaticLayoutBuilderConfigurer
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.cyveria.invoice.App
import com.cyveria.invoice.activity.EditSelectPicActivity
import com.cyveria.invoice.activity.EstimatePreviewActivity
import com.cyveria.invoice.activity.GuideInputBusinessInfoActivity
import com.cyveria.invoice.activity.InviteFriendsActivity
import com.cyveria.invoice.activity.InvoiceExportActivity
import com.cyveria.invoice.activity.MainActivity
import com.cyveria.invoice.activity.PreviewAllActivity
import com.cyveria.invoice.activity.QuoteActivity
import com.cyveria.invoice.activity.TemplateEditActivity
import com.cyveria.invoice.activity.input.DocumentType
import com.cyveria.invoice.activity.input.InputAddClientActivity
import com.cyveria.invoice.activity.input.InputAddItemsActivity
import com.cyveria.invoice.activity.input.InputAddSignatureActivity
import com.cyveria.invoice.activity.input.InputAddTaxActivity
import com.cyveria.invoice.activity.input.InputNotificationActivity
import com.cyveria.invoice.activity.input.InvoiceInputActivity
import com.cyveria.invoice.activity.input.QuoteInputActivity
import com.cyveria.invoice.activity.input.InputSettingClickListener
import com.cyveria.invoice.activity.InvoiceResultActionListener
import com.cyveria.invoice.activity.input.InputAttachmentsController
import com.cyveria.invoice.billing.VipBillingTask70off
import com.cyveria.invoice.billing.VipBillingNewTask
import com.cyveria.invoice.billing.VipBillingRunnable
import com.cyveria.invoice.billing.VipBilling7Task
import com.cyveria.invoice.model.Tax
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.util.CompleteListener
import com.cyveria.invoice.util.StartListener
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.CompletionListener
import com.cyveria.invoice.util.TextCallback
import com.cyveria.invoice.util.StatusCallback

import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.CountDownLatch

import app.invoice.ui.OnItemClickListener
import app.invoice.ui.Refreshable

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments as k_2
import androidx.core.view.accessibility.AccessibilityViewCommand as s_2

/**
 * Shared callback implementation; [type] selects which behaviour applies to [target].
 */
class DispatchingCallback(
    @JvmField val type: Int,
    @JvmField val target: Any
) : s_2, MaterialShapeDrawable.OnCornerSizeChangeListener,
    CanvasCompat.CanvasOperation, AnimatableView.Listener, StaticLayoutBuilderConfigurer,
    Deferred.DeferredHandler<CrashlyticsNativeComponent>, Continuation<Any?, Any?>, ActionCallback, Refreshable,
    ActivityResultCallback<Any?>, CompleteListener, StartListener,
    TextCallback, OnItemClickListener, StatusCallback, CompletionListener {

    /**
     * Type 11 expects an InviteFriendsActivity and every other type is treated as MainActivity;
     * both post an h_2 to the UI thread, differing only in its first argument.
     */
    override fun onDateSet(time: Long) {
        when (type) {
            11 -> {
                val activity = target as InviteFriendsActivity
                activity.runOnUiThread(com.google.android.material.datepicker.h_2(1, time, activity))
            }

            else -> {
                val activity = target as MainActivity
                activity.runOnUiThread(com.google.android.material.datepicker.h_2(2, time, activity))
            }
        }
    }

    /**
     * Opens PreviewAllActivity for the current estimate preview: isQuote writes QUOTE or ESTIMATE
     * into the intent through putInto, and the template id travels under "info".
     */
    override fun refresh() {
        val activity = target as EstimatePreviewActivity
        val intent = Intent(
            activity,
            PreviewAllActivity::class.java
        )
        (if (activity.isQuote) DocumentType.QUOTE else DocumentType.ESTIMATE).putInto(
            intent
        )
        intent.putExtra("info", activity.originalTemplateId)
        activity.startActivity(intent)
    }

    /**
     * Two flags pick one of four event names; the signature cases log through the Analytics
     * singleton, while the logo cases go through the activity's own trackEvent.
     */
    override fun trackSignatureEditDrag() {
        val activity = target as EditSelectPicActivity
        if (activity.isSignature) {
            if (activity.isFromAlbum) {
                Analytics.getInstance().logEvent("invoice_create_signa_img_edit_drag")
            } else {
                Analytics.getInstance().logEvent("invoice_create_signa_cam_edit_drag")
            }
        } else if (activity.isFromAlbum) {
            activity.trackEvent("invoice_from_logo_pic_edit_drag")
        } else {
            activity.trackEvent("invoice_from_logo_take_edit_drag")
        }
    }

    override fun configure(builder: StaticLayout.Builder) {
        val layout = target as TextInputLayout
        // setBreakStrategy only exists from API 23, so older devices keep the builder's default.
        // The editText!! assertion throws if the layout holds no EditText.
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setBreakStrategy(
                layout.editText!!.breakStrategy
            )
        }
    }

    /**
     * All four cases open the same "subscription" VIP page; only the cast changes, and any type
     * other than 25, 26 or 27 is read as a VipBillingNewTask.
     */
    override fun onDone() {
        when (type) {
            25 -> {
                val task = target as VipBillingRunnable
                CommonUtils.openVipPage(task.activity, "subscription")
            }

            26 -> {
                val task = target as VipBilling7Task
                CommonUtils.openVipPage(task.activity, "subscription")
            }

            27 -> {
                val task = target as VipBillingTask70off
                CommonUtils.openVipPage(task.activity, "subscription")
            }

            else -> {
                val task = target as VipBillingNewTask
                CommonUtils.openVipPage(task.activity, "subscription")
            }
        }
    }

    /**
     * Handles a tax returned from the tax editor: an existing tax with the same name, percent and
     * calculation order is reused, otherwise a new one is saved, and in both cases that tax ends
     * up first in the list and is the only selected row.
     */
    override fun onResult(calculationOrderMode: Int, name: String?, percent: String?) {
        val activity = target as InputAddTaxActivity
        // With no adapter the callback returns without saving or logging anything.
        val adapter = activity.adapter ?: return
        val taxes = adapter.items
        // An identical tax already exists: move it to the top and select it.
        run {
            var index = 0
            val size = taxes.size
            while (true) {
                if (index >= size) {
                    break
                }
                val tax = taxes[index] as Tax
                // Objects.equals treats two nulls as equal, so a tax with no name or percent still
                // matches input with the same nulls.
                if (Objects.equals(
                        tax.name,
                        name
                    ) && Objects.equals(
                        tax.percent,
                        percent
                    ) && tax.calculationOrderMode == calculationOrderMode
                ) {
                    // A match is moved to index 0 and the selection is reset to just [0]. It
                    // returns before saving, updating the tax count or calling setResult, so only
                    // a new tax produces result 1001.
                    taxes.removeAt(index)
                    taxes.add(0, tax)
                    // The selection is cast to ArrayList<Int> without a check, and each of its
                    // entries is a row index into items.
                    val selected = activity.adapter.selection as ArrayList<Int>
                    selected.clear()
                    selected.add(0)
                    if (activity.fromInput) {
                        activity.createDocumentParams().logEvent("invoice_create_tax_new_dsave")
                    }
                    activity.adapter.notifyDataSetChanged()
                    return
                }
                index++
            }
        }
        // No match was found, so a new Tax is built from the three values and saved through
        // InvoiceManager before it is inserted at the top of the list.
        val tax = Tax()
        tax.name = name
        tax.percent = percent
        tax.calculationOrderMode = calculationOrderMode
        tax.businessId = activity.createTime
        InvoiceManager.saveTax(tax)
        activity.adapter.items.add(0, tax)
        (activity.adapter.selection as ArrayList<Int>).clear()
        val taxAdapter = activity.adapter
        var position = 0
        while (true) {
            val selected = taxAdapter.selection as ArrayList<Int>
            if (position >= selected.size) {
                break
            }
            val value = selected[position]
            if (value >= 0) {
                selected.removeAt(position)
                selected.add(position, value + 1)
            }
            position++
        }
        (activity.adapter.selection as ArrayList<Int>).add(0)
        activity.adapter.notifyDataSetChanged()
        // The stored tax count follows the adapter's list size after the insert.
        InvoiceManager.getInstance().setTaxCount(activity.adapter.items.size)
        activity.setResult(1001)
        // Only a new tax logs the second "real" save event, on top of the event that the duplicate
        // path also sends.
        if (activity.fromInput) {
            activity.createDocumentParams().logEvent("invoice_create_tax_new_dsave")
            activity.createDocumentParams().logEvent("invoice_create_tax_new_real_dsave")
        }
    }

    /**
     * Both branches turn a menu position into a sort mode and save it to preferences, update the
     * label and log the choice. Type 19 expects the client screen and any other type the items
     * screen.
     */
    override fun onItemClick(view: View, label: String?, position: Int) {
        when (type) {
            19 -> {
                val activity = target as InputAddClientActivity
                // Menu position to stored sort mode.
                var sortMode = 0
                // Position 0 gives mode 2, position 1 gives mode 3 and position 3 gives mode 1;
                // position 2 or any other value leaves mode 0. For example, tapping position 3
                // stores 1 and logs the "_create_new" event.
                when (position) {
                    0 -> {
                        sortMode = 2
                    }

                    1 -> {
                        sortMode = 3
                    }

                    3 -> {
                        sortMode = 1
                    }
                }
                activity.sortMode = sortMode
                // Writing the mode to preferences lets the chosen order apply again the next time
                // the screen opens.
                App.instance.preferences.clientSortMode = sortMode
                val sortText = activity.sortLabel
                sortText.text = activity.getSortLabel(activity.sortMode)
                val currentMode = activity.sortMode
                // Each of modes 0 to 3 logs its own event, and any other value logs nothing.
                if (currentMode == 0) activity.tracker()
                    .logEvent("item_tab_sort_create_old")
                else if (currentMode == 1)
                    activity.tracker()
                        .logEvent("item_tab_sort_create_new")
                else if (currentMode == 2)
                    activity.tracker().logEvent("item_tab_sort_create_a")
                else if (currentMode == 3)
                    activity.tracker().logEvent("item_tab_sort_create_z")
                activity.searchKeyword = activity.searchKeyword
                val handler = App.instance.handler
                val searchRunnable = activity.deferredRefreshTask
                // Removing a pending refresh before posting the new one means several taps within
                // 250 ms lead to a single deferred refresh rather than one per tap.
                handler.removeCallbacks(
                    searchRunnable
                )
                App.instance.handler.postDelayed(searchRunnable, 250L)
            }

            else -> {
                val activity = target as InputAddItemsActivity
                // Menu position to stored sort mode.
                var sortMode = 0
                when (position) {
                    0 -> {
                        sortMode = 2
                    }

                    1 -> {
                        sortMode = 3
                    }

                    3 -> {
                        sortMode = 1
                    }
                }
                activity.sortType = sortMode
                App.instance.preferences.itemSortMode = sortMode
                val sortText = activity.createdText
                sortText.text = activity.getSortLabel(activity.sortType)
                val currentMode = activity.sortType
                if (currentMode == 0) activity.tracker()
                    .logEvent("client_tab_sort_create_old")
                else if (currentMode == 1)
                    activity.tracker()
                        .logEvent("client_tab_sort_create_new")
                else if (currentMode == 2)
                    activity.tracker().logEvent("client_tab_sort_create_a")
                else if (currentMode == 3)
                    activity.tracker().logEvent("client_tab_sort_create_z")
                // The items screen hands its current keyword to scheduleSearch instead of posting
                // the refresh itself.
                activity.scheduleSearch(activity.searchKeyword)
            }
        }
    }

    /**
     * Once the deferred provider becomes available, the native component it supplies is stored in
     * the proxy's availableNativeComponent.
     */
    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        (target as CrashlyticsNativeComponentDeferredProxy).availableNativeComponent.set(provider.get())
    }

    /**
     * The result type depends on the branch: a picked content Uri for types 10, 18 and 21, and a
     * permission-grant Boolean for any other type. A null Uri, which means nothing was picked,
     * does nothing.
     */
    override fun onActivityResult(result: Any?) {
        when (type) {
            10 -> {
                val uri = result as Uri?
                val activity = target as GuideInputBusinessInfoActivity
                if (uri != null) {
                    val intent = Intent(
                        activity,
                        EditSelectPicActivity::class.java
                    )
                    intent.putExtra("page", "logo")
                    intent.putExtra("from", "pic")
                    intent.putExtra(
                        "track_invoice_logo_events",
                        activity.fromInput
                    )
                    // Joining the Uri with an empty string gives its toString form, which is
                    // passed to the editor as "img_url".
                    intent.putExtra("img_url", "" + uri)
                    // The logo and signature branches both start the picture editor with request
                    // code 40961 and differ only in the extras they send.
                    activity.startActivityForResult(
                        intent,
                        40961
                    )
                }
            }

            18 -> {
                val uri = result as Uri?
                val controller = target as InputAttachmentsController
                if (uri != null) {
                    val app = App.instance
                    // The attachment is saved by an AttachmentSaveTask on the app's executor
                    // rather than on the calling thread.
                    val saveTask = com.cyveria.invoice.activity.input.AttachmentSaveTask(controller, uri, 0)
                    app.executor.execute(saveTask)
                }
            }

            21 -> {
                val uri = result as Uri?
                val activity = target as InputAddSignatureActivity
                if (uri != null) {
                    val intent = Intent(
                        activity,
                        EditSelectPicActivity::class.java
                    )
                    intent.putExtra("page", "signature")
                    intent.putExtra("img_url", "" + uri)
                    activity.startActivityForResult(
                        intent,
                        40961
                    )
                }
            }

            else -> {
                // Casting to the non-null Boolean throws if the result is null. A denial is saved
                // to preferences and the screen re-checks the permission, while a grant clears
                // that flag and refreshes every notification switch.
                val granted = result as Boolean
                val activity = target as InputNotificationActivity
                if (granted) {
                    App.instance.preferences.notificationPermissionDenied = false
                    activity.updateAllNotificationSwitch()
                } else {
                    App.instance.preferences.notificationPermissionDenied = true
                    activity.checkNotifiPermission()
                }
            }
        }
    }

    override fun onAnimationEnd() {
        // Starting the set again when its animation ends makes it repeat for as long as this
        // listener stays attached.
        val animatorSet = target as AnimatorSet
        animatorSet.start()
    }

    override fun onComplete() {
        val activity = target as InvoiceExportActivity
        // A completed export is first recorded and then the export count is updated.
        activity.recordExport()
        activity.updateExportCount()
    }

    override fun onCornerSizeChange(cornerSize: Float) {
        // The optical center shift is 11% of the corner size, truncated toward zero: a corner size
        // of 20f gives 2.2 and therefore 2.
        val value = (cornerSize * 0.11f).toInt()
        val button = target as MaterialButton
        // Padding, size and redraw are only updated when the rounded shift actually changes, so
        // repeated calls with the same corner size do nothing.
        if (button.opticalCenterShift != value) {
            button.opticalCenterShift = value
            button.updatePaddingsAndSizeForWidthAnimation()
            button.invalidate()
        }
    }

    /**
     * Both branches clear the current invoice and both estimate/quote slots in InvoiceManager
     * before starting an input screen. Type 13 also logs event 304 and finishes the result screen,
     * while the quote branch leaves QuoteActivity open.
     */
    override fun onStart() {
        when (type) {
            13 -> {
                val listener = target as InvoiceResultActionListener
                EventLogger.track(304)
                InvoiceManager.getInstance().setInvoice(null)
                InvoiceManager.getInstance().setEstimateOrQuote(null, false)
                InvoiceManager.getInstance().setEstimateOrQuote(null, true)
                val activity = listener.activity
                val intent = Intent(
                    activity,
                    InvoiceInputActivity::class.java
                )
                intent.putExtra("from", "home")
                activity.startActivity(intent)
                activity.finish()
            }

            else -> {
                val activity = target as QuoteActivity
                InvoiceManager.getInstance().setInvoice(null)
                InvoiceManager.getInstance().setEstimateOrQuote(null, true)
                InvoiceManager.getInstance().setEstimateOrQuote(null, false)
                val intent = Intent(activity, QuoteInputActivity::class.java)
                intent.putExtra("isQuote", true)
                activity.startActivity(intent)
            }
        }
    }

    override fun perform(
        view: View,
        arguments: k_2?
    ): Boolean {
        // The command's view and arguments are not used; the drag handle view performs a plain
        // accessibility click and its return value is passed back.
        return (target as BottomSheetDragHandleView).performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null)
    }

    /**
     * The selected text is ignored in every branch, and only type decides the action.
     */
    override fun onTextSelected(text: String?) {
        when (type) {
            16 -> {
                val activity = target as TemplateEditActivity
                Analytics.getInstance()
                    .logEvent("invoice_cu_stamp_delete")
                // Logs the delete event and then turns the paid stamp off through the editor.
                activity.onPaidStampEnabledChanged(false)
            }

            17 -> {
                val runnable = target as Runnable
                runnable.run()
            }

            else -> {
                val listener = target as InputSettingClickListener
                listener.activity.tracker().logEvent("invoice_language_dialog_cancel")
            }
        }
    }

    override fun run(canvas: Canvas) {
        val navigationView = target as NavigationView
        // The library's lambda draws the children through the ViewGroup's protected dispatchDraw.
        android.view.ViewGroup::class.java.getDeclaredMethod("dispatchDraw", Canvas::class.java).apply { isAccessible = true }.invoke(navigationView, canvas)
    }

    /**
     * Type 6 passes the finished task to the coordinator and returns what it produces. Any other
     * type expects a CountDownLatch, counts it down once per completed task and returns null, so a
     * thread waiting on the latch resumes once the count reaches zero.
     */
    override fun then(task: Task<Any?>): Any? {
        if (type == 6) {
            val coordinator = target as SessionReportingCoordinator
            return coordinator.onReportSendComplete(task as Task<CrashlyticsReportWithSessionId>)
        }
        (target as CountDownLatch).countDown()
        return null
    }
}
