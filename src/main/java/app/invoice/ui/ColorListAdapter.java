/*
 * Shows colors given as hex strings, paints each swatch fully opaque and marks the one at
 * selectedPosition with a white check. A tap goes to an ItemClickListener built with the color,
 * position and holder. A non-zero imageSize fixes the swatch height when the holder is created.
 */
package app.invoice.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.ItemClickListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public final class ColorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnStringClickListener listener;
    public final ArrayList<String> colors = new ArrayList();
    public int imageSize;
    /**
     * -1 matches no row position, so no swatch is marked.
     */
    public int selectedPosition = -1;

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ColorItemHolder holder = (ColorItemHolder) viewHolder;
            final String color = colors.get(position);

            if (selectedPosition == position) {
                holder.selectMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectMark.setVisibility(View.GONE);
            }
            // force a fully opaque alpha channel
            long b = -16777216;
            // Expects bare hex digits with no leading '#', or parseLong throws
            // NumberFormatException. For example, "FF0000" parses to 0xFF0000. OR-ing it with
            // 0xFF000000 and casting to int gives 0xFFFF0000, which is opaque red. An alpha byte
            // in an 8-digit string is overridden to FF.
            long parsed = Long.parseLong(color, 16);
            long com = b | parsed;
            holder.colorImage.setBackgroundColor((int) com);
            holder.itemView.setOnClickListener(new ItemClickListener(this, color, position, holder, 1));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typ) {

        View view = InvoiceUtils.inflate2(parent, R.layout.item_color_custom_list, parent, false);

        // Read once per holder, so changing imageSize later only affects holders created
        // afterwards.
        int imgSize = imageSize;

        ColorItemHolder colorholder = new ColorItemHolder(view);

        colorholder.colorImage = (ImageView) view.findViewById(R.id.item_img);

            colorholder.selectMark = (View) view.findViewById(R.id.item_select);

        android.graphics.drawable.Drawable check = ContextCompat.getDrawable(App.instance, R.drawable.ic_check_white_24dp);

            colorholder.selectMark.setBackground(check);

                if (imgSize != 0) {

                    ImageView icon = colorholder.colorImage;

                    ViewGroup.LayoutParams iparams = icon.getLayoutParams();

                    // Only the height changes and width stays as the layout sets it. With no
                    // layout params, the swatch keeps its inflated size.
                    if (iparams != null) {

                        iparams.height = imgSize;
                        icon.setLayoutParams(iparams);
                    }
                }

        return colorholder;

    }
}
