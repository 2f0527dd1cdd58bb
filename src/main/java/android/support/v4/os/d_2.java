/*
 * A Runnable that carries out one deferred action, chosen by an int kind. Each action uses a
 * target object, an int and an extra object, and what they mean changes from kind to kind. Kind 0
 * delivers a receiver result and kinds 1 and 2 finish activity-result dispatch. Kinds 6 to 9 and
 * 11 to 13 refresh list screens with loaded data, 10 steps sync progress, 14 reports permission
 * states and 15 hands an intent to a launcher callback. Any other kind posts a foreground
 * notification. The three constructors differ only in argument order, so each caller must match
 * the order to the casts its kind uses.
 */
package android.support.v4.os;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import static app.tasks.BackgroundTask.hidden;
import androidx.activity.result.ActivityResultRegistry;
import androidx.work.impl.foreground.SystemForegroundService;

import app.invoice.ui.InvoiceListAdapter;
import app.invoice.ui.MultiListAdapter;
import app.invoice.ui.SelectionListAdapter;
import app.tasks.BackgroundTask;

import com.google.android.material.internal.j_2;
import com.google.common.util.concurrent.ListenableFuture;
import static app.tasks.BackgroundTask.callHidden;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.AddClientLoader;
import com.cyveria.invoice.activity.input.ExportDoneRunnable;
import com.cyveria.invoice.activity.input.InputAddClientActivity;
import com.cyveria.invoice.activity.input.InputAddSignatureActivity;
import com.cyveria.invoice.activity.input.InputAddTaxActivity;
import com.cyveria.invoice.activity.input.InputAddTermsActivity;
import com.cyveria.invoice.backup.drivesync.SyncListener;
import com.cyveria.invoice.backup.SyncHelper;
import com.cyveria.invoice.fragment.EstimateFragment;
import com.cyveria.invoice.fragment.InvoiceFragment;
import com.cyveria.invoice.fragment.ItemsFragment;
import com.cyveria.invoice.view.EmptyLayout;

import androidx.activity.result.contract.ActivityResultContract;

import androidx.core.app.ActivityCompat;

import launcher.ActivityResultLauncherCallback;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of several deferred actions, selected by {@code kind}.
 */
public final class d_2 implements Runnable {
    /**
     * Picks the branch in run: 0 to 15 each have their own, and any other value falls to the
     * notification branch.
     */
    public final int kind;

    /**
     * The object acted on; its runtime class must match the cast its kind applies, or run throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * An int whose role depends on kind: a result or request code, a typeface style, a selected
     * position, a count of preselected rows, a progress increment, a refresh token or a
     * notification id.
     */
    public final int value0;

    /**
     * The payload for the kind, such as a list, bundle, view, future, callback or notification,
     * cast inside the chosen branch.
     */
    public final Object value1;

    /**
     * Argument order is target, value0, value1, kind; c_2 builds kind 0 through this one.
     */
    public d_2(Object target, int value0, Object value1, int kind) {
        this.kind = kind;
        this.target = target;
        this.value0 = value0;
        this.value1 = value1;
    }

