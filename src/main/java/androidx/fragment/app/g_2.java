package androidx.fragment.app;

import com.cyveria.invoice.App;
import com.cyveria.invoice.activity.TemplateEditActivity;
import com.cyveria.invoice.activity.TemplatePreviewRunnable;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.InvoicePageRenderer;

import app.invoice.dao.DelegateHolder;
import events.EventLogger;

/**
 * Background saves from InvoiceManager: kind 2 writes an invoice (n: its status just changed),
 * kind 3 an estimate (n: it is a quote). Lists refresh through the posted events. Kind 5 renders the
 * template screen's preview page (p: the screen, n: the last page rather than the first).
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final Object p;
    public final Object payload;
    public final boolean n;

    /**
     * Both constructors fill the same fields; the second only takes the arguments in another
     * order.
     */
    public g_2(int kind, Object owner, Object payload, boolean flag) {
        this.kind = kind;
        this.p = owner;
        this.payload = payload;
        this.n = flag;
    }

    public g_2(Object owner, boolean flag, Object payload, int kind) {
        this(kind, owner, payload, flag);
    }

    @Override
    public final void run() {
        // Each write is awaited with blockingGet before its events are sent, so listeners reload
        // saved data. This must therefore run off the main thread.
        InvoiceRepositoryImpl repository = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        switch (kind) {
            case 2:
                repository.insertOrReplaceInvoice((Invoice) payload).blockingGet();
                // Event 308 goes out only when the status changed; 309 follows every invoice save.
                if (n) {
                    EventLogger.sendEvent(308);
                }
                EventLogger.sendEvent(309);
                return;
            case 3:
                // n chooses the quote table over the estimate table. The same event, 310, follows
                // either write.
                if (n) {
                    repository.insertOrReplaceQuote((Estimate) payload).blockingGet();
                } else {
                    repository.insertOrReplaceEstimate((Estimate) payload).blockingGet();
                }
                EventLogger.sendEvent(310);
                return;
            case 5: {
                // Rendered off the UI thread from the config being edited; the signature tab (6)
                // shows the signature placeholder.
                TemplateEditActivity activity = (TemplateEditActivity) p;
                // This object is handed to the preview task so the result can find the screen
                // again through p.
                App.instance.cachedPool.execute(new TemplatePreviewRunnable(this, activity, activity.invoice,
                        (CustomStyleConfig) payload, activity.selectedTab,
                        InvoicePageRenderer.getRecyclerWidth(activity.previewList), activity.elementOptions, 0));
                return;
            }
        }
    }
}
