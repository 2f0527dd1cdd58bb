/*
 * Holds the document-editing state and shared helpers for invoices, estimates and quotes. A lazily
 * created singleton keeps the current invoice, estimate, quote, client, item and signature in
 * memory, and mirrors their ids or JSON into a private SharedPreferences file so a null field can
 * be restored later. Companion functions stamp create and update times and hand records to
 * background tasks, format numbers and dates, compute report date ranges, seed default taxes by
 * country and move data between businesses. The primary business is the Business with priority 1;
 * selectPrimaryBusiness and ensurePrimaryBusiness load the businesses list, fill missing currency
 * settings and move that business to index 0, and most helpers dereference primaryBusiness with
 * !!. Document numbers come from CommonUtils.assignNumber, and documentNames remembers the name
 * last assigned to each document object so a draft save can tell an untouched number from a typed
 * one.
 */
package com.cyveria.invoice

import events.EventLogger as AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyveria.invoice.activity.input.BaseDocumentInputActivity
import com.cyveria.invoice.activity.input.DocumentType
import com.cyveria.invoice.activity.input.EstimateSaveCallback
import com.cyveria.invoice.activity.input.InputActivity
import com.cyveria.invoice.database.InvoiceDatabase
import com.cyveria.invoice.model.Attachment
import com.cyveria.invoice.model.Business
import com.cyveria.invoice.model.Client
import com.cyveria.invoice.model.CurrencyData
import com.cyveria.invoice.model.CustomStyleConfig
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.EstimateListItem
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.InvoiceListItem
import com.cyveria.invoice.model.InvoiceRepositoryImpl
import com.cyveria.invoice.model.Items
import com.cyveria.invoice.model.Payment
import com.cyveria.invoice.model.Payments
import com.cyveria.invoice.model.Signature
import com.cyveria.invoice.model.Tax
import com.cyveria.invoice.model.Terms
import com.cyveria.invoice.util.CallbackDispatcher
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.CoverFileUtils
import com.cyveria.invoice.util.FastingReminderScheduler
import androidx.core.content.ContextCompat
import app.invoice.dao.DelegateHolder
import app.invoice.dao.EstimateEntity
import app.invoice.dao.InvoiceSnapshot
import com.cyveria.invoice.InvoiceSnapshot as InvoiceNameBackup
import com.cyveria.invoice.EstimateSnapshot as EstimateNameBackup
import com.cyveria.invoice.BusinessPrefixes as BusinessPrefixBackup
import app.invoice.dao.NumberRow
import app.invoice.dao.QuoteEntity
import invoice.invoicemaker.estimatemaker.billingapp.R
import app.constants.TimeRangeLabels
import com.cyveria.invoice.App as ServiceLocator
import com.cyveria.invoice.App
import app.tasks.BackgroundTask
import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Currency
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.Random
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The manager is meant to be a single instance reached through getInstance. Its init block reads
 * asset files, reaches the database through ensurePrimaryBusiness and queues a BackgroundTask, so
 * constructing another instance repeats all of that work.
 */
class InvoiceManager {
    /**
     * Single-thread executor that saveEstimate, saveInvoice and both draft saves queue onto, so
     * their writes run one after another in call order rather than in parallel.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // Document names
    @JvmField
    val documentNames = Collections.synchronizedMap<Any, String?>(WeakHashMap<Any, String?>())

    // Currency
    @JvmField
    val currencies = ArrayList<CurrencyData>()
    /**
     * Second currency table, read from currency_new.json; currencyList returns it in place of
     * currencies once the stored version code reaches 10210.
     */
    @JvmField
    val newCurrencies = ArrayList<CurrencyData>()

    // Business
    @JvmField
    val businesses = ArrayList<Business>()
    @JvmField
    var business: Business? = null

    // Client
    @JvmField
    var clientCount = 0
    /**
     * itemCount, like clientCount above it, is set in runDataMigrations to the number of stored
     * items and clients of the primary business, and stays at its old value when there is no
     * primary business.
     */
    @JvmField
    var itemCount = 0
    /**
     * In-memory client picked by the user. getClient rebuilds it from the client_json preference
     * when it is null and setClient writes both field and preferences, so assign through setClient
     * to keep the two in step.
     */
    @JvmField
    var client: Client? = null
    /**
     * Client being edited; it follows the same restore and store pattern as client, under the
     * edit_client and edit_client_json preference keys.
     */
    @JvmField
    var editClient: Client? = null

    // Items
    @JvmField
    var item: Items? = null
    /**
     * item and editItem work the same way as the client fields, under the item/item_json and
     * edit_item/edit_item_json keys, with the repository lookup by createTime as a fallback.
     */
    @JvmField
    var editItem: Items? = null

    // Signature
    @JvmField
    var signature: Signature? = null

    // Draft Input
    @JvmField
    val draftItems = ArrayList<Items>()
    /**
     * The draft lists are only replaced as a whole by the setDraft methods, which clear and refill
     * the same list objects, so references held elsewhere see the new contents.
     */
    @JvmField
    val draftPayments = ArrayList<Payment>()
    /**
     * Read by addDefaultTaxes, which matches these drafts against the business's stored taxes by
     * createTime and percent before deciding whether defaults are needed.
     */
    @JvmField
    val draftTaxes = ArrayList<Tax>()
    @JvmField
    val draftTerms = ArrayList<Terms>()

    // Invoice
    @JvmField
    var invoice: Invoice? = null
    @JvmField
    var invoiceCopy: Invoice? = null
    var lastInvoice: Invoice? = null
    /**
     * Maps an invoice name to 1 when markInvoiceNamesUsed sees it and to 0 after
     * resetInvoiceNameUsage; a name never seen has no entry at all. HashMap allows a null key, so
     * every invoice with a null name shares one entry. Cleared by runDataMigrations.
     */
    @JvmField
    val usedInvoiceNames: HashMap<String?, Int> = HashMap()

    // Estimate
    @JvmField
    var estimate: Estimate? = null
    @JvmField
    var estimateCopy: Estimate? = null

    // Quote
    @JvmField
    var quote: Estimate? = null
    @JvmField
    var estimateDraft: Estimate? = null

    @JvmField
    var styleConfig: CustomStyleConfig? = null

    // Used Names
    @JvmField
    val usedEstimateNames: HashMap<String?, Int> = HashMap()
    /**
     * Quote names are tracked apart from usedEstimateNames, with the map chosen by the isQuote
     * flag, so the same name can be marked for an estimate and for a quote independently.
     */
    @JvmField
    val usedQuoteNames: HashMap<String?, Int> = HashMap()

    /**
     * Demo invoices generated by getSampleInvoices on its first call and reused on every later
     * call; nothing in this class clears the list.
     */
    @JvmField
    val sampleInvoices = ArrayList<Invoice>()

    @JvmField
    val counter = FastingReminderScheduler(999L)

    @JvmField
    val pendingList = ArrayList<Invoice>()

    /**
     * Every preference helper re-fetches this if it is null, always with the file name
     * "InvoiceManager", so all reads and writes in the class go to one private store.
     */
    @JvmField
    var preferences: SharedPreferences? = null

    /**
     * Preferences are opened first, then both currency tables are loaded, then the primary
     * business is chosen; the order matters because selectPrimaryBusiness reads currencyList to
     * fill a business's missing currency and format settings.
     */
    init {
        preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE)
        var arr: List<CurrencyData>? = null
        // Any read or parse error is swallowed and leaves arr null, and addAll(arr!!) below then
        // throws, so construction relies on currency.json holding a JSON array of CurrencyData.
        try {
            val str = CoverFileUtils.readAssetFile("currency.json")
            val gson = Gson()
            val type = object : TypeToken<List<CurrencyData>>() {}.type
            arr = gson.fromJson(str, type)
        } catch (e: Exception) {
        }
        currencies.clear()
        currencies.addAll(arr!!)

        // Same load for currency_new.json into newCurrencies, with the same reliance on the asset
        // parsing to a non-null list.
        var arrNew: List<CurrencyData>? = null
        try {
            val str = CoverFileUtils.readAssetFile("currency_new.json")
            val gson = Gson()
            val type = object : TypeToken<List<CurrencyData>>() {}.type
            arrNew = gson.fromJson(str, type)
        } catch (e: Exception) {
        }
        newCurrencies.clear()
        newCurrencies.addAll(arrNew!!)
        // Runs only after both currency lists are filled, since filling a business's currency
        // settings needs them.
        ensurePrimaryBusiness()

