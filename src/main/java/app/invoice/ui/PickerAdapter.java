/*
 * Backs three picker lists, chosen by the mode fixed at construction. Mode 0 shows logos from
 * LogoData items, mode 1 shows template covers for Integer template ids, and any other mode shows
 * cover images for Integer ids in a plainer row. Modes 0 and 1 add one extra last row of view type
 * 1, built as an AddTemplateViewHolder and never bound. setList must run before the adapter is
 * queried, since items starts null. selectedKey and selectedPosition carry the current choice.
 * Covers not yet on disk are handed to CoverFileUtils.requestCover or to a CoverLoadTask.
 */
package app.invoice.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.activity.ItemClickListener;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.LogoData;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.CoverFileUtils;
import com.cyveria.invoice.util.InvoiceExporter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.util.ArrayList;

import tasks.CoverLoadTask;

public final class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by setList. The element type depends on mode: LogoData in mode 0, Integer ids
     * otherwise.
     */
    public ArrayList items;

    /**
     * Its type depends on mode: mode 0 compares it as a String logo id, and mode 1 casts it to the
     * Invoice passed to requestCover.
     */
    public Object selectedKey;

    /**
     * Position of the chosen row. Mode 0 writes it while binding the matching logo, and the other
     * modes only read it. As an int it starts at 0, so in those modes the first row shows as
     * selected until it is changed.
     */
    public int selectedPosition;

    public Object extraData;

    public final int mode;

    public PickerAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Copies the list, so later changes to the caller's list don't reach the adapter. No notify is
     * sent, so callers must refresh the adapter themselves.
     */
    public void setList(java.util.List list) {
        this.items = new ArrayList(list);
    }

    public void setSelectKey(Object key) {
        this.selectedKey = key;
    }

    public void setCallback(Object callback) {
        this.extraData = callback;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
            case 1:
                // extra trailing placeholder row
                return this.items.size() + 1;
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        // In modes 0 and 1 the last position is the extra row. With 3 items the count is 4:
        // positions 0 to 2 are type 0 and position 3 is type 1.
        switch (this.mode) {
            case 0:
                return i != getItemCount() - 1 ? 0 : 1;
            case 1:
                return i != getItemCount() - 1 ? 0 : 1;
            default:
                // Other modes have a single row type, so the default is used and
                // onCreateViewHolder ignores it.
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.mode) {
            case 0:
                // The instanceof check keeps the extra AddTemplateViewHolder row from being cast.
                if (getItemViewType(i) == 0 && (holder instanceof LogoViewHolder)) {
                    LogoViewHolder logoViewHolder = (LogoViewHolder) holder;
                    LogoData logoData = (LogoData) this.items.get(i);
                    // Looks up a drawable named logo_ plus the id. A result of 0 means there is no
                    // such resource, and the image is then left untouched.
                    int drawableId = TemplateHelper.getDrawableId(logoViewHolder.pageView.getContext(), "logo_" + logoData.id);
                    if (drawableId != 0) {
                        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(logoViewHolder.itemView.getContext()).load(drawableId).centerCrop()).into(logoViewHolder.logoImage);
                    }
                    // The id is made into a string to compare with selectedKey; TextUtils.equals
                    // accepts a null key, which matches no logo. Binding the match also records
                    // its position in selectedPosition.
                    if (TextUtils.equals((String) this.selectedKey, logoData.id + "")) {
                        logoViewHolder.selectBorder.setVisibility(0);
                        this.selectedPosition = i;
                    } else {
                        logoViewHolder.selectBorder.setVisibility(8);
                    }
                    // The click listener gets the logo, its position, the holder and action code
                    // 3.
                    logoViewHolder.pageView.setOnClickListener(new ItemClickListener(this, logoData, i, logoViewHolder, 3));
                    // In this mode the debug id text is always hidden and cleared.
                    logoViewHolder.debugIdText.setVisibility(8);
                    logoViewHolder.debugIdText.setText("");
                }
                return;
            case 1:
                if (getItemViewType(i) == 0 && (holder instanceof TemplateItemHolder)) {
                    TemplateItemHolder templateItemHolder = (TemplateItemHolder) holder;
                    Integer num = (Integer) this.items.get(i);
                    int intValue = num.intValue();
                    // The loading indicator starts hidden and is shown again only when the cover
                    // file has no content yet.
                    templateItemHolder.checkMark.setVisibility(8);
                    // The row's adapter position is stored as its tag.
                    templateItemHolder.itemView.setTag(Integer.valueOf(i));
                    TemplateStyle orNull = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(num);
                    // With no style found for the id, the badge visibility is not touched.
                    if (orNull != null) {
                        if (orNull.vip) {
                            templateItemHolder.vipBadge.setVisibility(0);
                        } else {
                            templateItemHolder.vipBadge.setVisibility(8);
                        }
                    }
                    File coverFile = CoverFileUtils.coverFile(intValue);
                    // An existing cover skips Glide's disk cache and is signed with the file's
                    // last-modified time. A cover rewritten at the same path is then loaded fresh,
                    // not served from Glide's memory cache.
                    if (CoverFileUtils.hasContent(coverFile)) {
                        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(templateItemHolder.itemView.getContext())
                                .load(coverFile).centerCrop()).diskCacheStrategy(DiskCacheStrategy.NONE)).signature(new ObjectKey(coverFile.lastModified()))).into(templateItemHolder.imageView);
                        templateItemHolder.checkMark.setVisibility(8);
                    } else {
                        // With no cover, any pending Glide load into this recycled view is cleared
                        // and the image emptied, so it can't show another template's cover.
                        // requestCover gets a callback that rebinds this position with
                        // notifyItemChanged; that bind takes the branch above if the file then has
                        // content.
                        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(templateItemHolder.itemView.getContext());
                        requestManager.clear(templateItemHolder.imageView);
                        templateItemHolder.imageView.setImageDrawable(null);
                        templateItemHolder.checkMark.setVisibility(0);
                        CoverFileUtils.requestCover(templateItemHolder.itemView.getContext(), intValue, (Invoice) this.selectedKey,
                                () -> notifyItemChanged(i));
                    }
                    // In this mode selection comes from selectedPosition, not from selectedKey.
                    if (this.selectedPosition == i) {
                        templateItemHolder.moreLayout.setVisibility(0);
                    } else {
                        templateItemHolder.moreLayout.setVisibility(8);
                    }
                    // orNull is null when the id has no style, and it is passed on as it is.
                    templateItemHolder.rootView.setOnClickListener(new TemplateClickListener(this, orNull, intValue, i, templateItemHolder));
                    // The debug name and count texts are always hidden and cleared.
                    templateItemHolder.nameText.setVisibility(8);
                    templateItemHolder.nameText.setText("");
                    templateItemHolder.countText.setVisibility(8);
                    templateItemHolder.countText.setText("");
                }
                return;
            default:
                ImageViewHolder3 imageViewHolder3 = (ImageViewHolder3) holder;
                Integer num2 = (Integer) this.items.get(i);
                int intValue2 = num2.intValue();
                // In this mode every id needs a TemplateStyle entry, since its vip flag is read
                // without a null check.
                TemplateStyle templateStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(num2);
                if (this.selectedPosition == i) {
                    imageViewHolder3.divider.setVisibility(0);
                } else {
                    imageViewHolder3.divider.setVisibility(8);
                }
                if (templateStyle.vip) {
                    imageViewHolder3.checkImage.setVisibility(0);
                } else {
                    imageViewHolder3.checkImage.setVisibility(8);
                }
                File coverFile2 = CoverFileUtils.coverFile(intValue2);
                // A missing cover is handed to a CoverLoadTask on the app's cachedPool, along with
                // the holder, id and position, instead of being loaded here.
                if (CoverFileUtils.hasContent(coverFile2)) {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageViewHolder3.itemView.getContext()).load(coverFile2).centerCrop()).into(imageViewHolder3.iconImage);
                } else {
                    App app = App.instance;
                    app.cachedPool.execute(new CoverLoadTask(this, imageViewHolder3, intValue2, i));
                }
                // This mode's clicks use action code 7.
                imageViewHolder3.itemView.setOnClickListener(new ItemClickListener(this, templateStyle, i, imageViewHolder3, 7));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        switch (this.mode) {
            case 0:
                // View type 1 is the extra last row from getItemViewType; it gets the add-template
                // layout and no bound data.
                if (i == 1) {
                    View inflate2 = InvoiceUtils.inflate2(viewGroup, R.layout.item_template_holder, viewGroup, false);
                    viewHolder = new AddTemplateViewHolder(inflate2);
                } else {
                    View inflate22 = InvoiceUtils.inflate2(viewGroup, R.layout.item_logo_list, viewGroup, false);
                    LogoViewHolder logoViewHolder = new LogoViewHolder(inflate22);
                    logoViewHolder.pageView = inflate22.findViewById(R.id.logo_page);
                    logoViewHolder.logoImage = (ImageView) inflate22.findViewById(R.id.logo_page_logo);
                    logoViewHolder.vipBadge = inflate22.findViewById(R.id.logo_page_vip);
                    logoViewHolder.selectBorder = inflate22.findViewById(R.id.logo_page_select);
                    logoViewHolder.debugIdText = (TextView) inflate22.findViewById(R.id.logo_page_debug_id);
                    viewHolder = logoViewHolder;
                }
                return viewHolder;
            case 1:
                if (i == 1) {
                    View inflate23 = InvoiceUtils.inflate2(viewGroup, R.layout.item_template_holder, viewGroup, false);
                    viewHolder = new AddTemplateViewHolder(inflate23);
                } else {
                    View inflate24 = InvoiceUtils.inflate2(viewGroup, R.layout.item_template_list, viewGroup, false);
                    TemplateItemHolder templateItemHolder = new TemplateItemHolder(inflate24);
                    templateItemHolder.rootView = inflate24.findViewById(R.id.template_page);
                    templateItemHolder.checkMark = inflate24.findViewById(R.id.template_loading_bar);
                    templateItemHolder.imageView = (ImageView) inflate24.findViewById(R.id.template_page_container);
                    templateItemHolder.vipBadge = inflate24.findViewById(R.id.template_page_vip);
                    templateItemHolder.moreLayout = inflate24.findViewById(R.id.template_page_select);
                    templateItemHolder.nameText = (TextView) inflate24.findViewById(R.id.template_page_debug_id);
                    templateItemHolder.countText = (TextView) inflate24.findViewById(R.id.template_page_debug_style);
                    TextView textView = (TextView) inflate24.findViewById(R.id.template_page_debug_bg);
                    viewHolder = templateItemHolder;
                }
                return viewHolder;
            default:
                // The view type is not checked here, because this mode has a single row type.
                View inflate25 = InvoiceUtils.inflate2(viewGroup, R.layout.item_back_list, viewGroup, false);
                ImageViewHolder3 imageViewHolder3 = new ImageViewHolder3(inflate25);
                imageViewHolder3.iconImage = (ImageView) inflate25.findViewById(R.id.item_img);
                imageViewHolder3.checkImage = (ImageView) inflate25.findViewById(R.id.item_vip);
                imageViewHolder3.divider = inflate25.findViewById(R.id.item_select);
                return imageViewHolder3;
        }
    }
}
