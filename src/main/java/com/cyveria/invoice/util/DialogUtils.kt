package com.cyveria.invoice.util

import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import app.invoice.ui.CurrencyListAdapter
import app.invoice.ui.DueTermsAdapter
import app.invoice.ui.MultiListAdapter
import app.invoice.ui.OnItemClickListener
import app.invoice.ui.SelectableListAdapter
import app.invoice.ui.SelectionListAdapter
import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.TemplateHelper
import com.cyveria.invoice.OrderingComparator
import com.cyveria.invoice.activity.AcknowledgeListener
import com.cyveria.invoice.activity.SendClickListener
import com.cyveria.invoice.activity.AudioResultListener
import com.cyveria.invoice.activity.ExportImportCallback
import com.cyveria.invoice.activity.FieldTextWatcher
import com.cyveria.invoice.activity.SettingInputListener as SettingCallback
import com.cyveria.invoice.activity.SyncActionCallback
import com.cyveria.invoice.activity.input.BaseDocumentInfoActivity
import com.cyveria.invoice.activity.input.BaseDocumentInputActivity
import com.cyveria.invoice.activity.input.InputActionClickListener
import com.cyveria.invoice.activity.input.InputAddTaxActivity
import com.cyveria.invoice.activity.input.InputAddTermsActivity
import com.cyveria.invoice.activity.input.InputTextWatcher
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.billing.BillingHelper
import com.cyveria.invoice.database.InvoiceDatabase
import com.cyveria.invoice.model.CurrencyData
import com.cyveria.invoice.model.EmailTemplate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.InvoiceRepositoryImpl
import com.cyveria.invoice.util.llm.PromptBuilder
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CustomDialog
import com.cyveria.invoice.view.EditTextView
import com.cyveria.invoice.App as ServiceLocator
import app.analytics.MultiListener
import app.analytics.AppPreferences as RemoteConfig
import app.constants.TimeRangeLabels
import app.invoice.dao.DelegateHolder
import app.invoice.dao.EmailTemplateEntity
import ratingprompt.RateUsClickHandler as DialogListenerAdapter
import dialogs.FiveStarDialogBuilder
import fivestar.FiveStarListener
import torveto.TaxTotals as TaxSummary
import invoice.invoicemaker.estimatemaker.billingapp.R
import app.listener.ListenerDispatcher
import callback.PositionCallback
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import rating.RateDismissCallback
import selector.OptionSelector
import speech.AudioRecordPanel
import app.llm.GeminiClient
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import kotlin.jvm.internal.Ref

class DialogUtils {
    companion object {
        /**
         * A single shared object. maybeShowRateDialog goes through it to reach showRateDialog, and
         * its lastClickTime is the one the welcome-dialog debounce reads and writes.
         */
        @JvmField
        val instance = DialogUtils()

        /**
         * Rebuilds the adapter contents from the full list for the current query and records, for
         * every row that stays, its index in dataList. Row 0 is kept whatever the query, so the
         * leading entry stays at the top of every filtered result.
         */
        @JvmStatic
        fun filterList(
            dataList: ArrayList<String?>,
            dataIndexList: Ref.ObjectRef<ArrayList<*>?>,
            adapter: SelectionListAdapter,
            selectType: Int,
            mRecyclerView: RecyclerView,
            query: String?,
        ) {
            // A null query behaves like an empty one, and surrounding spaces are ignored, so "
            // app " matches the same rows as "app".
            val query1 = (query ?: "").trim()
            val filteredList = ArrayList<String?>()
            val filteredIndexList = ArrayList<Int>()
            // Worked example: dataList ["All", "Apple", "Banana"] with query "an" keeps index 0
            // (kept unconditionally) and index 2 ("Banana" contains "an" ignoring case), giving
            // filteredList ["All", "Banana"] and filteredIndexList [0, 2].
            dataList.forEachIndexed { index, item ->
                if (index == 0 || query1.isEmpty() || (item ?: "").contains(query1, ignoreCase = true)) {
                    filteredList.add(item)
                    filteredIndexList.add(index)
                }
            }
            // The holder's list is replaced rather than mutated. The same Ref object is handed to
            // the adapter's click extra in showFilterSetDialog, so anything reading it afterwards
            // sees the positions of the rows now on screen.
            dataIndexList.element = filteredIndexList
            // selectType is an index into the full dataList, so it is converted to its row in the
            // filtered list. In the example above, selectType 2 gives row 1. If the selected item
            // was filtered out, indexOf returns -1 and no row is highlighted.
            adapter.selectedPosition = filteredIndexList.indexOf(selectType)
            // The adapter's existing list is cleared and refilled in place rather than reassigned,
            // so the adapter keeps the same list object it already holds.
            adapter.data.clear()
            adapter.data.addAll(filteredList)
            adapter.notifyDataSetChanged()
            // Returns to the top after every refilter, because the previous scroll offset may lie
            // past the end of a shorter list.
            mRecyclerView.scrollToPosition(0)
        }

        /**
         * Bottom sheet with one formatted edit field for the shipping value, prefilled with
         * oldValue. The method returns without showing anything when the activity is finishing or
         * already destroyed.
         */
        @JvmStatic
        fun showShippingDialog(activity: BaseDocumentInputActivity, oldValue: String?, callback: TextCallback?) {
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }
            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_shipping, null, false)
            val ok = layout.findViewById<TextView>(R.id.dialog_ok)
            val cancel = layout.findViewById<View>(R.id.dialog_cancel)
            val dialogEdit = layout.findViewById<EditTextView>(R.id.dialog_edit)
            val okGroup = layout.findViewById<CardView>(R.id.dialog_ok_group)

