/*
 * Click listener for the dialog's OK button: passes the text held in a shared reference to the
 * callback when one is set, then dismisses the dialog through dismiss2 with the field and its
 * context.
 */
package androidx.appcompat.app;

import android.view.View;
import android.widget.EditText;

import com.cyveria.invoice.util.TextCallback;
import com.cyveria.invoice.view.BaseBottomDialog;

import kotlin.jvm.internal.Ref;

/** OK on the shipping dialog: hands the entered text on and closes the dialog with the keyboard. */
public final class s0_2 implements View.OnClickListener {
    public final EditText edit;
    public final TextCallback callback;
    public final Ref.ObjectRef<String> text;
    public final BaseBottomDialog dialog;

    public s0_2(EditText edit, TextCallback callback, Ref.ObjectRef<String> text, BaseBottomDialog dialog) {
        this.edit = edit;
        this.callback = callback;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) {
            // The text comes from the shared holder as it stands at click time, not from edit.
            callback.onTextSelected(text.element);
        }
        dialog.dismiss2(edit.getContext(), edit);
    }
}
