package com.cyveria.invoice.billing;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.cyveria.invoice.App;
import com.cyveria.invoice.activity.EditSelectPicActivity;
import com.cyveria.invoice.activity.helpcenter.ReportIssueActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CompleteListener;
import com.cyveria.invoice.util.ShowKeyboardRunnable;
import com.cyveria.invoice.view.BaseBottomPopup;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Deferred step on the UI thread; kind picks what target is: 4 an export's CompleteListener, told
 * the export is done; 5 a BaseBottomPopup, dismissed; 7 the picture editor, which crops and saves
 * its picture (run on a pool thread); 13 the confetti view, hidden; 22 the report
 * issue screen, whose text field gets focus and the keyboard; 0 to 2 a paywall after a restore tap;
 * 26 a BaseActivity after its exit window.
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
        // The target must be of the type its kind expects, or the cast throws ClassCastException.
        // Kinds not listed here do nothing.
        switch (kind) {
            case 0:
            case 1:
            case 2:
                // Three seconds after a restore tap on a paywall, says whether a purchase was found.
                Toast.makeText((Activity) target, App.instance.isProUser() ? R.string.restore_is_vip : R.string.restore_no_vip,
                        Toast.LENGTH_SHORT).show();
                break;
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
                // Runs at once rather than posting again, and passes this step's kind on.
                new ShowKeyboardRunnable(kind, activity.issueEditText, activity).run();
                break;
            }
            case 26:
                // The two-second exit window after a first back press is over: back presses are
                // intercepted again.
                ((BaseActivity) target).updateBackPressedCallback();
                break;
        }
    }
}
