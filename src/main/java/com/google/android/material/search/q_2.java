package com.google.android.material.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyveria.invoice.activity.helpcenter.ReportIssueActivity;

/** Text watchers of the app's edit fields; kind picks the screen the change is reported to. */
public final class q_2 implements TextWatcher {
    public final int kind;
    public final Object target;

    public q_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 3:
                // The issue text decides, with the first picture, whether sending is allowed.
                ((ReportIssueActivity) target).updateSendButton();
                break;
        }
    }
}
