/*
 * A settings screen that shows the primary business's number format, date format, currency and
 * country, along with the app language and theme mode. Tapping a row opens a picker dialog or
 * another screen. initView routes every row to onClick, which opens a picker or starts an
 * activity; the pickers get callback objects built with this activity. Each update method writes
 * an index other than -1 into InvoiceManager's primary business and saves it, then redraws its row
 * from the stored value; given -1, it only redraws. Most paths read primaryBusiness with !!, so
 * they need a primary business to exist.
 */
package com.cyveria.invoice.activity

import app.invoice.ui.CurrencyReportAdapter
import app.invoice.ui.MultiListAdapter
import app.invoice.ui.NameValuePair
import app.invoice.ui.SelectableListAdapter
import app.analytics.MultiListener
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.helpcenter.HelpCenterActivity
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.billing.BillingHelper
import com.cyveria.invoice.util.CallbackDispatcher
import com.cyveria.invoice.util.ClearEditTextClickListener
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.DialogButtonClickListener
import com.cyveria.invoice.util.DialogDismissListener
import com.cyveria.invoice.util.DialogSelectClickListener
import com.cyveria.invoice.util.DialogUtils
import com.cyveria.invoice.util.IdleDismissListener2
import com.cyveria.invoice.util.SilentDismissListener
import com.cyveria.invoice.util.PageChangeListener
import com.cyveria.invoice.util.TextChangeWatcher
import com.cyveria.invoice.view.CustomDialog
import comparators.NameComparator
import databinding.SettingBinding
import event.EventMessage
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref
import com.cyveria.invoice.App as ServiceLocator
import analytics.Analytics
import java.util.Calendar
import java.util.Locale

class SettingActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: SettingBinding

    companion object {
        val DEFAULT_SELECTION = 0
    }

    override fun getResID(): Int {
        return R.layout.layout_settings
    }

    /**
     * The binding's root becomes the content view here, so the binding fields below refer to the
     * views on screen; nothing may touch binding before this line.
     */
    override fun initView(view: View) {
        binding = SettingBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        initToolbar(view)

        // Every tappable row goes to the same onClick, which dispatches on the view id.
        binding.setNumberFormatLayout.setOnClickListener(this)
        binding.setDateFormatLayout.setOnClickListener(this)
        binding.setSubsLayout.setOnClickListener(this)
        binding.setLanguageLayout.setOnClickListener(this)
        binding.setBusinessCountryLayout.setOnClickListener(this)
        binding.setTranslateLayout.setOnClickListener(this)
        binding.settingMoreApp.setOnClickListener(this)
        binding.settingPolicyLayout.setOnClickListener(this)
        binding.settingFeedbackLayout.setOnClickListener(this)
        binding.settingRateUsLayout.setOnClickListener(this)
        binding.settingJoinCommunity.setOnClickListener(this)
        binding.settingHelpCenter.setOnClickListener(this)
        binding.setCurrencyLayout.setOnClickListener(this)
        binding.setThemeModeLayout.setOnClickListener(this)

        binding.versionTv.text = "1.02.73.0929"

        // number format
        val numberFormatSelect = ServiceLocator.app().appPrefs.numberFormatSelect
        // A stored selection other than -1 is applied to the business again and saved; -1 only
        // redraws the row from what the business already holds.
        if (numberFormatSelect != -1) {
            updateNumberFormat(numberFormatSelect)
        } else {
            updateNumberFormat(-1)
        }

        // date format
        val dateFormatSelect = ServiceLocator.app().appPrefs.dateFormatSelect
        // Same rule as the number format above, applied to the stored date format selection.
        if (dateFormatSelect != -1) {
            updateDateFormat(dateFormatSelect)
        } else {
            updateDateFormat(-1)
        }

        updateSubscriptionVisibility()

        // languageIndex is used directly as a position in language_options, so the array order
        // must match the indexes that CallbackDispatcher keeps.
        val strings = resources.getStringArray(R.array.language_options)
        val l = CallbackDispatcher.getInstance(ServiceLocator.app()).languageIndex
        binding.languageTv.text = strings[l]

        // A long press on the translate row gets its own handler, next to the tap that onClick
        // handles.
        binding.setTranslateLayout.setOnLongClickListener(LongClickListener(this))

        // The placeholder view is sized to the status bar height so that the page content starts
        // below the status bar.
        val statusbarHolder = view.findViewById<View>(R.id.statusbar_holder)
        val params = statusbarHolder.layoutParams
        params.height = CommonUtils.getStatusBarHeight(ServiceLocator.app())
        statusbarHolder.layoutParams = params
        CommonUtils.setLightStatusBar(this, true)

        // Passing -1 means redraw only: the currency, country and theme rows are filled from
        // stored values and nothing is saved.
        updateCurrency(-1)
        updateCountryText()
        updateThemeModeText()
    }
    
    override fun getStatusBarColor(): Int {
        return R.color.design_page_card_bg1
    }

    fun initToolbar(view: View) {
        findViewById<View>(R.id.back).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Only request code 2 with RESULT_OK saves the primary business, through saveBusinessRecord
     * with true; any other result changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val business = InvoiceManager.getInstance().primaryBusiness!!
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                InvoiceManager.saveBusinessRecord(business, true)
                business.toString()
            }
        }
    }

    override val isClientDetailActivity: Boolean get() {
        return true
    }

    /**
     * Code 305 closes the screen, wrapped in runOnUiThread so the back navigation runs on the main
     * thread whichever thread delivers the event. Code 105 re-checks the subscription row, and all
     * other codes are ignored.
     */
    override fun onEvent(info: EventMessage) {
        val code = info.code
        if (code == 305) {
            runOnUiThread {
                onBackPressed()
            }
        } else if (code == 105) {
            updateSubscriptionVisibility()
        }
    }

    /**
     * Given -1, only the preview is refreshed. Any other value is mapped into 0..5: 1 through 5
     * are stored as they are, and anything else, such as 0, 7 or -3, is stored as 0 and saved on
     * the primary business.
     */
    fun updateNumberFormat(select: Int) {
        val business = InvoiceManager.getInstance().primaryBusiness!!
        if (select != -1) {
            var numberFormatIndex = 0
            when (select) {
                1 -> {
                    numberFormatIndex = 1
                }
                2 -> {
                    numberFormatIndex = 2
                }
                3 -> {
                    numberFormatIndex = 3
                }
                4 -> {
                    numberFormatIndex = 4
                }
                5 -> {
                    numberFormatIndex = 5
                }
                else -> {
                    numberFormatIndex = 0
                }
            }
            business.numFormat = numberFormatIndex
            InvoiceManager.saveBusiness(business)
        }
        // The preview formats the fixed amount 1000000.00 with the stored format index and the
        // business's fractionDigits, so the row shows how a million looks in the chosen style.
        val invoiceManager = InvoiceManager.getInstance()
        val text = InvoiceManager.getNumWithFormat("1000000.00", 1,
                InvoiceManager.toNumberFormatIndex(invoiceManager.primaryBusiness!!.numFormat), invoiceManager.primaryBusiness!!.fractionDigits)
        binding.numberFormatTv.text = text
    }

    /**
     * Same mapping as updateNumberFormat: -1 only refreshes, 1 to 5 are kept, and every other
     * value is saved as 0 in dateFormat.
     */
    fun updateDateFormat(select: Int) {
        val business = InvoiceManager.getInstance().primaryBusiness!!
        if (select != -1) {
            var dateFormatIndex = 0
            when (select) {
                1 -> {
                    dateFormatIndex = 1
                }
                2 -> {
                    dateFormatIndex = 2
                }
                3 -> {
                    dateFormatIndex = 3
                }
                4 -> {
                    dateFormatIndex = 4
                }
                5 -> {
                    dateFormatIndex = 5
                }
                else -> {
                    dateFormatIndex = 0
                }
            }
            business.dateFormat = dateFormatIndex
            InvoiceManager.saveBusiness(business)
        }
        val invoiceManager = InvoiceManager.getInstance()
        // The preview date is December 31 of the current year; because 31 cannot be a month, the
        // sample shows which position holds the day and which the month. The pattern comes from
        // datePatterns at toDateFormatIndex of the stored dateFormat.
        val instance = Calendar.getInstance()
        val maxDate = Calendar.getInstance()
        maxDate.set(instance.get(Calendar.YEAR), Calendar.DECEMBER, 31)
        val date = DateFormat.format(InvoiceManager.datePatterns[InvoiceManager.toDateFormatIndex(invoiceManager.primaryBusiness!!.dateFormat)], maxDate).toString()
        binding.dateFormatTv.text = date
    }

    /**
     * Null or blank input falls back to the device default from CommonUtils. The result is trimmed
     * and upper-cased with Locale.US so it does not depend on the user's locale case rules, e.g. "
     * de " becomes "DE". A blank default gives an empty string.
     */
    fun normalizeCountryCode(code: String?): String {
        val c = code?.takeIf { it.isNotBlank() }?.trim() ?: CommonUtils.getDefaultCountryCode(this).trim()
        return c.uppercase(Locale.US)
    }

    /**
     * Returns quietly when there is no primary business. A non-empty code shows its name in the
     * default locale followed by the code, e.g. "DE" gives "Germany (DE)" under English. Only an
     * empty code falls back to the free-text country, or to empty text when that is null.
     */
    fun updateCountryText() {
        val business = InvoiceManager.getInstance().primaryBusiness ?: return
        val code = normalizeCountryCode(business.countryCode)
        val text = if (code.isNotEmpty()) {
            val locale = Locale("", code)
            "${locale.displayCountry} ($code)"
        } else {
            business.country.orEmpty()
        }
        binding.businessCountryTv.text = text
    }

    /**
     * A select other than -1 is an index into currencyList. That entry's country, code, symbol and
     * fraction digits are copied onto the business before saving, and an index outside the list
     * throws.
     */
    fun updateCurrency(select: Int) {
        val business = InvoiceManager.getInstance().primaryBusiness!!
        if (select != -1) {
            val item = InvoiceManager.getInstance().currencyList[select]
            business.country = item.country
            business.currencyCode = item.currenyCode
            business.currencySymbol = item.currenySymbol
            business.fractionDigits = item.fractionDigits
            InvoiceManager.saveBusiness(business)
        }
        val symbol = business.currencySymbol
        val code = business.currencyCode
        // Both symbol and code must be non-null. When they are equal, only one is shown; otherwise
        // the code comes first and the symbol follows, e.g. "USD ($)". If either is null, the row
        // is blank.
        val formatCur: String = if (symbol != null && code != null) {
            if (TextUtils.equals(symbol, code)) {
                symbol
            } else {
                "$code ($symbol)"
            }
        } else {
            ""
        }
        binding.currencyTv.text = formatCur
    }

    /**
     * Stored mode 1 shows light, 2 shows dark, and any other value, 0 included, shows
     * follow-system.
     */
    fun updateThemeModeText() {
        val themeMode = ServiceLocator.app().appPrefs.themeMode
        when (themeMode) {
            1 -> {
                binding.themeModeTv.text = getString(R.string.theme_mode_light)
            }
            2 -> {
                binding.themeModeTv.text = getString(R.string.theme_mode_dark)
            }
            else -> {
                binding.themeModeTv.text = getString(R.string.theme_mode_follow_system)
            }
        }
    }

    /**
     * The row shows for VIP users or when the entrance flag is on. The show event is logged on
     * every call that makes it visible, so each 105 event logs it again.
     */
    fun updateSubscriptionVisibility() {
        if (ServiceLocator.app().appPrefs.isVip() || ServiceLocator.app().appPrefs.subsEntranceEnabled) {
            binding.setSubsLayout.visibility = View.VISIBLE
            Analytics.instance().logEvent("me_setting_subscription_show")
        } else {
            binding.setSubsLayout.visibility = View.GONE
        }
    }

    /**
     * view may be null; then id is null and no branch matches, so the tap does nothing.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        when (id) {
            R.id.setting_number_format_layout -> {
                Analytics.instance().logEvent("main_setting_tab_number")
                val callback = SettingInputListener(this, 2)
                val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recyclerview, null, false)
                val title = dialogView.findViewById<TextView>(R.id.dialog_title)
                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.dialog_rv)
                val ok = dialogView.findViewById<TextView>(R.id.dialog_ok)
                val cancel = dialogView.findViewById<TextView>(R.id.dialog_cancel)
                val search = dialogView.findViewById<View>(R.id.search_layout)
                search.visibility = View.GONE
                title.setText(R.string.setting_number_format)
                ok.setText(R.string.global_save)
                cancel.setText(R.string.global_cancel)

                val primaryBusiness = InvoiceManager.getInstance().primaryBusiness!!
                // The same IntRef, starting at -1 (the value the update methods treat as no
                // change), goes both to the list data and to the OK listener, so the two share one
                // selection value.
                val selection = Ref.IntRef()
                selection.element = -1
                var selectableListadapter = SelectableListAdapter(0.toByte(), 0)
                selectableListadapter.selectedPosition = 0
                // The list opens with the business's current number format row marked, converted
                // through toNumberFormatIndex.
                selectableListadapter.selectedPosition = InvoiceManager.toNumberFormatIndex(primaryBusiness.numFormat)
                selectableListadapter.data = BillingHelper(3, selection)
                val layoutManager = LinearLayoutManager(ServiceLocator.app())
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.adapter = selectableListadapter
                recyclerView.layoutManager = layoutManager
                recyclerView.itemAnimator = null
                val dialog = CustomDialog.Builder(this)
                        .setView(dialogView)
                        .setDismissListener(IdleDismissListener2())
                        .create()
                dialog.show()
                // The OK and cancel listeners are attached after show() and each receives the
                // dialog it works on.
                ok.setOnClickListener(DialogSelectClickListener(selection, callback, dialog, 1))
                cancel.setOnClickListener(DialogDismissListener(dialog, 6))
            }
            R.id.setting_date_format_layout -> {
                Analytics.instance().logEvent("main_setting_tab_date")
                val callback = SettingInputListener(this, 1)
                val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recyclerview, null, false)
                val title = dialogView.findViewById<TextView>(R.id.dialog_title)
                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.dialog_rv)
                val ok = dialogView.findViewById<TextView>(R.id.dialog_ok)
                val cancel = dialogView.findViewById<TextView>(R.id.dialog_cancel)
                val search = dialogView.findViewById<View>(R.id.search_layout)
                search.visibility = View.GONE
                title.setText(R.string.setting_date_format)
                ok.setText(R.string.global_save)
                cancel.setText(R.string.global_cancel)

                val primaryBusiness = InvoiceManager.getInstance().primaryBusiness!!
                // As in the number dialog, one shared IntRef starting at -1 links the list data
                // and the OK listener.
                val selection = Ref.IntRef()
                selection.element = -1
                var adapter = MultiListAdapter(8)
                adapter.selectedPosition = 0
                val calendar = Calendar.getInstance()
                val maxDate = Calendar.getInstance()
                maxDate.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31)
                // The rows get the same December 31 sample date through extraData, so they match
                // the preview on the settings row.
                adapter.extraData = maxDate
                adapter.selectedPosition = InvoiceManager.toDateFormatIndex(primaryBusiness.dateFormat)
                adapter.items = BillingHelper(3, selection)
                val layoutManager = LinearLayoutManager(ServiceLocator.app())
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.adapter = adapter
                recyclerView.layoutManager = layoutManager
                recyclerView.itemAnimator = null
                val dialog = CustomDialog.Builder(this)
                        .setView(dialogView)
                        .setDismissListener(SilentDismissListener())
                        .create()
                dialog.show()
                ok.setOnClickListener(DialogSelectClickListener(selection, callback, dialog, 0))
                cancel.setOnClickListener(DialogDismissListener(dialog, 0))
            }
            R.id.setting_subs_layout -> {
                startActivity(Intent(this, SubsListActivity::class.java))
                Analytics.instance().logEvent("me_setting_subscription_click")
            }
            R.id.setting_language_layout -> {
                Analytics.instance().logEvent("main_setting_tab_language")
                // Skips the dialog while the activity is finishing, because showing a window for a
                // finishing activity can fail with a bad token error.
                if (!isFinishing) {
                    val l = CallbackDispatcher.getInstance(ServiceLocator.app()).languageIndex
                    // The callback receives the language index in effect before the dialog opens.
                    val callback = GradientColorParser(l)
                    val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recyclerview, null, false)
                    val title = dialogView.findViewById<TextView>(R.id.dialog_title)
                    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.dialog_rv)
                    val ok = dialogView.findViewById<TextView>(R.id.dialog_ok)
                    val cancel = dialogView.findViewById<TextView>(R.id.dialog_cancel)
                    val search = dialogView.findViewById<View>(R.id.search_layout)
                    search.visibility = View.GONE
                    title.setText(R.string.setting_language_title)
                    ok.setText(R.string.global_save)
                    cancel.setText(R.string.global_cancel)
                    val selection = Ref.IntRef()
                    selection.element = -1
                    val strings = resources.getStringArray(R.array.language_options)
                    var adapter = MultiListAdapter(9)
                    // Row labels come from language_options through extraData, and the current
                    // index l is preselected.
                    adapter.extraData = strings
                    adapter.selectedPosition = l
                    adapter.items = BillingHelper(3, selection)
                    val layoutManager = LinearLayoutManager(ServiceLocator.app())
                    recyclerView.isNestedScrollingEnabled = false
                    recyclerView.adapter = adapter
                    recyclerView.layoutManager = layoutManager
                    recyclerView.itemAnimator = null
                    var builder = CustomDialog.Builder(this)
                            .setView(dialogView)
                            .setDismissListener(MultiListener(27))
                    val dialog = builder.create()
                    dialog.show()
                    ok.setOnClickListener(PageChangeListener(selection, callback, dialog, 2))
                    cancel.setOnClickListener(DialogButtonClickListener(dialog, 9))
                }
            }
            R.id.family_apps -> {
                Analytics.instance().logEvent("main_setting_tab_moreapp")
                // startActivity throws when no app handles the intent, for example when the store
                // app is missing; the exception is swallowed, so the tap then does nothing.
                // setPackage limits the intent to the Play Store package.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Apps+Studio"))
                    intent.setPackage("com.android.vending")
                    startActivity(intent)
                } catch (ignored: java.lang.Exception) {

                }
            }
            R.id.setting_help_center -> {
                Analytics.instance().logEvent("main_setting_tab_help")
                startActivity(Intent(this, HelpCenterActivity::class.java))
            }
            R.id.setting_business_country_layout -> {
                // Same finishing guard as the language dialog. This branch also returns when there
                // is no primary business, instead of failing on !!.
                if (isFinishing) {
                    return
                }
                val business = InvoiceManager.getInstance().primaryBusiness ?: return
                // The current code, normalized the same way as the row text, tells the adapter
                // which entry to mark.
                val current = normalizeCountryCode(business.countryCode)

                val callback = SelectCallback(0, business, this)

                val dialogView = LayoutInflater.from(this)
                        .inflate(R.layout.dialog_recyclerview, null, false)
                val title = dialogView.findViewById<TextView>(R.id.dialog_title)
                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.dialog_rv)
                val editText = dialogView.findViewById<EditText>(R.id.edit_text)
                val cancelFlag = dialogView.findViewById<View>(R.id.edit_cancel)
                val ok = dialogView.findViewById<TextView>(R.id.dialog_ok)
                val cancel = dialogView.findViewById<TextView>(R.id.dialog_cancel)

                title.setText(R.string.setting_business_country)
                editText.setHint(R.string.search_business_country)
                ok.setText(R.string.global_save)
                cancel.setText(R.string.global_cancel)

                // Builds one entry per ISO 3166 two-letter code, named in the default locale.
                // Entries whose name is empty are dropped, and the rest are sorted with
                // NameComparator(5).
                val isoCountries = Locale.getISOCountries()
                val countries = ArrayList<NameValuePair>(isoCountries.size)
                for (country in isoCountries) {
                    val countryName = Locale("", country).displayCountry
                    countries.add(NameValuePair(countryName, country.uppercase(Locale.US)))
                }
                val nameComparator = NameComparator(5)
                val temps = ArrayList<NameValuePair>()
                for (item in countries) {
                    if (item.name.isNotEmpty()) {
                        temps.add(item)
                    }
                }
                val sorted = temps.sortedWith(nameComparator)
                val adapter = CurrencyReportAdapter(sorted, current)
                val layoutManager = LinearLayoutManager(this)
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = adapter
                recyclerView.itemAnimator = null
                // The clear button starts hidden. Typing goes to TextChangeWatcher, which gets the
                // adapter and the clear button, and tapping the button hands the EditText to
                // ClearEditTextClickListener.
                cancelFlag.visibility = View.GONE
                editText.addTextChangedListener(TextChangeWatcher(adapter, cancelFlag, 2))
                cancelFlag.setOnClickListener(ClearEditTextClickListener(editText, 2))

                val dialog = CustomDialog.Builder(this)
                        .setView(dialogView)
                        .create()
                dialog.show()
                // Here OK receives the adapter itself instead of an IntRef, together with a
                // SelectCallback that holds the business and this activity.
                ok.setOnClickListener(PageChangeListener(adapter, callback, dialog, 0))
                cancel.setOnClickListener(DialogButtonClickListener(dialog, 0))
            }
            R.id.setting_currency_layout -> {
                Analytics.instance().logEvent("main_setting_tab_help")
                val callback = AcknowledgeListener(2)
                // DialogUtils builds the currency picker with two callbacks; this screen keeps no
                // reference to that dialog.
                DialogUtils.showCurrencyDialog(this, callback, SettingInputListener(this, 0))
            }
            R.id.setting_translate_layout -> {
                Analytics.instance().logEvent("main_setting_tab_translate")
                startActivity(Intent(this, HelpTranslateActivity::class.java))
            }
            R.id.setting_theme_mode_layout -> {
                if (isFinishing) {
                    return
                }
                // The stored themeMode is used directly as the preselected row index in
                // theme_mode_options, and the selection lambda receives this activity.
                val themeModeOptions = resources.getStringArray(R.array.theme_mode_options).toList()
                val dialog = MaterialDialog(this, ModalDialog)
                dialog.title(res = R.string.setting_theme_mode)
                val themeMode = ServiceLocator.app().appPrefs.themeMode
                dialog.listItemsSingleChoice(
                        items = themeModeOptions,
                        initialSelection = themeMode,
                        selection = SettingSelectionLambda(0, this) as (MaterialDialog, Int, CharSequence) -> Unit
                )
                dialog.show()
                // The dim amount is changed on the dialog's window after show(), taken from
                // CommonUtils with 0.5f passed in.
                val dialogWindow = dialog.window
                if (dialogWindow != null) {
                    val windowParams = dialogWindow.attributes
                    windowParams.dimAmount = CommonUtils.getDialogDimAmount(this, 0.5f)
                    dialogWindow.attributes = windowParams
                }
            }
            R.id.setting_policy_layout -> {
                Analytics.instance().logEvent("main_setting_tab_policy")
                // Opens the policy page with ACTION_VIEW; if no activity can handle it, the
                // exception is printed and nothing else happens.
                try {
                    val uri = Uri.parse("https://appmaker.example/privacy-policy")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.setting_rate_us_layout -> {
                Analytics.instance().logEvent("main_setting_tab_rate_us")
                DialogUtils.instance.showRateDialog(this)
            }
            R.id.setting_feedback_layout -> {
                Analytics.instance().logEvent("main_setting_tab_feedback")
                // Passes null and the "setting" tag to sendFeedback with this activity.
                CommonUtils.sendFeedback(this, null, "setting")
            }
            R.id.setting_join_community -> {
                Analytics.instance().logEvent("main_setting_tab_join")
                val intent = Intent(this, JoinCommunityActivity::class.java)
                startActivity(intent)
            }
        }
    }
}
