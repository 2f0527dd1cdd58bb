/*
 * Keeps a numeric field's value in two forms. One is inputValue, a plain string with "." as the
 * decimal point and no grouping. The other is the shown text, which uses the business number
 * format's separators while focused and gains a currency symbol or percent sign once focus is
 * lost. Typed text passes through the TextWatcher: sanitizeInput cleans it, normalizeDecimal
 * derives inputValue, and checkInputOnChanged clamps and trims before the listener is told. Focus
 * changes, setType, setMaxValue and setInitText go through checkInput, which fills defaults and
 * then reformats for editing or calls applyFormat. The focused flag gates the watcher, and
 * fraction digits and currency come from currencyData, else the invoice, estimate, quote or
 * primary business, in that order.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.math.BigDecimal;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.CommonUtils;

/**
 * Numeric input field for quantities, amounts and percentages.
 * While focused it shows the raw value with the configured separators; when focus is lost
 * the value is formatted with currency symbol or percent sign.
 */
public class EditTextViewNew extends EditText {

    /**
     * Type codes that steer defaults and limits: TYPE_QTY defaults to "1" with 3 fraction digits,
     * the two monetary types take the currency's fraction digits, TYPE_PERCENTAGE_DISCOUNT is
     * capped at 100, and the amount discount and tax types are capped at maxValue.
     */
    public static final int TYPE_QTY = 0;
    public static final int TYPE_CURRENCY = 1;
    public static final int TYPE_AMOUNT_DISCOUNT = 2;
    public static final int TYPE_PERCENTAGE_DISCOUNT = 3;
    public static final int TYPE_PERCENTAGE_TAX = 4;

    /**
     * Mirrors focus, but is set inside onFocusChanged after or before the text swap so that the
     * watcher skips the formatted text; while false, typed or set text is not parsed into
     * inputValue.
     */
    public boolean focused;
    /**
     * Upper limit for TYPE_AMOUNT_DISCOUNT and TYPE_PERCENTAGE_TAX; a value of 0 or less leaves
     * those types unclamped.
     */
    public double maxValue;
    public int type = TYPE_QTY;
    public CurrencyData currencyData = null;
    /**
     * Normalized value with "." as the decimal char and no thousand chars, e.g. "1234.5", whatever
     * the shown text looks like.
     */
    public String inputValue = "";
    public OnAfterTextChangedListener onAfterTextChangedListener = null;

    /**
     * Re-runs checkInput so an already entered value above the new limit is clamped at once.
     */
    public void setMaxValue(double max) {
        maxValue = max;
        checkInput();
    }

