/*
 * Application class that builds the preferences component, starts analytics, remote config and
 * install-referrer setup, and on a first run gives the primary business country-based invoice
 * numbering defaults. Construction creates the handler and thread pools. attachBaseContext then
 * records the system locale and applies the chosen language. onCreate sets the static instance and
 * wires appComponent, and only after that reads lazyComponent, so the five preference fields all
 * receive one shared object. Most of onCreate's setup sits in one try block, and the steps after
 * it read that same userPrefs.
 */
package com.cyveria.invoice

import analytics.Analytics
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import androidx.work.impl.model.m_2
import androidx.work.impl.model.u_2
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyveria.invoice.util.CallbackDispatcher
import com.cyveria.invoice.util.CommonUtils
import holder.AppConfig
import inject.DoubleCheck
import invoice.invoicemaker.estimatemaker.billingapp.R
import app.constants.TimeRangeLabels
import module.TranscribeCallback
import de.AppPreferences
import prefs.ProviderFactory
import startup.AppStartup
import app.analytics.RemoteConfigFetchListener as FetchCompleteListener
import app.analytics.MultiListener as FetchSuccessContinuation
import com.android.installreferrer.api.InstallReferrerClient
import app.analytics.AppPreferences as RemoteConfigLoader
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Alias used in onCreate where the static getAppContext() is called.
 */
private typealias ServiceLocator = App

class App : MultiDexApplication() {
    /**
     * Filled in onCreate from the stored userID, so it is empty until then.
     */
    @JvmField
    var installId = ""
    /**
     * Bound to the main looper; handler holds the same instance.
     */
    @JvmField
    val mainHandler: Handler
    @JvmField
    val handler: Handler
    /**
     * Unbounded cached pool behind runInBackground; cachedThreadPool holds the same instance.
     */
    @JvmField
    val cachedPool: ExecutorService
    @JvmField
    val cachedThreadPool: ExecutorService
    @JvmField
    val executor: ExecutorService
    /**
     * Fixed pool of 15 threads behind executeAsync; executor exposes the same instance.
     */
    private val fixedPool: ExecutorService
    @JvmField
    val singlePool: ExecutorService
    /**
     * Created on first getWorkerPool() call, not in init.
     */
    private var workerPool: ExecutorService? = null
    /**
     * userPrefs, prefs, preferences, settings and appPrefs are all assigned the same object in
     * onCreate; reading any of them earlier throws UninitializedPropertyAccessException.
     */
    @get:JvmName("userPrefsValue")
    lateinit var userPrefs: AppPreferences
    lateinit var prefs: AppPreferences
    @get:JvmName("preferencesValue")
    lateinit var preferences: AppPreferences
    @get:JvmName("settingsValue")
    lateinit var settings: AppPreferences
    lateinit var appPrefs: AppPreferences
    /**
     * Its first read calls AppComponentProvider, which returns App.appComponent, so it must not be
     * read before onCreate assigns appComponent.
     */
    val lazyComponent: Lazy<AppConfig> = lazy(AppComponentProvider)

