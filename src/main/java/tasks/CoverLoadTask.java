/*
 * Generates the cover for templateId from the adapter's selected invoice on whatever thread runs
 * the task. Only if the cover file then has content does it post notifyItemChanged for the
 * captured position to the main handler, where adapter changes must run.
 */
package tasks;

import com.cyveria.invoice.App;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CoverFileUtils;

import app.invoice.ui.ImageViewHolder3;
import app.invoice.ui.PickerAdapter;

/**
 * Draws a missing template cover off the main thread, then rebinds the row once the file exists.
 */
public final class CoverLoadTask implements Runnable {
    public final PickerAdapter adapter;
    public final ImageViewHolder3 holder;
    public final int templateId;
    public final int position;

    public CoverLoadTask(PickerAdapter adapter, ImageViewHolder3 holder, int templateId, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.templateId = templateId;
        this.position = position;
    }

    @Override
    public void run() {
        CoverFileUtils.generateCoverIfMissing(holder.itemView.getContext(), templateId, (Invoice) adapter.selectedKey);
        // An absent or empty file posts nothing, so the row is not rebound.
        if (CoverFileUtils.hasContent(CoverFileUtils.coverFile(templateId))) {
            App.instance.mainHandler.post(() -> adapter.notifyItemChanged(position));
        }
    }
}