        // Queues BackgroundTask with code 20 and this manager on App.instance.cachedPool; nothing
        // here waits for it, so getInstance can return the instance before that work has run.
        App.instance.cachedPool.execute(BackgroundTask(20, this))
    }

    /**
     * Copy-on-write list, so the ticker callback can iterate it while listeners are added or
     * removed on other threads without a ConcurrentModificationException; each iteration sees a
     * snapshot of the listeners at that moment.
     */
    private val timeChangeListeners = java.util.concurrent.CopyOnWriteArrayList<ja.CountdownTimer.TimeChangeListener>()
    /**
     * One ticker built with a 1000 ms value and shared by all listeners: the first add starts it
     * and removing the last listener stops it.
     */
    private val timeTicker = ja.CountdownTimer(1000L)

    /** Tells [listener] of each passing second until it is removed; the ticker runs while anyone listens. */
    @Synchronized
    fun addTimeChangeListener(listener: ja.CountdownTimer.TimeChangeListener) {
        // The ticker is started while the list is still empty, before the listener is added;
        // @Synchronized keeps a concurrent remove from stopping it in between. The wrapper reads
        // timeChangeListeners on every tick, so listeners added later are notified as well.
        if (timeChangeListeners.isEmpty()) {
            timeTicker.start(ja.CountdownTimer.CountdownTaskWrapper { timeChangeListeners.forEach { it.onTimeChanged() } })
        }
        // addIfAbsent turns a repeated add into a no-op, so a single remove always detaches a
        // listener completely.
        timeChangeListeners.addIfAbsent(listener)
    }

    @Synchronized
    fun removeTimeChangeListener(listener: ja.CountdownTimer.TimeChangeListener) {
        // Removing a listener that was never added leaves the list as it was; if the list is then
        // empty, stop is called even if the ticker had already been stopped.
        timeChangeListeners.remove(listener)
        if (timeChangeListeners.isEmpty()) timeTicker.stop()
    }

    companion object {

        /**
         * Singleton slot filled by getInstance on its first call; it stays null until then.
         */
        @JvmField
        var instance: InvoiceManager? = null

        /**
         * Double-checked creation: the outer null test skips locking once the instance exists, and
         * the inner test under the lock stops two threads from both constructing. The lock is the
         * InvoiceDatabase class object, so it is shared with any other code synchronizing on that
         * class.
         */
        @JvmStatic
        fun getInstance(): InvoiceManager {
            if (instance == null) {
                synchronized(InvoiceDatabase::class.java) {
                    if (instance == null) {
                        instance = InvoiceManager()
                    }
                }
            }
            return instance!!
        }

        /**
         * Indexed through toDateFormatIndex(business.dateFormat), so index 0 is also the pattern
         * for any unknown or unset format code. formatDateTime appends a 24-hour time to these
         * patterns.
         */
        @JvmField
        val datePatterns = arrayOf(
            "dd/MM/yyyy",
            "dd/MM/yy",
            "dd.MM.yyyy",
            "dd-MM-yyyy",
            "MM/dd/yyyy",
            "yyyy/MM/dd"
        )

        /**
         * Day-and-month patterns kept in the same order as datePatterns so one index serves both;
         * e.g. index 4 (MM/dd/yyyy) gives MM/dd. Indices 0 and 1 both give dd/MM, and 4 and 5 both
         * give MM/dd.
         */
        @JvmField
        val shortDatePatterns = arrayOf("dd/MM", "dd/MM", "dd.MM", "dd-MM", "MM/dd", "MM/dd")

        /**
         * Integer pattern per number format index 0 to 5. getNumWithFormat appends a zero-filled
         * fraction and supplies the separator symbols itself, so these strings only fix the
         * grouping and the one required leading digit.
         */
        @JvmField
        val numberPatterns = arrayOf(
            "###,###,###,###,###,###,###,###,##0", "###,###,###,###,###,###,###,###,##0",
            "###,###,###,###,###,###,###,###,##0", "##,##,##,##,##,##,##,##,##,##,##,##0",
            "##,##,##,##,##,##,##,##,##,##,##,##0", "###,###,###,###,###,###,###,###,##0"
        )

        /**
         * Shorthand for saveBusinessRecord without the analytics event.
         */
        @JvmStatic
        fun saveBusiness(business: Business) {
            saveBusinessRecord(business, false)
        }

        /**
         * updateTime is always set to now, while createTime is set only when still 0; createTime
         * serves as the business id that other records store as businessId (addDefaultTaxes and
         * migrateBusinessData look records up by it), so it must not change after the first save.
         * With notify true, analytics event 307 is posted before the write is queued.
         */
        @JvmStatic
        fun saveBusinessRecord(business: Business, notify: Boolean) {
            val currentTimeMillis = System.currentTimeMillis()
            business.updateTime = currentTimeMillis
            if (business.createTime == 0L) {
                business.createTime = currentTimeMillis
            }
            if (notify) {
                AnalyticsLogger.postEvent(307)
            }
            App.instance.cachedPool.execute(BackgroundTask(26, business))
        }

        /**
         * Wraps the single client in a list so it goes through the same stamping loop and batch
         * task as other saves; with one element the +i offset is 0, so updateTime is simply now.
         * createTime is set only when 0, so resaving keeps the client's identity.
         */
        @JvmStatic
        fun saveClient(client: Client) {
            val arr = ArrayList<Client>()
            arr.add(client)
            for (i in arr.indices) {
                val item: Client = arr[i]
                val time = System.currentTimeMillis() + i
                item.updateTime = time
                if (item.createTime == 0L) {
                    item.createTime = time
                }
            }
            App.instance.cachedPool.execute(BatchInsertTask(0, arr))
        }

        /**
         * Same single-element stamping as saveClient, queued as a BatchInsertTask with code 1.
         */
        @JvmStatic
        fun saveItems(item: Items) {
            val arr = ArrayList<Items>()
            arr.add(item)
            for (i in arr.indices) {
                val items: Items = arr[i]
                val time = System.currentTimeMillis() + i
                items.updateTime = time
                if (items.createTime == 0L) {
                    items.createTime = time
                }
            }
            App.instance.cachedPool.execute(BatchInsertTask(1, arr))
        }

        /**
         * Every element must be non-null: the !! throws on a null entry before anything is queued,
         * and elements before it have already been stamped by then. An empty list still queues the
         * task.
         */
        @JvmStatic
        fun savePayments(payments: List<Payment?>) {
            for (i in payments.indices) {
                val item: Payment? = payments[i]
                // Adding the loop index gives each record in one batch its own millisecond, e.g.
                // three payments saved together get now, now+1 and now+2, so createTime values
                // made in one call cannot collide.
                val time = System.currentTimeMillis() + i
                item!!.updateTime = time
                if (item.createTime == 0L) {
                    item.createTime = time
                }
            }
            App.instance.cachedPool.execute(TermsPaymentTaxInsertTask(payments, 1))
        }

        /**
         * Same single-element stamping as saveClient, queued as a BatchInsertTask with code 2.
         */
        @JvmStatic
        fun saveSignature(signature: Signature) {
            val arr = ArrayList<Signature>()
            arr.add(signature)
            for (i in arr.indices) {
                val sig: Signature = arr[i]
                val time = System.currentTimeMillis() + i
                sig.updateTime = time
                if (sig.createTime == 0L) {
                    sig.createTime = time
                }
            }
            App.instance.cachedPool.execute(BatchInsertTask(2, arr))
        }

        /**
         * Delegates to saveTaxes, so a single tax is stamped and inserted through the same task as
         * a batch.
         */
        @JvmStatic
        fun saveTax(tax: Tax) {
            val arr = ArrayList<Tax>()
            arr.add(tax)
            saveTaxes(arr)
        }

        /**
         * Same stamping loop as savePayments, queued as a TermsPaymentTaxInsertTask with code 2; a
         * null element throws on its !! before the task is queued.
         */
        @JvmStatic
        fun saveTaxes(taxes: List<Tax?>) {
            for (i in taxes.indices) {
                val item: Tax? = taxes[i]
                val time = System.currentTimeMillis() + i
                item!!.updateTime = time
                if (item.createTime == 0L) {
                    item.createTime = time
                }
            }
            App.instance.cachedPool.execute(TermsPaymentTaxInsertTask(taxes, 2))
        }

        /**
         * Same stamping loop, queued with code 0 for terms.
         */
        @JvmStatic
        fun saveTerms(items: List<Terms?>) {
            for (i in items.indices) {
                val item: Terms? = items[i]
                val time = System.currentTimeMillis() + i
                item!!.updateTime = time
                if (item.createTime == 0L) {
                    item.createTime = time
                }
            }
            App.instance.cachedPool.execute(TermsPaymentTaxInsertTask(items, 0))
        }

        /**
         * Returns false when App.instance is null, otherwise the premium flag from userPrefs; the
         * numbering methods pass this flag to CommonUtils.assignNumber.
         */
        @JvmStatic
        fun isPremiumUser(): Boolean {
            val app = App.instance
            return app != null && app.userPrefs.isPremium()
        }

        // Parses the stored JSON columns of an invoice into its in-memory lists
        @JvmStatic
        fun loadInvoiceLists(invoice: Invoice) {
            Gson()
            // Each JSON column is parsed in its own try block, and each list is cleared only after
            // its fromJson call succeeds, so a malformed column leaves that list with its old
            // contents while the others are still refreshed.
            try {
                val list: List<Items>? =
                    Gson().fromJson(invoice.itemsInfo, object : TypeToken<List<Items>>() {}.type)
                (invoice.itemsList as MutableList).clear()
                // Gson returns null for a null or empty column, so the list is cleared and stays
                // empty, and the two item flags keep whatever values they had before.
                if (list != null) {
                    (invoice.itemsList as MutableList).addAll(list)
                    // The flags are recomputed from the parsed items: each becomes true when any
                    // item has a non-zero taxValue or discountValue according to
                    // CommonUtils.isZero, e.g. items with tax "0" and "5" give itemTaxEnable true
                    // and, with no discounts, itemDisCountEnable false.
                    var hasItemTax = false
                    var hasItemDiscount = false
                    for (i in list.indices) {
                        if (!hasItemTax && !CommonUtils.isZero(list[i].taxValue)) {
                            hasItemTax = true
                        }
                        if (!hasItemDiscount && !CommonUtils.isZero(list[i].discountValue)) {
                            hasItemDiscount = true
                        }
                    }
                    invoice.itemTaxEnable = hasItemTax
                    invoice.itemDisCountEnable = hasItemDiscount
                }
            } catch (e: Exception) {
            }
            // Terms, payment methods, taxes and attachments below follow the same
            // parse-then-replace pattern, without any derived flags.
            try {
                val list: List<Terms>? =
                    Gson().fromJson(invoice.termsInfo, object : TypeToken<List<Terms>>() {}.type)
                (invoice.termsList as MutableList).clear()
                if (list != null) {
                    (invoice.termsList as MutableList).addAll(list)
                }
            } catch (e: Exception) {
            }
            try {
                val list: List<Payment>? =
                    Gson().fromJson(invoice.paymentInfo, object : TypeToken<List<Payment>>() {}.type)
                (invoice.paymentList as MutableList).clear()
                if (list != null) {
                    (invoice.paymentList as MutableList).addAll(list)
                }
            } catch (e: Exception) {
            }
            try {
                val list: List<Tax>? =
                    Gson().fromJson(invoice.taxInfo, object : TypeToken<List<Tax>>() {}.type)
                (invoice.taxList as MutableList).clear()
                if (list != null) {
                    (invoice.taxList as MutableList).addAll(list)
                }
            } catch (e: Exception) {
            }
            try {
                val list: List<Attachment>? =
                    Gson().fromJson(invoice.attachInfo, object : TypeToken<List<Attachment>>() {}.type)
                (invoice.attachList as MutableList).clear()
                if (list != null) {
                    (invoice.attachList as MutableList).addAll(list)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Seeds stored taxes for the primary business when it has none. Draft taxes are first
         * reconciled with the stored taxes; if any draft or stored tax remains, nothing is
         * written. Only a business with no stored taxes and no drafts gets country defaults, saved
         * through saveTax or saveTaxes. Requires a primary business, since primaryBusiness!!
         * throws otherwise.
         */
        @JvmStatic
        fun addDefaultTaxes(activity: BaseDocumentInputActivity) {
            val business: Business = getInstance().primaryBusiness!!
            val draftTaxes = getInstance().draftTaxes
            val taxes: MutableList<Tax> =
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllTax(business.createTime).toMutableList()
            // A draft tax is matched to a stored tax by createTime; when the percent also matches,
            // the stored entry is removed so it is not counted twice. A draft whose createTime
            // matches nothing, or matches a tax with another percent, gets createTime 0. E.g.
            // draft (createTime 5, "10") against stored (5, "8") is reset to 0.
            if (draftTaxes.size != 0) {
                // Draft Taxes
                for (i in draftTaxes.indices) {
                    val draftTax: Tax = draftTaxes[i]
                    var isEquals = false
                    for (j in taxes.indices) {
                        val tax: Tax = taxes[j]
                        if (draftTax.createTime != tax.createTime) {
                            continue
                        }
                        if (TextUtils.equals(draftTax.percent, tax.percent)) {
                            isEquals = true
                            // removeAt while indexing works here only because the break right
                            // after ends the inner loop.
                            taxes.removeAt(j)
                        }
                        // The inner loop stops at the first createTime match, whether or not the
                        // percent agreed, because createTime identifies one stored tax.
                        break
                    }
                    if (!isEquals) {
                        draftTax.createTime = 0L
                    }
                }
                // Drafts are inserted at the front in their own order, so the local list holds the
                // drafts and then the unmatched stored taxes; it is only used for the emptiness
                // test below.
                for (i in draftTaxes.indices) {
                    val tax: Tax = draftTaxes[i]
                    taxes.add(i, tax)
                }
            }

            // Any remaining draft or stored tax means the business already has taxes, so no
            // defaults are written.
            if (taxes != null && !taxes.isEmpty()) {
                return
            }

            // Defaults are tied to the business through its createTime, stored as each tax's
            // businessId.
            val businessCreateTime = business.createTime

            // Default Taxes
            var countryCode = business.countryCode
            // Without a stored country, the one detected from the activity is used; trimming and
            // upper-casing with Locale.US make " gb" match "GB" regardless of the device locale.
            if (countryCode.isNullOrEmpty()) {
                countryCode = CommonUtils.detectCountry(activity)
            }
            val businessCountryCode = (countryCode ?: "").trim().uppercase(Locale.US)

            // Common
            val tax = Tax()
            // The first default tax is chosen here but stored only by the GB and fallback branches
            // below; e.g. "GB" gets VAT 20, a listed European code such as "FR" gets VAT 25, "US"
            // gets Sales Tax 3 and an unlisted code such as "BR" gets VAT 5.
            if ("GB" == businessCountryCode) {
                tax.name = "VAT"
                tax.percent = "20"
            } else {
                // The country set is lower case, so the code is lowered before the lookup; "gb" is
                // also in the set, but GB has already been handled by the branch above.
                if (setOf(*
                        arrayOf(
                            "al", "ad", "at", "by", "be",
                            "ba", "bg", "hr", "cy", "cz",
                            "dk", "ee", "fi", "fr", "de", "gr",
                            "hu", "is", "ie", "it", "lv", "li",
                            "lt", "lu", "mt", "md", "mc", "me",
                            "nl", "mk", "no", "pl", "pt", "ro",
                            "ru", "sm", "rs", "sk", "si", "es",
                            "se", "ch", "ua", "gb", "va", "gi",
                            "fo", "je", "gg", "im", "ax"
                        )
                    ).contains(businessCountryCode.lowercase(Locale.getDefault()))
                ) {
                    tax.name = "VAT"
                    tax.percent = "25"
                } else {
                    // Only codes outside the European set reach this when; each listed code gets
                    // its own name and percent, and all others fall to VAT 5.
                    when (businessCountryCode.uppercase(Locale.getDefault())) {
                        "IN" -> {
                            tax.name = "GST"
                            tax.percent = "5"
                        }

                        "MY" -> {
                            tax.name = "SST"
                            tax.percent = "5"
                        }

                        "NZ" -> {
                            tax.name = "GST"
                            tax.percent = "15"
                        }

                        "ID" -> {
                            tax.name = "VAT"
                            tax.percent = "11"
                        }

                        "AU" -> {
                            tax.name = "GST"
                            tax.percent = "10"
                        }

                        "US" -> {
                            tax.name = "Sales Tax"
                            tax.percent = "3"
                        }

                        else -> {
                            tax.name = "VAT"
                            tax.percent = "5"
                        }
                    }
                }
            }


            // The country decides what is stored: CA gets five fixed taxes in one saveTaxes batch,
            // GB stores the VAT 20 chosen above plus a second VAT 5, ZA, AE and SG each store a
            // VAT 5 and a GST 5, and every other code stores only the single tax chosen above.
            when (businessCountryCode) {
                "CA" -> {
                    val taxList: MutableList<Tax> = ArrayList<Tax>()
                    // GST
                    taxList.add(createTax("GST", "5", businessCreateTime))
                    // HST
                    taxList.add(createTax("HST", "15", businessCreateTime))
                    // PST
                    taxList.add(createTax("PST", "7", businessCreateTime))
                    // RST/PST
                    taxList.add(createTax("RST/PST", "7", businessCreateTime))
                    // QST
                    taxList.add(createTax("QST", "9.975", businessCreateTime))
                    // One batch call, so the five Canadian taxes get createTime values now to
                    // now+4 and stay distinct.
                    saveTaxes(taxList)
                }

                "GB" -> {
                    // VAT
                    tax.businessId = businessCreateTime
                    // tax already holds VAT 20 from the GB test above; only its businessId is set
                    // here before saving.
                    saveTax(tax)
                    val tax2 = Tax()
                    tax2.name = "VAT"
                    tax2.percent = "5"
                    tax2.businessId = businessCreateTime
                    saveTax(tax2)
                }

                "ZA" -> {
                    val tax1 = Tax()
                    tax1.name = "VAT"
                    tax1.percent = "5"
                    tax1.businessId = businessCreateTime
                    saveTax(tax1)
                    val tax2 = Tax()
                    tax2.name = "GST"
                    tax2.percent = "5"
                    tax2.businessId = businessCreateTime
                    saveTax(tax2)
                }

                "AE" -> {
                    val tax1 = Tax()
                    tax1.name = "VAT"
                    tax1.percent = "5"
                    tax1.businessId = businessCreateTime
                    saveTax(tax1)
                    val tax2 = Tax()
                    tax2.name = "GST"
                    tax2.percent = "5"
                    tax2.businessId = businessCreateTime
                    saveTax(tax2)
                }

                "SG" -> {
                    val tax1 = Tax()
                    tax1.name = "VAT"
                    tax1.percent = "5"
                    tax1.businessId = businessCreateTime
                    saveTax(tax1)
                    val tax2 = Tax()
                    tax2.name = "GST"
                    tax2.percent = "5"
                    tax2.businessId = businessCreateTime
                    saveTax(tax2)
                }

                else -> {
                    // All remaining countries, European and listed ones included, store just the
                    // single tax picked earlier.
                    tax.businessId = businessCreateTime
                    saveTax(tax)
                }
            }
        }

        /**
         * Builds an unsaved Tax owned by the business with the given createTime; it only gets its
         * times and a database row once passed to saveTax or saveTaxes.
         */
        @JvmStatic
        fun createTax(name: String, percent: String, businessCreateTime: Long): Tax {
            val tax = Tax()
            tax.name = name
            tax.percent = percent
            tax.businessId = businessCreateTime
            return tax
        }

        /**
         * Clamps a stored date format code to a valid index of datePatterns and shortDatePatterns:
         * 1 to 5 map to themselves, and any other value, including -1 which selectPrimaryBusiness
         * treats as unset, gives 0.
         */
        @JvmStatic
        fun toDateFormatIndex(dateFormat: Int): Int = when (dateFormat) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> 0
        }

        /**
         * Same clamping for number format codes; passing its result as numberFormat keeps
         * getNumWithFormat inside numberPatterns.
         */
        @JvmStatic
        fun toNumberFormatIndex(numFormat: Int): Int = when (numFormat) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> 0
        }

        /**
         * Normalizes a typed number and reformats it with the separators of numberFormat. For
         * numFormat 0, 3 or 4 the input's own fraction length is kept; otherwise maxFractionDigits
         * is used. numberFormat indexes numberPatterns directly, so it must be 0 to 5. A parse
         * error is sent to Crashlytics and the input returned unchanged.
         */
        @JvmStatic
        fun getNumWithFormat(
            numberValue: String?,
            numFormat: Int,
            numberFormat: Int,
            maxFractionDigits: Int
        ): String? {
            // Null or empty input comes back as it is, so null in gives null out.
            if (numberValue.isNullOrEmpty()) {
                return numberValue
            }
            var value = numberValue.trim()
            var fractionDigits = maxFractionDigits
            var dot = ""

            // Spaces are removed first, so inputs grouped with spaces, such as "1 234,5", reach
            // the separator checks as "1234,5".
            value = value.replace(" ", "")
            val dotIndex = value.lastIndexOf('.')
            val commaIndex = value.lastIndexOf(',')
            // With both separators present, whichever comes last is the decimal mark and the other
            // is dropped as grouping: "1,234.5" becomes "1234.5" and "1.234,5" becomes "1234.5".
            if (dotIndex >= 0 && commaIndex >= 0) {
                value = if (dotIndex > commaIndex) {
                    value.replace(",", "")
                } else {
                    value.replace(".", "").replace(",", ".")
                }
            } else if (commaIndex >= 0) {
                value = removeExtraSeparators(value, ',')
            } else if (dotIndex >= 0) {
                value = removeExtraSeparators(value, '.')
            }
            // These formats take the fraction length from the normalized value: "12.50" gives 2
            // and "12" gives 0, so what was typed is kept instead of being padded to
            // maxFractionDigits.
            if (numFormat == 0 || numFormat == 3 || numFormat == 4) {
                val index = value.indexOf(".")
                if (index != -1) {
                    fractionDigits = value.length - index - 1
                } else {
                    fractionDigits = 0
                }
            }
            // Builds the zero-filled fraction pattern, e.g. 2 digits give ".00"; with 0 digits the
            // pattern gets no decimal part at all.
            repeat(fractionDigits) {
                dot += "0"
            }
            if (dot.isNotEmpty()) {
                dot = ".$dot"
            }
            // Starts from the default locale's symbols and overrides the separators for each known
            // format; zeroDigit '0' makes the output use Western digits. Any other numberFormat
            // keeps the locale's own symbols.
            val symbols = DecimalFormat().decimalFormatSymbols
            when (numberFormat) {
                0, 3 -> {
                    symbols.decimalSeparator = '.'
                    symbols.groupingSeparator = ','
                    symbols.zeroDigit = '0'
                }

                1, 4 -> {
                    symbols.decimalSeparator = ','
                    symbols.groupingSeparator = '.'
                    symbols.zeroDigit = '0'
                }

                2 -> {
                    symbols.decimalSeparator = '.'
                    symbols.groupingSeparator = ' '
                    symbols.zeroDigit = '0'
                }

                5 -> {
                    symbols.decimalSeparator = ','
                    symbols.groupingSeparator = ' '
                    symbols.zeroDigit = '0'
                }
            }
            // The '.' and ',' in the pattern are placeholders that DecimalFormat renders with the
            // symbols above, e.g. format 1 with 2 digits turns 1234.5 into "1.234,50".
            val formatter = DecimalFormat(numberPatterns[numberFormat] + dot, symbols)
            return try {
                // Rounding mode 4 is the legacy int for HALF_UP, so 2.345 with 2 digits becomes
                // 2.35 before formatting. Leftover text such as letters makes the BigDecimal
                // constructor throw, which lands in the catch.
                formatter.format(BigDecimal(value).setScale(fractionDigits, 4))
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("getNumWithFormat error $numberValue"))
                numberValue
            }
        }

        /**
         * Used when only one kind of separator is present. More than one occurrence means
         * grouping, and all are removed ("1,234,567" gives "1234567"); a single comma is taken as
         * the decimal mark and becomes a point ("12,5" gives "12.5"); a single point is left as it
         * is. So "1,234" reads as 1.234.
         */
        @JvmStatic
        fun removeExtraSeparators(value: String, separator: Char): String {
            var count = 0
            for (i in value.indices) {
                if (value[i] == separator) {
                    count++
                }
            }
            val separatorStr = separator.toString()
            if (count > 1) {
                return value.replace(separatorStr, "")
            } else {
                return if (separator == ',') {
                    value.replace(',', '.')
                } else {
                    value
                }
            }
        }

        /**
         * Sums the amount fields of the Payments list stored as JSON in paymentsInfo, each parsed
         * with CommonUtils.parseDecimal. defaultValue is returned when the JSON is empty, parses
         * to null, has no non-empty amount, or anything throws; e.g. amounts "10" and "12.5" give
         * 22.5. paymentsInfo is a different column from paymentInfo, which loadInvoiceLists parses
         * into paymentList.
         */
        @JvmStatic
        fun getPartPaidAmount(invoice: Invoice, defaultValue: Double): Double {
            return try {
                val info = invoice.paymentsInfo
                if (info.isNullOrEmpty()) {
                    defaultValue
                } else {
                    val type = object : TypeToken<List<Payments>>() {}.type
                    val list: MutableList<Payments?>? = Gson().fromJson(info, type)
                    if (list == null) {
                        defaultValue
                    } else {
                        var result: Double = 0.0
                        // hasValue tells "no amounts" apart from amounts that add up to zero: a
                        // single "0" returns 0.0 rather than defaultValue.
                        var hasValue = false
                        for (i in list.indices) {
                            val item = list[i]
                            if (item == null || item.amount.isNullOrEmpty()) {
                                continue
                            }
                            val value = CommonUtils.parseDecimal(item.amount)
                            result += value
                            hasValue = true
                        }
                        if (hasValue) {
                            result
                        } else {
                            defaultValue
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("InvoiceManager", "getInvoicePartPaidPrice error", e)
                defaultValue
            }
        }

        /**
         * True when actual is non-empty and equals any non-empty candidate ignoring case; null or
         * empty on either side never matches, and no candidates gives false. E.g. ("est", "INV",
         * "EST") is true.
         */
        @JvmStatic
        fun equalsAnyIgnoreCase(actual: String?, vararg candidates: String?): Boolean {
            if (actual.isNullOrEmpty() || candidates.isEmpty()) return false
            for (candidate in candidates) {
                if (!candidate.isNullOrEmpty() && candidate.equals(actual, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

        /**
         * True only when the name is exactly prefix plus suffix, compared case-sensitively; an
         * empty suffix is allowed but a null one is not, and an empty name or prefix fails. E.g.
         * name "INV0012" with prefix "INV" and suffix "0012" matches, while "inv0012" does not.
         */
        @JvmStatic
        fun isNameMatching(name: String?, prefix: String?, suffix: String?): Boolean {
            return !name.isNullOrEmpty()
                    && !prefix.isNullOrEmpty()
                    && suffix != null
                    && TextUtils.equals(name, prefix + suffix)
        }

        /**
         * month is zero-based as in Calendar. Calendar.set does not touch the millisecond field
         * left over from getInstance, so dividing and multiplying by 1000 drops it and the result
         * is exactly local midnight of that day.
         */
        @JvmStatic
        fun dateToMillis(year: Int, month: Int, day: Int): Long {
            val cal = Calendar.getInstance()
            cal.set(year, month, day, 0, 0, 0)
            return (cal.timeInMillis / 1000L) * 1000L
        }

        /**
         * Returns a timestamp later than now and later than every record's end. The end is
         * numberUpdateTime when that is positive, otherwise updateTime. Long.MAX_VALUE is skipped so
         * that end + 1 cannot overflow. A null list, or null entries, just give the current time.
         */
        @JvmStatic
        fun nextFreeTimestamp(records: List<NumberRow?>?): Long {
            var next = System.currentTimeMillis()
            if (records == null) return next
            for (i: NumberRow? in records) {
                if (i == null) continue
                // E.g. with now at 1000 and rows ending at 999 and 1500, the result is 1501; the
                // 999 row leaves next at 1000. Each step keeps the larger value, so the result is
                // the same for any row order.
                var end = i.numberUpdateTime
                if (end <= 0) end = i.updateTime
                if (end >= next && end < Long.MAX_VALUE) next = end + 1
            }
            return next
        }

        /**
         * Same as nextFreeTimestamp, but it only looks at updateTime and does not accept nulls.
         */
        @JvmStatic
        fun nextTimestampAfter(records: List<NumberRow>): Long {
            var next = System.currentTimeMillis()
            for (i: NumberRow in records) {
                val end = i.updateTime
                if (end >= next && end < Long.MAX_VALUE) next = end + 1
            }
            return next
        }

        /**
         * Builds an unsaved NumberRow whose name is prefix + suffix; Kotlin string concatenation
         * writes a null part as the text "null", e.g. a null prefix with suffix "001" gives
         * "null001".
         */
        @JvmStatic
        fun createRecord(prefix: String?, suffix: String?, createTime: Long): NumberRow {
            val record = NumberRow()
            record.createTime = createTime
            record.prefix = prefix
            record.suffix = suffix
            record.name = prefix + suffix
            return record
        }

        /**
         * Compares two numeric strings as Long: an empty now is never greater, an empty old is
         * beaten by any non-empty now, and ("0009", "0010") is true. If either value does not
         * parse, any non-empty now counts as greater, so ("9", "A1") is true.
         */
        @JvmStatic
        fun isGreaterNumber(old: String?, now: String?): Boolean {
            return try {
                if (now.isNullOrEmpty()) {
                    false
                } else if (old.isNullOrEmpty()) {
                    true
                } else {
                    now.toLong() > old.toLong()
                }
            } catch (e: Exception) {
                !now.isNullOrEmpty()
            }
        }

        /**
         * Maps the app's current locale to one of TimeRangeLabels.languageCodes, or to the first
         * code when the result is not supported. For Chinese, only a locale string equal to the
         * traditional tag (zh_TW) keeps the traditional code; zh_CN, zh_HK or bare zh become
         * simplified. id and tl are rewritten to in and fil.
         */
        @JvmStatic
        fun getDocumentLanguage(): String {
            val locale = CallbackDispatcher.getCurrentLocale()
            var language = locale.language.lowercase(Locale.getDefault())
            val language2 = locale.toString().lowercase(Locale.getDefault())

            if (TextUtils.equals(language, "zh")) {
                language = Locale.TRADITIONAL_CHINESE.toString().lowercase(Locale.getDefault())
                val sc = Locale.SIMPLIFIED_CHINESE.toString().lowercase(Locale.getDefault())
                if (language2 != language) language = sc
            } else if (TextUtils.equals(language, "id")) {
                language = "in"
            } else if (TextUtils.equals(language, "tl")) {
                language = "fil"
            }

            val supported = TimeRangeLabels.languageCodes
            return if (supported.contains(language)) {
                language
            } else {
                // The first entry is cast to String, so languageCodes must be non-empty and start
                // with a String.
                supported[0] as String
            }
        }

        /**
         * Number of digits to generate for a document number: the length of the configured suffix,
         * so "0001" gives 4, or 5 when no suffix is set.
         */
        @JvmStatic
        fun getSuffixLength(suffix: String?): Int {
            return if (suffix.isNullOrEmpty()) {
                5
            } else suffix.length
        }

        /**
         * Local midnight of the given instant's day, with milliseconds dropped as in dateToMillis;
         * the overdue checks and fillDateRange measure from it.
         */
        @JvmStatic
        fun startOfDayMillis(timeMillis: Long): Long {
            val cal = Calendar.getInstance()
            cal.timeInMillis = timeMillis
            cal.set(
                cal[Calendar.YEAR], cal[Calendar.MONTH],
                cal[Calendar.DAY_OF_MONTH], 0, 0, 0
            )
            return (cal.timeInMillis / 1000) * 1000
        }

        /**
         * Builds an android.resource URI from the package name and the integer id of
         * R.drawable.tem_logo_default, so the logo is resolved from resources when it is loaded.
         */
        @JvmStatic
        fun getDefaultLogoUri(app: App): String {
            return "android.resource://" + app.getPackageName() + "/" + R.drawable.tem_logo_default
        }

        /**
         * Prefix to number with: default when both prefix and suffix are empty, "" when only the
         * prefix is null, otherwise p1 unchanged. E.g. (null, null, "EST") gives "EST", (null,
         * "0001", "EST") gives "", and ("Q-", null, "EST") gives "Q-".
         */
        @JvmStatic
        fun defaultIfBothEmpty(p1: String?, p2: String?, default: String): String? {
            var r = p1
            if (p1.isNullOrEmpty() && p2.isNullOrEmpty()) {
                r = default
            } else if (p1 == null) {
                r = ""
            }
            return r
        }

        /**
         * Sorts the list with OrderingComparator(0), then emits a MonthHeader followed by the
         * estimates for each yyyy-MM key of createDate. LinkedHashMap keeps months in the order
         * first met after sorting, and an estimate whose month appears again later joins the
         * earlier group instead of getting a new header. Formats use the default locale and time
         * zone.
         */
        @JvmStatic
        fun groupEstimatesByMonth(list: MutableList<Estimate>): ArrayList<Any> {
            val result = ArrayList<Any>()
            val yearFormat: DateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
            val monthFormat: DateFormat = SimpleDateFormat("MM", Locale.getDefault())
            val monthKeyFormat: DateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
            // Sorts the caller's list in place, so its order changes for the caller too.
            Collections.sort(list, OrderingComparator(0))
            val groups = LinkedHashMap<String, MutableList<Estimate>>()
            for (estimate in list) {
                val key = monthKeyFormat.format(Date(estimate.createDate))
                if (!groups.containsKey(key)) {
                    groups[key] = ArrayList()
                }
                groups[key]!!.add(estimate)
            }
            for (group in groups.values) {
                val first = group[0]
                val year = yearFormat.format(Date(first.createDate))
                val month = monthFormat.format(Date(first.createDate))
                result.add(EstimateListItem.MonthHeader(month, year))
                for (estimate in group) {
                    result.add(EstimateListItem.EstimateItem(estimate))
                }
            }
            return result
        }

        /**
         * Same grouping for invoices, sorted with OrderingComparator(1) and wrapped in the
         * InvoiceListItem header and item types.
         */
        @JvmStatic
        fun groupInvoicesByMonth(list: MutableList<Invoice>): ArrayList<Any> {
            val result = ArrayList<Any>()
            val yearFormat: DateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
            val monthFormat: DateFormat = SimpleDateFormat("MM", Locale.getDefault())
            val monthKeyFormat: DateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
            Collections.sort(list, OrderingComparator(1))
            val groups = LinkedHashMap<String, MutableList<Invoice>>()
            for (invoice in list) {
                val key = monthKeyFormat.format(Date(invoice.createDate))
                if (!groups.containsKey(key)) {
                    groups[key] = ArrayList()
                }
                groups[key]!!.add(invoice)
            }
            for (group in groups.values) {
                val first = group[0]
                val year = yearFormat.format(Date(first.createDate))
                val month = monthFormat.format(Date(first.createDate))
                result.add(InvoiceListItem.MonthHeader(month, year))
                for (invoice in group) {
                    result.add(InvoiceListItem.InvoiceItem(invoice))
                }
            }
            return result
        }

        // Replaces the old business with the new one and moves all its records over
        @JvmStatic
        fun migrateBusinessData(oldBusiness: Business, newBusiness: Business) {
            // Each blockingGet waits for its repository call, so this blocks the calling thread
            // throughout. The old business is deleted and the new one stored first, then each
            // record kind with businessId equal to the old createTime is pointed at the new one.
            // The steps are not inside one transaction here, so an exception stops the sequence
            // after the writes already done.
            val oldId = oldBusiness.createTime
            val newId = newBusiness.createTime
            (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).delete(oldBusiness).blockingGet()
            (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceBusiness(newBusiness).blockingGet()
            // Each record kind is read by the old id, rewritten in memory and updated in one
            // batch; a null or empty result skips that update.
            val allInvoice = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllInvoice(oldId)
            if (allInvoice != null && allInvoice.size > 0) {
                for (i in allInvoice.indices) {
                    allInvoice[i].businessId = newId
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateInvoice(allInvoice).blockingGet()
            }
            val allEstimate = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllEstimate(oldId)
            if (allEstimate != null && allEstimate.size > 0) {
                for (i in allEstimate.indices) {
                    allEstimate[i].businessId = newId
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateEstimate(allEstimate).blockingGet()
            }
            val allQuote = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllQuote(oldId)
            if (allQuote != null && allQuote.size > 0) {
                for (i in allQuote.indices) {
                    allQuote[i].businessId = newId
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateQuote(allQuote).blockingGet()
            }
            val allClient = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllClient(oldId)
            if (allClient != null && allClient.size > 0) {
                for (i in allClient.indices) {
                    allClient[i].businessId = newId
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateClient(allClient).blockingGet()
            }
            val allItems = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllItems(oldId)
            if (allItems != null && allItems.size > 0) {
                for (i in allItems.indices) {
                    allItems[i].businessId = newId
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateItems(allItems).blockingGet()
            }
            val allTerms = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllTerms(oldId)
            if (allTerms != null && allTerms.size > 0) {
                for (i in allTerms.indices) {
                    allTerms[i].businessId = newId
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateTerms(allTerms).blockingGet()
            }
            val allPayment = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllPayment(oldId)
            if (allPayment != null && allPayment.size > 0) {
                for (i in allPayment.indices) {
                    allPayment[i].businessId = newId
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updatePayment(allPayment).blockingGet()
            }
            val allTax = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllTax(oldId)
            if (allTax != null && allTax.size > 0) {
                for (i in allTax.indices) {
                    allTax[i].businessId = newId
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateTax(allTax).blockingGet()
            }
            val allSignature = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllSignature(oldId)
            if (allSignature != null && allSignature.size > 0) {
                for (i in allSignature.indices) {
                    allSignature[i].businessId = newId
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateSignature(allSignature).blockingGet()
            }
        }

        @JvmStatic
        fun restoreEstimateFromIntent(intent: Intent, isQuote: Boolean) {
            // Reads the document JSON from the code_bean_json extra and installs it through
            // setEstimateOrQuote, which also stores its createTime in preferences. A missing
            // extra, bad JSON or a null result leaves the current estimate or quote unchanged.
            val json = intent.getStringExtra("code_bean_json")
            try {
                if (!json.isNullOrEmpty()) {
                    val estimate: Estimate? = Gson().fromJson(json, Estimate::class.java)
                    if (estimate != null) {
                        getInstance().setEstimateOrQuote(estimate, isQuote)
                    }
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun restoreInvoiceFromIntent(intent: Intent) {
            // Invoice counterpart: the parsed invoice becomes current through setInvoice, and any
            // failure leaves the current invoice as it was.
            val json = intent.getStringExtra("code_bean_json")
            try {
                if (!json.isNullOrEmpty()) {
                    val invoice: Invoice? = Gson().fromJson(json, Invoice::class.java)
                    if (invoice != null) {
                        getInstance().setInvoice(invoice)
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Estimates (isQuote false) whose prefix is INV or QUO are renamed to EST, and quotes
         * whose prefix is INV or EST to QUO. Only documents with status other than -1 and 0 are
         * considered. Changed documents are added to changed, with their old name and prefix saved
         * to backups first so runDataMigrations can roll them back.
         */
        @JvmStatic
        fun repairEstimatePrefixes(
            estimates: List<Estimate>,
            changed: ArrayList<Estimate>,
            backups: ArrayList<EstimateNameBackup>,
            stats: PrefixRepairStats,
            isQuote: Boolean
        ) {
            // Lower-cased names, with Locale.ROOT, of every document in this list, so a rename
            // that would clash case-insensitively is refused; e.g. "INV0003" is not renamed to
            // "EST0003" when "est0003" already exists.
            val names = HashSet<String>()
            for (estimate in estimates) {
                if (!TextUtils.isEmpty(estimate.name)) {
                    names.add(estimate.name!!.lowercase(Locale.ROOT))
                }
            }
            for (estimate in estimates) {
                if (isQuote) {
                    stats.scannedQuotes++
                } else {
                    stats.scannedEstimates++
                }
                // Documents with status -1 or 0 fall through to the skippedStatus count below and
                // are left alone.
                if (estimate.status != -1 && estimate.status != 0) {
                    var targetPrefix: String? = null
                    if (isQuote) {
                        if (equalsAnyIgnoreCase(estimate.namePrefix, "INV", "EST")) {
                            targetPrefix = "QUO"
                        }
                    } else if (equalsAnyIgnoreCase(estimate.namePrefix, "INV", "QUO")) {
                        targetPrefix = "EST"
                    }
                    // A prefix already right for the kind, or any other custom prefix, needs no
                    // change and is not counted in any skip bucket.
                    if (targetPrefix == null) {
                        continue
                    }
                    // The new name is built as target prefix plus suffix, so only names that are
                    // exactly prefix plus suffix are rewritten; anything else would lose text and
                    // is counted as malformed.
                    if (!isNameMatching(estimate.name, estimate.namePrefix, estimate.nameSuffix)) {
                        stats.skippedMalformed++
                        continue
                    }
                    val newName = targetPrefix + estimate.nameSuffix
                    if (names.contains(newName.lowercase(Locale.ROOT))) {
                        stats.skippedCollision++
                        continue
                    }
                    // The backup is taken before the fields change, so the catch in
                    // runDataMigrations can put the old name and prefix back.
                    backups.add(EstimateNameBackup(estimate))
                    estimate.namePrefix = targetPrefix
                    estimate.name = newName
                    // The new name joins the set, so two documents in the same list cannot both be
                    // renamed to it.
                    names.add(newName.lowercase(Locale.ROOT))
                    changed.add(estimate)
                    if (isQuote) {
                        stats.repairedQuotes++
                        continue
                    }
                    stats.repairedEstimates++
                    continue
                }
                stats.skippedStatus++
            }
        }

        /**
         * Invoice counterpart: EST or QUO prefixes become INV, under the same status, format and
         * collision rules, and repaired invoices are counted in repairedInvoices.
         */
        @JvmStatic
        fun repairInvoicePrefixes(
            invoices: List<Invoice>,
            changed: ArrayList<Invoice>,
            backups: ArrayList<InvoiceNameBackup>,
            stats: PrefixRepairStats
        ) {
            val names = HashSet<String>()
            for (invoice in invoices) {
                if (!TextUtils.isEmpty(invoice.name)) {
                    names.add(invoice.name!!.lowercase(Locale.ROOT))
                }
            }
            for (invoice in invoices) {
                stats.scannedInvoices++
                if (invoice.status != -1 && invoice.status != 0) {
                    val targetPrefix: String? = if (equalsAnyIgnoreCase(invoice.namePrefix, "EST", "QUO")) {
                        "INV"
                    } else {
                        null
                    }
                    if (targetPrefix == null) {
                        continue
                    }
                    if (!isNameMatching(invoice.name, invoice.namePrefix, invoice.nameSuffix)) {
                        stats.skippedMalformed++
                        continue
                    }
                    val newName = targetPrefix + invoice.nameSuffix
                    if (names.contains(newName.lowercase(Locale.ROOT))) {
                        stats.skippedCollision++
                        continue
                    }
                    backups.add(InvoiceNameBackup(invoice))
                    invoice.namePrefix = targetPrefix
                    invoice.name = newName
                    names.add(newName.lowercase(Locale.ROOT))
                    changed.add(invoice)
                    stats.repairedInvoices++
                    continue
                }
                stats.skippedStatus++
            }
        }

        @JvmStatic
        fun fillDateRange(result: LongArray, rangeIndex: Int) {
            // Writes an inclusive range in milliseconds into result[0] and result[1], which must
            // have two slots: 0 is the last 7 days with today, 1 the last 30 days, 2 this month, 3
            // this quarter, 4 this year, 5 last month, 6 last quarter, 7 last year. Any other
            // index leaves result untouched. Starts are local midnights and ends are 1 ms before
            // the next period.
            val todayStart = startOfDayMillis(System.currentTimeMillis())
            when (rangeIndex) {
                1 -> {
                    // Today's midnight minus 29 days through 23:59:59.999 today covers 30 calendar
                    // days including today.
                    result[0] = todayStart - 29L * 86400000L
                    result[1] = todayStart + 86399999L
                }

                2 -> {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = todayStart
                    val month = cal[Calendar.MONTH]
                    cal[Calendar.MONTH] = month
                    cal[Calendar.DAY_OF_MONTH] = 1
                    val start = dateToMillis(
                        cal[Calendar.YEAR],
                        cal[Calendar.MONTH],
                        cal[Calendar.DAY_OF_MONTH]
                    )
                    // daysInMonth is called with a 1-based month, hence month + 1; e.g. February
                    // of a leap year gives 29 days and an end at 23:59:59.999 on the 29th.
                    val days = CommonUtils.daysInMonth(cal[Calendar.YEAR], month + 1)
                    result[0] = start
                    result[1] = start + days * 86400000L - 1L
                }

                3 -> {
                    val startCal = Calendar.getInstance()
                    val endCal = Calendar.getInstance()
                    startCal.timeInMillis = todayStart
                    endCal.timeInMillis = todayStart
                    val m = startCal[Calendar.MONTH]
                    // Quarter from the zero-based month: 0 to 2, 3 to 5, 6 to 8 and 9 to 11.
                    // startCal moves to the quarter's first month and endCal to its third.
                    if (m in 0..2) {
                        startCal[Calendar.MONTH] = 0; endCal[Calendar.MONTH] = 2
                    } else if (m in 3..5) {
                        startCal[Calendar.MONTH] = 3; endCal[Calendar.MONTH] = 5
                    } else if (m in 6..8) {
                        startCal[Calendar.MONTH] = 6; endCal[Calendar.MONTH] = 8
                    } else if (m in 9..11) {
                        startCal[Calendar.MONTH] = 9; endCal[Calendar.MONTH] = 11
                    }
                    startCal[Calendar.DAY_OF_MONTH] = 1
                    endCal[Calendar.DAY_OF_MONTH] = 1
                    val start = dateToMillis(
                        startCal[Calendar.YEAR],
                        startCal[Calendar.MONTH],
                        startCal[Calendar.DAY_OF_MONTH]
                    )
                    val days = CommonUtils.daysInMonth(
                        endCal[Calendar.YEAR],
                        endCal[Calendar.MONTH] + 1
                    )
                    val end = dateToMillis(
                        endCal[Calendar.YEAR],
                        endCal[Calendar.MONTH],
                        endCal[Calendar.DAY_OF_MONTH]
                    )
                    result[0] = start
                    // end is midnight on the first of the quarter's last month, so adding that
                    // month's days reaches the first of the next month, and subtracting 1 gives
                    // its last millisecond.
                    result[1] = end + days * 86400000L - 1L
                }

                4 -> {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = todayStart
                    val year = cal[Calendar.YEAR]
                    cal[Calendar.MONTH] = 0; cal[Calendar.DAY_OF_MONTH] = 1
                    val start = dateToMillis(
                        cal[Calendar.YEAR],
                        cal[Calendar.MONTH],
                        cal[Calendar.DAY_OF_MONTH]
                    )
                    // End is 1 January of next year, so end - 1 is the last millisecond of 31
                    // December this year.
                    cal[Calendar.YEAR] = year + 1
                    val end = dateToMillis(
                        cal[Calendar.YEAR],
                        cal[Calendar.MONTH],
                        cal[Calendar.DAY_OF_MONTH]
                    )
                    result[0] = start
                    result[1] = end - 1L
                }

                5 -> {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = todayStart
                    val month = cal[Calendar.MONTH] + 1
                    // month here is 1 to 12; January wraps to December of the previous year,
                    // otherwise month - 1 - 1 goes back to zero-based and steps back one, e.g. May
                    // (5) gives 3, which is April.
                    if (month == 1) {
                        cal[Calendar.YEAR] = cal[Calendar.YEAR] - 1
                        cal[Calendar.MONTH] = 11
                    } else {
                        cal[Calendar.MONTH] = month - 1 - 1
                    }
                    cal[Calendar.DAY_OF_MONTH] = 1
                    val start = dateToMillis(
                        cal[Calendar.YEAR],
                        cal[Calendar.MONTH],
                        cal[Calendar.DAY_OF_MONTH]
                    )
                    // Length of the previous month itself
                    val days = CommonUtils.daysInMonth(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1)
                    result[0] = start
                    result[1] = start + days * 86400000L - 1L
                }

                6 -> {
                    val startCal = Calendar.getInstance()
                    val endCal = Calendar.getInstance()
                    startCal.timeInMillis = todayStart
                    endCal.timeInMillis = todayStart
                    val month2 = startCal[Calendar.MONTH]
                    val year2 = startCal[Calendar.YEAR]
                    // Previous quarter: in the first quarter it is October to December of last
                    // year, otherwise the three months before the current quarter in the same
                    // year.
                    if (month2 in 0..2) {// q1
                        startCal[Calendar.YEAR] = year2 - 1
                        endCal[Calendar.YEAR] = year2 - 1
                        startCal[Calendar.MONTH] = 9
                        endCal[Calendar.MONTH] = 11
                    } else if (month2 in 3..5) {// q2
                        startCal[Calendar.MONTH] = 0
                        endCal[Calendar.MONTH] = 2
                    } else if (month2 in 6..8) {// q3
                        startCal[Calendar.MONTH] = 3
                        endCal[Calendar.MONTH] = 5
                    } else if (month2 in 9..11) {// q4
                        startCal[Calendar.MONTH] = 6
                        endCal[Calendar.MONTH] = 8
                    }
                    startCal[Calendar.DAY_OF_MONTH] = 1
                    endCal[Calendar.DAY_OF_MONTH] = 1
                    val start = dateToMillis(
                        startCal[Calendar.YEAR],
                        startCal[Calendar.MONTH],
                        startCal[Calendar.DAY_OF_MONTH]
                    )
                    val days = CommonUtils.daysInMonth(
                        endCal[Calendar.YEAR],
                        endCal[Calendar.MONTH] + 1
                    )
                    val end = dateToMillis(
                        endCal[Calendar.YEAR],
                        endCal[Calendar.MONTH],
                        endCal[Calendar.DAY_OF_MONTH]
                    )
                    result[0] = start
                    result[1] = end + days * 86400000L - 1L
                }

                7 -> {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = todayStart
                    val year = cal[Calendar.YEAR]
                    // Last year runs from 1 January of year - 1 to just before 1 January of this
                    // year.
                    cal[Calendar.YEAR] = year - 1; cal[Calendar.MONTH] = 0; cal[Calendar.DAY_OF_MONTH] =
                        1
                    val start = dateToMillis(
                        cal[Calendar.YEAR],
                        cal[Calendar.MONTH],
                        cal[Calendar.DAY_OF_MONTH]
                    )
                    cal[Calendar.YEAR] = year
                    val end = dateToMillis(
                        cal[Calendar.YEAR],
                        cal[Calendar.MONTH],
                        cal[Calendar.DAY_OF_MONTH]
                    )
                    result[0] = start
                    result[1] = end - 1L
                }

                0 -> {
                    // Six days before today's midnight through the end of today gives 7 calendar
                    // days.
                    result[0] = todayStart - 6L * 86400000L
                    result[1] = todayStart + 86399999L
                }
            }
        }

        /**
         * Clears every item's tax value and tax total, turns item tax off and also zeroes the
         * invoice discount; the invoice-level tax fields are left for the caller to set, as the gb
         * and ca sample branches do.
         */
        @JvmStatic
        fun resetItemTaxes(invoice: Invoice) {
            invoice.itemTaxEnable = false
            invoice.discountValue = "0"
            invoice.discountTotalValue = "0"
            for (i in invoice.itemsList.indices) {
                val items = invoice.itemsList[i]
                items.taxValue = ""
                items.taxTotal = ""
            }
        }

        /**
         * Converts a list position to a stored invoice status: 1 gives 2, 2 gives 3, and 0 or any
         * other index gives 1. invoiceStatusToIndex reverses it, mapping any stored value other
         * than 2 or 3 back to 0.
         */
        @JvmStatic
        fun indexToInvoiceStatus(status: Int): Int = when (status) {
            1 -> 2
            2 -> 3
            else -> 1
        }

        @JvmStatic
        fun invoiceStatusToIndex(status: Int): Int = when (status) {
            2 -> 1
            3 -> 2
            else -> 0
        }

        /**
         * Same position-to-status mapping for estimates, with estimateStatusToIndex below as its
         * reverse.
         */
        @JvmStatic
        fun indexToEstimateStatus(status: Int): Int = when (status) {
            1 -> 2
            2 -> 3
            else -> 1
        }

        @JvmStatic
        fun estimateStatusToIndex(status: Int): Int = when (status) {
            2 -> 1
            3 -> 2
            else -> 0
        }

        /**
         * paidTime is stamped only on a change into status 2, so setting 2 again keeps the first
         * paid time and leaving 2 does not clear it.
         */
        @JvmStatic
        fun setInvoiceStatus(newStatus: Int, invoice: Invoice) {
            if (invoice.status != newStatus && newStatus == 2) {
                invoice.paidTime = System.currentTimeMillis()
            }
            invoice.status = newStatus
        }

        /**
         * A change into status 2 stamps acceptedTime for quotes and approvedTime for estimates;
         * any other change only updates status.
         */
        @JvmStatic
        fun setEstimateStatus(estimate: Estimate, newStatus: Int, isQuote: Boolean) {
            if (estimate.status != newStatus && newStatus == 2) {
                if (isQuote) {
                    estimate.acceptedTime = System.currentTimeMillis()
                } else {
                    estimate.approvedTime = System.currentTimeMillis()
                }
            }
            estimate.status = newStatus
        }

        /**
         * Does nothing unless both views are given. Overdue wins: status 1 or 3, businessDueDays
         * not -1, a set dueDate and a dueDate before today's midnight; e.g. a status 3 invoice due
         * yesterday shows overdue, not partially paid. Otherwise status 2, 3 and anything else get
         * the paid, partially paid and unpaid resources.
         */
        @JvmStatic
        fun bindInvoiceStatus(tvStatus: TextView?, ivPapid: View?, invoice: Invoice) {
            if (tvStatus != null && ivPapid != null) {
                var textId: Int
                var textColor: Int
                var bgId: Int
                if ((invoice.status == 1 || invoice.status == 3) && invoice.businessDueDays != -1 && invoice.dueDate != 0L && invoice.dueDate < InvoiceManager.startOfDayMillis(
                        System.currentTimeMillis()
                    )
                ) {
                    textId = R.string.status_overdue
                    textColor = R.color.design_label_overdue_content
                    bgId = R.drawable.shape_home_status_overdue_bg
                } else if (invoice.status == 2) {
                    textId = R.string.invoice_status_paid
                    textColor = R.color.design_label_paid_content
                    bgId = R.drawable.shape_home_status_paid_bg
                } else if (invoice.status == 3) {
                    textId = R.string.invoice_status_partially_paid
                    textColor = R.color.design_label_partiallypaid_content
                    bgId = R.drawable.shape_home_status_partiallypaid_bg
                } else {
                    textId = R.string.invoice_status_unpaid
                    textColor = R.color.design_label_unpaid_content
                    bgId = R.drawable.shape_home_status_unpaid_bg
                }
                // The label, its color and the badge background are always set together, and the
                // badge view is made visible for every status.
                tvStatus.setText(textId)
                tvStatus.setTextColor(
                    ContextCompat.getColor(tvStatus.getContext(), textColor)
                )
                ivPapid.setBackgroundResource(bgId)
                ivPapid.setVisibility(View.VISIBLE)
            }
        }

        /**
         * Estimate counterpart: only status 1 can show overdue; status 2 gets the approved label
         * with the paid colors, 3 the cancelled label and colors, and any other value the pending
         * label with the unpaid colors.
         */
        @JvmStatic
        fun bindEstimateStatus(tvStatus: TextView?, ivPapid: View?, estimate: Estimate) {
            if (tvStatus != null && ivPapid != null) {
                var textId: Int
                var textColor: Int
                var bgId: Int
                if (estimate.status == 1 && estimate.businessDueDays != -1 && estimate.dueDate != 0L && estimate.dueDate < InvoiceManager.startOfDayMillis(
                        System.currentTimeMillis()
                    )
                ) {
                    textId = R.string.status_overdue
                    textColor = R.color.design_label_overdue_content
                    bgId = R.drawable.shape_home_status_overdue_bg
                } else if (estimate.status == 2) {
                    textId = R.string.estimate_status_approved
                    textColor = R.color.design_label_paid_content
                    bgId = R.drawable.shape_home_status_paid_bg
                } else if (estimate.status == 3) {
                    textId = R.string.cancelled
                    textColor = R.color.design_label_cancel_content
                    bgId = R.drawable.shape_home_status_cancel_bg
                } else {
                    textId = R.string.estimate_status_pending
                    textColor = R.color.design_label_unpaid_content
                    bgId = R.drawable.shape_home_status_unpaid_bg
                }
                tvStatus.setText(textId)
                tvStatus.setTextColor(
                    ContextCompat.getColor(tvStatus.getContext(), textColor)
                )
                ivPapid.setBackgroundResource(bgId)
                ivPapid.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Returns the business with priority 1 and moves it to index 0 of businesses, so later lookups
     * find it first. If none is found, ensurePrimaryBusiness reloads the list and promotes one,
     * and the search runs once more; null comes back, with a Crashlytics record, only when that
     * also fails. The getter mutates businesses and may touch the database.
     */
    val primaryBusiness: Business?
        get() {
            val list = businesses
            try {
                for (i in list.indices) {
                    val business = list[i]
                    if (business.priority == 1L) {
                        // Removing and re-inserting during the index loop works only because the
                        // method returns right after.
                        if (i != 0) {
                            list.remove(business)
                            list.add(0, business)
                        }
                        return business
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            ensurePrimaryBusiness()
            try {
                for (i in list.indices) {
                    val business = list[i]
                    if (business.priority == 1L) {
                        if (i != 0) {
                            list.remove(business)
                            list.add(0, business)
                        }
                        return business
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("getPrimaryBusiness null"))
            return null
        }

    /**
     * Builds an unsaved demo invoice for the detected country: id, de, fr, es, za, my and in get
     * hand-written content, gb and ca start from buildDefaultSampleInvoice and replace tax,
     * currency and registration fields, and any other country gets the default. Every branch needs
     * a primary business. language is always overwritten at the end with getDocumentLanguage.
     */
    fun buildLocalSampleInvoice(): Invoice {
        val country = CommonUtils.detectCountry(App.instance).lowercase(Locale.getDefault())
        val invoice: Invoice
        when (country) {
            "id" -> {
                val business = primaryBusiness!!
                invoice = Invoice()
                // paymentsInfo holds one Payments entry with amount "22", which getPartPaidAmount
                // sums to 22 for this sample.
                val paymentsList: MutableList<Payments?> = ArrayList()
                val payments = Payments()
                payments.amount = "22"
                paymentsList.add(payments)
                invoice.paymentsInfo = Gson().toJson(paymentsList)
                invoice.businessBalanceDueEnabled = 1
                invoice.name = "INV00001"
                val currentTime = System.currentTimeMillis()
                val todayStart = InvoiceManager.startOfDayMillis(currentTime)
                invoice.createDate = todayStart
                // Due seven days after today's midnight, so the sample is not shown as overdue
                // when created.
                invoice.dueDate = todayStart + (7 * 86400000L)
                invoice.po = "PO-2025-0899-JKT"

                // Date, number and fraction settings come from the primary business so the sample
                // renders in the user's formats; some branches override only the currency fields.
                invoice.businessFractionDigits = business.fractionDigits
                invoice.businessCurrencySymbol = business.currencySymbol
                invoice.businessDateFormat = business.dateFormat
                invoice.businessNumFormat = business.numFormat
                invoice.businessCurrencyCode = business.currencyCode
                invoice.businessLogo = 
                    InvoiceManager.getDefaultLogoUri(ServiceLocator.getApp())
                

                invoice.clientName = "PT Sejahtera Mandiri Abadi"
                invoice.clientPhone = "0812-3456-7890"
                invoice.clientEmail = "pt@client-company.example"
                invoice.clientAddressLine1 = "Jakarta Selatan, 12190"

                invoice.businessName = "Budi Santoso"
                invoice.businessAddressLine1 = "Jl. Sudirman No. 123"
                invoice.businessPhone = "(021) 555-0123"
                invoice.businessEmail = "budi@sample-business.example"

                invoice.subtotal = "24364.50"
                invoice.discountType = 0
                invoice.discountValue = "10"
                invoice.discountTotalValue = "2436.45"
                val taxList: MutableList<Tax> = ArrayList()
                val tax = Tax()
                tax.name = "Pajak"
                tax.percent = "5"
                taxList.add(tax)
                invoice.taxList = taxList
                invoice.taxName = "Pajak"
                invoice.taxValue = "5"
                invoice.taxTotalValue = "2680.09"
                // Totals and tax amounts in the samples are fixed strings and are not computed
                // from the items.
                invoice.total = "23024,45"

                val itemsList: MutableList<Items> = ArrayList()
                val item1 = Items()
                item1.name = "Jasa Perbaikan Pipa"
                item1.quantity = "1"
                item1.rate = "5250.00"
                item1.taxValue = "11"
                item1.amount = "5827.50"
                itemsList.add(item1)
                val item2 = Items()
                item2.name = "Pekerjaan Kayu"
                item2.quantity = "3"
                item2.rate = "1500.00"
                item2.taxValue = "11"
                item2.amount = "4995.00"
                itemsList.add(item2)
                val item3 = Items()
                item3.name = "Perbaikan Atap"
                item3.quantity = "2"
                item3.rate = "6100.00"
                item3.taxValue = "11"
                item3.amount = "13542.00"
                itemsList.add(item3)
                invoice.itemsList = itemsList
                invoice.itemTaxEnable = true

                val paymentLists: MutableList<Payment> = ArrayList()
                val pay = Payment()
                pay.detail = "Pemegang kartu: Budi Santoso\nNo. Kartu: 3461 5678 9012 3456"
                paymentLists.add(pay)
                invoice.paymentList = paymentLists
                val termsLists: MutableList<Terms> = ArrayList()
                val terms = Terms()
                terms.content = "Pembayaran harus diterima dalam 7 hari.\nKeterlambatan pembayaran dikenakan denda 1.5% per bulan."
                termsLists.add(terms)
                invoice.termsList = termsLists

                // Opening the asset only tests that it exists; if opening throws, the English
                // signature asset is used instead.
                try {
                    App.instance.assets.open("signature/tem_signature_id.webp")
                    invoice.signature = "file:///android_asset/signature/tem_signature_id.webp"
                } catch (e1: Exception) {
                    invoice.signature = "file:///android_asset/signature/tem_signature_en.webp"
                }
            }

            "de" -> {
                val business = primaryBusiness!!
                invoice = Invoice()
                val paymentsList: MutableList<Payments?> = ArrayList()
                val payments = Payments()
                payments.amount = "22"
                paymentsList.add(payments)
                invoice.paymentsInfo = Gson().toJson(paymentsList)
                invoice.businessBalanceDueEnabled = 1
                invoice.countryCode = "DE"
                invoice.language = "de"
                invoice.businessTableName = "Rechnung"
                invoice.name = "INV00001"
                val currentTime = System.currentTimeMillis()
                val todayStart = InvoiceManager.startOfDayMillis(currentTime)
                invoice.createDate = todayStart
                invoice.deliveryDate = todayStart
                invoice.dueDate = todayStart + (7 * 86400000L) // +7 Tage
                invoice.po = "PO-2025-0899"

                invoice.businessFractionDigits = business.fractionDigits
                invoice.businessCurrencySymbol = business.currencySymbol
                invoice.businessDateFormat = business.dateFormat
                invoice.businessNumFormat = business.numFormat
                invoice.businessCurrencyCode = business.currencyCode
                invoice.businessLogo = 
                    InvoiceManager.getDefaultLogoUri(ServiceLocator.getApp())
                
                invoice.clientName = "Bäckerei Schmidt e.K."
                invoice.clientPhone = "49 40 98765432"
                invoice.clientEmail = "info@bakery.example"
                invoice.clientAddressLine1 = "Feldstraße 45 20357"
                invoice.clientShippingLine1 = "Marktplatz 8"
                invoice.clientShippingLine2 = "20457 Hamburg, Deutschland"

                // FROM (supplier)
                invoice.businessName = "Müller IT-Dienstleistungen\nUSt-IdNr.: DE20250624"
                invoice.businessAddressLine1 = "Hauptstraße 123"
                invoice.businessPhone = "49 30 12345678"
                invoice.businessEmail = "rechnung@it-services.example"

                invoice.subtotal = "1140.00"
                invoice.discountType = 0
                invoice.discountValue = "0"
                invoice.discountTotalValue = "0"

                // This branch keeps taxList empty and shows tax through the item taxes and the
                // taxName and taxValue fields.
                invoice.taxList = ArrayList<Tax>()
                invoice.taxName = "MwSt"
                invoice.taxValue = "20"
                invoice.taxTotalValue = "190.00"
                invoice.total = "1140.00"

                val itemsList: MutableList<Items> = ArrayList()
                val item1 = Items()
                item1.name = "Beratung"
                item1.quantity = "1"
                item1.rate = "750.00"
                item1.taxValue = "20"
                item1.taxTotal = "150.00"
                item1.amount = "900.00"
                itemsList.add(item1)
                val item2 = Items()
                item2.name = "Jahreslizenz Software XY"
                item2.quantity = "1"
                item2.rate = "200.00"
                item2.taxValue = "20"
                item2.taxTotal = "40.00"
                item2.amount = "240.00"
                itemsList.add(item2)

                invoice.itemsList = itemsList
                invoice.itemTaxEnable = true

                val paymentLists: MutableList<Payment> = ArrayList()
                val pay = Payment()
                pay.detail = "Kontoinhaber: Müller IT-Dienstleistungen\nIBAN: DE12 1234 1234 1234 1234 12\nBIC: DEUTDEDBBER"
                paymentLists.add(pay)
                invoice.paymentList = paymentLists
                val termsLists: MutableList<Terms> = ArrayList()
                val terms = Terms()
                terms.content = "Die Zahlung muss innerhalb von 7 Tagen eingehen.\nBei verspäteter Zahlung kann eine monatliche Verzugsgebühr von 1,5 % anfallen."
                termsLists.add(terms)
                invoice.termsList = termsLists

                try {
                    App.instance.assets.open("signature/tem_signature_de.webp")
                    invoice.signature = "file:///android_asset/signature/tem_signature_de.webp"
                } catch (e1: Exception) {
                    invoice.signature = "file:///android_asset/signature/tem_signature_en.webp"
                }
            }

            "fr" -> {
                val business = primaryBusiness!!
                invoice = Invoice()
                val paymentsList: MutableList<Payments?> = ArrayList()
                val payments = Payments()
                payments.amount = "22"
                paymentsList.add(payments)
                invoice.paymentsInfo = Gson().toJson(paymentsList)
                invoice.businessBalanceDueEnabled = 1
                invoice.countryCode = "FR"
                invoice.name = "INV00001"
                val currentTime = System.currentTimeMillis()
                val todayStart = InvoiceManager.startOfDayMillis(currentTime)
                invoice.createDate = todayStart
                invoice.dueDate = todayStart + (7 * 86400000L) // +7 Tage
                invoice.po = "FA-2025-08-001"

                invoice.businessFractionDigits = business.fractionDigits
                invoice.businessCurrencySymbol = "€"
                invoice.businessCurrencyCode = "EUR"
                invoice.businessDateFormat = business.dateFormat
                invoice.businessNumFormat = business.numFormat
                invoice.businessLogo = 
                    InvoiceManager.getDefaultLogoUri(ServiceLocator.getApp())
                
                invoice.clientName = "Boulangerie Dupont"
                invoice.clientEmail = "contact@boulangerie.example"
                invoice.clientAddressLine1 = "45 Avenue des Champs-Élysées"
                invoice.clientSiret = "552 100 554 00013"
                invoice.clientVatRegNo = "FR 18 552100554"
                invoice.businessName = "SARL TechSolutions"
                invoice.businessAddressLine1 = "12 Rue de la Paix 75002"
                invoice.businessEmail = "compta@solutions.example"
                invoice.businessSiret = "732 829 320 00074"
                invoice.businessVatRegNo = "FR 28 732829320"

                invoice.subtotal = "1200.00"
                invoice.discountType = 0
                invoice.discountValue = "10"
                invoice.discountTotalValue = "120.00"

                val taxList: MutableList<Tax> = ArrayList()
                val tax = Tax()
                tax.name = "TVA"
                tax.percent = "15"
                taxList.add(tax)
                invoice.taxList = taxList
                invoice.taxName = "TVA"
                invoice.taxValue = "15"
                invoice.taxTotalValue = "162.00"
                invoice.total = "1242.00"

                val itemsList: MutableList<Items> = ArrayList()
                val item1 = Items()
                item1.name = "Consulting en Systèmes"
                item1.quantity = "1"
                item1.rate = "750.00"
                item1.taxValue = "20"
                item1.amount = "900.00"
                itemsList.add(item1)
                val item2 = Items()
                item2.name = "Licence Logicielle Annuelle"
                item2.quantity = "1"
                item2.rate = "200.00"
                item2.taxValue = "20"
                item2.amount = "220.00"
                itemsList.add(item2)

                invoice.itemsList = itemsList
                invoice.itemTaxEnable = true

                val paymentLists: MutableList<Payment> = ArrayList()
                val pay = Payment()
                pay.detail = "Titulaire : SARL TechSolutions\nIBAN : FR7612345123451234567890130\nBIC : PSSTFRPPPAR"
                paymentLists.add(pay)
                invoice.paymentList = paymentLists
                val termsLists: MutableList<Terms> = ArrayList()
                val terms = Terms()
                terms.content = "Le paiement doit être reçu dans les 7 jours.\nTout retard de paiement peut entraîner des frais de retard mensuels de 1,5 %."
                termsLists.add(terms)
                invoice.termsList = termsLists

                try {
                    App.instance.assets.open("signature/tem_signature_fr.webp")
                    invoice.signature = "file:///android_asset/signature/tem_signature_fr.webp"
                } catch (e1: Exception) {
                    invoice.signature =
                        "file:///android_asset/signature/tem_signature_en.webp"
                }
            }

            "es" -> {
                val business = primaryBusiness!!
                invoice = Invoice()
                val paymentsList: MutableList<Payments?> = ArrayList()
                val payments = Payments()
                payments.amount = "22"
                paymentsList.add(payments)
                invoice.paymentsInfo = Gson().toJson(paymentsList)
                invoice.businessBalanceDueEnabled = 1
                invoice.name = "INV00001"
                val currentTime = System.currentTimeMillis()
                val todayStart = InvoiceManager.startOfDayMillis(currentTime)
                invoice.createDate = todayStart
                invoice.dueDate = todayStart + (7 * 86400000L)
                invoice.po = "PO-2025-0899"

                invoice.businessFractionDigits = business.fractionDigits
                invoice.businessCurrencySymbol = "€"
                invoice.businessCurrencyCode = "EUR"
                invoice.businessDateFormat = business.dateFormat
                invoice.businessNumFormat = business.numFormat
                invoice.businessLogo = 
                    InvoiceManager.getDefaultLogoUri(ServiceLocator.getApp())
                

                invoice.clientName = "Restaurante Marítimo"
                invoice.clientPhone = "34961238567"
                invoice.clientEmail = "pedidos@restaurante.example"
                invoice.clientAddressLine1 = "Avenida del Puerto, 45"

                invoice.businessName = "Tecnologías Pérez SL"
                invoice.businessAddressLine1 = "Calle Gran Vía, 123"
                invoice.businessPhone = "34911245867"
                invoice.businessEmail = "facturas@tecnologia.example"

                invoice.subtotal = "1200.00"
                invoice.discountType = 0
                invoice.discountValue = "10"
                invoice.discountTotalValue = "120.00"
                val taxList: MutableList<Tax> = ArrayList()
                val tax = Tax()
                tax.name = "IVA"
                tax.percent = "15"
                taxList.add(tax)
                invoice.taxList = taxList
                invoice.taxName = "IVA"
                invoice.taxValue = "15"
                invoice.taxTotalValue = "162.00"
                invoice.total = "1242.00"

                val itemsList: MutableList<Items> = ArrayList()
                val item1 = Items()
                item1.name = "Servicios de Consultoría IT"
                item1.quantity = "1"
                item1.rate = "750.00"
                item1.taxValue = "20"
                item1.amount = "900.00"
                itemsList.add(item1)
                val item2 = Items()
                item2.name = "Licencia de Software"
                item2.quantity = "1"
                item2.rate = "200.00"
                item2.taxValue = "20"
                item2.amount = "220.00"
                itemsList.add(item2)
                val item3 = Items()
                item3.name = "Mantenimiento Mensual"
                item3.quantity = "10"
                item3.rate = "50.00"
                item3.taxValue = "20"
                item3.amount = "60.00"
                itemsList.add(item3)
                invoice.itemsList = itemsList
                invoice.itemTaxEnable = true

                val paymentLists: MutableList<Payment> = ArrayList()
                val pay = Payment()
                pay.detail = "Titular: Tecnologías Pérez SL\nIBAN: ES12 1234 1234 12 1234567890\nBIC: BSCHESMM"
                paymentLists.add(pay)
                invoice.paymentList = paymentLists
                val termsLists: MutableList<Terms> = ArrayList()
                val terms = Terms()
                terms.content = "El pago debe recibirse en un plazo de 7 días.\nLos pagos atrasados \u200b\u200bpueden generar un cargo mensual por demora del 1,5 %."
                termsLists.add(terms)
                invoice.termsList = termsLists

                try {
                    App.instance.assets.open("signature/tem_signature_es.webp")
                    invoice.signature = "file:///android_asset/signature/tem_signature_es.webp"
                } catch (e1: Exception) {
                    invoice.signature = "file:///android_asset/signature/tem_signature_en.webp"
                }
            }

            "gb" -> {
                // Starts from the default sample and switches to invoiceMode 4 with GBP fields;
                // resetItemTaxes then clears item taxes and the discount so only the single VAT 20
                // line applies.
                invoice = buildDefaultSampleInvoice()
                invoice.countryCode = "GB"
                invoice.language = "en"
                invoice.invoiceMode = 4
                invoice.businessTableName = "VAT INVOICE"
                invoice.businessCurrencyCode = "GBP"
                invoice.businessCurrencySymbol = "£"
                invoice.businessVatRegNo = "GB 123 4567 89"
                invoice.businessBalanceDueEnabled = 1
                resetItemTaxes(invoice)
                val tax = Tax()
                tax.name = "VAT"
                tax.percent = "20"
                invoice.taxList = Collections.singletonList(tax)
                invoice.taxName = "VAT"
                invoice.taxValue = "20"
                invoice.taxTotalValue = "308.88"
                invoice.total = "1853.28"
            }

            "za" -> {
                val business = primaryBusiness!!
                invoice = Invoice()
                val paymentsList: MutableList<Payments?> = ArrayList()
                val payments = Payments()
                payments.amount = "22"
                paymentsList.add(payments)
                invoice.paymentsInfo = Gson().toJson(paymentsList)
                invoice.businessBalanceDueEnabled = 1
                invoice.name = "INV00001"
                val currentTime = System.currentTimeMillis()
                val todayStart = InvoiceManager.startOfDayMillis(currentTime)
                invoice.createDate = todayStart
                invoice.dueDate = todayStart + (7 * 86400000L) // +7 Tage
                invoice.po = "PO-2025-0899"

                invoice.businessFractionDigits = business.fractionDigits
                invoice.businessCurrencySymbol = business.currencySymbol
                invoice.businessDateFormat = business.dateFormat
                invoice.businessNumFormat = business.numFormat
                invoice.businessCurrencyCode = business.currencyCode
                invoice.businessLogo = 
                    InvoiceManager.getDefaultLogoUri(ServiceLocator.getApp())
                

                invoice.clientName = "Johannesburg Hospital"
                invoice.clientPhone = "071 123 4567"
                invoice.clientEmail = "Johannesburg@hospital.example"
                invoice.clientAddressLine1 = "Johannesburg, 2001 South Africa"

                invoice.businessName = "Van der Merwe"
                invoice.businessAddressLine1 = "12 Kruger Street Braamfontein"
                invoice.businessPhone = "011 234 5678"
                invoice.businessEmail = "var@enterprises.example"

                invoice.subtotal = "27886.35"
                invoice.discountType = 0
                invoice.discountValue = "10"
                invoice.discountTotalValue = "2788.63"
                val taxList: MutableList<Tax> = ArrayList()
                val tax = Tax()
                tax.name = "VAT"
                tax.percent = "15"
                taxList.add(tax)
                invoice.taxList = taxList
                invoice.taxName = "VAT"
                invoice.taxValue = "15"
                invoice.taxTotalValue = "3764.65"
                invoice.total = "28862.37"

                val itemsList: MutableList<Items> = ArrayList()
                val item1 = Items()
                item1.name = "Consultation Hours"
                item1.quantity = "5"
                item1.rate = "1250.00"
                item1.taxValue = "15"
                item1.amount = "7187.50"
                itemsList.add(item1)
                val item2 = Items()
                item2.name = "Software Fee"
                item2.quantity = "1"
                item2.rate = "8999.00"
                item2.taxValue = "15"
                item2.amount = "10348.85"
                itemsList.add(item2)
                val item3 = Items()
                item3.name = "Hardware Installation"
                item3.quantity = "2"
                item3.rate = "4500.00"
                item3.taxValue = "15"
                item3.amount = "10350.00"
                itemsList.add(item3)
                invoice.itemsList = itemsList
                invoice.itemTaxEnable = true

                val paymentLists: MutableList<Payment> = ArrayList()
                val pay = Payment()
                pay.detail = "Holder Name: Van der Merwe\nAcc No: 6234567890\nBranch Code: 250655z"
                paymentLists.add(pay)
                invoice.paymentList = paymentLists
                val termsLists: MutableList<Terms> = ArrayList()
                val terms = Terms()
                terms.content = "The payment must be received within 7 days.\nLate payments may incur a 1.5% monthly late fee."
                termsLists.add(terms)
                invoice.termsList = termsLists

                try {
                    App.instance.assets.open("signature/tem_signature_za.webp")
                    invoice.signature = "file:///android_asset/signature/tem_signature_za.webp"
                } catch (e1: Exception) {
                    invoice.signature = "file:///android_asset/signature/tem_signature_en.webp"
                }
            }

            "my" -> {
                val business = primaryBusiness!!
                invoice = Invoice()
                val paymentsList: MutableList<Payments?> = ArrayList()
                val payments = Payments()
                payments.amount = "22"
                paymentsList.add(payments)
                invoice.paymentsInfo = Gson().toJson(paymentsList)
                invoice.businessBalanceDueEnabled = 1
                invoice.name = "INV00001"
                val currentTime = System.currentTimeMillis()
                val todayStart = InvoiceManager.startOfDayMillis(currentTime)
                invoice.createDate = todayStart
                invoice.dueDate = todayStart + (7 * 86400000L) // +7 Tage
                invoice.po = "PO-2025-0899"

                invoice.businessFractionDigits = business.fractionDigits
                invoice.businessCurrencySymbol = business.currencySymbol
                invoice.businessDateFormat = business.dateFormat
                invoice.businessNumFormat = business.numFormat
                invoice.businessCurrencyCode = business.currencyCode
                invoice.businessLogo = 
                    InvoiceManager.getDefaultLogoUri(ServiceLocator.getApp())
                

                invoice.clientName = "Nuance Studio Sdn. Bhd."
                invoice.clientPhone = "012-345 6789"
                invoice.clientEmail = "nuance@studio.example"
                invoice.clientAddressLine1 = "50400 Kuala Lumpur"

                invoice.businessName = "Lim Wei Jie"
                invoice.businessAddressLine1 = "B-5-8, Plaza Vads"
                invoice.businessPhone = "03-1234 5678"
                invoice.businessEmail = "wei.jie@.com.my"

                invoice.subtotal = "4180.00"
                invoice.discountType = 0
                invoice.discountValue = "20"
                invoice.discountTotalValue = "836.00"
                val taxList: MutableList<Tax> = ArrayList()
                val tax = Tax()
                tax.name = "SST"
                tax.percent = "10"
                taxList.add(tax)
                invoice.taxList = taxList
                invoice.taxName = "SST"
                invoice.taxValue = "10"
                invoice.taxTotalValue = "334.40"
                invoice.total = "3678.40"

                val itemsList: MutableList<Items> = ArrayList()
                val item1 = Items()
                item1.name = "Reka Bentuk Grafik"
                item1.quantity = "1"
                item1.rate = "1500.00"
                item1.taxValue = "10"
                item1.amount = "1650.00"
                itemsList.add(item1)
                val item2 = Items()
                item2.name = "Ujian Laman Web"
                item2.quantity = "1"
                item2.rate = "300.00"
                item2.taxValue = "10"
                item2.amount = "330.00"
                itemsList.add(item2)
                val item3 = Items()
                item3.name = "Yuran Perundingan"
                item3.quantity = "1"
                item3.rate = "2000.00"
                item3.taxValue = "10"
                item3.amount = "2200.00"
                itemsList.add(item3)
                invoice.itemsList = itemsList
                invoice.itemTaxEnable = true

                val paymentLists: MutableList<Payment> = ArrayList()
                val pay = Payment()
                pay.detail = "Acc: Lim Wei Jie\nAcc No.: 1234 5678 9012\nSWIFT/BIC: MBBEMYKL"
                paymentLists.add(pay)
                invoice.paymentList = paymentLists
                val termsLists: MutableList<Terms> = ArrayList()
                val terms = Terms()
                terms.content = "Pembayaran perlu dibayar dalam masa 7 hari.\nPembayaran lewat adalah tertakluk kepada bayaran 1.5%."
                termsLists.add(terms)
                invoice.termsList = termsLists

                try {
                    App.instance.assets.open("signature/tem_signature_my.webp")
                    invoice.signature = "file:///android_asset/signature/tem_signature_my.webp"
                } catch (e1: Exception) {
                    invoice.signature = "file:///android_asset/signature/tem_signature_en.webp"
                }
            }

            "in" -> {
                val business = primaryBusiness!!
                invoice = Invoice()
                val paymentsList: MutableList<Payments?> = ArrayList()
                val payments = Payments()
                payments.amount = "22"
                paymentsList.add(payments)
                invoice.paymentsInfo = Gson().toJson(paymentsList)
                invoice.businessBalanceDueEnabled = 1
                invoice.name = "INV00001"
                val currentTime = System.currentTimeMillis()
                val todayStart = InvoiceManager.startOfDayMillis(currentTime)
                invoice.createDate = todayStart
                invoice.dueDate = todayStart + (7 * 86400000L)
                invoice.po = "PO-2025-0899"

                invoice.businessFractionDigits = business.fractionDigits
                invoice.businessCurrencySymbol = "₹"
                invoice.businessCurrencyCode = "INR"
                invoice.businessDateFormat = business.dateFormat
                invoice.businessNumFormat = business.numFormat
                invoice.businessLogo = 
                    InvoiceManager.getDefaultLogoUri(ServiceLocator.getApp())
                

                invoice.clientName = "Infosys Ltd."
                invoice.clientPhone = "91-9000012345"
                invoice.clientEmail = "ap@client-corp.example"
                invoice.clientAddressLine1 = "Plot No. 44, Electronics City"

                invoice.businessName = "Rajesh Kumar"
                invoice.businessAddressLine1 = "No. 12, 3rd Cross, MG Road"
                invoice.businessPhone = "91-9845012345"
                invoice.businessEmail = "rk@consulting.example"

                // Financials
                invoice.subtotal = "107380.00"
                invoice.discountType = 0
                invoice.discountValue = "10"
                invoice.discountTotalValue = "10738.00"
                val taxList: MutableList<Tax> = ArrayList()
                val tax = Tax()
                tax.name = "GST"
                tax.percent = "15"
                taxList.add(tax)
                invoice.taxList = taxList
                invoice.taxName = "GST"
                invoice.taxValue = "15"
                invoice.taxTotalValue = "14496.30"
                invoice.total = "111138.30"

                val itemsList: MutableList<Items> = ArrayList()
                val item1 = Items()
                item1.name = "IT Consulting"
                item1.quantity = "1"
                item1.rate = "75000.00"
                item1.taxValue = "18"
                item1.amount = "88500.00"
                itemsList.add(item1)
                val item2 = Items()
                item2.name = "Software License"
                item2.quantity = "5"
                item2.rate = "2000.00"
                item2.taxValue = "18"
                item2.amount = "11800.00"
                itemsList.add(item2)
                val item3 = Items()
                item3.name = "Cloud Hosting"
                item3.quantity = "12"
                item3.rate = "500.00"
                item3.taxValue = "18"
                item3.amount = "7080.00"
                itemsList.add(item3)
                invoice.itemsList = itemsList
                invoice.itemTaxEnable = true

                val paymentLists: MutableList<Payment> = ArrayList()
                val pay = Payment()
                pay.detail = "Acc Name: Rajesh Kumar\nAcc No.: 123456789012\nIFSC Code: SBIN0001234"
                paymentLists.add(pay)
                invoice.paymentList = paymentLists
                val termsLists: MutableList<Terms> = ArrayList()
                val terms = Terms()
                terms.content = "The payment must be received within 7 days.\nLate payments may incur a 1.5% monthly late fee."
                termsLists.add(terms)
                invoice.termsList = termsLists

                try {
                    App.instance.assets.open("signature/tem_signature_in.webp")
                    invoice.signature = "file:///android_asset/signature/tem_signature_in.webp"
                } catch (e1: Exception) {
                    invoice.signature = "file:///android_asset/signature/tem_signature_en.webp"
                }
            }

            "ca" -> {
                // Same pattern as gb: default sample, CAD fields and a GST/HST registration
                // number, item taxes cleared and a single HST 13 line.
                invoice = buildDefaultSampleInvoice()
                invoice.countryCode = "CA"
                invoice.language = "en"
                invoice.businessCurrencyCode = "CAD"
                invoice.businessCurrencySymbol = "$"
                invoice.businessGstHstNo = "123456789 RT0001"
                invoice.businessBalanceDueEnabled = 1
                resetItemTaxes(invoice)
                val taxHST = Tax()
                taxHST.name = "HST"
                taxHST.percent = "13"
                invoice.taxList = Collections.singletonList(taxHST)
                invoice.taxName = "HST"
                invoice.taxValue = "13"
                invoice.taxTotalValue = "200.77"
                invoice.total = "1745.17"
            }

            else -> {
                invoice = buildDefaultSampleInvoice()
            }
        }
        invoice.language = getDocumentLanguage()
        return invoice
    }

    /**
     * Base demo invoice whose client, business, item, payment and terms text come from string
     * resources, so it follows the app language; amounts and contact details are fixed. Requires a
     * primary business for the formatting fields.
     */
    fun buildDefaultSampleInvoice(): Invoice {
        val business = primaryBusiness!!
        val invoice = Invoice()
        val paymentsList: MutableList<Payments?> = ArrayList()
        val payments = Payments()
        payments.amount = "22"
        paymentsList.add(payments)
        invoice.paymentsInfo = Gson().toJson(paymentsList)
        invoice.businessBalanceDueEnabled = 1
        invoice.name = "INV00001"
        val currentTime = System.currentTimeMillis()
        val todayStart = InvoiceManager.startOfDayMillis(currentTime)
        invoice.createDate = todayStart
        invoice.dueDate = todayStart + (7 * 86400000L)
        invoice.po = "PO-2025-1031-AZ"

        invoice.businessFractionDigits = business.fractionDigits
        invoice.businessCurrencySymbol = business.currencySymbol
        invoice.businessDateFormat = business.dateFormat
        invoice.businessNumFormat = business.numFormat
        invoice.businessCurrencyCode = business.currencyCode
        invoice.businessLogo = InvoiceManager.getDefaultLogoUri(ServiceLocator.getApp())

        // CLIENT
        invoice.clientName = App.instance.getString(R.string.preset_template_client_name)
        invoice.clientPhone = "(602) 555-2934"
        invoice.clientEmail = "az@landscaping.example"
        invoice.clientAddressLine1 = App.instance.getString(R.string.preset_template_client_address)

        // FROM (supplier)
        invoice.businessName = App.instance.getString(R.string.preset_template_business_name)
        invoice.businessAddressLine1 = App.instance.getString(R.string.preset_template_business_address)
        invoice.businessPhone = "(623) 555-4789"
        invoice.businessEmail = "amy@autorepair.example"

        // Totals & tax
        invoice.subtotal = "1544.40"
        invoice.discountType = 0
        invoice.discountValue = "10"
        invoice.discountTotalValue = "154.44"

        val taxes: MutableList<Tax> = ArrayList()
        val tax = Tax()
        tax.name = "Tax"
        tax.percent = "5"
        taxes.add(tax)
        invoice.taxList = taxes
        invoice.taxName = "Tax"
        invoice.taxValue = "5"
        invoice.taxTotalValue = "69.49"
        invoice.total = "1459.45"

        // Items
        val itemsList: MutableList<Items> = ArrayList()
        val item1 = Items()
        item1.name = App.instance.getString(R.string.preset_template_item_name1)
        item1.quantity = "1"
        item1.rate = "380.00"
        item1.taxValue = "10"
        item1.amount = "418.00"
        itemsList.add(item1)
        val item2 = Items()
        item2.name = App.instance.getString(R.string.preset_template_item_name2)
        item2.quantity = "3"
        item2.rate = "100.00"
        item2.taxValue = "10"
        item2.amount = "330.00"
        itemsList.add(item2)
        val item3 = Items()
        item3.name = App.instance.getString(R.string.preset_template_item_name3)
        item3.quantity = "2"
        item3.rate = "362.00"
        item3.taxValue = "10"
        item3.taxType = 1
        item3.amount = "796.40"
        itemsList.add(item3)
        invoice.itemsList = itemsList
        invoice.itemTaxEnable = true

        // Payment info & Terms
        val paymentLists: MutableList<Payment> = ArrayList()
        val pay = Payment()
        pay.detail = App.instance.getString(R.string.preset_template_payment)
        paymentLists.add(pay)
        invoice.paymentList = paymentLists

        val termsLists: MutableList<Terms> = ArrayList()
        val terms = Terms()
        terms.content = App.instance.getString(R.string.preset_template_terms)
        termsLists.add(terms)
        invoice.termsList = termsLists

        // Both outcomes point to the English signature asset, so this sample always gets it.
        try {
            App.instance.assets.open("signature/tem_signature_en.webp")
            invoice.signature = "file:///android_asset/signature/tem_signature_en.webp"
        } catch (e1: Exception) {
            invoice.signature = "file:///android_asset/signature/tem_signature_en.webp"
        }

        return invoice
    }

    /**
     * Gives an estimate or quote the next number for the business: prefix and suffix come from the
     * business settings for that kind, with QUO or EST when both are empty.
     * CommonUtils.assignNumber receives the business's existing number rows for that kind, the
     * suffix length and the premium flag. A null estimate or business does nothing.
     */
    fun assignEstimateNumber(estimate: Estimate?, business: Business?, isQuote: Boolean) {
        if (estimate != null && business != null) {
            // assign number
            var prefix = if (isQuote) business.quotePrefix else business.estimatePrefix
            val suffix = if (isQuote) business.quoteSuffix else business.estimateSuffix
            prefix = defaultIfBothEmpty(prefix, suffix, if (isQuote) "QUO" else "EST")
            val rows = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getEstimateNumberRows(
                business.createTime, isQuote
            )
            val assigned = CommonUtils.assignNumber(
                rows, prefix, getSuffixLength(suffix),
                isPremiumUser(), null, null
            )
            // The three name fields are copied from the result of assignNumber, so prefix, suffix
            // and full name always come from the same assignment.
            estimate.namePrefix = assigned.n_2 as String?
            estimate.nameSuffix = assigned.o as String?
            estimate.name = assigned.o()
            // Recording the assigned name lets saveEstimateDraft tell an untouched number from a
            // typed one. documentNames is a synchronized WeakHashMap, so entries go away once the
            // document object is no longer referenced.
            documentNames[estimate] = estimate.name
        }
    }

    /**
     * With the regional format option on and the business still using one of the built-in prefix
     * and suffix shapes, the prefix is rebuilt from the invoice's country and creation date;
     * otherwise the business's own prefix and suffix length are used. Null invoice or business
     * does nothing.
     */
    fun assignInvoiceNumber(invoice: Invoice?, business: Business?) {
        if (invoice != null && business != null) {
            val app = App.instance
            var invoiceFormat = "INV"
            if (app != null) {
                val userPrefs = app.userPrefs
                if (userPrefs.regionalInvoiceNumberFormat) {
                    val prefix = business.invoicePrefix
                    val suffix = business.invoiceSuffix
                    // Accepted shapes with their suffix lengths: INV with 4 or 5 digits, INV- with
                    // 4, INV-<4 digits>- with 4, RE-<4 digits>- with 4, FA<4 digits>- with 4, and
                    // INV/<4 digits>/<2 digits>/ with 3. Any other custom prefix skips the
                    // regional rule and keeps the business's numbering.
                    if (!prefix.isNullOrEmpty() && !suffix.isNullOrEmpty() && (
                                ("INV" == prefix && (suffix.length == 4 || suffix.length == 5))
                                        || ("INV-" == prefix && suffix.length == 4)
                                        || (prefix.matches(Regex("INV-\\d{4}-")) && suffix.length == 4)
                                        || (prefix.matches(Regex("RE-\\d{4}-")) && suffix.length == 4)
                                        || (prefix.matches(Regex("FA\\d{4}-")) && suffix.length == 4)
                                        || (prefix.matches(Regex("INV/\\d{4}/\\d{2}/")) && suffix.length == 3))
                    ) {
                        // Country is taken from the invoice, then the business, then device
                        // detection, and normalized like in addDefaultTaxes.
                        var countryCode = invoice.countryCode
                        if (countryCode.isNullOrEmpty()) {
                            countryCode = business.countryCode
                        }
                        if (countryCode.isNullOrEmpty()) {
                            countryCode = CommonUtils.detectCountry(App.instance)
                        }
                        val cc = (countryCode ?: "").trim().uppercase(Locale.US)
                        val createDate = invoice.createDate
                        // An unsaved invoice has createDate 0, so the current time supplies the
                        // year and month for the prefix.
                        val invoiceTime =
                            if (createDate == 0L) System.currentTimeMillis() else createDate
                        val cal = Calendar.getInstance()
                        cal.timeInMillis = invoiceTime
                        val year = cal[Calendar.YEAR]
                        val month = cal[Calendar.MONTH] + 1

                        val suffixLength: Int
                        // E.g. DE in year Y gives prefix RE-Y- with 4 digits, FR gives FAY- with
                        // 4, ID in month M gives INV/Y/MM/ with 3 and MY gives INV with 5; CA and
                        // GB use INV- with 4, and any other country keeps INV with 4.
                        when (cc) {
                            "CA" -> {
                                invoiceFormat = "INV-"
                                suffixLength = 4
                            }

                            "GB" -> {
                                invoiceFormat = "INV-"
                                suffixLength = 4
                            }

                            "DE" -> {
                                invoiceFormat = "RE-$year-"
                                suffixLength = 4
                            }

                            "FR" -> {
                                invoiceFormat = "FA$year-"
                                suffixLength = 4
                            }

                            "ID" -> {
                                invoiceFormat = String.format(Locale.US, "INV/%04d/%02d/", year, month)
                                suffixLength = 3
                            }

                            "MY" -> {
                                invoiceFormat = "INV"
                                suffixLength = 5
                            }

                            "ZA" -> {
                                invoiceFormat = "INV-$year-"
                                suffixLength = 4
                            }

                            else -> {
                                suffixLength = 4
                            }
                        }
                        val assigned = CommonUtils.assignNumber(
                            (DelegateHolder.getInstance()
                                .target as InvoiceRepositoryImpl).getInvoiceNumberRows(business.createTime),
                            invoiceFormat,
                            suffixLength,
                            isPremiumUser(),
                            null,
                            invoiceFormat
                        )
                        invoice.namePrefix = assigned.n_2 as String?
                        invoice.nameSuffix = assigned.o as String?
                        invoice.name = assigned.o()
                        documentNames[invoice] = invoice.name
                        // Returning here skips the fallback numbering below.
                        return
                    }
                }
            }

            // Fallback: the business prefix, or INV when both prefix and suffix are empty, with
            // the suffix length from getSuffixLength.
            val prefix = defaultIfBothEmpty(business.invoicePrefix, business.invoiceSuffix, "INV")
            val suffixLength = getSuffixLength(business.invoiceSuffix)
            val assigned = CommonUtils.assignNumber(
                (DelegateHolder.getInstance()
                    .target as InvoiceRepositoryImpl).getInvoiceNumberRows(business.createTime),
                prefix,
                suffixLength,
                isPremiumUser(),
                null,
                null
            )
            invoice.namePrefix = assigned.n_2 as String?
            invoice.nameSuffix = assigned.o as String?
            invoice.name = assigned.o()
            documentNames[invoice] = invoice.name
        }
    }

    /**
     * The name an unnamed draft of [type] would get on save: the primary business's next number,
     * worked out on a copy so the draft keeps no name; "" without a primary business.
     */
    fun defaultDocumentName(type: DocumentType): String {
        val business = primaryBusiness ?: return ""
        if (type == DocumentType.INVOICE) {
            val invoice = Invoice()
            // The number is assigned to a new Invoice after copy(it), so the current invoice
            // returned by getInvoice is not renamed.
            getInvoice()?.let { invoice.copy(it) }
            assignInvoiceNumber(invoice, business)
            return invoice.name ?: ""
        }
        val estimate = Estimate()
        assignEstimateNumber(estimate, business, type == DocumentType.QUOTE)
        return estimate.name ?: ""
    }

    /**
     * Reloads businesses from the repository, inserting a new priority-1 business when none exist,
     * then walks the list up to the first priority-1 business, updating each one it visits: TWD
     * fraction digits, two stored symbols, and missing currency and format settings. That business
     * is moved to index 0 and its original index returned, or -1 when none has priority 1.
     */
    fun selectPrimaryBusiness(): Int {
        val listBusiness = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllBusiness()
        val businesses = businesses
        businesses.clear()
        Objects.toString(listBusiness)

        if (listBusiness != null && listBusiness.size != 0) {
            businesses.addAll(listBusiness)
        } else {
            val b = Business()
            b.priority = 1
            b.createTime = System.currentTimeMillis()
            b.updateTime = System.currentTimeMillis()
            (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertBusiness(b).blockingGet()
            businesses.add(b)
        }
        var index = -1
        for (i in businesses.indices) {
            val b: Business = businesses[i]
            val list = currencyList
            val mcc = App.instance.resources.configuration.mcc
            // Currency.getInstance throws for a locale without a supported country, e.g. a
            // language-only locale, so the locale falls back to US and the lookup further down
            // cannot throw.
            var locale = CallbackDispatcher.getCurrentLocale()
            try {
                Currency.getInstance(locale)
            } catch (e: Exception) {
                locale = Locale.US
            }

            // A TWD business stored with 2 fraction digits is switched to 0 and saved at once,
            // with updateTime bumped by 1.
            if ("TWD" == b.currencyCode && b.fractionDigits == 2) {
                b.fractionDigits = 0
                b.updateTime = b.updateTime + 1
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateBusiness(b).blockingGet()
            }

            if ("Z$" == b.currencySymbol || ".د.ب" == b.currencySymbol) {
                var currencySymbol: String = ""
                var currencyCode: String = ""
                if ("Z$" == b.currencySymbol) {
                    currencySymbol = "Z$"
                    currencyCode = "ZMW"
                } else if (".د.ب" == b.currencySymbol) {
                    currencySymbol = ".د.ب"
                    currencyCode = "BD"
                }
                b.currencySymbol = currencyCode
                b.updateTime = b.updateTime + 1
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateBusiness(b).blockingGet()
                App.instance.cachedPool.execute(
                    androidx.fragment.app.h_2(
                        16, currencySymbol,
                        currencyCode
                    )
                )
            }

            // Any unset field (-1 for the numbers, null for code or symbol) triggers a full fill,
            // and all five fields are overwritten together, not only the missing ones. Lookup
            // order is the device mcc, then the locale's currency, then USD defaults.
            if (b.dateFormat == -1 || b.numFormat == -1 || b.fractionDigits == -1 || b.currencyCode == null || b.currencySymbol == null) {
                var isFind = false
                // by mcc; every currency is checked, the last match wins
                for (k in list.indices) {
                    val item = list[k]
                    val mccs = item.mcc
                    for (j in mccs.indices) {
                        if (mccs[j] == mcc) {
                            b.currencyCode = item.currenyCode
                            b.currencySymbol = item.currenySymbol
                            b.dateFormat = item.dateFormat
                            b.numFormat = item.numFormat
                            b.fractionDigits = item.fractionDigits
                            isFind = true
                            break
                        }
                    }
                }
                // The locale lookup takes the first table entry whose code equals the locale's
                // currency code.
                if (!isFind) { // by locale currency
                    val currency = Currency.getInstance(locale)
                    val code = currency.getCurrencyCode()
                    for (k in list.indices) {
                        val item = list[k]
                        if (TextUtils.equals(item.currenyCode, code)) {
                            b.currencyCode = item.currenyCode
                            b.currencySymbol = item.currenySymbol
                            b.dateFormat = item.dateFormat
                            b.numFormat = item.numFormat
                            b.fractionDigits = item.fractionDigits
                            isFind = true
                            break
                        }
                    }
                }
                // Last resort: USD with "$", date and number format 0 and 2 fraction digits.
                if (!isFind) { // by us currency
                    b.country = "United State"
                    b.currencyCode = "USD"
                    b.currencySymbol = "$"
                    b.dateFormat = 0
                    b.numFormat = 0
                    b.fractionDigits = 2
                }
            }
            // The walk stops at the first priority-1 business, so only it and the businesses
            // before it get the updates above.
            if (b.priority == 1L) {
                index = i
                break
            }
        }
        // Moving the primary to the front matches the ordering that primaryBusiness also keeps.
        if (index != -1 && index != 0) {
            val business: Business = businesses[index]
            businesses.remove(business)
            businesses.add(0, business)
        }
        return index
    }

    val currencyList: List<CurrencyData>
        get() {
            // Chooses the table by the stored version code: 10210 or later returns newCurrencies
            // from currency_new.json, anything lower returns currencies from currency.json.
            val cur = App.instance.userPrefs.currentVersionCode()
            if (cur >= 10210) {
                return newCurrencies
            }
            return currencies
        }

    fun getClient(): Client? {
        // Restores a null field from client_json; the repository lookup by the stored createTime
        // runs only when that JSON fails to parse, so empty JSON returns null even when an id is
        // stored.
        if (client == null) {
            val id = getLongPreference("client")
            val json = getStringPreference("client_json")
            if (!json.isNullOrEmpty()) {
                try {
                    val gson = Gson()
                    client = gson.fromJson(json, Client::class.java)
                } catch (e: Exception) {
                    if (id != 0L) {
                        client = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getClientById(
                            id
                        )
                    }
                }
            }
        }
        return client
    }

    fun setClient(client: Client?) {
        // Keeps field and preferences in step: null clears both keys, otherwise the createTime is
        // stored as the id together with the full JSON. Each put commits synchronously on the
        // calling thread.
        this.client = client
        if (client == null) {
            putLongPreference("client", 0L)
            putStringPreference("client_json", "")
        } else {
            val json = Gson().toJson(client)
            putLongPreference("client", client.createTime)
            putStringPreference("client_json", json)
        }
    }

    fun getEstimateOrQuote(isQuote: Boolean): Estimate? {
        // Estimates and quotes are restored only by id: when the field is null, the createTime
        // stored under quo or est is looked up in the repository, and 0 means none is stored.
        if (isQuote) {
            if (quote == null) {
                val id = getLongPreference("quo")
                if (id != 0L) {
                    quote = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getQuoteById(id)
                }
            }
            return quote
        }
        if (estimate == null) {
            val id = getLongPreference("est")
            if (id != 0L) {
                estimate = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getEstimateById(id)
            }
        }
        return estimate
    }

    /**
     * Stores the document's createTime under quo or est, or 0 for null, so getEstimateOrQuote can
     * reload it later.
     */
    fun setEstimateOrQuote(estimate: Estimate?, isQuote: Boolean) {
        if (isQuote) {
            quote = estimate
            if (estimate == null) {
                putLongPreference("quo", 0L)
            } else {
                putLongPreference("quo", estimate.createTime)
            }
        } else {
            this.estimate = estimate
            if (estimate == null) {
                putLongPreference("est", 0L)
            } else {
                putLongPreference("est", estimate.createTime)
            }
        }
    }

    /**
     * createTime is set on the first save only. updateTime is refreshed unless keepUpdateTime is
     * set, except that status 0 always gets a fresh one. The write is queued on the single-thread
     * executor, so saves keep their order.
     */
    fun saveEstimate(estimate: Estimate, isQuote: Boolean, keepUpdateTime: Boolean) {
        if (estimate.createTime == 0L) {
            estimate.createTime = System.currentTimeMillis()
        }
        if (!keepUpdateTime || estimate.status == 0) {
            estimate.updateTime = System.currentTimeMillis()
        }
        executor.execute(androidx.fragment.app.g_2(this, isQuote, estimate, 3))
    }

    /**
     * Invoice counterpart of saveEstimate with the same stamping rules; flag is passed through to
     * the queued task.
     */
    fun saveInvoice(invoice: Invoice, flag: Boolean, keepUpdateTime: Boolean) {
        if (invoice.createTime == 0L) {
            invoice.createTime = System.currentTimeMillis()
        }
        if (!keepUpdateTime || invoice.status == 0) {
            invoice.updateTime = System.currentTimeMillis()
        }
        executor.execute(androidx.fragment.app.g_2(2, this, invoice, flag))
    }

    /**
     * Clears all three name fields so saveEstimateDraft sees an empty name, and resets the title
     * to the business's quote or estimate name, or null without a primary business.
     */
    fun resetEstimateForDraft(estimate: Estimate, isQuote: Boolean) {
        estimate.name = null
        estimate.namePrefix = null
        estimate.nameSuffix = null
        val business = primaryBusiness
        var defaultTableName: String? = null
        if (business != null) {
            defaultTableName = if (isQuote) business.quoteName else business.estimateName
        }
        estimate.businessTableName = defaultTableName
    }

    fun saveEstimateDraft(
        estimate: Estimate,
        isQuote: Boolean,
        callback: EstimateSaveCallback?
    ) {
        // The snapshot is made through QuoteEntity or EstimateEntity and toEstimate, and the name
        // changes below are applied to that snapshot. A typed name is normalized and, when
        // CommonUtils recognizes its format, split into prefix and suffix.
        if (estimate.createTime == 0L) {
            estimate.createTime = System.currentTimeMillis()
        }
        val snapshot: Estimate = if (isQuote) {
            QuoteEntity(estimate).toEstimate()
        } else {
            EstimateEntity(estimate).toEstimate()
        }
        if (!snapshot.name.isNullOrEmpty()) {
            val name = CommonUtils.normalizeName(snapshot.name)
            snapshot.name = name
            if (CommonUtils.isNameFormatted(name)) {
                val nameArr = CommonUtils.splitName(name)
                snapshot.namePrefix = nameArr[0]
                snapshot.nameSuffix = nameArr[1]
            }
        }
        // assigned is true when the name is empty or still equals the one recorded by
        // assignEstimateNumber; e.g. a kept "EST00012" gives true, a typed "EST00020" gives false.
        // The task also receives the premium flag, the callback and the original estimate.
        val assigned: Boolean = snapshot.name.isNullOrEmpty()
                || TextUtils.equals(documentNames[estimate], snapshot.name)
        val isPremium = isPremiumUser()
        val saveTask =
            SaveEstimateTask(this, snapshot, isQuote, assigned, isPremium, callback, estimate)
        executor.execute(saveTask)
    }

    /**
     * Like resetEstimateForDraft, but the title always goes through
     * CommonUtils.resolveBusinessTableName with the invoice language, even without a primary
     * business, and balanceDueEnabled is copied from the business when there is one.
     */
    fun resetInvoiceForDraft(invoice: Invoice) {
        invoice.name = null
        invoice.namePrefix = null
        invoice.nameSuffix = null
        val business = primaryBusiness
        var defaultTableName: String? = null
        if (business != null) {
            defaultTableName = business.invoiceName
        }
        defaultTableName = CommonUtils.resolveBusinessTableName(invoice.language, defaultTableName)
        invoice.businessTableName = defaultTableName
        if (business != null) {
            invoice.businessBalanceDueEnabled = business.balanceDueEnabled
        }
    }

    fun saveInvoiceDraft(invoice: Invoice, callback: InputActivity) {
        // Invoice counterpart of saveEstimateDraft: the snapshot comes from InvoiceSnapshot, the
        // name is normalized and split the same way, and assigned compares against documentNames
        // for this invoice object.
        if (invoice.createTime == 0L) {
            invoice.createTime = System.currentTimeMillis()
        }
        val snapshot = InvoiceSnapshot(invoice).toInvoice()
        if (!snapshot.name.isNullOrEmpty()) {
            val name = CommonUtils.normalizeName(snapshot.name)
            snapshot.name = name
            if (CommonUtils.isNameFormatted(name)) {
                val nameArr = CommonUtils.splitName(name)
                snapshot.namePrefix = nameArr[0]
                snapshot.nameSuffix = nameArr[1]
            }
        }
        val assigned = snapshot.name.isNullOrEmpty()
                || TextUtils.equals(documentNames[invoice], snapshot.name)
        val isPremium = isPremiumUser()
        val saveTask = SaveInvoiceTask(this, snapshot, assigned, isPremium, callback, invoice)
        executor.execute(saveTask)
    }

    fun getInvoice(): Invoice? {
        // Restored only by id from the invoice preference; if no row is found the field stays null
        // and the lookup runs again on the next call.
        if (invoice == null) {
            val id = getLongPreference("invoice")
            if (id != 0L) {
                val invoicetMP = (DelegateHolder.getInstance()
                    .target as InvoiceRepositoryImpl).getInvoiceById(id)
                invoice = invoicetMP
            }
        }
        return invoice
    }

    fun setInvoice(r: Invoice?) {
        // Stores the invoice's createTime, or 0 for null, so getInvoice can reload it after the
        // field is lost.
        invoice = r
        if (r == null) {
            putLongPreference("invoice", 0L)
        } else {
            putLongPreference("invoice", r.createTime)
        }
    }

    fun markInvoiceNamesUsed(invoices: List<Invoice>) {
        // Marks every name with 1; the size check only skips the loop for an empty list.
        if (invoices.size > 0) {
            for (i in invoices.indices) {
                val invoice = invoices[i]
                usedInvoiceNames[invoice.name] = 1
            }
        }
    }

    fun resetInvoiceNameUsage(invoice: Invoice) {
        // Writes 0 rather than removing the key, so the name stays in the map.
        usedInvoiceNames[invoice.name] = 0
    }

    fun markEstimateNamesUsed(estimates: List<Estimate>, isQuote: Boolean) {
        // The isQuote flag picks usedQuoteNames or usedEstimateNames for every name in the list.
        if (estimates.size > 0) {
            for (i in estimates.indices) {
                val estimate = estimates[i]
                if (isQuote) {
                    usedQuoteNames[estimate.name] = 1
                } else {
                    usedEstimateNames[estimate.name] = 1
                }
            }
        }
    }

    /**
     * Writes 0 for the name in the map chosen by isQuote, keeping the key.
     */
    fun resetEstimateNameUsage(estimate: Estimate, isQuote: Boolean) {
        if (isQuote) {
            usedQuoteNames[estimate.name] = 0
        } else {
            usedEstimateNames[estimate.name] = 0
        }
    }

    fun formatDateTime(changeMillis: Long): String {
        // Uses the primary business's date pattern plus 24-hour time;
        // android.text.format.DateFormat formats in the default time zone. Throws when there is no
        // primary business.
        val primaryBusiness = this.primaryBusiness
        return android.text.format.DateFormat.format(
            datePatterns[toDateFormatIndex(
                primaryBusiness!!.dateFormat
            )] + " HH:mm:ss", changeMillis
        ).toString()
    }

    fun formatDate(changeMillis: Long): String {
        // Date only, with the same pattern choice and the same need for a primary business.
        val primaryBusiness = this.primaryBusiness
        return android.text.format.DateFormat.format(
            datePatterns[toDateFormatIndex(
                primaryBusiness!!.dateFormat
            )], changeMillis
        ).toString()
    }

    fun formatDateShort(changeMillis: Long): String {
        // Day and month only, from shortDatePatterns at the same index as the full date pattern.
        val primaryBusiness = this.primaryBusiness
        return android.text.format.DateFormat.format(
            shortDatePatterns[toDateFormatIndex(
                primaryBusiness!!.dateFormat
            )], changeMillis
        ).toString()
    }

    @Synchronized
    fun ensurePrimaryBusiness() {
        val primaryIndex = selectPrimaryBusiness()
        if (primaryIndex == -1) {
            var maxUpdateTime: Long = 0
            var recentCreateTime: Long = 0
            for (i in businesses.indices) {
                val business = businesses[i]
                val updateTime = business.updateTime
                val createTime = business.createTime
                // Strict < keeps the first of several businesses sharing the highest updateTime;
                // if every updateTime is 0, recentCreateTime stays 0 and nothing is promoted.
                if (maxUpdateTime < updateTime) {
                    maxUpdateTime = updateTime
                    recentCreateTime = createTime
                }
            }
            if (recentCreateTime != 0L) {
                val business = (DelegateHolder.getInstance()
                    .target as InvoiceRepositoryImpl).getBusinessById(recentCreateTime)!!
                business.priority = 1
                (DelegateHolder.getInstance()
                    .target as InvoiceRepositoryImpl).insertOrReplaceBusiness(business).blockingGet()
            }
        }
        selectPrimaryBusiness()
    }

    // Repairs swapped document prefixes once, refreshes counters and fills missing document languages
    fun runDataMigrations() {
        // Three steps in order: a one-time prefix repair guarded by the
        // document_prefix_repair_applied_v2 flag, a refresh of the counts and name-usage maps for
        // the primary business, and a one-time fill of missing languages and update times guarded
        // by documentLanguageMigrationPending.
        val context: Context? = App.instance
        if (context != null) {
            if (preferences == null) {
                preferences = context.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE)
            }
            if (!preferences!!.getBoolean("document_prefix_repair_applied_v2", false)) {
                val stats = PrefixRepairStats()
                val changedBusinesses = ArrayList<Business>()
                val businessBackups = ArrayList<BusinessPrefixBackup>()
                val changedInvoices = ArrayList<Invoice>()
                val invoiceBackups = ArrayList<InvoiceNameBackup>()
                val changedEstimates = ArrayList<Estimate>()
                val estimateBackups = ArrayList<EstimateNameBackup>()
                val changedQuotes = ArrayList<Estimate>()
                val quoteBackups = ArrayList<EstimateNameBackup>()
                try {
                    // Each business has its own prefixes repaired first, then its invoices,
                    // estimates and quotes; the changed lists and backups collect across all
                    // businesses so one transaction writes everything.
                    for (business: Business? in businesses) {
                        if (business == null) {
                            continue
                        }
                        // The backup is taken before any field changes but kept only if something
                        // changed.
                        val backup = BusinessPrefixBackup(business)
                        val invoicePrefix: String? =
                            if (equalsAnyIgnoreCase(business.invoicePrefix, "EST", "QUO")) "INV" else null
                        var changed: Boolean
                        if (invoicePrefix != null) {
                            business.invoicePrefix = invoicePrefix
                            changed = true
                        } else {
                            changed = false
                        }
                        val estimatePrefix: String? =
                            if (equalsAnyIgnoreCase(business.estimatePrefix, "INV", "QUO")) "EST" else null
                        if (estimatePrefix != null) {
                            business.estimatePrefix = estimatePrefix
                            changed = true
                        }
                        val quotePrefix: String? =
                            if (equalsAnyIgnoreCase(business.quotePrefix, "INV", "EST")) "QUO" else null
                        if (quotePrefix != null) {
                            business.quotePrefix = quotePrefix
                            changed = true
                        }
                        if (changed) {
                            businessBackups.add(backup)
                            changedBusinesses.add(business)
                        }
                        val createTime = business.createTime
                        repairInvoicePrefixes(
                            (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllInvoice(createTime),
                            changedInvoices, invoiceBackups, stats
                        )
                        repairEstimatePrefixes(
                            (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllEstimate(createTime),
                            changedEstimates, estimateBackups, stats, false
                        )
                        repairEstimatePrefixes(
                            (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllQuote(createTime),
                            changedQuotes, quoteBackups, stats, true
                        )
                    }
                    // All changed records are written in one database transaction. If anything
                    // throws before the flag is committed, the flag stays unset and the repair
                    // runs again on the next call.
                    InvoiceDatabase.getInstance().runInTransaction(
                        androidx.media.h_2(changedBusinesses, changedInvoices, changedEstimates, changedQuotes)
                    )
                    if (preferences == null) {
                        preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE)
                    }
                    // commit writes the flag synchronously before the stats are reported.
                    preferences!!.edit().putBoolean("document_prefix_repair_applied_v2", true).commit()
                    stats.configCount = changedBusinesses.size
                    stats.reportRepairStats()
                } catch (e: Exception) {
                    // Restores the in-memory business prefixes and update times, and the document
                    // names and prefixes, to their values from before the repair.
                    for (backup in businessBackups) {
                        val business = backup.business
                        business.invoicePrefix = backup.invoicePrefix
                        business.estimatePrefix = backup.estimatePrefix
                        business.quotePrefix = backup.quotePrefix
                        business.updateTime = backup.updateTime
                    }
                    for (backup in invoiceBackups) {
                        val invoice = backup.invoice
                        invoice.name = backup.name
                        invoice.namePrefix = backup.namePrefix
                    }
                    for (backup in estimateBackups) {
                        val estimate = backup.estimate
                        estimate.name = backup.name
                        estimate.namePrefix = backup.namePrefix
                    }
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        // Counts and the name-usage maps are refreshed only when a primary business exists.
        val business = primaryBusiness
        if (business != null) {
            clientCount = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllClient(business.createTime).size
            itemCount = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllItems(business.createTime).size
            usedInvoiceNames.clear()
            usedEstimateNames.clear()
            usedQuoteNames.clear()
        }
        // Documents with updateTime 0 or no language get updateTime = createDate + i, where i is
        // their position in the list, so rows sharing a createDate still get distinct update
        // times; e.g. the third row with createDate D gets D + 2.
        if (App.instance.userPrefs.documentLanguageMigrationPending) {
            try {
                val language = getDocumentLanguage()
                val allInvoiceNoStatus =
                    (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllInvoiceNoStatus()
                val allEstimateNoStatus =
                    (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllEstimateNoStatus()
                val invoices = ArrayList<Invoice>()
                val estimates = ArrayList<Estimate>()
                for (i in allInvoiceNoStatus.indices) {
                    val invoice = allInvoiceNoStatus[i]
                    var changed: Boolean
                    if (invoice.updateTime == 0L) {
                        invoice.updateTime = invoice.createDate + i
                        changed = true
                    } else {
                        changed = false
                    }
                    if (TextUtils.isEmpty(invoice.language)) {
                        invoice.language = language
                        invoice.updateTime = invoice.createDate + i
                        changed = true
                    }
                    if (changed) {
                        invoices.add(invoice)
                    }
                }
                for (i in allEstimateNoStatus.indices) {
                    val estimate = allEstimateNoStatus[i]
                    var changed: Boolean
                    if (estimate.updateTime == 0L) {
                        estimate.updateTime = estimate.createDate + i
                        changed = true
                    } else {
                        changed = false
                    }
                    if (TextUtils.isEmpty(estimate.language)) {
                        estimate.language = language
                        estimate.updateTime = estimate.createDate + i
                        changed = true
                    }
                    if (changed) {
                        estimates.add(estimate)
                    }
                }
                // Changed rows are written in one update per kind, and blockingGet waits for each.
                if (invoices.size > 0) {
                    (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateInvoice(invoices).blockingGet()
                }
                if (estimates.size > 0) {
                    (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).updateEstimate(estimates).blockingGet()
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // The pending flag is cleared even after an exception, so this step is tried only
            // once.
            App.instance.userPrefs.documentLanguageMigrationPending = false
        }
    }

    /**
     * Finds a business by createTime in the cached list. When it is absent, ensurePrimaryBusiness
     * reloads the list from the database and the search is repeated once, returning null if it is
     * still missing; list is the businesses object itself, so the reload is visible through it.
     */
    fun getBusiness(createTime: Long): Business? {
        var business: Business? = null
        val list = businesses
        if (list.size == 0) {
            ensurePrimaryBusiness()
        }
        try {
            var i = 0
            while (i < list.size) {
                business = list.get(i)
                if (business.createTime == createTime) {
                    return business
                }
                i++
            }
        } catch (e: Exception) {
        }
        ensurePrimaryBusiness()
        var i = 0
        while (i < list.size) {
            business = list.get(i)
            if (business.createTime == createTime) {
                return business
            }
            i++
        }
        return null
    }

    // Builds demo invoices once and returns those created inside the given range
    fun getSampleInvoices(startTime: Long, endTime: Long): ArrayList<Invoice> {
        // Uses 7 clients and 16 products labeled with two-digit numbers, e.g. client 3 gets the
        // client label followed by "03"; each product rate is random in the range 1 to 101.
        val list = sampleInvoices
        if (list.size == 0) {
            val business = primaryBusiness!!
            val createTime = business.createTime
            val todayStart = startOfDayMillis(System.currentTimeMillis())
            val random = Random()
            val clients = ArrayList<Client>()
            val clientLabel = App.instance.resources.getString(R.string.client)
            var i = 0
            while (i < 7) {
                val client = Client()
                client.businessId = createTime
                i++
                var number = "" + i
                if (number.length == 1) {
                    number = "0" + number
                }
                client.name = "$clientLabel $number"
                clients.add(client)
            }
            val products = ArrayList<Items>()
            val itemLabel = App.instance.resources.getString(R.string.report_item)
            var j = 0
            while (j < 16) {
                val items = Items()
                items.businessId = createTime
                j++
                var number = "" + j
                if (number.length == 1) {
                    number = "0" + number
                }
                items.name = "$itemLabel $number"
                items.rate = "" + (random.nextDouble() * 100.0 + 1.0)
                products.add(items)
            }
            val gson = Gson()
            var nameNumber = 999
            // 730 days starting 180 days before today, so the last day is 549 days ahead; each day
            // gets 0 to 2 invoices, with createTime date + k.
            for (day in 0 until 730) {
                val count = random.nextInt(3)
                val date = todayStart - (180 - day) * 86400000L
                if (count != 0) {
                    for (k in 0 until count) {
                        val invoice = Invoice()
                        val time = k + date
                        invoice.createTime = time
                        invoice.updateTime = time
                        invoice.businessId = createTime
                        invoice.createDate = date
                        invoice.clientName = clients[random.nextInt(7)].name
                        val itemsList = ArrayList<Items>()
                        val itemCount = random.nextInt(10) + 1
                        var total = 0.0
                        // Each invoice has 1 to 10 lines with quantity 1 to 6, and its subtotal
                        // and total are the plain sum of the line amounts.
                        for (m in 0 until itemCount) {
                            val items = Items()
                            val quantity = random.nextInt(6) + 1
                            val product = products[random.nextInt(16)]
                            items.businessId = createTime
                            items.name = product.name
                            items.rate = product.rate
                            items.quantity = "" + quantity
                            val amount = CommonUtils.parseDecimal(product.rate) * quantity
                            items.amount = CommonUtils.formatAmount(amount)
                            itemsList.add(items)
                            total += amount
                        }
                        invoice.itemsList = itemsList
                        invoice.itemsInfo = gson.toJson(itemsList)
                        invoice.subtotal = "" + total
                        invoice.total = "" + total
                        // Status is 1 or 2 at random; status 2 gets paidTime equal to the
                        // invoice's createTime.
                        val status = random.nextInt(2) + 1
                        invoice.status = status
                        if (status == 2) {
                            invoice.paidTime = time
                        }
                        invoice.dueDate = 0L
                        invoice.businessName = business.name
                        invoice.businessCountry = business.country
                        invoice.businessCurrencyCode = business.currencyCode
                        invoice.businessCurrencySymbol = business.currencySymbol
                        invoice.businessFractionDigits = business.fractionDigits
                        // Names run from INV1000 upward in creation order.
                        nameNumber++
                        invoice.namePrefix = "INV"
                        invoice.nameSuffix = "" + nameNumber
                        invoice.name = "INV$nameNumber"
                        list.add(invoice)
                    }
                }
            }
        }
        val result = ArrayList<Invoice>()
        for (i in list.indices) {
            val invoice = list[i]
            // Both ends are inclusive, matching the ranges fillDateRange produces.
            if (invoice.createDate >= startTime && invoice.createDate <= endTime) {
                result.add(invoice)
            }
        }
        return result
    }

    fun getEditClient(): Client? {
        // Same JSON-first restore as getClient, under the edit_client keys.
        if (editClient == null) {
            val id = getLongPreference("edit_client")
            val json = getStringPreference("edit_client_json")
            if (!json.isNullOrEmpty()) {
                try {
                    val gson = Gson()
                    editClient = gson.fromJson(json, Client::class.java)
                } catch (e: Exception) {
                    if (id != 0L) {
                        editClient = (DelegateHolder.getInstance()
                            .target as InvoiceRepositoryImpl).getClientById(id)
                    }
                }
            }
        }
        return editClient
    }

    fun setEditClient(k: Client?) {
        // Same storing pattern as setClient, under the edit_client keys.
        editClient = k
        if (k == null) {
            putLongPreference("edit_client", 0L)
            putStringPreference("edit_client_json", "")
        } else {
            val json = Gson().toJson(k)
            putLongPreference("edit_client", k.createTime)
            putStringPreference("edit_client_json", json)
        }
    }

    fun getItem(): Items? {
        // Same JSON-first restore under the item keys, falling back to getItemsById when the JSON
        // fails to parse.
        if (item == null) {
            val id = getLongPreference("item")
            val json = getStringPreference("item_json")
            if (!json.isNullOrEmpty()) {
                try {
                    val gson = Gson()
                    item = gson.fromJson(json, Items::class.java)
                } catch (e: Exception) {
                    if (id != 0L) {
                        item = (DelegateHolder.getInstance()
                            .target as InvoiceRepositoryImpl).getItemsById(id)
                    }
                }
            }
        }
        return item
    }

    fun setItem(l: Items?) {
        // Same storing pattern as setClient, under the item keys.
        item = l
        if (l == null) {
            putLongPreference("item", 0L)
            putStringPreference("item_json", "")
        } else {
            val json = Gson().toJson(l)
            putLongPreference("item", l.createTime)
            putStringPreference("item_json", json)
        }
    }

    fun getEditItem(): Items? {
        // Same restore under the edit_item keys.
        if (editItem == null) {
            val id = getLongPreference("edit_item")
            val json = getStringPreference("edit_item_json")
            if (!json.isNullOrEmpty()) {
                try {
                    val gson = Gson()
                    editItem = gson.fromJson(json, Items::class.java)
                } catch (e: Exception) {
                    if (id != 0L) {
                        editItem = (DelegateHolder.getInstance()
                            .target as InvoiceRepositoryImpl).getItemsById(id)
                    }
                }
            }
        }
        return editItem
    }

    fun setEditItem(m: Items?) {
        // Same storing pattern under the edit_item keys.
        editItem = m
        if (m == null) {
            putLongPreference("edit_item", 0L)
            putStringPreference("edit_item_json", "")
        } else {
            val json = Gson().toJson(m)
            putLongPreference("edit_item", m.createTime)
            putStringPreference("edit_item_json", json)
        }
    }

    fun getSignature(): Signature? {
        // Same restore under the signature keys, falling back to getSignatureById.
        if (signature == null) {
            val id = getLongPreference("signature")
            val json = getStringPreference("signature_json")
            if (!json.isNullOrEmpty()) {
                try {
                    val gson = Gson()
                    signature = gson.fromJson(json, Signature::class.java)
                } catch (e: Exception) {
                    if (id != 0L) {
                        signature = (DelegateHolder.getInstance()
                            .target as InvoiceRepositoryImpl).getSignatureById(id)
                    }
                }
            }
        }
        return signature
    }

    fun setSignature(n: Signature?) {
        // Same storing pattern under the signature keys.
        signature = n
        if (n == null) {
            putLongPreference("signature", 0L)
            putStringPreference("signature_json", "")
        } else {
            val json = Gson().toJson(n)
            putLongPreference("signature", n.createTime)
            putStringPreference("signature_json", json)
        }
    }

    fun setDraftPayments(draftPayments: ArrayList<Payment>?) {
        // Copies the given elements into the existing list, so holders of draftPayments see the
        // new contents; null just empties it.
        this.draftPayments.clear()
        if (draftPayments != null) {
            this.draftPayments.addAll(draftPayments)
        }
    }

    fun setDraftItems(draftItems: ArrayList<Items>?) {
        this.draftItems.clear()
        if (draftItems != null) {
            this.draftItems.addAll(draftItems)
        }
    }

    fun setDraftTerms(draftTerms: ArrayList<Terms>?) {
        this.draftTerms.clear()
        if (draftTerms != null) {
            this.draftTerms.addAll(draftTerms)
        }
    }

    fun setDraftTaxes(draftTaxes: ArrayList<Tax>?) {
        this.draftTaxes.clear()
        if (draftTaxes != null) {
            this.draftTaxes.addAll(draftTaxes)
        }
    }

    fun setTaxCount(value: Int) {
        // The counts are stored as strings under their own keys, committed synchronously.
        putStringPreference("tax_count", value.toString() + "")
    }

    fun setTermsCount(value: Int) {
        putStringPreference("terms_count", value.toString() + "")
    }

    fun setPayCount(value: Int) {
        putStringPreference("pay_count", value.toString() + "")
    }

    fun setSignatureCount(value: Int) {
        putStringPreference("signature_count", value.toString() + "")
    }

    fun getLongPreference(key: String): Long {
        // A missing key reads as 0, which the restore methods treat as no stored id.
        if (preferences == null) {
            preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE)
        }
        return preferences!!.getLong(key, 0)
    }

    fun getStringPreference(key: String): String? {
        // A missing key reads as "", which the restore methods treat as no stored JSON.
        if (preferences == null) {
            preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE)
        }
        return preferences!!.getString(key, "")
    }

    fun putLongPreference(key: String, value: Long) {
        // commit writes synchronously and blocks until the value is stored.
        if (preferences == null) {
            preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE)
        }
        preferences!!.edit().putLong(key, value).commit()
    }

    fun putStringPreference(key: String, value: String?) {
        if (preferences == null) {
            preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE)
        }
        preferences!!.edit().putString(key, value).commit()
    }

    fun currencySymbolFor(code: String): String {
        // Looks up only the currency.json table, not the one currencyList may return, matching the
        // code case-insensitively; an unknown code is returned as its own symbol, e.g. "XYZ" gives
        // "XYZ".
        var sym = code
        for (i in currencies.indices) {
            val c = currencies[i]
            if (code.equals(c.currenyCode, ignoreCase = true)) {
                sym = c.currenySymbol
                break
            }
        }
        return sym
    }
}
