/*
 * Turns an invoice amount string into French words with a currency label, or returns null unless
 * the invoice is set up for French amount words. amountInWords resolves the locale through
 * invoiceLocale and normalizeLocale. It takes the fraction digits and currency code from the
 * invoice or else from the locale's currency, parses the text into a BigDecimal and splits it into
 * whole units and minor units. numberToWords and wordsUnder100 spell each part from the UNITS,
 * TENS and SCALES tables. Euro amounts get euro and centime words; other currencies get a display
 * name and the minor part as a fraction.
 */
package com.cyveria.invoice.util;

import android.text.TextUtils;
import android.util.Log;

import com.cyveria.invoice.model.Invoice;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.Locale;

/**
 * Spells an invoice amount out in French words, with a currency label.
 */
public abstract class AmountInWords {

    /**
     * Fallback used when a locale or language is missing or empty.
     */
    public static final Locale FRENCH_LOCALE = Locale.FRANCE;

    public static String amountInWords(Invoice invoice, String amount) {
        Locale invoiceLocale = invoiceLocale(invoice);
        // Null means no words line at all.
        if (!isFrenchAmountEnabled(invoice) || !isFrench(invoiceLocale)) {
            return null;
        }

        int fractionDigits = invoice.getBusinessFractionDigits();
        // A negative value means the business sets no digits. The locale's currency then supplies
        // them, clamped to at least 0 because pseudo-currencies report -1. 2 is used when
        // Currency.getInstance throws, for example for a language-only locale with no country.
        if (fractionDigits < 0) {
            try {
                fractionDigits = Math.max(0, Currency.getInstance(invoiceLocale).getDefaultFractionDigits());
            } catch (Exception ignore) {
                fractionDigits = 2;
            }
        }

        String currencyCode = invoice.getBusinessCurrencyCode();
        // An empty code falls back to the locale's currency, or to null. A given code is trimmed
        // and uppercased, so "eur " still counts as euro below.
        if (TextUtils.isEmpty(currencyCode)) {
            try {
                currencyCode = Currency.getInstance(invoiceLocale).getCurrencyCode();
            } catch (Exception ignore) {
                currencyCode = null;
            }
        } else {
            currencyCode = currencyCode.trim().toUpperCase(Locale.ROOT);
        }

        Locale numberLocale = normalizeLocale(invoiceLocale);
        if (!isFrench(numberLocale)) {
            return null;
        }

        // Only the ASCII space is stripped. Whichever separator comes last is the decimal point.
        // Example: "1.234,56" becomes "1234,56" and then "1234.56", while "1,234.56" becomes
        // "1234.56". A comma alone is taken as the decimal point, so "12,5" becomes "12.5".
        String normalized = amount == null ? "" : amount.trim().replace(" ", "");
        int lastComma = normalized.lastIndexOf(',');
        int lastDot = normalized.lastIndexOf('.');
        if (lastComma >= 0 && lastDot >= 0) {
            if (lastComma > lastDot) {
                normalized = normalized.replace(".", "");
                normalized = normalized.replace(',', '.');
            } else {
                normalized = normalized.replace(",", "");
            }
        } else if (lastComma >= 0) {
            normalized = normalized.replace(',', '.');
        }

        // Empty or non-numeric text, including a null amount (turned into ""), makes this throw
        // NumberFormatException to the caller.
        BigDecimal value = new BigDecimal(normalized);
        // Negatives are clamped to zero, so the "moins" branch of numberToWords is never reached
        // from here.
        if (value.signum() < 0) {
            value = BigDecimal.ZERO;
        }

        // Digits are clamped to 0..6 and the value is rounded half up. Example: "12.345" with 2
        // digits becomes 12.35.
        int precision = Math.max(0, Math.min(6, fractionDigits));
        value = value.setScale(precision, RoundingMode.HALF_UP);

        // Example: 12.35 gives units 12; the fraction 0.35 shifted two places gives minor 35.
        BigDecimal integerPart = value.setScale(0, RoundingMode.DOWN);
        long units = integerPart.longValue();
        long minor = 0;
        if (precision > 0) {
            BigDecimal frac = value.subtract(integerPart).movePointRight(precision);
            minor = frac.longValue();
        }
        // No currency code at all is treated as euro.
        boolean euro = TextUtils.isEmpty(currencyCode) || "EUR".equalsIgnoreCase(currencyCode);

        if (euro) {
            StringBuilder sb = new StringBuilder();
            // "euro" stays singular for 0 and 1. Example: 12.35 gives "douze euros et trente-cinq
            // centimes", and 0 gives "zéro euro".
            sb.append(numberToWords(units)).append(' ').append(units > 1 ? "euros" : "euro");
            if (minor > 0) {
                sb.append(" et ").append(numberToWords(minor)).append(' ')
                        .append(minor > 1 ? "centimes" : "centime");
            }
            return sb.toString();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(numberToWords(units));

        // The display name comes from Currency in the French locale. The raw code is used when the
        // code is unknown, so getInstance throws, or when the name is empty.
        String currencyLabel = null;
        if (!TextUtils.isEmpty(currencyCode)) {
            try {
                currencyLabel = Currency.getInstance(currencyCode).getDisplayName(numberLocale);
            } catch (Exception ignore) {
            }
            if (TextUtils.isEmpty(currencyLabel)) {
                currencyLabel = currencyCode.toUpperCase(Locale.ROOT);
            }
        }
        if (!TextUtils.isEmpty(currencyLabel)) {
            sb.append(' ').append(currencyLabel);
        }

        // The minor part is left-padded to the precision and shown over 10^precision. Example:
        // 3.05 with 2 digits gives "trois", then the label, then " (05/100)".
        if (precision > 0 && minor > 0) {
            sb.append(" (");
            String minorStr = String.valueOf(minor);
            if (minorStr.length() < precision) {
                StringBuilder pad = new StringBuilder(precision);
                for (int i = minorStr.length(); i < precision; i++) {
                    pad.append('0');
                }
                minorStr = pad.append(minorStr).toString();
            }
            sb.append(minorStr).append('/').append(BigInteger.TEN.pow(precision)).append(')');
        }
        return sb.toString();
    }

    /**
     * Logs each condition, then requires all four: the flag is on, the country is "France" (any
     * case, surrounding spaces ignored) and the language is French. invoice is dereferenced
     * directly, so it must not be null.
     */
    public static boolean isFrenchAmountEnabled(Invoice invoice) {
        Log.e("=====", "isBusinessFrenchAmountWordsEnabled: " + invoice.isBusinessFrenchAmountWordsEnabled());
        Log.e("=====", "isFranceCountry: " + (invoice.getBusinessCountry() != null && "France".equalsIgnoreCase(invoice.getBusinessCountry().trim())));

        Log.e("=====", "isFrenchLocale: " + isFrench(invoiceLocale(invoice)));
        return invoice.isBusinessFrenchAmountWordsEnabled()
                && invoice.getBusinessCountry() != null
                && "France".equalsIgnoreCase(invoice.getBusinessCountry().trim())
                && isFrench(invoiceLocale(invoice));
    }

    /**
     * A null invoice or an empty language falls back to the device default locale. Both "-" and
     * "_" separate language from country. Example: "fr-ca" becomes Locale("fr", "CA"); any parts
     * after the second are ignored.
     */
    public static Locale invoiceLocale(Invoice invoice) {
        if (invoice == null || TextUtils.isEmpty(invoice.getLanguage())) {
            return normalizeLocale(Locale.getDefault());
        }
        String language = invoice.getLanguage().trim().replace('-', '_');
        String[] parts = language.split("_");
        if (parts.length >= 2) {
            return normalizeLocale(new Locale(normalizeLanguage(parts[0]), parts[1].toUpperCase(Locale.ROOT)));
        }
        return normalizeLocale(new Locale(normalizeLanguage(language)));
    }

    /**
     * Only language and country are kept, with the language passed through normalizeLanguage. A
     * null locale or an empty language gives FRENCH_LOCALE.
     */
    public static Locale normalizeLocale(Locale locale) {
        if (locale == null || TextUtils.isEmpty(locale.getLanguage())) {
            return FRENCH_LOCALE;
        }
        String language = normalizeLanguage(locale.getLanguage());
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            return new Locale(language);
        }
        return new Locale(language, country);
    }

