package com.cyveria.invoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.billingclient.api.ProductDetails;
import com.cyveria.invoice.util.InvoiceFieldConfig;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BooleanSupplier;

import analytics.Analytics;
import de.AppPreferences;

/**
 * Small helpers shared by the screens: string joins, view inflation, list and SQL shorthands.
 */
public final class InvoiceUtils {

    private InvoiceUtils() {
    }

    public static String concat(String a, String b) {
        // A null argument is written as the text "null".
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatAll(String... parts) {
        // An empty array gives an empty string, and a null part is written as "null".
        return String.join("", parts);
    }

    /** Appends the source, the separator and the count to the builder and returns its text. */
    public static String appendAll(StringBuilder builder, String source, String separator, Object count) {
        // The builder keeps the appended text after the call.
        return builder.append(source).append(separator).append(count).toString();
    }

    /** The count between the two texts, e.g. " (3)". */
    public static String joinWithInt(int count, String prefix, String suffix) {
        return prefix + count + suffix;
    }

    /** Moves {@code from} toward {@code target} by the fraction {@code t}. */
    public static float lerp(float target, float current, float t, float from) {
        // Adds the step (target - current) * t to from. For example, target 10, current 4, t 0.5
        // and from 2 give 5.
        return from + (target - current) * t;
    }

    /** The n-th element counted from the end of the list (1 is the last). */
    public static <T> T getFromEnd(int n, List<T> list) {
        // n of 1 gives the last element. An n of 0, or one above the size, throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    public static View inflate(ViewGroup group, int layoutId, ViewGroup parent, boolean attachToRoot) {
        // The inflater comes from group's context, while parent decides the layout params and
        // whether the view is attached.
        return LayoutInflater.from(group.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    public static View inflate2(ViewGroup group, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return inflate(group, layoutId, parent, attachToRoot);
    }

    public static boolean isEnabled(BooleanSupplier source) {
        return source.getAsBoolean();
    }

    public static boolean isTrue(BooleanSupplier source) {
        return source.getAsBoolean();
    }

    /** Writes the field's shown state, the user's choice or else the fallback, under {@code name}. */
    public static void addBooleanProperty(InvoiceFieldConfig config, String key, boolean fallback, JsonObject fields,
                                          String name) {
        fields.addProperty(name, config.getBoolean(key, fallback));
    }

    /** The offer's price as shown to the user; the preferences keep it through the caller's setter. */
    public static String getFormattedPrice(ProductDetails.OneTimePurchaseOfferDetails details, AppPreferences prefs,
                                           String name) {
        return details.getFormattedPrice();
    }

    /** Runs each statement on the database in order. */
    public static void writeStrings(SupportSQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            // A failing statement throws, and the ones after it never run. Earlier statements stay
            // applied unless the caller holds a transaction.
            db.execSQL(sql);
        }
    }

    /** Logs {@code event} and returns the logger for a follow-up event. */
    public static Analytics logEvent(String event) {
        return Analytics.log(event);
    }

    public static Analytics logEventAndGet(String event) {
        return Analytics.log(event);
    }
}
