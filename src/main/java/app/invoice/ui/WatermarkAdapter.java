/*
 * Shows export previews: each entry in views is an already built View that onBindViewHolder
 * renders offscreen into a bitmap and places in the row's image. The watermark setting is read
 * once when the adapter is built and, with the pro-user flag, decides whether each row's watermark
 * group shows. One click listener is attached to three views of every row.
 */
package app.invoice.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.ActivityCallbackHandler;

import app.analytics.AppPreferences;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public final class WatermarkAdapter extends RecyclerView.Adapter {
    public final ArrayList views = new ArrayList();
    /**
     * Read from preferences only at construction, so a later change to the setting reaches only a
     * newly built adapter.
     */
    public final long watermarkMode = AppPreferences.getLong("Watermark");
    public ActivityCallbackHandler host;

    @Override
    public final int getItemCount() {
        return this.views.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        InvoiceActionViewHolder invoiceActionViewHolder = (InvoiceActionViewHolder) viewHolder;
        View view = (View) this.views.get(i);
        ImageView imageView = invoiceActionViewHolder.icon;
        // Render the view offscreen into a bitmap preview
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        // Layout at the measured size positions the children before drawing; without it the view
        // would draw with no valid bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A new ARGB_8888 bitmap is made on every bind at 4 bytes per pixel, so a 600x800 preview
        // costs about 1.9 MB.
        Bitmap createBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(createBitmap));
        imageView.setImageBitmap(createBitmap);

        // The group shows only for non-pro users whose watermarkMode is not 2; pro users, or mode
        // 2, hide it.
        if (!App.instance.isProUser() && this.watermarkMode != 2) {
            invoiceActionViewHolder.buttonView.setVisibility(View.VISIBLE);
        } else {
            invoiceActionViewHolder.buttonView.setVisibility(View.GONE);
        }

        // One listener, built with 13 and this adapter, serves the frame, more and check views
        // alike.
        androidx.appcompat.app.d_2 clickListener = new androidx.appcompat.app.d_2(13, this);
        invoiceActionViewHolder.frame.setOnClickListener(clickListener);
        invoiceActionViewHolder.moreView.setOnClickListener(clickListener);
        invoiceActionViewHolder.checkView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Child views are found once per holder here, then reused on every bind.
        View inflate = InvoiceUtils.inflate2(viewGroup, R.layout.item_export_watermarker, viewGroup, false);
        InvoiceActionViewHolder invoiceActionViewHolder = new InvoiceActionViewHolder(inflate);
        invoiceActionViewHolder.icon = (ImageView) inflate.findViewById(R.id.export_invoice);
        invoiceActionViewHolder.buttonView = inflate.findViewById(R.id.export_watermakrer_group);
        invoiceActionViewHolder.frame = inflate.findViewById(R.id.export_watermakrer_hint);
        invoiceActionViewHolder.moreView = inflate.findViewById(R.id.export_watermakrer_dash);
        invoiceActionViewHolder.checkView = inflate.findViewById(R.id.export_watermakrer_close);
        return invoiceActionViewHolder;
    }
}