    public static boolean isFrench(Locale locale) {
        return locale != null && "fr".equalsIgnoreCase(locale.getLanguage());
    }

    /**
     * An empty input gives "fr". The legacy code "in" is mapped to "id"; any other code is
     * lowercased.
     */
    public static String normalizeLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return FRENCH_LOCALE.getLanguage();
        }
        if ("in".equalsIgnoreCase(language)) {
            return "id";
        }
        return language.toLowerCase(Locale.ROOT);
    }

    /**
     * Indexed directly by values 0..19.
     */
    public static final String[] UNITS = {
            "zéro", "un", "deux", "trois", "quatre", "cinq", "six", "sept", "huit", "neuf",
            "dix", "onze", "douze", "treize", "quatorze", "quinze", "seize", "dix-sept", "dix-huit", "dix-neuf"
    };

    /**
     * Indexed by the tens digit 2..6. Entries 0 and 1 are empty, and 70..99 are built in
     * wordsUnder100.
     */
    public static final String[] TENS = {
            "", "", "vingt", "trente", "quarante", "cinquante", "soixante"
    };

    // Scales of one million and above, largest first
    public static final long[] SCALES = {1_000_000_000_000L, 1_000_000_000L, 1_000_000L};
    /**
     * Parallel to SCALES. "billion" names 10^12 here and "milliard" names 10^9.
     */
    public static final String[] SCALE_NAMES = {"billion", "milliard", "million"};

    /**
     * Works recursively, splitting off the largest group first and spelling the quotient and the
     * remainder separately.
     */
    public static String numberToWords(long n) {
        if (n == 0) return UNITS[0];
        if (n < 0) return "moins " + numberToWords(-n);
        if (n < 20) return UNITS[(int) n];
        if (n < 100) return wordsUnder100((int) n);
        if (n < 1_000) {
            int h = (int) (n / 100);
            int r = (int) (n % 100);
            String hundreds;
            if (h == 0) {
                hundreds = "";
            } else if (h == 1) {
                // 100 is "cent" with no leading "un". Example: 101 gives "cent un".
                hundreds = "cent";
            } else {
                StringBuilder hb = new StringBuilder();
                hb.append(UNITS[h]).append(" cent");
                // "cents" takes its s only when nothing follows. Example: 200 gives "deux cents",
                // but 250 gives "deux cent cinquante".
                if (r == 0) {
                    hb.append("s");
                }
                hundreds = hb.toString();
            }
            if (r == 0) return hundreds;
            return hundreds + " " + wordsUnder100(r);
        }
        if (n < 1_000_000) {
            int t = (int) (n / 1000);
            int r = (int) (n % 1000);
            StringBuilder sb = new StringBuilder();
            // "mille" never takes an s. Examples: 1000 gives "mille", 1001 gives "mille un" and
            // 2000 gives "deux mille".
            if (t == 1) sb.append("mille");
            else sb.append(numberToWords(t)).append(" mille");
            if (r > 0) sb.append(' ').append(numberToWords(r));
            return sb.toString();
        }
        // SCALES is largest first, so the first match is the right scale. Example: 2_000_001 gives
        // part 2 and rest 1, so "deux millions un".
        for (int i = 0; i < SCALES.length; i++) {
            if (n >= SCALES[i]) {
                long part = n / SCALES[i];
                long rest = n % SCALES[i];
                StringBuilder sb = new StringBuilder();
                sb.append(numberToWords(part)).append(' ').append(SCALE_NAMES[i]);
                if (part > 1) sb.append('s');
                if (rest > 0) sb.append(' ').append(numberToWords(rest));
                return sb.toString();
            }
        }
        return String.valueOf(n);
    }

    /**
     * Expects 0..99; larger values would build wrong words.
     */
    public static String wordsUnder100(int n) {
        if (n < 20) return UNITS[n];
        if (n < 70) {
            int t = n / 10;
            int r = n % 10;
            String tens = TENS[t];
            if (r == 0) return tens;
            // Covers 21, 31, 41, 51 and 61; every other non-round value in 20..69 is hyphenated,
            // as in 35 giving "trente-cinq".
            if (r == 1) return tens + " et un"; // e.g., vingt et un, trente et un
            return tens + "-" + UNITS[r];
        }
        // 70-99
        if (n < 80) {
            if (n == 71) return "soixante et onze";
            // 70..79 reuse the teens. Examples: 70 gives "soixante-dix" and 72 gives
            // "soixante-douze"; 71 is special-cased above because it uses "et".
            return "soixante-" + wordsUnder100(n - 60);
        }
        if (n == 80) return "quatre-vingts";
        // Only a bare 80 takes the s. Examples: 81 gives "quatre-vingt-un" and 97 gives
        // "quatre-vingt-dix-sept".
        return "quatre-vingt-" + wordsUnder100(n - 80);
    }
}
