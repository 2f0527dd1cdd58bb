package com.cyveria.invoice.billing;

import android.view.View;

import com.cyveria.invoice.activity.EditSelectPicActivity;
import com.cyveria.invoice.activity.helpcenter.ReportIssueActivity;
import com.cyveria.invoice.util.CompleteListener;
import com.cyveria.invoice.util.ShowKeyboardRunnable;
import com.cyveria.invoice.view.BaseBottomPopup;

/**
 * Deferred step on the UI thread; kind picks what target is: 4 an export's CompleteListener, told
 * the export is done; 5 a BaseBottomPopup, dismissed; 7 the picture editor, which crops and saves
 * its picture (run on a pool thread); 13 the confetti view, hidden; 22 the report
 * issue screen, whose text field gets focus and the keyboard.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((CompleteListener) target).onComplete();
                break;
            case 5:
                ((BaseBottomPopup) target).dismiss();
                break;
            case 7:
                ((EditSelectPicActivity) target).savePicture();
                break;
            case 13:
                ((View) target).setVisibility(View.GONE);
                break;
            case 22: {
                ReportIssueActivity activity = (ReportIssueActivity) target;
                new ShowKeyboardRunnable(kind, activity.issueEditText, activity).run();
                break;
            }
        }
    }
}
