/*
 * Keeps monthly counts of invoices, estimates and quotes and holds limited users to three of a
 * kind per month. The counts live in userPrefs as a Gson JSON list of LimitTypeMonthlyBean, one
 * per year and month, and the last element is treated as the newest. The increment methods and
 * ensureCurrentMonthRecord update that list under recordLock, and each calls
 * ensureCurrentMonthRecord first so old totals are seeded once. checkLimitWithOptions decides from
 * the device clock when the newest record is not behind it. Otherwise, or when no record exists,
 * it hands a LimitedTimeUpdater to tryTimeSource, which requests the time sources in list order.
 */
package com.cyveria.invoice.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.LimitTypeMonthlyBean;
import app.analytics.MultiListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class MonthlyLimitUtils {
    /**
     * Serialises every read-modify-write of the stored monthly JSON in this class;
     * checkLimitWithOptions and loadMonthlyRecords read it without the lock.
     */
    public static final Object recordLock = new Object();
    // 多源时间源URL列表
    public static final List<String> timeSourceUrls = Arrays.asList(
            "https://www.apple.com/",
            "https://www.microsoft.com/",
            "https://www.google.com/generate_204",
            "https://www.gstatic.com/generate_204"
    );

    /**
     * Adds one to the invoice count of the last stored record, whatever month it holds; when a
     * list exists, no new month record is started here. Constructor order throughout is (year,
     * month, invoices, estimates, quotes).
     */
    public static void incrementInvoiceCount() {
        ensureCurrentMonthRecord();

        synchronized (recordLock) {
            String savedJson = App.instance.userPrefs.getMonthlyLimitData();
            List<LimitTypeMonthlyBean> monthRecords;
            if (TextUtils.isEmpty(savedJson)) {
                monthRecords = new ArrayList<>();
            } else {
                // Unlike loadMonthlyRecords, a malformed stored string is not caught here, so
                // Gson's exception reaches the caller; a JSON null becomes an empty list.
                monthRecords = new Gson().fromJson(savedJson, new NetworkTimeUtilClosure4().getType());
                if (monthRecords == null) monthRecords = new ArrayList<>();
            }

            // 修改最后一个LimitTypeMonthlyBean的numInvoice（总invoice个数+1）
            if (!monthRecords.isEmpty()) {
                LimitTypeMonthlyBean record = monthRecords.get(monthRecords.size() - 1);
                record.setNumInvoice(record.getNumInvoice() + 1);
                String json = new Gson().toJson(monthRecords);
                App.instance.userPrefs.setMonthlyLimitData(json);
            } else {
                // 获取当前时间
                Calendar calendar = Calendar.getInstance();
                // Reached only when nothing is stored even after ensureCurrentMonthRecord, which
                // seeds just while its init flag is below 1; Calendar.MONTH is zero-based, so +1
                // yields 1 to 12.
                calendar.setTimeInMillis(System.currentTimeMillis());
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                monthRecords.add(new LimitTypeMonthlyBean(currentYear, currentMonth, 1, 0, 0));
                String json = new Gson().toJson(monthRecords);
                App.instance.userPrefs.setMonthlyLimitData(json);
            }

        }
    }

    /**
     * Same flow as incrementInvoiceCount, applied to the quote counter, the fifth constructor
     * argument.
     */
    public static void incrementQuoteCount() {
        ensureCurrentMonthRecord();

        synchronized (recordLock) {
            String savedJson = App.instance.userPrefs.getMonthlyLimitData();
            List<LimitTypeMonthlyBean> monthRecords;
            if (TextUtils.isEmpty(savedJson)) {
                monthRecords = new ArrayList<>();
            } else {
                monthRecords = new Gson().fromJson(savedJson, new NetworkTimeUtilClosure6().getType());
                if (monthRecords == null) monthRecords = new ArrayList<>();
            }
            // 修改最后一个LimitTypeMonthlyBean的numQuote（总quote个数+1）
            if (!monthRecords.isEmpty()) {
                LimitTypeMonthlyBean record = monthRecords.get(monthRecords.size() - 1);
                record.setNumQuote(record.getNumQuote() + 1);
                String json = new Gson().toJson(monthRecords);
                App.instance.userPrefs.setMonthlyLimitData(json);
            } else {
                // 获取当前时间
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                monthRecords.add(new LimitTypeMonthlyBean(year, month, 0, 0, 1));
                String json = new Gson().toJson(monthRecords);
                App.instance.userPrefs.setMonthlyLimitData(json);
            }

        }
    }

    /**
     * Same flow again, applied to the estimate counter, the fourth constructor argument.
     */
    public static void incrementEstimateCount() {
        ensureCurrentMonthRecord();

        synchronized (recordLock) {
            String savedJson = App.instance.userPrefs.getMonthlyLimitData();
            List<LimitTypeMonthlyBean> monthRecords;
            if (TextUtils.isEmpty(savedJson)) {
                monthRecords = new ArrayList<>();
            } else {
                monthRecords = new Gson().fromJson(savedJson, new NetworkTimeUtilClosure5().getType());
                if (monthRecords == null) monthRecords = new ArrayList<>();
            }

            // 修改最后一个LimitTypeMonthlyBean的numEstimate（总estimate个数+1）
            if (!monthRecords.isEmpty()) {
                LimitTypeMonthlyBean record = monthRecords.get(monthRecords.size() - 1);
                record.setNumEstimate(record.getNumEstimate() + 1);
                String json = new Gson().toJson(monthRecords);
                App.instance.userPrefs.setMonthlyLimitData(json);
            } else {
                // 获取当前时间
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                monthRecords.add(new LimitTypeMonthlyBean(currentYear, currentMonth, 0, 1, 0));
                String json = new Gson().toJson(monthRecords);
                App.instance.userPrefs.setMonthlyLimitData(json);
            }

        }
    }

    /**
     * 确保当前月份记录存在
     */
    public static void ensureCurrentMonthRecord() {
        // The body runs only while the init flag is below 1, and sets it to 1 whether or not a
        // record was added, so later calls return at once. An empty store is seeded with one
        // record for the device's current month, carrying the totals from getInvoiceCount,
        // getEstimateCount and getQuoteCount.
        synchronized (recordLock) {
            if (App.instance.userPrefs.getMonthlyInitFlag() < 1) {
                List<LimitTypeMonthlyBean> monthRecords = loadMonthlyRecords();
                if (monthRecords.isEmpty()) {
                    // 获取当前时间
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    monthRecords.add(new LimitTypeMonthlyBean(year, month, App.instance.userPrefs.getInvoiceCount(), App.instance.userPrefs.getEstimateCount(), App.instance.userPrefs.getQuoteCount()));
                    String json = new Gson().toJson(monthRecords);
                    App.instance.userPrefs.setMonthlyLimitData(json);
                }
                App.instance.userPrefs.setMonthlyInitFlag(1);
            }
        }
    }


    /**
     * 多源时间源备援设计
     */
    public static void tryTimeSource(LimitedTimeUpdater updater, int index) {
        // Valid indexes are 0 to 3. Past the last source no request is made, and the network-error
        // dialog appears only when updater.silent is true.
        if (index >= timeSourceUrls.size()) {
            new Exception("All sources failed");
            if (updater.silent) {
                MultiListener listener = new MultiListener(24);
                DialogUtils.showConfirmDialog(updater.activity, R.string.network_error_and_check, R.string.global_save, listener);
            }
            return;
        }

        // Each attempt builds a new OkHttpClient.
        OkHttpClient client = new OkHttpClient();
        String url = timeSourceUrls.get(index);

        Request request = new Request.Builder()
                .url(url)
                .build();

        // The call is enqueued asynchronously through FirebasePerfOkHttpClient, which records it
        // for Firebase Performance Monitoring; the response goes to the callback built from index
        // and updater.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request),
                new com.google.android.material.bottomsheet.c_2(index, updater));
    }

    /**
     * 判断是否需要新建月份记录
     */
    public static boolean isNewMonthNeeded(List<LimitTypeMonthlyBean> monthRecords, long timestamp) {
        // True when the list is empty or the timestamp's year and month are strictly later than
        // the newest record's; the same or an earlier month gives false. Example: newest record
        // month 11 of year Y and a timestamp in month 2 of Y+1 gives true through the year test. A
        // timestamp in month 11 of Y gives false. The timestamp is read in the default time zone.
        if (monthRecords.isEmpty()) {
            return true;
        }
        LimitTypeMonthlyBean lastRecord = InvoiceUtils.getFromEnd(1, monthRecords);

        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        Log.e("=====", "isNewMonthNeeded: 云 " + currentYear);
        Log.e("=====", "isNewMonthNeeded: 云" + currentMonth);
        Log.e("=====", "isNewMonthNeeded: " + lastRecord.getYear());
        Log.e("=====", "isNewMonthNeeded: " + lastRecord.getMonth());

        // 比较年份
        if (currentYear > lastRecord.getYear()) {
            return true;
        }

        // 年份相同时比较月份
        if (currentYear == lastRecord.getYear() &&
                currentMonth > lastRecord.getMonth()) {
            return true;
        }

        return false;
    }

    /**
     * 从SP加载月度记录
     */
    public static List<LimitTypeMonthlyBean> loadMonthlyRecords() {
        // Never returns null: empty storage, a JSON null or a parse failure all give a fresh
        // mutable empty list. The stored string stays as it was.
        String json = App.instance.userPrefs.getMonthlyLimitData();
        List<LimitTypeMonthlyBean> monthRecords;
        if (TextUtils.isEmpty(json)) {
            monthRecords = new ArrayList<>();
        } else {
            try {
                monthRecords = new Gson().fromJson(json, new NetworkTimeUtilClosure7().getType());
                if (monthRecords == null) monthRecords = new ArrayList<>();
            } catch (Exception e) {
                monthRecords = new ArrayList<>(); // 解析失败重置数据
            }
        }
        return monthRecords;
    }


    public static void checkLimit(Activity context, int type, boolean needLimited, int textId, StartListener startListener) {
        // Uses the default options: limit dialog on, expired months not accepted.
        checkLimitWithOptions(context, type, needLimited, textId, startListener, true, false);
    }

    /**
     * With needLimited false, startListener.onStart() runs right away. Otherwise the matching
     * counter of the newest record is compared with 3, but only when that record's month is the
     * device's current month or later, or allowExpiredMonthWithinLimit is true. In other cases the
     * check continues asynchronously through tryTimeSource, and this method returns without
     * calling the listener. showLimitDialog is only passed on to LimitedTimeUpdater.
     */
    public static void checkLimitWithOptions(
            Activity context,
            int type,
            boolean needLimited,
            int textId,
            StartListener startListener,
            boolean showLimitDialog,
            boolean allowExpiredMonthWithinLimit) {
        // 是否满足3条之内的限制，如果满足直接回调 startListener
        // Ensure current month record exists
        ensureCurrentMonthRecord();

        // Check limit
        if (needLimited) {
            Log.e("====", "onTimeFetched: 001");
            String json = App.instance.userPrefs.getMonthlyLimitData();
            List<LimitTypeMonthlyBean> monthRecords;
            if (TextUtils.isEmpty(json)) {
                monthRecords = new ArrayList<>();
            } else {
                monthRecords = new Gson().fromJson(json, new NetworkTimeUtilClosure2().getType());
                if (monthRecords == null) monthRecords = new ArrayList<>();
            }
            // With no record to compare against, the current month has to come from the time
            // sources.
            if (monthRecords.isEmpty()) {
                Log.e("====", "onTimeFetched: 003");
                tryTimeSource(new LimitedTimeUpdater(monthRecords, false, context, type, needLimited, textId, startListener, showLimitDialog, true), 0);
                return; // 等待异步结果
            }
            LimitTypeMonthlyBean lastRecord = InvoiceUtils.getFromEnd(1, monthRecords);
            int lastRecordYear = lastRecord.getYear();
            int lastRecordMonth = lastRecord.getMonth();
            // 获取当前时间
            Calendar calendar = Calendar.getInstance();

            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int lastRecordCount;
            // type 0 reads invoices, 2 reads quotes, and any other value reads estimates.
            if (type == 0) {
                lastRecordCount = lastRecord.getNumInvoice();
            } else if (type == 2) {
                lastRecordCount = lastRecord.getNumQuote();
            } else {
                lastRecordCount = lastRecord.getNumEstimate();
            }
            // Example: type 2 with a newest record for the device's current month holding numQuote
            // 3 opens the paywall; numQuote 2 calls onStart. A record from a later month than the
            // device clock is also judged locally.
            if (lastRecordYear > currentYear || (lastRecordYear == currentYear && lastRecordMonth >= currentMonth) || allowExpiredMonthWithinLimit) {
                Log.e("====", "onTimeFetched: 004");
                if (lastRecordCount >= 3) {
                    Log.e("====", "onTimeFetched: 006");
                    com.cyveria.invoice.billing.BillingManager.showPaywall(context, textId, null);
                } else {
                    Log.e("====", "onTimeFetched: 007");
                    startListener.onStart();
                }
            } else {
                // The newest record belongs to an earlier month by the device clock, so its count
                // may be stale, and network time decides before anything runs.
                Log.e("====", "onTimeFetched: 005");
                tryTimeSource(new LimitedTimeUpdater(monthRecords, true, context, type, needLimited, textId, startListener, showLimitDialog, true), 0);
            }
        } else {
            Log.e("====", "onTimeFetched: 000");
            startListener.onStart();
        }
    }

    public static void checkLimitForType(Activity context, boolean isInvoice, boolean needLimited, int textId, StartListener startListener) {
        // isInvoice true maps to type 0 (invoices) and false to type 1 (estimates), so quotes
        // cannot be checked through this method.
        checkLimitWithOptions(context, !isInvoice ? 1 : 0, needLimited, textId, startListener, true, false);
    }
}
