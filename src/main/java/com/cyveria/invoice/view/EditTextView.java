/*
 * An EditText for numeric invoice fields (quantity, currency amount, amount discount, percentage
 * discount, percentage tax) that keeps the real value in inputValue as plain text with '.' as the
 * decimal point. While the field is focused, each edit goes through the TextWatcher into
 * checkInputOnChanged, which caps the value and cuts extra decimals, then shows it again with the
 * locale separator. When focus is lost, checkInput fills in empty input and fixes a leading dot,
 * and applyFormat replaces the text with a formatted number plus a currency symbol or '%'. The
 * allowed decimal digits and the symbol come from currencyData when setType(int, Invoice) supplied
 * it; otherwise they come from the current invoice, estimate, quote or primary business in
 * InvoiceManager, tried in that order.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.CommonUtils;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;

public class EditTextView extends EditText {
    /**
     * The type constants choose which limits and formatting rules apply; a new view starts as
     * TYPE_QTY.
     */
    public static final int TYPE_QTY = 0;
    public static final int TYPE_CURRENCY = 1;
    public static final int TYPE_AMOUNT_DISCOUNT = 2;
    public static final int TYPE_PERCENTAGE_DISCOUNT = 3;
    public static final int TYPE_PERCENTAGE_TAX = 4;
    public int type = TYPE_QTY;
    /**
     * Only setMaxValue sets this to true. A cap applies when this flag is true or maxValue is
     * above zero, and only for the types that check a maximum.
     */
    public boolean hasMaxValue;
    public double maxValue;

    /**
     * Tracks focus for the watcher, but it is changed only at chosen points in onFocusChanged, so
     * that text set by code during focus changes is not handled as typing.
     */
    public boolean focused;

    /**
     * Stays null unless setType(int, Invoice) is called; setType(int) sets it back to null.
     */
    public CurrencyData currencyData = null;
    /**
     * Holds the value as plain numeric text with '.', for example "12.5". The shown text can
     * differ: it may use ',' or include a symbol.
     */
    public String inputValue = "";
    public OnAfterTextChangedListener onAfterTextChangedListener = null;

    // Locale decimal separator shown while editing; the stored value always uses '.'
    public final char decimalSeparator;

    public EditTextView(Context context) {
        super(context);

        // Read from the default locale once, when the view is built.
        decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

        // Selecting all on focus makes the first keystroke replace the whole value.
        setSelectAllOnFocus(true);
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made while the field is not focused are ignored. This includes the
                // formatted text set by applyFormat.
                if (EditTextView.this.focused && s != null) {
                    // Both ',' and '.' are accepted while typing; the stored value always uses
                    // '.'.
                    inputValue = s.toString().replace(',', '.');
                    checkInputOnChanged();

                    if (onAfterTextChangedListener != null) {
                        // The listener gets the value after the cap and decimal cut, not the raw
                        // keystrokes.
                        onAfterTextChangedListener.afterTextChanged(inputValue);
                    }
                }
            }
        });
    }

    /**
     * Same setup as the one-argument constructor; each instance registers exactly one watcher.
     */
    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

        setSelectAllOnFocus(true);
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (EditTextView.this.focused && s != null) {
                    inputValue = s.toString().replace(',', '.');
                    checkInputOnChanged();

                    if (onAfterTextChangedListener != null) {
                        onAfterTextChangedListener.afterTextChanged(inputValue);
                    }
                }
            }
        });
    }

    /**
     * Same setup as the one-argument constructor, with a style argument passed to the superclass.
     */
    public EditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

        setSelectAllOnFocus(true);
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (EditTextView.this.focused && s != null) {
                    inputValue = s.toString().replace(',', '.');
                    checkInputOnChanged();

                    if (onAfterTextChangedListener != null) {
                        onAfterTextChangedListener.afterTextChanged(inputValue);
                    }
                }
            }
        });
    }

    /**
     * Clearing currencyData makes the currency types go back to the InvoiceManager lookups.
     * checkInput then checks the current value again under the new type.
     */
    public void setType(int type) {
        this.type = type;
        currencyData = null;
        checkInput();
    }

    /**
     * Takes a copy of the invoice's business currency. checkInput, checkInputOnChanged and
     * applyFormat prefer this copy over the InvoiceManager lookups.
     */
    public void setType(int type, Invoice invoice) {
        this.type = type;
        // A new CurrencyData is built on each call, so later changes to this copy do not write
        // back to the invoice.
        currencyData = new CurrencyData();
        currencyData.currenyCode = invoice.getBusinessCurrencyCode();
        currencyData.currenySymbol = invoice.getBusinessCurrencySymbol();
        currencyData.fractionDigits = invoice.getBusinessFractionDigits();
        checkInput();
    }

    /**
     * TYPE_AMOUNT_DISCOUNT and TYPE_PERCENTAGE_TAX use this cap. TYPE_PERCENTAGE_DISCOUNT always
     * uses 100, and the quantity and currency types never check a cap.
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        hasMaxValue = true;
        checkInput();
    }

    /**
     * Commas are turned into dots, then checkInput cleans the value. The cleaned value is
     * returned; for example, with TYPE_QTY a null or empty text comes back as "1".
     */
    public String setInitText(String text) {
        inputValue = text;
        if (text != null) {
            inputValue = text.replace(',', '.');
        }
        checkInput();
        return inputValue;
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // On gaining focus, the formatted text is replaced by the raw value in the locale's form;
        // for example, "12.5" is shown as "12,5" when the separator is ','.
        if (focused) {
            String input = inputValue;
            if (input != null) {
                if (decimalSeparator != '.') {
                    input = input.replace('.', decimalSeparator);
                }
            }
            setText(input);
            selectAll();
            // This is set only after setText, so the watcher skips the text set just above.
            this.focused = focused;
        } else {
            // This is cleared before checkInput so that checkInput takes its applyFormat branch
            // and the watcher ignores the formatted text.
            this.focused = focused;
            checkInput();
        }
    }

    /**
     * Runs on every edit while focused. Unlike checkInput, it does not fill in empty input or add
     * a leading "0", so the user can clear the field or start with a dot.
     */
    public void checkInputOnChanged() {
        // Quantity and percentage types allow 3 decimal digits; currency and amount discount use
        // the currency's fraction digits.
        int maxNumberOfDecimalDigits = 3;
        double maxValue = EditTextView.this.maxValue;
        boolean checkMaxValue = false;
        switch (type) {
            case TYPE_CURRENCY: {
                checkMaxValue = false;
                Invoice invoice = InvoiceManager.getInstance().getInvoice();
                Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
                Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
                if (currencyData != null) {
                    maxNumberOfDecimalDigits = currencyData.fractionDigits;
                } else if (invoice != null) {
                    maxNumberOfDecimalDigits = invoice.getBusinessFractionDigits();
                } else if (estimate != null) {
                    maxNumberOfDecimalDigits = estimate.getBusinessFractionDigits();
                } else if (quote != null) {
                    maxNumberOfDecimalDigits = quote.getBusinessFractionDigits();
                } else {
                    maxNumberOfDecimalDigits = InvoiceManager.getInstance().getPrimaryBusiness().getFractionDigits();
                }
            }
            break;
            case TYPE_AMOUNT_DISCOUNT: {
                checkMaxValue = true;
                Invoice invoice = InvoiceManager.getInstance().getInvoice();
                Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
                Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
                if (currencyData != null) {
                    maxNumberOfDecimalDigits = currencyData.fractionDigits;
                } else if (invoice != null) {
                    maxNumberOfDecimalDigits = invoice.getBusinessFractionDigits();
                } else if (estimate != null) {
                    maxNumberOfDecimalDigits = estimate.getBusinessFractionDigits();
                } else if (quote != null) {
                    maxNumberOfDecimalDigits = quote.getBusinessFractionDigits();
                } else {
                    maxNumberOfDecimalDigits = InvoiceManager.getInstance().getPrimaryBusiness().getFractionDigits();
                }
            }
            break;
            case TYPE_PERCENTAGE_DISCOUNT: {
                // A percentage discount is always capped at 100, whatever setMaxValue set.
                maxValue = 100.0d;
                checkMaxValue = true;
            }
            break;
            case TYPE_PERCENTAGE_TAX: {
                // Uses the maxValue field. If setMaxValue was never called and the field is still
                // 0, there is no cap.
                checkMaxValue = true;
            }
            break;
            default:
                break;
        }
        boolean maxValueCorrected = false;
        try {
            double value = CommonUtils.parseDouble(inputValue);
            if (checkMaxValue) {
                // Example: a percentage discount typed as "150" becomes "100.0" and the caret
                // moves to the end.
                if ((hasMaxValue || maxValue > 0f) && value > maxValue) {
                    // Gives plain decimal text, e.g. 100 becomes "100.0".
                    inputValue = BigDecimal.valueOf(maxValue).toPlainString();
                    maxValueCorrected = true;
                }
            }
        } catch (Exception e) {
        }
        // Extra decimals are cut off, not rounded. With 2 digits, "12.345" has fullStop 2 and
        // 6-2-1=3 digits after the dot, which is more than 2, so it becomes
        // substring(0,5)="12.34". With 0 digits, "12.5" becomes "12.".
        int fullStop = inputValue.indexOf(".");
        if (fullStop != -1) {
            if (inputValue.length() - fullStop - 1 > maxNumberOfDecimalDigits) {
                inputValue = inputValue.substring(0, fullStop + maxNumberOfDecimalDigits + 1);
            }
        }
        // The user's selection is kept where possible, then clamped because the text may now be
        // shorter.
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        if (maxValueCorrected) {
            selectionStart = inputValue.length();
            selectionEnd = inputValue.length();
        }

        if (selectionStart > inputValue.length()) {
            selectionStart = inputValue.length();
        }
        if (selectionEnd > inputValue.length()) {
            selectionEnd = inputValue.length();
        }

        if (focused) {
            String newText = inputValue;
            if (newText != null) {
                if (decimalSeparator != '.') {
                    newText = newText.replace('.', decimalSeparator);
                }
            }
            // setText runs the watcher again. On that pass the text already matches, so nothing
            // changes and the loop ends.
            if (!TextUtils.equals(getText(), newText)) {
                setText(newText);
                setSelection(selectionStart, selectionEnd);
            }
        }
    }

    /**
     * Full cleanup, called from setType, setMaxValue, setInitText and on losing focus. Empty or
     * blank input becomes the default, "1" for quantity and "0" otherwise. A leading dot gets a
     * "0" prefix, so ".5" becomes "0.5", while a lone "." becomes the default.
     */
    public void checkInput() {
        int maxNumberOfDecimalDigits = 3;
        double maxValue = EditTextView.this.maxValue;
        boolean checkMaxValue = false;
        String zeroInput = "0";
        String defaultInput = "0";
        switch (type) {
            case TYPE_QTY:
                defaultInput = "1";
                checkMaxValue = false;
                break;
            case TYPE_CURRENCY: {
                checkMaxValue = false;
                Invoice invoice = InvoiceManager.getInstance().getInvoice();
                Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
                Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
                if (currencyData != null) {
                    maxNumberOfDecimalDigits = currencyData.fractionDigits;
                } else if (invoice != null) {
                    maxNumberOfDecimalDigits = invoice.getBusinessFractionDigits();
                } else if (estimate != null) {
                    maxNumberOfDecimalDigits = estimate.getBusinessFractionDigits();
                } else if (quote != null) {
                    maxNumberOfDecimalDigits = quote.getBusinessFractionDigits();
                } else {
                    maxNumberOfDecimalDigits = InvoiceManager.getInstance().getPrimaryBusiness().getFractionDigits();
                }
            }
            break;
            case TYPE_AMOUNT_DISCOUNT: {
                checkMaxValue = true;
                Invoice invoice = InvoiceManager.getInstance().getInvoice();
                Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
                Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
                if (currencyData != null) {
                    maxNumberOfDecimalDigits = currencyData.fractionDigits;
                } else if (invoice != null) {
                    maxNumberOfDecimalDigits = invoice.getBusinessFractionDigits();
                } else if (estimate != null) {
                    maxNumberOfDecimalDigits = estimate.getBusinessFractionDigits();
                } else if (quote != null) {
                    maxNumberOfDecimalDigits = quote.getBusinessFractionDigits();
                } else {
                    maxNumberOfDecimalDigits = InvoiceManager.getInstance().getPrimaryBusiness().getFractionDigits();
                }
            }
            break;
            case TYPE_PERCENTAGE_DISCOUNT: {
                maxValue = 100.0d;
                checkMaxValue = true;
            }
            break;
            case TYPE_PERCENTAGE_TAX: {
                checkMaxValue = true;
            }
            break;
            default:
                break;
        }

        boolean maxValueCorrected = false;
        if (!TextUtils.isEmpty(inputValue) && inputValue != null && inputValue.trim().length() != 0) {
            if (inputValue.indexOf(".") == 0) {
                if (inputValue.length() == 1) {
                    inputValue = defaultInput;
                } else {
                    inputValue = zeroInput + inputValue;
                }
            }

        } else {
            inputValue = defaultInput;
        }
        // Here the value is always parsed, after the empty and leading-dot cases have been
        // settled.
        double value = CommonUtils.parseDouble(inputValue);
        if (checkMaxValue) {
            if ((hasMaxValue || maxValue > 0f) && value > maxValue) {
                inputValue = BigDecimal.valueOf(maxValue).toPlainString();
                maxValueCorrected = true;
            }
        }
        int fullStop = inputValue.indexOf(".");
        if (fullStop != -1) {
            if (inputValue.length() - fullStop - 1 > maxNumberOfDecimalDigits) {
                inputValue = inputValue.substring(0, fullStop + maxNumberOfDecimalDigits + 1);
            }
        }
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        // fullStop is measured after the cap, so for "100.0" the caret goes to index 3, just
        // before ".0". Capped text without a dot puts the caret at the end.
        if (maxValueCorrected) {
            if (fullStop != -1) {
                selectionStart = fullStop;
                selectionEnd = fullStop;
            } else {
                selectionStart = inputValue.length();
                selectionEnd = inputValue.length();
            }
        }

        if (selectionStart > inputValue.length()) {
            selectionStart = inputValue.length();
        }
        if (selectionEnd > inputValue.length()) {
            selectionEnd = inputValue.length();
        }

        // If this runs while focused, for example setType during editing, the raw value is shown;
        // otherwise the formatted text is shown.
        if (focused) {
            String newText = inputValue;
            if (newText != null) {
                if (decimalSeparator != '.') {
                    newText = newText.replace('.', decimalSeparator);
                }
            }
            if (!TextUtils.equals(getText(), newText)) {
                setText(newText);
                setSelection(selectionStart, selectionEnd);
            }
        } else {
            applyFormat();
        }
    }

    /**
     * Builds the display text from inputValue. The number is formatted by
     * InvoiceManager.getNumWithFormat using the primary business's number format and the decimal
     * limit; currency types add a symbol and percentage types add '%'.
     */
    public void applyFormat() {
        String symbol = "";
        String extraSymbol = "";
        int maxNumberOfDecimalDigits = 3;
        // The primary business is always fetched, because its number format is used for every
        // type, even when currencyData supplies the symbol.
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(false);
        Estimate quote = InvoiceManager.getInstance().getEstimateOrQuote(true);
        switch (type) {
            case TYPE_CURRENCY:
            case TYPE_AMOUNT_DISCOUNT: {
                if (currencyData != null) {
                    maxNumberOfDecimalDigits = currencyData.fractionDigits;
                    symbol = currencyData.currenySymbol;
                } else if (invoice != null) {
                    maxNumberOfDecimalDigits = invoice.getBusinessFractionDigits();
                    symbol = invoice.getBusinessCurrencySymbol();
                } else if (estimate != null) {
                    maxNumberOfDecimalDigits = estimate.getBusinessFractionDigits();
                    symbol = estimate.getBusinessCurrencySymbol();
                } else if (quote != null) {
                    maxNumberOfDecimalDigits = quote.getBusinessFractionDigits();
                    symbol = quote.getBusinessCurrencySymbol();
                } else {
                    maxNumberOfDecimalDigits = business.getFractionDigits();
                    symbol = business.getCurrencySymbol();
                }
            }
            break;
            case TYPE_PERCENTAGE_DISCOUNT:
            case TYPE_PERCENTAGE_TAX: {
                extraSymbol = "%";
            }
            break;
            case TYPE_QTY:
            default:
                break;
        }
        int numFormat = InvoiceManager.toNumberFormatIndex(business.getNumFormat());
        String language = CallbackDispatcher.getCurrentLocale().getLanguage();
        String output;
        // The symbol goes after the number only when the UI language is de, fr, it or es and the
        // symbol is the euro sign. "FCFA" goes after the number with a space. Any other symbol
        // goes before the number. Percentage types have an empty symbol, so only the '%' suffix
        // shows.
        if (("de".equals(language) || "fr".equals(language) || "it".equals(language) || "es".equals(language)) && ("\u20AC".equals(symbol))) {
            output = "" + InvoiceManager.getNumWithFormat(inputValue, type, numFormat, maxNumberOfDecimalDigits) + extraSymbol + symbol;
        } else if ("FCFA".equals(symbol)) {
            output = InvoiceManager.getNumWithFormat(inputValue, type, numFormat, maxNumberOfDecimalDigits) + extraSymbol + " " + symbol;
        } else {
            output = "" + symbol + InvoiceManager.getNumWithFormat(inputValue, type, numFormat, maxNumberOfDecimalDigits) + extraSymbol;
        }
        try {
            // A zero value leaves the text empty and shows the formatted zero as the hint, so the
            // field looks empty. If parsing fails, the formatted output is shown as text anyway.
            float val = Float.parseFloat(inputValue);

            if (val == 0f) {
                setText("");
                setHint(output);
            } else {
                setText(output);
            }
        } catch (Exception e) {
            Log.e("EditTextView", "Error formatting input: " + e.getMessage());
            setText(output);
        }
    }

    /**
     * Only one listener is kept; setting a new one replaces the old one.
     */
    public void setOnAfterTextChangedListener(OnAfterTextChangedListener listener) {
        onAfterTextChangedListener = listener;
    }

    /**
     * Returns the stored value with '.', not the text on screen.
     */
    public String getInputValue() {
        return inputValue;
    }

    /**
     * Called after each focused edit, with the corrected value.
     */
    public static interface OnAfterTextChangedListener {
        void afterTextChanged(String afterText);
    }
}
