/*
 * Row holder for an attachment's image and close button; the constructor leaves both fields null
 * for the caller to assign.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class AttachmentHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public View closeButton;

    public AttachmentHolder(View view) {
        super(view);
    }
}
