/*
 * Runs one UI-thread step chosen by kind. The kind also fixes the target's type, since each case
 * casts target and reaches its screen through a holder or activity field.
 */
package com.cyveria.invoice.activity;

/**
 * UI-thread steps by kind: 3 to 6 show a billing debug log in its text area, 13 closes the
 * loading dialog after a failed report load, 20 saves the drawn signature.
 */
public final class ReportErrorTask implements Runnable {
    /**
     * The kind must match target's type: purchase history for 3 and 5, purchases query for 4,
     * billing setup for 6, report loader for 13.
     */
    public final int kind;
    public final Object target;

    public ReportErrorTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                DebugShowActivity activity = ((PurchaseHistoryListener) target).holder.activity;
                // Cases 3 to 6 only copy a log string the debug screen already holds into its text
                // view.
                activity.textView3.setText(activity.subsLog);
                return;
            }
            case 4: {
                DebugShowActivity activity = ((PurchasesQueryListener) target).holder.activity;
                activity.textView4.setText(activity.queryLog);
                return;
            }
            case 5: {
                DebugShowActivity activity = ((PurchaseHistoryListener) target).holder.activity;
                activity.textView5.setText(activity.inAppLog);
                return;
            }
            case 6: {
                DebugShowActivity activity = ((BillingSetupListener) target).activity;
                activity.textView1.setText(activity.log);
                return;
            }
            // This case only closes the loader's progress dialog and shows nothing else.
            case 13:
                ((ReportLoader) target).activity.dismissProgressDialog();
                return;
            // Every kind not listed, not just 20, lands here and casts target to
            // SignatureActivity.
            default:
                ((SignatureActivity) target).saveSignature();
        }
    }
}