            // The save area starts in its disabled colour. The TextChangeWatcher added next is
            // given okGroup and the activity, so any later colour change of the save area comes
            // from that watcher.
            okGroup.setCardBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.dialog_shipping_save_button_disabled_bg
                )
            )
            dialogEdit.addTextChangedListener(TextChangeWatcher(okGroup, activity, 1))
            // One mutable holder, seeded with oldValue, is passed both to the after-change watcher
            // and to the OK listener. Both therefore work on the same value rather than on
            // separate copies.
            val oldTextRef = Ref.ObjectRef<String?>().apply { element = oldValue }
            // The field type is set before the initial text is applied, so the prefilled value is
            // entered into a field that already has its type.
            dialogEdit.setType(1)
            dialogEdit.setInitText(oldValue)
            dialogEdit.setOnAfterTextChangedListener(TextFieldSyncWatcher(oldTextRef, 2))
            // Focus is cleared before the sheet appears. The request for focus and the keyboard is
            // deferred below until the sheet has been shown.
            dialogEdit.clearFocus()

            val dialog = BaseBottomDialog(activity, layout)
            dialog.setUseLargeScreenWidth(false)
            dialog.show(activity)

            // View.post queues the runnable on the UI thread to run after this method returns, by
            // which time show has already been called.
            dialogEdit.post(FocusAndShowKeyboard(dialogEdit, activity, 1))

            // The OK listener receives the edit view, the caller's callback, the shared text
            // holder and the dialog.
            ok.setOnClickListener(androidx.appcompat.app.s0_2(dialogEdit, callback, oldTextRef, dialog))

            // Cancel receives only the dialog, so closing this way reaches no caller callback.
            cancel.setOnClickListener(androidx.appcompat.app.d_2(11, dialog))
        }

        /**
         * Status picker built on a RecyclerView with the search bar hidden. Nothing happens for a
         * null context. The chosen index travels through one IntRef that is shared by the row
         * callback and the OK listener.
         */
        @JvmStatic
        fun showStatusMarkDialog(
            context: Context?,
            selectStatus: Int,
            statusCallback: ProgressListener?,
        ) {
            // The label list is read before the null check, so it is fetched even when the method
            // then returns early.
            val statusList = TimeRangeLabels.statusList
            if (context == null) {
                return
            }
            val layout = LayoutInflater.from(context).inflate(R.layout.dialog_recyclerview, null, false)
            val title = layout.findViewById<TextView>(R.id.dialog_title)
            val mRecyclerView = layout.findViewById<RecyclerView>(R.id.dialog_rv)
            val ok = layout.findViewById<TextView>(R.id.dialog_ok)
            val cancel = layout.findViewById<TextView>(R.id.dialog_cancel)

            // 隐藏搜索部分
            val searchLayout = layout.findViewById<View>(R.id.search_layout)
            searchLayout.visibility = View.GONE

            title.setText(R.string.status_mark)
            ok.setText(R.string.change)
            cancel.setText(R.string.global_cancel)
            // The holder starts at -1, meaning nothing has been picked yet. selectStatus only sets
            // the initial highlight; this holder is the value given to both the row callback and
            // the OK listener.
            val newStatus = Ref.IntRef().apply { element = -1 }

            // The items list is a fresh ArrayList, so clear() on it has no effect. The status
            // labels are copied into it rather than shared with the source list.
            val adapter = MultiListAdapter(11).apply {
                items = arrayListOf<String>().also { list ->
                    list.clear()
                    // This is an unchecked cast, so statusList must really hold Strings.
                    list.addAll(statusList as List<String>)
                }
                selectedPosition = selectStatus
                notifyDataSetChanged()
                // extraData receives the caller's callback together with the newStatus holder that
                // OK reads.
                extraData = PositionCallback(statusCallback, newStatus)
            }

            // The layout manager is built with the application context rather than the dialog
            // context, as in the other list dialogs here.
            val layoutManager = LinearLayoutManager(ServiceLocator.getApp())
            // Nested scrolling is turned off and the item animator is removed, so selection
            // changes redraw rows in place without change animations.
            mRecyclerView.isNestedScrollingEnabled = false
            mRecyclerView.adapter = adapter
            mRecyclerView.layoutManager = layoutManager
            mRecyclerView.itemAnimator = null
            val builder = CustomDialog.Builder(context)
            val dialog = builder
                .setView(layout)
                .setDismissListener(BlankDismissListenerTwo())
                .create()
            dialog.show()
            // OK and cancel are wired after show. OK receives the shared index, the callback and
            // the dialog.
            ok.setOnClickListener(DialogSelectClickListener(newStatus, statusCallback, dialog, 2))
            cancel.setOnClickListener(DialogDismissListener(dialog, 10))
        }

        /**
         * Picks the document language from a list of codes. The current value comes from the first
         * open document found, checked in the order invoice, estimate, quote, and falls back to an
         * empty string.
         */
        @JvmStatic
        fun showLanguageDialog(
            activity: Activity?,
            callback: TextCallback?,
            keyCallback: TextCallback?,
        ) {
            if (activity == null) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }
            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_recyclerview, null, false)
            val title = layout.findViewById<TextView>(R.id.dialog_title)
            val mRecyclerView = layout.findViewById<RecyclerView>(R.id.dialog_rv)
            val ok = layout.findViewById<TextView>(R.id.dialog_ok)
            val cancel = layout.findViewById<TextView>(R.id.dialog_cancel)
            // 隐藏搜索部分
            val searchLayout = layout.findViewById<View>(R.id.search_layout)
            searchLayout.visibility = View.GONE
            title.setText(R.string.input_invoice_language)
            ok.setText(R.string.global_save)
            cancel.setText(R.string.global_cancel)

            val invoice = InvoiceManager.getInstance().getInvoice()
            val est = InvoiceManager.getInstance().getEstimateOrQuote(false)
            val quo = InvoiceManager.getInstance().getEstimateOrQuote(true)
            // Example: with no open invoice but an estimate whose language is "de", language is
            // "de" and the quote is never consulted.
            val language = if (invoice != null) {
                invoice.language
            } else if (est != null) {
                est.language
            } else if (quo != null) {
                quo.language
            } else {
                ""
            }

            // The highlight starts at -1, so nothing is marked until the loop below finds a match.
            val statusAdapter = SelectableListAdapter(0.toByte(), 1)
            statusAdapter.selectedPosition = -1
            val languageList = TimeRangeLabels.languageCodes
            // Stays 0 when no code matches. newStatus then starts at 0 even though no row is
            // highlighted.
            var selectedIndex = 0
            for (index in languageList.indices) {
                // TextUtils.equals accepts null on either side. Each entry is cast to String, so
                // the list must hold strings. The loop stops at the first match.
                if (TextUtils.equals(language, languageList[index] as String)) {
                    statusAdapter.selectedPosition = index
                    statusAdapter.notifyDataSetChanged()
                    // Read back from the adapter so that newStatus starts at exactly the row that
                    // is highlighted.
                    selectedIndex = statusAdapter.selectedPosition
                    break
                }
            }

            val newStatus = Ref.IntRef().apply { element = selectedIndex }
            // The adapter's data slot receives a BillingHelper built with the same newStatus
            // holder that the OK listener reads.
            statusAdapter.data = BillingHelper(3, newStatus)

            val layoutManager = LinearLayoutManager(ServiceLocator.getApp())
            mRecyclerView.isNestedScrollingEnabled = false
            mRecyclerView.adapter = statusAdapter
            mRecyclerView.layoutManager = layoutManager
            mRecyclerView.itemAnimator = null

            // Scrolls so the current language row is on screen when the list opens. With no match
            // this is row 0.
            mRecyclerView.scrollToPosition(newStatus.element)

            val builder = CustomDialog.Builder(activity)
            // This is the only CustomDialog list picker here that also installs a key listener
            // next to its dismiss listener.
            val dialog = builder
                .setView(layout)
                .setOnKeyListener(DialogBackKeyListener())
                .setDismissListener(NoOpDismissListener3())
                .create()
            dialog.show()
            ok.setOnClickListener(SelectAndDismissListener(newStatus, callback, dialog, 1))
            // Cancel goes to a listener that holds keyCallback and the dialog, rather than to the
            // plain dismiss listener used in the other pickers.
            cancel.setOnClickListener(DialogClickListener(keyCallback, dialog))
        }

        /**
         * Bottom-sheet single-choice list with an optional search field. selectIndex is a position
         * in dataList. When search is on, the rows are filtered by filterList, which keeps
         * dataIndexList in step with the visible rows.
         */
        @JvmStatic
        fun showFilterSetDialog(
            selectIndex: Int,
            activity: FragmentActivity?,
            dataList: ArrayList<String?>,
            itemClickListener: OnItemClickListener?,
            titleId: Int,
            canSearch: Boolean,
        ) {

            if (activity == null) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }
            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_filter_set_type, null, false)
            val dialogCancel = layout.findViewById<View>(R.id.dialog_cancel)
            val title = layout.findViewById<TextView>(R.id.dialog_title)
            title.setText(titleId)
            val rc = layout.findViewById<RecyclerView>(R.id.mRecyclerView)

            val searchLayout = layout.findViewById<View>(R.id.search_layout)
            val edit = layout.findViewById<EditText>(R.id.edit_text)
            val iconCancel = layout.findViewById<View>(R.id.edit_cancel)

            val commonDialog = BaseBottomDialog(activity, layout)
            // The base dim of 0.48 is passed through CommonUtils.adjustDimAmount with the activity
            // rather than being applied directly.
            commonDialog.setDimAmount(CommonUtils.adjustDimAmount(activity, 0.48f))
            // The sheet is shown first, and the list is filled afterwards within the same call.
            commonDialog.show(activity, false)

            rc.layoutManager = LinearLayoutManager(activity)
            val singleAdapter = SelectionListAdapter(canSearch, 1)
            rc.adapter = singleAdapter
            // Starts as the identity mapping. For three items it holds [0, 1, 2], so row n means
            // dataList[n] until a search narrows the list.
            val dataIndexList = Ref.ObjectRef<ArrayList<*>?>().apply { element = ArrayList(dataList.indices.toList()) }
            // The adapter's extra receives the mapping holder, the caller's listener and the
            // dialog.
            singleAdapter.extra =
                androidx.work.impl.model.m_2(dataIndexList, itemClickListener, commonDialog, 7)

            if (canSearch) {
                // A null query shows every row. Going through filterList also sets the highlight
                // via the index mapping instead of using selectIndex directly.
                filterList(dataList, dataIndexList, singleAdapter, selectIndex, rc, null)
                // The watcher gets the same inputs as filterList plus the clear icon, so each edit
                // can refilter against the full dataList.
                edit.addTextChangedListener(SearchTextWatcher(iconCancel, dataList, dataIndexList, singleAdapter, selectIndex, rc))
                iconCancel.setOnClickListener(ClearEditTextClickListener(edit, 0))
            } else {
                searchLayout.visibility = View.GONE
                // Without search, the rows match dataList one to one, so selectIndex is used
                // directly as the row.
                singleAdapter.selectedPosition = selectIndex
                singleAdapter.data.apply {
                    clear()
                    addAll(dataList)
                }
                singleAdapter.notifyDataSetChanged()
            }

            // Cancel receives the inner dialog object of the bottom sheet, not the
            // BaseBottomDialog wrapper.
            dialogCancel.setOnClickListener(DialogDismissClickListener(commonDialog.dialog, 0))
        }

        /**
         * The same list sheet as showFilterSetDialog but without search. Rows are typeName in
         * order, so selectedIndex is used directly. Unlike the filter sheet, the second argument
         * to show is true here.
         */
        @JvmStatic
        fun showSortDialog(selectedIndex: Int, activity: FragmentActivity?, typeName: ArrayList<String?>, callback: OnItemClickListener?) {
            if (activity == null) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }
            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_filter_set_type2, null, false)
            val dialogCancel = layout.findViewById<View>(R.id.dialog_cancel)
            val title = layout.findViewById<TextView>(R.id.dialog_title)
            title.text = activity.getString(R.string.sort)
            val rc = layout.findViewById<RecyclerView>(R.id.mRecyclerView)
            val commonDialog = BaseBottomDialog(activity, layout)
            commonDialog.setDimAmount(CommonUtils.adjustDimAmount(activity, 0.48f))
            commonDialog.show(activity, true)

            rc.layoutManager = LinearLayoutManager(activity)
            val mAdapter = SelectionListAdapter(false, 1)
            mAdapter.selectedPosition = selectedIndex
            rc.adapter = mAdapter
            mAdapter.data.apply {
                clear()
                addAll(typeName)
            }
            mAdapter.notifyDataSetChanged()
            // The row click extra receives the caller's listener and the dialog.
            mAdapter.extra = androidx.work.impl.model.c_2(19, callback, commonDialog)
            dialogCancel.setOnClickListener(DialogDismissClickListener(commonDialog.dialog, 5))
        }


        /**
         * Due-terms picker whose list height is fixed so that only a limited number of rows is
         * visible. paymentSelectType is both stored on the adapter as customDays and mapped to the
         * row to preselect.
         */
        @JvmStatic
        fun showDueTermsDialog(activity: BaseActivity, paymentSelectType: Int, customTerms: Boolean, callback: TextCallback?) {
            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_recyclerview, null, false)
            val title = layout.findViewById<TextView>(R.id.dialog_title)
            val mRecyclerView = layout.findViewById<RecyclerView>(R.id.dialog_rv)
            val ok = layout.findViewById<TextView>(R.id.dialog_ok)
            val cancel = layout.findViewById<TextView>(R.id.dialog_cancel)
            // 隐藏搜索部分
            val searchLayout = layout.findViewById<View>(R.id.search_layout)
            searchLayout.visibility = View.GONE
            title.setText(R.string.input_invoice_info_due_terms)
            ok.setText(R.string.global_save)
            cancel.setText(R.string.global_cancel)

            val newStatus = Ref.IntRef().apply { element = -1 }
            // The adapter is wrapped in a Ref because the same holder is handed to the deferred
            // scroll runnable below.
            val statusAdapterRef = Ref.ObjectRef<DueTermsAdapter?>().apply { element =
                DueTermsAdapter().also { adapter ->
                    adapter.selectedIndex = 0
                    adapter.customTerms = customTerms
                    adapter.customDays = paymentSelectType

                    // The values -1, 0 and 1 map directly to the first three rows. Any other value
                    // is looked up in dueTermsOptions, and a value not in the list selects the
                    // last row. Example: if dueTermsOptions holds 30 at index 4, a value of 30
                    // selects row 4, while an absent 17 selects values.size - 1.
                    val values = adapter.dueTermsOptions
                    // 根据 paymentSelectType 设置选中项
                    when (paymentSelectType) {
                        -1 -> adapter.selectedIndex = 0
                        0 -> adapter.selectedIndex = 1
                        1 -> adapter.selectedIndex = 2
                        else -> {
                            val idx = values.indexOfFirst { it == paymentSelectType }
                            adapter.selectedIndex = if (idx != -1) idx else values.size - 1
                        }
                    }
                }
            }
            statusAdapterRef.element!!.also { adapter ->
                newStatus.element = adapter.selectedIndex
                // newStatus starts at the preselected row, and the BillingHelper placed on the
                // adapter holds that same IntRef.
                adapter.billingHelper = BillingHelper(3, newStatus)
            }
            val itemHeightPx = activity.resources.getDimensionPixelSize(R.dimen.size_60dp)

            // Landscape shows at most 3 rows and portrait at most 5. Longer lists scroll inside
            // the fixed height.
            val visibleItemCount =
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    3
                } else {
                    5
                }

            val itemCount = statusAdapterRef.element?.dueTermsOptions?.size ?: 0
            // Example: if the dimension resolves to 180 px and there are 8 options in portrait,
            // the height is 180 × min(8, 5) = 900 px. With 2 options it is 360 px, so a short list
            // gets no empty space.
            val finalHeight = itemHeightPx * minOf(itemCount, visibleItemCount)

            (mRecyclerView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                // Applied only when the list's layout params are LinearLayout params. A weight of
                // 0 stops the parent from stretching the list beyond the computed height.
                height = finalHeight
                weight = 0f
                mRecyclerView.layoutParams = this
            }

            // Because fading is disabled, the scrollbar stays visible whenever the list is taller
            // than the fixed height.
            mRecyclerView.isVerticalScrollBarEnabled = true
            mRecyclerView.isScrollbarFadingEnabled = false


            val layoutManager = LinearLayoutManager(ServiceLocator.getApp())
            mRecyclerView.isNestedScrollingEnabled = false
            mRecyclerView.adapter = statusAdapterRef.element
            mRecyclerView.layoutManager = layoutManager
            mRecyclerView.itemAnimator = null

            // Posted so that the scroll runs after the RecyclerView is attached with its new
            // height. The runnable receives the layout manager, the adapter holder, the final
            // height and the row height.
            mRecyclerView.post(ScrollToPositionRunnable(layoutManager, statusAdapterRef, finalHeight, itemHeightPx))
            val dialog = CustomDialog.Builder(activity).setView(layout).setDismissListener(NoOpDismissListener1()).create()
            dialog.show()
            // OK uses the same SelectAndDismissListener class as the language picker; the two uses
            // differ only in the last argument.
            ok.setOnClickListener(SelectAndDismissListener(newStatus, callback, dialog, 0))
            cancel.setOnClickListener(DialogDismissListener(dialog, 1))
        }

        /**
         * Currency picker with a live search field. The preselected currency is the first one
         * whose country equals the business country of the open document. That country is read in
         * the order invoice, estimate, quote, and otherwise from the primary business.
         */
        @JvmStatic
        fun showCurrencyDialog(
            activity: BaseActivity,
            callback: TextCallback?,
            keyCallback: SettingCallback?,
        ) {
            val layout = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_recyclerview, null, false)
            val title = layout.findViewById<TextView>(R.id.dialog_title)
            val mRecyclerView =
                layout.findViewById<RecyclerView>(R.id.dialog_rv)
            val ok = layout.findViewById<TextView>(R.id.dialog_ok)
            val cancel = layout.findViewById<TextView>(R.id.dialog_cancel)
            val edit = layout.findViewById<EditText>(R.id.edit_text)
            val iconCancel = layout.findViewById<View>(R.id.edit_cancel)
            title.setText(R.string.input_invoice_currency)
            ok.setText(R.string.global_save)
            cancel.setText(R.string.global_cancel)

            val invoice = InvoiceManager.getInstance().getInvoice()
            val est = InvoiceManager.getInstance().getEstimateOrQuote(false)
            val quo = InvoiceManager.getInstance().getEstimateOrQuote(true)
            val countryCode: String? = if (invoice != null) {
                invoice.businessCountry
            } else if (est != null) {
                est.businessCountry
            } else if (quo != null) {
                quo.businessCountry
            } else {
                // The !! means this fallback requires a primary business; without one it throws
                // NullPointerException.
                InvoiceManager.getInstance().primaryBusiness!!.country
            }


            val currentCountry = countryCode

            val statusAdapter = CurrencyListAdapter()
            // filter(null) is called before filteredCurrencies is scanned below.
            statusAdapter.filter(null)
            // Both indices start at -1. selectedIndex is a row in filteredCurrencies, while
            // pendingIndex is the matched item's own position field.
            statusAdapter.selectedIndex = -1
            statusAdapter.pendingIndex = -1
            var defaultSelectIndex = -1
            var found = false
            var i = 0
            // Linear scan for the first currency whose country equals currentCountry. Later
            // currencies with the same country are never considered.
            while (i < statusAdapter.filteredCurrencies.size) {
                // The unchecked cast is repeated on each pass, so filteredCurrencies must really
                // be an ArrayList of CurrencyItem.
                val items = statusAdapter.filteredCurrencies as ArrayList<app.invoice.ui.CurrencyItem>
                if (TextUtils.equals(currentCountry, items[i].currency.country)) {
                    statusAdapter.selectedIndex = i
                    statusAdapter.pendingIndex = items[i].position
                    statusAdapter.notifyDataSetChanged()
                    // The default kept for OK is the item's position field, not its row in the
                    // filtered list.
                    defaultSelectIndex = statusAdapter.pendingIndex
                    found = true
                    break
                }
                i++
            }
            // notifyDataSetChanged runs exactly once on either path: inside the loop on a match,
            // or here when nothing matched.
            if (!found) {
                statusAdapter.notifyDataSetChanged()
            }

            val newStatus = Ref.IntRef().apply { element = defaultSelectIndex }
            statusAdapter.billingHelper = BillingHelper(3, newStatus)

            mRecyclerView.isNestedScrollingEnabled = false
            val layoutManager =
                LinearLayoutManager(ServiceLocator.getApp())
            mRecyclerView.layoutManager = layoutManager
            mRecyclerView.adapter = statusAdapter
            mRecyclerView.itemAnimator = null
            // A negative value, meaning no match, scrolls to the top. Example: a pendingIndex of
            // 12 scrolls to position 12, and -1 scrolls to 0.
            val position = newStatus.element.takeIf { it >= 0 } ?: 0
            mRecyclerView.scrollToPosition(position)

            // The clear icon starts hidden. The InputTextWatcher is given the icon, the adapter
            // and the list, so showing the icon and refiltering happen in response to typing.
            iconCancel.visibility = View.GONE
            edit.addTextChangedListener(InputTextWatcher(statusAdapter, iconCancel, mRecyclerView, 3))
            iconCancel.setOnClickListener(ClearEditTextClickListener(edit, 1))

            val builder = CustomDialog.Builder(activity)
            val dialog = builder.setView(layout).setDismissListener(QuietDismissListener2()).create()

            dialog.show()
            // OK receives the adapter as well as the shared index, both callbacks and the dialog.
            ok.setOnClickListener(
                MultiActionClickListener2(statusAdapter, newStatus, callback, keyCallback, dialog, 0)
            )

            cancel.setOnClickListener(DialogButtonClickListener(dialog, 1))
        }

        /**
         * Bottom sheet that records speech through AudioRecordPanel, using a GeminiClient request
         * in the AUDIO scene. Results, progress and errors go to three separate listeners, each of
         * which holds the dialog.
         */
        @JvmStatic
        fun showAudioDialog(activity: AppCompatActivity?, dataListener: PairCallback?) {
            if (activity == null) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }
            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_audio_layout, null, false)
            val audioLayout = layout.findViewById<View>(R.id.audio_layout)
            val audioGroup = layout.findViewById<ViewGroup>(R.id.audio_group)

            val audioManager = AudioRecordPanel(activity, audioGroup).apply {
                speechRequest = GeminiClient()
                sceneType = PromptBuilder.SceneType.AUDIO
            }

            val dialog = BaseBottomDialog(activity, layout)
            // The dismiss listener holds both the panel and its layout, so closing the sheet also
            // reaches the recorder.
            dialog.setOnDismissListener(OnceDismissListener(1, audioLayout, audioManager))


            // Only the result listener receives dataListener; the progress and error listeners do
            // not.
            audioManager.resultListener = AudioResultListener(dataListener, activity, dialog, 3)
            audioManager.progressListener = ListenerDispatcher(16, activity, dialog)
            audioManager.errorListener = BillingHelper(6, dialog)
            // The host state is checked again right before show, even though the guards above have
            // already returned for these states.
            if (!activity.isFinishing && !activity.isDestroyed) {
                dialog.show(activity)
            }

            audioLayout.visibility = View.VISIBLE
            // Recording is started last, after all three listeners have been assigned.
            audioManager.startIfIdle()
        }

        /**
         * Bottom sheet for editing a terms entry with a title field and a content field. Returns
         * the shown dialog, or null when the activity is null, finishing or destroyed.
         */
        @JvmStatic
        fun showEditTermsDialog(
            activity: InputAddTermsActivity?,
            oldTitle: String?,
            oldContent: String?,
            callback: PairCallback,
            pairCallback: PairCallback?,
        ): BaseBottomDialog? {
            if (activity == null) {
                return null
            }
            if (activity.isFinishing) {
                return null
            }
            if (activity.isDestroyed) {
                return null
            }
            // These flags start false and are handed to the text watchers below, which receive
            // them as shared holders.
            val titleChanged = Ref.BooleanRef().apply { element = false }
            val contentChanged = Ref.BooleanRef().apply { element = false }
            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_terms, null, false)

            val title = layout.findViewById<TextView>(R.id.dialog_title)
            val dialogTextHint = layout.findViewById<TextView>(R.id.dialog_text_hint)
            val dialogEdit = layout.findViewById<EditText>(R.id.dialog_edit)

            val dialogTextHintTitle = layout.findViewById<TextView>(R.id.dialog_text_hint_title)
            val dialogEditTitle = layout.findViewById<EditText>(R.id.dialog_edit_title)

            val audioImg = layout.findViewById<ImageView>(R.id.audio_img)
            val ok = layout.findViewById<TextView>(R.id.dialog_ok)
            val cancel = layout.findViewById<View>(R.id.dialog_cancel)

            // A null or empty oldContent counts as a new entry: isNew stays true, the input_terms
            // title is used and the content starts blank. Otherwise isNew becomes false and the
            // content is prefilled.
            val isNew = Ref.BooleanRef().apply { element = true }
            if (TextUtils.isEmpty(oldContent)) {
                title.setText(R.string.input_terms)
                dialogEdit.setText("")
            } else {
                isNew.element = false
                title.setText(R.string.input_invoice_terms_edit)
                dialogEdit.setText(oldContent)
            }
            if (!TextUtils.isEmpty(oldTitle)) {
                dialogEditTitle.setText(oldTitle)
            }
            if (ServiceLocator.getApp().userPrefs.installVersionCode >= 10242) {
                dialogEditTitle.setHint(R.string.terms_or_notes)
            } else {
                dialogEditTitle.setHint(R.string.input_invoice_terms)
            }

            // The title is paired with a limit of 100 and the content with a limit of 500, each
            // with its own hint view.
            CommonUtils.setupLengthCounter(dialogEditTitle, dialogTextHintTitle, 100, false)
            CommonUtils.setupLengthCounter(dialogEdit, dialogTextHint, 500, false)
            ok.setText(R.string.global_save)
            val dialog = BaseBottomDialog(activity, layout)
            dialog.setUseLargeScreenWidth(false)

            if (!activity.isFinishing && !activity.isDestroyed) {
                dialog.show(activity)
            }
            // The keyboard request is posted so that it runs after show.
            dialogEdit.post(ShowKeyboardRunnable(0, dialogEdit, activity))

            // OK receives both fields, the save callback, the dialog and the activity. Cancel gets
            // the dialog, the activity and the content field.
            ok.setOnClickListener(InputActionClickListener(dialogEdit, dialogEditTitle, callback, dialog, activity))
            cancel.setOnClickListener(DialogSelectClickListener(dialog, activity, dialogEdit, 4))

            // Title edits go to titleChanged. Content edits go to contentChanged and also see
            // isNew.
            dialogEditTitle.addTextChangedListener(InputTextWatcher(dialogEditTitle, dialogTextHintTitle, titleChanged, 4))
            dialogEdit.addTextChangedListener(FieldTextWatcher(dialogEdit, dialogTextHint, isNew, contentChanged, 2))

            // The microphone image only forwards to pairCallback; this method itself starts no
            // recording.
            audioImg.setOnClickListener(com.google.android.material.sidesheet.d_2(20, pairCallback))

            return dialog
        }


        /**
         * Full-screen translucent sheet with up to six actions and an optional cancel row.
         * Dividers and the title are shown or hidden based on the final state of the views. The
         * dialog is shown at once, or deferred through a post when the anchor is not attached to a
         * window yet.
         */
        @JvmStatic
        fun showAddFileDialog(
            activity: Activity?,
            anchor: View?,
            pageCallback: ReportPageCallback,
            needCancel: Boolean,
        ) {
            if (activity == null) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }

            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_add_file, null, false)
            val bg = layout.findViewById<View>(R.id.bg)
            val dialogTitle = layout.findViewById<TextView>(R.id.dialog_title)
            val dialogCancel = layout.findViewById<View>(R.id.dialog_cancel)
            val action1 = layout.findViewById<View>(R.id.dialog_action1)
            val action2 = layout.findViewById<View>(R.id.dialog_action2)
            val action3 = layout.findViewById<View>(R.id.dialog_action3)
            val action4 = layout.findViewById<View>(R.id.dialog_action4)
            val action5 = layout.findViewById<View>(R.id.dialog_action5)
            val action6 = layout.findViewById<View>(R.id.dialog_action6)
            val divider1 = layout.findViewById<View>(R.id.dialog_divider1)
            val divider2 = layout.findViewById<View>(R.id.dialog_divider2)
            val divider3 = layout.findViewById<View>(R.id.dialog_divider3)
            val divider4 = layout.findViewById<View>(R.id.dialog_divider4)
            val divider5 = layout.findViewById<View>(R.id.dialog_divider5)
            val cancelLayout = layout.findViewById<View>(R.id.cancel_layout)
            val dialogCancelDivider = layout.findViewById<View>(R.id.dialog_cancel_divider)

            if (needCancel) {
                cancelLayout.visibility = View.VISIBLE
            } else {
                cancelLayout.visibility = View.GONE
            }

            // pageCallback receives the layout, the title and actions 3 to 6 before the visibility
            // rules below run. Those rules read whatever state the views are in after this call.
            pageCallback.s(layout, dialogTitle, action3, action4, action5, action6)

            // A missing or empty title hides the title view instead of leaving a blank gap.
            val titleText = dialogTitle.text
            if (titleText != null && !titleText.isEmpty()) {
                dialogTitle.visibility = View.VISIBLE
            } else {
                dialogTitle.visibility = View.GONE
            }
            val actions = listOf(action1, action2, action3, action4, action5, action6)
            val dividers = listOf(divider1, divider2, divider3, divider4, divider5)

            // Divider i sits between action i and the actions after it. Worked example with only
            // actions 1 and 3 visible: divider 1 is shown (action 1 visible, action 3 later);
            // divider 2 is hidden (action 2 gone); divider 3 is hidden (nothing visible after
            // action 3); dividers 4 and 5 are hidden.
            dividers.forEachIndexed { index, divider ->
                val isCurrentVisible = actions.getOrNull(index)?.visibility == View.VISIBLE

                val hasVisibleActionAfterDivider = actions.drop(index + 1).any { it.visibility == View.VISIBLE }

                divider.visibility = if (isCurrentVisible && hasVisibleActionAfterDivider) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // The divider above cancel appears only when the cancel row is shown and at least one
            // action is visible.
            val shouldShowCancelDivider = cancelLayout.visibility == View.VISIBLE && actions.any { it.visibility == View.VISIBLE }
            dialogCancelDivider.visibility = if (shouldShowCancelDivider) View.VISIBLE else View.GONE
            // A plain Dialog with a translucent theme is used here instead of BaseBottomDialog.
            // Its window is stretched over the whole screen and its content is placed at the
            // bottom.
            val bottomDialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                .apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(layout)
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    // MATCH_PARENT in both directions lets the full-screen bg view receive taps
                    // outside the panel. bg is wired below to dismiss the dialog.
                    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    window?.setGravity(Gravity.BOTTOM)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window?.setWindowAnimations(R.style.BottomDialogAnimation)

                    // The decor view no longer fits system windows and both bars are transparent,
                    // so the translucent background also extends behind the status bar and the
                    // navigation bar.
                    window?.let { window ->
                        WindowCompat.setDecorFitsSystemWindows(window, false)
                        window.statusBarColor = Color.TRANSPARENT
                        window.navigationBarColor = Color.TRANSPARENT
                    }
                }

            // 设置点击事件
            bg.setOnClickListener(DismissPopupClickListener(bottomDialog, 0))
            dialogCancel.setOnClickListener(DismissPopupClickListener(bottomDialog, 1))
            // Actions 1 to 5 share AddFileListener and are told apart by the index 0 to 4. Action
            // 6 uses a different listener that receives the callback directly.
            action1.setOnClickListener(AddFileListener(bottomDialog, pageCallback, 0))
            action2.setOnClickListener(AddFileListener(bottomDialog, pageCallback, 1))
            action3.setOnClickListener(AddFileListener(bottomDialog, pageCallback, 2))
            action4.setOnClickListener(AddFileListener(bottomDialog, pageCallback, 3))
            action5.setOnClickListener(AddFileListener(bottomDialog, pageCallback, 4))
            action6.setOnClickListener(DialogDismissClickListener(bottomDialog, pageCallback))

            // Back-key handling is set explicitly on the dialog with BackKeyDismissListener.
            bottomDialog.setOnKeyListener(BackKeyDismissListener(bottomDialog))

            // Without an anchor, the activity's decor view is used. A null windowToken means the
            // view is not attached to a window yet, so showing is deferred with post. Otherwise
            // the dialog is shown at once, unless the activity is going away or the dialog is
            // already showing.
            val window = anchor ?: activity.window?.decorView
            if (window != null && window.windowToken == null) {
                window.post(androidx.appcompat.app.w_2(28, activity, bottomDialog))
            } else if (!activity.isFinishing && !activity.isDestroyed && !bottomDialog.isShowing) {
                bottomDialog.show()
            }
        }

        /**
         * One-button warning in which resId supplies the message and the button shows the got_it
         * string.
         */
        @JvmStatic
        fun showWarnDialog(activity: Activity?, resId: Int, dialogCallback: TextCallback?) {
            if (activity == null) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }

            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_warn_one_btn_layout, null, false)
            val content = layout.findViewById<TextView>(R.id.content)
            val ok = layout.findViewById<TextView>(R.id.yes)
            content.text = activity.getString(resId)
            ok.text = activity.getString(R.string.got_it)

            val builder = CustomDialog.Builder(activity)
            val dialog = builder
                .setView(layout)
                .setDismissListener(SilentDismissListener2())
                .create()
            // The listener is attached before show, whereas several dialogs above wire their
            // buttons after showing.
            ok.setOnClickListener(DialogCallbackClickListener(dialog, dialogCallback, 4))
            dialog.show()

        }

        /**
         * The arguments shift position: resId becomes the message, contentId becomes the OK label
         * (passed as showTwoButtonDialog's title), and the cancel button gets no callback.
         */
        @JvmStatic
        fun showConfirmDialog(activity: Activity, resId: Int, contentId: Int, dialogCallback: TextCallback?) {
            showTwoButtonDialog(activity, resId, contentId, R.string.global_cancel, dialogCallback, null)
        }

        /**
         * Save/cancel prompt whose message is the given text rather than a string resource. Unlike
         * its neighbours, this dialog sets no dismiss listener.
         */
        @JvmStatic
        fun showSaveDialog(activity: BaseDocumentInfoActivity?, text: String, dialogCallback: TextCallback?) {
            if (activity == null) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }

            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_two_btn_layout, null, false)
            val content = layout.findViewById<TextView>(R.id.content)
            val ok = layout.findViewById<TextView>(R.id.yes)
            val cancel = layout.findViewById<TextView>(R.id.no)

            content.text = text
            ok.text = activity.getString(R.string.global_save)
            cancel.text = activity.getString(R.string.global_cancel)
            val builder = CustomDialog.Builder(activity)
            val dialog = builder
                .setView(layout)
                .create()
            ok.setOnClickListener(DialogCallbackClickListener(dialog, dialogCallback, 6))
            cancel.setOnClickListener(DialogButtonClickListener(dialog, 8))

            dialog.show()
        }

        /**
         * Generic two-button prompt. resId is the message, title is the label of the OK button
         * rather than a heading, and cancelId labels the other button. Each button calls its own
         * callback, and either callback may be null.
         */
        @JvmStatic
        fun showTwoButtonDialog(activity: Activity?, resId: Int, title: Int, cancelId: Int, dialogCallback: TextCallback?, dialogCancelCallback: TextCallback?)

        {
            if (activity == null) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }

            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_two_btn_layout, null, false)
            val content = layout.findViewById<TextView>(R.id.content)
            val ok = layout.findViewById<TextView>(R.id.yes)
            val cancel = layout.findViewById<TextView>(R.id.no)

            content.text = activity.getString(resId)
            ok.text = activity.getString(title)
            cancel.text = activity.getString(cancelId)
            val builder = CustomDialog.Builder(activity)
            val dialog = builder
                .setView(layout)
                .setDismissListener(BlankDismissListenerThree())
                .create()
            // Both buttons use DialogCallbackClickListener with different callbacks and the
            // distinct last arguments 0 and 1.
            ok.setOnClickListener(DialogCallbackClickListener(dialog, dialogCallback, 0))
            cancel.setOnClickListener(DialogCallbackClickListener(dialog, dialogCancelCallback, 1))

            dialog.show()
        }

        /**
         * Save/discard prompt. The activity is non-null by type, so only the finishing and
         * destroyed checks apply.
         */
        @JvmStatic
        fun showLeaveSaveDialog(
            activity: BaseDocumentInputActivity,
            dialogCallback: TextCallback?,
            dialogCancelCallback: TextCallback?,
        ) {

            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }

            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_warn_two_btn_layout, null, false)
            val content = layout.findViewById<TextView>(R.id.content)
            val ok = layout.findViewById<TextView>(R.id.yes)
            val cancel = layout.findViewById<TextView>(R.id.no)

            content.text = activity.getString(R.string.dialog_leave_save_new_v2)
            ok.text = activity.getString(R.string.global_save)
            cancel.text = activity.getString(R.string.discard)
            val builder = CustomDialog.Builder(activity)
            val dialog = builder
                .setView(layout)
                .setDismissListener(BlankDismissListenerFive())
                .create()
            ok.setOnClickListener(DialogCallbackClickListener(dialog, dialogCallback, 2))
            cancel.setOnClickListener(DialogCallbackClickListener(dialog, dialogCancelCallback, 3))

            dialog.show()
        }

        /**
         * Delegates to showTwoButtonDialog with the unsave message. Both caller callbacks are
         * wrapped before being passed on.
         */
        @JvmStatic
        fun showUnsaveDialog(
            activity: FragmentActivity?,
            dialogCallback: TextCallback?,
            completionListener: CompletionListener?,
        ) {
            if (activity == null) {
                return
            }
            // Argument order matters here: edit_general goes into the title slot and so labels OK,
            // while global_delete goes into cancelId.
            showTwoButtonDialog(
                activity,
                R.string.dialog_unsave_continue,
                R.string.edit_general,
                R.string.global_delete,
                CallbackDispatcher(26, dialogCallback),
                DelegateHolder(22, completionListener)
            )
        }

        /**
         * Restore-failure notice with two explanatory items, each carrying an inline tappable
         * phrase. Only the null check is done here; there is no finishing or destroyed check.
         */
        @JvmStatic
        fun showRestoreFailedDialog(
            activity: Activity?,
            dialogCallback: TextCallback?,
            contactCallback: CompletionListener?,
        ) {
            if (activity == null) {
                return
            }
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_restore_failed_layout, null, false)
            val dialogOk = view.findViewById<TextView>(R.id.dialog_ok)
            val quit = view.findViewById<View>(R.id.quit)
            val des = view.findViewById<View>(R.id.dialog_btn_des)
            val item1Text = view.findViewById<TextView>(R.id.item_1_text)
            val item2Text = view.findViewById<TextView>(R.id.item_2_text)
            // These strings come from the application's resources rather than from the activity's.
            val item1 = ServiceLocator.getApp().getResources().getString(R.string.vip_restore_fail_content1)
            val item2 = ServiceLocator.getApp().getResources().getString(R.string.vip_restore_fail_content2)
            val tapCheck = ServiceLocator.getApp().getResources().getString(R.string.vip_restore_tap_check)
            // The same tapCheck phrase becomes a link inside each item. Each link's listener is
            // built from the activity plus index 0 or 1.
            setClickableLink(item1Text, item1, tapCheck, indiaGstGroup(activity, 0))
            setClickableLink(item2Text, item2, tapCheck, indiaGstGroup(activity, 1))
            val dialog = CustomDialog.Builder(activity).setView(view).setDismissListener(NoOpDismissListener2()).create()
            dialog.show()
            // OK, the description button and quit each get a different listener, and only the
            // description listener receives contactCallback.
            dialogOk.setOnClickListener(DialogClickListener(dialog, dialogCallback))
            des.setOnClickListener(GenericClickListener(2, dialog, contactCallback))
            quit.setOnClickListener(DialogDismissListener(dialog, 9))
        }

        /**
         * Delete-business confirmation. OK calls dialogCallback, while cancel reaches only a
         * dismiss listener.
         */
        @JvmStatic
        fun showDeleteBusinessDialog(activity: BaseActivity?, dialogCallback: TextCallback?) {
            if (activity == null) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }

            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_del_business_layout, null, false)
            val content = layout.findViewById<TextView>(R.id.content)
            val ok = layout.findViewById<TextView>(R.id.yes)
            val cancel = layout.findViewById<TextView>(R.id.no)

            content.text = activity.getString(R.string.dialog_delete_business_confirm)
            ok.text = activity.getString(R.string.global_delete)
            cancel.text = activity.getString(R.string.global_cancel)
            val builder = CustomDialog.Builder(activity)
            val dialog = builder
                .setView(layout)
                .setDismissListener(QuietDismissListener())
                .create()
            ok.setOnClickListener(DialogCallbackClickListener(dialog, dialogCallback, 5))
            cancel.setOnClickListener(DialogButtonClickListener(dialog, 6))

            dialog.show()
        }

        /**
         * The image, title, description and button label all come from the caller's resource ids.
         * The dialog is not cancelable, so it closes through one of its two buttons, both of which
         * go to syncCallback with 0 or 1.
         */
        @JvmStatic
        fun showDriveGrantedDialog(activity: Activity, imgId: Int, txtId: Int, desId: Int, btnId: Int, syncCallback: SyncActionCallback?) {
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_drive_granted, null, false)
            val ok = view.findViewById<TextView>(R.id.btn_ok)
            val cancel = view.findViewById<View>(R.id.btn_cancel)
            val img = view.findViewById<ImageView>(R.id.img)
            val title = view.findViewById<TextView>(R.id.title)
            val des = view.findViewById<TextView>(R.id.des)


            img.setImageResource(imgId)
            title.setText(txtId)
            des.setText(desId)
            ok.setText(btnId)

            val builder = CustomDialog.Builder(activity)
            val dialog = builder
                .setView(view)
                .setCancelable(false)
                .create()
            dialog.show()

            ok.setOnClickListener(SyncDialogClickListener(syncCallback, dialog, 0))
            cancel.setOnClickListener(SyncDialogClickListener(syncCallback, dialog, 1))

        }

        /**
         * Export/import failure notice. The caller's title and message replace the layout defaults
         * only when non-empty. The cancel button is visible only when needCancel is true.
         */
        @JvmStatic
        fun showExportFailedDialog(activity: Activity?, needCancel: Boolean, title: String?, message: String?, exportCallback: ExportImportCallback?) {
            if (activity == null) {
                return
            }
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_export_import_failed, null, false)
            val ok = view.findViewById<View>(R.id.dialog_ok)
            val cancel = view.findViewById<TextView>(R.id.dialog_cancel)
            val exportTitle = view.findViewById<TextView>(R.id.export_failed_title)
            val exportMsg = view.findViewById<TextView>(R.id.export_failed_message)
            if (!TextUtils.isEmpty(title)) {
                exportTitle.text = title
            }
            if (!TextUtils.isEmpty(message)) {
                exportMsg.text = message
            }
            cancel.visibility = if (needCancel) View.VISIBLE else View.GONE
            val builder = CustomDialog.Builder(activity)
            val dialog = builder
                .setView(view)
                .setDismissListener(BlankDismissListenerFour())
                .create()
            dialog.show()
            // OK only dismisses the dialog; only cancel reaches exportCallback.
            ok.setOnClickListener(DialogDismissListener(dialog, 3))
            cancel.setOnClickListener(GenericClickListener(0, dialog, exportCallback))

        }

        @JvmStatic
        fun showShareToFacebookDialog(context: Context?) {
            if (context == null) {
                return
            }
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_share_to_facebook, null, false)
            val send = view.findViewById<TextView>(R.id.feedback_send)
            val cancel = view.findViewById<ImageView>(R.id.cancel)
            // A one-element array used as a mutable flag that the send listener can update after
            // this method returns.
            val clicked = booleanArrayOf(false)
            // Because create() and show() are chained, dialog holds whatever CustomDialog's show()
            // returns.
            val dialog = CustomDialog.Builder(context).setView(view).create().show()
            // The show event is logged before the buttons are wired.
            Analytics.getInstance().logEvent("social_fan_pop_show")
            send.setOnClickListener(PageChangeListener(context, clicked, dialog, 1))
            cancel.setOnClickListener(DialogButtonClickListener(dialog, 3))
        }

        /**
         * Sets srcString on the TextView and makes the first occurrence of keyString clickable.
         * Example: srcString "Tap here to check" with keyString "check" places the span on
         * characters 12 to 17. If keyString is null, empty or absent, the text is still set,
         * without a link.
         */
        @JvmStatic
        fun setClickableLink(link: TextView, srcString: String, keyString: String?, listener: View.OnClickListener) {
            val textView = link

            val spanString = LinkClickableSpan(listener)
            val string = SpannableString(srcString)
            if (!TextUtils.isEmpty(keyString)) {
                val index = srcString.indexOf(keyString ?: "")
                if (index != -1) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase
                    // out of the link.
                    string.setSpan(spanString, index, index + (keyString ?: "").length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // LinkMovementMethod routes taps on the span to the listener; without it the span
            // would not respond to clicks.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = string
        }

        /**
         * Scrolls scrollView so that whichever of the three fields has focus is fully visible,
         * with some space below it. Returns at once when none of them has focus.
         */
        @JvmStatic
        fun scrollToFocusedField(row1: EditText,
            row2: EditText,
            totalEditText: EditText,
            scrollView: ScrollView,
            activity: Activity,
        ) {
            val mgr = listOf(row1, row2, totalEditText)

            // Only the first focused field in the listed order is used.
            val target = mgr.firstOrNull { it.hasFocus() } ?: return

            val targetLocationInWindow = IntArray(2)
            // Both positions are in screen coordinates, so they can be compared directly.
            target.getLocationOnScreen(targetLocationInWindow)
            val scrollViewLocationInWindow = IntArray(2)
            scrollView.getLocationOnScreen(scrollViewLocationInWindow)

            val editTextBottom = targetLocationInWindow[1] + target.height
            val scrollViewBottom = scrollViewLocationInWindow[1] + scrollView.height

            val padding = activity.resources.getDimensionPixelSize(R.dimen.size_16dp)
            // Example: field top at 1500 px with height 100 gives a bottom of 1600. Padding of 48
            // px (16dp at 3× density) makes 1648. With the scroll view's bottom at 1550, the view
            // scrolls down by 98.
            val life = editTextBottom + padding

            // 如果编辑框被键盘遮住或接近底部，滚动 ScrollView
            if (life > scrollViewBottom) {
                scrollView.scrollBy(0, (life - scrollViewBottom))
            } else if (targetLocationInWindow[1] < scrollViewLocationInWindow[1]) {
                // Example: a field top at 200 with the scroll view top at 300 gives -100,
                // scrolling up so the field's top meets the scroll view's top.
                val scrollY = targetLocationInWindow[1] - scrollViewLocationInWindow[1]
                scrollView.scrollBy(0, scrollY)
            }
        }

        /**
         * Feedback form built through DialogBuilder with a custom view. Only a finishing activity
         * is checked.
         */
        @JvmStatic
        fun showFeedbackDialog(activity: BaseActivity) {
            if (activity.isFinishing) {
                return
            }
            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null, false)
            val send = layout.findViewById<TextView>(R.id.feedback_send)
            val cancel = layout.findViewById<TextView>(R.id.feedback_cancel)
            val feedbackEdit = layout.findViewById<EditText>(R.id.feedback_edit)

            // A one-element flag shared by the dismiss callback and the send listener.
            val count = booleanArrayOf(false)
            val builder = DialogBuilder()
            builder.cancelable = true
            builder.canceledOnTouchOutside = true
            builder.context = activity
            builder.hasCustomView = true
            builder.customView = layout
            builder.customViewWrapContent = true
            // The builder is given a show callback whose target is AcknowledgeListener, and a
            // dismiss callback that holds the shared flag. Each callback is paired with its has…
            // switch, which is set to true.
            val acknowledgeListener = AcknowledgeListener(15)
            builder.hasShowCallback = true
            builder.target = acknowledgeListener
            val dismissCallback = com.google.common.reflect.m_2(26, count)
            builder.hasDismissCallback = true
            builder.dismissCallback = dismissCallback
            val dialog = builder.build()

            // The buttons are wired after build(). Send receives the text field, the activity, the
            // shared flag and the dialog.
            send.setOnClickListener(RatingDialogClickListener(feedbackEdit, activity, count, dialog, 2))
            cancel.setOnClickListener(DialogCloseClickListener(dialog, 0))
        }

        /**
         * Logs an email event prefixed by the document source: 0 invoice, 1 estimate, 2 quote. Any
         * other source logs nothing. Example: source 1 with event "dialog_show" logs
         * "est_mail_dialog_show".
         */
        @JvmStatic
        fun logEmailEvent(invoice: Invoice, event: String) {
            val prefix = when (invoice.source) {
                0 -> "invoice_mail_"
                1 -> "est_mail_"
                2 -> "quo_mail_"
                else -> return
            }
            Analytics.getInstance().logEvent(prefix + event)
        }

        /**
         * Picks a built-in template for the document and resolves its text. A forcedTemplateId,
         * when given, wins and must parse as an Int, otherwise toInt throws NumberFormatException.
         * Invoices map to cases 1–4, estimates to 5–7 and quotes to 8–10. An unknown source
         * returns a template with id "0", the number token as its title and empty content.
         */
        @JvmStatic
        fun buildEmailTemplate(invoice: Invoice, forcedTemplateId: String?): EmailTemplate {
            // Used only by the unknown-source fallback at the end.
            val prefix = when (invoice.source) {
                1 -> "{est_number}"
                2 -> "{quo_number}"
                else -> "{inv_number}"
            }
            val now = System.currentTimeMillis()
            // Comparisons are made against the start of today, so a due date that falls earlier
            // today does not count as overdue.
            val todayTimestamp = InvoiceManager.startOfDayMillis(now)
            // Overdue requires due days other than -1, a positive due date, and that date lying
            // before today's start.
            val isOverdueForTerms = invoice.businessDueDays != -1 && invoice.dueDate > 0 && invoice.dueDate < todayTimestamp
            return when (invoice.source) {
                0 -> {
                    // Whole-day count from today's start. Example: due 36 hours after today's
                    // start gives 1, so the invoice is soon; 3 days ahead gives 3, so it is not. A
                    // past due date also gives a count under 2, so when it is not overdue it is
                    // treated as soon.
                    val soon = invoice.dueDate > 0 && (invoice.dueDate - todayTimestamp) / 86400000L < 2
                    // Priority order: forced id, then overdue (4), then status 3 (3), then soon
                    // (2), otherwise 1.
                    val caseIndex = when {
                        forcedTemplateId != null -> forcedTemplateId.toInt()
                        isOverdueForTerms -> 4
                        invoice.status == 3 -> 3
                        soon -> 2
                        else -> 1
                    }
                    createEmailTemplate(caseIndex, invoice)
                }
                1, 2 -> {
                    val quo = invoice.source == 2
                    val accepted = invoice.status == 2
                    // The same priority without a status-3 case: overdue gives 6 or 9, status 2
                    // gives 7 or 10, otherwise 5 or 8, where the second value of each pair is the
                    // quote.
                    val caseIndex = forcedTemplateId?.toInt() ?: when {
                        isOverdueForTerms -> if (quo) 9 else 6
                        accepted -> if (quo) 10 else 7
                        else -> if (quo) 8 else 5
                    }
                    createEmailTemplate(caseIndex, invoice)
                }
                else -> EmailTemplate("0", prefix, "", 0L)
            }
        }

        /**
         * Maps 1–9 to their title and content resources. Any other index, including 10, 0 or a
         * negative number, maps to case 10. Both strings are resolved through TemplateHelper with
         * the invoice. The template id is the index as text and its timestamp is 0.
         */
        @JvmStatic
        fun createEmailTemplate(index: Int, invoice: Invoice): EmailTemplate {
            val titleRes = when (index) {
                1 -> R.string.email_template_case_1_title
                2 -> R.string.email_template_case_2_title
                3 -> R.string.email_template_case_3_title
                4 -> R.string.email_template_case_4_title
                5 -> R.string.email_template_case_5_title
                6 -> R.string.email_template_case_6_title
                7 -> R.string.email_template_case_7_title
                8 -> R.string.email_template_case_8_title
                9 -> R.string.email_template_case_9_title
                else -> R.string.email_template_case_10_title
            }
            val title = TemplateHelper.getLocalizedString(titleRes, invoice, null)
            val contentRes = when (index) {
                1 -> R.string.email_template_case_1_content
                2 -> R.string.email_template_case_2_content
                3 -> R.string.email_template_case_3_content
                4 -> R.string.email_template_case_4_content
                5 -> R.string.email_template_case_5_content
                6 -> R.string.email_template_case_6_content
                7 -> R.string.email_template_case_7_content
                8 -> R.string.email_template_case_8_content
                9 -> R.string.email_template_case_9_content
                else -> R.string.email_template_case_10_content
            }
            val content = TemplateHelper.getLocalizedString(contentRes, invoice, null)
            return EmailTemplate(index.toString(), title, content, 0L)
        }

        /**
         * Replaces a fixed set of tokens in text and returns the result; null text yields "". The
         * four number tokens all resolve to the document name, and the due and expiry dates both
         * come from dueDate.
         */
        @JvmStatic
        fun replacePlaceholders(invoice: Invoice, text: String?): String {
            val paid = InvoiceManager.getPartPaidAmount(invoice, CommonUtils.parseDouble(invoice.partlyTotal))
            // Example: a total of "100" with 120 already paid gives -20, which is clamped to 0, so
            // {balance_due} never shows a negative amount.
            val rawBalanceDue = CommonUtils.parseDouble(invoice.total) - paid
            val balanceDue = if (rawBalanceDue < 0) 0.0 else rawBalanceDue
            val replacements = mapOf(
                "{inv_number}" to (invoice.name ?: ""),
                "{invoice_number}" to (invoice.name ?: ""),
                "{est_number}" to (invoice.name ?: ""),
                "{quo_number}" to (invoice.name ?: ""),
                "{client_name}" to (invoice.clientName ?: ""),
                "{business_name}" to (invoice.businessName ?: ""),
                "{total_amount}" to formatAmount(invoice, invoice.total),
                "{due_date}" to formatDate(invoice.dueDate),
                "{expiry_date}" to formatDate(invoice.dueDate),
                "{paid_amount}" to formatAmount(invoice, CommonUtils.formatDouble(paid)),
                "{balance_due}" to formatAmount(invoice, CommonUtils.formatDouble(balanceDue))
            )
            // Replacements run in map insertion order over the running result, and each token is
            // replaced wherever it occurs.
            return replacements.entries.fold(text ?: "") { current, (token, value) ->
                current.replace(token, value)
            }
        }

        /**
         * Formats an amount with the document's currency settings by copying the invoice into a
         * CurrencyData and calling checkInput in mode 1.
         */
        @JvmStatic
        fun formatAmount(invoice: Invoice, amount: String?): String {
            val menuData = CurrencyData()
            menuData.copy(invoice)
            return CommonUtils.checkInput(amount, menuData, 1)
        }

        @JvmStatic
        fun formatDate(timestamp: Long): String {
            // A zero or negative timestamp means no date and gives "". Otherwise the pattern
            // produces an abbreviated month, an unpadded day and a four-digit year in the device
            // locale.
            if (timestamp <= 0) {
                return ""
            }
            // A new SimpleDateFormat is created per call, so no formatter instance is shared
            // between threads.
            return SimpleDateFormat("MMM d, yyyy", java.util.Locale.getDefault())
                .format(Date(timestamp))
        }

        /**
         * Highlights the tab at selectedIndex across three index-aligned view lists. Every other
         * index loses its background and hides its highlight and check. Whatever the index, the
         * amount field is disabled and greyed and its group is hidden.
         */
        @JvmStatic
        fun updateTabSelection(
            selectedIndex: Int,
            viewList: ArrayList<View>,
            bgList: ArrayList<View>,
            checkBoxList: ArrayList<View>,
            editGroup: View,
            editText: EditText,
            hintText: TextView,
        ) {
            viewList.forEachIndexed { index, view ->
                if (index == selectedIndex) {
                    view.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg)
                } else {
                    view.background = null
                }
            }
            bgList.forEachIndexed { index, view ->
                view.visibility = if (index == selectedIndex) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            checkBoxList.forEachIndexed { index, view ->
                view.visibility = if (index == selectedIndex) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            editText.isEnabled = false
            editText.setBackgroundResource(R.drawable.shape_edittext_bg)
            editText.setTextColor(ContextCompat.getColor(ServiceLocator.getApp(), R.color.design_text_primary_48))

            hintText.setTextColor(ContextCompat.getColor(ServiceLocator.getApp(), R.color.design_text_primary_48))
            editGroup.visibility = View.GONE
        }

        /**
         * Marks the view whose template equals selected.element, using EmailTemplate's equals. A
         * null selection clears every mark.
         */
        @JvmStatic
        fun updateTemplateSelection(
            allViews: ArrayList<Pair<EmailTemplate, View>>,
            selected: Ref.ObjectRef<EmailTemplate?>,
        ) {
            allViews.forEach { (template, view) ->
                view.isSelected = template == selected.element
            }
        }

        /**
         * Shows the rating prompt at most twice in total, at least 24 hours apart, and not at all
         * once fivestarClicked is set. Returns true when the prompt was requested. Example: shown
         * once, last shown 30 hours ago → shown again and the count becomes 2, after which no
         * further prompts follow.
         */
        @JvmStatic
        fun maybeShowRateDialog(activity: BaseActivity): Boolean {
            val now = System.currentTimeMillis()
            val shouldShow =
                !ServiceLocator.getApp().userPrefs.fivestarClicked
                        && ServiceLocator.getApp().userPrefs.fivestarShowTimes < 2
                        && now - ServiceLocator.getApp().userPrefs.fivestarShowTime >= 86400000L
            // The counter and timestamp are saved before showRateDialog runs, so a prompt that is
            // skipped or fails still uses up one of the two slots.
            if (shouldShow) {
                ServiceLocator.getApp().userPrefs.fivestarShowTimes =
                    ServiceLocator.getApp().userPrefs.fivestarShowTimes + 1
                ServiceLocator.getApp().userPrefs.fivestarShowTime = now
                instance.showRateDialog(activity)
            }
            return shouldShow
        }
    }


    /**
     * Time of the last call to logVipWelcomeOk, used for its 500 ms debounce.
     */
    @JvmField
    var lastClickTime: Long = 0

    /**
     * Builds the five-star rating dialog on a MaterialDialog. The remote "rate_type" value selects
     * variant b1 when it equals 1, otherwise a1. The rate button starts disabled, and the rating
     * bar's change listener is the listener that receives it.
     */
    fun showRateDialog(activity: BaseActivity) {
        val isRate1 = Ref.BooleanRef().apply { element = RemoteConfig.getLong("rate_type") == 1L }
        if (!activity.isFinishing) {

            // True while the stored show count is at most 2.
            val isGreyIcon = Ref.BooleanRef().apply { element = ServiceLocator.getApp().userPrefs.fivestarShowTimes <= 2 }
            // Example: fivestarShowTimes 2 with rate type 1 gives "2__b1", with two underscores
            // because the template adds one and the suffix starts with another.
            val sessionId = "${ServiceLocator.getApp().userPrefs.fivestarShowTimes}_${if (isRate1.element == true) "_b1" else "_a1"}"
            // Shared by the show listener, the rate button and the later button.
            val dismissListener = TaxSummary(this, activity, isGreyIcon, sessionId, isRate1, 2)
            val themeResId = R.style.FiveStarDialogTheme
            // The themed wrapper is used both to inflate the view and as the dialog's context, so
            // FiveStarDialogTheme applies to both.
            val themedContext = ContextThemeWrapper(activity, themeResId)
            val view = LayoutInflater.from(themedContext).inflate(R.layout.dialog_five_star, null, false)
            val rateNowText = view.findViewById<TextView>(R.id.fivestar_rate_now)
            val laterText = view.findViewById<TextView>(R.id.fivestar_later)
            val ratingBar = view.findViewById<View>(R.id.fivestar_rate) as MaterialRatingBar
            rateNowText?.isEnabled = false
            rateNowText?.setBackgroundResource(R.drawable.shape_fivestar_rate_disabled_bg)
            val isSaveEnabled = booleanArrayOf(false)
            // The builder only carries settings here; the MaterialDialog below is assembled from
            // its fields.
            val rateDialog = FiveStarDialogBuilder()
            rateDialog.context = themedContext
            rateDialog.cancelOnTouchOutside = false
            rateDialog.hasCustomView = true
            rateDialog.customView = view
            rateDialog.scrollable = true
            rateDialog.hasShowListener = true
            rateDialog.showListener = FiveStarListener(0, dismissListener)
            rateDialog.hasDismissListener = true
            rateDialog.dismissListener = RateDismissCallback(5, isSaveEnabled)
            // Creation and show are wrapped in try. Any exception yields null, which skips the
            // window adjustments below and leaves the later listeners with a null dialog.
            val shownDialog = try {
                com.afollestad.materialdialogs.MaterialDialog(rateDialog.context!!, com.afollestad.materialdialogs.ModalDialog)
                    .apply {
                        if (rateDialog.hasCustomView) {
                            customView(view = rateDialog.customView, scrollable = rateDialog.scrollable)
                        }
                        if (rateDialog.hasDismissListener) {
                            onDismiss(DialogListenerAdapter(rateDialog, 0))
                        }
                        if (rateDialog.hasShowListener) {
                            onShow(DialogListenerAdapter(rateDialog, 1))
                        }
                        // The dialog can be cancelled with back, while touches outside follow
                        // cancelOnTouchOutside, which is false here.
                        cancelable(true)
                        cancelOnTouchOutside(rateDialog.cancelOnTouchOutside)
                        show()
                    }
            } catch (e: Exception) {
                null
            }?.apply {
                try {
                    window?.let { dialogWindow ->
                        val attributes = dialogWindow.attributes
                        // Night mode is read from the dialog context's configuration. The dim is
                        // 0.7 in night mode, and 0.5 otherwise or when the mode is unknown.
                        val nightMode = rateDialog.context?.resources?.configuration?.let {
                            it.uiMode and Configuration.UI_MODE_NIGHT_MASK
                        }
                        attributes.dimAmount =
                            if (nightMode == null || nightMode != Configuration.UI_MODE_NIGHT_YES) 0.5F else 0.7F
                        dialogWindow.attributes = attributes
                    }
                    val dialogContext = rateDialog.context
                    if (dialogContext != null) {
                        val config = dialogContext.resources.configuration
                        // Extra work is posted to the decor view only on screens at least 600dp in
                        // smallest width that are in landscape.
                        if (config.smallestScreenWidthDp >= 600 && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            window?.decorView?.post(androidx.appcompat.app.w_2(1, this, dialogContext))
                        }
                    }
                } catch (e: Exception) {
                }
            }?.apply {
                // A transparent window background leaves only the custom view's own shape visible.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            rateNowText.setOnClickListener(RatingDialogClickListener(isSaveEnabled, shownDialog, ratingBar, dismissListener, 4))
            // The rating bar's change listener is given the rate button.
            ratingBar.setOnRatingChangeListener(BillingHelper(21, rateNowText))
            laterText.setOnClickListener(SendClickListener(23, shownDialog, dismissListener))
        }
    }

    /**
     * Three-way status picker for an invoice in which the third option carries an amount field. A
     * non-null keyCallback is written into that field. newStatus starts at selectStatus and
     * newTotal at the partly paid amount, and both holders are shared with the row listeners and
     * the OK listener.
     */
    fun showStatusDialog(context: Context?, selectStatus: Int, invoice: Invoice, statusCallback: ProgressListener, keyCallback: String?) {
        if (context == null) {
            return
        }
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_invoice_status, null, false)
        val title = layout.findViewById<TextView>(R.id.dialog_title)
        val ok = layout.findViewById<TextView>(R.id.dialog_ok)
        val cancel = layout.findViewById<TextView>(R.id.dialog_cancel)
        val itemLayout1 = layout.findViewById<View>(R.id.dialog_invoice_status_1)
        val itemLayout1Bg = layout.findViewById<View>(R.id.dialog_invoice_status_1_highlight)
        val itemLayout1Check = layout.findViewById<View>(R.id.dialog_invoice_status_1_check)
        val itemLayout2 = layout.findViewById<View>(R.id.dialog_invoice_status_2)
        val itemLayout2Bg = layout.findViewById<View>(R.id.dialog_invoice_status_2_highlight)
        val itemLayout2Check = layout.findViewById<View>(R.id.dialog_invoice_status_2_check)
        val itemLayout3 = layout.findViewById<View>(R.id.dialog_invoice_status_3)
        val itemLayout3Bg = layout.findViewById<View>(R.id.dialog_invoice_status_3_highlight)
        val itemLayout3Check = layout.findViewById<View>(R.id.dialog_invoice_status_3_check)
        val editGroup = layout.findViewById<View>(R.id.dialog_invoice_status_3_edit_group)
        val editText = layout.findViewById<EditTextView>(R.id.dialog_invoice_status_3_edit)
        val hintText = layout.findViewById<TextView>(R.id.dialog_invoice_status_3_hint_text)
        if (editText != null && keyCallback != null) {
            editText.setText(keyCallback)
        }
        val newStatus = Ref.IntRef().apply { element = selectStatus }
        val newTotal = Ref.ObjectRef<String?>()

        title.setText(R.string.status_mark)
        ok.setText(R.string.change)
        cancel.setText(R.string.global_cancel)

        // The after-change listener receives newTotal together with the field and its hint.
        editText.setOnAfterTextChangedListener(TextChangeStyleListener(newTotal, editText, hintText))

        // setType receives the invoice as well and runs before the maximum value and the initial
        // text are applied.
        editText.setType(1, invoice)
        // If total cannot be parsed, no maximum is set on the field.
        var maxValue: Double?
        try {
            maxValue = CommonUtils.parseDouble(invoice.total)
        } catch (e: Exception) {
            maxValue = null
        }
        maxValue?.let { editText.setMaxValue(it) }

        // An existing partial amount prefills both the field and newTotal, so newTotal is non-null
        // from the start in that case.
        if (!TextUtils.isEmpty(invoice.partlyTotal)) {
            editText.setInitText(invoice.partlyTotal)
            newTotal.element = invoice.partlyTotal
        }

        // Three index-aligned lists holding the row, highlight and check for each status. Indices
        // 0–2 match the indices given to the row click listeners below.
        val list = arrayListOf(itemLayout1, itemLayout2, itemLayout3)
        val listBg = arrayListOf(itemLayout1Bg, itemLayout2Bg, itemLayout3Bg)
        val listCheck = arrayListOf(itemLayout1Check, itemLayout2Check, itemLayout3Check)
        // Applies the initial highlight. selectStatus must be 0, 1 or 2 for a tab to be marked.
        updateTabSelection(selectStatus, list, listBg, listCheck, editGroup, editText, hintText)
        val builder = CustomDialog.Builder(context)
        // Tapping outside does not close this dialog.
        val dialog = builder
            .setView(layout)
            .setCanceledOnTouchOutside(false)
            .setDismissListener(SilentDismissListener())
            .create()
        dialog.show()
        // Each row listener gets its own index, all the views, the shared newStatus and this
        // DialogUtils.
        list.forEachIndexed { index, view ->
            view.setOnClickListener(
                IndexSelectClickListener(
                    statusCallback,
                    index,
                    this,
                    list,
                    listBg,
                    listCheck,
                    editGroup,
                    editText,
                    hintText,
                    newStatus
                )
            )
        }

        // OK receives newStatus, newTotal, the invoice, the field, its hint and the caller's
        // callback.
        ok.setOnClickListener(
            DialogConfirmClickListener(
                newStatus,
                dialog,
                this,
                invoice,
                newTotal,
                statusCallback,
                editText,
                context,
                hintText
            )
        )
        cancel.setOnClickListener(DialogDismissListener(dialog, 5))
    }

    /**
     * Logs the welcome event, then shows the purchase-success dialog unless this call comes within
     * 500 ms of the previous one. The event is logged even when the dialog is suppressed or the
     * context is null.
     */
    fun logVipWelcomeOk(context: Context?) {
        Analytics.getInstance().logEventImmediately("vip_welcome_ok_dialog_show")
        val current = System.currentTimeMillis()
        // Each suppressed call still moves lastClickTime forward. Example with calls at 0, 300 and
        // 700 ms: the first shows the dialog, 300 is within 500 of 0, and 700 is within 500 of
        // 300, so both later calls are suppressed.
        if (current - lastClickTime < 500) {
            lastClickTime = current
            return
        }
        lastClickTime = current
        if (context == null) {
            return
        }
        val layout = LayoutInflater.from(context).inflate(R.layout.purchase_success_dialog, null, false)
        val claim = layout.findViewById<TextView>(R.id.claim_now)
        val content = layout.findViewById<TextView>(R.id.content)
        // Content is set only for pro users; other users see the layout's default text. The first
        // time, purchaseSuccessShown is flipped and one set of messages is used; later times use
        // another set. Within each set, lifetime is checked before yearly.
        if (ServiceLocator.getApp().isProUser()) {
            if (!ServiceLocator.getApp().userPrefs.purchaseSuccessShown) {
                ServiceLocator.getApp().userPrefs.purchaseSuccessShown = true
                if (ServiceLocator.getApp().userPrefs.isLifetimeVip()) {
                    content.setText(R.string.purchase_success_dialog_content6)
                } else if (ServiceLocator.getApp().userPrefs.isYearlyVip()) {
                    content.setText(R.string.purchase_success_dialog_content5)
                } else {
                    content.setText(R.string.purchase_success_dialog_content7)
                }
            } else {
                if (ServiceLocator.getApp().userPrefs.isLifetimeVip()) {
                    content.setText(R.string.purchase_success_dialog_content1)
                } else if (ServiceLocator.getApp().userPrefs.isYearlyVip()) {
                    content.setText(R.string.purchase_success_dialog_content3)
                } else {
                    content.setText(R.string.purchase_success_dialog_content2)
                }
            }
        }
        val cancel = layout.findViewById<View>(R.id.cancel)
        val builder = CustomDialog.Builder(context)
        val dialog = builder
            .setView(layout)
            .setDismissListener(MultiListener(27))
            .create()
        dialog.show()
        cancel.setOnClickListener(DialogButtonClickListener(dialog, 4))

        // Claim and cancel both go to DialogButtonClickListener with different codes.
        claim.setOnClickListener(DialogButtonClickListener(dialog, 7))

    }

    /**
     * Bottom sheet for a tax name, a rate, and whether the discount applies before or after tax.
     * The save colour depends on whether a name was given. The value and the calculation choice
     * are kept in holders that are shared with the OK listener.
     */
    fun showTaxDialog(activity: InputAddTaxActivity?, taxName: String?, taxValue: String?, calculationType: Int, callback: StatusCallback) {
        if (activity == null) {
            return
        }
        if (activity.isFinishing) {
            return
        }
        if (activity.isDestroyed) {
            return
        }
        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_tax, null, false)
        val ok = layout.findViewById<TextView>(R.id.dialog_ok)
        val cancel = layout.findViewById<View>(R.id.dialog_cancel)
        val nameEdit = layout.findViewById<EditText>(R.id.dialog_edit_name)
        val valueEdit = layout.findViewById<EditTextView>(R.id.dialog_edit_value)
        val okGroup = layout.findViewById<CardView>(R.id.dialog_ok_group)
        val calculationLayout = layout.findViewById<View>(R.id.input_tax_calculation_layout)
        val calculationText = layout.findViewById<TextView>(R.id.input_tax_calculation_text)
        val calculationRef = Ref.IntRef().apply { element = calculationType }
        val calculationNames = intArrayOf(R.string.discount_before_tax, R.string.discount_after_tax)
        val selector = OptionSelector(1)
        selector.selectedIndex = 0
        selector.options = calculationNames
        // 0 selects "before tax". Any other value, for example 2, selects "after tax".
        if (calculationType == 0) {
            selector.selectedIndex = 0
            calculationText.setText(calculationNames[0])
        } else {
            selector.selectedIndex = 1
            calculationText.setText(calculationNames[1])
        }
        // The calculation row listener receives calculationRef and the name ids, and OK receives
        // that same calculationRef.
        calculationLayout.setOnClickListener(
            MultiActionClickListener2(activity, calculationRef, calculationNames, calculationLayout, calculationText, 1)
        )
        if (nameEdit != null && nameEdit.text != null) {
            if (TextUtils.isEmpty(nameEdit.text.toString())) {
                nameEdit.textDirection = 4
            } else {
                nameEdit.textDirection = 3
            }
        }
        // The watcher is added before setText, so prefilling the name also passes through it.
        nameEdit.addTextChangedListener(FieldTextWatcher(this, nameEdit, okGroup, activity, 1))
        // A given name is placed with the cursor at its end, and the save area takes the brand
        // colour. Otherwise the disabled colour is used.
        if (!TextUtils.isEmpty(taxName)) {
            nameEdit.setText(taxName)
            nameEdit.setSelection(taxName!!.length)
            okGroup.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.design_brand_primary_100))
        } else {
            okGroup.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_tax_save_button_disabled_bg))
        }
        nameEdit.clearFocus()
        valueEdit.setType(4)
        valueEdit.setInitText(taxValue)
        // This holder starts as taxValue and is shared with the after-change watcher and the OK
        // listener.
        val valueRef = Ref.ObjectRef<String?>().apply { element = taxValue }
        valueEdit.setOnAfterTextChangedListener(TextFieldSyncWatcher(valueRef, 0))
        val dialog = BaseBottomDialog(activity, layout)
        dialog.setUseLargeScreenWidth(false)
        dialog.show(activity)
        // The focus and keyboard request is posted so that it runs after show.
        nameEdit.post(androidx.appcompat.app.w_2(29, nameEdit, activity))
        ok.setOnClickListener(DialogConfirmClickListener(nameEdit, valueEdit, callback, valueRef, calculationRef, dialog, activity))
        cancel.setOnClickListener(DialogSelectClickListener(dialog, activity, nameEdit, 3))
    }

    /**
     * Discount bottom sheet with a type switch and a value field. discountType indexes typeNames,
     * so it must be 0 or 1; any other value throws IndexOutOfBoundsException when the label is
     * set.
     */
    fun showDiscountDialog(activity: BaseDocumentInputActivity, discountType: Int, discountValue: String?, callback: TaskCallback) {
        if (activity.isFinishing) {
            return
        }
        if (activity.isDestroyed) {
            return
        }
        val typeRef = Ref.IntRef().apply { element = discountType }
        val valueRef = Ref.ObjectRef<String?>().apply { element = discountValue }
        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_discount, null, false)
        val cancel = layout.findViewById<View>(R.id.dialog_cancel)
        val ok = layout.findViewById<TextView>(R.id.dialog_ok)
        val dialogEdit = layout.findViewById<EditTextView>(R.id.dialog_edit)
        val spinnerGroup = layout.findViewById<View>(R.id.dialog_edit_spinner_group)
        val spinnerText = layout.findViewById<TextView>(R.id.dialog_edit_spinner_text)
        val okGroup = layout.findViewById<CardView>(R.id.dialog_ok_group)
        // The save area starts disabled, and the TextChangeWatcher is given it with the activity.
        okGroup.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_discount_save_button_disabled_bg))
        dialogEdit.addTextChangedListener(TextChangeWatcher(okGroup, activity, 0))
        val dialog = BaseBottomDialog(activity, layout)
        dialog.setUseLargeScreenWidth(false)
        dialog.show(activity)
        dialogEdit.post(FocusAndShowKeyboard(dialogEdit, activity, 0))
        // Index 0 is the percentage label and index 1 the fixed label, matching the values typeRef
        // can hold.
        val typeNames = Ref.ObjectRef<ArrayList<String>?>()
        val names = ArrayList<String>()
        typeNames.element = names
        names.add(activity.getString(R.string.input_invoice_discount_percentage))
        typeNames.element!!.add(activity.getString(R.string.fixed))
        if (spinnerText != null) {
            spinnerText.text = typeNames.element!![typeRef.element]
        }
        // The type row receives the type and value holders, the field, the label and the callback.
        spinnerGroup.setOnClickListener(
            MultiActionClickListener(activity, dialogEdit, this, typeRef, typeNames, spinnerText, callback, valueRef)
        )
        // valueRef takes setInitText's return value rather than discountValue itself, so it starts
        // from whatever the field returns after applying the text.
        valueRef.element = dialogEdit.setInitText(valueRef.element)
        dialogEdit.setOnAfterTextChangedListener(TextFieldSyncWatcher(valueRef, 1))
        // OK receives the callback, typeRef, valueRef and the dialog.
        ok.setOnClickListener(RatingDialogClickListener(callback, typeRef, valueRef, dialog, 0))
        cancel.setOnClickListener(DialogDismissClickListener(dialog.dialog, 1))
    }

    /**
     * Email preview sheet with To, subject and body prefilled, plus buttons to send with or
     * without the message, open templates, or close. Returns the dialog, or null when the activity
     * is null, finishing or destroyed. The dismissed flag is handed to every exit listener and to
     * the dismiss listener.
     */
    fun showEmailPreviewDialog(
        activity: Activity?,
        invoice: Invoice,
        email: String?,
        title: String?,
        content: String?,
        dismissListener: com.google.android.material.bottomsheet.m_2,
    ): BaseBottomDialog? {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return null
        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_email_preview, null, false)
        val editTo = layout.findViewById<EditText>(R.id.email_preview_to)
        val editSubject = layout.findViewById<EditText>(R.id.email_preview_subject)
        val editContent = layout.findViewById<EditText>(R.id.email_preview_content)
        val scrollForm = layout.findViewById<ScrollView>(R.id.email_preview_form_scroll)
        val close = layout.findViewById<View>(R.id.email_preview_close)
        val sendWithMessage = layout.findViewById<View>(R.id.email_preview_send_with_message)
        val sendWithoutMessage = layout.findViewById<View>(R.id.email_preview_send_without_message)
        val templates = layout.findViewById<View>(R.id.email_preview_templates)

        // The default template is chosen by buildEmailTemplate with no forced id. It is also
        // passed to the templates button as the current default.
        val defaultTemplate = buildEmailTemplate(invoice, null)
        // The recipient falls back from email to the client's stored email, then to "".
        editTo.setText(email ?: invoice.clientEmail ?: "")
        // Caller values win even when they are empty strings. Only null falls back to the template
        // text with placeholders replaced.
        editSubject.setText(title ?: replacePlaceholders(invoice, defaultTemplate.title))
        editContent.setText(content ?: replacePlaceholders(invoice, defaultTemplate.content))

        val dialog = BaseBottomDialog(activity, layout)
        val dismissed = Ref.BooleanRef().apply { element = false }
        // Shared by the focus handlers of all three fields.
        val autoScrolledForKeyboard = Ref.BooleanRef().apply { element = false }
        dialog.apply {
            setUseLargeScreenWidth(false)
            // The reserved top height and keyboard-spacer reset match the two template dialogs
            // below.
            setTopReservedHeightDp(88)
            setResetKeyboardSpacerOnHide(true)
        }

        // Keyboard layout changes trigger a scroll step that receives the form, the three fields
        // and the activity, the same kind of inputs scrollToFocusedField takes.
        dialog.setOnKeyboardLayoutChanged(ScrollStepRunnable(scrollForm, editTo, editSubject, editContent, activity, 0))

        listOf(editTo, editSubject, editContent).forEach { editText ->
            editText.onFocusChangeListener = FocusChangeHandler(autoScrolledForKeyboard, this, invoice, scrollForm, editTo, editSubject, editContent, activity)
        }

        dialog.setOnDismissListener(DismissLogListener(dismissed, this, invoice))

        close.setOnClickListener(
            DialogActionClickListener(dismissed, this, invoice, dismissListener, editTo, dialog, 0)
        )
        templates.setOnClickListener(
                TemplateSaveClickListener(
                    dismissed,
                    this,
                    invoice,
                    editTo,
                    editSubject,
                    editContent,
                    dialog,
                    activity,
                    defaultTemplate,
                    dismissListener
                )
        )
        sendWithoutMessage.setOnClickListener(
                MultiActionClickListener(
                    dismissed,
                    this,
                    invoice,
                    dismissListener,
                    editTo,
                    dialog,
                    activity,
                    editContent
                )
        )
        sendWithMessage.setOnClickListener(
                SendEmailClickListener(
                    dismissed,
                    this,
                    invoice,
                    dismissListener,
                    editTo,
                    editSubject,
                    editContent,
                    dialog,
                    activity
                )
        )

        // Logged before show, for example "invoice_mail_dialog_show" for an invoice.
        logEmailEvent(invoice, "dialog_show")
        // Uses the same show arguments as the template dialogs.
        dialog.show(activity, true, false)
        return dialog
    }

    /**
     * Editor for creating a template (when template is null) or editing one. dismissListener
     * receives the result. The complete flag is shared by the save button and the dismiss
     * listener.
     */
    fun showEmailTemplateEditDialog(
        activity: Activity,
        invoice: Invoice,
        template: EmailTemplate?,
        dismissListener: (EmailTemplate?) -> Unit,
    ) {
        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_email_template_edit, null, false)
        val titleEditText = layout.findViewById<EditText>(R.id.email_template_edit_title)
        val contentEditText = layout.findViewById<EditText>(R.id.email_template_edit_content)
        layout.findViewById<TextView>(R.id.email_template_edit_dialog_title)
            .setText(if (template == null) R.string.email_template_create else R.string.edit_general)
        titleEditText.setText(template?.title ?: "")
        contentEditText.setText(template?.content ?: "")
        val dialog = BaseBottomDialog(activity, layout)
        val complete = Ref.BooleanRef().apply { element = false }
        dialog.apply {
            setUseLargeScreenWidth(false)
            setTopReservedHeightDp(88)
            setResetKeyboardSpacerOnHide(true)
        }
        // Example: a new template on an estimate logs "est_mail_template_create_show".
        val action = if (template == null) "template_create" else "template_edit"
        logEmailEvent(invoice, "${action}_show")
        dialog.setOnDismissListener(OnceDismissListener(complete, dismissListener))

        // Close and back both just dismiss the inner dialog.
        layout.findViewById<View>(R.id.email_template_edit_close).setOnClickListener(DialogDismissClickListener(dialog.dialog, 6))
        layout.findViewById<View>(R.id.email_template_edit_back).setOnClickListener(DialogDismissClickListener(dialog.dialog, 7))
        // Save receives the original template (null when creating), both fields, the action name,
        // the complete flag and the dialog.
        layout.findViewById<View>(R.id.email_template_edit_save).setOnClickListener(
                    TemplateSaveClickListener(
                        template,
                        titleEditText,
                        contentEditText,
                        activity,
                        this,
                        invoice,
                        action,
                        complete,
                        dialog,
                        dismissListener
                    )
        )
        dialog.show(activity, true, false)
    }

    /**
     * Lists stored email templates for the document. First it moves old SharedPreferences
     * templates into the database once, then adds any missing built-in rows. Rows are rendered
     * with placeholders replaced, and the row whose id matches defaultTemplate starts selected.
     */
    fun showEmailTemplatesDialog(
        activity: Activity,
        invoice: Invoice,
        defaultTemplate: EmailTemplate,
        emailTo: String?,
        emailSubject: String?,
        callback: TemplateSelectedCallback,
        dismissListener: SendTemplateCallback,
    ) {
        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_email_templates, null, false)
        val container = layout.findViewById<LinearLayout>(R.id.email_templates_container)
        val dialog = BaseBottomDialog(activity, layout)
        val dismissed = Ref.BooleanRef().apply { element = false }
        dialog.apply {
            setUseLargeScreenWidth(false)
            setTopReservedHeightDp(88)
            setResetKeyboardSpacerOnHide(true)
        }

        logEmailEvent(invoice, "template_show")
        dialog.setOnDismissListener(
                OnceDismissListener(0, dismissed, dismissListener)
        )
        layout.findViewById<View>(R.id.email_templates_close).setOnClickListener(DialogDismissClickListener(dialog.dialog, 2))
        layout.findViewById<View>(R.id.email_templates_back).setOnClickListener(DialogDismissClickListener(dialog.dialog, 3))
        layout.findViewById<View>(R.id.email_templates_create).setOnClickListener(
                    DialogClickListener2(
                        this,
                        invoice,
                        dismissed,
                        dialog,
                        activity,
                        dismissListener,
                        callback,
                        0
                    )
                )

        val templates = ArrayList<EmailTemplate>()
        // Built-in ids per source: invoice 1–4, estimate 5–7, quote 8–10, matching
        // buildEmailTemplate's cases.
        val builtInIds: List<String> = when (invoice.source) {
            0 -> listOf("1", "2", "3", "4")
            1 -> listOf("5", "6", "7")
            2 -> listOf("8", "9", "10")
            else -> emptyList()
        }
        // Each id forces its case, so each template's id equals one of these strings.
        val builtInTemplates = builtInIds.map { buildEmailTemplate(invoice, it) }

        // 迁移旧版本保存在 SharedPreferences 中的模板
        val sharedPreferences = activity.getSharedPreferences("email_templates", 0)
        // The flag is set even when nothing was migrated, so the stored list is read at most once
        // while the flag persists.
        if (!sharedPreferences.getBoolean("legacy_migrated", false)) {
            // An empty string makes Gson return null, which skips the loop.
            val json = sharedPreferences.getString("templates", "")
            val type = EmailTemplateStoreClosure().type
            val legacyTemplates: List<EmailTemplate>? = EmailTemplateUtil.gson.fromJson(json, type)
            if (legacyTemplates != null) {
                for (legacyTemplate in legacyTemplates) {
                    // Migrated entries lose their id and built-in mark, so they are saved as new
                    // user templates.
                    legacyTemplate.id = null
                    legacyTemplate.isBuiltIn = false
                    EmailTemplateUtil.saveTemplate(legacyTemplate)
                }
            }
            sharedPreferences.edit().putBoolean("legacy_migrated", true).apply()
        }

        // 内置模板 1..10 不存在时写入数据库
        for (builtInTemplate in builtInTemplates) {
            var builtInId = 0L
            // A non-numeric id leaves builtInId at 0, which the range check below rejects.
            try {
                builtInId = builtInTemplate.id.toLong()
            } catch (e: Exception) {
            }
            // Only ids 1 to 10 are seeded, and only when no row with that id is found.
            if (builtInId >= 1L && builtInId < 11L &&
                InvoiceDatabase.getInstance().invoiceDao().getEmailTemplateById(builtInId) == null
            ) {
                val now = System.currentTimeMillis()
                // Seeded rows are marked built-in with status 0 and stamped with the current time.
                builtInTemplate.isBuiltIn = true
                builtInTemplate.createdAt = now
                builtInTemplate.updatedAt = now
                builtInTemplate.status = 0
                InvoiceDatabase.getInstance().invoiceDao().insert(EmailTemplateEntity(builtInTemplate))
            }
        }

        val storedTemplates = ArrayList<EmailTemplate>()
        val templateDao = android.support.v4.media.d_2.w()
        // Rows with status -1 are excluded. Built-in rows come first, then the newest rows. The 0
        // is the bind-argument count.
        val query = androidx.room.RoomSQLiteQuery.acquire(
            "SELECT * FROM email_template WHERE status != -1 ORDER BY isBuiltIn DESC, createdAt DESC",
            0
        )
        val db = templateDao.__db
        // This call runs before the query; db.query executes it and returns the cursor.
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(query, null)
        // The cursor and query are released in finally, including when getColumnIndexOrThrow
        // throws for a missing column.
        val entities: ArrayList<EmailTemplateEntity> = try {
            val idIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "id")
            val titleIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "title")
            val contentIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "content")
            val builtInIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "isBuiltIn")
            val createdAtIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "createdAt")
            val updatedAtIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "updatedAt")
            val statusIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "status")
            val result = ArrayList<EmailTemplateEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val entity = EmailTemplateEntity()
                entity.id = cursor.getLong(idIndex)
                // A null title or content stays null here and becomes "" in the conversion below.
                entity.title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                entity.content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                entity.builtIn = cursor.getInt(builtInIndex)
                entity.createdAt = cursor.getLong(createdAtIndex)
                entity.updatedAt = cursor.getLong(updatedAtIndex)
                entity.status = cursor.getInt(statusIndex)
                result.add(entity)
            }
            result
        } finally {
            cursor.close()
            query.release()
        }
        // A builtIn value of 1 becomes true; any other stored value becomes false.
        for (entity in entities) {
            storedTemplates.add(
                EmailTemplate(
                    entity.id.toString(),
                    entity.title ?: "",
                    entity.content ?: "",
                    entity.createdAt,
                    entity.updatedAt,
                    entity.builtIn == 1,
                    entity.status
                )
            )
        }
        // The comparator re-sorts the rows after the SQL ordering, so the final order is
        // OrderingComparator's.
        Collections.sort(storedTemplates, OrderingComparator(2))
        // Only database rows are listed; builtInTemplates is used only for seeding.
        templates.addAll(storedTemplates)

        // Matched by id, so a defaultTemplate with id "3" selects stored row 3. With no match,
        // nothing is preselected.
        val defaultTemplateId = Ref.ObjectRef<EmailTemplate?>().apply { element = templates.firstOrNull { it.id == defaultTemplate.id } }
        val templateViews = ArrayList<Pair<EmailTemplate, View>>()
        templates.forEach { template ->
            val row = LayoutInflater.from(activity).inflate(R.layout.item_email_template, container, false)
            // The displayed text has placeholders replaced, while the template object kept in
            // templateViews still holds the raw tokens.
            row.findViewById<TextView>(R.id.email_template_item_title).apply {
                text = replacePlaceholders(invoice, template.title)
            }
            row.findViewById<TextView>(R.id.email_template_item_content).apply {
                text = replacePlaceholders(invoice, template.content)
            }

            val selectedView = row.findViewById<View>(R.id.email_template_item_selected)

            // Pairs each template with its selection marker for updateTemplateSelection.
            templateViews.add(Pair(template, selectedView))
            selectedView.isSelected = template == defaultTemplateId.element
            // The more button receives the template, the default, the current To and subject, both
            // callbacks, the dialog and the dismissed flag.
            row.findViewById<View>(R.id.email_template_item_more).apply {
                visibility = View.VISIBLE
                setOnClickListener(
                        MoreMenuClickListener(
                            activity,
                            template,
                            defaultTemplate,
                            invoice,
                            callback,
                            dismissListener,
                            this@DialogUtils,
                            dialog,
                            emailTo,
                            emailSubject,
                            dismissed
                        )
                )
            }
            // A row tap receives the template, the shared selection holder and templateViews.
            row.findViewById<View>(R.id.email_template_row).setOnClickListener(
                        MultiActionClickListener(
                            template,
                            defaultTemplateId,
                            this,
                            invoice,
                            dismissed,
                            dialog,
                            callback,
                            templateViews
                        )
                        )
            container.addView(row)
        }

        // Shown after every row has been added to the container.
        dialog.show(activity, true, false)
    }

    /**
     * Filter sheet for client, currency and a creation-date range. The client and currency lists
     * start with a null entry, and their labels first show the all_client and all_currency
     * strings. The date range defaults to the span of existing documents.
     */
    fun showFilterDialog(activity: FragmentActivity?, callback: RecordListener) {
        if (activity == null) {
            return
        }
        if (activity.isFinishing) {
            return
        }
        if (activity.isDestroyed) {
            return
        }
        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_filter, null, false)
        val ok = layout.findViewById<TextView>(R.id.dialog_ok)
        val cancel = layout.findViewById<View>(R.id.dialog_cancel)
        val spinner1Text = layout.findViewById<TextView>(R.id.filter_spinner1)
        val spinner2Text = layout.findViewById<TextView>(R.id.filter_spinner2)
        val layout1 = layout.findViewById<View>(R.id.view_layout1)
        val layout2 = layout.findViewById<View>(R.id.view_layout2)
        val setDate1 = layout.findViewById<View>(R.id.set_date_layout1)
        val setDate2 = layout.findViewById<View>(R.id.set_date_layout2)
        val date1 = layout.findViewById<TextView>(R.id.date_tv1)
        val date2 = layout.findViewById<TextView>(R.id.date_tv2)

        val commonDialog = BaseBottomDialog(activity, layout)
        commonDialog.setDimAmount(CommonUtils.adjustDimAmount(activity, 0.48f))
        commonDialog.show(activity)

        // Requires a primary business, and the repository must be an InvoiceRepositoryImpl or the
        // cast throws ClassCastException.
        val clients = (DelegateHolder.getInstance().repository as InvoiceRepositoryImpl)
            .getAllClient(InvoiceManager.getInstance().primaryBusiness!!.createTime)
        val data = clients ?: emptyList()
        val selectName = Ref.ObjectRef<ArrayList<String?>?>()
        val names = ArrayList<String?>()
        selectName.element = names
        // Index 0 is null, so client i in data sits at index i + 1. A null client name becomes "".
        names.add(null)
        data.forEach {
            selectName.element!!.add(it.name ?: "")
        }
        Log.e("=====", "showFilterDialog: " + Gson().toJson(selectName.element))

        // Index 0 selects the null entry, and selectClientId starts as null.
        val selectNameIndex = Ref.IntRef().apply { element = 0 }
        val selectClientId = Ref.ObjectRef<String?>()

        layout1.setOnClickListener(DialogActionClickListener(this, selectNameIndex, activity, selectName, selectClientId, spinner1Text))

        val selectCurrency1 = Ref.ObjectRef<ArrayList<String?>?>()
        val invoiceAll = (DelegateHolder.getInstance().repository as InvoiceRepositoryImpl)
            .getAllInvoice(InvoiceManager.getInstance().primaryBusiness!!.createTime)
        // Example: invoices in USD, EUR, USD give the labels [null, "USD ($)", "EUR (€)"].
        val set = LinkedHashSet<String?>()
        set.add(null)
        val seenCodes = HashSet<String?>()
        seenCodes.add(null)
        for (invoice in invoiceAll) {
            // The label list ("CODE (symbol)") and the code list are built from the same query in
            // the same order. Labels are kept once per code, so the same index refers to the same
            // currency in both.
            if (seenCodes.add(invoice.businessCurrencyCode)) {
                set.add(invoice.businessCurrencyCode + " (" + invoice.businessCurrencySymbol + ")")
            }
        }

        selectCurrency1.element = ArrayList(set)

        val selectCurrency2 = Ref.ObjectRef<ArrayList<String?>?>()
        val invoiceAll2 = (DelegateHolder.getInstance().repository as InvoiceRepositoryImpl)
            .getAllInvoice(InvoiceManager.getInstance().primaryBusiness!!.createTime)
        // Codes are deduplicated by the set in first-seen order, the same order seenCodes follows
        // above, giving [null, "USD", "EUR"] for the same invoices.
        val set2 = LinkedHashSet<String?>()
        set2.add(null)
        for (invoice in invoiceAll2) {
            set2.add(invoice.businessCurrencyCode)
        }

        selectCurrency2.element = ArrayList(set2)

        val selectCurrencyIndex = Ref.IntRef().apply { element = 0 }
        val selectCurrencyName = Ref.ObjectRef<String?>()

        // The currency row gets both lists, the index and chosen-name holders, and the label.
        layout2.setOnClickListener(DialogClickListener2(this, selectCurrencyIndex, activity, selectCurrency1, selectCurrency2, selectCurrencyName, spinner2Text, 1))
        val data2 = (DelegateHolder.getInstance().repository as InvoiceRepositoryImpl).getAllInvoiceNoStatus()
        // The range covers all documents regardless of status. Example: with no documents, the
        // start is firstOpenTime and the end is now.
        val minDate = data2.minOfOrNull { it.createDate }
        val localStartDate: Long = minDate ?: ServiceLocator.getApp().userPrefs.firstOpenTime

        val maxDate = data2.maxOfOrNull { it.createDate }
        val localEndDate: Long = maxDate ?: System.currentTimeMillis()
        val startData = Ref.LongRef().apply { element = localStartDate }
        val endData = Ref.LongRef().apply { element = localEndDate }

        date1.text = InvoiceManager.getInstance().formatDate(startData.element)
        date1.setTextColor(ContextCompat.getColor(activity, R.color.design_text_primary_100))

        date2.text = InvoiceManager.getInstance().formatDate(endData.element)
        date2.setTextColor(ContextCompat.getColor(activity, R.color.design_text_primary_100))

        spinner1Text.setText(R.string.all_client)
        spinner2Text.setText(R.string.all_currency)

        // Each date row gets its own holder and label, and the end row also gets startData.
        setDate1.setOnClickListener(RatingDialogClickListener(startData, activity, callback, date1, 3))
        setDate2.setOnClickListener(MultiActionClickListener2(endData, startData, activity, callback, date2, 2))
        // OK receives both the editable bounds and the initial localStartDate and localEndDate.
        ok.setOnClickListener(FilterApplyClickListener(selectClientId, selectCurrencyName, startData, localStartDate, endData, localEndDate, commonDialog, callback))
        cancel.setOnClickListener(DialogDismissClickListener(commonDialog.dialog, 8))

    }

    /**
     * Callback for a pick in showBusinessSelectDialog; receives the tapped entry.
     */
    interface OnBusinessSelectListener {
        fun onPositiveClick(business: com.cyveria.invoice.model.Business?)
    }

    /**
     * Called when the business picker closes.
     */
    interface OnDismissListener {
        fun onDismissCallback()
    }

    /**
     * Plain AlertDialog that lists businesses by name, showing a null name as an empty line. The
     * tapped index maps straight back into businessList. Tapping an item dismisses the list, so
     * onPositiveClick runs first and then onDismissCallback; closing without a pick calls only
     * onDismissCallback.
     */
    fun showBusinessSelectDialog(
        context: Context,
        businessList: List<com.cyveria.invoice.model.Business>,
        selectListener: OnBusinessSelectListener,
        dismissListener: OnDismissListener
    ) {
        val names = businessList.map { it.name ?: "" }.toTypedArray<CharSequence>()
        androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(R.string.sync_business_select_title)
            .setItems(names) { _, which -> selectListener.onPositiveClick(businessList[which]) }
            .setOnDismissListener { dismissListener.onDismissCallback() }
            .show()
    }
}
