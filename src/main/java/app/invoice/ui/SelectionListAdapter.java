/*
 * Drives one RecyclerView in one of four modes fixed at construction: theme colors, filter names,
 * rendered preview pages or signatures. The mode picks the element type kept in the shared data
 * list, the layout and holder made in onCreateViewHolder, and how onBindViewHolder draws a row.
 * selectedPosition marks the chosen row in the color, filter and signature modes, while in preview
 * mode it carries a top margin. showAddItem changes a different detail in each mode, and setData
 * replaces the list contents, refreshing the view in most modes.
 */
package app.invoice.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.model.TempColorBean;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import preview.PreviewClickListener;

import java.util.ArrayList;
import java.util.List;

public final class SelectionListAdapter extends RecyclerView.Adapter {
    // 0: colors, 1: filter names, 2: preview pages, otherwise signatures.
    public final int mode;

    /**
     * Raw list whose element type depends on mode: TempColorBean, String, View or Signature. Casts
     * in binding rely on setData supplying the matching type.
     */
    public ArrayList data;
    // In mode 2 this holds the top margin of the pages in pixels.
    public int selectedPosition;
    /**
     * Mode 0: the last color is a palette entry; mode 1: picks client rather than currency
     * wording; mode 2: shows the first page's overlay; signatures: hides the check box and card
     * click.
     */
    public boolean showAddItem;
    public Object extra;

