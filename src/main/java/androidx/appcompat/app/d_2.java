package androidx.appcompat.app;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.activity.InvoiceExportActivity;
import com.cyveria.invoice.activity.SyncActivity;
import com.cyveria.invoice.activity.input.InputItemsInfoActivity;
import com.cyveria.invoice.fragment.EstimateFragment;
import com.cyveria.invoice.fragment.InvoiceFragment;
import com.cyveria.invoice.view.BaseBottomDialog;
import com.cyveria.invoice.view.EmptyLayout;

import app.invoice.ui.WatermarkAdapter;
import speech.AudioRecordPanel;

/** Click handlers chosen by kind; target has the type of the kind's call site. */
public final class d_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A kind with no case ignores the click.
        switch (kind) {
            case 7:
                ((InputItemsInfoActivity) target).checkAudioPermission();
                return;
            case 8: {
                // Only the empty picture starts a new estimate; the loading state ignores taps.
                EstimateFragment fragment = (EstimateFragment) target;
                if (fragment.emptyLayout.getEmptyStatus() == EmptyLayout.STATUS_EMPTY) {
                    fragment.createEstimate("est_create_click_pic");
                }
                return;
            }
            case 9: {
                InvoiceFragment fragment = (InvoiceFragment) target;
                fragment.startActivity(new Intent(fragment.getActivity(), SyncActivity.class));
                return;
            }
            case 11:
                ((BaseBottomDialog) target).dismiss();
                return;
            case 12: {
                // Closing stops any recording or request and hands the close to the screen.
                AudioRecordPanel panel = (AudioRecordPanel) target;
                // The panel is reset before the listener hears of the close, so the screen sees a
                // stopped panel; without a listener the panel still resets.
                panel.reset();
                if (panel.errorListener != null) {
                    panel.errorListener.onClose();
                }
                return;
            }
            case 13: {
                // The watermark goes with pro: a tap on a page's watermark row opens the paywall,
                // as a tap on the export counter does.
                InvoiceExportActivity activity = (InvoiceExportActivity) ((WatermarkAdapter) target).host.target;
                activity.onClick(activity.exportCountContainer);
                return;
            }
        }
    }
}
