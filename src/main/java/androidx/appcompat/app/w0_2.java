package androidx.appcompat.app;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import app.invoice.ui.EstimateActionListener;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.ClientDetailActivity;
import com.cyveria.invoice.activity.EstimateResultActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.ProgressListener;
import com.google.gson.Gson;

/**
 * kind picks the role. 0: the action menu presenter callback of a toolbar action bar (target the
 * x0_2 view of it). 1: the estimate or quote list callback of a client's screen (target the
 * ClientDetailActivity, isQuote which list).
 */
public final class w0_2 implements MenuPresenter.Callback, EstimateActionListener {
    public final int kind;
    public final Object target;
    public final boolean isQuote;
    private boolean closingActionMenu;

    public w0_2(int kind, Object target) {
        // Kind 0 never reads isQuote, so false is only a placeholder.
        this(kind, target, false);
    }

    public w0_2(int kind, Object target, boolean isQuote) {
        this.kind = kind;
        this.target = target;
        this.isQuote = isQuote;
    }

    // 108 is the support action bar panel feature id.
    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        ((x0_2) target).b.onMenuOpened(108, subMenu);
        // true reports the submenu as handled.
        return true;
    }

    /** Popups are dismissed once, even when closing them reports back here. */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (closingActionMenu) {
            return;
        }
        // The flag is set before dismissing, so a nested call back into this method returns at
        // once. It is cleared afterwards so the next close works.
        closingActionMenu = true;
        x0_2 actionBar = (x0_2) target;
        actionBar.a.dismissPopupMenus();
        actionBar.b.onPanelClosed(108, menu);
        closingActionMenu = false;
    }

    /** The result screen reads the document from InvoiceManager, and from the JSON extra when it could be written. */
    @Override
    public void onEstimateOpen(Estimate estimate) {
        ClientDetailActivity activity = (ClientDetailActivity) target;
        // The invoice slot is cleared, leaving the estimate or quote as the only current document.
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(estimate, isQuote);
        Intent intent = new Intent(activity, EstimateResultActivity.class);
        intent.putExtra("isQuote", isQuote);
        intent.putExtra("from", "home");
        try {
            // If Gson fails, only the extra is lost; the screen still opens.
            intent.putExtra("code_bean_json", new Gson().toJson(estimate));
        } catch (Exception ignored) {
        }
        activity.startActivity(intent);
    }

    /** The picked status is saved and the client's sums and lists are reloaded. */
    @Override
    public void onEstimateStatusChange(final Estimate estimate, int position) {
        final ClientDetailActivity activity = (ClientDetailActivity) target;
        DialogUtils.showStatusMarkDialog(activity, InvoiceManager.estimateStatusToIndex(estimate.getStatus()),
                new ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onResult(int index, String text) {
                        // The dialog works in indices; InvoiceManager maps them to statuses and
                        // back.
                        int status = InvoiceManager.indexToEstimateStatus(index);
                        // Picking the current status saves nothing and skips the reload.
                        if (estimate.getStatus() == status) return;
                        InvoiceManager.setEstimateStatus(estimate, status, isQuote);
                        // The status is set, then saved, then the client's sums are reloaded.
                        InvoiceManager.getInstance().saveEstimate(estimate, isQuote, true);
                        activity.loadClientSummary();
                    }
                });
    }

    /** The client's screen has no row menu or selection mode for estimates. */
    @Override
    public void onEstimateLongPress(Estimate estimate) {
    }

    /**
     * No item menu for estimates on this screen.
     */
    @Override
    public void showItemMenu(View eventView, Estimate estimate) {
    }
}
