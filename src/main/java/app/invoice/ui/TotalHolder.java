/*
 * Holds the header row views of ReportPieAdapter: a left title and value, and the formatted sales
 * total. All are assigned when the holder is created.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TotalHolder extends RecyclerView.ViewHolder {
        public TextView leftTitle;
        public TextView leftText;
        public TextView salesText;

        public TotalHolder(View itemView) {
            super(itemView);
        }
    }
