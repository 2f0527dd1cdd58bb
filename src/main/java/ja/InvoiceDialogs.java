package ja;

import android.content.Context;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.ProgressListener;

/** The older result screens' dialogs, handed on to DialogUtils. */
public final class InvoiceDialogs {
    public static final InvoiceDialogs instance = new InvoiceDialogs();

    /** Receives the status index picked in the status dialog and, for a partly paid status, the amount. */
    public interface StatusSelectListener {
        void onStatusSelected(int status, String partlyTotal);
    }

    /** The result screen's prompt: the rate dialog, which DialogUtils throttles itself. */
    public void showHint(BaseActivity activity, int type) {
        // Whether the dialog actually appears is decided inside DialogUtils.
        DialogUtils.maybeShowRateDialog(activity);
    }

    public void showStatusDialog(Context context, int statusIndex, Invoice invoice, final StatusSelectListener listener) {
        // Adapts ProgressListener to StatusSelectListener: progress ticks are dropped, and only
        // the final status and partly paid amount are passed on.
        DialogUtils.instance.showStatusDialog(context, statusIndex, invoice, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onResult(int status, String partlyTotal) {
                listener.onStatusSelected(status, partlyTotal);
            }
        }, null);
    }
}
