/*
 * Runs one deferred step picked by kind, with target and payload cast to the types that kind
 * expects. Kind 16 rewrites the stored currency symbol on each invoice, estimate and quote that
 * still carries the old one; kinds 17, 18 and 23 put loaded rows into a list screen and set its
 * empty state and search icon; kind 19 opens the paywall; kind 22 installs a rendered preview
 * page; kind 25 adds a signature; kinds 26 and 28 pass on a sync or backup result. The fields are
 * fixed at construction and read only in run; a kind with no case does nothing.
 */
package androidx.fragment.app;

import android.text.TextUtils;
import android.view.View;

import com.cyveria.invoice.activity.ClientActivity;
import com.cyveria.invoice.activity.ClientLoadTask;
import com.cyveria.invoice.activity.ItemsActivity;
import com.cyveria.invoice.activity.ItemsLoadRunnable;
import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.activity.TemplateEditActivity;
import com.cyveria.invoice.activity.TemplatePreviewRunnable;
import com.cyveria.invoice.activity.input.InputAddSignatureActivity;
import com.cyveria.invoice.activity.input.InputAddItemsActivity;
import com.cyveria.invoice.activity.input.InputAddItemsRunnable;
import com.cyveria.invoice.backup.SyncTask;
import com.cyveria.invoice.backup.drivesync.SyncResponse;
import com.cyveria.invoice.backup.local.LocalBackupTask;
import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.model.SaveResponse;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import app.invoice.dao.DelegateHolder;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Deferred steps chosen by kind; target and payload have the types of the kind's call site. */
public final class h_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The boolean is dropped; the result is the same as the three-argument constructor.
     */
    public h_2(int kind, Object target, Object payload, boolean unused) {
        this(kind, target, payload);
    }

    public h_2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // A kind with no matching case returns without touching target or payload.
        switch (kind) {
            case 16: {
                // Documents still carrying the old literal symbol get the business's new code;
                // updateTime is bumped by 1 so each row counts as changed, as for the business.
                String symbol = (String) target;
                String code = (String) payload;
                InvoiceRepositoryImpl repository = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
                // Each matching row is written on its own and blockingGet waits for that write, so
                // this case blocks its thread until all three lists are done.
                for (Invoice invoice : repository.getAllInvoiceNoStatus()) {
                    // The old symbol is the receiver of equals, so a document whose symbol is null
                    // never matches, while a null target would throw here.
                    if (symbol.equals(invoice.getBusinessCurrencySymbol())) {
                        invoice.setBusinessCurrencySymbol(code);
                        invoice.setUpdateTime(invoice.getUpdateTime() + 1);
                        repository.insertOrReplaceInvoice(invoice).blockingGet();
                    }
                }
                for (Estimate estimate : repository.getAllEstimateNoStatus()) {
                    if (symbol.equals(estimate.getBusinessCurrencySymbol())) {
                        estimate.setBusinessCurrencySymbol(code);
                        estimate.setUpdateTime(estimate.getUpdateTime() + 1);
                        repository.insertOrReplaceEstimate(estimate).blockingGet();
                    }
                }
                // Quotes come back as Estimate objects but are written with insertOrReplaceQuote,
                // not the estimate call used in the loop above.
                for (Estimate quote : repository.getAllQuoteNoStatus()) {
                    if (symbol.equals(quote.getBusinessCurrencySymbol())) {
                        quote.setBusinessCurrencySymbol(code);
                        quote.setUpdateTime(quote.getUpdateTime() + 1);
                        repository.insertOrReplaceQuote(quote).blockingGet();
                    }
                }
                return;
            }
            case 17: {
                // Search results replace the client list; an empty result shows the empty state.
                ClientActivity activity = ((ClientLoadTask) target).activity;
                List<Client> clients = (List<Client>) payload;
                // With no adapter yet the list is left alone, but the search icon and empty state
                // below are still applied.
                if (activity.adapter != null) {
                    activity.adapter.setClients(clients);
                }
                // The icon follows whether a search keyword is set, not how many clients came
                // back.
                activity.updateEmptyIcon(!TextUtils.isEmpty(activity.keyword));
                if (activity.emptyLayout != null) {
                    // A search with no hits gives STATUS_EMPTY and any hit gives STATUS_CONTENT; a
                    // null emptyLayout skips this step.
                    activity.emptyLayout.setEmptyStatus(clients.isEmpty() ? EmptyLayout.STATUS_EMPTY : EmptyLayout.STATUS_CONTENT);
                }
                return;
            }
            case 18: {
                // Loaded items replace the list; an empty result shows the empty state.
                ItemsActivity activity = ((ItemsLoadRunnable) target).activity;
                // Raw List: its elements go to setItems as the item loader produced them.
                List items = (List) payload;
                if (activity.itemsAdapter != null) {
                    activity.itemsAdapter.setItems(items);
                }
                activity.updateEmptyIcon(!TextUtils.isEmpty(activity.searchKeyword));
                if (activity.emptyLayout != null) {
                    activity.emptyLayout.setEmptyStatus(items.isEmpty() ? EmptyLayout.STATUS_EMPTY : EmptyLayout.STATUS_CONTENT);
                }
                return;
            }
            case 19: {
                // A tapped "vip" push opens the paywall with the push's tag as its info; no entry
                // code is given, so the paywall reports its default.
                MainActivity activity = (MainActivity) target;
                // A push handled after the screen began finishing or was destroyed is dropped
                // instead of opening the paywall.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    BillingManager.showPaywall(activity, -1, (String) payload);
                }
                return;
            }
            case 22: {
                // The rendered page becomes the template screen's preview.
                TemplateEditActivity activity = (TemplateEditActivity) ((TemplatePreviewRunnable) target).fragment.p;
                View page = (View) payload;
                // Clearing first leaves exactly one page, so a re-render replaces the old preview
                // instead of adding a second one.
                activity.pageViews.clear();
                activity.pageViews.add(page);
                activity.applyEditorsToPage(page, activity.currentConfig);
                // The adapter's own backing list is changed in place and then notifyDataSetChanged
                // redraws it; that list must be an ArrayList or the cast fails.
                ArrayList<View> shown = (ArrayList<View>) activity.previewAdapter.data;
                shown.clear();
                shown.add(page);
                activity.previewAdapter.notifyDataSetChanged();
                return;
            }
            case 23: {
                // Loaded items replace the add-items screen's list in place; the empty state is
                // set even when there is no adapter, and the count label shows the new size.
                InputAddItemsActivity activity = ((InputAddItemsRunnable) target).activity;
                List items = (List) payload;
                if (activity.itemsAdapter != null) {
                    ArrayList shown = (ArrayList) activity.itemsAdapter.items;
                    shown.clear();
                    shown.addAll(items);
                    activity.itemsAdapter.notifyDataSetChanged();
                }
                activity.updateEmptyIcon(!TextUtils.isEmpty(activity.searchKeyword));
                activity.setEmptyState(items.isEmpty() ? EmptyLayout.STATUS_EMPTY : EmptyLayout.STATUS_CONTENT);
                if (activity.countText != null) {
                    // size is passed twice, once to choose the plural form and once as the number
                    // in the text, so 1 item and 5 items pick different strings.
                    int size = items.size();
                    activity.countText.setText(activity.getResources().getQuantityString(R.plurals.item_count, size, size));
                }
                return;
            }
            case 25: {
                // The edited picture is added as a new signature on the UI thread.
                InputAddSignatureActivity activity = (InputAddSignatureActivity) target;
                // String.valueOf turns a null payload into the text "null" instead of throwing.
                String url = String.valueOf(payload);
                // The lambda captures the local activity and url, so addSignature runs on the UI
                // thread whichever thread called run.
                activity.runOnUiThread(() -> activity.addSignature(url));
                return;
            }
            case 26:
                // The sync result reaches the registered listeners on the main thread.
                ((SyncTask) target).syncHelper.worker.onSyncFinish((SyncResponse) payload);
                return;
            case 28:
                // The JSON backup's result reaches the export screen on the main thread.
                ((LocalBackupTask) target).host.onExportResponse((SaveResponse) payload);
                return;
        }
    }
}
