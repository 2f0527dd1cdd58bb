/*
 * Holds the shared state for building invoices and estimates: the businesses with the primary one
 * kept at index 0, currency tables read from JSON assets, draft clients, items and signatures
 * mirrored into SharedPreferences, and in-memory maps of names already taken. getInstance builds
 * the manager, which loads the currency tables, settles the primary business on the calling thread
 * and then queues restoreLocalData on the app executor. Formatting helpers render dates and
 * numbers with the primary business's settings, and the status helpers paint list views from an
 * invoice's or estimate's status and due date. Save methods stamp create and update times and hand
 * the database write to the executor, while reassignBusiness and ensureBusinessDefaults call the
 * database access object directly. Sample invoices for previews and reports are built from fixed
 * values or random data, and none of these builders stores them.
 */
package com.cyveria.invoice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.x1_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.database.InvoiceDatabase;
import com.cyveria.invoice.model.Attachment;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import ia.DatabaseManager;
import pa.FileUtils;
import pa.LocaleUtils;
import pa.Throttle;
import pc.CountryCode;
import pc.StatsReporter;

/**
 * Single shared instance reached through getInstance; its fields are public and mutable, so
 * screens and background tasks read and write the same lists and cached drafts. Work queued on the
 * executor, such as restoreLocalData and the save tasks, runs alongside callers on other threads,
 * and ensurePrimaryBusiness is the only synchronized method.
 */
public final class InvoiceManager {

    /**
     * Created lazily by getInstance; code in this class also reaches the manager through
     * getInstance() rather than this, and both refer to the same object once it exists.
     */
    public static InvoiceManager instance;

    // date patterns, indexed by date format
    public static final String[] dateFormats = new String[] {
        "dd/MM/yyyy", "dd/MM/yy", "dd.MM.yyyy", "dd-MM-yyyy", "MM/dd/yyyy", "yyyy/MM/dd"
    };
    /**
     * Month-and-day patterns that use the same index as dateFormats and keep its day-month order,
     * so formatShortDate prints 31/12 style for index 0 and 12/31 style for indexes 4 and 5.
     */
    public static final String[] shortDateFormats = new String[] {
        "dd/MM",
        "dd/MM",
        "dd.MM",
        "dd-MM",
        "MM/dd",
        "MM/dd"
    };
    /**
     * Integer-part patterns picked by the index argument of formatNumber, which appends the
     * fraction part and pairs each index with its own separators. The index must lie in 0 to 5
     * because it is used directly as an array subscript.
     */
    public static final String[] numberFormats = new String[] {
        "###,###,###,###,###,###,###,###,##0",
        "###,###,###,###,###,###,###,###,##0",
        "###,###,###,###,###,###,###,###,##0",
        "##,##,##,##,##,##,##,##,##,##,##,##0",
        "##,##,##,##,##,##,##,##,##,##,##,##0",
        "###,###,###,###,###,###,###,###,##0",
    };

    /**
     * Preference file named InvoiceManager that holds the drafts and counters; each preference
     * helper reopens it if the field is null before use.
     */
    public SharedPreferences preferences;
    /**
     * Filled in the constructor from the currency.json asset; ensureBusinessDefaults matches its
     * entries by mobile country code or currency code, and getCurrencySymbol searches it by code.
     */
    public ArrayList currencies = new ArrayList<CurrencyData>(); // default currency info
    /**
     * Filled in the constructor from the currency2.json asset, separately from currencies.
     */
    public ArrayList extraCurrencies = new ArrayList<CurrencyData>();
    /**
     * Rebuilt from the database every time ensureBusinessDefaults runs; once a priority-1 business
     * exists it is moved to index 0, an order that getPrimaryBusiness relies on and restores.
     */
    public ArrayList businesses = new ArrayList<Business>();

    // data
    public Business business = null;

    // ui status
    public int clientCount = 0;
    /**
     * Client and item totals for the primary business, set by restoreLocalData on the executor, so
     * both stay 0 until that background run finishes.
     */
    public int itemCount = 0;

    // ui temp invoice data
    public Client client = null;
    /**
     * Draft caches: client and editClient, like item and editItem, are each written through their
     * setter to their own SharedPreferences keys and reread by the matching getter when the field
     * is null.
     */
    public Client editClient = null;

    public Items item = null;
    public Items editItem = null;

    /**
     * Chosen signature, cached like the client under the signature and signature_json preference
     * keys.
     */
    public Signature signature = null;

    /**
     * Replaced wholesale by setTerms; the payments and taxes lists below use the same
     * clear-then-copy setters and live only in memory.
     */
    public ArrayList terms = new ArrayList<Terms>();

    public ArrayList payments = new ArrayList<Payment>();

    public ArrayList taxes = new ArrayList<Tax>();

    // invoice
    public Invoice invoice = null;
    public Invoice pendingInvoice = null;
    /**
     * Maps an invoice name to 1 when it is taken and to 0 when it was released;
     * generateInvoiceName treats a missing name or 0 as free. restoreLocalData clears it, so it
     * has to be refilled with markInvoiceNamesUsed before new names are generated, or taken names
     * look free.
     */
    public HashMap<String, Integer> invoiceNameUsage = new HashMap<>();


    // est
    public Estimate estimate = null;
    public Estimate pendingEstimate = null;
    public CustomStyleConfig customStyle = null;
    /**
     * Same taken/free map as invoiceNameUsage but for estimate names, filled by
     * markEstimateNamesUsed and read by generateEstimateName.
     */
    public HashMap<String, Integer> estimateNameUsage = new HashMap<>();

    /**
     * Report samples built once by getInvoicesInRange when empty and only filtered afterwards, so
     * they reflect the primary business as it was on that first call.
     */
    public ArrayList sampleInvoices = new ArrayList<Invoice>();
    public final Throttle throttle = new Throttle(999L);
    public final ArrayList cacheList = new ArrayList<>();

