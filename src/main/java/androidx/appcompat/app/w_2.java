/*
 * Runnable whose kind picks one of many deferred steps, with target and payload cast to the types
 * that step needs. The steps size a dialog window, undo a failed save, delete invoices and refresh
 * screens, hand page rendering to App.instance.cachedPool and its results to adapters, show
 * prompts and dialogs, scroll views, and guard dialog show and dismiss against a closing activity.
 * Kinds 7 and 26 share deleteInvoice, which writes through the repository and waits for it on the
 * calling thread. A kind without a case does nothing.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyveria.invoice.App;
import com.cyveria.invoice.DispatchTask;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.AcknowledgeListener;
import com.cyveria.invoice.activity.ClientDetailActivity;
import com.cyveria.invoice.activity.DispatchRunnable;
import com.cyveria.invoice.activity.EstimateResultActivity;
import com.cyveria.invoice.activity.ExportImportCallback;
import com.cyveria.invoice.activity.InvoiceResultActivity3;
import com.cyveria.invoice.activity.QuoteActionListener;
import com.cyveria.invoice.activity.QuoteActivity;
import com.cyveria.invoice.activity.QuoteLoadRunnable;
import com.cyveria.invoice.activity.SyncActivity;
import com.cyveria.invoice.activity.TemplateEditActivity;
import com.cyveria.invoice.activity.input.EstimateSaveCallback;
import com.cyveria.invoice.activity.input.InputActivity;
import com.cyveria.invoice.billing.BillingManager2;
import com.cyveria.invoice.fragment.EstimateListCallback;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.SaveResponse;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogBuilder;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.BaseBottomDialog;
import com.cyveria.invoice.view.EmptyLayout;

import java.util.List;

import app.invoice.dao.DelegateHolder;
import app.listener.ListenerDispatcher;
import events.EventLogger;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Deferred UI and background steps chosen by kind; target and payload have the types of the
 * kind's call site.
 */
