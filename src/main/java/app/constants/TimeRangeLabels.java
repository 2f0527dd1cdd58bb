package app.constants;

import common.ServiceLocator;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.List;
import java.util.Locale;

import kotlin.collections.k_2;

public abstract class TimeRangeLabels {
    public static final List weeklyVipSkus;
    public static final List monthlyVipSkus;
    public static final List yearlyVipSkus;
    public static final int[] reportDayLabels;
    public static final int[] placeholderIds;
    public static final int[] unusedIds;
    public static final List invoiceStatusIds;
    public static final List estimateStatusIds;
    public static final List languageNames;
    public static final List supportedLocales;
    public static final List regionLocales;
    public static final List productCodes;
    public static final List blankTitles;
    public static final List blankLabels;

    static {
        Locale taiwanLocale = Locale.TAIWAN;
        Locale simplifiedChineseLocale = Locale.SIMPLIFIED_CHINESE;

        // The leading null entry stands for no explicitly chosen locale
        supportedLocales = k_2.S(new Locale[] {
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

        regionLocales = k_2.S(new Locale[] {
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

        languageNames = k_2.S(new String[] {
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

        blankLabels = k_2.S(new String[] {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        });

        reportDayLabels = new int[] {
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

        unusedIds = new int[] {};
        placeholderIds = new int[] {};

        invoiceStatusIds = k_2.S(
                new Integer[] { R.string.invoice_status_unpaid, R.string.invoice_status_paid });

        estimateStatusIds = k_2.S(
                new Integer[] { R.string.estimate_status_pending, R.string.estimate_status_approved,
                        R.string.cancelled });

        weeklyVipSkus = ServiceLocator.listOf("vip_weekly");
        monthlyVipSkus = k_2.S(
                new String[] {
                        "vip_monthly", "vip_monthly2", "vip_monthly_sales",
                        "vip_monthly_old", "vip_monthly_limit",
                        "vip_monthly_sale3", "vip_monthly_sale6", "vip_monthly_15",
                        "vip_monthly_offers", "vip_monthly_1month_sales"
                });
        yearlyVipSkus = k_2.S(
                new String[] {
                        "vip_yearly", "vip_yearly2", "vip_yearly_save",
                        "vip_yearly_freetrial", "vip_yearly_sales", "vip_yearly_freetrial",
                        "vip_yearly_freetrail",
                        "vip_yearly_old", "vip_yearly_limit", "vip_yearly_first_offer",
                        "vip_yearly_sale3", "vip_yearly_sale5", "vip_yearly_sale6",
                        "vip_yearly_sale8", "vip_yearly_15",
                });

        productCodes = k_2.S(
                new Integer[] { 10001, 10002, 10003, 10004, 10005, 10006, 10007 });

        blankTitles = k_2.S(new String[] { "", "", "", "", "" });
    }
}
