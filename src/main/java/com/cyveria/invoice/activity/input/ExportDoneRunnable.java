/*
 * One Runnable type serves several unrelated jobs, chosen by kind when run is called. activity
 * holds the object a job works on and is cast to its class in each case, so a kind paired with the
 * wrong object fails with ClassCastException. The tax and terms cases query the repository on the
 * calling thread and hand the merged list to the UI thread; the client and item cases copy the
 * fragment's search state, query on App.instance.executor and post back through the main handler;
 * the drawer and export cases act directly. Every repository read goes through the
 * InvoiceRepositoryImpl held as DelegateHolder's target.
 */
package com.cyveria.invoice.activity.input;

import android.text.TextUtils;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.fragment.ClientFragment;
import com.cyveria.invoice.fragment.ItemsFragment;
import com.cyveria.invoice.fragment.NavigationDrawerFragmentV2;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.FileExportTask;
import com.cyveria.invoice.util.PendingTask;
import com.cyveria.invoice.view.EmptyLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.invoice.dao.DelegateHolder;
import app.invoice.ui.CountRate;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Kind 0 and 1 load the tax or terms list of the screen in activity (the draft's picks first and
 * selected); 4 and 5 reload the client or item list of the fragment for its search text; 6 redraws
 * the drawer's business info; 7 reports a finished PDF export. Built without arguments it runs
 * the scheduled task held weakly in target while that task is enabled.
 */
public final class ExportDoneRunnable implements Runnable {
    /**
     * The no-argument constructor uses -1 with a null activity and leaves target for the caller to
     * set before run.
     */
    public final int kind;
    public final Object activity;
    /**
     * Not final, because it is set after construction; only the default case reads it, as a
     * WeakReference to a PendingTask.
     */
    public Object target;

    public ExportDoneRunnable() {
        this(-1, null);
    }

