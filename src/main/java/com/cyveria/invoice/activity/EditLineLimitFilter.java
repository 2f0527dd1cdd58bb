/*
 * Limits how many line breaks an EditText can hold and shows a toast when an edit reaches the
 * limit. When the limit is reached, the filter drops only the extra line breaks and keeps the rest
 * of the typed or pasted text. Both kind branches run the same algorithm; kind only chooses which
 * activity's constant is read first.
 */
package com.cyveria.invoice.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyveria.invoice.activity.input.InputBusinessInfoActivity;

/**
 * The maxLines field counts lines, so at most maxLines - 1 newline characters are allowed in the
 * field.
 */
public final class EditLineLimitFilter implements InputFilter {
    public final EditText editText;
    public final int kind;
    public final int maxLines;
    public final int messageRes;

    /**
     * The argument order differs from the field order: line limit, toast string resource, target
     * field, then kind.
     */
    public EditLineLimitFilter(int i, int i2, EditText editText, int i3) {
        this.kind = i3;
        this.maxLines = i;
        this.messageRes = i2;
        this.editText = editText;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        View view = this.editText;
        int messageRes = this.messageRes;
        int maxLines = this.maxLines;
        switch (this.kind) {
            case 0:
                int flag = GuideInputBusinessInfoActivity.NO_FLAG;
                int existingBreaks = 0;
                // Counts every break in dest, including any inside the dstart..dend range that the
                // edit replaces.
                for (int index = 0; index < dest.length(); index++) {
                    if (dest.charAt(index) == '\n') {
                        existingBreaks++;
                    }
                }
                int newBreaks = 0;
                for (int index = start; index < end; index++) {
                    if (source.charAt(index) == '\n') {
                        newBreaks++;
                    }
                }
                // Returning null tells Android to accept the source text unchanged. This happens
                // whenever the combined break count stays below maxLines.
                if (newBreaks + existingBreaks < maxLines) {
                    return null;
                }
                // A messageRes of 0 means no toast. The duration argument 0 is Toast.LENGTH_SHORT.
                if (messageRes != 0) {
                    Toast.makeText(view.getContext(), messageRes, 0).show();
                }
                // Keep the typed text but drop line breaks beyond the limit.
                StringBuilder sb = new StringBuilder();
                // Example with maxLines 3, dest "a\nb" (1 break) and a paste of "x\ny\nz" (2
                // breaks): the total of 3 fails the check. The first newline is kept, which raises
                // the count to 2, and the second is dropped, giving "x\nyz".
                while (start < end) {
                    char charAt = source.charAt(start);
                    if (charAt != '\n') {
                        sb.append(charAt);
                    } else if (existingBreaks < maxLines - 1) {
                        sb.append(charAt);
                        existingBreaks++;
                    }
                    start++;
                }
                // The returned string replaces source[start, end) in the field.
                return sb.toString();
            // Same counting, toast and trimming as case 0. It runs for every kind other than 0.
            default:
                int zero = InputBusinessInfoActivity.DEFAULT_ZERO;
                int existingBreaks2 = 0;
                for (int index = 0; index < dest.length(); index++) {
                    if (dest.charAt(index) == '\n') {
                        existingBreaks2++;
                    }
                }
                int newBreaks2 = 0;
                for (int index = start; index < end; index++) {
                    if (source.charAt(index) == '\n') {
                        newBreaks2++;
                    }
                }
                if (newBreaks2 + existingBreaks2 < maxLines) {
                    return null;
                }
                if (messageRes != 0) {
                    Toast.makeText(view.getContext(), messageRes, 0).show();
                }
                StringBuilder sb2 = new StringBuilder();
                while (start < end) {
                    char charAt2 = source.charAt(start);
                    if (charAt2 != '\n') {
                        sb2.append(charAt2);
                    } else if (existingBreaks2 < maxLines - 1) {
                        sb2.append(charAt2);
                        existingBreaks2++;
                    }
                    start++;
                }
                return sb2.toString();
        }
    }
}
