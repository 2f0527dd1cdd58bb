package androidx.fragment.app;

import app.invoice.dao.DelegateHolder;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import java.util.Arrays;

/**
 * Business writes run off the UI thread. Kind 2 deletes the business and posts the callback
 * (a Runnable) to the main thread; kind 3 saves two businesses whose priorities were swapped,
 * keeping their stamps. Both reload the manager's list so the primary business comes first; kind 3
 * then posts event 307 to the main thread, as a business save does, so the drawer reloads.
 */
public final class c_2 implements Runnable {
    public final InvoiceManager manager;
    public final Business business;
    public final Object other;
    public final int kind;

    /**
     * For kind 2, other must be a Runnable; for any other kind, it must be a Business, or run
     * throws ClassCastException.
     */
    public c_2(InvoiceManager manager, Business business, Object other, int kind) {
        this.manager = manager;
        this.business = business;
        this.other = other;
        this.kind = kind;
    }

    @Override
    public void run() {
        // blockingGet waits on the calling thread, so this must not run on the main thread.
        InvoiceRepositoryImpl repository = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        // Every kind other than 2 takes the save path.
        if (kind == 2) {
            // The delete finishes before the reload, so the primary business is chosen from a list
            // without the deleted one.
            repository.delete(business).blockingGet();
            manager.selectPrimaryBusiness();
            // The callback runs only after the list has been reloaded.
            App.instance.mainHandler.post((Runnable) other);
        } else {
            // Both rows go in one call and keep their stored update times.
            repository.insertOrReplaceBusinessNoUpdate(Arrays.asList(business, (Business) other));
            manager.selectPrimaryBusiness();
            App.instance.mainHandler.post(() -> events.EventLogger.postEvent(307));
        }
    }
}
