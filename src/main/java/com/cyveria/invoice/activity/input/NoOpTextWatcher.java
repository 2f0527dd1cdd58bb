/*
 * Watches text without affecting it: each of the three TextWatcher callbacks only reads the mode
 * field into a local variable. Attaching it therefore leaves the text and all other state
 * untouched. The mode passed to the constructor changes nothing about what it does, and the
 * private helpers all have empty bodies.
 */
package com.cyveria.invoice.activity.input;

import android.text.Editable;
import android.text.TextWatcher;

public final class NoOpTextWatcher implements TextWatcher {

    private void onEditableUpdate(Editable editable) {
    }

    private void onEditableRefresh(Editable editable) {
    }

    private void onEditableCommit(Editable editable) {
    }

    private void onEditableReset(Editable editable) {
    }

    private void onSequenceSkip(int i, int i1, int i2, CharSequence charSequence) {
    }

    private void onSequenceClear(int i, int i1, int i2, CharSequence charSequence) {
    }

    private void onSequenceCommit(int i, int i1, int i2, CharSequence charSequence) {
    }

    private void onSequenceDelete(int i, int i1, int i2, CharSequence charSequence) {
    }

    private void onSequenceInsert(int i, int i1, int i2, CharSequence charSequence) {
    }

    private void onSequenceReplace(int i, int i1, int i2, CharSequence charSequence) {
    }

    private void onSequenceChangeEnd(int i, int i1, int i2, CharSequence charSequence) {
    }

    private void onSequenceChangeStart(int i, int i1, int i2, CharSequence charSequence) {
    }

    /**
     * Any int is accepted and simply kept in mode.
     */
    public NoOpTextWatcher(int tag) {
        this.mode = tag;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int mode = this.mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        int mode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        int mode = this.mode;
    }

    public final int mode;
}
