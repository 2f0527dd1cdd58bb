/*
 * Holds the views of one report row: name, quantity, amount, percentage and bar. ReportPieAdapter
 * assigns the fields at creation and fills them on bind.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.view.RoundCornersBar;

public final class PieItemHolder extends RecyclerView.ViewHolder {
        public View itemContainer;
        public TextView nameText;
        public TextView qtyText;
        public TextView moneyText;
        public TextView percentText;
        public RoundCornersBar progressBar;

        public PieItemHolder(View itemView) {
            super(itemView);
        }
    }
