/*
 * Puts a terms text into the edit field of the add-terms screen. run hands the stored text to
 * fillEditText for every value of type, case 0 included.
 */
package com.cyveria.invoice.activity.input;

public final class InputTermsRunnable implements Runnable {
    public final int type;
    public final InputAddTermsActivity activity;
    public final String text;

    /**
     * text is held until run, which passes it to fillEditText unchanged.
     */
    public InputTermsRunnable(final InputAddTermsActivity activity, final String text, final int type) {
        this.type = type;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        final String text = this.text;
        final InputAddTermsActivity inputAddTermsActivity = this.activity;
        switch (this.type) {
            default: {
                final int default_VALUE = InputAddTermsActivity.DEFAULT_VALUE;
                inputAddTermsActivity.fillEditText(text);
                return;
            }
            case 0: {
                final int default_VALUE2 = InputAddTermsActivity.DEFAULT_VALUE;
                inputAddTermsActivity.fillEditText(text);
                return;
            }
        }
    }
}