    /**
     * Each run executes exactly one branch; the casts happen here, so a mismatched field fails
     * only when the task runs, not when it is built.
     */
    @Override
    public final void run() {
        // A loop index shared by kinds 8, 9 and 14; only one branch runs, so it is always 0 when a
        // loop starts.
        int i = 0;
        InputAddClientActivity clientActivity;
        AddClientLoader callback;
        ItemsFragment itemsFragment;
        MultiListAdapter multiListAdapter;
        int size;
        switch (this.kind) {
            // Kind 0 calls onReceiveResult on whatever thread runs this task, which is the
            // handler's thread when c_2 posts it.
            case 0:
                ((ResultReceiver) this.target).onReceiveResult(this.value0, (Bundle) this.value1);
                break;
            // Kind 1 delivers a synchronous contract result for request code value0. It maps the
            // code to a key and the key to a callback through maps that hidden returns by field
            // name.
            case 1:
                Serializable value = (Serializable) ((ActivityResultContract.SynchronousResult) this.value1).getValue();
                ActivityResultRegistry activityResultRegistry = (ActivityResultRegistry) this.target;
                int i2 = this.value0;
                String str = (String) ((java.util.Map) hidden(activityResultRegistry, "mRcToKey")).get(i2);
                // A request code with no key drops the result without any call.
                if (str != null) {
                    Object activityResultInfo = ((java.util.Map) hidden(activityResultRegistry, "mKeyToCallback")).get(str);
                    // With a registered callback, the result is delivered only if the key is still
                    // in the launched list; removing it there means a second result for the same
                    // launch is not delivered.
                    if (!(activityResultInfo == null || hidden(activityResultInfo, "mCallback") == null)) {
                        if (((List) hidden(activityResultRegistry, "mLaunchedKeys")).remove(str)) {
                            ((androidx.activity.result.ActivityResultCallback) hidden(activityResultInfo, "mCallback")).onActivityResult(value);
                        }
                        // This return is taken only when a callback exists; without one, any raw
                        // pending entry for the key is removed and the parsed value is stored for
                        // later pickup.
                        return;
                    }
                    ((Bundle) hidden(activityResultRegistry, "mPendingResults")).remove(str);
                    ((java.util.Map) hidden(activityResultRegistry, "mParsedPendingResults")).put(str, value);
                }
                break;
            // Kind 2 reports a failed intent-sender launch as result code 0 (RESULT_CANCELED),
            // with the SendIntentException from value1 under the contract's exception extra.
            case 2:
                ((ActivityResultRegistry) this.target).dispatchResult(this.value0, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.value1));
                break;
            // Kind 3 applies typeface target with style value0 to the TextView held in value1.
            case 3:
                ((TextView) this.value1).setTypeface((Typeface) this.target, this.value0);
                break;
            case 4:
                // Kind 4 calls the target's startSettling through callHidden with the view, value0
                // and false.
                callHidden(this.target, "startSettling", (View) this.value1, this.value0, false);
                break;
            case 5:
                // The finally makes decrementCountAndMaybeComplete run even if collecting the
                // future's value throws, so the target's count still goes down for this future.
                try {
                    callHidden(this.target, "collectValueFromNonCancelledFuture", this.value0, (ListenableFuture) this.value1);
                } finally {
                    callHidden(this.target, "decrementCountAndMaybeComplete", (Object) null);
                }
                break;
            // Kind 6 applies a loaded client list to the activity that the AddClientLoader refers
            // to.
            case 6:
                final List mList = (List) this.value1;
                callback = (AddClientLoader) this.target;
                multiListAdapter = callback.activity.clientAdapter;
                clientActivity = callback.activity;
                // Without an adapter, only the footer count and the empty state are refreshed.
                if (multiListAdapter != null) {
                    // The selected position is set, then clear and addAll replace the adapter's
                    // list contents in place.
                    multiListAdapter.selectedPosition = this.value0;
                    ((List) multiListAdapter.items).clear();
                    ((List) multiListAdapter.items).addAll(mList);
                    multiListAdapter.notifyDataSetChanged();
                    // The event name ends with the list size, for example invoice_client_show_3
                    // for three clients, and it is logged only when the screen came from input.
                    if (clientActivity.fromInput) {
                        clientActivity.createDocumentParams().logEvent("invoice_client_show_" + mList.size());
                    }
                }
                // The count comes from the list itself, so the footer is right even when the
                // adapter is missing; getQuantityString picks the plural form for size2 and
                // formats the number in.
                final int size2 = mList.size();
                if (clientActivity.footerView != null) {
                    TextView textView = clientActivity.footerView;
                    textView.setText(clientActivity.getResources().getQuantityString(R.plurals.client_count, size2, new Object[]{Integer.valueOf(size2)}));
                }
                // The empty state is set to STATUS_CONTENT first and replaced with STATUS_EMPTY
                // when the list is empty. That path also clears the current client and sets
                // RESULT_OK.
                clientActivity.updateEmptyState(EmptyLayout.STATUS_CONTENT);
                if (mList.size() == 0) {
                    clientActivity.updateEmptyState(EmptyLayout.STATUS_EMPTY);
                    InvoiceManager.getInstance().setClient(null);
                    clientActivity.setResult(Activity.RESULT_OK);
                }
                break;
            // Kind 7 applies a loaded signature list to the signature screen that the
            // BackgroundTask's target refers to.
            case 7:
                BackgroundTask taskAggregator = (BackgroundTask) this.target;
                SelectionListAdapter selectionListAdapter2 = ((InputAddSignatureActivity) taskAggregator.target).signatureAdapter;
                final List mList2 = (List) this.value1;
                if (selectionListAdapter2 != null) {
                    selectionListAdapter2.selectedPosition = this.value0;
                    selectionListAdapter2.data.clear();
                    // A null list leaves the adapter empty instead of failing.
                    if (mList2 != null) {
                        selectionListAdapter2.data.addAll(mList2);
                    }
                    selectionListAdapter2.notifyDataSetChanged();
                    // The stored count is read back from the adapter after the refill, so a null
                    // list records 0.
                    InvoiceManager.getInstance().setSignatureCount(((InputAddSignatureActivity) taskAggregator.target).signatureAdapter.data.size());
                }
                // A null or empty list shows the empty layout; anything else shows content.
                if (mList2 != null && mList2.size() > 0) {
                    ((InputAddSignatureActivity) taskAggregator.target).showEmptyStatus(EmptyLayout.STATUS_CONTENT);
                } else {
                    ((InputAddSignatureActivity) taskAggregator.target).showEmptyStatus(EmptyLayout.STATUS_EMPTY);
                }
                break;
            // Kind 8 refills the tax screen's adapter and marks the first value0 rows as selected;
            // for example, value0 = 2 selects positions 0 and 1.
            case 8:
                final List mList3 = (List) this.value1;
                mList3.size();
                j_2 taxAdapter = ((InputAddTaxActivity) ((ExportDoneRunnable) this.target).activity).adapter;
                final InputAddTaxActivity context2 = (InputAddTaxActivity) ((ExportDoneRunnable) this.target).activity;
                if (taxAdapter != null) {
                    // The selection is rebuilt from zero, and the loop is bounded only by value0,
                    // not by the list size.
                    ArrayList taxSelection = (ArrayList) taxAdapter.selection;
                    taxSelection.clear();
                    for (; i < this.value0; i++) {
                        taxSelection.add(Integer.valueOf(i));
                    }
                    context2.adapter.items.clear();
                    context2.adapter.items.addAll(mList3);
                    context2.adapter.notifyDataSetChanged();
                    // Keeps the shared manager's tax count equal to the adapter's item count after
                    // the refill.
                    InvoiceManager.getInstance().setTaxCount(context2.adapter.items.size());
                }
                // The choice is made from the list itself, so the empty state is still updated
                // when the adapter is missing.
                if (mList3.size() > 0) {
                    context2.updateEmptyStatus(EmptyLayout.STATUS_CONTENT);
                } else {
                    context2.updateEmptyStatus(EmptyLayout.STATUS_EMPTY);
                }
                break;
            // Kind 9 repeats kind 8's steps for the terms screen and stores the terms count.
            case 9:
                final ArrayList mList4 = (ArrayList) this.value1;
                mList4.size();
                j_2 termsAdapter = ((InputAddTermsActivity) ((ExportDoneRunnable) this.target).activity).adapter;
                final InputAddTermsActivity context = (InputAddTermsActivity) ((ExportDoneRunnable) this.target).activity;
                if (termsAdapter != null) {
                    ArrayList termsSelection = (ArrayList) termsAdapter.selection;
                    termsSelection.clear();
                    for (; i < this.value0; i++) {
                        termsSelection.add(Integer.valueOf(i));
                    }
                    context.adapter.items.clear();
                    context.adapter.items.addAll(mList4);
                    context.adapter.notifyDataSetChanged();
                    InvoiceManager.getInstance().setTermsCount(context.adapter.items.size());
                }
                if (mList4.size() > 0) {
                    context.updateEmptyStatus(EmptyLayout.STATUS_CONTENT);
                } else {
                    context.updateEmptyStatus(EmptyLayout.STATUS_EMPTY);
                }
                break;
            // Kind 10 moves sync progress from its current value toward current + value0, updating
            // the listener after each 500 ms sleep.
            case 10:
                float progress = ((SyncHelper) this.target).progress;
                float result = ((float) this.value0) + progress;
                float f = result / 10f;
                // The step is one tenth of the target value, not of value0; progress 20 and value0
                // 30 give a target of 50 and a step of 5, so the listener sees 25, 30, 35, 40, 45
                // and 50.
                float f2 = progress;
                // This blocks the running thread and stops early once fetchingConfig turns false.
                // Interrupts are swallowed.
                while (((SyncHelper) this.target).fetchingConfig && f2 < result) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception ignore) {
                    }
                    f2 += f;
                    // An overshooting step is clamped to the target and ends the loop, so no
                    // reported value is ever above result.
                    if (f2 > result) {
                        ((SyncHelper) this.target).updateProgress((SyncListener) this.value1, result, true);
                        break;
                    }
                    ((SyncHelper) this.target).updateProgress((SyncListener) this.value1, f2, true);
                }
                break;
            // Kind 11 applies loaded estimates only while value0 still equals refreshRequests and
            // the fragment is attached with a view; otherwise the list is dropped.
            case 11:
                EstimateFragment estimateFragment = (EstimateFragment) this.target;
                if (this.value0 == estimateFragment.refreshRequests && estimateFragment.isAdded()
                        && estimateFragment.getView() != null) {
                    if (estimateFragment.invoiceAdapter != null) {
                        estimateFragment.invoiceAdapter.setItems((ArrayList) this.value1);
                        estimateFragment.updateFabAnimation(true);
                        // The empty state follows the adapter's items after setItems, not the list
                        // that was passed in.
                        if (estimateFragment.invoiceAdapter.items.size() == 0) {
                            EstimateFragment.updateEmptyState(estimateFragment, EmptyLayout.STATUS_EMPTY);
                        } else {
                            EstimateFragment.updateEmptyState(estimateFragment, EmptyLayout.STATUS_CONTENT);
                        }
                    }
                }
                break;
            // Kind 12 runs the same checks as kind 11 against refreshCount, replaces the adapter's
            // invoices in place and shows the create bubble, then picks the empty state from the
            // adapter.
            case 12:
                InvoiceFragment invoiceFragment = (InvoiceFragment) this.target;
                if (this.value0 == invoiceFragment.refreshCount) {
                    InvoiceFragment invoiceFragment2 = (InvoiceFragment) this.target;
                    if (invoiceFragment2.isAdded()) {
                        InvoiceFragment invoiceFragment3 = (InvoiceFragment) this.target;
                        if (invoiceFragment3.getView() != null) {
                            InvoiceFragment invoiceFragment4 = (InvoiceFragment) this.target;
                            if (invoiceFragment4.invoiceAdapter != null) {
                                InvoiceFragment invoiceFragment5 = (InvoiceFragment) this.target;
                                InvoiceListAdapter invoiceListAdapter = invoiceFragment5.invoiceAdapter;
                                final ArrayList mList5 = (ArrayList) this.value1;
                                invoiceListAdapter.invoices.clear();
                                invoiceListAdapter.invoices.addAll(mList5);
                                invoiceListAdapter.notifyDataSetChanged();
                                ((InvoiceFragment) this.target).showCreateBubble(true);
                                if (((InvoiceFragment) this.target).invoiceAdapter.invoices.size() == 0) {
                                    InvoiceFragment.updateEmptyState((InvoiceFragment) this.target, EmptyLayout.STATUS_EMPTY);
                                } else {
                                    InvoiceFragment.updateEmptyState((InvoiceFragment) this.target, EmptyLayout.STATUS_CONTENT);
                                }
                            }
                        }
                    }
                }
                break;
            // Kind 13 applies search results only when value0 matches searchVersion and the
            // fragment is attached with a view.
            case 13:
                itemsFragment = (ItemsFragment) this.target;
                if (this.value0 == itemsFragment.searchVersion && itemsFragment.isAdded()) {
                    itemsFragment = (ItemsFragment) this.target;
                    if (itemsFragment.getView() != null) {
                        final List mList6 = (List) this.value1;
                        if (mList6 != null) {
                            mList6.size();
                        }
                        itemsFragment = (ItemsFragment) this.target;
                        // A missing adapter skips the list update, but the count text and empty
                        // state are still refreshed.
                        if (itemsFragment.adapter != null) {
                            ((ItemsFragment) this.target).adapter.setItems((List) this.value1);
                        }
                        itemsFragment = (ItemsFragment) this.target;
                        final List itemList = (List) this.value1;
                        // A null list counts as empty, so the count reads 0 and the empty state
                        // ends at STATUS_EMPTY.
                        size = itemList == null ? 0 : itemList.size();
                        if (itemsFragment.countText != null) {
                            TextView textView2 = itemsFragment.countText;
                            textView2.setText(itemsFragment.getResources().getQuantityString(R.plurals.item_count, size, new Object[]{Integer.valueOf(size)}));
                        }
                        ((ItemsFragment) this.target).updateEmptyState(EmptyLayout.STATUS_CONTENT);
                        final List currentList = (List) this.value1;
                        if (currentList == null || currentList.size() == 0) {
                            ((ItemsFragment) this.target).updateEmptyState(EmptyLayout.STATUS_EMPTY);
                        }
                    }
                }
                break;
            // Kind 14 answers a permission request without prompting: it collects each
            // permission's current grant state and passes them to the activity's callback with
            // request code value0.
            case 14:
                String[] permissions = (String[]) this.value1;
                // The results array matches the permissions array index for index; an empty
                // permissions array gives an empty result.
                int[] iArr = new int[permissions.length];
                Activity activity = (Activity) this.target;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int length = permissions.length;
                for (; i < length; i++) {
                    iArr[i] = packageManager.checkPermission(permissions[i], packageName);
                }
                ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(this.value0, permissions, iArr);
                break;
            // Kind 15 swaps the usual roles: value1 holds the launcher callback and target holds
            // the Intent, passed with code value0.
            case 15:
                ((ActivityResultLauncherCallback) this.value1).onResult(this.value0, (Intent) this.target);
                break;
            // Every kind outside 0 to 15 posts the Notification in value1 with id value0 through
            // the foreground service.
            default:
                ((SystemForegroundService) this.target).notify(this.value0, (Notification) this.value1);
        }
    }

    /**
     * Argument order is value1, target, value0, kind.
     */
    public d_2(Object value1, Object target, int value0, int kind) {
        this.kind = kind;
        this.value1 = value1;
        this.target = target;
        this.value0 = value0;
    }

    /**
     * Argument order is target, value1, value0, kind.
     */
    public d_2(Object target, Object value1, int value0, int kind, boolean marker) {
        this.kind = kind;
        this.target = target;
        this.value1 = value1;
        this.value0 = value0;
    }
}
