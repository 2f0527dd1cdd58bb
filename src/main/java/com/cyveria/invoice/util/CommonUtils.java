/*
 * Static helpers shared by the app's screens: system-bar and dialog window setup, screen and
 * dimension queries, input length counters, number parsing and display formatting, document number
 * allocation, copying from uris to files, bitmap decoding, PDF export of invoices and feedback
 * intents. Many public methods are plain aliases that forward to one core method, so changing a
 * core method changes every alias that calls it. Several helpers fall back to App.instance when
 * they have no context, so they rely on that instance being set. parseDouble maps null, blank and
 * unparseable text to zero, and the formatters turn such values into display strings.
 */
package com.cyveria.invoice.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.helpcenter.ReportIssueActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.view.CommonActionPopupWindow;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ExclusionStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.analytics.AppPreferences;
import app.invoice.dao.NumberRow;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * The private constructor prevents instances. Every member is static, and the only shared state is
 * the Gson instance used for comparisons.
 */
public final class CommonUtils {

    private CommonUtils() {
    }


    /**
     * Looks up the platform's status_bar_height dimension by name. If the resource is missing (id
     * 0), it falls back to 24 dp at the system density, e.g. 63 px at density 2.625.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(24);
    }

    // callers size their status-bar spacer views with these two
    public static int getScreenHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getContentHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /**
     * Reads the system-wide resources, so no context is needed. The overload below reads a
     * context's own metrics, which can differ when that context carries an overridden
     * configuration.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel using the system density: 10 dp at density 2.75 is 27.5, which
     * rounds to 28.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * Smallest width does not change with rotation, so the answer is the same in portrait and
     * landscape.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }

    /**
     * Caps the width at 560 dp. On a 1600 px wide screen at density 2 the cap is 1120 px, so 1120
     * is returned.
     */
    public static int getLargeScreenWidth(Context context) {
        return Math.min(context.getResources().getDisplayMetrics().widthPixels, dpToPx(560));
    }

    /**
     * Returns 0 when the screen is not large; otherwise returns the capped width from
     * getLargeScreenWidth.
     */
    public static int getDialogMaxWidth(Context context) {
        return isLargeScreen(context) ? getLargeScreenWidth(context) : 0;
    }

    /**
     * The country comes from getCountryCode on App.instance, i.e. SIM, then network, then locale.
     * An empty code falls to the 595 default.
     */
    public static int getDefaultPageWidth() {
        // US Letter is 612 points wide where it is the usual paper, A4 595 elsewhere.
        switch (getCountryCode(App.instance)) {
            case "us": case "ca": case "mx": case "ph": case "cl": case "co": case "ve":
                return 612;
            default:
                return 595;
        }
    }

    // the page width backups render with
    public static int getTemplateId() {
        return getDefaultPageWidth();
    }

    /**
     * The seven groups are merged in order into a LinkedHashSet. An id that appears in several
     * groups is kept once, at its first position, and group order is preserved.
     */
    public static ArrayList<Integer> getTemplateIds() {
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        ids.addAll(InvoiceExporter.buildTemplateGroupOne());
        ids.addAll(InvoiceExporter.buildTemplateGroupTwo());
        ids.addAll(InvoiceExporter.buildTemplateGroupThree());
        ids.addAll(InvoiceExporter.buildTemplateGroupFour());
        ids.addAll(InvoiceExporter.buildTemplateGroupFive());
        ids.addAll(InvoiceExporter.buildTemplateGroupSix());
        ids.addAll(InvoiceExporter.buildTemplateGroupSeven());
        return new ArrayList<>(ids);
    }


    /**
     * Masks uiMode down to the night bits, so other uiMode flags such as the device type do not
     * affect the result.
     */
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    /**
     * Reads App.instance's configuration rather than an activity's.
     */
    public static boolean isDarkMode() {
        return isNightMode(App.instance);
    }

