/*
 * Builds fixed lookup tables once, at class load: locale and language lists, report period and
 * due-term string resource IDs, invoice and estimate status resource IDs, subscription product ID
 * groups and template type codes. Each field is assigned once in the static block and only read
 * afterwards.
 */
package app.constants;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public abstract class TimeRangeLabels {
    public static final List weeklyProductIds;
    public static final List monthlyProductIds;
    public static final List yearlyProductIds;
    public static final int[] labelResIds;
    /**
     * DUE_TERMS is the first 20 entries of CUSTOM_DUE_TERMS, so it holds the same values without
     * the trailing custom option.
     */
    public static final int[] DUE_TERMS;
    public static final int[] CUSTOM_DUE_TERMS;
    public static final List invoiceStatusIds;
    public static final List estimateStatusIds;
    public static final List languageNames;
    public static final List supportedLocales;
    public static final List regionLocales;
    public static final List templateTypes;
    public static final List statusList;
    public static final List languageCodes;

    static {
        // Both lists below hold these same two Locale objects rather than separate copies.
        Locale taiwanLocale = Locale.TAIWAN;
        Locale simplifiedChineseLocale = Locale.SIMPLIFIED_CHINESE;

        // The leading null entry stands for no explicitly chosen locale
        supportedLocales = CollectionsKt.listOf(new Locale[] {
                null,
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                taiwanLocale,
                simplifiedChineseLocale,
                new Locale(""),
                new Locale("")
        });

        // A shorter list that also starts with null. Here Taiwan sits at index 12 and simplified
        // Chinese at index 13, while in supportedLocales they sit at 19 and 20, so an index taken
        // from one list does not point to the same locale in the other.
        regionLocales = CollectionsKt.listOf(new Locale[] {
                null,
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                new Locale(""),
                taiwanLocale,
                simplifiedChineseLocale,
                new Locale(""),
                new Locale(""),
                new Locale("")
        });

        // Sixteen entries, the same length as languageCodes, so one index can address both lists.
        languageNames = CollectionsKt.listOf(new String[] {
                "English",
                "Deutsch",
                "Español",
                "Filipino",
                "Français",
                "Indonesia",
                "Italiano",
                "Melayu",
                "Português",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        });

        languageCodes = CollectionsKt.listOf(new String[] {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        });

        // Nine report period labels. The last one, at index 8, reuses the custom due-terms label
        // instead of naming a fixed period.
        labelResIds = new int[] {
                R.string.report_day_last_7,
                R.string.report_day_last_30,
                R.string.report_day_this_month,
                R.string.report_day_this_quarter,
                R.string.report_day_this_year,
                R.string.report_day_last_month,
                R.string.report_day_last_quarter,
                R.string.report_day_last_year,
                R.string.input_invoice_info_due_terms_custom
        };

        // Mixes string resource IDs (the first three entries and the last) with plain day counts
        // from 2 to 180 in one int array. Position decides which kind an entry is: index 0 is the
        // "none" resource ID, while index 3 is the number 2. The array has 21 entries in all.
        CUSTOM_DUE_TERMS = new int[] {
                R.string.input_invoice_info_due_terms_none,
                R.string.input_invoice_info_due_upon_receipt,
                R.string.input_invoice_info_due_next_day,
                2, 3, 4, 5, 6, 7, 10, 14, 15, 20, 21, 30, 45, 60, 90, 120, 180,
                R.string.input_invoice_info_due_terms_custom
        };
        // With 21 entries in CUSTOM_DUE_TERMS, copying the first 20 keeps everything up to the
        // 180-day count and drops only the final custom resource ID.
        DUE_TERMS = Arrays.copyOf(CUSTOM_DUE_TERMS, 20);

        invoiceStatusIds = CollectionsKt.listOf(
                new Integer[] { R.string.invoice_status_unpaid, R.string.invoice_status_paid });

        // Estimates reuse the general cancelled label as their third status.
        estimateStatusIds = CollectionsKt.listOf(
                new Integer[] { R.string.estimate_status_pending, R.string.estimate_status_approved,
                        R.string.cancelled });

        // Subscription product IDs, grouped into three lists by the period named in each ID.
        weeklyProductIds = CollectionsKt.listOf("vip_weekly");
        monthlyProductIds = CollectionsKt.listOf(
                new String[] {
                        "vip_monthly", "vip_monthly2", "vip_monthly_sales",
                        "vip_monthly_old", "vip_monthly_limit",
                        "vip_monthly_sale3", "vip_monthly_sale6", "vip_monthly_15",
                        "vip_monthly_offers", "vip_monthly_1month_sales"
                });
        // "vip_yearly_freetrial" appears twice. listOf keeps both copies, which changes the list
        // size but not the result of a contains check.
        yearlyProductIds = CollectionsKt.listOf(
                new String[] {
                        "vip_yearly", "vip_yearly2", "vip_yearly_save",
                        "vip_yearly_freetrial", "vip_yearly_sales", "vip_yearly_freetrial",
                        "vip_yearly_freetrail",
                        "vip_yearly_old", "vip_yearly_limit", "vip_yearly_first_offer",
                        "vip_yearly_sale3", "vip_yearly_sale5", "vip_yearly_sale6",
                        "vip_yearly_sale8", "vip_yearly_15",
                });

        // Seven consecutive template type codes, 10001 through 10007.
        templateTypes = CollectionsKt.listOf(
                new Integer[] { 10001, 10002, 10003, 10004, 10005, 10006, 10007 });

        // This assigns the same list object, not a copy, so statusList and estimateStatusIds are
        // one list.
        statusList = estimateStatusIds;
    }
}
