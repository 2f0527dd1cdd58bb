/*
 * Filters text typed or pasted into edit fields, with the mode choosing the rule. Modes 0, 2 and 3
 * keep digits, parentheses, plus, hyphen and space; modes 1 and 4 keep digits and ASCII letters;
 * mode 5 keeps digits only; any other mode limits line breaks. Android passes the inserted range
 * start to end of source, and a returned text replaces that range, while null keeps the insertion
 * as typed.
 */
package com.cyveria.invoice.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.cyveria.invoice.App;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class InputLengthFilter implements InputFilter {
    public final int mode;

    public InputLengthFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        switch (mode) {
            case 0: {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    String checkMe = String.valueOf(source.charAt(i));
                    // Each character is tested on its own, so "(555) 12a" becomes "(555) 12". A
                    // new string is returned even when nothing was dropped, which replaces styled
                    // input with plain text.
                    if (checkMe.matches("[0-9()+\\- ]*")) {
                        sb.append(checkMe);
                    }
                }
                return sb.toString();
            }
            case 1: {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Character.isDigit also accepts non-ASCII digits, while the two ranges cover
                    // only 'A' to 'Z' and 'a' to 'z'.
                    if (Character.isDigit(c) || c >= 65 && c <= 90 || c >= 97 && c <= 122) {
                        sb.append(c);
                    }
                }
                // Returning null when every character survived leaves the original, possibly
                // styled, text in place. For "ab-1" the builder holding "ab1" is returned instead.
                return !sb.toString().contentEquals(source.subSequence(start, end)) ? sb : null;
            }
            case 2: {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    String checkMe = String.valueOf(source.charAt(i));
                    if (checkMe.matches("[0-9()+\\- ]*")) {
                        sb.append(checkMe);
                    }
                }
                return sb.toString();
            }
            case 3: {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    String checkMe = String.valueOf(source.charAt(i));
                    if (checkMe.matches("[0-9()+\\- ]*")) {
                        sb.append(checkMe);
                    }
                }
                return sb.toString();
            }
            case 4: {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isDigit(c) || c >= 65 && c <= 90 || c >= 97 && c <= 122) {
                        sb.append(c);
                    }
                }
                return !sb.toString().contentEquals(source.subSequence(start, end)) ? sb : null;
            }
            case 5: {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isDigit(c)) {
                        sb.append(c);
                    }
                }
                // For "12a3" the result is "123", while input made only of digits returns null.
                return !sb.toString().contentEquals(source.subSequence(start, end)) ? sb : null;
            }
            default: {
                // Allows at most 13 line breaks in the field
                int newLines = 0;
                for (int i = start; i < end; i++) {
                    if (source.charAt(i) == '\n') {
                        newLines++;
                    }
                }
                // Counts every newline already in dest, including any inside the range dstart to
                // dend that the insertion replaces.
                int curLines = 0;
                for (int i = 0; i < dest.length(); i++) {
                    if (dest.charAt(i) == '\n') {
                        curLines++;
                    }
                }
                if ((newLines + curLines) > 13) {
                    Toast.makeText(App.instance, R.string.toast_line_max, Toast.LENGTH_SHORT).show();
                } else {
                    return null;
                }
                // Rebuilds the insertion and keeps each newline only while the count is under 13.
                // With 12 newlines in dest and "a\nb\nc" inserted, the total of 14 shows the
                // toast, the first newline is kept and the second dropped, giving "a\nbc".
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c == '\n') {
                        if (curLines < 13) {
                            sb.append(c);
                            curLines++;
                        }
                    } else {
                        sb.append(c);
                    }
                }
                return sb.toString();
            }
        }
    }

}