    /**
     * Only MODE_NIGHT_NO and MODE_NIGHT_YES pass through. Any other value, such as
     * MODE_NIGHT_AUTO_BATTERY or an out-of-range integer, is replaced by MODE_NIGHT_FOLLOW_SYSTEM.
     */
    public static void updateThemeMode(int themeMode) {
        AppCompatDelegate.setDefaultNightMode(themeMode == AppCompatDelegate.MODE_NIGHT_NO
                || themeMode == AppCompatDelegate.MODE_NIGHT_YES ? themeMode : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public static void applyStartupValue(int themeMode) {
        updateThemeMode(themeMode);
    }

    @SuppressWarnings("deprecation")
    public static void setLightStatusBar(Activity activity, boolean light) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        new WindowInsetsControllerCompat(window, decor).setAppearanceLightStatusBars(light && !isNightMode(activity));
    }

    /**
     * This and the six methods after it forward unchanged to setLightStatusBar.
     */
    public static void applyStatusBarStyle(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarLight(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarStyle(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setTransparentStatusBar(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void updateStatusBar(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }


    /**
     * In night mode the dim rises by 0.2, capped at 1: 0.5 becomes 0.7 and 0.9 becomes 1.0. A null
     * context falls back to App.instance.
     */
    public static float getDimAmount(Context context, float dimAmount) {
        Context c = context != null ? context : App.instance;
        return isNightMode(c) ? Math.min(1f, dimAmount + 0.2f) : dimAmount;
    }

    /**
     * This and the next three methods forward unchanged to getDimAmount.
     */
    public static float adjustDimAmount(Context context, float dimAmount) {
        return getDimAmount(context, dimAmount);
    }

    public static float dimAmountFor(Context context, float dimAmount) {
        return getDimAmount(context, dimAmount);
    }

    public static float getDialogDimAmount(Context context, float dimAmount) {
        return getDimAmount(context, dimAmount);
    }

    public static float resolveDimAmount(Context context, float dimAmount) {
        return getDimAmount(context, dimAmount);
    }

    /** Edit / Delete actions for the client or item held by target, handled by PopupMenuClickListener. */
    public static void showPopupMenu(Activity activity, View anchor, androidx.work.impl.model.e_2 target) {
        CommonActionPopupWindow popup = new CommonActionPopupWindow(activity);
        List<CommonActionPopupWindow.ActionItem> items = new ArrayList<>();
        // Each item builds its listener only when tapped, so popup.getPopupWindow() is read after
        // show has run. The listener's last constructor argument is 1 for the edit row and 0 for
        // the delete row, and onClick receives the anchor.
        items.add(new CommonActionPopupWindow.ActionItem(activity.getString(R.string.global_edit), 0,
                (item, position) -> new PopupMenuClickListener(popup.getPopupWindow(), target, 1).onClick(anchor)));
        items.add(new CommonActionPopupWindow.ActionItem(activity.getString(R.string.global_delete), 0,
                (item, position) -> new PopupMenuClickListener(popup.getPopupWindow(), target, 0).onClick(anchor)));
        popup.show(anchor, items);
    }

    /**
     * Light icons are requested for both the status bar and the navigation bar only when lightBars
     * is set and the dialog's context is not in night mode. A dialog without a window is left
     * untouched.
     */
    public static void setupDialogWindow(Dialog dialog, boolean lightBars) {
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        boolean light = lightBars && !isNightMode(dialog.getContext());
        controller.setAppearanceLightStatusBars(light);
        controller.setAppearanceLightNavigationBars(light);
    }

    public static void configureDialog(Dialog dialog, boolean lightBars) {
        setupDialogWindow(dialog, lightBars);
    }

    /**
     * FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus. Clearing it restores
     * normal focus.
     */
    public static void setDialogFocusable(Dialog dialog, boolean focusable) {
        Window window = dialog.getWindow();
        if (window == null) return;
        if (focusable) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /** Draws the window edge to edge; content is padded by the system bars, the spacer (or content) takes the keyboard height. */
    public static void setupDialogWindow(Window window, View content, View keyboardSpacer, boolean lightBars) {
        // With decor fitting off, the window draws behind the system bars, so the listener below
        // has to pad the content itself.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        new WindowInsetsControllerCompat(window, window.getDecorView())
                .setAppearanceLightNavigationBars(lightBars && !isNightMode(content.getContext()));
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int keyboard = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            // Whichever is taller wins. With a 126 px navigation bar and an 800 px keyboard, 800
            // is used; with the keyboard closed, 126.
            int bottom = Math.max(bars.bottom, keyboard);
            // With a spacer, the bottom gap goes into the spacer's height and the content gets no
            // bottom padding, so the gap is not applied twice. Without a spacer, the content is
            // padded directly.
            if (keyboardSpacer != null) {
                android.view.ViewGroup.LayoutParams lp = keyboardSpacer.getLayoutParams();
                // Layout params are set again only when the height actually changes, because each
                // setLayoutParams call requests a new layout.
                if (lp != null && lp.height != bottom) {
                    lp.height = bottom;
                    keyboardSpacer.setLayoutParams(lp);
                }
                v.setPadding(bars.left, bars.top, bars.right, 0);
            } else {
                v.setPadding(bars.left, bars.top, bars.right, bottom);
            }
            // Insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        // Requests an inset pass right away, so the padding is applied even when the view is
        // already attached.
        ViewCompat.requestApplyInsets(content);
    }

    public static void applyWindowInsets(Window window, View content, View keyboardSpacer, boolean lightBars) {
        setupDialogWindow(window, content, keyboardSpacer, lightBars);
    }


    /** Caps the text at max characters and shows "length/max"; unless alwaysShow, the counter hides while empty. */
    public static void applyLengthLimit(EditText edit, TextView counter, int max, boolean alwaysShow) {
        // Cuts text longer than max and moves the cursor to the end. For example, 12 characters
        // with max 10 keeps the first 10 and puts the cursor at 10.
        CharSequence text = edit.getText();
        if (text != null && text.length() > max) {
            edit.setText(text.subSequence(0, max));
            edit.setSelection(max);
            // Read again because setText has replaced the editable.
            text = edit.getText();
        }
        int length = text == null ? 0 : text.length();
        counter.setText(length + "/" + max);
        // With 0 characters and alwaysShow false the counter is hidden; 3 characters with max 50
        // shows "3/50".
        counter.setVisibility(alwaysShow || length > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * This and the six methods after it forward unchanged to applyLengthLimit.
     */
    public static void setupCharCounter(EditText edit, TextView counter, int max, boolean alwaysShow) {
        applyLengthLimit(edit, counter, max, alwaysShow);
    }

    public static void setupLengthLimit(EditText edit, TextView counter, int max, boolean alwaysShow) {
        applyLengthLimit(edit, counter, max, alwaysShow);
    }

    public static void setupTextInput(EditText edit, TextView counter, int max, boolean alwaysShow) {
        applyLengthLimit(edit, counter, max, alwaysShow);
    }

    public static void updateCharCount(EditText edit, TextView counter, int max, boolean alwaysShow) {
        applyLengthLimit(edit, counter, max, alwaysShow);
    }

    public static void updateInputCounter(EditText edit, TextView counter, int max, boolean alwaysShow) {
        applyLengthLimit(edit, counter, max, alwaysShow);
    }

    public static void setupLengthCounter(EditText edit, TextView counter, int max, boolean alwaysShow) {
        applyLengthLimit(edit, counter, max, alwaysShow);
    }

    public static void setupTextLimit(EditText edit, TextView counter, int max, boolean alwaysShow) {
        applyLengthLimit(edit, counter, max, alwaysShow);
    }

    /**
     * A null view and null text both give an empty string, so callers can use string methods on
     * the result without checks.
     */
    public static String getInputText(TextView view) {
        CharSequence text = view == null ? null : view.getText();
        return text == null ? "" : text.toString();
    }

    public static String getEditTextValue(TextView view) {
        return getInputText(view);
    }

    public static String getText(TextView view) {
        return getInputText(view);
    }

    /**
     * Returns the text as it is; number parsing happens in parseDouble.
     */
    public static String parseDecimal(TextView view) {
        return getInputText(view);
    }

    /**
     * Null becomes an empty string. Leading and trailing whitespace is removed, and inner spaces
     * are kept.
     */
    public static String normalizeText(String text) {
        return text == null ? "" : text.trim();
    }

    public static String trimText(String text) {
        return normalizeText(text);
    }

    public static String normalizeName(String name) {
        return normalizeText(name);
    }

    /** Runs task after delayMs of quiet, restarting the wait on each call; with requireFocus only while view has focus. */
    public static void postDebounced(View view, Runnable task, long delayMs, boolean requireFocus) {
        // Removing first cancels any pending run of this same Runnable instance. Callers must pass
        // the same object on each call for the debounce to work.
        view.removeCallbacks(task);
        // With requireFocus set and no focus, the pending run is still cancelled, but nothing new
        // is posted.
        if (!requireFocus || view.hasFocus()) {
            view.postDelayed(task, delayMs);
        }
    }


    public static void showToast(Context context, int resId) {
        // The application context is used, so the toast holds no reference to an activity.
        Context c = context != null ? context.getApplicationContext() : App.instance;
        Runnable show = () -> Toast.makeText(c, resId, Toast.LENGTH_SHORT).show();
        // On the main thread the toast is shown at once. From any other thread it is posted to the
        // app's main handler, because a toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            App.instance.mainHandler.post(show);
        }
    }

    /**
     * This and the next three methods use App.instance as the context.
     */
    public static void showToast(int resId) {
        showToast(App.instance, resId);
    }

    public static void showToastRes(int resId) {
        showToast(App.instance, resId);
    }

    public static void toast(int resId) {
        showToast(App.instance, resId);
    }

    public static void showMessage(int resId) {
        showToast(App.instance, resId);
    }

    public static void showTip(Context context, int resId) {
        showToast(context, resId);
    }


    /**
     * Returns true only when an active network exists and reports the INTERNET capability. With no
     * active network there are no capabilities, so the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * This and the next four methods check connectivity through App.instance.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(App.instance);
    }

    public static boolean hasNetwork() {
        return isNetworkAvailable(App.instance);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(App.instance);
    }

    public static boolean isOnline() {
        return isNetworkAvailable(App.instance);
    }

    public static boolean canUpdateUi() {
        return isNetworkAvailable(App.instance);
    }

    /**
     * Returns false for a null, finishing or destroyed activity, so late callbacks can skip UI
     * work.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }


    /** Lower-case ISO country: SIM, then network, then the app locale. */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(code) && tm != null) code = tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(code)) code = App.currentLocale().getCountry();
        // Trimmed and lower-cased with Locale.US, so the device language's casing rules, such as
        // Turkish dotless i, cannot change the code. The result is empty only when SIM, network
        // and locale all give nothing.
        return code == null ? "" : code.trim().toLowerCase(Locale.US);
    }

    /**
     * This and the next five methods return getCountryCode unchanged.
     */
    public static String getCountry(Context context) {
        return getCountryCode(context);
    }

    public static String getDefaultCountryCode(Context context) {
        return getCountryCode(context);
    }

    public static String getLocaleCountry(Context context) {
        return getCountryCode(context);
    }

    public static String getRegionCode(Context context) {
        return getCountryCode(context);
    }

    public static String detectCountry(Context context) {
        return getCountryCode(context);
    }

    public static String getDeviceTag(Context context) {
        return getCountryCode(context);
    }

    /**
     * Uses only the locale's own country, not the SIM or network. A locale without a country gives
     * an empty string.
     */
    public static String toCountryCode(Locale locale) {
        return locale.getCountry().toLowerCase(Locale.US);
    }

    /** ISO 639 code in its current form ("id", not the legacy "in"). */
    public static String getLanguageCode(Locale locale) {
        // toLanguageTag gives the current code, e.g. a Locale built from "iw" and "IL" yields
        // "he-IL", and the part before the first dash is kept. A tag without a dash, such as "fr",
        // is returned whole.
        String tag = locale.toLanguageTag();
        int dash = tag.indexOf('-');
        return dash < 0 ? tag : tag.substring(0, dash);
    }

    /**
     * Needs both language zh and country CN, so zh-TW or zh-HK give false.
     */
    public static boolean isCnLocale() {
        Locale locale = App.currentLocale();
        return "zh".equals(locale.getLanguage()) && "CN".equalsIgnoreCase(locale.getCountry());
    }


    public static double parseDouble(String value) {
        if (value == null) return 0d;
        // Spaces are removed before parsing, so "1 234.5" reads as 1234.5. Null, blank and
        // whitespace-only input give 0.
        String s = value.trim().replace(" ", "");
        if (s.isEmpty()) return 0d;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            try {
                // Second attempt: the text goes through InvoiceManager.removeExtraSeparators with
                // a comma and is parsed again. If that also fails, the result is 0.
                return Double.parseDouble(InvoiceManager.removeExtraSeparators(s, ','));
            } catch (NumberFormatException e2) {
                return 0d;
            }
        }
    }

    /**
     * This and the next three methods return parseDouble's result unchanged.
     */
    public static double parseAmount(String value) {
        return parseDouble(value);
    }

    public static double parseDecimal(String value) {
        return parseDouble(value);
    }

    public static double parseNumber(String value) {
        return parseDouble(value);
    }

    public static double toDouble(String value) {
        return parseDouble(value);
    }

    /**
     * The value passes through a double. BigDecimal.valueOf uses the double's shortest decimal
     * string, so "0.1" becomes 0.1, not the exact binary value.
     */
    public static BigDecimal toBigDecimal(String value) {
        return BigDecimal.valueOf(parseDouble(value));
    }

    public static BigDecimal parseBigDecimal(String value) {
        return toBigDecimal(value);
    }

    /**
     * Empty or unparseable text also counts as zero, because parseDouble maps it to 0.
     */
    public static boolean isZero(String value) {
        return parseDouble(value) == 0d;
    }

    /**
     * This and the next two methods forward to isZero.
     */
    public static boolean isZeroAmount(String value) {
        return isZero(value);
    }

    public static boolean isZeroOrEmpty(String value) {
        return isZero(value);
    }

    public static boolean isEmptyValue(String value) {
        return isZero(value);
    }

    /** A plain decimal string ("12.5", never "1.25E1") for the formatters below. */
    public static String formatDouble(double value) {
        // NaN and infinities become "0". Finite values are rounded half up to six decimals and
        // trailing zeros are dropped: 2.50000049 gives "2.5", 3.0 gives "3", and 1e7 gives
        // "10000000" rather than an exponent.
        if (Double.isNaN(value) || Double.isInfinite(value)) return "0";
        return BigDecimal.valueOf(value).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * This and the next eleven methods return formatDouble's string. The String overload of
     * formatDecimal parses with parseDouble first, so bad text gives "0".
     */
    public static String formatDecimal(double value) {
        return formatDouble(value);
    }

    public static String formatDecimal(String value) {
        return formatDouble(parseDouble(value));
    }

    public static String formatPlain(double value) {
        return formatDouble(value);
    }

    public static String formatPlainValue(double value) {
        return formatDouble(value);
    }

    public static String toDecimalString(double value) {
        return formatDouble(value);
    }

    public static String toPlainString(double value) {
        return formatDouble(value);
    }

    public static String formatAmount(double value) {
        return formatDouble(value);
    }

    public static String toAmount(double value) {
        return formatDouble(value);
    }

    public static String toAmountValue(double value) {
        return formatDouble(value);
    }

    public static String toDecimal(double value) {
        return formatDouble(value);
    }

    public static String toDisplayValue(double value) {
        return formatDouble(value);
    }

    public static String toBigDecimal(double value) {
        return formatDouble(value);
    }

    /**
     * Like formatDouble but with two decimals: 2.345 gives "2.35", and 2.5 gives "2.5", not
     * "2.50".
     */
    public static String roundAmount(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return "0";
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String roundDouble(double value) {
        return roundAmount(value);
    }

    /** type as in EditTextView (0 qty, 1 amount, 2 amount discount, 3/4 percent); symbol placement as there. */
    public static String formatAmount(String value, CurrencyData currency, int type) {
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        String symbol = "";
        String percent = "";
        // Three decimals is the default. It applies to quantities and percents, and to amounts
        // when there is neither a currency nor a primary business.
        int fractionDigits = 3;
        // Only types 1 and 2 get a symbol and currency digits. An explicit currency wins over the
        // primary business's settings.
        if (type == 1 || type == 2) {
            if (currency != null) {
                fractionDigits = currency.fractionDigits;
                symbol = currency.currenySymbol;
            } else if (business != null) {
                fractionDigits = business.getFractionDigits();
                symbol = business.getCurrencySymbol();
            }
        } else if (type == 3 || type == 4) {
            percent = "%";
        }
        if (symbol == null) symbol = "";
        // The number format follows the same priority: currency, then business, then 0.
        int numFormat = InvoiceManager.toNumberFormatIndex(currency != null ? currency.numFormat
                : business != null ? business.getNumFormat() : 0);
        // Empty input is formatted as "0". Negative fraction digits are clamped to 0.
        String input = TextUtils.isEmpty(value) ? "0" : value;
        String number = InvoiceManager.getNumWithFormat(input, type, numFormat, Math.max(fractionDigits, 0));
        String language = App.currentLocale().getLanguage();
        // The symbol goes after the number, separated by a space, in two cases: the single symbol
        // compared here when the app language is de, fr, it or es, and FCFA in any language. A
        // number N gives "N FCFA" there, but "$N" with a dollar symbol; type 3 gives "N%".
        if ((("de".equals(language) || "fr".equals(language) || "it".equals(language) || "es".equals(language))
                && "\u20AC".equals(symbol)) || "FCFA".equals(symbol)) {
            return number + percent + " " + symbol;
        }
        return symbol + number + percent;
    }

    /**
     * This and the six methods after it forward unchanged to formatAmount.
     */
    public static String format(String value, CurrencyData currency, int type) {
        return formatAmount(value, currency, type);
    }

    public static String formatAmountDisplay(String value, CurrencyData currency, int type) {
        return formatAmount(value, currency, type);
    }

    public static String formatCurrency(String value, CurrencyData currency, int type) {
        return formatAmount(value, currency, type);
    }

    public static String formatMoney(String value, CurrencyData currency, int type) {
        return formatAmount(value, currency, type);
    }

    public static String formatNumber(String value, CurrencyData currency, int type) {
        return formatAmount(value, currency, type);
    }

    public static String formatValue(String value, CurrencyData currency, int type) {
        return formatAmount(value, currency, type);
    }

    public static String checkInput(String value, CurrencyData currency, int type) {
        return formatAmount(value, currency, type);
    }

    /**
     * Always two decimals with grouping, rounded half up: 1234.5 gives "1,234.50". Separators come
     * from the default locale, so a German default shows "1.234,50".
     */
    public static String formatPrice(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String formatPriceValue(double value) {
        return formatPrice(value);
    }

    /**
     * Symbol placement and separators follow App.currentLocale(); the code only swaps the
     * currency. setCurrency also adopts that currency's default decimals, so "JPY" shows none.
     */
    public static String formatPrice(String currencyCode, double value) {
        NumberFormat format = NumberFormat.getCurrencyInstance(App.currentLocale());
        try {
            format.setCurrency(Currency.getInstance(currencyCode));
        } catch (RuntimeException ignored) {
            // unknown or missing code: the locale's currency stays
        }
        return format.format(value);
    }

    /**
     * month is 1-based and is converted to Calendar's 0-based months. clear drops the current time
     * fields, so only year and month count; February of a leap year gives 29.
     */
    public static int daysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    /**
     * A document number split into a text prefix and a digit suffix; format joins the two with no
     * separator. Only code in this package can create one.
     */
    public static final class DocumentNumber {
        public final String prefix;
        public final String suffix;

        DocumentNumber(String prefix, String suffix) {
            this.prefix = prefix;
            this.suffix = suffix;
        }

        public String format() {
            return prefix + suffix;
        }
    }

    /**
     * Only checks that the last character is a digit: "INV0012" passes, while "INV" and "" fail.
     */
    public static boolean isValidNumber(String name) {
        return name != null && !name.isEmpty() && Character.isDigit(name.charAt(name.length() - 1));
    }

    /**
     * This and the next method forward to isValidNumber.
     */
    public static boolean isValidDocumentName(String name) {
        return isValidNumber(name);
    }

    public static boolean isNameFormatted(String name) {
        return isValidNumber(name);
    }

    /** Splits "INV0012" into {"INV", "0012"}: the trailing digits and what precedes them. */
    public static String[] splitNumber(String name) {
        String s = name == null ? "" : name;
        // Walks back from the end while the characters are digits. A name made only of digits
        // gives an empty prefix, a name with no trailing digits gives an empty suffix, and null
        // acts as "".
        int i = s.length();
        while (i > 0 && Character.isDigit(s.charAt(i - 1))) i--;
        return new String[]{s.substring(0, i), s.substring(i)};
    }

    public static String[] splitName(String name) {
        return splitNumber(name);
    }

    /** Keeps current's number if free; else the first free one after the number saved last (sequential: the "follow" mode) or after the highest. */
    public static DocumentNumber findNextNumber(List<NumberRow> rows, String prefix, int length,
                                                boolean sequential, NumberRow current, String namePrefix) {
        String p = prefix == null ? "" : prefix;
        Set<String> names = new HashSet<>();
        Set<Long> used = new HashSet<>();
        long max = 0, last = 0, lastTime = Long.MIN_VALUE;
        if (rows != null) {
            for (NumberRow row : rows) {
                // The row for current itself (same createTime) is skipped, so current's own number
                // does not count as taken.
                if (row == null || (current != null && row.createTime == current.createTime)) continue;
                if (row.name != null) names.add(row.name);
                String digits = null;
                // Digits come from rows with the same prefix or, failing that, from names starting
                // with namePrefix. With namePrefix "INV", the name "INV0042" gives 42.
                if (TextUtils.equals(row.prefix, p)) {
                    digits = row.suffix;
                } else if (namePrefix != null && row.name != null && row.name.startsWith(namePrefix)) {
                    digits = row.name.substring(namePrefix.length());
                }
                // Suffixes longer than 18 digits are skipped so Long.parseLong cannot overflow.
                // Empty and non-digit suffixes are skipped too.
                if (digits == null || digits.isEmpty() || digits.length() > 18 || !TextUtils.isDigitsOnly(digits)) continue;
                long n = Long.parseLong(digits);
                used.add(n);
                max = Math.max(max, n);
                // The number-change time is preferred, with updateTime as the fallback. Because of
                // >=, a tie goes to the later row in the list.
                long time = row.numberUpdateTime > 0 ? row.numberUpdateTime : row.updateTime;
                if (time >= lastTime) { lastTime = time; last = n; }
            }
        }
        // current keeps its own prefix and suffix when its name is set and no other row uses that
        // name. Otherwise a new number is allocated.
        if (current != null && !TextUtils.isEmpty(current.name) && !names.contains(current.name)) {
            return new DocumentNumber(current.prefix == null ? "" : current.prefix, current.suffix == null ? "" : current.suffix);
        }
        // With numbers {1, 2, 5} in use and 2 saved last, sequential mode gives 3 and the other
        // mode gives 6 (max 5 plus 1). With no usable rows, both start at 1.
        long next = (sequential ? last : max) + 1;
        while (used.contains(next)) next++;
        // length zero-pads the number: length 4 turns 7 into "0007". A longer number is not cut,
        // so 12345 stays "12345"; a length of 0 or less gives plain digits.
        String suffix = length > 0 ? String.format(Locale.US, "%0" + length + "d", next) : String.valueOf(next);
        return new DocumentNumber(p, suffix);
    }

    /**
     * Passes findNextNumber's prefix and suffix, in that order, to the e_2 constructor.
     */
    public static androidx.work.impl.model.e_2 assignNumber(List<NumberRow> rows, String prefix, int length,
                                                            boolean sequential, NumberRow current, String namePrefix) {
        DocumentNumber number = findNextNumber(rows, prefix, length, sequential, current, namePrefix);
        return new androidx.work.impl.model.e_2(number.prefix, number.suffix);
    }

    public static androidx.work.impl.model.e_2 generateNumber(List<NumberRow> rows, String prefix, int length,
                                                              boolean sequential, NumberRow current, String namePrefix) {
        return assignNumber(rows, prefix, length, sequential, current, namePrefix);
    }

    /** null (the template's localised title follows the language) when name is empty or is that title in language. */
    public static String resolveTableName(String language, String name) {
        // Copies the app configuration with the requested locale and reads the title string
        // through it. language is "ll" or "ll_CC", e.g. "pt_BR"; an empty language keeps the
        // current locale.
        if (TextUtils.isEmpty(name)) return null;
        Configuration configuration = new Configuration(App.instance.getResources().getConfiguration());
        if (!TextUtils.isEmpty(language)) {
            String[] parts = language.split("_");
            configuration.setLocale(parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]));
        }
        String title = App.instance.createConfigurationContext(configuration).getString(R.string.invoice_upper);
        // The comparison trims and ignores case, so a name that differs from the title only in
        // case or surrounding spaces also gives null. Any other name is returned untrimmed.
        return name.trim().equalsIgnoreCase(title) ? null : name;
    }

    /**
     * This and the next method forward to resolveTableName.
     */
    public static String resolveBusinessTableName(String language, String name) {
        return resolveTableName(language, name);
    }

    public static String localizeName(String language, String name) {
        return resolveTableName(language, name);
    }

    /**
     * Skips any field named updateTime or numberUpdateTime in every class, nested objects
     * included. Records that differ only in those times therefore serialise the same.
     */
    private static final Gson COMPARE_GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getName().equals("updateTime") || f.getName().equals("numberUpdateTime");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /** Equal in every saved field except the update times. */
    public static boolean isInvoiceEqual(Invoice a, Invoice b) {
        // Two nulls are equal; exactly one null is not. Otherwise the JSON strings are compared,
        // so lists must match element by element in the same order.
        if (a == null || b == null) return a == b;
        return COMPARE_GSON.toJson(a).equals(COMPARE_GSON.toJson(b));
    }

    /**
     * The same comparison, applied to estimates.
     */
    public static boolean isSameInvoice(Estimate a, Estimate b) {
        if (a == null || b == null) return a == b;
        return COMPARE_GSON.toJson(a).equals(COMPARE_GSON.toJson(b));
    }


    /**
     * For content uris the provider's display name is queried. If that is empty or the query
     * fails, the last path segment is used, and then the current milliseconds. Every "/" becomes
     * "_" so the result is a single file name.
     */
    public static String getFileName(Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = App.instance.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
            } catch (RuntimeException ignored) {
                // provider without a display name
            }
        }
        if (TextUtils.isEmpty(name)) name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name)) name = String.valueOf(System.currentTimeMillis());
        return name.replace('/', '_');
    }