    /**
     * Rebuilds the current estimate from JSON in the code_bean_json extra and makes it current
     * through setEstimate, which stores only its create time in preferences. An empty extra or
     * malformed JSON leaves the current estimate as it was, since the parse error is swallowed;
     * the intent itself must be non-null because the extra is read outside the try.
     */
    public static void restoreEstimateFromIntent(Intent intent) {
        String codeBeanJson = intent.getStringExtra("code_bean_json");
        try {
            if (!TextUtils.isEmpty(codeBeanJson)) {
                Estimate estimate = new Gson().fromJson(codeBeanJson, Estimate.class);
                if (estimate != null) {
                    InvoiceManager.getInstance().setEstimate(estimate);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Invoice counterpart of restoreEstimateFromIntent, reading the same code_bean_json extra and
     * passing the parsed invoice to setInvoice.
     */
    public static void restoreInvoiceFromIntent(Intent intent) {
        String codeBeanJson = intent.getStringExtra("code_bean_json");
        try {
            if (!TextUtils.isEmpty(codeBeanJson)) {
                Invoice invoice = new Gson().fromJson(codeBeanJson, Invoice.class);
                if (invoice != null) {
                    InvoiceManager.getInstance().setInvoice(invoice);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test inside the lock stops two threads that both saw null from each building a
     * manager.
     */
    public static InvoiceManager getInstance() {
        if (instance == null) {
            // The monitor is the InvoiceDatabase class object, so this block also excludes any
            // other code synchronizing on that class.
            synchronized (InvoiceDatabase.class) {
                if (instance == null) {
                    instance = new InvoiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs inside getInstance, so App.instance must already be set. Order matters: both currency
     * tables load first because ensurePrimaryBusiness fills missing business defaults from
     * currencies, then the primary business is settled on the calling thread, and only then is
     * restoreLocalData queued, which reads that primary business.
     */
    public InvoiceManager() {
        preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE);
        List<CurrencyData> currencyList = null;
        try {
            String json = FileUtils.readText("currency.json");
            Gson g = new Gson();
            // The getType() of the helper object supplies the generic List<CurrencyData> type, so
            // Gson builds CurrencyData elements instead of generic maps.
            currencyList = g.fromJson(json, new InvoiceManagerClosure3().getType());
        } catch (Exception e) {

        }
        currencies.clear();
        // A read or parse failure above is swallowed and leaves currencyList null, so this step
        // depends on currency.json being present and valid JSON.
        currencies.addAll(currencyList);
        List<CurrencyData> extraCurrencyList = null;
        try {
            String json = FileUtils.readText("currency2.json");
            Gson g = new Gson();
            extraCurrencyList = g.fromJson(json, new InvoiceManagerClosure4().getType());
        } catch (Exception e) {

        }
        extraCurrencies.clear();
        extraCurrencies.addAll(extraCurrencyList);
        // Settled before the background restore starts, so getPrimaryBusiness normally finds a
        // priority-1 business at index 0 when restoreLocalData runs.
        ensurePrimaryBusiness();
        // 异步恢复本地数据
        App.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the calling thread, so clientCount, itemCount and the migration pass
                // finish some time after construction returns.
                restoreLocalData();
            }
        });
    }

    /**
     * Makes sure a priority-1 business exists. ensureBusinessDefaults reloads the list and returns
     * the position of a priority-1 business or -1; when there is none, the business with the
     * largest update time is reloaded by its create time, given priority 1 and written back, and
     * the list is loaded again so that business lands at index 0.
     */
    public final synchronized void ensurePrimaryBusiness() {
        int index = ensureBusinessDefaults();
        if (index == -1) {
            long time = 0;
            long create = 0;
            // Picks the most recently updated business; ties keep the earlier one because the
            // comparison is strict, and if every update time is 0 then create stays 0 and nothing
            // is promoted.
            for (int i = 0; i < businesses.size(); i++) {
                Business temp = (Business) businesses.get(i);
                if (time < temp.getUpdateTime()) {
                    time = temp.getUpdateTime();
                    create = temp.getCreateTime();
                }
            }
            if (create != 0) {
                Business business = DatabaseManager.getInstance().dao.getBusinessById(create);
                business.setPriority(1);
                DatabaseManager.getInstance().dao.insertOrReplaceBusiness(business).a();
            }
        }
        // Reloads from the database so the in-memory list carries the new priority and the
        // promoted business is moved to index 0.
        ensureBusinessDefaults();
    }

    /**
     * Returns the priority-1 business, moving it to index 0 if it has drifted. If the first scan
     * throws or finds none, ensurePrimaryBusiness repairs the data from the database and the scan
     * runs once more; only if that also fails is an IllegalStateException reported to Crashlytics
     * and null returned, so callers that read fields from the result need a primary business to
     * exist.
     */
    public final Business getPrimaryBusiness() {
        try {
            for (int i = 0; i < businesses.size(); i++) {
                Business temp = (Business) businesses.get(i);
                if (temp.getPriority() == 1l) {
                    // Keeps the invariant that the primary sits at index 0, which
                    // ensureBusinessDefaults also restores; remove then add(0, …) shifts the other
                    // entries down by one.
                    if (i != 0) {
                        // 将主数据移动到index 0
                        businesses.remove(temp);
                        businesses.add(0, temp);
                    }
                    return temp;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // 数据顺序异常，fix一次
        ensurePrimaryBusiness();
        // Second scan over the list that ensurePrimaryBusiness just reloaded, with the same steps
        // as the first.
        try {
            for (int i = 0; i < businesses.size(); i++) {
                Business temp = (Business) businesses.get(i);
                if (temp.getPriority() == 1l) {
                    if (i != 0) {

                        // 将主数据移动到index 0
                        businesses.remove(temp);
                        businesses.add(0, temp);
                    }
                    return temp;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Reported as a non-fatal exception rather than thrown, so the caller simply receives
        // null.
        FirebaseCrashlytics.getInstance().recordException(
                new IllegalStateException("getPrimaryBusiness null"));
        return null;
    }

    /**
     * Returns the live businesses list itself, not a copy, after loading it from the database if
     * it is still empty; callers that change it change the manager's state.
     */
    public final List<Business> getBusinesses() {
        if (this.businesses.size() == 0) {
            ensurePrimaryBusiness();
        }
        return this.businesses;
    }

    /**
     * Looks up a business by its create time, the same value the database access object uses as
     * the business id. A miss triggers one reload through ensurePrimaryBusiness before the second
     * scan, exceptions in the first scan are ignored, and null means the business is still absent.
     */
    public final Business getBusinessByCreateTime(long create) {
        if (this.businesses.size() == 0) {
            ensurePrimaryBusiness();
        }
        try {
            for (int i = 0; i < businesses.size(); i++) {
                Business temp = (Business) businesses.get(i);
                if (temp.getCreateTime() == create) {
                    return temp;
                }
            }
        } catch (Exception e) {
        }
        // 数据顺序异常，fix一次
        ensurePrimaryBusiness();
        for (int i = 0; i < businesses.size(); i++) {
            Business temp = (Business) businesses.get(i);
            if (temp.getCreateTime() == create) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Builds an android.resource URI from the package name and the numeric id of the template logo
     * drawable, so the logo is addressed without a file path.
     */
    public final String getLogoUri(Context context) {
        return "android.resource://" + context.getPackageName() + "/" + R.drawable.template_logo;
    }

    /**
     * Formats a numeric string with the grouping and separators chosen by index and a fixed number
     * of decimals. For type 0, 3 and 4 the decimals come from the input and the fractional
     * argument is ignored; for other types fractional is used and the value is rounded half up to
     * it. Input that BigDecimal rejects is retried with commas turned into dots and spaces
     * removed, and if that also fails the original string is returned.
     */
    public final String formatNumber(String num, int type, int index, int fractional) {
        // 对小数，保留真实的小数点数量
        if (type == 0 || type == 3 || type == 4 ) {
            // 1. 判断是否有小数点
            int dotIndex = num.indexOf(".");
            if (dotIndex != -1) {
                // 2. 计算并重新设置小数位数
                int realFraction = num.length() - dotIndex - 1;
                fractional = realFraction;
            } else {
                fractional = 0;
            }
        }
        String _fractional = "";
        // Builds the fraction part of the pattern: fractional 2 gives ".00", and 0 gives nothing,
        // so no decimal separator is printed.
        for (int i = 0; i < fractional; i++) {
            _fractional = _fractional + "0";
        }
        if (!TextUtils.isEmpty(_fractional)) {
            _fractional = "." + _fractional;
        }
        DecimalFormat decimalFormat = new DecimalFormat();
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        // Separator sets per index: 0 and 3 use a dot for decimals and a comma for groups, 1 and 4
        // swap them, 2 uses a dot with space groups and 5 a comma with space groups. The zero
        // digit is forced to '0' so the device locale cannot swap in other digit shapes.
        if (index == 0 || index == 3) {
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
            decimalFormatSymbols.setZeroDigit('0');
        } else if (index == 1 || index == 4) {
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator('.');
            decimalFormatSymbols.setZeroDigit('0');
        } else if (index == 2) {
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(' ');
            decimalFormatSymbols.setZeroDigit('0');
        } else if (index == 5) {
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator(' ');
            decimalFormatSymbols.setZeroDigit('0');
        }
        // Example: index 1 with fractional 2 gives a pattern ending in ##0.00 with ',' as decimal
        // and '.' as grouping, so 1000000 prints as 1.000.000,00.
        decimalFormat = new DecimalFormat(numberFormats[index] + _fractional, decimalFormatSymbols);

        try {
            BigDecimal bigDecimal = new BigDecimal(num);
            // Rounds before formatting so the printed decimals match the pattern: with fractional
            // 2, 2.345 becomes 2.35 and 2.344 becomes 2.34.
            bigDecimal = bigDecimal.setScale(fractional, BigDecimal.ROUND_HALF_UP);
            return decimalFormat.format(bigDecimal);
        } catch (Exception e) {
        }
        // delete with decimal separator , 
        try {
            // Retry for input written with a comma decimal or space grouping: "12,5" becomes 12.5
            // and "1 000" becomes 1000, while "1.234,5" turns into "1.234.5" and is still
            // rejected.
            String normalized = num;
            if (normalized.contains(",")) {
                normalized = normalized.replace(",", ".");
            }
            if (normalized.contains(" ")) {
                normalized = normalized.replace(" ", "");
            }
            BigDecimal bigDecimal = new BigDecimal(normalized);
            bigDecimal = bigDecimal.setScale(fractional, BigDecimal.ROUND_HALF_UP);
            return decimalFormat.format(bigDecimal);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().recordException(new Exception("getNumWithFormat error " + num));
        }
        // Reached only when both parses fail; the caller gets its input back unformatted.
        return num;
    }

    /**
     * Builds an unsaved sample invoice for the device's country, as returned lowercased by
     * CountryCode.getCountryCode. The de, es, fr, id, in, my and za branches fill localized
     * client, business, item, payment and term text with fixed amounts, and us and every other
     * code use createDefaultSampleInvoice. Every branch reads format settings from
     * getPrimaryBusiness, so a primary business must exist.
     */
    public final Invoice createLocaleSampleInvoice() {
        String country = CountryCode.getCountryCode(App.instance).toLowerCase();
        switch (country) {
            case "de" -> {
                // German sample; its currency symbol and code come from the primary business,
                // unlike the es, fr and in branches, which set their own currency.
                Business business = getPrimaryBusiness();
                Invoice invoice = new Invoice();
                invoice.setName("INV00001");
                Context appCtx = App.instance;
                InvoiceManager manager = InvoiceManager.getInstance();
                long today = manager.getStartOfDayMillis(System.currentTimeMillis());
                invoice.setCreateDate(today);
                // Due one week after the start of today: 7 × 24 × 3600 × 1000 = 604,800,000 ms,
                // with the L on the last factor making the final multiplication long.
                invoice.setDueDate(today + 7 * 24 * 3600 * 1000L); // 7天后
                invoice.setPo("PO-2025-0899");
                // Copies the primary business's fraction digits, date format and number format so
                // the sample renders with the user's own formatting settings.
                invoice.setBusinessFractionDigits(business.getFractionDigits());
                invoice.setBusinessCurrencySymbol(business.getCurrencySymbol());
                invoice.setBusinessDateFormat(business.getDateFormat());
                invoice.setBusinessNumFormat(business.getNumFormat());
                invoice.setBusinessCurrencyCode(business.getCurrencyCode());
                invoice.setBusinessLogo(getLogoUri(App.getAppContext()));

                // ---------------- Client ----------------
                invoice.setClientName("Bäckerei Schmidt e.K.");
                invoice.setClientPhone("49 40 98765432");
                invoice.setClientEmail("info@client-de.example");
                invoice.setClientAddressLine1("Feldstraße 45"
                        + " " + "20357");
                invoice.setBusinessName("Müller IT-Dienstleistungen");
                invoice.setBusinessAddressLine1("Hauptstraße 123");
                invoice.setBusinessPhone("49 30 12345678");
                invoice.setBusinessEmail("rechnung@business-de.example");

                // ---------------- Totals ----------------
                invoice.setSubtotal("1200.00");
                invoice.setDiscountType(0);
                invoice.setDiscountValue("10");
                invoice.setDiscountTotalValue("120.00");

                // The subtotal, discount, tax and total values are literal strings stored as
                // given; nothing here recomputes them from the items, so changing an item amount
                // leaves them as they are.
                List<Tax> taxList = new ArrayList<>();
                Tax tax = new Tax();
                tax.setName("MwSt");
                tax.setPercent("15");
                taxList.add(tax);
                invoice.setTaxList(taxList);
                invoice.setTaxName("MwSt");
                invoice.setTaxValue("15");
                invoice.setTaxTotalValue("162.00");
                invoice.setDiscountValue("10");
                invoice.setTotal("1242.00");

                // ---------------- Items (German) ----------------
                List<Items> itemsList = new ArrayList<>();
                // Each item carries its own tax value and a preset amount string;
                // setItemTaxEnable(true) below switches the sample to per-item tax.
                Items item1 = new Items();
                item1.setName("Beratung");
                item1.setQuantity("1");
                item1.setRate("750.00");
                item1.setTaxValue("20");
                item1.setAmount("900.00");
                itemsList.add(item1);
                Items item2 = new Items();
                item2.setName("Jahreslizenz Software XY");
                item2.setQuantity("1");
                item2.setRate("200.00");
                item2.setTaxValue("20");
                item2.setAmount("240.00");
                itemsList.add(item2);
                Items item3 = new Items();
                item3.setName("Wartungspaket");
                item3.setQuantity("1");
                item3.setRate("50.00");
                item3.setTaxValue("20");
                item3.setAmount("60.00");
                itemsList.add(item3);
                invoice.setItemsList(itemsList);
                invoice.setItemTaxEnable(true);

                // ---------------- Payments (German) ----------------
                List<Payment> paymentList = new ArrayList<>();
                Payment payment = new Payment();
                payment.setDetail("Kontoinhaber: Müller IT-Dienstleistungen\n" +
                        "IBAN: DE12 1234 1234 1234 1234 12\n" +
                        "BIC: DEUTDEDBBER");
                paymentList.add(payment);
                invoice.setPaymentList(paymentList);

                // ---------------- Terms (German) ----------------
                List<Terms> termsList = new ArrayList<>();
                Terms term = new Terms();

                term.setContent(
                        "Die Zahlung muss innerhalb von 7 Tagen eingehen."
                                + "\n"
                                + "Bei verspäteter Zahlung kann eine monatliche Verzugsgebühr von 1,5 % anfallen."
                );
                termsList.add(term);
                invoice.setTermsList(termsList);

                // ---------------- Signature ----------------
                try {
                    // Opening the asset only tests that the localized signature image exists; if
                    // open throws, the English image path is stored instead.
                    AssetManager am = appCtx.getAssets();
                    am.open("signature/tem_signature_de.webp");
                    invoice.setSignature("file:///android_asset/signature/tem_signature_de.webp");
                } catch (IOException e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                } catch (Exception e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                }
                return invoice;
            }
            case "es" -> {
                // Spanish sample; unlike the German one it fixes the currency to € and EUR instead
                // of taking them from the business.
                Business business = getPrimaryBusiness();
                Invoice invoice = new Invoice();
                invoice.setName("INV00001");

                Context appCtx = App.instance;
                InvoiceManager manager = InvoiceManager.getInstance();
                long today = manager.getStartOfDayMillis(System.currentTimeMillis());
                invoice.setCreateDate(today);
                invoice.setDueDate(today + 7 * 24 * 3600 * 1000L);
                invoice.setPo("PO-2025-0899");
                invoice.setBusinessFractionDigits(business.getFractionDigits());
                invoice.setBusinessCurrencySymbol("€");
                invoice.setBusinessCurrencyCode("EUR");
                invoice.setBusinessDateFormat(business.getDateFormat());
                invoice.setBusinessNumFormat(business.getNumFormat());
                invoice.setBusinessLogo(getLogoUri(App.getAppContext()));

                // ---------------- Client ----------------
                invoice.setClientName("Restaurante Marítimo");
                invoice.setClientPhone("34961238567");
                invoice.setClientEmail("pedidos@client-es.example");
                invoice.setClientAddressLine1("Avenida del Puerto, 45");

                invoice.setBusinessName("Tecnologías Pérez SL");
                invoice.setBusinessAddressLine1("Calle Gran Vía, 123");
                invoice.setBusinessPhone("34911245867");
                invoice.setBusinessEmail("facturas@business-es.example");

                // ---------------- Totals ----------------
                invoice.setSubtotal("1200.00");
                invoice.setDiscountType(0);
                invoice.setDiscountValue("10");
                invoice.setDiscountTotalValue("120.00");

                // One invoice-level tax entry whose name and percent are repeated in the flat tax
                // name and value fields below.
                List<Tax> taxList = new ArrayList<>();
                Tax tax = new Tax();
                tax.setName("IVA");
                tax.setPercent("15");
                taxList.add(tax);
                invoice.setTaxList(taxList);
                invoice.setTaxName("IVA");
                invoice.setTaxValue("15");
                invoice.setTaxTotalValue("162.00");
                invoice.setTotal("1242.00");

                // ---------------- Items ----------------
                List<Items> itemsList = new ArrayList<>();
                Items item1 = new Items();
                item1.setName("Servicios de Consultoría IT");
                item1.setQuantity("1");
                item1.setRate("750.00");
                item1.setTaxValue("20");
                item1.setAmount("900.00");
                itemsList.add(item1);

                Items item2 = new Items();
                item2.setName("Licencia de Software");
                item2.setQuantity("1");
                item2.setRate("200.00");
                item2.setTaxValue("20");
                item2.setAmount("220.00");
                itemsList.add(item2);

                Items item3 = new Items();
                item3.setName("Mantenimiento Mensual");
                item3.setQuantity("10");
                item3.setRate("50.00");
                item3.setTaxValue("20");
                item3.setAmount("60.00");
                itemsList.add(item3);
                invoice.setItemsList(itemsList);
                invoice.setItemTaxEnable(true);

                // ---------------- Payments ----------------
                List<Payment> paymentList = new ArrayList<>();
                Payment payment = new Payment();
                payment.setDetail(
                        "Titular: Tecnologías Pérez SL\n" +
                                "IBAN: ES12 1234 1234 12 1234567890\n" +
                                "BIC: BSCHESMM");
                paymentList.add(payment);
                invoice.setPaymentList(paymentList);

                // ---------------- Terms ----------------
                List<Terms> termsList = new ArrayList<>();
                Terms term = new Terms();

                term.setContent(
                        "El pago debe recibirse en un plazo de 7 días.\n" +
                                "Los pagos atrasados \u200b\u200bpueden generar un cargo mensual por demora del 1,5 %."
                );
                termsList.add(term);
                invoice.setTermsList(termsList);

                // ---------------- Signature ----------------
                try {
                    AssetManager am = appCtx.getAssets();
                    am.open("signature/tem_signature_es.webp");
                    invoice.setSignature("file:///android_asset/signature/tem_signature_es.webp");
                } catch (IOException e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                } catch (Exception e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                }

                return invoice;
            }
            case
                    "fr" -> {
                // French sample, also fixed to € and EUR, with its own purchase-order number.
                Business business = getPrimaryBusiness();
                Invoice invoice = new Invoice();
                invoice.setName("INV00001");
                Context appCtx = App.instance;
                InvoiceManager manager = InvoiceManager.getInstance();
                long today = manager.getStartOfDayMillis(System.currentTimeMillis());
                invoice.setCreateDate(today);
                invoice.setDueDate(today + 7 * 24 * 3600 * 1000L); // 7天后
                invoice.setPo("FA-2025-08-001");
                invoice.setBusinessFractionDigits(business.getFractionDigits());
                invoice.setBusinessCurrencySymbol("€");
                invoice.setBusinessCurrencyCode("EUR");
                invoice.setBusinessDateFormat(business.getDateFormat());
                invoice.setBusinessNumFormat(business.getNumFormat());
                invoice.setBusinessLogo(getLogoUri(App.getAppContext()));

                // ---------------- Client ----------------
                invoice.setClientName("Boulangerie Dupont");
                invoice.setClientPhone("33475980854");
                invoice.setClientEmail("contact@client-fr.example");
                invoice.setClientAddressLine1("45 Avenue des Champs-Élysées");
                invoice.setBusinessName("SARL TechSolutions");
                invoice.setBusinessAddressLine1("12 Rue de la Paix 75002");
                invoice.setBusinessPhone("33123545279");
                invoice.setBusinessEmail("compta@business-fr.example");

                // ---------------- Totals ----------------
                invoice.setSubtotal("1200.00");
                invoice.setDiscountType(0);
                invoice.setDiscountValue("10");
                invoice.setDiscountTotalValue("120.00");

                List<Tax> taxList = new ArrayList<>();
                Tax tax = new Tax();
                tax.setName("TVA");
                tax.setPercent("15");
                taxList.add(tax);
                invoice.setTaxList(taxList);
                invoice.setTaxName("TVA");
                invoice.setTaxValue("15");
                invoice.setTaxTotalValue("162.00");
                invoice.setTotal("1242.00");

                // ---------------- Items (French) ----------------
                List<Items> itemsList = new ArrayList<>();
                Items item1 = new Items();
                item1.setName("Consulting en Systèmes");
                item1.setQuantity("1");
                item1.setRate("750.00");
                item1.setTaxValue("20");
                item1.setAmount("900.00");
                itemsList.add(item1);
                Items item2 = new Items();
                item2.setName("Licence Logicielle Annuelle");
                item2.setQuantity("1");
                item2.setRate("200.00");
                item2.setTaxValue("20");
                item2.setAmount("220.00");
                itemsList.add(item2);
                Items item3 = new Items();
                item3.setName("Maintenance");
                item3.setQuantity("10");
                item3.setRate("50.00");
                item3.setTaxValue("20");
                item3.setAmount("60.00");
                itemsList.add(item3);
                invoice.setItemsList(itemsList);
                invoice.setItemTaxEnable(true);

                // ---------------- Payments (French) ----------------
                List<Payment> paymentList = new ArrayList<>();
                Payment payment = new Payment();
                payment.setDetail("Titulaire : SARL TechSolutions\n" +
                        "IBAN : FR7612345123451234567890130\n" +
                        "BIC : PSSTFRPPPAR");
                paymentList.add(payment);
                invoice.setPaymentList(paymentList);

                // ---------------- Terms (French) ----------------
                List<Terms> termsList = new ArrayList<>();
                Terms term = new Terms();
                term.setContent(
                        "Le paiement doit être reçu dans les 7 jours.\n" +
                                "Tout retard de paiement peut entraîner des frais de retard mensuels de 1,5 %."
                );
                termsList.add(term);
                invoice.setTermsList(termsList);

                // ---------------- Signature ----------------
                try {
                    AssetManager am = appCtx.getAssets();
                    am.open("signature/tem_signature_fr.webp");
                    invoice.setSignature("file:///android_asset/signature/tem_signature_fr.webp");
                } catch (IOException e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                } catch (Exception e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                }

                return invoice;
            }
            case
                    "id" -> {
                // Indonesian sample; the currency comes from the business, with a 5 percent
                // invoice tax over items carrying an 11 percent tax value.
                Business business = getPrimaryBusiness();
                Invoice invoice = new Invoice();
                // ---------------- Basic Info ----------------
                invoice.setName("INV00001");
                Context appCtx = App.instance;
                InvoiceManager manager = InvoiceManager.getInstance();
                long today = manager.getStartOfDayMillis(System.currentTimeMillis());
                invoice.setCreateDate(today);
                invoice.setDueDate(today + 7 * 24 * 3600 * 1000L); // 7天后
                invoice.setPo("PO-2025-0899-JKT");
                invoice.setBusinessFractionDigits(business.getFractionDigits());
                invoice.setBusinessCurrencySymbol(business.getCurrencySymbol());
                invoice.setBusinessDateFormat(business.getDateFormat());
                invoice.setBusinessNumFormat(business.getNumFormat());
                invoice.setBusinessCurrencyCode(business.getCurrencyCode());
                invoice.setBusinessLogo(getLogoUri(App.getAppContext()));
                // ---------------- Client ----------------
                invoice.setClientName("PT Sejahtera Mandiri Abadi");
                invoice.setClientPhone("0812-3456-7890");
                invoice.setClientEmail("pt@client-id.example");
                invoice.setClientAddressLine1("Jakarta Selatan, 12190");
                invoice.setBusinessName("Budi Santoso");
                invoice.setBusinessAddressLine1("Jl. Sudirman No. 123");
                invoice.setBusinessPhone("(021) 555-0123");
                invoice.setBusinessEmail("owner@business-id.example");
                // ---------------- Totals ----------------
                invoice.setSubtotal("24364.50");
                invoice.setDiscountType(0);
                invoice.setDiscountValue("10");
                invoice.setDiscountTotalValue("2436.45");
                List<Tax> taxList = new ArrayList<>();
                Tax tax = new Tax();
                tax.setName("Pajak");
                tax.setPercent("5");
                taxList.add(tax);
                invoice.setTaxList(taxList);
                invoice.setTaxName("Pajak");
                invoice.setTaxValue("5");
                invoice.setTaxTotalValue("2680.09");
                invoice.setTotal("23024,45");

                // ---------------- Items (Indonesian) ----------------
                List<Items> itemsList = new ArrayList<>();

                Items item1 = new Items();
                item1.setName("Jasa Perbaikan Pipa");
                item1.setQuantity("1");
                item1.setRate("5250.00");
                item1.setTaxValue("11");
                item1.setAmount("5827.50");
                itemsList.add(item1);

                Items item2 = new Items();
                item2.setName("Pekerjaan Kayu");
                item2.setQuantity("3");
                item2.setRate("1500.00");
                item2.setTaxValue("11");
                item2.setAmount("4995.00");
                itemsList.add(item2);

                Items item3 = new Items();
                item3.setName("Perbaikan Atap");
                item3.setQuantity("2");
                item3.setRate("6100.00");
                item3.setTaxValue("11");
                item3.setAmount("13542.00");
                itemsList.add(item3);
                invoice.setItemsList(itemsList);
                invoice.setItemTaxEnable(true);

                // ---------------- Payments (Indonesian) ----------------
                List<Payment> paymentList = new ArrayList<>();
                Payment payment = new Payment();
                payment.setDetail(
                        "Pemegang kartu: Budi Santoso\n" +
                                "No. Kartu: 3461 5678 9012 3456");
                paymentList.add(payment);
                invoice.setPaymentList(paymentList);

                // ---------------- Terms (Indonesian) ----------------
                List<Terms> termsList = new ArrayList<>();

                Terms term = new Terms();
                term.setContent(
                        "Pembayaran harus diterima dalam 7 hari.\n" +
                                "Keterlambatan pembayaran dikenakan denda 1.5% per bulan.");
                termsList.add(term);
                invoice.setTermsList(termsList);

                // ---------------- Signature (Indonesian) ----------------
                try {
                    AssetManager am = appCtx.getAssets();
                    am.open("signature/tem_signature_id.webp");
                    invoice.setSignature("file:///android_asset/signature/tem_signature_id.webp");
                } catch
                (IOException e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                } catch (Exception e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                }
                return invoice;
            }
            case "in" -> {
                // Indian sample fixed to ₹ and INR whatever the business currency is, with an 18
                // percent tax value on each item.
                Business business = getPrimaryBusiness();
                Invoice invoice = new Invoice();
                invoice.setName("INV00001");
                // ---------------- Basic Info ----------------
                Context appCtx = App.instance;
                InvoiceManager manager = InvoiceManager.getInstance();
                long today = manager.getStartOfDayMillis(System.currentTimeMillis());
                invoice.setCreateDate(today);
                invoice.setDueDate(today + 7 * 24 * 3600 * 1000L); // 7天后
                invoice.setPo("PO-2025-0899");
                invoice.setBusinessFractionDigits(business.getFractionDigits());
                // Overrides the business currency for this sample only; the business record itself
                // is not changed.
                invoice.setBusinessCurrencySymbol("₹");
                invoice.setBusinessCurrencyCode("INR");
                invoice.setBusinessDateFormat(business.getDateFormat());
                invoice.setBusinessNumFormat(business.getNumFormat());
                invoice.setBusinessLogo(getLogoUri(App.getAppContext()));



                // ---------------- Client ----------------
                invoice.setClientName("Infosys Ltd.");
                invoice.setClientPhone("91-9000012345");
                invoice.setClientEmail("ap@client-in.example");
                invoice.setClientAddressLine1("Plot No. 44, Electronics City");
                invoice.setBusinessName("Rajesh Kumar");
                invoice.setBusinessAddressLine1("No. 12, 3rd Cross, MG Road");
                invoice.setBusinessPhone("91-9845012345");
                invoice.setBusinessEmail("owner@business-in.example");

                // ---------------- Totals ----------------
                invoice.setSubtotal("107380.00");
                invoice.setDiscountType(0);
                invoice.setDiscountValue("10");
                invoice.setDiscountTotalValue("10738.00");
                List<Tax> taxList = new ArrayList<>();
                Tax tax = new Tax();
                tax.setName("GST");
                tax.setPercent("15");
                taxList.add(tax);
                invoice.setTaxList(taxList);
                invoice.setTaxName("GST");
                invoice.setTaxValue("15");
                invoice.setTaxTotalValue("14496.30");
                invoice.setTotal("111138.30");

                // ---------------- Items (English) ----------------
                List<Items> itemsList = new ArrayList<>();

                Items item1 = new Items();
                item1.setName("IT Consulting");
                item1.setQuantity("1");
                item1.setRate("75000.00");
                item1.setTaxValue("18");
                item1.setAmount("88500.00");
                itemsList.add(item1);

                Items item2 = new Items();
                item2.setName("Software License");
                item2.setQuantity("5");
                item2.setRate("2000.00");
                item2.setTaxValue("18");
                item2.setAmount("11800.00");
                itemsList.add(item2);

                Items item3 = new Items();
                item3.setName("Cloud Hosting");
                item3.setQuantity("12");
                item3.setRate("500.00");
                item3.setTaxValue("18");
                item3.setAmount("7080.00");
                itemsList.add(item3);
                invoice.setItemsList(itemsList);
                invoice.setItemTaxEnable(true);


                // ---------------- Payments (Indian) ----------------
                List<Payment> paymentList = new ArrayList<>();
                Payment payment = new Payment();

                payment.setDetail(
                        "Acc Name: Rajesh Kumar\n" +
                                "Acc No.: 123456789012\n" +
                                "IFSC Code: SBIN0001234");
                paymentList.add(payment);
                invoice.setPaymentList(paymentList);

                // ---------------- Terms (English) ----------------
                List<Terms> termsList = new ArrayList<>();

                Terms term = new Terms();
                term.setContent(
                        "The payment must be received within 7 days.\n" +
                                "Late payments may incur a 1.5% monthly late fee.");
                termsList.add(term);
                invoice.setTermsList(termsList);

                // ---------------- Signature ----------------
                try {
                    AssetManager am = appCtx.getAssets();
                    am.open("signature/tem_signature_in.webp");
                    invoice.setSignature("file:///android_asset/signature/tem_signature_in.webp");
                } catch
                (IOException e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                } catch (Exception e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                }
                return invoice;
            }
            case "my" -> {
                // Malaysian sample using the business currency, a 20 percent discount and a 10
                // percent invoice tax.
                Business business = getPrimaryBusiness();
                Invoice invoice = new Invoice();
                invoice.setName("INV00001");
                // ---------------- Basic Info ----------------
                Context appCtx = App.instance;
                InvoiceManager manager = InvoiceManager.getInstance();
                long today = manager.getStartOfDayMillis(System.currentTimeMillis());
                invoice.setCreateDate(today);
                invoice.setDueDate(today + 7 * 24 * 3600 * 1000L);
                invoice.setPo("PO-2025-0899");
                invoice.setBusinessFractionDigits(business.getFractionDigits());
                invoice.setBusinessCurrencySymbol(business.getCurrencySymbol());
                invoice.setBusinessDateFormat(business.getDateFormat());
                invoice.setBusinessNumFormat(business.getNumFormat());
                invoice.setBusinessCurrencyCode(business.getCurrencyCode());
                invoice.setBusinessLogo(getLogoUri(App.getAppContext()));

                // ---------------- Client ----------------
                invoice.setClientName("Nuance Studio Sdn. Bhd.");
                invoice.setClientPhone("012-345 6789");
                invoice.setClientEmail("contact@client-my.example");
                invoice.setClientAddressLine1("50400 Kuala Lumpur");
                invoice.setBusinessName("Lim Wei Jie");
                invoice.setBusinessAddressLine1("B-5-8, Plaza Vads");
                invoice.setBusinessPhone("03-1234 5678");
                invoice.setBusinessEmail("owner@business-my.example");

                // ---------------- Totals ----------------
                invoice.setSubtotal("4180.00");
                invoice.setDiscountType(0);
                invoice.setDiscountValue("20");
                invoice.setDiscountTotalValue("836.00");
                List<Tax> taxList = new ArrayList<>();
                Tax tax = new Tax();
                tax.setName("SST");
                tax.setPercent("10");
                taxList.add(tax);
                invoice.setTaxList(taxList);
                invoice.setTaxName("SST");
                invoice.setTaxValue("10");
                invoice.setTaxTotalValue("334.40");
                invoice.setTotal("3678.40");
                // ---------------- Items (Malay) ----------------
                List<Items> itemsList = new ArrayList<>();

                Items item1 = new Items();
                item1.setName("Reka Bentuk Grafik");
                item1.setQuantity("1");
                item1.setRate("1500.00");
                item1.setTaxValue("10");
                item1.setAmount("1650.00");
                itemsList.add(item1);

                Items item2 = new Items();
                item2.setName("Ujian Laman Web");
                item2.setQuantity("1");
                item2.setRate("300.00");
                item2.setTaxValue("10");
                item2.setAmount("330.00");
                itemsList.add(item2);

                Items item3 = new Items();
                item3.setName("Yuran Perundingan");
                item3.setQuantity("1");
                item3.setRate("2000.00");
                item3.setTaxValue("10");
                item3.setAmount("2200.00");
                itemsList.add(item3);
                invoice.setItemsList(itemsList);
                invoice.setItemTaxEnable(true);

                // ---------------- Payments (Malay) ----------------
                List<Payment> paymentList = new ArrayList<>();
                Payment payment = new Payment();

                payment.setDetail(
                        "Acc: Lim Wei Jie\n" +
                        "Acc No.: 1234 5678 9012\n" +
                        "SWIFT/BIC: MBBEMYKL");
                paymentList.add(payment);
                invoice.setPaymentList(paymentList);

                // ---------------- Terms (Malay) ----------------
                List<Terms> termsList = new ArrayList<>();
                Terms term = new Terms();
                term.setContent(
                        "Pembayaran perlu dibayar dalam masa 7 hari.\n" +
                        "Pembayaran lewat adalah tertakluk kepada bayaran 1.5%.");
                termsList.add(term);
                invoice.setTermsList(termsList);

                // ---------------- Signature ----------------
                try {
                    AssetManager am = appCtx.getAssets();
                    am.open("signature/tem_signature_my.webp");
                    invoice.setSignature("file:///android_asset/signature/tem_signature_my.webp");
                } catch
                (IOException e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                } catch (Exception e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                }
                return invoice;
            }
            // US devices share the generic resource-based sample with every unlisted country.
            case "us" -> {
                return createDefaultSampleInvoice();
            }
            case "za" -> {
                // South African sample using the business currency and a 15 percent tax on both
                // the items and the invoice.
                Business business = getPrimaryBusiness();
                Invoice invoice = new Invoice();
                // ---------------- Basic Info ----------------
                invoice.setName("INV00001");
                Context appCtx = App.instance;
                InvoiceManager manager = InvoiceManager.getInstance();
                long today = manager.getStartOfDayMillis(System.currentTimeMillis());
                invoice.setCreateDate(today);
                invoice.setDueDate(today + 7 * 24 * 3600 * 1000L); // 7天后
                invoice.setPo("PO-2025-0899");
                invoice.setBusinessFractionDigits(business.getFractionDigits());
                invoice.setBusinessCurrencySymbol(business.getCurrencySymbol());
                invoice.setBusinessDateFormat(business.getDateFormat());
                invoice.setBusinessNumFormat(business.getNumFormat());
                invoice.setBusinessCurrencyCode(business.getCurrencyCode());
                invoice.setBusinessLogo(getLogoUri(App.getAppContext()));
                // ---------------- Client ----------------
                invoice.setClientName("Johannesburg Hospital");
                invoice.setClientPhone("071 123 4567");
                invoice.setClientEmail("contact@client-za.example");
                invoice.setClientAddressLine1("Johannesburg, 2001 South Africa");
                invoice.setBusinessName("Van der Merwe");
                invoice.setBusinessAddressLine1("12 Kruger Street Braamfontein");
                invoice.setBusinessPhone("011 234 5678");
                invoice.setBusinessEmail("owner@business-za.example");

                // ---------------- Totals ----------------
                invoice.setSubtotal("27886.35");
                invoice.setDiscountType(0);
                invoice.setDiscountValue("10");
                invoice.setDiscountTotalValue("2788.63");
                List<Tax> taxList = new ArrayList<>();
                Tax tax = new Tax();
                tax.setName("VAT");
                tax.setPercent("15");
                taxList.add(tax);
                invoice.setTaxList(taxList);
                invoice.setTaxName("VAT");
                invoice.setTaxValue("15");
                invoice.setTaxTotalValue("3764.65");
                invoice.setTotal("28862.37");

                // ---------------- Items (English) ----------------
                List<Items> itemsList = new ArrayList<>();

                Items item1 = new Items();
                item1.setName("Consultation Hours");
                item1.setQuantity("5");
                item1.setRate("1250.00");
                item1.setTaxValue("15");
                item1.setAmount("7187.50");
                itemsList.add(item1);

                Items item2 = new Items();
                item2.setName("Software Fee");
                item2.setQuantity("1");
                item2.setRate("8999.00");
                item2.setTaxValue("15");
                item2.setAmount("10348.85");
                itemsList.add(item2);

                Items item3 = new Items();
                item3.setName("Hardware Installation");
                item3.setQuantity("2");
                item3.setRate("4500.00");
                item3.setTaxValue("15");
                item3.setAmount("10350.00");
                itemsList.add(item3);
                invoice.setItemsList(itemsList);
                invoice.setItemTaxEnable(true);

                // ---------------- Payments (English) ----------------
                List<Payment> paymentList = new ArrayList<>();
                Payment payment = new Payment();

                payment.setDetail(
                        "Holder Name: Van der Merwe\n" +
                                "Acc No: 6234567890\n" +
                                "Branch Code: 250655z");
                paymentList.add(payment);
                invoice.setPaymentList(paymentList);

                // ---------------- Terms (English) ----------------
                List<Terms> termsList = new ArrayList<>();
                Terms term = new Terms();
                term.setContent(
                        "The payment must be received within 7 days.\n" +
                                "Late payments may incur a 1.5% monthly late fee.");
                termsList.add(term);
                invoice.setTermsList(termsList);

                // ---------------- Signature ----------------
                try {
                    AssetManager am = appCtx.getAssets();
                    am.open("signature/tem_signature_za.webp");
                    invoice.setSignature("file:///android_asset/signature/tem_signature_za.webp");
                } catch
                (IOException e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                } catch (Exception e) {
                    invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
                }
                return invoice;
            }
            // Any other country, including an empty code, falls back to the resource-based sample.
            default -> {
                return createDefaultSampleInvoice();
            }
        }

    }

    /**
     * Generic sample whose client, business, item, payment and terms text come from string
     * resources, so it follows the app's resource language while the amounts stay fixed. Format
     * settings and currency come from the primary business, which must exist.
     */
    public final Invoice createDefaultSampleInvoice() {
        Business business = getPrimaryBusiness();
        Invoice invoice = new Invoice();

        invoice.setName("INV00001");
        InvoiceManager manager = InvoiceManager.getInstance();

        long today = manager.getStartOfDayMillis(
                System.currentTimeMillis()
        );
        invoice.setCreateDate(today);
        invoice.setDueDate(today + 7 * 24 * 3600 * 1000L);

        // Basic Info
        invoice.setPo("PO-2025-1031-AZ");
        invoice.setBusinessFractionDigits(business.getFractionDigits());
        invoice.setBusinessCurrencySymbol(business.getCurrencySymbol());
        invoice.setBusinessDateFormat(business.getDateFormat());
        invoice.setBusinessNumFormat(business.getNumFormat());
        invoice.setBusinessCurrencyCode(business.getCurrencyCode());
        invoice.setBusinessLogo(getLogoUri(App.getAppContext()));
        // Client
        invoice.setClientName(App.instance.getString(R.string.preset_template_client_name));
        invoice.setClientPhone("(602) 555-2934");
        invoice.setClientEmail("contact@client-us.example");
        // Names and addresses are read from string resources, while the phone numbers and email
        // addresses stay fixed.
        invoice.setClientAddressLine1(App.instance.getString(R.string.preset_template_client_address));
        invoice.setBusinessName(App.instance.getString(R.string.preset_template_business_name));
        invoice.setBusinessAddressLine1(App.instance.getString(R.string.preset_template_business_address));
        invoice.setBusinessPhone("(623) 555-4789");
        invoice.setBusinessEmail("owner@business-us.example");

        // Fixed display totals, as in the localized samples; they are not derived from the item
        // amounts below.
        invoice.setSubtotal("1544.40");
        invoice.setDiscountType(0);
        invoice.setDiscountValue("10");
        invoice.setDiscountTotalValue("154.44");

        // Tax (invoice-level)
        List<Tax> taxList = new ArrayList<>();
        Tax tax = new Tax();
        tax.setName("Tax");
        tax.setPercent("5");
        taxList.add(tax);
        invoice.setTaxList(taxList);
        invoice.setTaxName("Tax");
        invoice.setTaxValue("5");
        invoice.setTaxTotalValue("69.49");

        invoice.setTotal("1459.45");

        // Items
        List<Items> itemsList = new ArrayList<>();

        Items item1 = new Items();
        item1.setName(App.instance.getString(R.string.preset_template_item_name1));
        item1.setQuantity("1");
        item1.setRate("380.00");
        item1.setTaxValue("10");
        item1.setAmount("418.00");
        itemsList.add(item1);

        Items item2 = new Items();
        item2.setName(App.instance.getString(R.string.preset_template_item_name2));
        item2.setQuantity("3");
        item2.setRate("100.00");
        item2.setTaxValue("10");
        item2.setAmount("330.00");
        itemsList.add(item2);

        Items item3 = new Items();
        item3.setName(App.instance.getString(R.string.preset_template_item_name3));
        item3.setQuantity("2");
        item3.setRate("362.00");
        item3.setTaxValue("10");
        // Only this item sets a tax type; the other two keep whatever Items uses by default.
        item3.setTaxType(1);
        item3.setAmount("796.40");
        itemsList.add(item3);

        invoice.setItemsList(itemsList);
        invoice.setItemTaxEnable(true);

        List<Payment> payments = new ArrayList<>();
        Payment payment = new Payment();
        payment.setDetail(App.instance.getString(R.string.preset_template_payment));
        payments.add(payment);
        invoice.setPaymentList(payments);

        List<Terms> termsList = new ArrayList<>();
        Terms terms = new Terms();
        terms.setContent(App.instance.getString(R.string.preset_template_terms));
        termsList.add(terms);
        invoice.setTermsList(termsList);

        // Always English here, so the probe below tests tem_signature_en.webp and every branch
        // ends with the same path.
        String type = "en";
        try {
            AssetManager am = App.instance.getAssets();
            am.open("signature/tem_signature_" + type + "." +
                    "webp");
            invoice.setSignature("file:///android_asset/signature/tem_signature_" + type + "." +
                    "webp");
        } catch (IOException e) {
            invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
        } catch (Exception e) {
            invoice.setSignature("file:///android_asset/signature/tem_signature_en.webp");
        }
        return invoice;
    }

    /**
     * Maps type 2 to 1, 3 to 2, and every other value, including 0, 1 and negatives, to 0;
     * mapTaxType applies the same mapping.
     */
    public final int mapDiscountType(int type) {
        return type == 2 ? 1 : (type == 3 ? 2 : 0);
    }

    public final int mapTaxType(int type) {
        return type == 2 ? 1 : (type == 3 ? 2 : 0);
    }

    /**
     * Maps 1 to 2, 2 to 3 and any other value to 1, so 0 and unknown types both become 1;
     * mapUnitType is identical.
     */
    public final int mapRateType(int type) {
        return type == 1 ? 2 : (type == 2 ? 3 : 1);
    }

    public final int mapUnitType(int type) {
        return type == 1 ? 2 : (type == 2 ? 3 : 1);
    }

    /**
     * Marks every name in the list as taken with value 1; repeated names just overwrite the same
     * entry, and the list must be non-null.
     */
    public final void markInvoiceNamesUsed(List<Invoice> list) {
        if (list.size() > 0) {
            for (Invoice temp : list) {
                invoiceNameUsage.put(temp.getName(), 1);
            }
        }
    }

    /**
     * Stores 0 instead of removing the entry; generateInvoiceName treats 0 like a missing entry,
     * so the name becomes reusable.
     */
    public final void markInvoiceNameFree(Invoice invoice) {
        invoiceNameUsage.put(invoice.getName(), 0);
    }

    /**
     * Estimate version of markInvoiceNamesUsed, writing into estimateNameUsage.
     */
    public final void markEstimateNamesUsed(List<Estimate> invoiceList) {
        if (invoiceList.size() > 0) {
            for (Estimate temp : invoiceList) {
                estimateNameUsage.put(temp.getName(), 1);
            }
        }
    }

    /**
     * Releases an estimate name by storing 0, which generateEstimateName treats as free.
     */
    public final void markEstimateNameFree(Estimate estimate) {
        estimateNameUsage.put(estimate.getName(), 0);
    }

    /**
     * Assigns the next free invoice name after the business's stored suffix. The suffix is read as
     * a number, incremented and left-padded with zeros to its original width, and the loop keeps
     * incrementing while invoiceNameUsage marks the candidate as taken. Example: prefix INV and
     * suffix 0007 try INV0008 first, then INV0009 if 0008 is taken. The business's own suffix is
     * not updated here.
     */
    public final void generateInvoiceName(Invoice invoice, Business business) {
        String invoicePrefix = business.getInvoicePrefix();
        String invoiceSuffix = business.getInvoiceSuffix();
        int numLen = invoiceSuffix.length();
        // Throws NumberFormatException for an empty or non-numeric suffix, since parseLong accepts
        // only an optional sign and digits.
        long numInt = Long.parseLong(invoiceSuffix);
        while (true) {
            numInt += 1;
            String number = String.valueOf(numInt);
            // Padding restores the original width only while the number is shorter: suffix 0099
            // gives 0100, but suffix 99 gives 100 with no padding once the digit count grows.
            int diffLen = numLen - number.length();
            String zero = "";
            if (numLen > number.length()) {
                for (int i = 0; i < diffLen; i++) {
                    zero = zero + "0";
                }
            }
            String invoiceName = invoicePrefix + zero + number;

            //  如果名称未被占用，使用该名称
            Integer usage = invoiceNameUsage.get(invoiceName);
            // A missing entry or 0 means free; only a stored 1 blocks the name.
            if (usage == null || usage != 1) {
                invoice.setNamePrefix(invoicePrefix);
                invoice.setNameSuffix(zero + number);
                invoice.setName(invoicePrefix + zero + number);
                break;
            }
        }
    }

    /**
     * Same numbering scheme as generateInvoiceName, using the business's estimate prefix and
     * suffix and estimateNameUsage.
     */
    public final void generateEstimateName(Estimate estimate, Business business) {
        String prefix = business.getEstimatePrefix();
        String suffix = business.getEstimateSuffix();
        int numLen = suffix.length();
        long numInt = Long.parseLong(suffix);
        while (true) {
            numInt += 1;
            String number = String.valueOf(numInt);
            int diffLen = numLen - number.length();
            String zero = "";
            if (numLen > number.length()) {
                for (int i = 0; i < diffLen; i++) {
                    zero = zero + "0";
                }
            }
            String invoiceName = prefix + zero + number;

            //  如果名称未被占用，使用该名称
            Integer usage = estimateNameUsage.get(invoiceName);
            if (usage == null || usage != 1) {
                estimate.setNamePrefix(prefix);
                estimate.setNameSuffix(zero + number);
                estimate.setName(prefix + zero + number);
                break;
            }
        }
    }

    /**
     * Sets the current draft client and mirrors it into preferences: its create time under client
     * and its Gson JSON under client_json. Passing null writes 0 and an empty string, so a later
     * getClient with no cached client returns null.
     */
    public final void setClient(final Client client) {
        this.client = client;
        if (client == null) {
            putLongPreference("client", 0);
            putStringPreference("client_json", "");
        } else {
            String clientJson = new Gson().toJson(client);
            putLongPreference("client", client.getCreateTime());
            putStringPreference("client_json", clientJson);
        }

    }

    /**
     * Returns the cached client, restoring it from client_json on first use. The database lookup
     * by stored create time runs only when that JSON fails to parse; with empty JSON the result
     * stays null even if an id is stored.
     */
    public final Client getClient() {
        if (client == null) {
            Long id = getLongPreference("client");
            String clientJson = getStringPreference("client_json");
            if (!TextUtils.isEmpty(clientJson)) {
                try {
                    client = new Gson().fromJson(clientJson, Client.class);
                } catch (Exception e) {
                    if (id.longValue() != 0L) {
                        client = DatabaseManager.getInstance().dao.getClientById(id);
                    }
                }
            }
        }
        return client;
    }

    /**
     * Signature counterpart of setClient, using the signature and signature_json keys.
     */
    public final void setSignature(final Signature signature) {
        this.signature = signature;
        if (signature == null) {
            putLongPreference("signature", 0);
            putStringPreference("signature_json", "");
        } else {
            String signatureJson = new Gson().toJson(signature);
            putLongPreference("signature", signature.getCreateTime());
            putStringPreference("signature_json", signatureJson);
        }
    }

    /**
     * Restores the signature lazily from its JSON, falling back to the database by create time
     * only when parsing throws.
     */
    public final Signature getSignature() {
        if (signature == null) {
            Long id = getLongPreference("signature");
            String signatureJson = getStringPreference("signature_json");
            if (!TextUtils.isEmpty(signatureJson)) {
                try {
                    signature = new Gson().fromJson(signatureJson, Signature.class);
                } catch (Exception e) {
                    if (id.longValue() != 0L) {
                        signature = DatabaseManager.getInstance().dao.getSignatureById(id);
                    }
                }
            }
        }
        return signature;
    }

    /**
     * Replaces the held terms with the contents of the given list; null leaves the list empty, and
     * later adds or removes on the caller's list do not reach this one.
     */
    public final void setTerms(final List<Terms> list) {
        terms.clear();
        if (list != null) {
            terms.addAll(list);
        }
    }

    /**
     * Same clear-then-copy behaviour as setTerms, for payments.
     */
    public final void setPayments(final List<Payment> list) {
        payments.clear();
        if (list != null) {
            payments.addAll(list);
        }
    }

    /**
     * Same clear-then-copy behaviour, for taxes.
     */
    public final void setTaxes(final List<Tax> list) {
        taxes.clear();
        if (list != null) {
            taxes.addAll(list);
        }
    }

    /**
     * Keeps the draft item in memory and under the item and item_json preference keys, or clears
     * both when given null.
     */
    public final void setItem(final Items item) {
        this.item = item;
        if (item == null) {
            putLongPreference("item", 0);
            putStringPreference("item_json", "");
        } else {
            String signatureJson = new Gson().toJson(item);
            putLongPreference("item", item.getCreateTime());
            putStringPreference("item_json", signatureJson);
        }
    }

    /**
     * Restores the draft item lazily from item_json, using the database by stored create time only
     * if the JSON cannot be parsed.
     */
    public final Items getItem() {
        if (item == null) {
            Long id = getLongPreference("item");
            String itemJson = getStringPreference("item_json");
            if (!TextUtils.isEmpty(itemJson)) {
                try {
                    item = new Gson().fromJson(itemJson, Items.class);
                } catch (Exception e) {
                    if (id.longValue() != 0L) {
                        item = DatabaseManager.getInstance().dao.getItemsById(id);
                    }
                }
            }
        }
        return item;
    }

    /**
     * Edit-screen client kept apart from the draft client under the edit_client keys, so setting
     * one does not overwrite the other.
     */
    public final void setEditClient(final Client client) {
        this.editClient = client;
        if (client == null) {
            putLongPreference("edit_client", 0);
            putStringPreference("edit_client_json", "");
        } else {
            String clientJson = new Gson().toJson(client);
            putLongPreference("edit_client", client.getCreateTime());
            putStringPreference("edit_client_json", clientJson);
        }
    }

    /**
     * Restores the edit client in the same way getClient restores the draft client.
     */
    public final Client getEditClient() {
        if (editClient == null) {
            Long id = getLongPreference("edit_client");
            String clientJson = getStringPreference("edit_client_json");
            if (!TextUtils.isEmpty(clientJson)) {
                try {
                    editClient = new Gson().fromJson(clientJson, Client.class);
                } catch (Exception e) {
                    if (id.longValue() != 0L) {
                        editClient = DatabaseManager.getInstance().dao.getClientById(id);
                    }
                }
            }
        }
        return editClient;
    }

    /**
     * Edit-screen item stored under the edit_item keys, separate from the draft item.
     */
    public final void setEditItem(final Items item) {
        this.editItem = item;
        if (item == null) {
            putLongPreference("edit_item", 0);
            putStringPreference("edit_item_json", "");
        } else {
            String clientJson = new Gson().toJson(item);
            putLongPreference("edit_item", item.getCreateTime());
            putStringPreference("edit_item_json", clientJson);
        }
    }

    /**
     * Lazy restore from edit_item_json, with the same database fallback as getItem.
     */
    public final Items getEditItem() {
        if (editItem == null) {
            Long id = getLongPreference("edit_item");
            String itemJson = getStringPreference("edit_item_json");
            if (!TextUtils.isEmpty(itemJson)) {
                try {
                    editItem = new Gson().fromJson(itemJson, Items.class);
                } catch (Exception e) {
                    if (id.longValue() != 0L) {
                        editItem = DatabaseManager.getInstance().dao.getItemsById(id);
                    }
                }
            }
        }
        return editItem;
    }

    /**
     * Unlike the draft setters, only the invoice's create time is persisted, not its JSON;
     * getInvoice reloads the full record from the database with it.
     */
    public final void setInvoice(final Invoice invoice) {
        this.invoice = invoice;
        if (invoice == null) {
            putLongPreference("invoice", 0);
        } else {
            putLongPreference("invoice", invoice.getCreateTime());
        }
    }

    /**
     * Reloads by stored create time when nothing is cached; a stored 0 skips the lookup and the
     * result stays null.
     */
    public final Invoice getInvoice() {
        if (invoice == null) {
            Long id = getLongPreference("invoice");
            if (id.longValue() != 0L) {
                invoice = DatabaseManager.getInstance().dao.getInvoiceById(id);
            }
        }
        return invoice;
    }

    // est
    public final void setEstimate(final Estimate est) {
        // Estimate counterpart of setInvoice, persisting only the create time under the est key.
        this.estimate = est;
        if (est == null) {
            putLongPreference("est", 0);
        } else {
            putLongPreference("est", est.getCreateTime());
        }
    }

    /**
     * Reloads the estimate from the database by the stored create time when nothing is cached; a
     * stored 0 skips the lookup and returns null.
     */
    public final Estimate getEstimate() {
        if (estimate == null) {
            Long id = getLongPreference("est");
            if (id.longValue() != 0L) {
                estimate = DatabaseManager.getInstance().dao.getEstimateById(id);
            }
        }
        return estimate;
    }

    /**
     * Counts are stored as decimal strings through the string preference helper, so 3 is saved as
     * "3"; the signature, tax and terms counters below follow the same pattern.
     */
    public final void savePayCount(int count) {
        putStringPreference("pay_count", count + "");
    }

    public final void saveSignatureCount(int count) {
        putStringPreference("signature_count", count + "");
    }

    public final void saveTaxCount(int count) {
        putStringPreference("tax_count", count + "");
    }

    public final void saveTermsCount(int count) {
        putStringPreference("terms_count", count + "");
    }

    /**
     * Finds the symbol for a currency code by a case-insensitive match against currencies, so usd
     * matches USD. When nothing matches, the code itself is returned; the code must be non-null.
     */
    public final String getCurrencySymbol(final String currencyCode) {
        String currencySymbol = currencyCode;
        for (int i = 0; i < currencies.size(); i++) {
            CurrencyData currencyData = (CurrencyData) currencies.get(i);
            if (currencyCode.equalsIgnoreCase(currencyData.currenyCode)) {
                currencySymbol = currencyData.currenySymbol;
                break;
            }
        }
        return currencySymbol;
    }

    /**
     * Formats a timestamp with the primary business's date pattern in the device time zone; a
     * stored format of 4 selects MM/dd/yyyy, and an unknown value such as -1 falls back to
     * dd/MM/yyyy through toDateFormatIndex.
     */
    public final String formatDate(long data) {
        int primaryDateFormat = getPrimaryBusiness().getDateFormat();
        String primaryDatePattern = dateFormats[toDateFormatIndex(primaryDateFormat)];
        return DateFormat.format(primaryDatePattern, data).toString();
    }

    /**
     * Same date pattern with a 24-hour time appended, giving output shaped like dd/MM/yyyy
     * HH:mm:ss.
     */
    public final String formatDateTime(long data) {
        int primaryDateFormat = getPrimaryBusiness().getDateFormat();
        String primaryDatePattern = dateFormats[toDateFormatIndex(primaryDateFormat)];
        return DateFormat.format(primaryDatePattern + " HH:mm:ss", data).toString();
    }

    /**
     * Day and month only, taken from shortDateFormats at the same index as the full pattern.
     */
    public final String formatShortDate(long data) {
        int primaryDateFormat = getPrimaryBusiness().getDateFormat();
        String primaryDatePattern = shortDateFormats[toDateFormatIndex(primaryDateFormat)];
        return DateFormat.format(primaryDatePattern, data).toString();
    }

    /**
     * Variant that takes a Calendar, whose own fields and time zone drive the output.
     */
    public final String formatCalendarDate(Calendar calendar) {
        int primaryDateFormat = getPrimaryBusiness().getDateFormat();
        String primaryDatePattern = dateFormats[toDateFormatIndex(primaryDateFormat)];
        return DateFormat.format(primaryDatePattern, calendar).toString();
    }

    /**
     * Paints an estimate's status label, tinted icon, background and due line. Status 1 is
     * pending, or overdue once the due date has passed; 2 is approved, with a line saying whether
     * an invoice was made from it; 3 is cancelled. Any other status leaves the views as they were.
     * statusIcon and statusBackground are used whenever statusText is non-null, so they must be
     * passed together.
     */
    public final void showEstimateStatus(TextView statusText, View statusBackground, ImageView statusIcon,
            TextView dueText, Estimate estimate) {
        int status = estimate.getStatus();
        if (status == 1) {
            // A due-days setting of -1 or a due date of 0 means the estimate has no due date, so
            // it shows as pending with the due line hidden.
            if (estimate.getBusinessDueDays() != -1 && estimate.getDueDate() != 0L) {
                long today = getStartOfDayMillis(System.currentTimeMillis());
                // Whole days between the due date and the start of today, truncated toward zero: a
                // due date at today's midnight gives 0 (due today), tomorrow's gives 1 (due next
                // day), three days ahead gives 3, and yesterday's gives -1, shown as overdue by 1.
                long days = (estimate.getDueDate() - today) / 86400000L;
                if (days >= 0L) {
                    if (statusText != null) {
                        statusText.setText(R.string.estimate_status_pending);
                        statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_unpaid));
                        // The drawable is mutated before tinting so the tint applies to this copy
                        // and not to other views sharing the same drawable state.
                        Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                        if (drawable != null) {
                            Drawable tinted = e0.a_2.e(drawable.mutate());
                            tinted.setTint(a0.a_2.b(App.instance, R.color.status_unpaid));
                            statusIcon.setImageDrawable(tinted);
                        }
                        statusBackground.setBackgroundResource(R.drawable.shape_status_unpaid_bg);
                    }
                    if (dueText != null) {
                        dueText.setVisibility(View.VISIBLE);
                        // More than one day uses the due-days text with the count, exactly one
                        // uses the next-day text, and zero uses the due-today text.
                        if (days > 1L) {
                            dueText.setText(App.instance.getResources().getString(R.string.due_days, "" + days));
                        } else if (days == 1L) {
                            dueText.setText(App.instance.getResources().getString(R.string.due_next_day));
                        } else {
                            dueText.setText(App.instance.getResources().getString(R.string.due_today));
                        }
                    }
                } else {
                    // Past due: the overdue label in overdue colours, with the absolute number of
                    // days late on the due line.
                    if (statusText != null) {
                        statusText.setText(R.string.status_overdue);
                        statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_overdue));
                        Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                        if (drawable != null) {
                            Drawable tinted = e0.a_2.e(drawable.mutate());
                            tinted.setTint(a0.a_2.b(App.instance, R.color.status_overdue));
                            statusIcon.setImageDrawable(tinted);
                        }
                        statusBackground.setBackgroundResource(R.drawable.shape_status_overdue_bg);
                    }
                    if (dueText != null) {
                        dueText.setVisibility(View.VISIBLE);
                        dueText.setText(App.instance.getResources()
                                .getString(R.string.overdue_other_days, "" + Math.abs(days)));
                    }
                }
            } else {
                if (statusText != null) {
                    statusText.setText(R.string.estimate_status_pending);
                    statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_unpaid));
                    Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                    if (drawable != null) {
                        Drawable tinted = e0.a_2.e(drawable.mutate());
                        tinted.setTint(a0.a_2.b(App.instance, R.color.status_unpaid));
                        statusIcon.setImageDrawable(tinted);
                    }
                    statusBackground.setBackgroundResource(R.drawable.shape_status_unpaid_bg);
                }
                if (dueText != null) {
                    dueText.setVisibility(View.INVISIBLE);
                }
            }
        } else if (status == 2) {
            // Approved estimates use the paid colours, and the due line tells whether an invoice
            // has already been made from this estimate.
            if (statusText != null) {
                statusText.setText(R.string.estimate_status_approved);
                statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_paid));
                Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                if (drawable != null) {
                    Drawable tinted = e0.a_2.e(drawable.mutate());
                    tinted.setTint(a0.a_2.b(App.instance, R.color.status_paid));
                    statusIcon.setImageDrawable(tinted);
                }
                statusBackground.setBackgroundResource(R.drawable.shape_status_paid_bg);
            }
            if (dueText != null) {
                dueText.setVisibility(View.VISIBLE);
                if (estimate.getMadeInvoice()) {
                    dueText.setText(App.instance.getResources().getString(R.string.estimate_made));
                } else {
                    dueText.setText(App.instance.getResources().getString(R.string.estimate_no_made));
                }
            }
        } else if (status == 3) {
            if (statusText != null) {
                statusText.setText(R.string.global_cancel);
                statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_cancel));
                Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                if (drawable != null) {
                    Drawable tinted = e0.a_2.e(drawable.mutate());
                    tinted.setTint(a0.a_2.b(App.instance, R.color.status_cancel));
                    statusIcon.setImageDrawable(tinted);
                }
                statusBackground.setBackgroundResource(R.drawable.shape_status_cancel_bg);
            }
            if (dueText != null) {
                // Without a due-days setting the due line is hidden; otherwise it shows the due
                // date formatted with the primary business's date pattern.
                if (estimate.getBusinessDueDays() == -1) {
                    dueText.setVisibility(View.INVISIBLE);
                } else {
                    dueText.setVisibility(View.VISIBLE);
                    dueText.setText(App.instance.getResources().getString(R.string.input_invoice_info_due_pre,
                            "" + getInstance().formatDate(estimate.getDueDate())));
                }
            }
        }
    }

    /**
     * Invoice version of showEstimateStatus: status 1 is unpaid or overdue by the same day count,
     * 2 is paid, and 3 is partly paid, switching to the overdue label once the due date has
     * passed. For status 3 the due line shows the amount paid so far instead of a day count. Other
     * statuses leave the views unchanged, and statusIcon and statusBackground must be non-null
     * whenever statusText is.
     */
    public final void showInvoiceStatus(TextView statusText, View statusBackground, ImageView statusIcon,
            TextView dueText, Invoice invoice) {
        int status = invoice.getStatus();
        if (status == 1) {
            if (invoice.getBusinessDueDays() != -1 && invoice.getDueDate() != 0L) {
                long today = getStartOfDayMillis(System.currentTimeMillis());
                // Same truncating day count as in showEstimateStatus; a due date two days after
                // today's start gives 172,800,000 / 86,400,000 = 2.
                long days = (invoice.getDueDate() - today) / 86400000L;
                if (days >= 0L) {
                    if (statusText != null) {
                        statusText.setText(R.string.invoice_status_unpaid);
                        statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_unpaid));
                        Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                        if (drawable != null) {
                            Drawable tinted = e0.a_2.e(drawable.mutate());
                            tinted.setTint(a0.a_2.b(App.instance, R.color.status_unpaid));
                            statusIcon.setImageDrawable(tinted);
                        }
                        statusBackground.setBackgroundResource(R.drawable.shape_status_unpaid_bg);
                    }
                    if (dueText != null) {
                        dueText.setVisibility(View.VISIBLE);
                        if (days > 1L) {
                            dueText.setText(App.instance.getResources().getString(R.string.due_days, "" + days));
                        } else if (days == 1L) {
                            dueText.setText(App.instance.getResources().getString(R.string.due_next_day));
                        } else {
                            dueText.setText(App.instance.getResources().getString(R.string.due_today));
                        }
                    }
                } else {
                    if (statusText != null) {
                        statusText.setText(R.string.status_overdue);
                        statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_overdue));
                        Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                        if (drawable != null) {
                            Drawable tinted = e0.a_2.e(drawable.mutate());
                            tinted.setTint(a0.a_2.b(App.instance, R.color.status_overdue));
                            statusIcon.setImageDrawable(tinted);
                        }
                        statusBackground.setBackgroundResource(R.drawable.shape_status_overdue_bg);
                    }
                    if (dueText != null) {
                        dueText.setVisibility(View.VISIBLE);
                        dueText.setText(App.instance.getResources()
                                .getString(R.string.overdue_other_days, "" + Math.abs(days)));
                    }
                }
            } else {
                if (statusText != null) {
                    statusText.setText(R.string.invoice_status_unpaid);
                    statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_unpaid));
                    Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                    if (drawable != null) {
                        Drawable tinted = e0.a_2.e(drawable.mutate());
                        tinted.setTint(a0.a_2.b(App.instance, R.color.status_unpaid));
                        statusIcon.setImageDrawable(tinted);
                    }
                    statusBackground.setBackgroundResource(R.drawable.shape_status_unpaid_bg);
                }
                if (dueText != null) {
                    dueText.setVisibility(View.INVISIBLE);
                }
            }
        } else if (status == 2) {
            // Paid invoices show the fully-paid line whatever the due date is.
            if (statusText != null) {
                statusText.setText(R.string.invoice_status_paid);
                statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_paid));
                Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                if (drawable != null) {
                    Drawable tinted = e0.a_2.e(drawable.mutate());
                    tinted.setTint(a0.a_2.b(App.instance, R.color.status_paid));
                    statusIcon.setImageDrawable(tinted);
                }
                statusBackground.setBackgroundResource(R.drawable.shape_status_paid_bg);
            }
            if (dueText != null) {
                dueText.setVisibility(View.VISIBLE);
                dueText.setText(App.instance.getResources().getString(R.string.fully_paid));
            }
        } else if (status == 3) {
            // Partly paid: the label stays partly paid while the due date is today or later and
            // turns overdue after it; with no due date it stays partly paid. The due line's
            // visibility is not changed in this branch.
            if (invoice.getBusinessDueDays() != -1 && invoice.getDueDate() != 0L) {
                long today = getStartOfDayMillis(System.currentTimeMillis());
                if ((invoice.getDueDate() - today) / 86400000L >= 0L) {
                    if (statusText != null) {
                        statusText.setText(R.string.invoice_status_partially_paid);
                        statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_part_paid));
                        Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                        if (drawable != null) {
                            Drawable tinted = e0.a_2.e(drawable.mutate());
                            tinted.setTint(a0.a_2.b(App.instance, R.color.status_part_paid));
                            statusIcon.setImageDrawable(tinted);
                        }
                        statusBackground.setBackgroundResource(R.drawable.shape_status_part_paid_bg);
                    }
                } else if (statusText != null) {
                    statusText.setText(R.string.status_overdue);
                    statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_overdue));
                    Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                    if (drawable != null) {
                        Drawable tinted = e0.a_2.e(drawable.mutate());
                        tinted.setTint(a0.a_2.b(App.instance, R.color.status_overdue));
                        statusIcon.setImageDrawable(tinted);
                    }
                    statusBackground.setBackgroundResource(R.drawable.shape_status_overdue_bg);
                }
            } else if (statusText != null) {
                statusText.setText(R.string.invoice_status_partially_paid);
                statusText.setTextColor(a0.a_2.b(App.instance, R.color.status_part_paid));
                Drawable drawable = a0.a_2.c_2.b(statusIcon.getContext(), R.drawable.invoice_status_icon);
                if (drawable != null) {
                    Drawable tinted = e0.a_2.e(drawable.mutate());
                    tinted.setTint(a0.a_2.b(App.instance, R.color.status_part_paid));
                    statusIcon.setImageDrawable(tinted);
                }
                statusBackground.setBackgroundResource(R.drawable.shape_status_part_paid_bg);
            }
            if (dueText != null) {
                // The paid-so-far amount is formatted with the invoice's own fraction digits and
                // currency symbol rather than the primary business's, so it matches the currency
                // stored on the invoice.
                double partlyTotal = x1_2.s(invoice.getPartlyTotal());
                CurrencyData currencyData = new CurrencyData();
                currencyData.fractionDigits = invoice.getBusinessFractionDigits();
                currencyData.currenySymbol = invoice.getBusinessCurrencySymbol();
                currencyData.fractionDigits = invoice.getBusinessFractionDigits();
                dueText.setText(App.instance.getResources().getString(R.string.invoice_partially_paid,
                        x1_2.b(x1_2.p(Double.valueOf(partlyTotal)), currencyData, 1)));
            }
        }
    }

    /**
     * Stamps a create time only for a new invoice (create time 0), refreshes the update time, then
     * queues InvoiceSaveTask; the write happens later on the executor while the caller goes on
     * with the stamped object.
     */
    public final void saveInvoice(final Invoice invoice) {
        if (invoice.getCreateTime() == 0) {
            invoice.setCreateTime(System.currentTimeMillis());
        }
        invoice.setUpdateTime(System.currentTimeMillis());
        App.instance.executor.execute(new InvoiceSaveTask(invoice));
    }

    /**
     * Same stamping and queuing as saveInvoice, for estimates.
     */
    public final void saveEstimate(final Estimate estimate) {
        if (estimate.getCreateTime() == 0) {
            estimate.setCreateTime(System.currentTimeMillis());
        }
        estimate.setUpdateTime(System.currentTimeMillis());
        App.instance.executor.execute(new EstimateSaveTask(estimate));
    }

    /**
     * Saves through saveBusiness without logging the statistics event.
     */
    public final void saveBusinessQuietly(Business business) {
        saveBusiness(business, Boolean.FALSE);
    }

    /**
     * Sets the update time first and reuses that same value as the create time for a new business,
     * so both match on first save. needStats must be non-null because it is unboxed in the test
     * below.
     */
    public final void saveBusiness(Business business, Boolean needStats) {
        long time = System.currentTimeMillis();
        business.setUpdateTime(time);
        if (business.getCreateTime() == 0) {
            business.setCreateTime(time);
        }
        if (needStats) {
            StatsReporter.logEvent(307);
        }
        App.instance.executor.execute(new BusinessSaveTask(business));
    }

    /**
     * Stamps each payment with the current time plus its position, so a batch saved at time T gets
     * T, T+1, T+2 and so on; since create times serve as ids for the database lookups in this
     * class, entries new in the same batch stay distinct. The caller's list is then written by
     * PaymentSaveTask on the executor.
     */
    public final void savePayments(final List<Payment> list) {
        for (int i = 0; i < list.size(); i++) {
            Payment payment = list.get(i);
            long time = System.currentTimeMillis() + i;
            payment.setUpdateTime(time);
            if (payment.getCreateTime() == 0) {
                payment.setCreateTime(time);
            }
        }
        App.instance.executor.execute(new PaymentSaveTask(list));
    }

    /**
     * Wraps the single signature in a list so it goes through the same per-position stamping as
     * batch saves, with an offset of 0, and queues a save task on the executor.
     */
    public final void saveSignature(final Signature signature) {
        List<Signature> list = new ArrayList<Signature>();
        list.add(signature);
        for (int i = 0; i < list.size(); i++) {
            Signature signatureNotify = list.get(i);
            long time = System.currentTimeMillis() + i;
            signatureNotify.setUpdateTime(time);
            if (signatureNotify.getCreateTime() == 0) {
                signatureNotify.setCreateTime(time);
            }
        }
        App.instance.executor.execute(new SignatureSaveTask(list));
    }

    /**
     * Single-client version of the batch stamping; the one-entry list is handed to a save task on
     * the executor.
     */
    public final void saveClient(final Client client) {
        List<Client> clients = new ArrayList<Client>();
        clients.add(client);
        for (int i = 0; i < clients.size(); i++) {
            Client clientNotify = clients.get(i);
            long time = System.currentTimeMillis() + i;
            clientNotify.setUpdateTime(time);
            if (clientNotify.getCreateTime() == 0) {
                clientNotify.setCreateTime(time);
            }
        }
        App.instance.executor.execute(new ClientSaveTask(clients));
    }

    /**
     * Single-item version of the batch stamping, queued in the same way.
     */
    public final void saveItem(final Items item) {
        List<Items> items = new ArrayList<Items>();
        items.add(item);
        for (int i = 0; i < items.size(); i++) {
            Items itemNotify = items.get(i);
            long time = System.currentTimeMillis() + i;
            itemNotify.setUpdateTime(time);
            if (itemNotify.getCreateTime() == 0) {
                itemNotify.setCreateTime(time);
            }
        }
        App.instance.executor.execute(new ItemSaveTask(items));
    }

    /**
     * Single-attachment version of the batch stamping, queued in the same way.
     */
    public final void saveAttachment(final Attachment attachment) {
        List<Attachment> attachments = new ArrayList<Attachment>();
        attachments.add(attachment);
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attNotify = attachments.get(i);
            long time = System.currentTimeMillis() + i;
            attNotify.setUpdateTime(time);
            if (attNotify.getCreateTime() == 0) {
                attNotify.setCreateTime(time);
            }
        }
        App.instance.executor.execute(new AttachmentSaveTask(attachments));
    }

    /**
     * Stamps each tax with now plus its position and queues TaxSaveTask with the caller's own
     * list, which the background write therefore shares.
     */
    public final void saveTaxes(final List<Tax> list) {
        for (int i = 0; i < list.size(); i++) {
            Tax taxNotify = list.get(i);
            long time = System.currentTimeMillis() + i;
            taxNotify.setUpdateTime(time);
            if (taxNotify.getCreateTime() == 0) {
                taxNotify.setCreateTime(time);
            }
        }
        App.instance.executor.execute(new TaxSaveTask(list));
    }

    /**
     * Same per-position stamping for terms, queued through TermsSaveTask.
     */
    public final void saveTerms(final List<Terms> list) {
        for (int i = 0; i < list.size(); i++) {
            Terms termsNotify = list.get(i);
            long time = System.currentTimeMillis() + i;
            termsNotify.setUpdateTime(time);
            if (termsNotify.getCreateTime() == 0) {
                termsNotify.setCreateTime(time);
            }
        }
        App.instance.executor.execute(new TermsSaveTask(list));

    }

    /**
     * Moves everything owned by oldBusiness over to business: the old row is deleted, the new one
     * stored, and the business id of every invoice, estimate, client, item, term, payment, tax and
     * signature recorded under the old create time is rewritten to the new create time. It calls
     * the database access object directly rather than through the executor, and the in-memory
     * businesses list is not reloaded.
     */
    public final void reassignBusiness(Business oldBusiness, Business business) {
        long oldCreate = oldBusiness.getCreateTime();
        long createTime = business.getCreateTime();
        // Both create times are read before any database call so the old id is still at hand when
        // the dependent records are queried below.
        DatabaseManager.getInstance().dao.delete(oldBusiness).a();
        DatabaseManager.getInstance().dao.insertOrReplaceBusiness(business).a();

        // Each record type follows the same steps: fetch by the old business id, change the
        // business id in memory, and write the batch back only when something was found.
        List<Invoice> invoices = DatabaseManager.getInstance().dao.getAllInvoice(oldCreate);
        if (invoices != null && invoices.size() > 0) {
            for (int i = 0; i < invoices.size(); i++) {
                Invoice iv = invoices.get(i);
                iv.setBusinessId(createTime);
            }
            DatabaseManager.getInstance().dao.updateInvoice(invoices).a();
        }

        List<Estimate> estimates = DatabaseManager.getInstance().dao.getAllEstimate(oldCreate);
        if (estimates != null && estimates.size() > 0) {
            for (int i = 0; i < estimates.size(); i++) {
                Estimate iv = estimates.get(i);
                iv.setBusinessId(createTime);
            }
            DatabaseManager.getInstance().dao.updateEstimate(estimates).a();
        }

        List<Client> clients = DatabaseManager.getInstance().dao.getAllClient(oldCreate);
        if (clients != null && clients.size() > 0) {
            for (int i = 0; i < clients.size(); i++) {
                Client iv = clients.get(i);
                iv.setBusinessId(createTime);
            }
            DatabaseManager.getInstance().dao.updateClient(clients).a();
        }

        List<Items> items = DatabaseManager.getInstance().dao.getAllItems(oldCreate);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                Items iv = items.get(i);
                iv.setBusinessId(createTime);
            }
            DatabaseManager.getInstance().dao.updateItems(items).a();
        }

        List<Terms> terms = DatabaseManager.getInstance().dao.getAllTerms(oldCreate);
        if (terms != null && terms.size() > 0) {
            for (int i = 0; i < terms.size(); i++) {
                Terms iv = terms.get(i);
                iv.setBusinessId(createTime);
            }
            DatabaseManager.getInstance().dao.updateTerms(terms).a();
        }

        List<Payment> payments = DatabaseManager.getInstance().dao.getAllPayment(oldCreate);
        if (payments != null && payments.size() > 0) {
            for (int i = 0; i < payments.size(); i++) {
                Payment iv = payments.get(i);
                iv.setBusinessId(createTime);
            }
            DatabaseManager.getInstance().dao.updatePayment(payments).a();
        }

        List<Tax> taxes = DatabaseManager.getInstance().dao.getAllTax(oldCreate);
        if (taxes != null && taxes.size() > 0) {
            for (int i = 0; i < taxes.size(); i++) {
                Tax iv = taxes.get(i);
                iv.setBusinessId(createTime);
            }
            DatabaseManager.getInstance().dao.updateTax(taxes).a();
        }

        // Last record type moved; signatures keep their own create times and only their business
        // id changes.
        List<Signature> signatures = DatabaseManager.getInstance().dao.getAllSignature(oldCreate);
        if (signatures != null && signatures.size() > 0) {
            for (int i = 0; i < signatures.size(); i++) {
                Signature iv = signatures.get(i);
                iv.setBusinessId(createTime);
            }
            DatabaseManager.getInstance().dao.updateSignature(signatures).a();
        }

    }

    /**
     * Reads a long with 0 as the default, so a missing key and a stored 0 look the same, and
     * callers treat 0 as nothing stored. The value is boxed to Long and unboxed by callers with
     * longValue().
     */
    public final Long getLongPreference(String key) {
        if (preferences == null) {
            preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE);
        }

        return preferences.getLong(key, 0);
    }

    /**
     * commit() writes the change to disk before returning, unlike apply(), which writes in the
     * background.
     */
    public final void putLongPreference(String key, long value) {
        if (preferences == null) {
            preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE);
        }
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * A missing key returns an empty string, which the lazy getters read as nothing stored.
     */
    public final String getStringPreference(String key) {
        if (preferences == null) {
            preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE);
        }
        return preferences.getString(key, "");
    }

    /**
     * Synchronous write through commit(), like putLongPreference.
     */
    public final void putStringPreference(String key, String value) {
        if (preferences == null) {
            preferences = App.instance.getSharedPreferences("InvoiceManager", Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Sample amount for previewing the number format: 1000000.00 is formatted with the primary
     * business's number format and fraction digits. Type 1 makes formatNumber use those fraction
     * digits instead of the two in the string, so number format 1 with 0 digits gives 1.000.000.
     */
    public final String getSampleCurrency() {
        int primaryCurrencyFormat = getPrimaryBusiness().getNumFormat();
        int numberFormatIndex = toNumFormatIndex(primaryCurrencyFormat);
        getPrimaryBusiness();
        return formatNumber("1000000.00",
                1, numberFormatIndex,
                getPrimaryBusiness().getFractionDigits());
    }

    /**
     * Passes 1 to 5 through and maps any other value, such as -1 or 6, to 0, so the result is
     * always a valid index into dateFormats and shortDateFormats.
     */
    public final int toDateFormatIndex(int dateFormat) {
        return dateFormat == 1 ? 1
                : (dateFormat == 2 ? 2 :
                        (dateFormat == 3 ? 3 :
                                (dateFormat == 4 ? 4 :
                                        (dateFormat == 5 ? 5 : 0))));
    }
    /**
     * Same clamping to 0–5, applied to currency formats.
     */
    public final int toCurrencyFormatIndex(int currencyFormat) {
        return currencyFormat == 1 ? 1
                : (currencyFormat == 2 ? 2 :
                        (currencyFormat == 3 ? 3 :
                                (currencyFormat == 4 ? 4 :
                                        (currencyFormat == 5 ? 5 : 0))));
    }
    /**
     * Same clamping, giving formatNumber a valid index into numberFormats.
     */
    public final int toNumFormatIndex(int currencyFormat) {
        return currencyFormat == 1 ? 1
                : (currencyFormat == 2 ? 2 :
                        (currencyFormat == 3 ? 3 :
                                (currencyFormat == 4 ? 4 :
                                        (currencyFormat == 5 ? 5 : 0))));
    }

    /**
     * Fills an invoice's in-memory lists from its stored JSON columns: items, terms, payments,
     * taxes and attachments. Each column is parsed in its own try block, so one malformed column
     * does not stop the others. Because clear() runs after fromJson, a parse failure leaves that
     * list as it was, while null or empty JSON, which Gson turns into null, leaves it empty.
     */
    public final void restoreInvoiceLists(Invoice invoice) {
        Gson gson = new Gson();
        try {
            Type type = new InvoiceManagerClosure25().getType();
            List<Items> tmpList = gson.fromJson(invoice.getItemsInfo(), type);
            invoice.getItemsList().clear();
            if (tmpList != null) {
                invoice.getItemsList().addAll(tmpList);
                boolean taxEnable = false;
                boolean discountEnable = false;
                // Derives the per-item tax and discount switches from the items: each flag turns
                // true at the first item for which x1_2.c returns false on that value, and then
                // stays true with no further checks.
                for (int i = 0; i < tmpList.size(); i++) {
                    if (!taxEnable) {
                        Items items = tmpList.get(i);
                        taxEnable = !x1_2.c(items.getTaxValue());
                    }
                    if (!discountEnable) {
                        Items items = tmpList.get(i);
                        discountEnable = !x1_2.c(items.getDiscountValue());
                    }

                }
                invoice.setItemTaxEnable(taxEnable);
                invoice.setItemDisCountEnable(discountEnable);
            }
        } catch (Exception e) {

        }
        try {
            Type type = new InvoiceManagerClosure26().getType();
            List<Terms> tmpList = gson.fromJson(invoice.getTermsInfo(), type);
            invoice.getTermsList().clear();
            if (tmpList != null) {
                invoice.getTermsList().addAll(tmpList);
            }
        } catch (Exception e) {

        }
        // Payments, taxes and attachments below follow the same parse, clear and refill steps as
        // terms.
        try {
            List<Payment> tmpList = gson
                    .fromJson(invoice.getPaymentInfo(), new InvoiceManagerClosure27().getType());
            invoice.getPaymentList().clear();
            if (tmpList != null) {
                invoice.getPaymentList().addAll(tmpList);
            }
        } catch (Exception e) {

        }
        try {
            List<Tax> tmpList = gson
                    .fromJson(invoice.getTaxInfo(), new InvoiceManagerClosure28().getType());
            invoice.getTaxList().clear();
            if (tmpList != null) {
                invoice.getTaxList().addAll(tmpList);
            }
        } catch (Exception e) {

        }
        try {
            List<Attachment> tmpList = gson
                    .fromJson(invoice.getAttachInfo(), new InvoiceManagerClosure29().getType());
            invoice.getAttachList().clear();
            if (tmpList != null) {
                invoice.getAttachList().addAll(tmpList);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Loads all businesses into businesses, inserting a priority-1 default when the table is
     * empty, then fills missing settings. Businesses are visited in order up to and including the
     * first with priority 1; each visited one gets the TWD and currency-symbol repairs and, when a
     * format is -1 or its code or symbol is null, defaults taken by mobile country code, then the
     * locale's currency, then US dollars. Returns the position where the primary was found, even
     * though it has just been moved to 0, or -1 if none has priority 1.
     */
    public final int ensureBusinessDefaults() {
        List<Business> businessList = DatabaseManager.getInstance().dao.getAllBusiness();
        businesses.clear();
        Objects.toString(businessList);
        if (businessList != null && businessList.size() != 0) {
            businesses.addAll(businessList);
        } else {
            // A fresh default has no currency or formats yet; it is inserted at once and completed
            // by the loop below, whose defaults stay in memory, since only the TWD and symbol
            // repairs are written back here.
            Business business = new Business();
            business.setPriority(1);
            business.setCreateTime(System.currentTimeMillis());
            business.setUpdateTime(System.currentTimeMillis());
            DatabaseManager.getInstance().dao.insertBusiness(business).a();
            businesses.add(business);
        }
        // set business default value
        int index = -1;
        for (int i = 0; i < businesses.size(); i++) {
            // Reset on every pass so the value after the loop is -1 unless the loop stopped at a
            // priority-1 business.
            index = -1;
            Business business = (Business) businesses.get(i);
            ArrayList localCurrencies = currencies;
            // Mobile country code from the resource configuration; it is 0 when the device reports
            // none.
            int mcc = App.instance.getResources().getConfiguration().mcc;
            Locale currentLocale = LocaleUtils.currentLocale();
            // Currency.getInstance throws for a locale without a supported country, such as a
            // language-only locale, so Locale.US is used instead and the lookup further down
            // works.
            try {
                Currency.getInstance(currentLocale);
            } catch (Exception e) {
                currentLocale = Locale.US;
            }
            // 兼容的台币数据问题修复,台币没有小数
            if ("TWD".equals(business.getCurrencyCode())) {
                // TWD amounts have no decimals, so a stored 2 becomes 0; the update time is raised
                // by 1 so the change counts as newer, and the row is written back.
                if (business.getFractionDigits() == 2) {
                    business.setFractionDigits(0);
                    business.setUpdateTime(business.getUpdateTime() + 1);
                    DatabaseManager.getInstance().dao.updateBusiness(business).a();
                }
            }
            String lastCurrency = "";
            String currencySymbol = business.getCurrencySymbol();
            // Two stored symbols are replaced: Z$ becomes ZMW and the other escaped symbol becomes
            // BD, while any other symbol is left alone. The old and new symbols are then passed to
            // CurrencyFixTask on the executor.
            String zmwCurrency = "Z$".equals(business.getCurrencySymbol())
                    ? "ZMW" : ((".\u062F.\u0628").equals(business.getCurrencySymbol()) ? "BD" : "");
            if ("Z$".equals(business.getCurrencySymbol()) || (".\u062F.\u0628").equals(business.getCurrencySymbol())) {
                lastCurrency = currencySymbol;
                business.setCurrencySymbol(zmwCurrency);
                business.setUpdateTime(business.getUpdateTime() + 1);
                DatabaseManager.getInstance().dao.updateBusiness(business).a();
                App.instance.executor.execute(new CurrencyFixTask(lastCurrency, zmwCurrency));
            }
            // Defaults apply only when a setting is missing; a business that already has every
            // value keeps them, even if they differ from the device's region.
            if (business.getDateFormat() == -1 || business.getNumFormat() == -1
                    || business.getFractionDigits() == -1 || business.getCurrencyCode() == null
                    || business.getCurrencySymbol() == null) {
                boolean found = false;
                // First choice: a currency entry whose mcc array contains the device's mobile
                // country code, from which all five settings are copied.
                for (int j = 0; j < localCurrencies.size(); j++) {
                    CurrencyData currencyData = (CurrencyData) localCurrencies.get(j);
                    for (int k = 0; k < currencyData.mcc.length; k++) {
                        if (currencyData.mcc[k] == mcc) {
                            business.setCurrencyCode(currencyData.currenyCode);
                            business.setCurrencySymbol(currencyData.currenySymbol);
                            business.setDateFormat(currencyData.dateFormat);
                            business.setNumFormat(currencyData.numFormat);
                            business.setFractionDigits(currencyData.fractionDigits);
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    // Second choice: the entry whose code equals the currency of the current
                    // locale, or of Locale.US after the fallback above.
                    String cNCurrencyCode = Currency.getInstance(currentLocale).getCurrencyCode();
                    for (int j = 0; j < localCurrencies.size(); j++) {
                        CurrencyData currencyData = (CurrencyData) localCurrencies.get(j);
                        if (TextUtils.equals(currencyData.currenyCode, cNCurrencyCode)) {
                            business.setCurrencyCode(currencyData.currenyCode);
                            business.setCurrencySymbol(currencyData.currenySymbol);
                            business.setDateFormat(currencyData.dateFormat);
                            business.setNumFormat(currencyData.numFormat);
                            business.setFractionDigits(currencyData.fractionDigits);
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    // Last resort when neither lookup matches: US dollar settings with date and
                    // number format 0 and two decimals.
                    business.setCountry("United State");
                    business.setCurrencyCode("USD");
                    business.setCurrencySymbol("$");
                    business.setDateFormat(0);
                    business.setNumFormat(0);
                    business.setFractionDigits(2);
                }
            }
            // Stops at the first priority-1 business, so businesses after it keep their stored
            // values in this pass.
            if (business.getPriority() == 1) {
                index = i;
                break;
            }
        }
        // 主数据放置到0位置
        if (index != -1 && index != 0) {
            // Moves the primary to the front so getPrimaryBusiness finds it at index 0.
            Business business = (Business) businesses.get(index);
            businesses.remove(business);
            businesses.add(0, business);
        }
        return index;
    }

    /**
     * Returns midnight of the given instant's day in the device time zone. Calendar.set clears
     * hours, minutes and seconds but not milliseconds, so dividing and multiplying by 1000 drops
     * them: 14:35:12.789 becomes 00:00:00.789 and then 00:00:00.000.
     */
    public final long getStartOfDayMillis(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                0, 0, 0);
        return (calendar.getTimeInMillis() / (1000) * 1000);
    }

    /**
     * Midnight of a date in the device time zone; the month is 0-based as in Calendar, so (year,
     * 0, 15) is the 15th of January, and milliseconds are dropped as in getStartOfDayMillis.
     */
    public final long dateToMillis(int year, int month, int day) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(year, month, day, 0, 0, 0);
        return (calendar2.getTimeInMillis() / (1000) * 1000);
    }

    /**
     * December 31 of the current year; set(year, month, day) leaves the time-of-day fields
     * untouched, so the result keeps the current clock time.
     */
    public final Calendar getEndOfYear() {
        Calendar calendar = Calendar.getInstance();
        Calendar settingcalendar = Calendar.getInstance();
        settingcalendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        return settingcalendar;
    }

    /**
     * Returns sample invoices whose create date lies in [start, end], both ends included. On first
     * call it builds them for the primary business: 7 clients and 16 items with random rates, then
     * up to two invoices per day across 730 days. The samples stay in sampleInvoices and this
     * method does not store them, so repeated calls filter the same random set.
     */
    public final List<Invoice> getInvoicesInRange(long start, long end) {
        if (sampleInvoices.size() == 0) {
            Business business = getPrimaryBusiness();
            long businessId = business.getCreateTime();
            long today = getStartOfDayMillis(System.currentTimeMillis());
            // 预制一下client、items
            Random random = new Random();
            ArrayList<Client> clients = new ArrayList<Client>();
            String prefix = App.instance.getResources().getString(R.string.client);
            // Client names are the localized client word plus a two-digit number from 01 to 07,
            // zero-padded so they sort in order.
            for (int i = 0; i < 7; i++) {
                Client client = new Client();
                client.setBusinessId(businessId);
                String temp = (i + 1) + "";
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                client.setName(prefix + " " + temp);
                clients.add(client);
            }
            ArrayList<Items> items = new ArrayList<Items>();
            String prefix2 = App.instance.getResources().getString(R.string.report_item);
            for (int i = 0; i < 16; i++) {
                Items item = new Items();
                item.setBusinessId(businessId);
                String temp = (i + 1) + "";
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                item.setName(prefix2 + " " + temp);
                // Random rate from 1 up to but not including 101, stored as the full double string
                // without rounding.
                item.setRate(random.nextDouble() * 100 + 1 + "");
                items.add(item);
            }
            // Starts at 999 and is incremented before use, so the first sample is INV1000.
            int index = 999;
            Gson gson = new Gson();
            // Day 0 is 180 days before today and day 729 is 549 days after it, so the samples
            // cover past and future dates; day is a long, which keeps the millisecond arithmetic
            // in long.
            for (long day = 0; day < 730L; day++) {
                long dayTime = today - (180 - day) * 24 * 3600 * 1000;
                // nextInt(3) gives 0, 1 or 2 invoices for the day, and 0 skips the day.
                int mm = random.nextInt(3);
                if (mm == 0) {
                    continue;
                }
                for (int j = 0; j < mm; j++) {
                    Invoice invoice = new Invoice();
                    // Adding j keeps create times distinct for invoices made on the same day.
                    invoice.setCreateTime(dayTime + j);
                    invoice.setUpdateTime(dayTime + j);
                    invoice.setBusinessId(businessId);
                    invoice.setCreateDate(dayTime);
                    Client client = clients.get(random.nextInt(7));
                    invoice.setClientName(client.getName());
                    ArrayList<Items> invoiceItems = new ArrayList<Items>();
                    int itemCount = random.nextInt(10) + 1;
                    double itemTotal = 0;
                    for (int k = 0; k < itemCount; k++) {
                        Items item = new Items();
                        int itemQuantity = random.nextInt(6) + 1;
                        Items randomItem = items.get(random.nextInt(16));
                        item.setBusinessId(businessId);
                        item.setName(randomItem.getName());
                        item.setRate(randomItem.getRate());
                        item.setQuantity(itemQuantity + "");
                        double amount = itemQuantity * x1_2.s(randomItem.getRate());
                        item.setAmount(amount + "");
                        invoiceItems.add(item);
                        itemTotal += amount;
                    }
                    invoice.setItemsList(invoiceItems);
                    invoice.setItemsInfo(gson.toJson(invoiceItems));
                    invoice.setSubtotal(itemTotal + "");
                    invoice.setTotal(itemTotal + "");
                    // Status is 1 or 2 at random, and a due date of 0 means none.
                    invoice.setStatus(1 + random.nextInt(2));
                    invoice.setDueDate(0);
                    invoice.setBusinessName(business.getName());
                    invoice.setBusinessCountry(business.getCountry());
                    invoice.setBusinessCurrencyCode(business.getCurrencyCode());
                    invoice.setBusinessCurrencySymbol(business.getCurrencySymbol());
                    invoice.setBusinessFractionDigits(business.getFractionDigits());
                    index++;
                    invoice.setNamePrefix("INV");
                    invoice.setNameSuffix(index + "");
                    invoice.setName("INV" + index);
                    sampleInvoices.add(invoice);
                }
            }
        }
        // Filters on the create date, which is always the start of a day offset from today.
        ArrayList<Invoice> result = new ArrayList<Invoice>();
        for (int i = 0; i < sampleInvoices.size(); i++) {
            Invoice invoice = (Invoice) sampleInvoices.get(i);
            if (invoice.getCreateDate() >= start && invoice.getCreateDate() <= end) {
                result.add(invoice);
            }
        }
        return result;
    }

    /**
     * Picks a language code that LanguageConfig supports. Chinese is split by the full locale:
     * zh_TW maps to zh_tw, and any other Chinese locale, such as zh_HK or plain zh, to zh_cn. A
     * language missing from supportedLanguages yields the list's first entry.
     */
    public final String getSupportedLanguage(Context context) {
        Locale currentLocale = LocaleUtils.currentLocale();
        String lan = currentLocale.getLanguage().toLowerCase();
        String localeName = currentLocale.toString().toLowerCase();
        // Locale.TRADITIONAL_CHINESE prints as zh_TW and SIMPLIFIED_CHINESE as zh_CN; both are
        // lowercased before the comparison.
        if (TextUtils.equals(lan, "zh")) {
            lan = Locale.TRADITIONAL_CHINESE.toString().toLowerCase();
            String temp = Locale.SIMPLIFIED_CHINESE.toString().toLowerCase();
            if (!localeName.equals(lan)) {
                lan = temp;
            }
        }
        if (ha.LanguageConfig.supportedLanguages.contains(lan)) {
            return lan;
        }
        return ha.LanguageConfig.supportedLanguages.get(0);
    }

    // 根据范围类型，返回对应的起止时间戳
    public final long[] fillDateRange(long[] dateRange, int settingTime) {
        // Writes the start and end of the chosen period into dateRange[0] and dateRange[1] and
        // returns the same array, which must hold at least two entries; each end is the last
        // millisecond of its period. 0 is the last 7 days, 1 the last 30, 2 this month, 3 this
        // quarter, 4 this year, 5 last month, 6 last quarter and 7 last year; any other value
        // leaves the array unchanged.
        long today = getStartOfDayMillis(System.currentTimeMillis());
        switch (settingTime) {
            case 0:
                // Today and the six days before it: start at today minus 6 days, end at tomorrow's
                // midnight minus 1 ms, which is 23:59:59.999 today.
                dateRange[0] = today - 6 * 24 * 3600 * 1000L;
                dateRange[1] = today + 24 * 3600 * 1000L - 1;
                break;

            case 1:
                // Today and the 29 days before it, 30 days in all.
                dateRange[0] = today - 29 * 24 * 3600 * 1000L;
                dateRange[1] = today + 24 * 3600 * 1000L - 1;
                break;
            case 2:
                // Current month: start on day 1 and add the month's day count, so a 30-day month
                // ends at the last millisecond of the 30th; daysInMonth is called with a 1-based
                // month.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(today);
                int m = calendar.get(Calendar.MONTH) + 1;
                calendar.set(Calendar.MONTH, m - 1);
                calendar.set(Calendar.DATE, 1);
                long thisIt = dateToMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));
                int dayCount = pa.DateUtils
                        .daysInMonth(calendar.get(Calendar.YEAR), m);
                dateRange[0] = thisIt;
                dateRange[1] = thisIt + dayCount * 24 * 3600 * 1000L - 1;
                break;
            case 3:
                // Quarter containing today: months 0–2, 3–5, 6–8 and 9–11 map to their first and
                // last month, so May (4) gives April 1 through the end of June.
                Calendar calendarM3_now = Calendar.getInstance();
                Calendar calendarM3_last = Calendar.getInstance();
                calendarM3_now.setTimeInMillis(today);
                calendarM3_last.setTimeInMillis(today);
                int month = calendarM3_now.get(Calendar.MONTH);
                if (month >= 0 && month <= 2) {
                    calendarM3_now.set(Calendar.MONTH, 0);
                    calendarM3_last.set(Calendar.MONTH, 2);
                } else if (month >= 3 && month <= 5) {
                    calendarM3_now.set(Calendar.MONTH, 3);
                    calendarM3_last.set(Calendar.MONTH, 5);
                } else if (month >= 6 && month <= 8) {
                    calendarM3_now.set(Calendar.MONTH, 6);
                    calendarM3_last.set(Calendar.MONTH, 8);
                } else if (month >= 9 && month <= 11) {
                    calendarM3_now.set(Calendar.MONTH, 9);
                    calendarM3_last.set(Calendar.MONTH, 11);
                }
                calendarM3_now.set(Calendar.DATE, 1);
                calendarM3_last.set(Calendar.DATE, 1);

                long todayM3_now = dateToMillis(calendarM3_now.get(Calendar.YEAR), calendarM3_now.get(Calendar.MONTH),
                        calendarM3_now.get(Calendar.DATE));
                long todayM3_last = dateToMillis(calendarM3_last.get(Calendar.YEAR),
                        calendarM3_last.get(Calendar.MONTH),
                        calendarM3_last.get(Calendar.DATE));
                int dayCountM3_Last = pa.DateUtils
                        .daysInMonth(calendarM3_last.get(Calendar.YEAR), calendarM3_last.get(Calendar.MONTH) + 1);
                dateRange[0] = todayM3_now;
                dateRange[1] = todayM3_last + dayCountM3_Last * 24 * 3600 * 1000L - 1;
                break;
            case 4:
                // From January 1 of this year up to one millisecond before January 1 of next year.
                Calendar calendarThisYear = Calendar.getInstance();
                calendarThisYear.setTimeInMillis(today);
                int thisYear = calendarThisYear.get(Calendar.YEAR);
                calendarThisYear.set(Calendar.MONTH, 0);
                calendarThisYear.set(Calendar.DATE, 1);
                long fristDayOfYear = dateToMillis(calendarThisYear.get(Calendar.YEAR),
                        calendarThisYear.get(Calendar.MONTH), calendarThisYear.get(Calendar.DATE));
                calendarThisYear.set(Calendar.YEAR, thisYear + 1);
                long nextFristDayOfYear = dateToMillis(calendarThisYear.get(Calendar.YEAR),
                        calendarThisYear.get(Calendar.MONTH),
                        calendarThisYear.get(Calendar.DATE));
                dateRange[0] = fristDayOfYear;
                dateRange[1] = nextFristDayOfYear - 1;
                break;
            case 5:
                // Previous month; in January the year goes back by one and the month is set to
                // December (11).
                Calendar calendarLastM = Calendar.getInstance();
                calendarLastM.setTimeInMillis(today);
                int thisM = calendarLastM.get(Calendar.MONTH) + 1;
                if (thisM == 1) {
                    calendarLastM.set(Calendar.YEAR, calendarLastM.get(Calendar.YEAR) - 1);
                    calendarLastM.set(Calendar.MONTH, 11);
                } else {
                    calendarLastM.set(Calendar.MONTH, thisM - 2);
                }
                calendarLastM.set(Calendar.DATE, 1);

                long lastIt = dateToMillis(calendarLastM.get(Calendar.YEAR), calendarLastM.get(Calendar.MONTH),
                        calendarLastM.get(Calendar.DATE));
                int lastMDayCount = pa.DateUtils
                        .daysInMonth(calendarLastM.get(Calendar.YEAR), calendarLastM.get(Calendar.MONTH) + 1);
                dateRange[0] = lastIt;
                dateRange[1] = lastIt + lastMDayCount * 24 * 3600 * 1000L - 1;
                break;
            case 6:
                // Previous quarter: from January to March it is October to December of last year,
                // otherwise the quarter three months earlier in the same year.
                Calendar calendarLastM3_now = Calendar.getInstance();
                Calendar calendarLastM3_last = Calendar.getInstance();
                calendarLastM3_now.setTimeInMillis(today);
                calendarLastM3_last.setTimeInMillis(today);
                int month2 = calendarLastM3_now.get(Calendar.MONTH);
                int year2 = calendarLastM3_now.get(Calendar.YEAR);
                if (month2 >= 0 && month2 <= 2) {
                    calendarLastM3_now.set(Calendar.YEAR, year2 - 1);
                    calendarLastM3_last.set(Calendar.YEAR, year2 - 1);
                    calendarLastM3_now.set(Calendar.MONTH, 9);
                    calendarLastM3_last.set(Calendar.MONTH, 11);
                } else if (month2 >= 3 && month2 <= 5) {
                    calendarLastM3_now.set(Calendar.MONTH, 0);
                    calendarLastM3_last.set(Calendar.MONTH, 2);
                } else if (month2 >= 6 && month2 <= 8) {
                    calendarLastM3_now.set(Calendar.MONTH, 3);
                    calendarLastM3_last.set(Calendar.MONTH, 5);
                } else if (month2 >= 9 && month2 <= 11) {
                    calendarLastM3_now.set(Calendar.MONTH, 6);
                    calendarLastM3_last.set(Calendar.MONTH, 8);
                }
                calendarLastM3_now.set(Calendar.DATE, 1);
                calendarLastM3_last.set(Calendar.DATE, 1);

                long todayLastM3_now = dateToMillis(calendarLastM3_now.get(Calendar.YEAR),
                        calendarLastM3_now.get(Calendar.MONTH),
                        calendarLastM3_now.get(Calendar.DATE));
                long todayLastM3_last = dateToMillis(calendarLastM3_last.get(Calendar.YEAR),
                        calendarLastM3_last.get(Calendar.MONTH),
                        calendarLastM3_last.get(Calendar.DATE));
                int dayCountLastM3_last = pa.DateUtils
                        .daysInMonth(calendarLastM3_last.get(Calendar.YEAR), calendarLastM3_last.get(Calendar.MONTH) + 1);
                dateRange[0] = todayLastM3_now;
                dateRange[1] = todayLastM3_last + dayCountLastM3_last * 24 * 3600 * 1000L - 1;
                break;
            case 7:
                // Whole previous year, ending one millisecond before January 1 of this year.
                Calendar calendarLast = Calendar.getInstance();
                calendarLast.setTimeInMillis(today);
                int lastYear = calendarLast.get(Calendar.YEAR) - 1;
                calendarLast.set(Calendar.YEAR, lastYear);
                calendarLast.set(Calendar.MONTH, 0);
                calendarLast.set(Calendar.DATE, 1);
                long lastFristDayOfYear = dateToMillis(calendarLast.get(Calendar.YEAR),
                        calendarLast.get(Calendar.MONTH), calendarLast.get(Calendar.DATE));
                calendarLast.set(Calendar.YEAR, lastYear + 1);
                long nextFristDayOfLastYear = dateToMillis(calendarLast.get(Calendar.YEAR),
                        calendarLast.get(Calendar.MONTH),
                        calendarLast.get(Calendar.DATE));
                dateRange[0] = lastFristDayOfYear;
                dateRange[1] = nextFristDayOfLastYear - 1;
                break;

            default:
                break;
        }
        return dateRange;
    }

    /**
     * Background write for saveBusiness; holds the business it was given and passes it to
     * insertBusiness when run on the executor.
     */
    private class BusinessSaveTask implements Runnable {

        private Business business;

        public BusinessSaveTask(Business business) {
            this.business = business;
        }

        @Override
        public void run() {
            DatabaseManager.getInstance().dao.insertBusiness(business).a();
        }
    }

    /**
     * Background write for saveEstimate, passing the held estimate to insertEstimate.
     */
    private class EstimateSaveTask implements Runnable {

        private Estimate estimate;

        public EstimateSaveTask(Estimate estimate) {
            this.estimate = estimate;
        }

        @Override
        public void run() {
            DatabaseManager.getInstance().dao.insertEstimate(estimate).a();
        }
    }

    /**
     * Background write for saveInvoice, passing the held invoice to insertInvoice.
     */
    private class InvoiceSaveTask implements Runnable {

        private Invoice invoice;

        public InvoiceSaveTask(Invoice invoice) {
            this.invoice = invoice;
        }

        @Override
        public void run() {
            DatabaseManager.getInstance().dao.insertInvoice(invoice).a();
        }
    }

    /**
     * Writes the stamped payment list through insertPayment.
     */
    private class PaymentSaveTask implements Runnable {

        private List<Payment> payment;

        public PaymentSaveTask(List<Payment> payments) {
            this.payment = payments;
        }

        @Override
        public void run() {
            DatabaseManager.getInstance().dao.insertPayment(payment).a();
        }
    }

    /**
     * Writes the stamped tax list through insertTax.
     */
    private class TaxSaveTask implements Runnable {

        private List<Tax> tax;

        public TaxSaveTask(List<Tax> taxes) {
            this.tax = taxes;
        }

        @Override
        public void run() {
            DatabaseManager.getInstance().dao.insertTax(tax).a();
        }
    }

    /**
     * Writes the stamped terms list through insertTerms.
     */
    private class TermsSaveTask implements Runnable {

        private List<Terms> terms;

        public TermsSaveTask(List<Terms> terms) {
            this.terms = terms;
        }

        @Override
        public void run() {
            DatabaseManager.getInstance().dao.insertTerms(terms).a();
        }

    }

    /**
     * Runs on the executor after construction. With a primary business it counts that business's
     * clients and items and empties both name-usage maps. When the app's migration flag is set, it
     * gives invoices and estimates missing an update time or language a derived update time and
     * the current supported language, writes the changed ones in batches, and then clears the flag
     * even if that pass threw.
     */
    public final void restoreLocalData() {
        Business primary = getPrimaryBusiness();
        if (primary != null) {
            clientCount = DatabaseManager.getInstance().dao.getAllClient(primary.getCreateTime()).size();
            itemCount = DatabaseManager.getInstance().dao.getAllItems(primary.getCreateTime()).size();
            // Both maps start empty here, and names count as taken again only after the mark
            // methods refill them.
            invoiceNameUsage.clear();
            estimateNameUsage.clear();
        }

        // Runs once per setting of the flag: setMigrationDone(false) at the end makes later calls
        // skip this block until the flag is set again.
        if (App.instance.appPrefs.getMigrationDone()) {
            try {
                String supportedLanguage = getInstance().getSupportedLanguage(App.instance);
                List<Invoice> allInvoice = DatabaseManager.getInstance().dao.getAllInvoiceNoStatus();

                List<Estimate> allEstimate = DatabaseManager.getInstance().dao.getAllEstimateNoStatus();

                List<Invoice> uploadInvoice = new ArrayList<Invoice>();
                List<Estimate> uploadEstimate = new ArrayList<Estimate>();

                for (int i = 0; i < allInvoice.size(); i++) {
                    Invoice invoice = allInvoice.get(i);
                    boolean update = false;
                    if (invoice.getUpdateTime() == 0) {
                        update = true;
                        // Derived from the create date plus the list position, so records sharing
                        // a create date still get distinct update times: positions 0 and 1 on date
                        // D get D and D+1.
                        invoice.setUpdateTime(invoice.getCreateDate() + i);
                    }
                    // A record missing its language gets the supported language and the same
                    // derived update time, which replaces any update time it already had.
                    if (TextUtils.isEmpty(invoice.getLanguage())) {
                        update = true;
                        invoice.setLanguage(supportedLanguage);
                        invoice.setUpdateTime(invoice.getCreateDate() + i);
                    }
                    if (update) {
                        uploadInvoice.add(invoice);
                    }
                }

                for (int i2 = 0; i2 < allEstimate.size(); i2++) {
                    Estimate estimate = allEstimate.get(i2);
                    boolean update = false;
                    if (estimate.getUpdateTime() == 0) {
                        update = true;
                        estimate.setUpdateTime(estimate.getCreateDate() + i2);
                    }
                    if (TextUtils.isEmpty(estimate.getLanguage())) {
                        update = true;
                        estimate.setLanguage(supportedLanguage);
                        estimate.setUpdateTime(estimate.getCreateDate() + i2);
                    }
                    if (update) {
                        uploadEstimate.add(estimate);
                    }
                }

                // Only changed records are written, and nothing is written when none changed.
                if (uploadInvoice.size() > 0) {
                    DatabaseManager.getInstance().dao.updateInvoice(uploadInvoice).a();
                }

                if (uploadEstimate.size() > 0) {
                    DatabaseManager.getInstance().dao.updateEstimate(uploadEstimate).a();
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Placed after the try so the flag is cleared even when an exception was reported.
            App.instance.appPrefs.setMigrationDone(false);
        }
    }
}