public final class w_2 implements Runnable {
    /**
     * Selects the case in run(); each case casts target and payload, so a mismatched pair throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public w_2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // Large landscape screens get the rate dialog at the large-screen width.
                Window window = ((MaterialDialog) target).getWindow();
                // With no window the dialog keeps its size.
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = CommonUtils.getLargeScreenWidth((Context) payload);
                    window.setAttributes(params);
                }
                return;
            }
            case 5: {
                // A failed invoice save frees the screen and restores the status from before it.
                InputActivity callback = (InputActivity) target;
                callback.activity.setSaving(false);
                // Clearing FLAG_NOT_TOUCHABLE lets the window take touches again, and the saving
                // flag and the invoice's status go back to their values from before the save.
                callback.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                callback.invoice.setStatus(callback.status);
                CommonUtils.showToast(R.string.document_save_failed);
                return;
            }
            case 6: {
                EstimateSaveCallback callback = (EstimateSaveCallback) target;
                callback.activity.isSaving = false;
                callback.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Same recovery as kind 5 for an estimate save: the estimate's status from before
                // the save is put back.
                callback.estimate.setStatus(callback.status);
                CommonUtils.showToast(R.string.document_save_failed);
                return;
            }
            case 7: {
                ClientDetailActivity activity = (ClientDetailActivity) target;
                // The delete runs on whatever thread runs this task; only the summary reload is
                // posted to the UI thread.
                deleteInvoice((Invoice) payload);
                activity.runOnUiThread(activity::loadClientSummary);
                return;
            }
            case 8: {
                // Rendering runs off the main thread at the laid-out list's width.
                EstimateResultActivity activity = (EstimateResultActivity) target;
                // The width is read here from the laid-out list and handed with the payload to the
                // pooled task; the last argument is 0 for this estimate screen and 1 for the
                // invoice screen in kind 10.
                App.instance.cachedPool.execute(new DispatchRunnable(activity, payload,
                        InvoicePageRenderer.getRecyclerWidth(activity.invoiceRecyclerView), 0));
                return;
            }
            case 9: {
                EstimateResultActivity activity = (EstimateResultActivity) target;
                // A null adapter drops the results.
                if (activity.adapter != null) {
                    activity.adapter.setData((List) payload);
                }
                return;
            }
            case 10: {
                InvoiceResultActivity3 activity = (InvoiceResultActivity3) target;
                App.instance.cachedPool.execute(new DispatchRunnable(activity, payload,
                        InvoicePageRenderer.getRecyclerWidth(activity.templateList), 1));
                return;
            }
            case 11: {
                InvoiceResultActivity3 activity = (InvoiceResultActivity3) target;
                if (activity.templateAdapter != null) {
                    activity.templateAdapter.setData((List) payload);
                }
                return;
            }
            case 12: {
                // A stored draft quote raises the recover prompt once until it is edited or deleted.
                QuoteActivity activity = (QuoteActivity) target;
                // The unsaved flag lets repeated posts show the prompt once; a second post finds
                // it true and returns.
                if (!activity.unsaved) {
                    activity.unsaved = true;
                    QuoteActionListener listener = new QuoteActionListener(activity, (Estimate) payload);
                    DialogUtils.showUnsaveDialog(activity, listener, listener);
                }
                return;
            }
            case 13: {
                QuoteActivity activity = ((QuoteLoadRunnable) target).activity;
                if (activity.quoteAdapter != null) {
                    activity.quoteAdapter.setItems((List) payload);
                    activity.updateFabAnimation();
                    // The empty status follows the adapter's item count after setItems.
                    activity.updateEmptyStatus(activity.quoteAdapter.items.size() == 0 ? EmptyLayout.STATUS_EMPTY : EmptyLayout.STATUS_CONTENT);
                }
                return;
            }
            case 17: {
                // A plain message dialog with an OK button that dismisses it.
                SyncActivity activity = (SyncActivity) target;
                DialogBuilder builder = new DialogBuilder();
                builder.context = activity;
                builder.cancelable = true;
                // The dialog closes on back or an outside tap as well as on OK.
                builder.canceledOnTouchOutside = true;
                builder.customViewWrapContent = true;
                builder.hasMessage = true;
                builder.message = (String) payload;
                builder.hasPositiveButton = true;
                builder.positiveButtonEnabled = true;
                builder.positiveButtonText = activity.getString(R.string.global_ok);
                builder.positiveCallback = new AcknowledgeListener(6);
                builder.build();
                return;
            }
            case 18: {
                // Centres the pressed tab in the scrolling tab bar.
                HorizontalScrollView scrollView = ((TemplateEditActivity) target).tabScrollView;
                View tab = (View) payload;
                // Subtracting half the free width from the tab's left edge centres it; e.g. a 1080
                // px bar and a 200 px tab at 900 give 900 - 440 = 460.
                scrollView.smoothScrollTo(tab.getLeft() - (scrollView.getWidth() - tab.getWidth()) / 2, 0);
                return;
            }
            case 19:
                ((ExportImportCallback) target).onExportResponse((SaveResponse) payload);
                return;
            case 21:
                ((BillingManager2) target).connectAndQuery((String) payload);
                return;
            case 22: {
                // Scrolls the expanded answer into view once it has its height.
                View view = (View) payload;
                // The rectangle is in the view's own coordinates and covers all of it; false lets
                // the scroll animate rather than jump.
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), false);
                return;
            }
            case 23: {
                // Converting an estimate makes a new quote, so the quote limit applies.
                EstimateListCallback callback = (EstimateListCallback) target;
                // Free users with 3 or more quotes are limited; pro users never are.
                boolean limitReached = !App.instance.isProUser() && App.instance.userPrefs.getQuoteCount() >= 3;
                MonthlyLimitUtils.checkLimit(callback.fragment.getActivity(), 2, limitReached, 64,
                        new ListenerDispatcher(kind, callback.fragment, payload));
                return;
            }
            case 24:
                // Runs the task inline on this thread instead of posting it.
                new DispatchTask(0, payload, false).run();
                return;
            case 26:
                // Deletes without refreshing any screen, unlike kind 7.
                deleteInvoice((Invoice) payload);
                return;
            case 27: {
                AppCompatActivity activity = (AppCompatActivity) target;
                // Dismissing a dialog whose activity window is going away can throw, so a
                // finishing or destroyed activity is skipped.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((BaseBottomDialog) payload).dismiss();
                }
                return;
            }
            case 28: {
                Activity activity = (Activity) target;
                Dialog dialog = (Dialog) payload;
                // The same guard applies to showing, and a dialog already showing is left alone,
                // so repeated posts show it once.
                if (!activity.isFinishing() && !activity.isDestroyed() && !dialog.isShowing()) {
                    dialog.show();
                }
                return;
            }
            case 29: {
                EditText edit = (EditText) target;
                edit.requestFocus();
                // The cursor moves to the end of the text before the keyboard is requested.
                edit.setSelection(edit.getText().length());
                // payload is used only to reach the input method service; a null manager skips the
                // keyboard.
                InputMethodManager imm = (InputMethodManager) ((Activity) payload).getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
        }
    }

    /** Drafts are removed; saved invoices are kept with status -1. */
    private static void deleteInvoice(Invoice invoice) {
        // The old status is read before the -1 overwrite, and it decides both the storage step and
        // the events sent.
        int status = invoice.getStatus();
        invoice.setStatus(-1);
        invoice.setUpdateTime(System.currentTimeMillis());
        InvoiceRepositoryImpl repository = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        // Status 0 marks a draft, whose row is deleted; any other status is written back as -1
        // with the new update time.
        if (status == 0) {
            repository.delete(invoice).blockingGet();
        } else {
            repository.insertOrReplaceInvoice(invoice).blockingGet();
        }
        InvoiceManager.getInstance().resetInvoiceNameUsage(invoice);
        // Event 308 depends on the prior status being 1 or 3; e.g. a status 3 invoice sends 308,
        // 309 and 304, while a draft sends only 309 and 304.
        if (status == 1 || status == 3) {
            EventLogger.sendEvent(308);
        }
        EventLogger.sendEvent(309);
        EventLogger.sendEvent(304);
    }
}
