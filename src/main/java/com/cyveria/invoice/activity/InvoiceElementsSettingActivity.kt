/*
 * Lets the user view and change invoice settings: the primary business held by InvoiceManager,
 * plus two app preferences (the overdue reminder and invoice number increment). initView binds the
 * layout, sends every row tap to onClick, fills the hints from stored values and attaches check
 * listeners to the five switches. onClick does one of three things: it clears a draft and opens an
 * input screen, it opens a picker dialog or popup, or it flips a switch so that its attached
 * listener reacts. updateDueTerms and updateCurrency take a list position, where -1 means redraw
 * only, and any other position stores the choice before the hint is redrawn. updateSwitches is the
 * only method that copies stored values into the switches, and several other methods reach it.
 */
package com.cyveria.invoice.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.input.InputAddPaymentActivity
import com.cyveria.invoice.activity.input.InputAddSignatureActivity
import com.cyveria.invoice.activity.input.InputAddTaxActivity
import com.cyveria.invoice.activity.input.InputAddTermsActivity
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.model.Business
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.DialogBuilder
import com.cyveria.invoice.util.DialogUtils
import com.cyveria.invoice.view.CommonSelectionPopupWindow
import com.cyveria.invoice.view.ToolbarView
import invoice.invoicemaker.estimatemaker.billingapp.R
import databinding.InvoiceElementsSettingBinding
import analytics.Analytics
import event.EventMessage
import app.constants.TimeRangeLabels
import java.util.Locale

/**
 * Acts as the click listener for every settings row, so all row taps end up in the single when
 * block in onClick.
 */
class InvoiceElementsSettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in initView, so every method that touches a view must run after initView.
     */
    lateinit var binding: InvoiceElementsSettingBinding

    /**
     * Finds the toolbar in the view passed in and styles it, using the same background color that
     * getStatusBarColor returns. Its clicks go to an InvoiceElementsToolbarListener built with
     * this activity.
     */
    fun initToolbar(view: View) {
        val toolbarView = view.findViewById<ToolbarView>(R.id.toolbar)
        toolbarView.setToolbarTitle(R.string.invoice_elements)
        toolbarView.setToolbarLeftResources(R.drawable.input_back_icon)
        toolbarView.setToolbarTitleGravityCenter()
        toolbarView.setToolbarLayoutBackColor(
            ContextCompat.getColor(
                this@InvoiceElementsSettingActivity,
                R.color.design_page_card_bg1
            )
        )
        toolbarView.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp)
        toolbarView.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b))
        toolbarView.setToolbarEditTextColor(
            ContextCompat.getColor(
                this@InvoiceElementsSettingActivity,
                R.color.design_text_primary_100
            )
        )
        // Passing null removes the custom cursor drawable on the toolbar's edit text.
        toolbarView.setToolbarEditTextCursorDrawable(null)
        toolbarView.setToolbarTitleColor(
            ContextCompat.getColor(
                this@InvoiceElementsSettingActivity,
                R.color.design_text_primary_100
            )
        )
        toolbarView.setOnToolbarClickListener(InvoiceElementsToolbarListener(this))
    }

    override fun getResID(): Int {
        // Same layout resource that initView inflates into binding.
        return R.layout.activity_invoice_elemsents_settings
    }

    override fun initView(view: View) {
        // Inflates the layout again through the binding and makes that the content view, so the
        // binding fields are the views on screen.
        binding = InvoiceElementsSettingBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_invoice_elemsents_settings, null, false
            )
        )
        setContentView(binding.root)
        initToolbar(view)
        binding.settingTaxLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingPaymentLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingConditionLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingSignatureLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingDueTermLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingPaidLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingShowBalanceDue.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingShowFrenchAmountWordsLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingShowTotalQuantityLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingSeparateQuantityUnitLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingCurrencyLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        binding.settingInvoiceNumberIncrementLayout.setOnClickListener(this@InvoiceElementsSettingActivity)
        // Both calls use -1, so they only redraw the stored due terms and currency and save
        // nothing. updateCurrency also reaches updateSwitches through updateFrenchOnlyViews,
        // before any check listener is set.
        updateDueTerms(-1)
        updateCurrency(-1)
        val business = InvoiceManager.getInstance().primaryBusiness
        // Switches are filled here, before the listeners for indices 0 to 2 are attached, so these
        // writes do not reach those listeners.
        updateSwitches(business)
        binding.paidImg.setOnCheckedChangeListener(InvoiceElementsCheckListener(this, 0))
        binding.showTotalQuantityImg.setOnCheckedChangeListener(InvoiceElementsCheckListener(this, 1))
        binding.separateQuantityUnitImg.setOnCheckedChangeListener(InvoiceElementsCheckListener(this, 2))
        // The business is saved only when one exists. updateCurrency and updateDueTerms already
        // dereference it with !!, so a null business fails earlier.
        if (business != null) {
            InvoiceManager.saveBusiness(business)
        }

        binding.showBalanceDueSwitch.setOnCheckedChangeListener(InvoiceElementsCheckListener(this, 3))
        binding.showFrenchAmountWordsImg.setOnCheckedChangeListener(InvoiceElementsCheckListener(this, 4))
        // Runs after all five check listeners are attached, so updateSwitches writes the checked
        // states a third time. isUpdatingSwitches is true while it does so.
        updateFrenchOnlyViews(business)
        updateInvoiceNumberIncrement()

        // Sizes the status bar placeholder to the real status bar height, so content starts below
        // it.
        val statusView = view.findViewById<View>(R.id.statusbar_holder)
        val stateLayoutParams = statusView.layoutParams
        stateLayoutParams.height = CommonUtils.getStatusBarHeight(App.instance)
        statusView.layoutParams = stateLayoutParams
        CommonUtils.setStatusBarLightMode(
            this@InvoiceElementsSettingActivity,
            true
        )
    }

    override fun getStatusBarColor(): Int {
        return R.color.design_page_card_bg1
    }

    override val isClientDetailActivity: Boolean
        get() {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val business = InvoiceManager.getInstance().primaryBusiness

        // Only request code 2 with RESULT_OK saves the business record. A null business throws
        // here through !!.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            InvoiceManager.saveBusinessRecord(business!!, true)
            business.toString()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The tax, payment, terms and signature rows follow one pattern. Each logs an event,
            // clears the matching draft (or the signature) in InvoiceManager to null, then opens
            // the input screen with the extra "from" set to "setting".
            R.id.setting_tax_layout -> {
                Analytics.getInstance().logEvent("setting_tax")
                InvoiceManager.getInstance().setDraftTaxes(null)
                startActivity(
                    Intent(
                        this@InvoiceElementsSettingActivity,
                        InputAddTaxActivity::class.java
                    ).apply {
                        putExtra("from", "setting")
                    })
            }

            R.id.setting_payment_layout -> {
                Analytics.getInstance().logEvent("setting_payment")
                InvoiceManager.getInstance().setDraftPayments(null)
                startActivity(
                    Intent(
                        this@InvoiceElementsSettingActivity,
                        InputAddPaymentActivity::class.java
                    ).apply {
                        putExtra("from", "setting")
                    })
            }

            R.id.setting_condition_layout -> {
                Analytics.getInstance().logEvent("setting_terms")
                InvoiceManager.getInstance().setDraftTerms(null)
                startActivity(
                    Intent(
                        this@InvoiceElementsSettingActivity,
                        InputAddTermsActivity::class.java
                    ).apply {
                        putExtra("from", "setting")
                    })
            }

            R.id.setting_signature_layout -> {
                Analytics.getInstance().logEvent("setting_signature")
                InvoiceManager.getInstance().setSignature(null)
                startActivity(
                    Intent(
                        this@InvoiceElementsSettingActivity,
                        InputAddSignatureActivity::class.java
                    ).apply {
                        putExtra("from", "setting")
                    })
            }

            R.id.setting_due_term_layout -> {
                Analytics.getInstance().logEvent("setting_due_terms")
                // The dialog opens at the stored dueDays, and its choice goes to an
                // InvoiceElementsInputListener built with index 1. The currency row uses index 0.
                val primaryBusiness = InvoiceManager.getInstance().primaryBusiness!!
                DialogUtils.showDueTermsDialog(
                    this@InvoiceElementsSettingActivity, primaryBusiness.dueDays, false, InvoiceElementsInputListener(
                        this, 1
                    )
                )
            }

            // Row taps only flip the switch. Any follow-up comes from the check listener attached
            // in initView, and only this row logs an event.
            R.id.setting_paid_layout -> {
                binding.paidImg.isChecked = !binding.paidImg.isChecked
                Analytics.getInstance().logEvent("setting_overdue_reminder")
            }

            R.id.setting_show_total_quantity_layout -> {
                binding.showTotalQuantityImg.isChecked = !binding.showTotalQuantityImg.isChecked
            }

            R.id.setting_separate_quantity_unit_layout -> {
                binding.separateQuantityUnitImg.isChecked = !binding.separateQuantityUnitImg.isChecked
            }

            R.id.setting_show_balance_due -> {
                binding.showBalanceDueSwitch.isChecked = !binding.showBalanceDueSwitch.isChecked
            }

            R.id.setting_show_french_amount_words_layout -> {
                binding.showFrenchAmountWordsImg.isChecked = !binding.showFrenchAmountWordsImg.isChecked
            }

            R.id.setting_currency_layout -> {
                Analytics.getInstance().logEvent("setting_currency")
                DialogUtils.showCurrencyDialog(this@InvoiceElementsSettingActivity, InvoiceElementsInputListener(this, 0), null)
            }

            R.id.setting_invoice_number_increment_layout -> {
                // 1 selects the "follow" item, 0 the "max" item
                val selectedIndex = if (App.instance.preferences.isInvoiceNumberFollow()) 1 else 0
                // The popup is anchored to the tapped row and shifted 10dp sideways. Each item has
                // its own listener, and the second item drops the divider because it is last.
                CommonSelectionPopupWindow(this).show(
                    anchor = v!!,
                    items = listOf(
                        CommonSelectionPopupWindow.SelectionItem(
                            text = getString(R.string.invoice_number_increment_max),
                            onClickListener = InvoiceElementsSelectionListener(this)
                        ),
                        CommonSelectionPopupWindow.SelectionItem(
                            text = getString(R.string.invoice_number_increment_follow),
                            onClickListener = FollowIncrementSelectedListener(this),
                            showDivider = false
                        )
                    ),
                    selectedPosition = selectedIndex,
                    offsetX = CommonUtils.dp2px(10f)
                )
            }
        }
    }

    override fun onEvent(info: EventMessage) {
        // Only event id 305 is handled. The refresh is posted to the UI thread because the
        // switches are views.
        if (info.eventId == 305) {
            runOnUiThread { updateSwitches(InvoiceManager.getInstance().primaryBusiness) }
        }
    }

    /**
     * When position is not -1, it copies country, code, symbol and fraction digits from
     * currencyList at that position into the primary business, then saves. The position must be a
     * valid index into that list.
     */
    fun updateCurrency(position: Int) {
        val primaryBusiness = InvoiceManager.getInstance().primaryBusiness!!
        if (position != -1) {
            val currencyDataList = InvoiceManager.getInstance().currencyList
            val countryName = currencyDataList[position].country
            val currencyCode = currencyDataList[position].currenyCode
            val currencySymbol = currencyDataList[position].currenySymbol
            val fractionDigits = currencyDataList[position].fractionDigits
            primaryBusiness.country = countryName
            primaryBusiness.currencyCode = currencyCode
            primaryBusiness.currencySymbol = currencySymbol
            primaryBusiness.fractionDigits = fractionDigits
            InvoiceManager.saveBusiness(primaryBusiness)
        }
        // The hint shows the symbol alone when it equals the code, for example code "CHF" with
        // symbol "CHF" gives "CHF". Otherwise it shows code then symbol, for example "EUR" and "€"
        // give "EUR €". If either is null, the hint is empty.
        var currencyDescription = ""
        if (primaryBusiness.currencySymbol != null && primaryBusiness.currencyCode != null) {
            currencyDescription = if (TextUtils.equals(
                    primaryBusiness.currencySymbol,
                    primaryBusiness.currencyCode
                )
            ) {
                primaryBusiness.currencySymbol!!
            } else {
                "${primaryBusiness.currencyCode} ${primaryBusiness.currencySymbol}"
            }
        }
        binding.currencyTvHint.text = currencyDescription
        // Called because the chosen currency may have changed the business country, and that
        // decides whether the French row shows.
        updateFrenchOnlyViews(primaryBusiness)
    }

    /**
     * Position -1 only redraws the stored value. Positions 0 to 2 are fixed labels stored as
     * dueDays -1, 0 and 1 (position minus one). Any higher position holds a day count in
     * TimeRangeLabels.DUE_TERMS that is stored as dueDays itself.
     */
    fun updateDueTerms(position: Int) {
        val dueDays: String = if (position != -1) {
            // The same array entry serves as a string resource for positions 0 to 2 and as a day
            // count for higher positions.
            val dueDay = TimeRangeLabels.DUE_TERMS[position]
            val primaryBusiness = InvoiceManager.getInstance().primaryBusiness!!
            val period = when (position) {
                0, 1, 2 -> {
                    primaryBusiness.dueDays = position - 1
                    App.instance.resources.getString(dueDay)
                }

                else -> {
                    primaryBusiness.dueDays = dueDay
                    App.instance.resources.getString(R.string.input_invoice_info_due_terms_days, dueDay.toString())
                }
            }
            InvoiceManager.saveBusiness(primaryBusiness)
            period
        } else {
            // Reverses the stored mapping: -1, 0 and 1 select DUE_TERMS[dueDays + 1], so a stored
            // 1 shows the label at index 2. Any other value is shown as a formatted day count.
            val dueDays = InvoiceManager.getInstance().primaryBusiness!!.dueDays
            if (dueDays != -1 && dueDays != 0 && dueDays != 1) {
                App.instance.resources.getString(R.string.input_invoice_info_due_terms_days, dueDays.toString())
            } else {
                App.instance.resources.getString(TimeRangeLabels.DUE_TERMS[dueDays + 1])
            }
        }
        binding.dueTermTvHint.text = dueDays
    }

    /**
     * Works out whether the amount-in-words row applies and shows or hides it. It ends by
     * refreshing the switches, so every caller also refreshes them.
     */
    fun updateFrenchOnlyViews(business: Business?) {
        val country = business?.country?.trim()
        // With no stored country, it falls back to the device country code from CommonUtils or the
        // default locale. Either one matching "FR", ignoring case, counts as French.
        val isFrench = if (country.isNullOrEmpty()) {
            CommonUtils.getCountryCode(App.instance).equals("FR", true) ||
                Locale.getDefault().country.equals("FR", true)
        } else {
            // A stored country counts as French only if it is "France" or "FR", ignoring case,
            // after trimming. For example, " france " becomes "france", which matches.
            country.equals("France", true) || country.equals("FR", true)
        }
        val visibility = if (isFrench) View.VISIBLE else View.GONE
        binding.settingShowFrenchAmountWordsLayout.visibility = visibility
        updateSwitches(business)
    }

    /**
     * The hint follows the isInvoiceNumberFollow preference, showing the follow label when it is
     * true and the max label otherwise.
     */
    fun updateInvoiceNumberIncrement() {
        binding.invoiceNumberIncrementHint.setText(
            if (App.instance.preferences.isInvoiceNumberFollow()) {
                R.string.invoice_number_increment_follow
            } else {
                R.string.invoice_number_increment_max
            }
        )
    }

    /**
     * Builds a dialog that shows the amount-in-words notice with a single "got it" button and no
     * callback. The dialog can be dismissed with back or by touching outside it.
     */
    fun showAmountWordsNotice() {
        DialogBuilder().apply {
            positiveButtonEnabled = true
            customViewWrapContent = true
            cancelable = true
            canceledOnTouchOutside = true
            context = this@InvoiceElementsSettingActivity
            hasMessage = true
            message = null
            message = getString(R.string.invoice_amount_words_notice_message)
            hasPositiveButton = true
            positiveButtonEnabled = true
            positiveButtonText = null
            positiveButtonText = getString(R.string.got_it)
            positiveCallback = null
        }.build()
    }

    fun updateSwitches(primaryBusiness: Business?) {
        // The flag is true only while the stored values are written into the switches, and it goes
        // back to false right after.
        isUpdatingSwitches = true
        // The overdue reminder comes from app preferences, not from the business, so it is set
        // even when the business is null.
        binding.paidImg.isChecked = App.instance.preferences.isOverdueReminderEnabled()
        // Each business mode counts as on only when it equals 1. With a null business, these four
        // switches keep their current states.
        primaryBusiness?.let { business ->
            binding.showTotalQuantityImg.isChecked = business.showItemQuantityTotalMode == 1
            binding.separateQuantityUnitImg.isChecked =
                business.separateItemQuantityUnitMode == 1
            binding.showBalanceDueSwitch.isChecked = business.balanceDueEnabled == 1
            binding.showFrenchAmountWordsImg.isChecked =
                business.frenchAmountWordsEnabled == 1
        }
        isUpdatingSwitches = false
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read while a switch changes, to tell writes made by updateSwitches from other changes. It is
     * false outside updateSwitches.
     */
    var isUpdatingSwitches = false

}
