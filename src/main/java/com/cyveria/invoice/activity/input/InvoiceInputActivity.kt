/*
 * Runs the invoice create/edit screen. In initView it loads the working invoice from
 * InvoiceManager, or builds a new one from the primary business and the last invoice. It then
 * binds every row and computes the totals. Each row opens a sub-screen with
 * startActivityForResult; onActivityResult reads the result back from InvoiceManager's shared
 * slots or the result Intent, writes it into the invoice (often as JSON), and persists it through
 * updateInvoice. India ("IN") and UK ("GB") invoices get mode tabs, and each switch stores a
 * snapshot of the mode being left. The unchanged baseline, the adjustments state and the mode
 * snapshots survive recreation through saveExtraState and restoreExtraState.
 */
package com.cyveria.invoice.activity.input

import analytics.Analytics
import app.analytics.AppPreferences as RemoteConfig
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.model.u_2
import app.tasks.BackgroundTask
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.InvoiceUtils
import com.cyveria.invoice.activity.SendClickListener
import com.cyveria.invoice.activity.InvoicePreviewActivity
import com.cyveria.invoice.activity.PreviewTask
import com.cyveria.invoice.model.Business
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.InvoiceRepositoryImpl
import com.cyveria.invoice.model.Items
import com.cyveria.invoice.model.Payment
import com.cyveria.invoice.model.Payments
import com.cyveria.invoice.model.Tax
import com.cyveria.invoice.model.Terms
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.DialogUtils
import com.cyveria.invoice.util.CallbackDispatcher
import com.cyveria.invoice.util.InvoiceMath
import com.cyveria.invoice.util.PaymentSummary
import com.cyveria.invoice.view.ToolbarView
import events.EventLogger
import app.invoice.dao.DelegateHolder
import invoice.invoicemaker.estimatemaker.billingapp.R
import anchor.AnchorTask
import app.invoice.ui.ItemsAdapter
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.Objects
import java.util.function.Consumer

/**
 * A single onClick dispatches on the view id for every clickable row registered in initView, so a
 * new row must be added both to the listener setup there and to the when block in onClick.
 */
open class InvoiceInputActivity : BaseDocumentInputActivity(), View.OnClickListener {
    /**
     * True only while setupModeTabs rebuilds the tabs. It is reset in a finally block, so an
     * exception during the rebuild cannot leave it stuck at true.
     */
    @JvmField var isTabsUpdating = false
    var shippingView: TextView? = null
    var termsList: RecyclerView? = null
    var paymentsList: RecyclerView? = null
    var taxList: RecyclerView? = null
    var taxDivider: View? = null
    /**
     * The adapter taken from itemsHelper in initView. setTaxMode(true) is passed only when the
     * country is "IN" and the mode is 1; every other branch of updateTaxUi passes false or the
     * same mode-1 test.
     */
    @JvmField var taxSwitchController: ItemsAdapter? = null
    var titleView: TextView? = null
    var itemsHelper: InvoiceItemsSection? = null
    var businessNameView: TextView? = null
    var termsAdapter: DocumentListSection? = null
    var dateView: TextView? = null
    var paymentsAdapter: DocumentListSection? = null
    var dueDateView: TextView? = null
    @JvmField var taxAdapter: DocumentListSection? = null
    var poView: TextView? = null
    var footerHintView: TextView? = null
    var emptyBannerTwo: TextView? = null
    var taxRowOne: TextView? = null
    var taxRowTwo: TextView? = null
    var taxRowThree: TextView? = null
    var itemsEmptyBanner: TextView? = null
    var attachmentsController: InputAttachmentsController? = null
    @JvmField var countStatusView: TextView? = null
    /**
     * The invoice being edited. Several onActivityResult branches replace it with InvoiceManager's
     * current invoice, and most methods dereference it with !!, so it must be set before initView
     * reaches the view binding.
     */
    @JvmField var workingInvoice: Invoice? = null
    @JvmField var inputPopup: com.cyveria.invoice.view.BaseBottomPopup? = null
    var clientRowOne: TextView? = null
    /**
     * A copy taken at the very start of initView, before any defaults are applied. Request 23
     * compares its language with the new one to decide whether to log the "real save" language
     * event.
     */
    var initialInvoice: Invoice? = null
    var clientRowTwo: TextView? = null
    /**
     * The baseline that allowBackPress compares against to detect unsaved edits. It is created
     * once at the end of initView if still null, or it is restored from the "baseline" key in
     * restoreExtraState.
     */
    @JvmField var originalInvoice: Invoice? = null
    var clientRowThree: TextView? = null
    var subtotalView: TextView? = null
    var balanceView: TextView? = null
    var totalView: TextView? = null
    @JvmField var discountLabel: TextView? = null
    var discountValueView: TextView? = null
    var filledStateView: View? = null
    @JvmField var discountIcon: ImageView? = null
    var emptyStateView: View? = null
    var adjustmentsGroup: View? = null
    var itemsSection: View? = null
    var adjustmentsTitle: TextView? = null
    var partlyPaidView: TextView? = null
    var paidStampSwitch: SwitchCompat? = null
    var taxValueView: TextView? = null
    var taxLabelView: TextView? = null
    var taxDetailView: TextView? = null
    /**
     * Set just before the asynchronous draft save in saveInvoice. While it is true, saveInvoice,
     * updateInvoice and allowBackPress all refuse to act, so a second save or a back press cannot
     * start mid-save.
     */
    var isSaving = false
    var cgstView: TextView? = null
    var sgstView: TextView? = null
    var utgstView: TextView? = null
    var igstView: TextView? = null
    var utgstDetailView: TextView? = null
    var indiaTaxGroup: View? = null
    var gstGroup: View? = null
    var taxableValueView: TextView? = null
    var taxAmountView: TextView? = null
    var modeTabContainer: View? = null
    var modeTabLayout: TabLayout? = null
    var taxButton: View? = null
    var taxRowDivider: View? = null
    var itemsRowTop: View? = null
    var itemsRowBottom: View? = null
    @JvmField var contentContainer: View? = null
    /**
     * Set by animateModeSwitch when the content slide starts. While it is true, mode switches only
     * record the requested mode in pendingMode.
     */
    @JvmField var isAnimating = false
    var adjustmentsExpanded = true
    /**
     * Holds the per-mode snapshots. switchIndiaMode puts entries keyed by the mode being left into
     * its n_2 map, and switchUkMode puts them into its o map. saveExtraState writes both maps
     * under "indiaModes" and "ukModes".
     */
    @JvmField val modeStates = u_2(16)
    /**
     * -1 means no switch is queued. Otherwise it holds the last mode requested during an
     * animation, and a later request overwrites an earlier one.
     */
    @JvmField var pendingMode = -1
    /**
     * These four lists are handed by reference to the item and list sections in initView. After
     * each sub-screen result the same objects are serialized back into the invoice's JSON fields,
     * so they must not be reassigned.
     */
    @JvmField val itemsList = ArrayList<Items>()
    val termsList2 = ArrayList<Terms>()
    val paymentsList2 = ArrayList<Payment>()
    @JvmField val taxesList = ArrayList<Tax>()
    /**
     * The primary business's createTime. It is copied into the businessId of a freshly created
     * invoice.
     */
    var businessCreateTime = 0L
    /**
     * True when the opened invoice is null or has status 0. It selects the toolbar title, switches
     * "invoice_create" event names to "invoice_edit" in logAnalytics, and backs isEditing.
     */
    var isNewInvoice = false
    val bubbleController = GuideBubbleController(
        this,
        InvoiceInputBooleanSupplier(this, 1),
        InvoiceInputBooleanSupplier(this, 0),
        InvoiceInputRunnable(this, 1),
        InvoiceInputRunnable(this, 2),
        InvoiceInputRunnable(this, 3)
    )
    /**
     * Set to 1 in initView when any loaded item has a non-empty taxValue. taxInfoFlag, below, is
     * set to 1 when the tax list is non-empty after loading and migration.
     */
    var itemTaxFlag = 0
    var taxInfoFlag = 0
    val bubbleEnabled = true
    /**
     * Its a() result supplies the status and partlyTotal applied in saveInvoice and the status
     * shown by the mark-as dialog. Its c flag is persisted under "manualPaidAtZero".
     */
    val paidStampChecker = com.google.android.gms.location.f()
    /**
     * Limits the payments-versus-total mismatch check in refreshAmounts to the first call on this
     * activity instance, whichever path makes that call.
     */
    var paymentCheckDone = false

