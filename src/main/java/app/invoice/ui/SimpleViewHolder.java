/*
 * Wraps a row view in a ViewHolder that caches no child views.
 */
package app.invoice.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
   public SimpleViewHolder(View view){
      super(view);
   }
}