    /**
     * Preview-mode constructor: copies the given page views into a new list, then sets showAddItem
     * and stores position in selectedPosition, which binding uses as the pages' top margin.
     */
    public SelectionListAdapter(int position, ArrayList<View> data, boolean showAddItem) {
        super();
        mode = 2;
        this.data = new ArrayList<View>();
        selectedPosition = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_10dp);
        this.showAddItem = false;
        App.instance.getResources().getDimensionPixelOffset(R.dimen.size_10dp);
        this.data.clear();
        this.data.addAll(data);
        this.showAddItem = showAddItem;
        selectedPosition = position;
    }

    /**
     * A type of 1 makes a String list; any other type, 0 included, lands in the default branch
     * with a Signature list. Generic types are erased at runtime, so either list holds whatever
     * setData supplies. Both branches start with no selection.
     */
    public SelectionListAdapter(boolean showAddItem, int type) {
        super();
        mode = type;
        switch (mode) {
            case 1:
                data = new ArrayList<String>();
                selectedPosition = -1;
                this.showAddItem = showAddItem;
                break;
            case 3:
            default:
                data = new ArrayList<Signature>();
                selectedPosition = -1;
                this.showAddItem = showAddItem;
                break;
        }
    }

    /**
     * Fixes mode 3 without creating a list; selectedPosition keeps the int default of 0.
     */
    public SelectionListAdapter() {
        super();
        mode = 3;
    }

    /**
     * Returns null when nothing is selected, when the index is past the list end, or when the
     * entry is null or has an empty URI; otherwise returns the selected signature.
     */
    public Signature getSelectedSignature() {
        if (selectedPosition == -1) {
            return null;
        }
        List mData = this.data;
        if (mData.size() == 0 || selectedPosition >= mData.size()) {
            return null;
        }
        Signature sign = (Signature) mData.get(selectedPosition);
        if (sign == null || TextUtils.isEmpty(sign.getUri())) {
            return null;
        }
        return sign;
    }

    /**
     * The old row is refreshed before the index resets to -1, so it redraws without its selected
     * look; an index outside the list skips the refresh.
     */
    public void clearSelection() {
        if (selectedPosition >= 0 && selectedPosition < data.size()) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = -1;
    }

    /**
     * In mode 0, a null list clears the colors and refreshes the view, while a non-null list
     * replaces the contents without calling notifyDataSetChanged here. The other modes copy the
     * given list, which must not be null, and refresh.
     */
    public void setData(List data) {
        switch (mode) {
            case 0:
                List<TempColorBean> mData = this.data;
                if (data != null) {
                    mData.clear();
                    mData.addAll(data);
                } else {
                    mData.clear();
                    notifyDataSetChanged();
                }
                break;
            case 1:
            case 2:
                this.data.clear();
                this.data.addAll(data);
                notifyDataSetChanged();
                break;
            case 3:
            default:
                this.data.clear();
                this.data.addAll(data);
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return this.data.size();
            case 1:
                return this.data.size();
            case 2:
                // One row more than the pages: the last position is an invisible spacer row.
                return this.data.size() + 1;
            case 3:
            default:
                return this.data.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // viewType is ignored; the mode alone chooses the layout and the holder type.
        switch (mode) {
            case 0: {
                final View view = InvoiceUtils.inflate2(viewGroup, R.layout.item_color_list_v2, viewGroup, false);
                final ColorViewHolder holder = new ColorViewHolder(view);
                holder.unselectView = view.findViewById(R.id.item_unselect2);
                holder.colorImage = view.findViewById(R.id.item_img);
                holder.customView = view.findViewById(R.id.itemCustom);
                holder.selectView = view.findViewById(R.id.item_select);
                holder.unselectedView = view.findViewById(R.id.item_unselect);
                return holder;
            }
            case 1: {
                final View view = InvoiceUtils.inflate2(viewGroup, R.layout.item_discount_set_type, viewGroup, false);
                final CheckViewHolder holder = new CheckViewHolder(view);
                holder.layoutRoot = view.findViewById(R.id.layout_root);
                holder.nameText = view.findViewById(R.id.name);
                holder.selectedIndicator = view.findViewById(com.google.android.material.R.id.selected);
                return holder;
            }
            case 2: {
                final View view = InvoiceUtils.inflate2(viewGroup, R.layout.item_preview_layout, viewGroup, false);
                final ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
                holder.icon = view.findViewById(R.id.export_invoice);
                holder.background = view.findViewById(R.id.cordView);
                holder.overlay = view.findViewById(R.id.not_logo_hint);
                return holder;
            }
            case 3:
            default: {
                final View view = InvoiceUtils.inflate2(viewGroup, R.layout.item_signature_list, viewGroup, false);
                final CardCheckHolder holder = new CardCheckHolder(view);
                holder.cardView = view.findViewById(R.id.signature_item);
                holder.checkBox = view.findViewById(R.id.signature_item_radioBtn);
                holder.thumbnail = view.findViewById(R.id.signature_item_img);
                holder.selectMark = view.findViewById(R.id.signature_item_delete);
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (mode) {
            case 0: {
                final ColorViewHolder holder = (ColorViewHolder) viewHolder;
                final List<TempColorBean> items = this.data;
                final TempColorBean item = items.get(position);
                // Only the selected swatch shows the select view; unselectView is shown only for a
                // selected first swatch whose color is black.
                if (selectedPosition == position) {
                    holder.selectView.setVisibility(View.VISIBLE);
                    holder.unselectedView.setVisibility(View.GONE);
                    int visibility = View.GONE;
                    if (position == 0 && item != null) {
                        // Masking off alpha leaves zero only for black, so both "#000000" and a
                        // translucent black count. A color string that fails to parse leaves the
                        // view hidden.
                        try {
                            int color = Color.parseColor(item.themeColor);
                            if ((color & 0x00FFFFFF) == 0) {
                                visibility = View.VISIBLE;
                            }
                        } catch (IllegalArgumentException e) {
                            // ignored
                        }
                    }
                    holder.unselectView.setVisibility(visibility);
                } else {
                    holder.selectView.setVisibility(View.GONE);
                    holder.unselectedView.setVisibility(View.VISIBLE);
                    holder.unselectView.setVisibility(View.GONE);
                }
                final boolean showAddItem = this.showAddItem;
                // The custom view shows only when the palette entry is itself the selected row.
                if (showAddItem && position == items.size() - 1
                        && selectedPosition == position) {
                    holder.customView.setVisibility(View.VISIBLE);
                } else {
                    holder.customView.setVisibility(View.GONE);
                }

                // The palette entry gets a drawable background; every other swatch is filled from
                // its color string, which Color.parseColor must be able to read.
                if (showAddItem
                        && position == items.size() - 1) {
                    holder.colorImage.setBackgroundResource(R.drawable.ic_palette_bg);
                } else {
                    holder.colorImage.setBackgroundColor(Color.parseColor(item.themeColor));
                }
                holder.customView.setBackgroundColor(Color.parseColor(item.themeColor));
                holder.itemView.setOnClickListener(new ItemClickListener(this, position, item, holder, 1));
                break;
            }
            case 1: {
                final CheckViewHolder holder = (CheckViewHolder) viewHolder;
                String str = (String) data.get(position);
                // Selected rows get the highlight background and indicator; others are reset
                // because holders are recycled.
                if (selectedPosition == position) {
                    Context context = holder.layoutRoot.getContext();
                    holder.layoutRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.filter_option_selected_bg));
                    holder.selectedIndicator.setVisibility(View.VISIBLE);
                } else {
                    Context context = holder.layoutRoot.getContext();
                    holder.layoutRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.design_page_card_bg1));
                    holder.selectedIndicator.setVisibility(View.GONE);
                }
                holder.layoutRoot.setOnClickListener(new MultiTypeClickListener(position, 1, this, str));
                boolean isCustomer = this.showAddItem;
                TextView textView = holder.nameText;
                // A null entry stands for the "all" choice, worded for clients or currencies by
                // showAddItem; an empty string is labelled as an unknown client only when
                // showAddItem is set.
                if (str == null) {
                    if (isCustomer) {
                        textView.setText(R.string.all_client);
                    } else {
                        textView.setText(R.string.all_currency);
                    }
                } else {
                    if (TextUtils.isEmpty(str)) {
                        if (isCustomer) {
                            textView.setText(R.string.unknown_client);
                        }
                    } else{
                        textView.setText(str);
                    }
                }
                break;
            }

            case 2: {
                final ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
                boolean showAddItem = this.showAddItem;
                // The overlay is visible only on the first page when showAddItem is set.
                if (position == 0 && showAddItem) {
                    holder.overlay.setVisibility(View.VISIBLE);
                } else if (position == 0) {
                    holder.overlay.setVisibility(View.GONE);
                } else {
                    holder.overlay.setVisibility(View.GONE);
                }
                List data = this.data;
                // The spacer row is hidden but keeps a fixed 36dp height, so the space stays at
                // the end of the list.
                if (position == data.size()) {
                    holder.itemView.setVisibility(View.INVISIBLE);
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.height = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_36dp);
                    holder.itemView.setLayoutParams(layoutParams);
                } else {
                    // A row recycled from the trailing spacer shows again at its own height.
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    View view = (View) data.get(position);
                    ImageView imageView = holder.icon;
                    // The page view is measured without size limits, laid out at that size and
                    // drawn into an ARGB_8888 bitmap shown in the icon. A view that measures to
                    // zero width or height makes createBitmap throw.
                    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    view.measure(spec, spec);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    view.draw(c);
                    imageView.setImageBitmap(b);
                    View cordView = holder.background;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cordView.getLayoutParams();
                    // Example: with showAddItem false, the first page gets a 14dp top margin and
                    // the others use selectedPosition; with showAddItem true, every page uses
                    // selectedPosition.
                    int marginTop = position == 0 && !showAddItem ? App.instance.getResources().getDimensionPixelOffset((R.dimen.size_14dp)) : selectedPosition;
                    layoutParams.topMargin = marginTop;
                    cordView.setLayoutParams(layoutParams);
                    PreviewClickListener listener = new PreviewClickListener(this, position);
                    holder.icon.setOnClickListener(listener);
                }
                break;
            }

            case 3:
            default: {
                final CardCheckHolder holder = (CardCheckHolder) viewHolder;
                // Glide loads the signature image from its URI into the thumbnail.
                final Signature signature = (Signature) data.get(position);
                Glide.with(holder.itemView.getContext())
                        .load(signature.getUri()).into(holder.thumbnail);
                boolean showAddItem = this.showAddItem;
                // With showAddItem set, the check box is hidden, and the card keeps its background
                // and gets no click listener.
                if (showAddItem) {
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                holder.checkBox.setChecked(selectedPosition == position);
                CardView cardView = holder.cardView;
                if (!showAddItem) {
                    cardView.setCardBackgroundColor(selectedPosition == position ? cardView.getResources().getColor(R.color.filter_option_selected_bg) : cardView.getResources().getColor(R.color.design_page_card_bg2));
                }
                // The mark shows only for signatures with a positive creation time, yet its click
                // listener is set on every row.
                holder.selectMark.setVisibility(signature.getCreateTime() > 0 ? View.VISIBLE : View.GONE);
                holder.selectMark.setOnClickListener(new MultiTypeClickListener(position, 7, this, signature));
                if (!showAddItem) {
                    holder.cardView.setOnClickListener(new MultiTypeClickListener(this, holder, position, signature));
                }
            }

        }

    }

}
