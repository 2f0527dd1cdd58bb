/*
 * Caches a currency row's name, symbol and type text views, plus its selection line. They are
 * looked up by id once, when the holder is built, so each bind can set them without calling
 * findViewById again.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class CurrencyViewHolder extends RecyclerView.ViewHolder {

    public final TextView currencyName;

    public final TextView currencySymbol;

    public final TextView currencyType;

    public final View selectBgLine;

    public CurrencyViewHolder(View view) {
        super(view);
        this.currencyName = (TextView) view.findViewById(R.id.currency_name);
        this.currencySymbol = (TextView) view.findViewById(R.id.currency_Symbol_tv);
        this.currencyType = (TextView) view.findViewById(R.id.currency_type_tv);
        this.selectBgLine = view.findViewById(R.id.select_bg_line);
    }
}
