/*
 * Drives one of three lists chosen by the viewType field at construction: 0 is six rows of
 * formatted sample numbers, 1 is a row per entry of TimeRangeLabels.languageNames, and 2 hosts a
 * list of prepared page views stacked with a gap. In modes 0 and 1 selectedPosition marks the
 * checked row; in mode 2 it is reused as the gap between pages. Every row in one adapter uses the
 * same layout, picked from this field rather than from RecyclerView's view type.
 */
package app.invoice.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.CurrencyData;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

import app.constants.TimeRangeLabels;

public final class SelectableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Distinct from the viewType argument RecyclerView passes to onCreateViewHolder;
     * getItemViewType is not overridden, so that argument is always 0.
     */
    public final int viewType;

    /**
     * Null after the byte constructor, and modes 0 and 1 never read it; the int constructor stores
     * an ArrayList of View here.
     */
    public Object data;
    public int selectedPosition;

    // The byte parameter only tells this constructor apart from the int one.
    public SelectableListAdapter(byte marker, int viewType) {
        this.viewType = viewType;
    }

    /**
     * Fixes mode 2; selectedPosition here is the bottom margin in pixels placed under every page
     * but the last.
     */
    public SelectableListAdapter(int selectedPosition) {
        viewType = 2;
        data = new ArrayList<View>();
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                // Mode 0 has a fixed six rows, one per position value passed to getNumWithFormat.
                return 6;
            case 1:
                return TimeRangeLabels.languageNames.size();
            default:
                return ((ArrayList) data).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                ChoiceViewHolder2 viewHolder = (ChoiceViewHolder2) holder;
                // Reset before marking the selected row, since a recycled holder may still show a
                // previous row's highlight.
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                viewHolder.checkHighlight.setVisibility(View.INVISIBLE);
                viewHolder.itemView.setBackgroundDrawable(null);

                // The same sample string is formatted with the row position and the primary
                // business's fraction digits as arguments, so each row's label depends on its
                // position.
                String text = InvoiceManager.getNumWithFormat("1000000.00", 1, position, InvoiceManager.getInstance().getPrimaryBusiness().getFractionDigits());

                viewHolder.label.setText(text);
                if (position == selectedPosition) {
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                    viewHolder.checkHighlight.setVisibility(View.VISIBLE);
                    viewHolder.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg);
                }
                // Each mode passes its own code, 6 here and 11 in mode 1, together with the
                // position and holder to MultiTypeClickListener.
                viewHolder.itemView.setOnClickListener(new MultiTypeClickListener(this, position, viewHolder, 6));
                return;
            }
            case 1: {
                ImageTextViewHolder imageTextHolder = (ImageTextViewHolder) holder;

                imageTextHolder.icon.setVisibility(View.INVISIBLE);
                imageTextHolder.overlay.setVisibility(View.INVISIBLE);
                imageTextHolder.itemView.setBackgroundDrawable(null);

                CurrencyData currency = (CurrencyData) ((ArrayList) InvoiceManager.getInstance().getCurrencyList()).get(position);
                CharSequence title = (CharSequence) TimeRangeLabels.languageNames.get(position);

                imageTextHolder.title.setText(title);
                if (position == selectedPosition) {
                    imageTextHolder.icon.setVisibility(View.VISIBLE);
                    imageTextHolder.overlay.setVisibility(View.VISIBLE);
                    imageTextHolder.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg);
                }
                imageTextHolder.itemView.setOnClickListener(new MultiTypeClickListener(this, position, imageTextHolder, 11));
                return;
            }
            default: {
                PreviewHostViewHolder viewHolder = (PreviewHostViewHolder) holder;
                View pageView = ((ArrayList<View>) data).get(position);
                // Detaching first avoids IllegalStateException, since addView rejects a view that
                // already has a parent.
                if (pageView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) pageView.getParent()).removeView(pageView);
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.host.getLayoutParams();
                int bottomMargin;
                // With 3 pages and selectedPosition 24, pages 0 and 1 get a 24 px bottom margin
                // and page 2 gets 0.
                if (position == ((ArrayList<View>) data).size() - 1) {
                    bottomMargin = 0;
                } else {
                    bottomMargin = selectedPosition;
                }
                params.bottomMargin = bottomMargin;

                viewHolder.host.setLayoutParams(params);
                // Clearing the host first keeps a recycled holder to a single page.
                viewHolder.host.removeAllViews();
                viewHolder.host.addView(pageView);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Modes 0 and 1 share one layout and differ only in holder class.
        switch (this.viewType) {
            case 0: {
                view = InvoiceUtils.inflate2(parent, R.layout.item_setting_choose_list, parent, false);
                final ChoiceViewHolder2 holder = new ChoiceViewHolder2(view);
                View item = view.findViewById(R.id.input_type_item);
                holder.label = item.findViewById(R.id.input_type_text);
                holder.checkIcon = item.findViewById(R.id.input_type_check);
                holder.checkHighlight = item.findViewById(R.id.input_type_check_highlight);
                return holder;
            }
            case 1: {
                view = InvoiceUtils.inflate2(parent, R.layout.item_setting_choose_list, parent, false);
                final ImageTextViewHolder holder = new ImageTextViewHolder(view);
                View item = view.findViewById(R.id.input_type_item);
                holder.title = item.findViewById(R.id.input_type_text);
                holder.icon = item.findViewById(R.id.input_type_check);
                holder.overlay = item.findViewById(R.id.input_type_check_highlight);
                return holder;
            }
            default: {
                view = InvoiceUtils.inflate2(parent, R.layout.item_template_edit_preview_page, parent, false);
                final PreviewHostViewHolder holder = new PreviewHostViewHolder(view);
                return holder;
            }
        }
    }
}