    public static String getDisplayName(Uri uri) {
        return getFileName(uri);
    }

    /**
     * Returns null when the stream cannot be opened or the copy fails. The millisecond prefix
     * keeps same-named picks apart, as in "<millis>_scan.pdf".
     */
    private static File copyUriTo(File dir, Uri uri, String name) {
        try (InputStream in = App.instance.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            dir.mkdirs();
            File target = new File(dir, System.currentTimeMillis() + "_" + name);
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies into the cache folder "picked". copyToLocal writes to the app's files folder instead.
     */
    public static Uri copyToCache(Uri uri, String name) {
        File file = copyUriTo(new File(App.instance.getCacheDir(), "picked"), uri, name);
        return file == null ? null : Uri.fromFile(file);
    }

    public static Uri copyToLocal(Uri uri, String name) {
        File file = copyUriTo(new File(App.instance.getFilesDir(), "picked"), uri, name);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Forwards to copyToLocal.
     */
    public static Uri copyUriToFile(Uri uri, String name) {
        return copyToLocal(uri, name);
    }

    /** The longer edge of the image at uri, capped at 1080 pixels. */
    public static int getMaxEdge(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, not the pixels. A failed or unreadable stream leaves no
        // positive size, so 1080 is returned; a 4000x3000 image gives 1080, and an 800x600 one
        // gives 800.
        options.inJustDecodeBounds = true;
        try (InputStream in = App.instance.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception ignored) {
            // unreadable: the cap is used
        }
        int edge = Math.max(options.outWidth, options.outHeight);
        return edge > 0 ? Math.min(edge, 1080) : 1080;
    }

    /** Saves the image at uri as a PNG whose longer edge is at most maxEdge. */
    public static Uri copyUri(Uri uri, int maxEdge) {
        // hd decoding keeps the bitmap at least as large as needed, and the scale step then makes
        // the longer edge exactly maxEdge. With maxEdge 1080, a 4000x3000 image decodes at full
        // size and scales by 0.27 to 1080x810.
        Bitmap bitmap = decodeBitmap(uri.toString(), maxEdge, maxEdge, true);
        if (bitmap == null) return null;
        float scale = Math.min(1f, maxEdge / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = new File(App.instance.getFilesDir(), "picked");
        dir.mkdirs();
        // Named by the current milliseconds in the files folder "picked". PNG is lossless, so the
        // quality value of 100 has no effect.
        File target = new File(dir, System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(target);
        } catch (Exception e) {
            return null;
        }
    }

    public static File getFileFromUri(Context context, Uri uri) {
        // file uris and scheme-less uris map straight to their path, with no copy. Every other
        // scheme is copied into the cache folder "picked", which gives null if the copy fails.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        return copyUriTo(new File(context.getCacheDir(), "picked"), uri, getFileName(uri));
    }

    /**
     * Forwards to getFileFromUri.
     */
    public static File uriToFile(Context context, Uri uri) {
        return getFileFromUri(context, uri);
    }

    /** A content uri other apps (the camera) may write to. */
    public static Uri fileToUri(File file) {
        // The authority is the package name plus ".fileprovider". It must match a declared
        // FileProvider authority, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(App.instance, App.instance.getPackageName() + ".fileprovider", file);
    }

    public static Uri getFileUri(File file) {
        return fileToUri(file);
    }

    /** Copies the file at sourcePath into the folder targetDir under its own name. */
    public static boolean copyFile(String sourcePath, String targetDir) {
        // Any exception, including a missing source, gives false. A file of the same name in
        // targetDir is overwritten.
        try {
            File source = new File(sourcePath);
            File dir = new File(targetDir);
            dir.mkdirs();
            Files.copy(source.toPath(), new File(dir, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean deleteRecursively(File file) {
        // A null or missing file counts as deleted. Children are deleted depth first, and the
        // return value is that of deleting file itself, which is false while a child remains.
        if (file == null || !file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    /** Decodes a file path or uri string, sampled down towards reqWidth x reqHeight (half as much when hd). */
    public static Bitmap decodeBitmap(String source, int reqWidth, int reqHeight, boolean hd) {
        if (TextUtils.isEmpty(source)) return null;
        // A string containing a colon is parsed as a uri, such as content: or file:. Anything else
        // is treated as a file path.
        Uri uri = source.contains(":") ? Uri.parse(source) : Uri.fromFile(new File(source));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = App.instance.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while both sides still reach the requested size after halving. For
        // 4000x3000 and 500x500 this gives sample 4 (decoded 1000x750), or 2 with hd (2000x1500).
        // A zero or negative request skips sampling.
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = hd ? Math.max(1, sample / 2) : sample;
        options.inJustDecodeBounds = false;
        // The stream is opened again because the bounds pass consumed the first one.
        try (InputStream in = App.instance.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    /** The bitmap on a white background, so transparent parts don't turn black in saved images. */
    public static Bitmap prepareForSave(Bitmap bitmap) {
        // A null input gives null. Otherwise the bitmap is drawn unscaled at the origin onto a
        // white-filled ARGB_8888 copy of the same size.
        if (bitmap == null) return null;
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /** Renders the invoice's pages with the template style and page width and writes them as a PDF. */
    public static void writeInvoicePdf(Activity activity, Invoice invoice, int designStyle, int pageWidth, OutputStream out)
            throws java.io.IOException {
        InvoiceManager.loadInvoiceLists(invoice);
        List<View> pages = InvoicePageRenderer.getInstance().buildPageViews(activity, invoice, designStyle, pageWidth, 0, true, true);
        PdfDocument document = new PdfDocument();
        try {
            for (int i = 0; i < pages.size(); i++) {
                View view = pages.get(i);
                // Each page takes its layout params size when positive, otherwise its measured
                // size, and is measured and laid out at exactly that size. Params of 612 by 792
                // give a 612 x 792 PDF page, and page numbers start at 1.
                int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0
                        ? view.getLayoutParams().width : view.getMeasuredWidth();
                int height = view.getLayoutParams() != null && view.getLayoutParams().height > 0
                        ? view.getLayoutParams().height : view.getMeasuredHeight();
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(view.getMeasuredWidth(), view.getMeasuredHeight(), i + 1).create());
                view.draw(page.getCanvas());
                document.finishPage(page);
            }
            // The finally block closes the document even if writeTo throws. out is not closed
            // here, so the caller still owns it.
            document.writeTo(out);
        } finally {
            document.close();
        }
    }

    /**
     * Forwards to writeInvoicePdf.
     */
    public static void writePdf(Activity activity, Invoice invoice, int designStyle, int pageWidth, OutputStream out)
            throws java.io.IOException {
        writeInvoicePdf(activity, invoice, designStyle, pageWidth, out);
    }


    public static void openFeedback(Context context, String source) {
        // source travels as the "source" extra. A non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        Intent intent = new Intent(context, ReportIssueActivity.class).putExtra("source", source);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Forwards to openFeedback.
     */
    public static void sendFeedback(Context context, String source) {
        openFeedback(context, source);
    }

    /** Text typed in the app goes out by e-mail (the user picks the recipient); without text the report page opens. */
    public static void sendFeedback(Context context, String text, String source) {
        if (TextUtils.isEmpty(text)) {
            openFeedback(context, source);
            return;
        }
        // The subject joins the app name and source. The body adds the device brand, model and
        // Android release after a blank line.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + source)
                .putExtra(Intent.EXTRA_TEXT, text + "\n\n" + android.os.Build.BRAND + " " + android.os.Build.MODEL
                        + " Android " + android.os.Build.VERSION.RELEASE);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            openFeedback(context, source);
        }
    }

    /**
     * This and the next three methods open the report page, as openFeedback does.
     */
    public static void contactSupport(Context context, String source) {
        openFeedback(context, source);
    }

    public static void openVipPage(Context context, String source) {
        openFeedback(context, source);
    }

    public static void openSubscription(Context context, String source) {
        openFeedback(context, source);
    }

    public static void openWithSource(Context context, String source) {
        openFeedback(context, source);
    }

    /** The app's social page, in the Facebook app when installed, else in the browser. */
    public static void openFanPage(Context context) {
        // A null context does nothing.
        if (context == null) return;
        String url = "https://community.example/page/";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The app-specific scheme is tried first. If starting it throws, the plain web address is
        // opened, and an error from that second start reaches the caller.
        try {
            intent.setData(Uri.parse("fb://facewebmodal/f?href=" + url));
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

    /**
     * Forwards to openFanPage.
     */
    public static void openFollowPage(Context context) {
        openFanPage(context);
    }


    /**
     * Returns the MD5 digest of the id's UTF-8 bytes as 32 lower-case hex characters. A null id
     * throws NullPointerException.
     */
    public static String encodeId(String id) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format(Locale.US, "%02x", b));
        return hex.toString();
    }

    /** The business A/B test runs when remote config assigns a group (business_test1 non-zero). */
    public static boolean isAbTestEnabled() {
        return AppPreferences.getLongValue("business_test1") != 0L;
    }

    /** The user came through one of the welcome pages. */
    public static boolean isWelcomePageEnabled() {
        return App.instance.prefs.getWelcomeValue() > 0;
    }
}