    /**
     * Inflates one custom tab view and appends it to the end of modeTabLayout. The order of calls
     * therefore fixes each tab's index, which selectModeTab relies on when it maps a mode to a
     * position. The divider is hidden for the last tab by passing false.
     */
    fun addTab(@StringRes title: Int, showDivider: Boolean) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_india_mode_tab, modeTabLayout, false)
        view.findViewById<TextView>(R.id.india_mode_tab_label).setText(title)
        view.findViewById<View>(R.id.india_mode_tab_divider).visibility =
            if (!showDivider) View.GONE else View.VISIBLE
        val tabLayout = modeTabLayout!!
        tabLayout.addTab(tabLayout.newTab().setCustomView(view))
    }

    /**
     * Slides the content container out sideways and fades it, then hands the runnable and the
     * offset to the end action. When the container is missing or has zero width (not laid out
     * yet), the runnable runs at once with no animation. For example, switching from mode 1 to
     * mode 3 gives direction -1, so a 1080-pixel-wide container moves to x = -1080 over 160 ms.
     */
    fun animateModeSwitch(fromMode: Int, toMode: Int, runnable: Runnable) {
        val content = contentContainer
        if (content != null && content.width != 0) {
            isAnimating = true
            // Moving to a higher mode slides the content left (negative offset); moving to a lower
            // one slides it right.
            val direction = if (toMode > fromMode) -1.0f else 1.0f
            val offset = contentContainer!!.width * direction
            contentContainer!!.animate().translationX(offset).alpha(0.0f).setDuration(160L)
                .withEndAction(ContentAnimationRunnable(this, runnable, offset))
                .start()
            return
        }
        runnable.run()
    }

    /**
     * Switches an India invoice between modes 1, 2 and 3. It does nothing without an invoice or
     * when the mode is already current. During an animation it only queues the request in
     * pendingMode. Otherwise it logs the target mode, snapshots the mode being left into
     * modeStates, and starts the animated switch with an InvoiceModeUpdater carrying the target
     * mode.
     */
    fun switchIndiaMode(mode: Int) {
        val invoice = workingInvoice ?: return
        if (isAnimating) {
            pendingMode = mode
            return
        }
        if (invoice.invoiceMode == mode) return
        val invoiceMode = workingInvoice!!.invoiceMode
        if (mode == 1) {
            logEvent("invoice_create_mode_tax")
        } else if (mode == 2) {
            logEvent("invoice_create_mode_bill")
        } else if (mode == 3) {
            logEvent("invoice_create_mode_simple")
        }
        val current = workingInvoice
        val list = itemsList
        val states = modeStates
        if (current != null) {
            // Remember the GST details of the mode being left so they can be restored later
            val state = ItemSection()
            state.name = current.businessTableName
            // Only modes 1 and 2 keep GSTINs and per-item snapshots. Leaving mode 3 stores just
            // the table name. The boolean passed to each ItemSnapshot records whether the mode
            // being left was mode 1.
            if (invoiceMode == 1 || invoiceMode == 2) {
                state.text = current.businessGstin
                state.code = current.clientGstin
                for (items in list) {
                    state.entries.add(ItemSnapshot(items, invoiceMode == 1))
                }
            }
            @Suppress("UNCHECKED_CAST")
            (states.n_2 as HashMap<Any?, Any?>).put(invoiceMode, state)
        }
        animateModeSwitch(invoiceMode, mode, InvoiceModeUpdater(this, mode, 0))
    }

    /**
     * The UK counterpart of switchIndiaMode, with the same guards and the same queuing during
     * animation. The snapshot holds the table name, both VAT registration numbers and entries
     * built from taxesList. It is filed under the mode being left in the o map, and the updater is
     * built with a last argument of 1 instead of 0.
     */
    fun switchUkMode(mode: Int) {
        val invoice = workingInvoice ?: return
        if (isAnimating) {
            pendingMode = mode
            return
        }
        if (invoice.invoiceMode == mode) return
        val invoiceMode = workingInvoice!!.invoiceMode
        logUkModeEvent(mode)
        val current = workingInvoice!!
        val list = taxesList
        val states = modeStates
        val state = ItemSectionCopy()
        state.name = current.businessTableName
        state.text = current.businessVatRegNo
        state.code = current.clientVatRegNo
        @Suppress("UNCHECKED_CAST")
        state.entries.addAll(u_2.u(list as ArrayList<Tax?>))
        @Suppress("UNCHECKED_CAST")
        (states.o as HashMap<Any?, Any?>).put(invoiceMode, state)
        animateModeSwitch(invoiceMode, mode, InvoiceModeUpdater(this, mode, 1))
    }

    /**
     * Logs the bubble-click event only once: when the pref is still false, the add button is
     * visible and the first guide bubble is showing. It then sets the pref, so later clicks skip
     * that event. Business info opens with request code 2, which onActivityResult handles by
     * saving the business and copying it into the invoice.
     */
    fun openBusinessInfo() {
        val controller = bubbleController
        if (controller.guide1View != null) {
            val prefs = App.instance.userPrefs
            if (!prefs.createBubbleFromClick
                && controller.activity.findViewById<View>(R.id.input_invoice_business_add).visibility == View.VISIBLE
                && controller.guide1View!!.visibility == View.VISIBLE
            ) {
                Analytics.getInstance().logEvent("invoice_create_bubble_from_click", Bundle(), true)
            }
        }
        App.instance.userPrefs.setCreateBubbleFromClick()
        trackAction(DocumentInputAnalytics.Action.FROM_CLICK, null, true)
        logAnalytics(null, "invoice_create_from_click")
        val openIntent = Intent(this, InputBusinessInfoActivity::class.java)
        openIntent.putExtra("from", "input")
        startActivityForResult(openIntent, 2)
    }

    /**
     * Same pattern as openBusinessInfo for the bill-to row, gated on createBubbleBillTo and the
     * second guide bubble. The client screen returns under request code 6.
     */
    fun openClientInfo() {
        val controller = bubbleController
        if (controller.guide2View != null) {
            val prefs = App.instance.userPrefs
            if (!prefs.createBubbleBillTo
                && controller.activity.findViewById<View>(R.id.input_invoice_client_add).visibility == View.VISIBLE
                && controller.guide2View!!.visibility == View.VISIBLE
            ) {
                Analytics.getInstance().logEvent("invoice_create_bubble_billto_click", Bundle(), true)
            }
        }
        App.instance.userPrefs.createBubbleBillTo = true
        trackAction(DocumentInputAnalytics.Action.BILLTO_CLICK, null, true)
        logAnalytics(null, "invoice_create_billto_click")
        val clientIntent = Intent(this, InputAddClientActivity::class.java)
        clientIntent.putExtra("from", "input")
        startActivityForResult(clientIntent, 6)
    }

    /**
     * Recomputes subtotal, discount, tax and total from the item and tax lists. It writes them
     * into the invoice as strings, updates the amount views and GST section, and then derives the
     * status from the payment summary. For a "IN" mode-1 invoice the tax comes from the items' GST
     * totals instead of the tax list.
     */
    fun recalculateTotals() {
        val invoice = workingInvoice!!
        val items = itemsList
        val taxes = taxesList
        val discountType = invoice.discountType
        val discountValue = invoice.discountValue
        val shippingValue = invoice.shippingValue
        val countryCode = invoice.countryCode
        val invoiceMode = invoice.invoiceMode
        val isIndiaGst = "IN" == countryCode && invoiceMode == 1

        var subtotal = 0.0
        // The subtotal is the sum of the item amount strings parsed as doubles; null entries are
        // skipped.
        for (item in items) {
            if (item != null) {
                subtotal += CommonUtils.parseDouble(item.amount)
            }
        }

        var discountAmount = CommonUtils.parseDouble(discountValue)
        // Any discount type other than 1 is treated as a percentage of the subtotal. Example:
        // subtotal 200 and value "10" give 20. With type 1 the value "10" stays an amount of 10.
        if (discountType != 1) {
            discountAmount = discountAmount * subtotal / 100.0
        }

        // Taxes with calculation order 0 apply after the discount, the others on the plain subtotal
        var afterDiscountPercent = 0.0
        var onSubtotalPercent = 0.0
        for (tax in taxes) {
            if (tax == null) continue
            if (tax.calculationOrderMode == 0) {
                afterDiscountPercent = CommonUtils.parseDouble(tax.percent) + afterDiscountPercent
                continue
            }
            onSubtotalPercent = CommonUtils.parseDouble(tax.percent) + onSubtotalPercent
        }
        // Worked example: subtotal 200, discount 20, tax A at 5% with calculationOrderMode 0 and
        // tax B at 10% with any other order. The result is 10×200/100 + (200−20)×5/100 = 20 + 9 =
        // 29.
        val taxAmount =
            onSubtotalPercent * subtotal / 100.0 + (subtotal - discountAmount) * afterDiscountPercent / 100.0

        val shippingDouble = CommonUtils.parseDouble(shippingValue)
        val subtotalText = CommonUtils.formatPlain(subtotal)
        var discountText = CommonUtils.formatPlain(discountAmount)
        // A zero discount is stored as an empty string rather than "0.00"; the tax text gets the
        // same treatment below.
        if (CommonUtils.toBigDecimal(discountText).signum() == 0) {
            discountText = ""
        }
        val shippingText = CommonUtils.formatPlain(shippingDouble)
        val totals = if (isIndiaGst) InvoiceMath.sumTotals(items) else null
        var taxText = if (isIndiaGst) totals!!.total().toPlainString() else CommonUtils.formatPlain(taxAmount)
        if (CommonUtils.toBigDecimal(taxText).signum() == 0) {
            taxText = ""
        }
        // For India GST the total is subtotal − discount + shipping, cut to two decimals with
        // RoundingMode.DOWN, and the GST amount is not added. Every other case adds the list-based
        // tax. Continuing the example with shipping 5 gives 200 − 20 + 29 + 5 = 214.
        val totalText = if (isIndiaGst) {
            CommonUtils.toBigDecimal(subtotalText).subtract(CommonUtils.toBigDecimal(discountText))
                .add(CommonUtils.toBigDecimal(shippingValue))
                .setScale(2, RoundingMode.DOWN).toPlainString()
        } else {
            CommonUtils.formatPlain(subtotal - discountAmount + taxAmount + shippingDouble)
        }

        // The invoice fields are written before any view update. An exception in the payment part
        // below therefore still leaves these four totals set.
        invoice.subtotal = subtotalText
        invoice.discountTotalValue = discountText
        invoice.taxTotalValue = taxText
        invoice.total = totalText

        // These ids are the same ones initView binds to subtotalView, discountValueView,
        // taxValueView, shippingView and totalView. The discount row alone passes 2 as the second
        // argument.
        setAmountText(2131362834, 1, subtotalText)
        setAmountText(2131362755, 2, discountText)
        setAmountText(2131362887, 1, taxText)
        setAmountText(2131362874, 1, shippingText)
        setAmountText(2131362840, 1, totalText)

        updateGstSection(invoice)

        val summary: PaymentSummary
        try {
            // Any failure building the payment summary is logged and ends the method, leaving the
            // status untouched.
            summary = PaymentSummary.fromInvoiceTotal(invoice, invoice.total)
        } catch (e: Exception) {
            Log.e("=====", "countTotal: aaa", e)
            return
        }
        val paid = summary.paid
        val balance = summary.balance
        val paidPlainStr: String
        val paidSignum: Int
        try {
            val balanceStr = balance.toPlainString()
            paidPlainStr = paid.toPlainString()
            // partlyPaidView is given the summary's balance and balanceView the summary's paid
            // amount, exactly as assigned here.
            partlyPaidView!!.text = CommonUtils.formatAmount(balanceStr, null, 1)
            balanceView!!.text = CommonUtils.formatAmount(paidPlainStr, null, 1)
            paidSignum = paid.signum()
        } catch (e: Exception) {
            Log.e("=====", "countTotal: aaa", e)
            return
        }
        val checker = paidStampChecker
        try {
            // No payment yet. When the checker's b() accepts the invoice and summary, the status
            // becomes 2 and partlyTotal is cleared; otherwise it becomes 1. An invoice with status
            // 0 keeps it in every branch below, and only the label text changes.
            if (paidSignum == 0) {
                if (checker.b(workingInvoice, summary)) {
                    countStatusView!!.setText(2131952542)
                    if (workingInvoice!!.status != 0) {
                        InvoiceManager.setInvoiceStatus(2, workingInvoice!!)
                    }
                    workingInvoice!!.partlyTotal = null
                    return
                }
                countStatusView!!.setText(2131952546)
                if (workingInvoice!!.status != 0) {
                    InvoiceManager.setInvoiceStatus(1, workingInvoice!!)
                }
                return
            }
            // Something has been paid but a balance remains. Status 3 is set and partlyTotal keeps
            // the paid amount as a plain string; for example, a total of 100 with 40 paid stores
            // "40".
            if (balance.signum() > 0) {
                checker.c = false
                countStatusView!!.setText(2131952543)
                if (workingInvoice!!.status != 0) {
                    InvoiceManager.setInvoiceStatus(3, workingInvoice!!)
                }
                workingInvoice!!.partlyTotal = paidPlainStr
                return
            }
            // The balance is zero or negative, so status 2 is set. The checker's c flag is cleared
            // only when the total itself is positive.
            if (balance.signum() <= 0) {
                if (summary.total.signum() > 0) {
                    checker.c = false
                }
                countStatusView!!.setText(2131952542)
                if (workingInvoice!!.status != 0) {
                    InvoiceManager.setInvoiceStatus(2, workingInvoice!!)
                    return
                }
            }
            return
        } catch (e: Exception) {
            Log.e("=====", "countTotal: aaa", e)
        }
    }

    /**
     * Rebuilds the tabs only when the count is wrong: 3 for India (tax invoice, bill of supply,
     * simple bill) and 2 otherwise (VAT invoice, invoice). When the count already matches, the
     * existing tabs and labels are kept.
     */
    fun setupModeTabs(isIndia: Boolean) {
        val expectedCount = if (isIndia) 3 else 2
        val tabLayout = modeTabLayout
        if (tabLayout != null && tabLayout.tabCount != expectedCount) {
            isTabsUpdating = true
            try {
                modeTabLayout!!.removeAllTabs()
                if (isIndia) {
                    addTab(R.string.india_mode_tax_invoice_tab, true)
                    addTab(R.string.india_mode_bill_of_supply_tab, true)
                    addTab(R.string.india_mode_simple_bill_tab, false)
                } else {
                    addTab(R.string.uk_vat_invoice_tab, true)
                    addTab(R.string.invoice, false)
                }
            } finally {
                isTabsUpdating = false
            }
        }
    }

    val isIndiaCountry: Boolean
        get() {
            val invoice = workingInvoice
            return invoice != null && "IN" == invoice.countryCode
        }

    val isUkCountry: Boolean
        get() {
            val invoice = workingInvoice
            return invoice != null && "GB" == invoice.countryCode
        }

    /**
     * Clears InvoiceManager's item and edit-item slots so the items screen opens blank for a new
     * item. The result comes back as request 9 and goes through itemsHelper.handleItemAction.
     */
    fun openItemsInput() {
        val controller = bubbleController
        if (controller.guide3View != null) {
            val prefs = App.instance.userPrefs
            if (!prefs.createBubbleItem && InvoiceUtils.isTrue(controller.itemSource)
                && controller.guide3View!!.visibility == View.VISIBLE
            ) {
                Analytics.getInstance().logEvent("invoice_create_bubble_item_click", Bundle(), true)
            }
        }
        App.instance.userPrefs.createBubbleItem = true
        trackAction(DocumentInputAnalytics.Action.ITEM_CLICK, null, true)
        logAnalytics(null, "invoice_create_item_click")
        InvoiceManager.getInstance().setItem(null)
        InvoiceManager.getInstance().setEditItem(null)
        val openIntent = Intent(this, InputAddItemsActivity::class.java)
        openIntent.putExtra("from", "input")
        startActivityForResult(openIntent, 9)
    }

    /**
     * Does nothing unless the A/B test is enabled. The key gets the suffix "_a2" when the remote
     * value "business_test1" is 1, and "_b2" otherwise; when editing, "invoice_create" is replaced
     * by "invoice_edit". Example: "invoice_create_show" while editing in group a becomes
     * "invoice_edit_show_a2".
     */
    fun logAnalytics(bundle: Bundle?, key: String) {
        if (!CommonUtils.isAbTestEnabled()) return
        var eventKey = key + (if (CommonUtils.isAbTestEnabled() && RemoteConfig.getLongValue("business_test1") == 1L) "_a2" else "_b2")
        if (!isNewInvoice) {
            eventKey = eventKey.replace("invoice_create", "invoice_edit")
        }
        // With a bundle only one event is logged. Without one it is tracked, and for new users a
        // second copy is tracked with an "n_" prefix.
        if (bundle != null) {
            Analytics.getInstance().logEvent(eventKey, bundle, true)
        } else {
            val analytics = Analytics.getInstance()
            Analytics.track(eventKey, null, true)
            val isNewUser = analytics.prefs?.isNewUser()
            if (isNewUser!!) {
                Analytics.track("n_$eventKey", null, true)
            }
        }
    }

    /**
     * Mode 4 is reported as "vat" and every other mode as "invoice". The event names are used
     * exactly as written.
     */
    fun logUkModeEvent(mode: Int) {
        val bundle = Bundle()
        bundle.putString("country", "GB")
        bundle.putString("mode", if (mode == 4) "vat" else "invoice")
        bundle.putString("entry", if (isNewInvoice) "create" else "edit")
        logEvent(if (mode == 4) "invoice_create_mode_vat" else "invoice_create_mode_noarmal", bundle, true)
    }

    /**
     * Recalculates totals and item visibility. On the first call only, it compares the old and new
     * totals and shows a toast when recorded payments exist. Empty totals compare as "0.00"; for
     * example, old "100" and new "120" with non-empty paymentsInfo show the toast. The check is
     * used up by the first call even when fromPayments is true and no comparison is made.
     */
    fun refreshAmounts(fromPayments: Boolean) {
        val invoice = workingInvoice
        val oldTotal: String? = invoice?.total
        recalculateTotals()
        updateItemsVisibility()
        if (!paymentCheckDone) {
            paymentCheckDone = true
            val newTotal: String? = workingInvoice?.total
            if (!fromPayments) {
                // Warn once when the recorded payments no longer match a changed total
                val current = workingInvoice
                // Null, empty and literal "[]" payment JSON all count as no payments, so no
                // warning is shown for them.
                if (current != null && current.paymentsInfo != null && !TextUtils.isEmpty(workingInvoice!!.paymentsInfo)
                    && "[]" != workingInvoice!!.paymentsInfo
                    && !TextUtils.equals(
                        if (TextUtils.isEmpty(oldTotal)) "0.00"
                        else CommonUtils.formatPlainValue(CommonUtils.parseDouble(oldTotal)),
                        if (!TextUtils.isEmpty(newTotal))
                            CommonUtils.formatPlainValue(CommonUtils.parseDouble(newTotal))
                        else "0.00"
                    )
                ) {
                    Toast.makeText(this, 2131953149, 0).show()
                }
            }
        }
    }

    /**
     * Lays out the tax row for three cases. For UK, tabs plus a clickable tax row. For other
     * non-India countries, no tabs and a clickable row. For India, mode 3 behaves like the plain
     * case, while modes 1 and 2 hide the row's click target and list because tax comes from the
     * items. It needs both workingInvoice and taxList to be bound.
     */
    fun updateTaxUi() {
        if (workingInvoice != null && taxList != null) {
            updateAdjustmentsLabel()
            if (isUkCountry) {
                setupModeTabs(false)
                if (modeTabContainer != null) {
                    modeTabContainer!!.visibility = View.VISIBLE
                    selectModeTab(workingInvoice!!.invoiceMode)
                }
                if (taxButton != null) {
                    taxButton!!.visibility = View.VISIBLE
                    taxButton!!.isClickable = true
                    taxButton!!.setOnClickListener(this)
                }
                if (taxRowDivider != null) taxRowDivider!!.visibility = View.VISIBLE
                updateTaxVisibility()
                taxValueView!!.visibility = View.VISIBLE
                updateTaxArrowLayout()
                taxLabelView!!.setText(R.string.input_invoice_tax)
                if (taxDivider != null) taxDivider!!.visibility = View.GONE
                if (taxSwitchController != null) taxSwitchController!!.setTaxMode(false)
                return
            }

            if (!isIndiaCountry) {
                if (modeTabContainer != null) modeTabContainer!!.visibility = View.GONE
                if (taxButton != null) {
                    taxButton!!.visibility = View.VISIBLE
                    taxButton!!.isClickable = true
                    taxButton!!.setOnClickListener(this)
                }
                if (taxRowDivider != null) taxRowDivider!!.visibility = View.VISIBLE
                updateTaxVisibility()
                taxValueView!!.visibility = View.VISIBLE
                updateTaxArrowLayout()
                if (taxLabelView != null) taxLabelView!!.setText(R.string.input_invoice_tax)
                if (taxDivider != null) taxDivider!!.visibility = View.GONE
                if (taxSwitchController != null) taxSwitchController!!.setTaxMode(false)
                updateGstSection(workingInvoice)
                return
            }

            val mode = workingInvoice!!.invoiceMode
            val isTaxInvoice = mode == 1

            if (modeTabContainer != null) {
                setupModeTabs(true)
                modeTabContainer!!.visibility = View.VISIBLE
                selectModeTab(mode)
            }

            if (mode == 3) {
                if (taxButton != null) {
                    taxButton!!.visibility = View.VISIBLE
                    taxButton!!.isClickable = true
                    taxButton!!.setOnClickListener(this)
                }
                if (taxRowDivider != null) taxRowDivider!!.visibility = View.VISIBLE
                updateTaxVisibility()
                taxValueView!!.visibility = View.VISIBLE
                updateTaxArrowLayout()
                if (taxLabelView != null) taxLabelView!!.setText(R.string.input_invoice_tax)
                if (taxSwitchController != null) taxSwitchController!!.setTaxMode(false)
                updateGstSection(workingInvoice)
                return
            }

            if (taxButton != null) {
                taxButton!!.visibility = View.GONE
                taxButton!!.setOnClickListener(null)
                taxButton!!.isClickable = false
            }
            if (taxRowDivider != null) taxRowDivider!!.visibility = View.GONE
            taxList!!.visibility = View.GONE
            // In India modes 1 and 2 the amount view is shown only for mode 1, whose GST total
            // updateGstSection writes into it.
            taxValueView!!.visibility = if (isTaxInvoice) View.VISIBLE else View.GONE
            updateTaxArrowLayout()
            if (taxLabelView != null) {
                if (mode == 2) {
                    taxLabelView!!.setText(R.string.india_mode_bill_of_supply)
                } else if (mode == 3) {
                    taxLabelView!!.setText(R.string.india_mode_simple_bill)
                } else {
                    taxLabelView!!.setText(R.string.india_gst_tax)
                }
            }
            if (taxSwitchController != null) taxSwitchController!!.setTaxMode(isTaxInvoice)
            updateGstSection(workingInvoice)
        }
    }

    fun updateItemsVisibility() {
        val section = itemsSection
        if (section != null && workingInvoice != null) {
            section.visibility = if (itemsList.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * The tax list is hidden when taxesList is empty. updateTaxArrowLayout always runs afterwards
     * because row alignment depends on whether taxes exist.
     */
    fun updateTaxVisibility() {
        val list = taxList
        if (list != null) {
            list.visibility = if (taxesList.isEmpty()) View.GONE else View.VISIBLE
        }
        updateTaxArrowLayout()
    }

    /**
     * Refreshes totals, applies the status and partlyTotal from the checker, assigns an invoice
     * number when the name is empty and a primary business exists, then starts the asynchronous
     * draft save. Touch input is blocked and isSaving is set until the InputActivity callback
     * handles completion. The callback receives the source, the user flag, whether the invoice was
     * a draft and its original status.
     */
    fun saveInvoice(from: String, fromUser: Boolean) {
        if (isSaving) return
        val invoice = workingInvoice ?: return
        refreshAmounts(false)
        val status = invoice.status
        val wasDraft = status == 0
        val result = paidStampChecker.a(invoice)
        InvoiceManager.setInvoiceStatus(result.status, invoice)
        invoice.partlyTotal = result.partlyTotal
        try {
            if (TextUtils.isEmpty(invoice.name)) {
                val business = InvoiceManager.getInstance().primaryBusiness
                if (business != null) {
                    InvoiceManager.getInstance().assignInvoiceNumber(invoice, business)
                }
            }
            syncItemsInfo(invoice)
            isSaving = true
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            InvoiceManager.getInstance().saveInvoiceDraft(
                invoice, InputActivity(this, from, fromUser, wasDraft, invoice, status)
            )
        } catch (e: Exception) {
            // On a synchronous failure the guard and the touch block are undone and the pre-save
            // status is put back, so the screen stays usable and the invoice is unchanged in
            // status.
            isSaving = false
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            invoice.status = status
            FirebaseCrashlytics.getInstance().recordException(e)
            CommonUtils.showToastRes(2131951924)
        }
    }

    /**
     * Shows a GST row only when at least one item has a non-empty rate of that kind; any key other
     * than the first three reads igstRate. Example: if items carry only cgstRate "9", the CGST row
     * shows "CGST  <amount>" and the IGST row is hidden.
     */
    fun setGstRow(view: TextView, name: String, amount: String, rateKey: String) {
        var hasRate = false
        for (item in itemsList) {
            if (item != null && !TextUtils.isEmpty(
                    when (rateKey) {
                        "cgstRate" -> item.cgstRate
                        "sgstRate" -> item.sgstRate
                        "utgstRate" -> item.utgstRate
                        else -> item.igstRate
                    }
                )
            ) {
                hasRate = true
                break
            }
        }
        view.visibility = if (!hasRate) View.GONE else View.VISIBLE
        if (hasRate) view.text = "$name  ${CommonUtils.formatAmount(amount, null, 1)}"
    }

    /**
     * The title is the invoice name. For an unnamed draft it falls back to the default invoice
     * document name, and otherwise it is left empty. The table name is shown only for "IN" and
     * "GB" invoices.
     */
    fun updateHeader(invoice: Invoice?) {
        updateAdjustmentsLabel()
        var headerTitle = ""
        if (invoice != null) {
            if (!TextUtils.isEmpty(invoice.name)) {
                headerTitle = invoice.name!!
            } else if (invoice.status == 0) {
                headerTitle = InvoiceManager.getInstance().defaultDocumentName(DocumentType.INVOICE)
            }
        }
        titleView!!.text = headerTitle

        val showTableName = "IN" == invoice!!.countryCode || "GB" == invoice.countryCode
        businessNameView!!.visibility = if (showTableName) View.VISIBLE else View.GONE
        if (showTableName) {
            businessNameView!!.text = invoice.businessTableName
        }

        dateView!!.text = String.format(
            App.instance.resources.getString(2131952376),
            InvoiceManager.getInstance().formatDate(invoice.createDate)
        )

        // A businessDueDays of 0 shows a fixed string, which takes priority over any stored
        // dueDate. Otherwise a non-zero dueDate is formatted, and a dueDate of 0 hides the row.
        if (invoice.businessDueDays == 0) {
            dueDateView!!.visibility = View.VISIBLE
            dueDateView!!.text = App.instance.getString(2131952383)
        } else if (invoice.dueDate != 0L) {
            dueDateView!!.visibility = View.VISIBLE
            dueDateView!!.text = String.format(
                App.instance.resources.getString(2131952378),
                InvoiceManager.getInstance().formatDate(invoice.dueDate)
            )
        } else {
            dueDateView!!.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(invoice.po)) {
            poView!!.visibility = View.VISIBLE
            poView!!.text = String.format(App.instance.resources.getString(2131952389), invoice.po)
        } else {
            poView!!.visibility = View.GONE
        }
    }

    /**
     * Shows the filled state and the all-done guide only when both empty banners are hidden and at
     * least one item exists; otherwise it shows the empty state.
     */
    fun updateBubbleVisibility() {
        if (!bubbleEnabled) return
        if (emptyStateView != null) {
            val controller = bubbleController
            if (emptyBannerTwo!!.visibility != View.VISIBLE && itemsEmptyBanner!!.visibility != View.VISIBLE
                && !itemsList.isEmpty()
            ) {
                emptyStateView!!.visibility = View.GONE
                filledStateView!!.visibility = View.VISIBLE
                controller.showAllDoneGuide(true)
            } else {
                emptyStateView!!.visibility = View.VISIBLE
                filledStateView!!.visibility = View.GONE
                controller.showAllDoneGuide(false)
            }
        }
    }

    /**
     * Pins the view to the parent's top with a 15 dp margin, or re-centres it vertically with no
     * margin. The margin is converted with the display density; at density 3.0 it is 45 pixels.
     */
    fun alignViewTop(view: View?, alignTop: Boolean) {
        if (view != null && view.layoutParams is RelativeLayout.LayoutParams) {
            val params = view.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.CENTER_VERTICAL)
            if (alignTop) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                params.topMargin = Math.round(15 * resources.displayMetrics.density)
            } else {
                params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                params.addRule(RelativeLayout.CENTER_VERTICAL)
                params.topMargin = 0
            }
            view.layoutParams = params
        }
    }

    /**
     * Returns false while saving. When the invoice differs from originalInvoice it shows a leave
     * dialog and returns false, so the caller must not finish yet. An unchanged invoice returns
     * true, and for a draft (status 0) a BackgroundTask is first queued on the manager's executor.
     */
    open fun allowBackPress(): Boolean {
        if (isSaving) return false
        val invoice = workingInvoice
        val isUnchanged = isInvoiceEqualsIgnoreFields(invoice, originalInvoice)
        if (invoice != null && !isUnchanged) {
            if (emptyBannerTwo != null) {
                logAction(DocumentInputAnalytics.Action.CONFIRM_SHOW)
                // The leave-and-save dialog is used only when the invoice looks complete (both
                // banners hidden and items present); otherwise a two-button confirm dialog is
                // shown. Neither appears when emptyBannerTwo is not bound, but the method still
                // returns false.
                if (emptyBannerTwo!!.visibility != View.VISIBLE && itemsEmptyBanner!!.visibility != View.VISIBLE
                    && !itemsList.isEmpty()
                ) {
                    logEvent("invoice_create_all_block_show")
                    DialogUtils.showLeaveSaveDialog(
                        this, DelegateHolder(17, this), InvoiceCurrencyCallback(this, invoice, 0)
                    )
                } else {
                    DialogUtils.showTwoButtonDialog(
                        this, 2131951911, 2131952137, 2131951918,
                        CallbackDispatcher(21, this), InvoiceShippingCallback(this, invoice, 0)
                    )
                }
            }
            return false
        }
        if (invoice!!.status == 0) {
            val manager = InvoiceManager.getInstance()
            manager.executor.execute(BackgroundTask(17, invoice))
        }
        return true
    }

    /**
     * The "no tax" subtitle is used only for India invoices outside mode 3; every other case gets
     * the default text. The subtitle shows only while the adjustments group is collapsed.
     */
    fun updateAdjustmentsLabel() {
        val title = adjustmentsTitle ?: return
        val useDefaultSubtitle =
            !(workingInvoice != null && isIndiaCountry && workingInvoice!!.invoiceMode != 3)
        title.setText(
            if (useDefaultSubtitle) R.string.input_invoice_adjustments_subtitle
            else R.string.input_invoice_adjustments_subtitle_no_tax
        )
        title.visibility = if (adjustmentsExpanded) View.GONE else View.VISIBLE
    }

    open fun checkCameraPermission() {
        val controller = attachmentsController!!
        val permissions = arrayOf("android.permission.CAMERA")
        val callback = com.google.common.reflect.m_2(13, controller)
        androidx.work.impl.model.m_2.P(controller.activity, permissions, callback)
    }

    /**
     * Writes the invoice's numbering back into the business so later invoices continue from it.
     * This runs only for non-draft invoices with a name and suffix. For non-premium users the
     * prefix and suffix are copied only when the prefix differs or
     * InvoiceManager.isGreaterNumber(business suffix, invoice suffix) is true; premium users
     * always copy them. The business is saved only when the numbering or the table name actually
     * changes.
     */
    open fun checkInvoiceName(invoice: Invoice?, business: Business?) {
        if (invoice != null && business != null && invoice.status != 0 && !TextUtils.isEmpty(invoice.name)
            && !TextUtils.isEmpty(invoice.nameSuffix)
        ) {
            val samePrefix = TextUtils.equals(business.invoicePrefix, invoice.namePrefix)
            val suffixChanged =
                !(samePrefix && !InvoiceManager.isGreaterNumber(business.invoiceSuffix, invoice.nameSuffix))
            var isSequence = true
            if (!InvoiceManager.isPremiumUser()) {
                isSequence = suffixChanged
            }
            val language = invoice.language
            val businessTableName = invoice.businessTableName
            val invoiceName = business.invoiceName
            // The table name is resolved from the invoice's own table name for its language. If
            // that name exists but resolves to null, the business's invoice name is tried instead.
            var tableName = CommonUtils.resolveTableName(language, businessTableName)
            if (businessTableName != null && tableName == null) {
                tableName = CommonUtils.resolveTableName(language, invoiceName)
            }
            val isSameTable = TextUtils.equals(business.invoiceName, tableName)
            if (isSequence || !isSameTable) {
                if (isSequence) {
                    business.invoicePrefix = invoice.namePrefix
                    business.invoiceSuffix = invoice.nameSuffix
                }
                if (!isSameTable) {
                    business.invoiceName = tableName
                }
                InvoiceManager.saveBusiness(business)
            }
        }
    }

    open fun checkStoragePermission() {
        attachmentsController!!.launchAttachmentPicker()
    }

    open fun chooseGallery() {
        val controller = attachmentsController!!
        val activity: ComponentActivity = controller.activity
        try {
            activity.startActivityForResult(
                Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 161
            )
        } catch (e: Exception) {
            try {
                activity.startActivityForResult(
                    Intent.createChooser(Intent("android.intent.action.PICK").setType("image/*"), ""), 161
                )
            } catch (e1: ActivityNotFoundException) {
                controller.showIntentFailedDialog()
            }
        }
    }

    /**
     * Shows the GST groups only for "IN" mode 1. In every other case it just re-aligns the tax
     * row. In GST mode the figures come from InvoiceMath.sumTotals(itemsList): group is shown as
     * the taxable value, total() as the tax amount and as the tax row value, and artifact, major,
     * minor and patch feed the CGST, SGST, UTGST and IGST rows.
     */
    fun updateGstSection(invoice: Invoice?) {
        if (invoice == null) return
        val isGstMode = "IN" == invoice.countryCode && invoice.invoiceMode == 1

        if (taxDivider != null) taxDivider!!.visibility = View.GONE
        if (indiaTaxGroup != null) {
            indiaTaxGroup!!.visibility = if (isGstMode) View.VISIBLE else View.GONE
        }
        if (gstGroup != null) {
            gstGroup!!.visibility = if (isGstMode) View.VISIBLE else View.GONE
        }

        if (!isGstMode) {
            updateTaxArrowLayout()
            return
        }

        val totals = InvoiceMath.sumTotals(itemsList)
        if (taxableValueView != null) {
            taxableValueView!!.text = CommonUtils.formatAmount((totals.group as BigDecimal).toPlainString(), null, 1)
        }
        if (taxAmountView != null) {
            taxAmountView!!.text = CommonUtils.formatAmount(totals.total().toPlainString(), null, 1)
        }
        if (taxDetailView != null) {
            taxDetailView!!.visibility = View.GONE
        }

        setGstRow(cgstView!!, "CGST", (totals.artifact as BigDecimal).toPlainString(), "cgstRate")
        setGstRow(sgstView!!, "SGST", (totals.major as BigDecimal).toPlainString(), "sgstRate")
        setGstRow(utgstView!!, "UTGST", (totals.minor as BigDecimal).toPlainString(), "utgstRate")
        setGstRow(igstView!!, "IGST", (totals.patch as BigDecimal).toPlainString(), "igstRate")

        if (utgstDetailView != null) {
            utgstDetailView!!.visibility = View.GONE
        }

        taxValueView!!.text = CommonUtils.formatAmount(totals.total().toPlainString(), null, 1)

        updateTaxArrowLayout()
    }

    /**
     * On a press (action 0, MotionEvent.ACTION_DOWN), a visible all-done guide is hidden when the
     * raw screen point falls outside its bounds. The event always continues to super, so the touch
     * still reaches the views underneath. Example: a guide at (100, 500) sized 300×200 is hidden
     * by a press at (50, 600), because 50 < 100.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val controller = bubbleController
        if (event.action == 0) {
            val guideView = controller.allDoneGuideView
            if (guideView != null && guideView.visibility == View.VISIBLE) {
                // Hide the "all done" guide when the user touches outside of it
                val location = IntArray(2)
                controller.allDoneGuideView!!.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val right = controller.allDoneGuideView!!.width + left
                val bottom = controller.allDoneGuideView!!.height + top
                val rawX = event.rawX
                val rawY = event.rawY
                if (rawX < left || rawX > right || rawY < top || rawY > bottom) {
                    controller.allDoneGuideView!!.visibility = View.GONE
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Only "IN" mode-1 invoices have their live itemsList and its JSON written here. In other
     * modes itemsInfo is written by the item-result branch of onActivityResult.
     */
    fun syncItemsInfo(invoice: Invoice) {
        if ("IN" == invoice.countryCode && invoice.invoiceMode == 1) {
            val list = itemsList
            invoice.itemsList = list
            invoice.itemsInfo = Gson().toJson(list)
            updateGstSection(invoice)
        }
    }

    /**
     * Colours the selected tab's label as primary and the others as faded. A divider shows only
     * when its tab is neither the last one nor touching the selected tab (index i or i + 1 equal
     * to the selection). Example with 3 tabs and the middle one selected: all three dividers are
     * hidden.
     */
    fun updateTabColors() {
        val tabLayout = modeTabLayout ?: return
        val selectedPosition = tabLayout.selectedTabPosition

        for (i in 0..<modeTabLayout!!.tabCount) {
            val tab = modeTabLayout!!.getTabAt(i)
            val customView = tab?.customView
            val textView = customView?.findViewById<TextView>(R.id.india_mode_tab_label)

            textView?.setTextColor(
                resources.getColor(
                    if (tab!!.isSelected) R.color.design_text_primary_100 else R.color.design_text_primary_32
                )
            )

            val divider = customView?.findViewById<View>(R.id.india_mode_tab_divider)
            if (divider != null) {
                val isNextToSelected = i == selectedPosition || (i + 1) == selectedPosition
                divider.visibility =
                    if (i != modeTabLayout!!.tabCount - 1 && !isNextToSelected) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * While an animation is running with a queued mode, it only recolours the tabs. Otherwise it
     * maps the mode to the index set by addTab's order. For UK, mode 4 is tab 0 and any other mode
     * is tab 1. Elsewhere, mode 2 is tab 1, mode 3 is tab 2 and any other mode is tab 0. It
     * selects the tab only if it is not already selected.
     */
    fun selectModeTab(mode: Int) {
        if (modeTabLayout == null) return
        val animating = isAnimating
        if (animating && pendingMode != -1) {
            updateTabColors()
            return
        }
        if (animating && pendingMode != -1) {
            updateTabColors()
            return
        }
        var tabIndex = 1
        if (isUkCountry) {
            if (mode == 4) {
                tabIndex = 0
            }
        } else if (mode != 2) {
            tabIndex = if (mode == 3) 2 else 0
        }
        val tab = modeTabLayout!!.getTabAt(tabIndex)
        if (tab != null && !tab.isSelected) {
            tab.select()
        }
        updateTabColors()
    }

    /**
     * Uses top alignment for the tax row pieces when the tax list has entries, or when any item
     * has a GST rate. For "IN" mode 1 the value is pinned to the parent end with a 15 dp right
     * margin. Otherwise it sits before the arrow with a 4 dp margin.
     */
    fun updateTaxArrowLayout() {
        var hasTaxItemValue = false
        if (taxesList.isEmpty()) {
            for (item in itemsList) {
                if (item != null && (!TextUtils.isEmpty(item.cgstRate) ||
                            !TextUtils.isEmpty(item.sgstRate) ||
                            !TextUtils.isEmpty(item.utgstRate) ||
                            !TextUtils.isEmpty(item.igstRate))
                ) {
                    hasTaxItemValue = true
                    break
                }
            }
        } else {
            hasTaxItemValue = true
        }
        alignViewTop(itemsRowTop, hasTaxItemValue)
        alignViewTop(itemsRowBottom, hasTaxItemValue)
        alignTaxView(taxValueView, hasTaxItemValue)
        alignTaxView(taxRowDivider, hasTaxItemValue)

        val isIndiaGst = workingInvoice != null && isIndiaCountry && workingInvoice!!.invoiceMode == 1
        val valueView = taxValueView
        if (valueView != null && valueView.layoutParams is RelativeLayout.LayoutParams) {
            val taxParams = taxValueView!!.layoutParams as RelativeLayout.LayoutParams
            taxParams.removeRule(RelativeLayout.START_OF)
            if (isIndiaGst) {
                taxParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                taxParams.rightMargin = Math.round(15 * resources.displayMetrics.density)
            } else {
                taxParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
                taxParams.addRule(RelativeLayout.START_OF, R.id.input_invoice_tax_arrow)
                taxParams.rightMargin = Math.round(4 * resources.displayMetrics.density)
            }
            taxValueView!!.layoutParams = taxParams
        }
    }

    /**
     * Both back analytics actions are logged on every back press. The base handler runs only when
     * allowBackPress permits leaving.
     */
    override fun handleBackPressed() {
        logAction(DocumentInputAnalytics.Action.BACK_CLICK)
        logAction(DocumentInputAnalytics.Action.BACK_KEY)
        if (allowBackPress()) {
            super.handleBackPressed()
        }
    }

    /**
     * Builds the whole screen in one pass: toolbar, invoice defaults, view binding, list sections,
     * totals, the unchanged baseline, analytics and the first-run guides. The order matters,
     * because later steps read the workingInvoice fields and the lists filled by earlier ones.
     */
    override fun initView(view: View) {
        DocumentType.INVOICE.putInto(intent)
        App.instance.userPrefs.invoiceCreateOpened = true
        val toolbarView = findViewById<ToolbarView>(2131363875)
        workingInvoice = InvoiceManager.getInstance().getInvoice()
        initialInvoice = Invoice()
        initialInvoice!!.copy(workingInvoice)
        val openedInvoice = workingInvoice
        // A non-null invoice with a status other than 0 is opened for editing; a missing invoice
        // or status 0 counts as a new invoice.
        if (openedInvoice != null && openedInvoice.status != 0) {
            toolbarView.setToolbarTitle(2131952371)
            isNewInvoice = false
        } else {
            toolbarView.setToolbarTitle(2131952405)
            isNewInvoice = true
        }
        toolbarView.setToolbarLayoutBackColor(resources.getColor(2131099856))
        toolbarView.setToolbarBackBG(2131231600)
        toolbarView.setToolbarRightBtnBackground(getDrawable(2131231619))
        toolbarView.setToolbarTitleColor(resources.getColor(2131099875))
        toolbarView.setToolbarLeftResources(2131231304)
        toolbarView.setToolbarTitleGravityCenter()
        toolbarView.setToolbarBackShow(true)
        toolbarView.setOnToolbarClickListener(InvoiceToolbarClickListener(this))
        if (App.instance.isProUser()) {
            toolbarView.setToolbarRightBtn0Show(false)
        } else {
            toolbarView.setToolbarRightBtn0Show(true)
        }
        toolbarView.setToolbarRightBtn0Res(2131231291)
        toolbarView.setOnToolbarRight0ClickListener(InvoiceVipClickListener(this))
        toolbarView.setToolbarRightBtn1Show(true)
        toolbarView.setToolbarRightBtn1Res(2131231191)
        toolbarView.setOnToolbarRight1ClickListener(InvoiceSettingClickListener(this, toolbarView))
        // The settings red dot appears only when installVersion() is below 10178 and the pref says
        // it has not been shown yet.
        if (App.instance.userPrefs.installVersion() < 10178) {
            if (!App.instance.userPrefs.redViewRight1Shown) {
                if (App.instance.isProUser()) {
                    toolbarView.setRedViewRight1Visible(View.VISIBLE)
                } else {
                    toolbarView.setRedViewRight1Visible(View.VISIBLE)
                }
            }
        }

        // The invoice's country code is used when present; otherwise the primary business's is
        // used. "US" and "MY" (any case) pass true to setTotalsLayout.
        var invoiceCountryCode: String? = if (workingInvoice == null) null else workingInvoice!!.countryCode
        if (TextUtils.isEmpty(invoiceCountryCode)) {
            val primaryBusiness = InvoiceManager.getInstance().primaryBusiness
            invoiceCountryCode = if (primaryBusiness == null) null else primaryBusiness.countryCode
        }
        setTotalsLayout(
            "US".equals(invoiceCountryCode, ignoreCase = true) || "MY".equals(invoiceCountryCode, ignoreCase = true)
        )

        contentContainer = findViewById(2131362855)
        val infoRow = findViewById<View>(2131362771)
        titleView = findViewById(2131362789)
        businessNameView = findViewById(2131362897)
        dateView = findViewById(2131362774)
        dueDateView = findViewById(2131362782)
        poView = findViewById(2131362786)
        poView!!.visibility = View.GONE
        val businessRow = findViewById<View>(2131362713)
        emptyBannerTwo = findViewById(2131362704)
        taxRowOne = findViewById(2131362714)
        taxRowTwo = findViewById(2131362715)
        taxRowThree = findViewById(2131362716)
        taxRowOne!!.visibility = View.GONE
        taxRowTwo!!.visibility = View.GONE
        taxRowThree!!.visibility = View.GONE
        val clientRow = findViewById<View>(2131362732)
        itemsEmptyBanner = findViewById(2131362722)
        clientRowOne = findViewById(2131362733)
        clientRowTwo = findViewById(2131362734)
        clientRowThree = findViewById(2131362735)
        clientRowOne!!.visibility = View.GONE
        clientRowTwo!!.visibility = View.GONE
        clientRowThree!!.visibility = View.GONE
        footerHintView = findViewById(2131362896)
        val itemsRow = findViewById<View>(2131362801)
        subtotalView = findViewById(2131362834)
        totalView = findViewById(2131362840)
        balanceView = findViewById(2131362867)
        partlyPaidView = findViewById(2131362804)
        val discountRow = findViewById<View>(2131362751)
        discountLabel = findViewById(2131362753)
        discountValueView = findViewById(2131362755)
        discountIcon = findViewById(2131362754)
        val adjustmentsHeader: View? = findViewById(2131362696)
        adjustmentsGroup = findViewById(2131362698)
        adjustmentsTitle = findViewById(2131362700)
        if (adjustmentsHeader != null) {
            updateAdjustmentsLabel()
            // A restored "adjustments" value wins. Without one, the group starts expanded only
            // when installVersion() is below 10242. A new invoice that starts collapsed logs the
            // collapse event.
            val expanded = if (hasRestoredState() && restoredState.has("adjustments")) {
                restoredState.get("adjustments").asBoolean
            } else {
                App.instance.userPrefs.installVersion() < 10242
            }
            adjustmentsExpanded = expanded
            toggleAdjustments(adjustmentsGroup, adjustmentsTitle, expanded)
            if (isNewInvoice && !adjustmentsExpanded) {
                logEvent("invoice_create_show_collapse")
            }
        }
        val taxRow = findViewById<View>(2131362881)
        taxButton = taxRow
        taxRowDivider = findViewById(2131362882)
        itemsRowTop = findViewById(2131362884)
        itemsRowBottom = findViewById(2131362883)
        taxList = findViewById(2131362885)
        taxValueView = findViewById(2131362887)
        taxLabelView = findViewById(2131362886)
        taxDivider = findViewById(2131362763)
        taxDetailView = findViewById(2131362766)
        cgstView = findViewById(2131362760)
        sgstView = findViewById(2131362762)
        utgstView = findViewById(2131362768)
        igstView = findViewById(2131362761)
        utgstDetailView = findViewById(2131362767)
        indiaTaxGroup = findViewById(2131362764)
        gstGroup = findViewById(2131362758)
        taxableValueView = findViewById(2131362765)
        taxAmountView = findViewById(2131362759)
        modeTabContainer = findViewById(2131362770)
        modeTabLayout = findViewById(2131362770)
        modeTabLayout!!.addOnTabSelectedListener(InvoiceTabListener(this))
        val shippingRow = findViewById<View>(2131362870)
        shippingView = findViewById(2131362874)
        val currencyRow = findViewById<View>(2131362745)
        val signatureRow = findViewById<View>(2131362875)
        val termsRow = findViewById<View>(2131362890)
        termsList = findViewById(2131362894)
        val paymentRow = findViewById<View>(2131362856)
        paymentsList = findViewById(2131362859)
        val attachmentRow = findViewById<View>(2131362702)
        val markAsView = findViewById<View>(2131362850)
        val paidView = findViewById<View>(2131363659)
        val deleteView = findViewById<View>(2131362217)
        countStatusView = findViewById(2131362853)
        paidStampSwitch = findViewById(2131363401)
        val feedbackView = findViewById<View>(2131362757)
        val previewBtn = findViewById<View>(2131362868)
        val templateRow = findViewById<View>(2131362888)
        filledStateView = findViewById(2131362869)
        val langBtn = findViewById<View>(2131362846)
        findViewById<TextView>(2131362848).setText(2131952404)
        footerHintView!!.setText(2131953134)
        // All of these rows route to this activity's onClick, which dispatches on their ids.
        markAsView.setOnClickListener(this)
        paidView.setOnClickListener(this)
        deleteView.setOnClickListener(this)
        infoRow.setOnClickListener(this)
        businessRow.setOnClickListener(this)
        clientRow.setOnClickListener(this)
        itemsRow.setOnClickListener(this)
        if (adjustmentsHeader != null) {
            adjustmentsHeader.setOnClickListener(this)
        }
        discountRow.setOnClickListener(this)
        taxRow.setOnClickListener(this)
        shippingRow.setOnClickListener(this)
        currencyRow.setOnClickListener(this)
        signatureRow.setOnClickListener(this)
        termsRow.setOnClickListener(this)
        paymentRow.setOnClickListener(this)
        attachmentRow.setOnClickListener(this)
        feedbackView.setOnClickListener(this)
        previewBtn.setOnClickListener(this)
        filledStateView!!.setOnClickListener(this)
        templateRow.setOnClickListener(this)
        langBtn.setOnClickListener(this)

        // The flag is cleared before adding, so the default taxes are added at most once even if
        // adding throws.
        if (App.instance.userPrefs.needsDefaultTaxes) {
            App.instance.userPrefs.needsDefaultTaxes = false
            InvoiceManager.addDefaultTaxes(this)
        }
        // Clears InvoiceManager's shared client, item, signature and draft-payment slots, so
        // results read in onActivityResult cannot pick up leftovers from an earlier screen.
        InvoiceManager.getInstance().setClient(null)
        InvoiceManager.getInstance().setEditClient(null)
        InvoiceManager.getInstance().setItem(null)
        InvoiceManager.getInstance().setEditItem(null)
        InvoiceManager.getInstance().setSignature(null)
        InvoiceManager.getInstance().setDraftPayments(null)

        val flatBusiness = InvoiceManager.getInstance().primaryBusiness!!
        val manager = InvoiceManager.getInstance()
        // The last invoice for the primary business is loaded lazily from the repository, keyed by
        // the business createTime, and cached on the manager.
        if (manager.lastInvoice == null && manager.primaryBusiness != null) {
            val businessId = manager.primaryBusiness!!.createTime
            manager.lastInvoice =
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getLastInvoice(businessId)
        }
        val lastInvoice = manager.lastInvoice
        businessCreateTime = flatBusiness.createTime
        val existingInvoice = workingInvoice
        // No invoice was handed in, so a new one is built. It gets the business id, the country
        // defaults, today's start-of-day create date, a due date, the signature, terms, payment
        // and tax info from the last invoice, the business style fields, and the language.
        if (existingInvoice == null) {
            workingInvoice = Invoice()
            workingInvoice!!.businessId = businessCreateTime
            applyInvoiceDefaults(workingInvoice!!, flatBusiness)
            workingInvoice!!.createDate =
                InvoiceManager.startOfDayMillis(System.currentTimeMillis())
            // A dueDays of -1 means no due date (0L). Otherwise the due date is the create date
            // plus dueDays whole days, normalized to the start of that day; dueDays 30 gives a due
            // date 30 days after today.
            if (flatBusiness.dueDays == -1) {
                workingInvoice!!.dueDate = 0L
            } else {
                val createDate = workingInvoice!!.createDate
                val dueDate = flatBusiness.dueDays * 86400000L + createDate
                workingInvoice!!.dueDate = InvoiceManager.startOfDayMillis(dueDate)
            }
            if (lastInvoice != null) {
                // The last invoice's signature is reused only when isExistingSignature accepts it
                // for this business.
                if (BaseDocumentInputActivity.isExistingSignature(lastInvoice.signature, businessCreateTime)) {
                    workingInvoice!!.signature = lastInvoice.signature
                }
                workingInvoice!!.termsInfo = lastInvoice.termsInfo
                workingInvoice!!.paymentInfo = lastInvoice.paymentInfo
                workingInvoice!!.taxInfo = lastInvoice.taxInfo
            }
            workingInvoice!!.businessThemeColor = flatBusiness.themeColor
            workingInvoice!!.businessBackRes = flatBusiness.backRes
            workingInvoice!!.businessBackAlign = flatBusiness.backAlign
            workingInvoice!!.businessSignSize = flatBusiness.signSize
            val userLang = App.instance.userPrefs.languageSetting
            val docLang = InvoiceManager.getDocumentLanguage()
            // An empty user language setting falls back to the document language from
            // InvoiceManager.
            val languageSetting = if (userLang.isEmpty()) docLang else userLang
            workingInvoice!!.language = languageSetting
            InvoiceManager.getInstance().setInvoice(workingInvoice)
            workingInvoice!!.copy(flatBusiness)
            val createdInvoice = workingInvoice
            if (createdInvoice != null) {
                // Default table names: for "IN" they depend on mode 2, mode 3 or any other mode;
                // for "GB" on whether the mode is 4.
                if ("IN" == createdInvoice.countryCode) {
                    val mode = createdInvoice.invoiceMode
                    createdInvoice.businessTableName = if (mode == 2) getString(2131952301)
                    else if (mode == 3) getString(2131952554) else getString(2131952305)
                } else if ("GB" == createdInvoice.countryCode) {
                    createdInvoice.businessTableName =
                        if (createdInvoice.invoiceMode == 4) getString(2131953153) else getString(2131952554)
                }
            }
        } else if (existingInvoice.createTime == 0L && !hasRestoredState()) {
            applyInvoiceDefaults(workingInvoice!!, flatBusiness)
            workingInvoice!!.createDate =
                InvoiceManager.startOfDayMillis(System.currentTimeMillis())
            if (workingInvoice!!.businessDueDays == -1) {
                workingInvoice!!.dueDate = 0L
            } else {
                val createDate = workingInvoice!!.createDate
                val dueDate = workingInvoice!!.businessDueDays * 86400000L + createDate
                workingInvoice!!.dueDate = InvoiceManager.startOfDayMillis(dueDate)
            }
            workingInvoice!!.businessThemeColor = flatBusiness.themeColor
            workingInvoice!!.businessBackRes = flatBusiness.backRes
            workingInvoice!!.businessBackAlign = flatBusiness.backAlign
            workingInvoice!!.businessSignSize = flatBusiness.signSize
            InvoiceManager.getInstance().setInvoice(workingInvoice)
        }

        val templateInvoice = workingInvoice
        if (templateInvoice != null) {
            amountChangeListener.loadTemplateIcon(templateInvoice.businessTemplateId)
        }

        val stampInvoice = workingInvoice
        // A showPaidEnabled of -1 means unset. For invoices with createTime 0 it is filled from
        // the user's paid-stamp default.
        if (stampInvoice != null && stampInvoice.createTime == 0L && stampInvoice.showPaidEnabled == -1) {
            stampInvoice.showPaidEnabled = if (App.instance.userPrefs.showPaidStampByDefault()) 1 else 0
        }

        // A prefilled client from the Intent extra is applied only on a fresh start and only to
        // invoices with createTime 0. An id of 0 or an unknown client leaves the invoice
        // unchanged.
        if (!hasRestoredState()) {
            val prefillClientId = intent.getLongExtra("prefill_client_id", 0L)
            if (prefillClientId != 0L) {
                val prefillInvoice = workingInvoice
                if (prefillInvoice != null && prefillInvoice.createTime == 0L) {
                    val prefillClient =
                        (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getClientById(prefillClientId)
                    if (prefillClient != null) {
                        InvoiceManager.getInstance().setClient(prefillClient)
                        workingInvoice!!.copy(prefillClient)
                    }
                }
            }
        }

        updateHeader(workingInvoice)
        amountChangeListener.updateAddressSection(
            if (workingInvoice == null) null else workingInvoice!!.businessName, true
        )
        amountChangeListener.updateAddressSection(
            if (workingInvoice == null) null else workingInvoice!!.clientName, false
        )
        amountChangeListener.updateCurrencyUnit(
            workingInvoice!!.businessCurrencyCode,
            workingInvoice!!.businessCurrencySymbol
        )

        val itemsInvoice = workingInvoice!!
        // The item section fills itemsList from the itemsInfo JSON. Tax mode is enabled only for
        // "IN" mode 1.
        itemsHelper = InvoiceItemsSection(this, itemsList, InvoiceInputRunnable(this, 0))
        taxSwitchController = itemsHelper!!.adapter
        taxSwitchController!!.setTaxMode("IN" == itemsInvoice.countryCode && itemsInvoice.invoiceMode == 1)
        itemsHelper!!.loadItems(itemsInvoice.itemsInfo)
        for (item in itemsList) {
            if (item != null && !TextUtils.isEmpty(item.taxValue)) {
                itemTaxFlag = 1
                break
            }
        }

        val discountInvoice = workingInvoice
        amountChangeListener.updateDiscountView(
            discountLabel,
            discountIcon,
            if (discountInvoice == null) 1 else discountInvoice.discountType,
            if (discountInvoice == null) null else discountInvoice.discountValue
        )
        amountChangeListener.loadSignature(workingInvoice!!.signature)

        val termsInvoice = workingInvoice
        termsAdapter = DocumentListSection.createEditableSection(termsList!!, termsList2)
        termsAdapter!!.loadFromJson(termsInvoice!!.termsInfo, true)

        val paymentInvoice = workingInvoice
        paymentsAdapter = DocumentListSection.createCreatedSection(paymentsList!!, paymentsList2)
        paymentsAdapter!!.loadFromJson(paymentInvoice!!.paymentInfo, true)

        val taxInvoice = workingInvoice!!
        taxAdapter = DocumentListSection.createReadonlySection(taxList!!, taxesList)
        taxAdapter!!.loadFromJson(taxInvoice.taxInfo, false)
        // Move the old single tax value into the tax list
        if (!TextUtils.isEmpty(taxInvoice.taxValue)) {
            val legacyTax = Tax()
            legacyTax.percent = taxInvoice.taxValue
            legacyTax.name = taxInvoice.taxName
            taxesList.add(legacyTax)
            taxInvoice.taxValue = null
            taxInvoice.taxName = null
            taxInvoice.taxInfo = Gson().toJson(taxesList)
        }
        taxAdapter!!.refresh()
        if (!taxesList.isEmpty()) {
            taxInfoFlag = 1
        }
        updateTaxVisibility()
        updateTaxUi()

        val attachInvoice = workingInvoice
        // The attachments controller is created only once and then restored from the invoice's
        // attachInfo.
        if (attachmentsController == null) {
            attachmentsController = InputAttachmentsController(
                this, InvoiceLongSupplier(this, 1), Consumer { InvoiceSaveTask(4, this).accept(it) }
            )
        }
        attachmentsController!!.restoreAttachments(attachInvoice!!.attachInfo)

        amountChangeListener.setLanguageUnit(workingInvoice!!.language)

        val paidInvoice = workingInvoice
        val stampSwitch = paidStampSwitch
        if (stampSwitch != null) {
            // Without an invoice, or with showPaidEnabled still -1, the switch follows the user's
            // default; otherwise it is checked only for 1.
            val preferPaidStamp = if (paidInvoice == null) {
                App.instance.userPrefs.showPaidStampByDefault()
            } else {
                val showPaidEnabled = paidInvoice.showPaidEnabled
                if (showPaidEnabled == -1) App.instance.userPrefs.showPaidStampByDefault() else showPaidEnabled == 1
            }
            stampSwitch.isChecked = preferPaidStamp
        }
        // Totals are recomputed before the baseline copy below, so the fields recalculateTotals
        // writes already match between originalInvoice and workingInvoice when allowBackPress
        // compares them.
        recalculateTotals()

        if (originalInvoice == null) {
            originalInvoice = Invoice()
            originalInvoice!!.copy(workingInvoice)
            originalInvoice!!.updateTime = workingInvoice!!.updateTime
        }

        CommonUtils.setLightStatusBar(this, true)
        trackAction(DocumentInputAnalytics.Action.SHOW, null, true)
        logAnalytics(null, "invoice_create_show")
        logEvent("main_invoice_create_show", null, true)
        val statusBarView = view!!.findViewById<View>(2131363738)
        val layoutParams = statusBarView.layoutParams
        layoutParams.height = CommonUtils.getScreenHeight(this)
        statusBarView.layoutParams = layoutParams

        val controller = bubbleController
        // The promo banner is considered only for new invoices whose banner was not dismissed, and
        // only if it was never shown or was first shown less than 6.912E07 ms ago. It becomes
        // visible only when the remote value "input_banner_type1" is 1.
        if (isNewInvoice && !App.instance.userPrefs.isBannerDismissed()
            && (App.instance.userPrefs.getBannerShownTime() == 0L
                    || System.currentTimeMillis() - App.instance.userPrefs.getBannerShownTime() < 6.912E07)
        ) {
            val promoBanner = view.findViewById<View>(2131361933)
            val closeBtn = view.findViewById<View>(2131361934)
            val learnBtn = view.findViewById<View>(2131361935)
            closeBtn.setOnClickListener(SendClickListener(6, controller, promoBanner))
            if (RemoteConfig.getLongValue("input_banner_type1") == 1L) {
                controller.activity.logEvent("invoice_create_teach_show")
                promoBanner.visibility = View.VISIBLE
            } else {
                promoBanner.visibility = View.GONE
            }
            val learnClick = PromoClickListener(controller, 4)
            learnBtn.setOnClickListener(learnClick)
            promoBanner.setOnClickListener(learnClick)
        }

        val host = controller.activity
        val hostIntent = host.intent
        val fromName = hostIntent?.getStringExtra("from")
        // The template red dot is set up unless the screen was opened with from "newUser". It is
        // visible until templateRedShown is set by the template row click.
        if (fromName != "newUser" && controller.clientSource.asBoolean) {
            controller.stepFourView = view.findViewById(2131363468)
            if (!App.instance.userPrefs.templateRedShown) {
                host.logEvent("invoice_create_template_red_show", null, false)
                controller.stepFourView!!.visibility = View.VISIBLE
            } else {
                controller.stepFourView!!.visibility = View.GONE
            }
        }

        emptyStateView = findViewById(2131363603)
        emptyStateView!!.setOnClickListener(com.google.android.material.sidesheet.d_2(12, this))
        val onAllDone = InvoiceInputRunnable(this, 7)
        val guideHost = controller.activity
        controller.allDoneGuideView = guideHost.findViewById(2131362694)
        controller.allDoneGuideView!!.setOnClickListener(SendClickListener(7, controller, onAllDone))
        updateBubbleVisibility()
        EventLogger.markFlag(208)

        // Outside "us", "id" and "my" the guides are hidden and refreshed after 2000 ms. In those
        // three countries the step-by-step guide runs on first use only, and afterwards the guides
        // refresh after 1000 ms.
        val country = CommonUtils.getLocaleCountry(App.instance)
        if (country != "us" && country != "id" && country != "my") {
            controller.hideGuides()
            view.postDelayed(GuideRefreshRunnable(controller, 1), 2000L)
        } else {
            if (!App.instance.userPrefs.bubbleGuideShown) {
                controller.hideGuides()
                guideHost.window.navigationBarColor = Color.parseColor("#B3000000")
                val businessAnchor = guideHost.findViewById<View>(2131362713)
                val clientAnchor = guideHost.findViewById<View>(2131363093)
                controller.finalStepView = guideHost.findViewById(2131362559)
                controller.stepOneView = guideHost.findViewById(2131362584)
                val windowManager = guideHost.getSystemService("window") as WindowManager?
                val stepTwoButton: View
                val stepTwoTarget: View
                // Pick the second guide step layout that fits the screen aspect ratio
                if (windowManager != null) {
                    val metrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(metrics)
                    val widthPixels = metrics.widthPixels
                    if (metrics.heightPixels * 1.0f / widthPixels <= 1.78) {
                        controller.stepTwoView = guideHost.findViewById(2131362586)
                        stepTwoButton = guideHost.findViewById(2131362572)
                        stepTwoTarget = guideHost.findViewById(2131362571)
                    } else {
                        controller.stepTwoView = guideHost.findViewById(2131362585)
                        stepTwoButton = guideHost.findViewById(2131362569)
                        stepTwoTarget = guideHost.findViewById(2131362568)
                    }
                } else {
                    controller.stepTwoView = guideHost.findViewById(2131362585)
                    stepTwoButton = guideHost.findViewById(2131362569)
                    stepTwoTarget = guideHost.findViewById(2131362568)
                }
                val stepOneButton = guideHost.findViewById<View>(2131362565)
                val stepOneTarget = guideHost.findViewById<View>(2131362564)
                stepOneButton.setOnClickListener(PromoClickListener(controller, 1))
                stepTwoButton.setOnClickListener(PromoClickListener(controller, 2))
                // Posted to the anchor view so it runs after layout, once the anchors have real
                // positions to place the step targets against.
                businessAnchor.post(
                    PreviewTask(controller, businessAnchor, clientAnchor, stepOneTarget, stepTwoTarget, 1)
                )
                App.instance.userPrefs.bubbleGuideShown = true
                controller.finalStepView!!.visibility = View.VISIBLE
                controller.stepOneView!!.visibility = View.VISIBLE
                controller.currentStep = 1
                controller.finalStepView!!.setOnClickListener(PromoClickListener(controller, 3))
                controller.guideTimestamp = System.currentTimeMillis()
            } else {
                view.postDelayed(GuideRefreshRunnable(controller, 0), 1000L)
            }
        }

        itemsSection = view.findViewById(2131363095)
        updateItemsVisibility()
        view.findViewById<View>(2131362860).setOnClickListener(this)
        val attachments = attachmentsController!!
        // Registers the photo picker launcher. Under the Activity Result API,
        // registerForActivityResult has to be called before the activity is started, which is why
        // it is done here during setup.
        val contract = androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia()
        val callback = com.google.android.material.bottomsheet.DispatchingCallback(18, attachments)
        attachments.resultLauncher = attachments.activity.registerForActivityResult(contract) { callback.onActivityResult(it) }
    }

    /**
     * Open so subclasses can change which differences count as unsaved edits for allowBackPress.
     */
    open fun isInvoiceEqualsIgnoreFields(invoice: Invoice?, other: Invoice?): Boolean {
        return CommonUtils.isInvoiceEqual(invoice, other)
    }

    /**
     * Routes sub-screen results by request code. Almost every branch acts only on RESULT_OK; an
     * unmatched code or a non-OK result changes nothing. The attachments controller gets the first
     * chance and stops further handling when it consumes the result.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val listTax = taxesList
        val listPay = paymentsList2
        val listTerm = termsList2
        super.onActivityResult(requestCode, resultCode, data)
        val controller = attachmentsController
        if (controller != null && controller.handleActivityResult(requestCode, resultCode, data)) {
            return
        }
        // Request 1 (invoice info) takes InvoiceManager's current invoice when there is one,
        // refreshes the header and persists.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                val invoice = InvoiceManager.getInstance().getInvoice()
                if (invoice != null) {
                    workingInvoice = invoice
                }
                updateHeader(workingInvoice)
                updateInvoice()
            }
        } else if (requestCode == 2) {
            // Request 2 (business): the primary business is saved, then its edits are copied into
            // the invoice before the header and the from address are refreshed.
            if (resultCode == RESULT_OK) {
                val invoice = InvoiceManager.getInstance().getInvoice()
                if (invoice != null) {
                    workingInvoice = invoice
                }
                val business = InvoiceManager.getInstance().primaryBusiness
                InvoiceManager.saveBusinessRecord(business!!, true)
                val current = workingInvoice
                if (current != null) {
                    current.copyEdit(business)
                    updateHeader(workingInvoice)
                    val fromName = if (workingInvoice != null) workingInvoice!!.businessName else null
                    amountChangeListener.updateAddressSection(fromName, true)
                }
                updateInvoice()
                business.toString()
            }
        } else if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                val invoice = InvoiceManager.getInstance().getInvoice()
                if (invoice != null) {
                    workingInvoice = invoice
                }
                // Request 6 (client): a returned client is saved and copied into the invoice; a
                // null client removes the client from the invoice.
                val client = InvoiceManager.getInstance().getClient()
                if (client != null) {
                    InvoiceManager.saveClient(client)
                    workingInvoice!!.copy(client)
                } else {
                    workingInvoice!!.delClient()
                }
                val clientName = if (workingInvoice != null) workingInvoice!!.clientName else null
                amountChangeListener.updateAddressSection(clientName, false)
                updateInvoice()
            }
        } else if (requestCode == 9 || requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // Requests 9 and 10 (items) recompute totals and re-serialize itemsList only when
                // handleItemAction reports a change. The done-all event is logged for request 9
                // whenever both banners are hidden, changed or not.
                if (itemsHelper!!.handleItemAction(requestCode)) {
                    refreshAmounts(false)
                    if (paymentsAdapter != null) {
                        paymentsAdapter!!.updateVisibility()
                    }
                    workingInvoice!!.itemsInfo = Gson().toJson(itemsList)
                    updateInvoice()
                }
                if (requestCode == 9 && emptyBannerTwo!!.visibility != View.VISIBLE
                    && itemsEmptyBanner!!.visibility != View.VISIBLE
                ) {
                    logEvent("invoice_create_item_done_all", null, true)
                }
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // Request 11 (terms) logs the "real save" event when the sizes differ or the
                // nested comparison finds differing content. Any exception in that check is
                // swallowed, so the list replacement and the termsInfo update below always run.
                val draft = InvoiceManager.getInstance().draftTerms
                var hasTermsChanged = false
                try {
                    for (i in 0 until draft.size) {
                        val draftTerm = draft[i] as Terms
                        for (j in 0 until listTerm.size) {
                            val oldTerm = draft[j] as Terms
                            if (!Objects.equals(draftTerm.content, oldTerm.content)) {
                                hasTermsChanged = true
                                break
                            }
                        }
                        if (hasTermsChanged) break
                    }
                    if (if (draft.size == listTerm.size) hasTermsChanged else true) {
                        logEvent("invoice_create_terms_real_save")
                    }
                } catch (_: Exception) {
                }
                termsAdapter!!.replaceItems(draft, TermsListConsumer())
                val termsJson = Gson().toJson(listTerm)
                workingInvoice!!.termsInfo = termsJson
                updateInvoice()
            }
        } else if (requestCode == 32) {
            if (resultCode == RESULT_OK) {
                // Request 32 returns payment JSON in the Intent. Only a non-empty string is
                // applied; refreshAmounts(true) skips the mismatch toast, and drafts (status 0)
                // are not persisted here.
                val resultPayments = data!!.getStringExtra("payments_json")
                Log.e("======", "onActivityResult: $resultPayments")
                if (resultPayments != null && !resultPayments.isEmpty()) {
                    workingInvoice!!.paymentsInfo = resultPayments
                    refreshAmounts(true)
                    if (workingInvoice!!.status != 0) {
                        updateInvoice()
                    }
                }
            }
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                // Request 12 (payment methods) uses the same change-logging pattern on detail and
                // name, then replaces the list and re-serializes it into paymentInfo.
                val draft = InvoiceManager.getInstance().draftPayments
                var hasPaymentChanged = false
                try {
                    for (i in 0 until draft.size) {
                        val draftPayment = draft[i] as Payment
                        for (j in 0 until listPay.size) {
                            val oldPayment = draft[j] as Payment
                            if (!Objects.equals(draftPayment.detail, oldPayment.detail)
                                || !Objects.equals(draftPayment.name, oldPayment.name)
                            ) {
                                hasPaymentChanged = true
                                break
                            }
                        }
                        if (hasPaymentChanged) break
                    }
                    if (if (draft.size == listPay.size) hasPaymentChanged else true) {
                        logEvent("invoice_create_pay_real_save")
                    }
                } catch (_: Exception) {
                }
                val adapter = paymentsAdapter
                val invoiceManager = InvoiceManager.getInstance()
                adapter!!.replaceItems(draft, TermsListConsumer(invoiceManager, 1))
                val paymentsJson = Gson().toJson(listPay)
                workingInvoice!!.paymentInfo = paymentsJson
                updateInvoice()
            }
        } else if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                // Request 19 (taxes) compares name, percent and amount for logging. After
                // replacing the list, visibility and totals are refreshed before taxInfo is
                // re-serialized and persisted.
                val draft = InvoiceManager.getInstance().draftTaxes
                var hasTaxChanged = false
                try {
                    for (i in 0 until draft.size) {
                        val draftTax = draft[i] as Tax
                        for (j in 0 until listTax.size) {
                            val oldTax = draft[j] as Tax
                            if (!Objects.equals(draftTax.name, oldTax.name)
                                || !Objects.equals(draftTax.percent, oldTax.percent)
                                || !Objects.equals(draftTax.amount, oldTax.amount)
                            ) {
                                hasTaxChanged = true
                                break
                            }
                        }
                        if (hasTaxChanged) break
                    }
                    if (if (draft.size == listTax.size) hasTaxChanged else true) {
                        logEvent("invoice_create_tax_real_save")
                    }
                } catch (_: Exception) {
                }
                val adapter = taxAdapter
                val invoiceManager = InvoiceManager.getInstance()
                adapter!!.replaceItems(draft, TermsListConsumer(invoiceManager, 2))
                updateTaxVisibility()
                refreshAmounts(false)
                val taxesJson = Gson().toJson(listTax)
                workingInvoice!!.taxInfo = taxesJson
                updateInvoice()
            }
        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                // Request 13 applies a signature only when its uri is non-empty. It is saved as a
                // record only when its createTime is positive, and the event is logged only when
                // the uri differs from the current one.
                val signature = InvoiceManager.getInstance().getSignature()
                if (signature != null && !TextUtils.isEmpty(signature.uri)) {
                    if (signature.createTime > 0L) {
                        InvoiceManager.saveSignature(signature)
                    }
                    if (!Objects.equals(workingInvoice!!.signature, signature.uri)) {
                        logEvent("invoice_create_signa_real_save")
                    }
                    workingInvoice!!.signature = signature.uri
                    amountChangeListener.loadSignature(workingInvoice!!.signature)
                    updateInvoice()
                }
            }
        } else if (requestCode == 17) {
            // Request 17 (preview) with RESULT_OK always ends in saveInvoice with source
            // "preview", even when the manager has no invoice.
            if (resultCode == RESULT_OK) {
                val invoice = InvoiceManager.getInstance().getInvoice()
                if (invoice != null) {
                    workingInvoice = invoice
                    updateInvoice()
                }
                saveInvoice("preview", true)
            }
        } else if (requestCode == 18) {
            if (resultCode == RESULT_OK) {
                val invoice = InvoiceManager.getInstance().getInvoice()
                if (invoice != null) {
                    workingInvoice = invoice
                }
                // Request 18 (template) takes the template id from the primary business and resets
                // the invoice's custom style config before refreshing the from address and the
                // template icon.
                val business = InvoiceManager.getInstance().primaryBusiness
                workingInvoice!!.businessTemplateId = business!!.templateId
                workingInvoice!!.resetCustomStyleConfig()
                val businessName = if (workingInvoice != null) workingInvoice!!.businessName else null
                amountChangeListener.updateAddressSection(businessName, true)
                updateInvoice()
                business.templateId
                val current = workingInvoice
                if (current != null) {
                    amountChangeListener.loadTemplateIcon(current.businessTemplateId)
                }
            }
        } else if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                // Request 20 (style) copies every style, font-scale, logo, signature and
                // paid-stamp field onto the invoice, but only the template, colour, background and
                // signature size onto the business. blockingGet waits on the calling thread until
                // the repository write completes.
                val config = InvoiceManager.getInstance().styleConfig
                if (config != null) {
                    val invoice = InvoiceManager.getInstance().getInvoice()
                    val flatBusiness = InvoiceManager.getInstance().primaryBusiness!!
                    if (invoice != null) {
                        workingInvoice = invoice
                    }
                    workingInvoice!!.businessTemplateId = config.id
                    workingInvoice!!.businessThemeColor = config.themeColor
                    workingInvoice!!.businessBackRes = config.backRes
                    workingInvoice!!.businessBackAlign = config.backAlign
                    workingInvoice!!.businessSignSize = config.signSize
                    workingInvoice!!.businessTitleFontScale = config.titleFontScale
                    workingInvoice!!.businessInvoiceInfoFontScale = config.invoiceInfoFontScale
                    workingInvoice!!.businessPartyInfoFontScale = config.partyInfoFontScale
                    workingInvoice!!.businessItemsFontScale = config.itemsFontScale
                    workingInvoice!!.businessPaymentFontScale = config.paymentFontScale
                    workingInvoice!!.businessTermsNotesFontScale = config.termsNotesFontScale
                    workingInvoice!!.logoSize = config.logoSize
                    workingInvoice!!.businessLogo = config.logoUri
                    workingInvoice!!.signatureX = config.signOffsetX
                    workingInvoice!!.signatureY = config.signOffsetY
                    workingInvoice!!.signatureR = config.signRotation
                    workingInvoice!!.signature = config.signatureUri

                    // 同步盖章配置到 Invoice（保存用）
                    workingInvoice!!.showPaidEnabled = config.showPaidEnabled
                    workingInvoice!!.paidStampX = config.paidStampX
                    workingInvoice!!.paidStampY = config.paidStampY
                    workingInvoice!!.paidStampScale = config.paidStampScale
                    workingInvoice!!.paidStampRotation = config.paidStampRotation

                    flatBusiness.templateId = config.id
                    flatBusiness.themeColor = config.themeColor
                    flatBusiness.backRes = config.backRes
                    flatBusiness.backAlign = config.backAlign
                    flatBusiness.signSize = config.signSize

                    updateInvoice()
                    (DelegateHolder.getInstance().target as InvoiceRepositoryImpl)
                        .insertOrReplaceBusiness(flatBusiness).blockingGet()
                }
            }
        } else if (requestCode == 23 && resultCode == RESULT_OK) {
            // Request 23 applies the balance-due flag only when that extra is present and differs
            // from the current value. A language, if returned, also becomes the user's language
            // setting. The notification text is stored as sent.
            val language = data!!.getStringExtra("language")
            val notificationText = data.getStringExtra("notificationInfo")

            if (data.hasExtra("balance_due_enabled")) {
                val balanceDueEnabled = if (data.getBooleanExtra(
                        "balance_due_enabled",
                        workingInvoice!!.businessBalanceDueEnabled == 1
                    )
                ) 1 else 0
                if (workingInvoice!!.businessBalanceDueEnabled != balanceDueEnabled) {
                    workingInvoice!!.businessBalanceDueEnabled = balanceDueEnabled
                    updateInvoice()
                }
            }

            if (language != null) {
                try {
                    val invoice = workingInvoice
                    invoice!!.language = language
                    App.instance.userPrefs.languageSetting = language
                    amountChangeListener.setLanguageUnit(invoice.language)
                    updateInvoice()
                    logEvent("invoice_language_dialog_save")
                    if (!initialInvoice!!.language.equals(language)) {
                        logEvent("invoice_language_dialog_real_save")
                    }
                } catch (_: Exception) {
                }
            }
            if (notificationText != null) {
                try {
                    workingInvoice!!.notificationInfo = notificationText
                    updateInvoice()
                } catch (e: Exception) {
                    Log.e("====", "onActivityResult: ", e)
                }
            }
        }
    }

    /**
     * One handler for every row registered in initView, chosen by view id. Unknown ids do nothing.
     */
    override fun onClick(view: View) {
        val id = view.id
        val controller = bubbleController
        when (id) {
            2131362217 -> {
                logEvent("invoice_create_delete")
                DialogUtils.showConfirmDialog(this, 2131951890, 2131952134, InvoiceTextCallback(this, 1))
            }
            2131362696 -> {
                if (!adjustmentsExpanded) {
                    logEvent("invoice_create_adju_click")
                }
                adjustmentsExpanded = !adjustmentsExpanded
                toggleAdjustments(adjustmentsGroup, adjustmentsTitle, adjustmentsExpanded)
            }
            2131362702 -> {
                trackAction(DocumentInputAnalytics.Action.ATTACHMENT_CLICK, null, true)
                logEvent("invoice_create_att_show")
                val attachments = attachmentsController!!
                val cameraAction = InvoiceInputRunnable(this, 8)
                val galleryAction = InvoiceInputRunnable(this, 9)
                // The add-file dialog receives two runnables, one for camera and one for gallery,
                // plus the host's decor view, which stays null when the host or its window is
                // missing.
                val sourceListener = androidx.work.impl.model.m_2(attachments, cameraAction, galleryAction, 6, false)
                val host: Activity? = attachments.activity
                var decorView: View? = null
                if (host != null) {
                    val hostWindow = host.window
                    if (hostWindow != null) {
                        decorView = hostWindow.decorView
                    }
                }
                DialogUtils.showAddFileDialog(host, decorView, sourceListener, true)
            }
            2131362713 -> openBusinessInfo()
            2131362732 -> openClientInfo()
            2131362745 -> {
                logAction(DocumentInputAnalytics.Action.CURRENCY_CLICK)
                logEvent("invoice_create_currency_show")
                val invoice = workingInvoice
                DialogUtils.showCurrencyDialog(this, InvoiceCurrencyCallback(this, invoice, 1), null)
            }
            2131362751 -> {
                logAction(DocumentInputAnalytics.Action.DISCOUNT_CLICK)
                logEvent("invoice_create_discount_show")
                val invoice = workingInvoice!!
                val discountType = invoice.discountType
                val discountValue = invoice.discountValue
                invoice.subtotal
                DialogUtils.instance.showDiscountDialog(this, discountType, discountValue, InvoiceInputCallbacks(this, invoice))
            }
            2131362757 -> {
                logAction(DocumentInputAnalytics.Action.FEEDBACK_CLICK)
                logEvent("invoice_create_feedback")
                if (isNewInvoice) {
                    CommonUtils.openFeedback(this, "Create")
                } else {
                    CommonUtils.openFeedback(this, "Edit")
                }
            }
            2131362771 -> {
                trackAction(DocumentInputAnalytics.Action.INFO_CLICK, null, true)
                startActivityForResult(Intent(this, InputInvoiceInfoActivity::class.java), 1)
            }
            2131362801 -> openItemsInput()
            2131362846 -> {
                logAction(DocumentInputAnalytics.Action.LANGUAGE_CLICK)
                logEvent("invoice_language_dialog_show")
                val invoice = workingInvoice
                DialogUtils.showLanguageDialog(this, InvoiceInputCallbacks(this, invoice), InvoiceTextCallback(this, 0))
            }
            // The status shown in the mark-as dialog comes from the checker applied to
            // InvoiceManager's invoice, or to workingInvoice when the manager has none.
            2131362850 -> {
                logEvent("invoice_create_mark_as")
                if (workingInvoice != null) {
                    var current = InvoiceManager.getInstance().getInvoice()
                    if (current == null) {
                        current = workingInvoice
                    }
                    val manager = InvoiceManager.getInstance()
                    val status = paidStampChecker.a(current).status
                    val statusIndex = InvoiceManager.invoiceStatusToIndex(status)
                    val paidAt = current!!.partlyTotal
                    DialogUtils.instance.showStatusDialog(
                        this, statusIndex, workingInvoice!!, com.google.common.reflect.m_2(22, this), paidAt
                    )
                }
            }
            2131362856 -> {
                trackAction(DocumentInputAnalytics.Action.PAYMENT_CLICK, null, true)
                // Deep copies are put in the manager's draft slot, so edits on the payment screen
                // do not touch paymentsList2 until request 12 returns and replaces the list. The
                // terms and tax rows below follow the same pattern.
                val drafts = ArrayList<Payment>()
                for (i in paymentsList2.indices) {
                    val payment = Payment()
                    payment.copy(paymentsList2[i])
                    drafts.add(payment)
                }
                InvoiceManager.getInstance().setDraftPayments(drafts)
                val paymentListIntent = Intent(this, InputAddPaymentActivity::class.java)
                paymentListIntent.putExtra("from", "input")
                startActivityForResult(paymentListIntent, 12)
            }
            // The payments screen gets the current payment JSON, the total and the fraction
            // digits, and answers with request 32.
            2131362860 -> {
                logEvent("invoice_create_paid_click")
                val paymentsIntent = Intent(this, InputAddPaymentsActivity::class.java)
                paymentsIntent.putExtra("payments_json", workingInvoice!!.paymentsInfo)
                paymentsIntent.putExtra("Total", workingInvoice!!.total)
                paymentsIntent.putExtra("fraction_digits", workingInvoice!!.businessFractionDigits)
                startActivityForResult(paymentsIntent, 32)
            }
            2131362868 -> {
                trackAction(DocumentInputAnalytics.Action.PREVIEW, null, true)
                val invoice = workingInvoice
                val previewIntent = Intent(this, InvoicePreviewActivity::class.java)
                // The preview guide flag is sent as true only once: the first time preview opens
                // on a complete invoice (both banners gone and items present).
                var allFilled = true
                if (itemsEmptyBanner!!.visibility == View.GONE && emptyBannerTwo!!.visibility == View.GONE
                    && !itemsList.isEmpty()
                ) {
                    logEvent("invoice_preview_real_show", null, true)
                } else {
                    allFilled = false
                }
                val guideAlreadyShown = App.instance.userPrefs.previewGuideShown
                var isGuideShown = false
                if (allFilled && !guideAlreadyShown) {
                    App.instance.userPrefs.previewGuideShown = true
                    isGuideShown = allFilled
                }
                try {
                    if (invoice == null) {
                        FirebaseCrashlytics.getInstance()
                            .recordException(IllegalStateException("Invoice to preview null"))
                    }
                    // A copy is previewed. An unnamed draft copy gets the default document name
                    // for display, without renaming the invoice itself. If serialization fails,
                    // the preview still opens without extras.
                    var item: Invoice? = null
                    if (invoice != null) {
                        val copy = Invoice()
                        item = copy
                        copy.copy(invoice)
                        if (TextUtils.isEmpty(copy.name) && copy.status == 0) {
                            copy.name = InvoiceManager.getInstance().defaultDocumentName(DocumentType.INVOICE)
                        }
                    }
                    previewIntent.putExtra("code_bean_json", Gson().toJson(item))
                    previewIntent.putExtra("guide_show", isGuideShown)
                    startActivityForResult(previewIntent, 17)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(IllegalStateException("Invoice to preview " + e.message))
                    startActivityForResult(Intent(this, InvoicePreviewActivity::class.java), 17)
                }
            }
            2131362869 -> {
                val guideView = controller.allDoneGuideView
                if (guideView != null && guideView.visibility == View.VISIBLE) {
                    controller.activity.logEvent("invoice_create_guide_real_save", null, true)
                }
                saveInvoice("save", true)
            }
            2131362870 -> {
                logAction(DocumentInputAnalytics.Action.SHIPPING_CLICK)
                logEvent("invoice_create_ship_show")
                val invoice = workingInvoice!!
                DialogUtils.showShippingDialog(this, invoice.shippingValue, InvoiceShippingCallback(this, invoice, 1))
            }
            2131362875 -> {
                trackAction(DocumentInputAnalytics.Action.SIGNATURE_CLICK, null, true)
                val signIntent = Intent(this, InputAddSignatureActivity::class.java)
                signIntent.putExtra("from", "input")
                signIntent.putExtra("Signature", workingInvoice!!.signature)
                startActivityForResult(signIntent, 13)
            }
            2131362881 -> {
                // India tax invoices and bills of supply take their tax from the items
                if (isIndiaCountry && (workingInvoice!!.invoiceMode == 1 || workingInvoice!!.invoiceMode == 2)) {
                    return
                }
                logAction(DocumentInputAnalytics.Action.TAX_CLICK)
                val taxes = ArrayList<Tax>()
                for (i in taxesList.indices) {
                    val tax = Tax()
                    tax.copy(taxesList[i])
                    taxes.add(tax)
                }
                InvoiceManager.getInstance().setDraftTaxes(taxes)
                val taxIntent = Intent(this, InputAddTaxActivity::class.java)
                taxIntent.putExtra("from", "input")
                startActivityForResult(taxIntent, 19)
            }
            2131362888 -> {
                val redDot = controller.stepFourView
                if (redDot != null) {
                    if (redDot.visibility == View.VISIBLE) {
                        controller.activity.logEvent("invoice_create_template_red_click", null, false)
                    }
                    controller.stepFourView!!.visibility = View.GONE
                }
                App.instance.userPrefs.templateRedShown = true
                trackAction(DocumentInputAnalytics.Action.TEMPLATE_CLICK, null, true)
                val currentInvoice = workingInvoice
                val templateIntent = Intent(this, InputTemplateActivity::class.java)
                templateIntent.putExtra("from", "input")
                if (currentInvoice != null) {
                    templateIntent.putExtra("info", currentInvoice.businessTemplateId)
                }
                startActivityForResult(templateIntent, 18)
            }
            2131362890 -> {
                trackAction(DocumentInputAnalytics.Action.TERMS_CLICK, null, true)
                val terms = ArrayList<Terms>()
                for (i in termsList2.indices) {
                    val terms1 = Terms()
                    terms1.copy(termsList2[i])
                    terms.add(terms1)
                }
                InvoiceManager.getInstance().setDraftTerms(terms)
                val termIntent = Intent(this, InputAddTermsActivity::class.java)
                termIntent.putExtra("from", "input")
                termIntent.putExtra("country_code", workingInvoice!!.countryCode)
                termIntent.putExtra("invoice_language", workingInvoice!!.language)
                startActivityForResult(termIntent, 11)
            }
            // The stamp state flips with XOR: a checked switch (1) becomes 0 and an unchecked one
            // becomes 1. The event name reflects the state before the click, and the new value is
            // persisted immediately.
            2131363659 -> {
                if (workingInvoice != null) {
                    val stampSwitch: CompoundButton = paidStampSwitch ?: return
                    val checked = if (stampSwitch.isChecked) 1 else 0
                    val newValue = checked xor 1
                    logEvent(if (checked == 0) "invoice_create_paid_stamp_on" else "invoice_create_paid_stamp_off")
                    workingInvoice!!.showPaidEnabled = newValue
                    paidStampSwitch!!.isChecked = newValue != 0
                    updateInvoice()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Guide bubbles are re-shown only when more than 3000 ms have passed since guideTimestamp,
     * which initView sets when the first-run guide starts. The bubble and empty-state visibility
     * is refreshed on every resume.
     */
    final override fun onResume() {
        super.onResume()
        val controller = bubbleController
        if (System.currentTimeMillis() - controller.guideTimestamp > 3000L) {
            controller.showGuideBubbles()
        }
        updateBubbleVisibility()
    }

    /**
     * Saves the unchanged baseline, the adjustments state, both mode-snapshot maps and the
     * checker's c flag; restoreExtraState reads the same keys back.
     */
    final override fun saveExtraState(out: JsonObject, gson: Gson) {
        out.add("baseline", gson.toJsonTree(originalInvoice))
        out.addProperty("adjustments", adjustmentsExpanded)
        val states = modeStates
        out.add("indiaModes", gson.toJsonTree(states.n_2 as HashMap<*, *>))
        out.add("ukModes", gson.toJsonTree(states.o as HashMap<*, *>))
        out.addProperty("manualPaidAtZero", paidStampChecker.c)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun restoreExtraState(state: JsonObject, gson: Gson) {
        originalInvoice = gson.fromJson(state.get("baseline"), Invoice::class.java)
        val states = modeStates
        if (state.has("indiaModes")) {
            (states.n_2 as HashMap<Any?, Any?>).putAll(
                gson.fromJson<Any>(state.get("indiaModes"), InvoiceModeStateClosure().type) as Map<Any?, Any?>
            )
        }
        if (state.has("ukModes")) {
            (states.o as HashMap<Any?, Any?>).putAll(
                gson.fromJson<Any>(state.get("ukModes"), InvoiceModeStateClosure2().type) as Map<Any?, Any?>
            )
        }
        if (state.has("manualPaidAtZero")) {
            val manualPaidAtZero = state.get("manualPaidAtZero").asBoolean
            paidStampChecker.c = manualPaidAtZero
        }
    }

    open fun updateInvoice() {
        updateInvoice(false)
    }

    final override fun getDocumentType(): DocumentType {
        return DocumentType.INVOICE
    }

    final override fun isEditing(): Boolean {
        return !isNewInvoice
    }

    /**
     * Skipped while a save is running. Otherwise it syncs the India GST items, stores the invoice
     * in InvoiceManager and asks the manager to save it with the flags false and true. The
     * immediate parameter is not read.
     */
    open fun updateInvoice(immediate: Boolean) {
        if (isSaving) return
        val invoice = workingInvoice
        if (invoice != null) {
            syncItemsInfo(invoice)
            InvoiceManager.getInstance().setInvoice(invoice)
            InvoiceManager.getInstance().saveInvoice(invoice, false, true)
        }
    }

    companion object {
        const val NO_FLAG = 0

        @JvmStatic
        fun addAutoPayment(activity: InvoiceInputActivity, amountText: String?) {
            try {
                val newAmount = InvoiceMath.parseDecimal(amountText)
                if (newAmount.signum() > 0) {
                    val listType = InvoiceInputActivityClosure10().type
                    var payments: MutableList<Payments>?
                    if (TextUtils.isEmpty(activity.workingInvoice!!.paymentsInfo)) {
                        payments = ArrayList()
                    } else {
                        payments = Gson().fromJson<MutableList<Payments>?>(
                            activity.workingInvoice!!.paymentsInfo,
                            listType
                        )
                        if (payments == null) {
                            payments = ArrayList()
                        }
                    }
                    val paymentRecord = Payments()
                    paymentRecord.amount = newAmount.toPlainString()
                    payments.add(paymentRecord)
                    activity.workingInvoice!!.paymentsInfo = Gson().toJson(payments)
                }
            } catch (ex: Exception) {
                Log.e("InvoiceInputActivity", "addAutoPayment error", ex)
            }
        }

        @JvmStatic
        fun updateTotalViews(activity: InvoiceInputActivity, invoice: Invoice) {
            if (activity.subtotalView != null) {
                activity.subtotalView!!.text = CommonUtils.formatAmount(invoice.subtotal, null, 1)
            }
            if (activity.totalView != null) {
                activity.totalView!!.text = CommonUtils.formatAmount(invoice.total, null, 1)
            }
            if (activity.discountValueView != null) {
                if (!CommonUtils.isZeroAmount(invoice.discountTotalValue)) {
                    activity.discountValueView!!.text = CommonUtils.formatAmount(invoice.discountTotalValue, null, 2)
                } else {
                    activity.discountValueView!!.text = CommonUtils.formatAmount("0.00", null, 2)
                }
            }
            if (activity.taxValueView != null) {
                if (!CommonUtils.isZeroAmount(invoice.taxTotalValue)) {
                    activity.taxValueView!!.text = CommonUtils.formatAmount(invoice.taxTotalValue, null, 1)
                } else {
                    activity.taxValueView!!.text = CommonUtils.formatAmount("0.00", null, 1)
                }
            }
            if (activity.shippingView != null) {
                if (!CommonUtils.isZeroAmount(invoice.shippingValue)) {
                    activity.shippingView!!.text = CommonUtils.formatAmount(invoice.shippingValue, null, 1)
                } else {
                    activity.shippingView!!.text = CommonUtils.formatAmount("0", null, 1)
                }
            }
            if (activity.partlyPaidView == null || activity.balanceView == null) return
            try {
                val summary = PaymentSummary.fromInvoiceTotal(invoice, invoice.total)
                val balance = summary.balance.toPlainString()
                val paid = summary.paid.toPlainString()
                activity.partlyPaidView!!.text = CommonUtils.formatAmount(balance, null, 1)
                activity.balanceView!!.text = CommonUtils.formatAmount(paid, null, 1)
            } catch (_: Exception) {
            }
        }

        @JvmStatic
        fun applyInvoiceDefaults(invoice: Invoice, creationBusiness: Business) {
            if (invoice.createdVersionCode == 0) {
                invoice.createdVersionCode = 10242
            }
            if (!TextUtils.isEmpty(invoice.countryCode)) return
            val businessCountryCode = creationBusiness.countryCode
            if (TextUtils.isEmpty(businessCountryCode)) return
            val countryCode = businessCountryCode!!.trim().uppercase(Locale.US)
            invoice.countryCode = countryCode
            if ("IN" == countryCode) {
                invoice.invoiceMode = 1
            }
        }

        @JvmStatic
        fun alignTaxView(view: View?, alignTop: Boolean) {
            if (view != null && view.layoutParams is RelativeLayout.LayoutParams) {
                val params = view.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.CENTER_VERTICAL)
                params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                params.removeRule(RelativeLayout.ALIGN_TOP)
                if (alignTop) {
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.input_invoice_tax_content)
                } else {
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                }
                params.topMargin = 0
                view.layoutParams = params
            }
        }

        @JvmStatic
        fun setMarginTopBySibling(group: ViewGroup, target: View?, sibling: View?) {
            group.post(AnchorTask(group, target, sibling, 7))
        }
    }
}