    /**
     * Allowed keys depend on the number format and on the fraction digits, so this must run again
     * whenever type or currencyData changes. For a format whose decimal is "," and thousand is
     * ".", with 2 fraction digits, the result is "0123456789.,"; with 0 fraction digits the "," is
     * left out and only whole numbers can be typed.
     */
    public final void configureKeyListener() {
        char decimal = getConfigDecimalChar();
        char thousand = getConfigThousandChar();
        int maxFraction = getCurrentMaxFraction();

        StringBuilder digits = new StringBuilder("0123456789");
        if (digits.indexOf(String.valueOf(thousand)) == -1) digits.append(thousand);
        if (maxFraction > 0 && decimal != thousand
                && digits.indexOf(String.valueOf(decimal)) == -1) digits.append(decimal);

        setKeyListener(DigitsKeyListener.getInstance(digits.toString()));
        // setRawInputType, unlike setInputType, leaves the digits key listener set above in place
        // while still asking for a numeric keyboard.
        setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public EditTextViewNew(Context context) {
        super(context);
        configureKeyListener();
        setSelectAllOnFocus(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clean the typed text and keep the cursor in place when characters were removed
                if (!focused || s == null) return;
                String raw = s.toString();
                String cleaned = sanitizeInput(EditTextViewNew.this, raw);
                inputValue = normalizeDecimal(EditTextViewNew.this, cleaned);
                if (!TextUtils.equals(raw, cleaned)) {
                    // The cursor is moved back by the number of removed chars, e.g. raw "12..3"
                    // with the cursor at 4 cleans to "12.3" and the cursor lands at 3, clamped to
                    // the new length.
                    int cursor = getSelectionStart();
                    int diff = raw.length() - cleaned.length();
                    // setText fires this watcher again with the cleaned text, which then passes
                    // the equality test and runs the checks and the listener, so returning here
                    // keeps them from running twice.
                    setText(cleaned);
                    setSelection(Math.min(Math.max(0, cursor - diff), cleaned.length()));
                    return;
                }
                // Runs before the listener so the listener receives the value after clamping and
                // trimming.
                checkInputOnChanged();
                if (onAfterTextChangedListener != null) {
                    onAfterTextChangedListener.afterTextChanged(inputValue);
                }
            }
        });
    }

    /**
     * Same setup as the one-argument constructor, for inflation from layout XML.
     */
    public EditTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureKeyListener();
        setSelectAllOnFocus(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!focused || s == null) return;
                String raw = s.toString();
                String cleaned = sanitizeInput(EditTextViewNew.this, raw);
                inputValue = normalizeDecimal(EditTextViewNew.this, cleaned);
                if (!TextUtils.equals(raw, cleaned)) {
                    int cursor = getSelectionStart();
                    int diff = raw.length() - cleaned.length();
                    setText(cleaned);
                    setSelection(Math.min(Math.max(0, cursor - diff), cleaned.length()));
                    return;
                }
                checkInputOnChanged();
                if (onAfterTextChangedListener != null) {
                    onAfterTextChangedListener.afterTextChanged(inputValue);
                }
            }
        });
    }

    /**
     * Same setup as the other constructors, with a default style attribute.
     */
    public EditTextViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureKeyListener();
        setSelectAllOnFocus(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!focused || s == null) return;
                String raw = s.toString();
                String cleaned = sanitizeInput(EditTextViewNew.this, raw);
                inputValue = normalizeDecimal(EditTextViewNew.this, cleaned);
                if (!TextUtils.equals(raw, cleaned)) {
                    int cursor = getSelectionStart();
                    int diff = raw.length() - cleaned.length();
                    setText(cleaned);
                    setSelection(Math.min(Math.max(0, cursor - diff), cleaned.length()));
                    return;
                }
                checkInputOnChanged();
                if (onAfterTextChangedListener != null) {
                    onAfterTextChangedListener.afterTextChanged(inputValue);
                }
            }
        });
    }

    /**
     * Keeps digits, a single decimal char (only if fractions are allowed) and thousand chars
     * that follow a digit before the decimal char; two separators in a row are dropped.
     */
    public static String sanitizeInput(EditTextViewNew view, String s) {
        // Null or empty input is returned as is.
        if (s == null || s.isEmpty()) return s;
        char decimal = view.getConfigDecimalChar();
        char thousand = view.getConfigThousandChar();
        int maxFraction = view.getCurrentMaxFraction();
        boolean allowDecimal = maxFraction > 0;

        StringBuilder out = new StringBuilder();
        boolean hasDecimalPoint = false;
        boolean lastIsSep = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                out.append(c);
                lastIsSep = false;
                continue;
            }
            // The decimal branch is tested before the thousand branch, so a char matching both
            // counts as a decimal when fractions are allowed.
            if (allowDecimal && c == decimal) {
                if (hasDecimalPoint || lastIsSep) continue; // Only one decimal point
                hasDecimalPoint = true;
                out.append(c);
                lastIsSep = true;
                continue;
            }
            if (c == thousand) {
                // Grouping chars are dropped at the start, anywhere after the decimal char, and
                // right after another separator. With "," as decimal and "." as thousand,
                // "1..2,3,4" becomes "1.2,34".
                if (out.length() == 0 || hasDecimalPoint || lastIsSep) continue;
                out.append(c);
                lastIsSep = true;
                continue;
            }
        }
        return out.toString();
    }

    /** Drops thousand chars and turns the configured decimal char into "." for inputValue. */
    public static String normalizeDecimal(EditTextViewNew view, String s) {
        // Null or empty input is returned as is.
        if (s == null || s.isEmpty()) return s;
        char decimal = view.getConfigDecimalChar();
        int maxFraction = view.getCurrentMaxFraction();
        StringBuilder out = new StringBuilder();
        boolean combined = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only digits and the first decimal char are kept, so thousand chars fall away; with
            // "," as decimal, "1.2,34" becomes "12.34". With 0 fraction digits the decimal char is
            // dropped too, joining the digits on both sides.
            if (c >= '0' && c <= '9') {
                out.append(c);
            } else if (maxFraction > 0 && c == decimal && !combined) {
                out.append('.');
                combined = true;
            }
        }
        return out.toString();
    }

    public interface OnAfterTextChangedListener {
        void afterTextChanged(String value);
    }

    public void setOnAfterTextChangedListener(OnAfterTextChangedListener listener) {
        onAfterTextChangedListener = listener;
    }

    /**
     * Clearing currencyData makes fraction digits and symbol fall back to the invoice, estimate,
     * quote or business chain.
     */
    public void setType(int type) {
        this.type = type;
        this.currencyData = null;
        configureKeyListener();
        checkInput();
    }

    /**
     * Copies the invoice's business currency code, symbol and fraction digits so this field keeps
     * them even if other documents are current later.
     */
    public void setType(int type, Invoice invoice) {
        this.type = type;
        currencyData = new CurrencyData();
        this.currencyData.currenyCode = invoice.getBusinessCurrencyCode();
        this.currencyData.currenySymbol = invoice.getBusinessCurrencySymbol();
        this.currencyData.fractionDigits = invoice.getBusinessFractionDigits();
        configureKeyListener();
        checkInput();
    }

    /**
     * Builds the unfocused text: resolves fraction digits and currency symbol by type, formats
     * inputValue with the business number format, then places the symbol. Non-monetary types keep
     * 3 fraction digits and no symbol, and only the two percentage types get a "%" suffix.
     */
    public void applyFormat() {
        int fractionDigits = 3;
        String currency = "";
        String percent = "";

        final Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        final Invoice invoice = InvoiceManager.getInstance().getInvoice();
        final Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
        final Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);

        if (type == TYPE_CURRENCY || type == TYPE_AMOUNT_DISCOUNT) {
            if (currencyData != null) {
                fractionDigits = currencyData.fractionDigits;
                currency = currencyData.currenySymbol;
            } else if (invoice != null) {
                fractionDigits = invoice.getBusinessFractionDigits();
                currency = invoice.getBusinessCurrencySymbol();
            } else if (estimate != null) {
                fractionDigits = estimate.getBusinessFractionDigits();
                currency = estimate.getBusinessCurrencySymbol();
            } else if (quote != null) {
                fractionDigits = quote.getBusinessFractionDigits();
                currency = quote.getBusinessCurrencySymbol();
            } else {
                fractionDigits = business.getFractionDigits();
                currency = business.getCurrencySymbol();
            }
        } else if (type == TYPE_PERCENTAGE_DISCOUNT || type == TYPE_PERCENTAGE_TAX) {
            percent = "%";
        }

        int numFormat = InvoiceManager.toNumberFormatIndex(business.getNumFormat());

        String value;
        final String lang = CallbackDispatcher.getCurrentLocale().getLanguage();
        // For German, French, Italian or Spanish with the euro sign, and for "FCFA" in any
        // language, the symbol goes after the number with a space; otherwise it is put in front
        // with no space.
        if (("de".equals(lang) || "fr".equals(lang) || "it".equals(lang) || "es".equals(lang))
                && "€".equals(currency)) {
            value = InvoiceManager.getInstance()
                    .getNumWithFormat(inputValue, type, numFormat, fractionDigits) + percent + " " + currency;
        } else if ("FCFA".equals(currency)) {
            value = InvoiceManager.getInstance()
                    .getNumWithFormat(inputValue, type, numFormat, fractionDigits) + percent + " " + currency;
        } else {
            value = currency + InvoiceManager.getInstance()
                    .getNumWithFormat(inputValue, type, numFormat, fractionDigits) + percent;
        }

        try {
            // A zero value leaves the field empty and shows the formatted zero as hint. A value
            // that does not parse is logged and the formatted text is shown anyway.
            if (Float.parseFloat(inputValue) == 0) {
                setText("");
                setHint(value);
            } else {
                setText(value);
            }
        } catch (Exception e) {
            Log.e("EditTextView", "Error formatting input: " + e.getMessage());
            setText(value);
        }
    }

    /** Format the value for editing purposes (using the configured separators and decimal digits) */
    public final String formatForDisplay(String value) {
        // Null or empty input is returned as is, and a zero value gives "" so the field is empty
        // when editing starts.
        if (value == null || value.isEmpty()) return value;
        try {
            double number = CommonUtils.parseDouble(value);
            if (number == 0) return "";

            int numFormat = InvoiceManager.toNumberFormatIndex(InvoiceManager.getInstance().getPrimaryBusiness().getNumFormat());
            int fractionDigits = getCurrentMaxFraction();

            return InvoiceManager.getNumWithFormat(value, type, numFormat, fractionDigits);
        } catch (Exception e) {
            // Fall back to the raw value with the configured decimal char
            char configDecimal = getConfigDecimalChar();
            if (configDecimal != '.') {
                value = value.replace('.', configDecimal);
            }
            return value;
        }
    }

    // Helper methods to get the current number format configuration
    private char getConfigDecimalChar() {
        // Format indexes 1, 4 and 5 use "," as the decimal char; every other index uses ".".
        int numFormat = getConfigFormatIndex();
        switch (numFormat) {
            case 1:
            case 4:
            case 5:
                return ',';
            default:
                return '.';
        }
    }

    private char getConfigThousandChar() {
        // Indexes 1 and 4 group with ".", 2 and 5 with a space, all others with ","; none of these
        // equals the decimal char of the same index.
        int numFormat = getConfigFormatIndex();
        switch (numFormat) {
            case 1:
            case 4:
                return '.';
            case 2:
            case 5:
                return ' ';
            default:
                return ',';
        }
    }

    private int getConfigFormatIndex() {
        // Any exception while reading the business format, such as a missing primary business,
        // falls back to index 0, which gives "." as decimal and "," as thousand.
        try {
            int numFormat = InvoiceManager.getInstance().getPrimaryBusiness().getNumFormat();
            return InvoiceManager.toNumberFormatIndex(numFormat);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Get the maximum number of decimal places for the current type
     */
    private int getCurrentMaxFraction() {
        // Only the two monetary types look up currency fraction digits; quantities and percentages
        // always allow 3.
        if (type != TYPE_CURRENCY && type != TYPE_AMOUNT_DISCOUNT) {
            return 3; // Default for non-monetary types
        }

        if (currencyData != null) {
            return currencyData.fractionDigits;
        }

        final Invoice invoice = InvoiceManager.getInstance().getInvoice();
        final Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
        final Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);

        if (invoice != null) {
            return invoice.getBusinessFractionDigits();
        } else if (estimate != null) {
            return estimate.getBusinessFractionDigits();
        } else if (quote != null) {
            return quote.getBusinessFractionDigits();
        } else {
            return InvoiceManager.getInstance().getPrimaryBusiness().getFractionDigits();
        }
    }

    /**
     * Normalizes inputValue (default value, leading ".", maximum value, fraction digits)
     * and shows it: raw while focused, fully formatted otherwise.
     */
    public void checkInput() {
        // max starts as maxValue and is replaced by 100 for percentage discounts.
        double max = maxValue;
        int fractionDigits = 3;
        String defaultValue = "0";
        boolean checkMaxValue = false;

        switch (type) {
            case TYPE_QTY:
                defaultValue = "1";
                break;

            case TYPE_AMOUNT_DISCOUNT: {
                defaultValue = "0";
                checkMaxValue = true;
                final Invoice invoice = InvoiceManager.getInstance().getInvoice();
                final Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
                final Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
                if (currencyData != null) {
                    fractionDigits = currencyData.fractionDigits;
                } else if (invoice != null) {
                    fractionDigits = invoice.getBusinessFractionDigits();
                } else if (estimate != null) {
                    fractionDigits = estimate.getBusinessFractionDigits();
                } else if (quote != null) {
                    fractionDigits = quote.getBusinessFractionDigits();
                } else {
                    fractionDigits = InvoiceManager.getInstance().getPrimaryBusiness().getFractionDigits();
                }
                break;
            }

            case TYPE_CURRENCY: {
                defaultValue = "0";
                final Invoice invoice = InvoiceManager.getInstance().getInvoice();
                final Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
                final Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
                if (currencyData != null) {
                    fractionDigits = currencyData.fractionDigits;
                } else if (invoice != null) {
                    fractionDigits = invoice.getBusinessFractionDigits();
                } else if (estimate != null) {
                    fractionDigits = estimate.getBusinessFractionDigits();
                } else if (quote != null) {
                    fractionDigits = quote.getBusinessFractionDigits();
                } else {
                    fractionDigits = InvoiceManager.getInstance().getPrimaryBusiness().getFractionDigits();
                }
                break;
            }

            case TYPE_PERCENTAGE_DISCOUNT:
                defaultValue = "0";
                checkMaxValue = true;
                max = 100;
                break;

            case TYPE_PERCENTAGE_TAX:
                defaultValue = "0";
                checkMaxValue = true;
                break;

            default:
                break;
        }

        // Empty or blank input becomes the type's default; a leading "." gets a "0" in front (".5"
        // becomes "0.5"), and a lone "." becomes the default.
        if (TextUtils.isEmpty(inputValue) || inputValue.trim().length() == 0) {
            inputValue = defaultValue;
        } else if (inputValue.indexOf(".") == 0) {
            if (inputValue.length() == 1) {
                inputValue = defaultValue;
            } else {
                inputValue = "0".concat(inputValue);
            }
        }

        double inputValueDouble = CommonUtils.parseDouble(inputValue);
        boolean inputChanged = false;
        // A max of 0 or less turns off clamping. The clamped string is the plain form of the
        // double, so 100 becomes "100.0".
        if (checkMaxValue && max > 0 && inputValueDouble > max) {
            inputValue = BigDecimal.valueOf(max).toPlainString();
            inputChanged = true;
        }

        // The fraction is truncated, not rounded: with 2 fraction digits "1.23456" becomes "1.23".
        // decimalIndex is taken after clamping, so for a clamped "100.0" it is 3.
        int decimalIndex = inputValue.indexOf(".");
        if (decimalIndex != -1 && inputValue.length() - decimalIndex - 1 > fractionDigits) {
            inputValue = inputValue.substring(0, decimalIndex + fractionDigits + 1);
        }

        int start = getSelectionStart();
        int end = getSelectionEnd();
        int selectionLast;
        int selectionEnd;
        // After a clamp the cursor is put at the decimal point, or at the end if there is none;
        // otherwise the current selection is kept, limited to the value's length.
        if (inputChanged) {
            if (decimalIndex != -1) {
                selectionLast = decimalIndex;
                selectionEnd = decimalIndex;
            } else {
                selectionLast = inputValue.length();
                selectionEnd = inputValue.length();
            }
        } else {
            selectionLast = start;
            selectionEnd = end;
        }

        if (selectionLast > inputValue.length()) {
            selectionLast = inputValue.length();
        }
        if (selectionEnd > inputValue.length()) {
            selectionEnd = inputValue.length();
        }

        if (focused) {
            String formatted = formatForDisplay(inputValue);
            // Text is only replaced when it differs, which avoids resetting the cursor and firing
            // the watcher when nothing changed.
            if (!TextUtils.equals(getText(), formatted)) {
                setText(formatted);
                setSelection(Math.min(selectionLast, formatted.length()),
                             Math.min(selectionEnd, formatted.length()));
            }
        } else {
            // While unfocused the watcher ignores text changes, so the symbol and grouping that
            // applyFormat adds never flow back into inputValue.
            applyFormat();
        }
    }

    /**
     * Called while typing: clamps inputValue to the maximum value and trims extra fraction digits.
     * The text is only rewritten while focused and when one of these changed the value.
     */
    public void checkInputOnChanged() {
        double max = maxValue;
        // Unlike checkInput, no default value is filled in here, since an empty field is allowed
        // while typing.
        int fractionDigits = 3;
        boolean checkMax = false;

        switch (type) {
            case TYPE_AMOUNT_DISCOUNT: {
                checkMax = true;
                final Invoice invoice = InvoiceManager.getInstance().getInvoice();
                final Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
                final Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
                if (currencyData != null) fractionDigits = currencyData.fractionDigits;
                else if (invoice != null) fractionDigits = invoice.getBusinessFractionDigits();
                else if (estimate != null) fractionDigits = estimate.getBusinessFractionDigits();
                else if (quote != null) fractionDigits = quote.getBusinessFractionDigits();
                else fractionDigits = InvoiceManager.getInstance().getPrimaryBusiness().getFractionDigits();
                break;
            }
            case TYPE_CURRENCY: {
                final Invoice invoice = InvoiceManager.getInstance().getInvoice();
                final Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
                final Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
                if (currencyData != null) fractionDigits = currencyData.fractionDigits;
                else if (invoice != null) fractionDigits = invoice.getBusinessFractionDigits();
                else if (estimate != null) fractionDigits = estimate.getBusinessFractionDigits();
                else if (quote != null) fractionDigits = quote.getBusinessFractionDigits();
                else fractionDigits = InvoiceManager.getInstance().getPrimaryBusiness().getFractionDigits();
                break;
            }
            case TYPE_PERCENTAGE_DISCOUNT:
                checkMax = true;
                max = 100;
                break;
            case TYPE_PERCENTAGE_TAX:
                checkMax = true;
                break;
            case TYPE_QTY:
            default:
                break;
        }

        // Clamp to the maximum value
        boolean clampedToMax = false;
        String revisedDisplay = null;
        try {
            // A value that does not parse throws into the empty catch and skips clamping. Over the
            // limit, inputValue becomes the plain form of max (100 gives "100.0") and the shown
            // text is rebuilt by formatForDisplay.
            double v = CommonUtils.parseDouble(inputValue);
            if (checkMax && max > 0 && v > max) {
                inputValue = BigDecimal.valueOf(max).toPlainString();
                clampedToMax = true;
                try { revisedDisplay = formatForDisplay(inputValue); } catch (Exception ex) { revisedDisplay = null; }
            }
        } catch (Exception ignore) {
        }

        // Trim fraction digits beyond the allowed count
        boolean trimmedToFraction = false;
        int di = inputValue.indexOf(".");
        if (di != -1 && inputValue.length() - di - 1 > fractionDigits) {
            inputValue = inputValue.substring(0, di + fractionDigits + 1);
            trimmedToFraction = true;
            // Without a clamp the shown text is cut after the same number of digits past its
            // decimal char, which keeps its grouping: with "," as decimal and 2 digits,
            // "1.234,567" shows as "1.234,56" and inputValue becomes "1234.56".
            if (!clampedToMax) {
                char decimal = getConfigDecimalChar();
                String cur = getText() != null ? getText().toString() : "";
                int cd = cur.indexOf(decimal);
                if (cd != -1) {
                    revisedDisplay = cur.substring(0, cd + fractionDigits + 1);
                } else {
                    // No decimal char in the shown text: show inputValue with the configured decimal char
                    revisedDisplay = inputValue;
                    if (revisedDisplay != null) {
                        char configDecimal = getConfigDecimalChar();
                        if (configDecimal != '.') revisedDisplay = revisedDisplay.replace('.', configDecimal);
                    }
                }
            }
        }

        // Only rewrite the text while focused and after a clamp or trim
        if (!focused || (!clampedToMax && !trimmedToFraction) || revisedDisplay == null) return;

        // A clamp moves the cursor to the end of the new text; a trim keeps the current selection,
        // limited to the new length.
        int start = getSelectionStart();
        int end = getSelectionEnd();
        int selectionLast;
        int selectionEnd;
        if (clampedToMax) {
            selectionLast = revisedDisplay.length();
            selectionEnd = revisedDisplay.length();
        } else {
            selectionLast = start;
            selectionEnd = end;
        }
        if (selectionLast > revisedDisplay.length()) selectionLast = revisedDisplay.length();
        if (selectionEnd > revisedDisplay.length()) selectionEnd = revisedDisplay.length();

        // The equality guard matters because setText re-enters afterTextChanged, which calls this
        // method again; by then the value is within limits and nothing is rewritten.
        if (!TextUtils.equals(getText(), revisedDisplay)) {
            setText(revisedDisplay);
            setSelection(Math.min(selectionLast, revisedDisplay.length()),
                         Math.min(selectionEnd, revisedDisplay.length()));
        }
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The editing text is set while focused is still false so the watcher does not re-parse
        // it, then selectAll highlights it for overwriting.
        if (focused) {
            setText(formatForDisplay(inputValue));
            selectAll();
            this.focused = focused;
        } else {
            // focused is cleared before checkInput so that checkInput takes the applyFormat branch
            // and the watcher ignores the formatted text.
            this.focused = focused;
            checkInput();
        }
    }

    public String setInitText(String initText) {
        // Commas are read as decimal points, so "1,5" is stored as "1.5". The value returned is
        // inputValue after checkInput has filled defaults, clamped and trimmed it.
        inputValue = initText != null ? initText.replace(',', '.') : initText;
        checkInput();
        return inputValue;
    }
}