    public ExportDoneRunnable(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Cast on each call; DelegateHolder's target must be an InvoiceRepositoryImpl or the cast
     * throws.
     */
    private static InvoiceRepositoryImpl repository() {
        return (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
    }

    @Override
    public void run() {
        switch (kind) {
            case InputAddTaxActivity.DEFAULT_VALUE: {
                InputAddTaxActivity screen = (InputAddTaxActivity) activity;
                // Copied into a new list so the removals below leave the repository's result
                // untouched.
                List<Tax> list = new ArrayList<>(repository().getAllTax(screen.createTime));
                // When opened from settings there are no draft picks, so the list keeps repository
                // order; otherwise the draft's taxes lead.
                List<Tax> picked = screen.fromSetting ? new ArrayList<>() : InvoiceManager.getInstance().draftTaxes;
                for (Tax tax : picked) {
                    // Drops stored entries whose createTime matches a pick so each tax shows once;
                    // e.g. stored [A, B, C] with picked [B] leaves [A, C], then [B, A, C] after
                    // addAll.
                    for (Iterator<Tax> it = list.iterator(); it.hasNext(); ) {
                        if (it.next().getCreateTime() == tax.getCreateTime()) it.remove();
                    }
                }
                list.addAll(0, picked);
                // picked.size() tells the UI step how many leading rows are the draft's picks,
                // e.g. 1 in the example above.
                screen.runOnUiThread(new android.support.v4.os.d_2(this, picked.size(), list, 8));
                break;
            }
            case 1: {
                InputAddTermsActivity screen = (InputAddTermsActivity) activity;
                ArrayList<Terms> list = new ArrayList<>(repository().getAllTerms(screen.createTime));
                // Same merge as the tax case, matched by the terms' createTime.
                List<Terms> picked = screen.fromSetting ? new ArrayList<>() : InvoiceManager.getInstance().draftTerms;
                for (Terms terms : picked) {
                    for (Iterator<Terms> it = list.iterator(); it.hasNext(); ) {
                        if (it.next().getCreateTime() == terms.getCreateTime()) it.remove();
                    }
                }
                list.addAll(0, picked);
                screen.runOnUiThread(new android.support.v4.os.d_2(this, picked.size(), list, 9));
                break;
            }
            case 4: {
                ClientFragment fragment = (ClientFragment) activity;
                // Token, search text and sort mode are read before leaving the UI thread, so the
                // query uses the state at request time and the token later shows whether the
                // result is still current.
                int token = fragment.reloadToken;
                String key = fragment.searchText;
                int sort = fragment.sortMode;
                App.instance.executor.execute(() -> {
                    long businessId = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
                    List<Client> clients;
                    if (TextUtils.isEmpty(key)) {
                        clients = repository().getAllClient(businessId, sort);
                        // The total count is updated only on an unfiltered load, since a search
                        // returns a subset.
                        InvoiceManager.getInstance().clientCount = clients.size();
                    } else {
                        clients = repository().getClientByKey(businessId, key);
                    }
                    CurrencyData currency = new CurrencyData();
                    // Per-client stats, keyed by name, are computed in the same background pass
                    // from startOfDayMillis of the current time, filling currency as they go.
                    HashMap<String, CountRate> stats = com.google.android.material.sidesheet.f.clientStats(repository(), businessId,
                            InvoiceManager.startOfDayMillis(System.currentTimeMillis()), currency);
                    App.instance.mainHandler.post(() -> {
                        // A newer reload or a gone view drops this result.
                        if (token != fragment.reloadToken || !fragment.isAdded() || fragment.getView() == null) return;
                        if (fragment.clientAdapter != null) {
                            // Stats are replaced as a whole rather than merged, so clients missing
                            // from this load drop out.
                            fragment.clientAdapter.statsByName.clear();
                            fragment.clientAdapter.statsByName.putAll(stats);
                            fragment.clientAdapter.currency.copy(currency);
                            fragment.clientAdapter.setClients(clients);
                        }
                        if (fragment.countText != null) {
                            // The count chooses the plural form and is passed again as the format
                            // argument, e.g. 1 gives the singular text.
                            fragment.countText.setText(fragment.getResources().getQuantityString(R.plurals.client_count, clients.size(), clients.size()));
                        }
                        fragment.updateEmptyIcon(!TextUtils.isEmpty(key));
                        // The empty state follows the result list, so a search with no match shows
                        // empty too, with the search-style icon set just above.
                        fragment.updateEmptyState(clients.isEmpty() ? EmptyLayout.STATUS_EMPTY : EmptyLayout.STATUS_CONTENT);
                    });
                });
                break;
            }
            case 5: {
                ItemsFragment fragment = (ItemsFragment) activity;
                int version = fragment.searchVersion;
                String key = fragment.searchKeyword;
                int sort = fragment.sortMode;
                // Unlike the client case, the empty icon is set before the query, on the calling
                // thread.
                fragment.updateEmptyIcon(!TextUtils.isEmpty(key));
                App.instance.executor.execute(() -> {
                    long businessId = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
                    List<Items> items;
                    if (TextUtils.isEmpty(key)) {
                        items = repository().getAllItems(businessId, sort);
                        InvoiceManager.getInstance().itemCount = items.size();
                    } else {
                        items = repository().getItemsByKey(businessId, key);
                    }
                    // The captured version goes with the items to the posted step (kind 13),
                    // together with the fragment.
                    App.instance.mainHandler.post(new android.support.v4.os.d_2(fragment, version, items, 13));
                });
                break;
            }
            case 6:
                ((NavigationDrawerFragmentV2) activity).updateBusinessInfo();
                break;
            case 7: {
                FileExportTask task = (FileExportTask) activity;
                // A task with no callback ends without reporting.
                if (task.callback != null) task.callback.onComplete();
                break;
            }
            default: {
                // The weak reference does not keep the pending task alive; a collected, disabled
                // or empty task is skipped.
                PendingTask pending = ((WeakReference<PendingTask>) target).get();
                if (pending != null && pending.enabled && pending.task != null) pending.task.run();
                break;
            }
        }
    }
}