    /**
     * Logs "app_network_start_online" or "app_network_start_offline"; a missing
     * ConnectivityManager counts as offline.
     */
    fun logNetworkState() {
        var isConnected = false
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager?.activeNetwork
            val networkCapabilities = connectivityManager?.getNetworkCapabilities(network)
            // On API 23+ only a network with validated internet access counts as online, not
            // merely a connected one.
            isConnected = networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            val activeNetwork = connectivityManager?.activeNetworkInfo
            isConnected = activeNetwork != null && activeNetwork.isConnected
        }
        Analytics.getInstance().logEvent("app_network_start_" + (if (isConnected) "online" else "offline"))
    }

    override fun attachBaseContext(base: Context?) {
        // Stores the system locale before the base context is wrapped, so currentLocale() keeps
        // returning it after the app switches language.
        defaultLocale = CallbackDispatcher.getCurrentLocale()
        // Selection 0 means follow the system locale; any other value indexes
        // TimeRangeLabels.supportedLocales.
        val locale =
            if (CallbackDispatcher.getInstance(base).languageSelection == 0) defaultLocale else TimeRangeLabels.supportedLocales[CallbackDispatcher.getInstance(
                base
            ).languageSelection] as Locale
        super.attachBaseContext(CallbackDispatcher.createLocalizedContext(base, locale))
    }

    /**
     * Double-checked creation under a lock on App's class, so concurrent first callers share one
     * pool of 5 threads.
     */
    fun getWorkerPool(): ExecutorService {
        if (workerPool == null) {
            synchronized(App::class.java) {
                if (workerPool == null) {
                    workerPool = Executors.newFixedThreadPool(5)
                }
            }
        }
        return workerPool!!
    }

    fun executeAsync(task: Runnable) {
        fixedPool.execute(task)
    }

    /**
     * These five getters all return userPrefs, whichever alias field the caller expects.
     */
    fun getUserPrefs(): AppPreferences = userPrefs

    fun getPreferences(): AppPreferences = userPrefs

    fun preferences(): AppPreferences = userPrefs

    fun getSettings(): AppPreferences = userPrefs

    fun getConfig(): AppPreferences = userPrefs

    fun getHandler(): Handler = mainHandler

    fun getMainHandler(): Handler = mainHandler

    fun getExecutor(): ExecutorService = executor

    fun runInBackground(task: Runnable) {
        cachedPool.execute(task)
    }

    fun runBackground(task: Runnable) = runInBackground(task)

    /**
     * isVip, isProVersion, isPro and isBought all defer to isProUser.
     */
    fun isVip(): Boolean = isProUser()

    fun isProVersion(): Boolean = isProUser()

    fun isPro(): Boolean = isProUser()

    fun isBought(): Boolean = isProUser()

    /**
     * Pro if a purchase or subscription is recorded, or if the remote config value "pro_backup" is
     * exactly 1; any other remote value adds nothing.
     */
    fun isProUser(): Boolean {
        return getUserPrefs().isProPurchased() || getUserPrefs().isProSubscribed() || RemoteConfigLoader.getLong("pro_backup") == 1L
    }

    /**
     * Picks the locale by the same selection rule as attachBaseContext, reading the system locale
     * afresh instead of defaultLocale.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val locale =
            if (CallbackDispatcher.getInstance(this).languageSelection == 0) CallbackDispatcher.getCurrentLocale() else TimeRangeLabels.supportedLocales[CallbackDispatcher.getInstance(
                this
            ).languageSelection] as Locale
        if (locale != null) {
            CallbackDispatcher.createLocalizedContext(this, locale)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so the static getters, including getAppContext below, work for the rest of
        // startup.
        instance = this
        val appModule = TranscribeCallback(this)
        val component = AppConfig()
        val moduleProvider = ProviderFactory(1, appModule)
        val prefsProvider = ProviderFactory(0, moduleProvider)
        // The DoubleCheck starts UNINITIALIZED and holds prefsProvider; it becomes
        // component.target, whose get() yields the preferences read below.
        val doubleCheck = DoubleCheck()
        doubleCheck.instance = DoubleCheck.UNINITIALIZED
        doubleCheck.provider = prefsProvider
        component.target = doubleCheck
        appComponent = component

        try {
            userPrefs = (applicationContext as App).lazyComponent.value.target.get() as AppPreferences
            prefs = userPrefs
            preferences = userPrefs
            settings = userPrefs
            appPrefs = userPrefs
            CommonUtils.applyStartupValue(getUserPrefs().startupValue())
            FirebaseApp.initializeApp(ServiceLocator.getAppContext())
            // Analytics needs prefs before its first logEvent call.
            Analytics.prefs = userPrefs
            Analytics.getInstance().logEvent("app_active")
            logNetworkState()
            AppStartup.run()
            // Passed to the completion listener together with the fetch.
            val fetchStartTime = System.currentTimeMillis()
            // Defaults are registered before fetching; fetch(0L) sets no minimum interval, so each
            // launch asks the server.
            RemoteConfigLoader.remoteConfig.setDefaultsAsync(R.xml.default_remote_config)
            RemoteConfigLoader.remoteConfig.fetch(0L).onSuccessTask(FetchSuccessContinuation(0))
                .addOnCompleteListener(FetchCompleteListener(fetchStartTime))
            val connectionHandler = m_2(this)
            val connectionClient = InstallReferrerClient.newBuilder(this).build()
            connectionClient.startConnection(u_2(21, connectionClient, connectionHandler, false))
            // firstOpen is false only on the first launch, so firstTime records that first launch
            // and is not overwritten later.
            getUserPrefs().also {
                if (!it.firstOpen) {
                    it.firstTime = System.currentTimeMillis()
                    getUserPrefs().firstOpen = (true)
                }
            }
        } catch (ex: Exception) {
            // startup continues even if any of the initialization steps fails
        }

        // A saved version code of 0 triggers one-time setup of the primary business;
        // primaryBusiness!! throws if no business exists.
        if (getUserPrefs().savedVersionCode() == 0) {
            getUserPrefs().installVersion = (0x2802)
            val business = InvoiceManager.getInstance().primaryBusiness!!
            business.balanceDueEnabled = 1
            business.showItemQuantityTotalMode = 0
            business.frenchAmountWordsEnabled = 1
            business.dueDays = 0
            getUserPrefs().regionalInvoiceNumberFormat = (true)
            // Normalized to upper case so the when below matches; an empty code leaves the
            // business countryCode unchanged.
            var countryCode = CommonUtils.getCountryCode(this).trim().uppercase(Locale.US)
            if (countryCode.isNotEmpty()) {
                business.countryCode = countryCode
            }
            countryCode = countryCode.trim { it <= ' ' }.uppercase(Locale.US)
            var prefix = "INV-"
            var suffix = "0000"
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            // Calendar.MONTH counts from 0, so March gives 3 here.
            val month = calendar[Calendar.MONTH] + 1
            // CA and GB keep "INV-" and "0000"; DE gives "RE-" plus the four-digit year and "-";
            // ID gives "INV/", the year, "/03/" for March, and suffix "000"; MY gives "INV" with
            // "00000"; ZA gives "INV-" with the year; all others give "INV" with "0000".
            when (countryCode) {
                "CA", "GB" -> {}
                "DE" -> prefix = "RE-" + year + "-"
                "FR" -> prefix = "FA" + year + "-"
                "ID" -> {
                    prefix = String.format(Locale.US, "INV/%04d/%02d/", year, month)
                    suffix = "000"
                }
                "MY" -> {
                    suffix = "00000"
                    prefix = "INV"
                }
                "ZA" -> prefix = "INV-" + year + "-"
                else -> prefix = "INV"
            }
            business.invoicePrefix = prefix
            business.invoiceSuffix = suffix
            InvoiceManager.saveBusiness(business)
            getUserPrefs().invoiceNumberSet = (true)
        }
        // Clears the new-user flag once at least 24 h (86,400,000 ms) have passed since the first
        // open.
        if (getUserPrefs().isNewUser() && System.currentTimeMillis() - getUserPrefs().firstOpenTimestamp() >= 24 * 60 * 60 * 1000L) {
            getUserPrefs().newUser = (false)
        }
        // An ID is created only when none is stored; if encoding fails, the literal "empty" is
        // stored and not regenerated later.
        if (TextUtils.isEmpty(getUserPrefs().userID)) {
            val uuid = UUID.randomUUID()
            val userId = try {
                CommonUtils.encodeId(uuid.toString())
            } catch (ex: Exception) {
                "empty"
            }
            getUserPrefs().userID = (userId!!)
        }
        installId = getUserPrefs().userID
        try {
            val pm = packageManager
            // May be null, in which case the text "null" ends the event payload.
            val installer = pm.getInstallerPackageName(ServiceLocator.getAppContext().packageName)
            var data = "${Build.VERSION.SDK_INT}#"
            data += "${Build.BRAND}#"
            data += "${CommonUtils.getCountryCode(ServiceLocator.getAppContext())}#"
            data += "1.02.73.0929#"
            data += installer
            Analytics.getInstance()
            // Payload is installId followed by SDK level, brand, country code, a fixed build
            // string and installer, separated by '#'.
            Analytics.logEventParam(
                "user_install_from",
                "key",
                "$installId#$data"
            )
        } catch (ex: Exception) {
            // Failures are only reported to Crashlytics and startup goes on.
            FirebaseCrashlytics.getInstance().recordException(Throwable("getInstallerPackageName error", ex))
        }
    }

    companion object {
        /**
         * Set in attachBaseContext; currentLocale() falls back to Locale.getDefault() while it is
         * null.
         */
        var defaultLocale: Locale? = null
        lateinit var appComponent: AppConfig
        /**
         * Set in onCreate; every getter below returns it and throws before then.
         */
        @get:JvmName("instanceValue")
        lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance

        @JvmStatic
        fun getAppContext(): Context = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getApp(): App = instance

        val app: App
            @JvmName("appValue") get() = instance

        @JvmStatic
        fun current(): App = instance

        @JvmStatic
        fun app(): App = instance

        @JvmStatic
        fun instance(): App = instance

        /** The system locale, kept before the app applies its own language. */
        @JvmStatic
        fun currentLocale(): Locale = defaultLocale ?: Locale.getDefault()

        /**
         * Runs once, when the companion is first initialized.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(false)
        }
    }

    /**
     * Runs at construction, before attachBaseContext and onCreate, so the handlers and pools
     * already exist then.
     */
    init {
        mainHandler = Handler(Looper.getMainLooper())
        handler = mainHandler
        cachedPool = Executors.newCachedThreadPool()
        cachedThreadPool = cachedPool
        fixedPool = Executors.newFixedThreadPool(15)
        singlePool = Executors.newSingleThreadExecutor()
        executor = fixedPool
    }
}
