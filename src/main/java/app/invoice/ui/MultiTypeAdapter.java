/*
 * Drives one RecyclerView whose layout and row model are fixed per instance by viewType. Mode 0
 * shows estimates, modes 2 and 3 invoices, mode 1 attachment thumbnails, mode 4 report summary
 * rows, and any other value subscription purchases. onCreateViewHolder inflates and wires the
 * holder for that mode, and onBindViewHolder casts the row in items to the matching model and
 * fills the holder. getItemCount and getItemViewType size the list, and only mode 4 uses two row
 * types, an empty placeholder and a summary row. setData replaces items with DiffUtil animation in
 * modes 0 and 2; the other modes only refill the list and leave any notify call to the caller.
 */
package app.invoice.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.TimeRangeLabels;

import com.bumptech.glide.Glide;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.Attachment;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.PurchaseData;
import com.cyveria.invoice.model.ReportItemListBean;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.RemoveAttachmentClickListener;
import com.cyveria.invoice.view.MultiCaseClickHandler;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
   /**
    * Fixed per instance; every switch below branches on it to pick the layout, holder class, model
    * cast and row count.
    */
   public final int viewType;
   /**
    * Row models whose class depends on viewType: Estimate, Attachment, Invoice, ReportItemListBean
    * or PurchaseData. setData mutates this same list instance in place rather than replacing it.
    */
   public ArrayList items;
   /**
    * Read only by mode 4, as the currency passed to formatAmount for its placeholder and summary
    * amounts.
    */
   public Object currencyData;
   public Object listener; // the subscriptions screen's row callback
   // The item list is not created here.
   public MultiTypeAdapter(int viewType,boolean flag){
      // Neither items nor currencyData is set here. The caller must assign items before setData,
      // getItemCount or a bind, because all of them dereference it.
      this.viewType=viewType;
   }
   /**
    * Every branch creates a fresh empty list; only mode 4 also creates the CurrencyData its report
    * rows format with.
    */
   public MultiTypeAdapter(int viewType){
      this.viewType=viewType;
      switch(viewType){
      case 4:
         this.items=new ArrayList();
         this.currencyData=new CurrencyData();
         break;
      case 5:
         this.items=new ArrayList();
         break;
      default:
         this.items=new ArrayList();
         break;
      }
   }
   // Shows the plan period when productId is one of productIds; returns whether it matched.
   public static boolean bindPlanPeriod(FooterHolder holder,List productIds,String productId,int period){
      // A null or empty id list never matches and returns false without touching the title.
      if(productIds!=null&&productIds.size()>0){
         for(int i=0;i<productIds.size();++i){
            // TextUtils.equals treats two nulls as equal, so a null productId matches a null entry
            // in the list.
            if(TextUtils.equals((String)productIds.get(i),productId)){
               TextView titleView=holder.titleView;
               // Period 1 selects quarterly, 2 yearly and 3 weekly. Period 0 and any value outside
               // 0 to 3 keep the monthly text.
               int titleRes=R.string.setting_subscription_monthly;
               if(period!=0){
                  if(period!=1){
                     if(period!=2){
                        if(period==3){
                           titleRes=R.string.setting_subscription_weekly;
                        }
                     }else{
                        titleRes=R.string.setting_subscription_yearly;
                     }
                  }else{
                     titleRes=R.string.setting_subscription_quarterly;
                  }
               }
               titleView.setText(titleRes);
               // Returning on the first equal id lets the caller stop trying further id lists.
               return true;
            }
         }
      }
      return false;
   }
   public void setData(List newItems){
	   switch(this.viewType){
      case 0: {
         // The old rows are copied before the list is cleared, so the callback compares them with
         // newItems and DiffUtil reports removals as well as inserts.
         ArrayList oldList=this.items;
         ArrayList prevList=new ArrayList(oldList);
         oldList.clear();
         // A null or empty new list skips the diff and redraws everything, which also shows the
         // rows cleared above as gone.
         if(newItems!=null&&newItems.size()!=0){
             ListDiffCallback diffCallback = new ListDiffCallback(1);
             diffCallback.oldList = prevList;
             diffCallback.newList = newItems;
             DiffUtil.DiffResult res = DiffUtil.calculateDiff(diffCallback);
             // The new rows must be in items before dispatchUpdatesTo, because the notifications
             // it sends make RecyclerView bind the changed positions from this list.
             oldList.addAll(newItems);
             res.dispatchUpdatesTo(this);
         }else{
	        this.notifyDataSetChanged();
         }
         return;
      }
      // Same diffed replacement as mode 0, applied to invoice rows, with 2 passed to the
      // callback's constructor instead of 1.
      case 2: {
         ArrayList oldList=this.items;
         ArrayList prevList=new ArrayList(oldList);
         oldList.clear();
         if(newItems!=null&&newItems.size()!=0){
             ListDiffCallback diffCallback = new ListDiffCallback(2);
             diffCallback.oldList = prevList;
             diffCallback.newList = newItems;
             DiffUtil.DiffResult res = DiffUtil.calculateDiff(diffCallback);
             oldList.addAll(newItems);
             res.dispatchUpdatesTo(this);
         }else{
	        this.notifyDataSetChanged();
         }
         return;
      }
      default: {
         ArrayList list = this.items;
         list.clear();
         // Unlike modes 0 and 2, newItems must be non-null here because addAll on null throws. No
         // notify is issued, so the caller has to refresh the view itself.
         list.addAll(newItems);
         return;
      }
      }
   }
   /**
    * The holder and model casts rely on onCreateViewHolder having built the holder class for the
    * same viewType. Listeners are recreated on every bind so they capture the current model and
    * position of a recycled row.
    */
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder,int position){

      switch(viewType){
      case 0: {
                // In this holder the field names do not match their views: percentText shows the
                // client name, moneyText the total, qtyText the document name, progressBar the
                // creation date and extraText the status.
                ReportHolder holder = (ReportHolder) baseHolder;
                Estimate data = (Estimate) items.get(position);
                if (!TextUtils.isEmpty(data.getClientName())) {
                    holder.percentText.setText(data.getClientName());
                } else {
                    holder.percentText.setText(R.string.unknown_client);
                }
                // A fresh CurrencyData per row is filled from the estimate by copy and passed to
                // formatAmount. Each row is therefore formatted with its own document's data, not
                // with the adapter's currencyData.
                CurrencyData data1 = new CurrencyData();
                data1.copy(data);
                holder.moneyText.setText(CommonUtils.formatAmount(data.getTotal(), data1, 1));
                holder.qtyText.setText(data.getName());
                holder.progressBar.setText(InvoiceManager.getInstance().formatDate(data.getCreateDate()));
                InvoiceManager.getInstance().bindEstimateStatus(holder.extraText, holder.divider, data);
                // The row and the more button share EstimateClickListener and differ only by the
                // trailing 0 or 1. The status area gets a MultiCaseClickHandler that also carries
                // the bound position, with case 5.
                holder.reportItem.setOnClickListener(new EstimateClickListener(this, data, 0));
                holder.reportItem.setOnLongClickListener(new ItemLongClickListener2(this, data, 2));
                holder.nameText.setOnClickListener(new EstimateClickListener(this, data, 1));
                holder.divider.setOnClickListener(new MultiCaseClickHandler(this, data, position, 5));
                return;
      }
      case 1: {
                AttachmentHolder holder = (AttachmentHolder) baseHolder;
                Attachment attachment = (Attachment) items.get(position);
                String uri = attachment.getUri();
                // The radius is read in pixels from a dimension resource. CenterCrop is listed
                // before RoundedCorners, so Glide rounds the already cropped bitmap.
                int radius = holder.itemView.getResources().getDimensionPixelSize(R.dimen.size_8dp);
                Glide.with(holder.itemView.getContext()).load(uri)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius)).into(holder.image);
                // The remove listener keeps the position from this bind, so it refers to the index
                // the row had when it was last bound.
                holder.closeButton.setOnClickListener(new RemoveAttachmentClickListener(this, attachment, position));
                return;
      }
      case 2: {
                DetailHolder holder2 = (DetailHolder) baseHolder;
                // Mirrors the estimate row for an Invoice: the same view ids, a per-row
                // CurrencyData copy and an unknown-client fallback, but with the static
                // bindInvoiceStatus.
                Invoice itemData = (Invoice) items.get(position);
                if (!TextUtils.isEmpty(itemData.getClientName())) {
                    holder2.titleLabel.setText(itemData.getClientName());
                } else {
                    holder2.titleLabel.setText(R.string.unknown_client);
                }
                CurrencyData data2 = new CurrencyData();
                data2.copy(itemData);
                holder2.subtitleLabel.setText(CommonUtils.formatAmount(itemData.getTotal(), data2, 1));
                holder2.amountLabel.setText(itemData.getName());
                holder2.dateLabel.setText(InvoiceManager.getInstance().formatDate(itemData.getCreateDate()));
                InvoiceManager.bindInvoiceStatus(holder2.statusLabel, holder2.bottomLine, itemData);
                // Modes 2 and 3 bind identically except for the listener classes
                // (InvoiceClickListener2 here, InvoiceClickListener3 there), the long-press
                // argument 4 versus 5, and the status handler case 7 versus 8.
                holder2.topView.setOnClickListener(new InvoiceClickListener2(this, itemData, 0));
                holder2.topView.setOnLongClickListener(new ItemLongClickListener2(this, itemData, 4));
                holder2.divider.setOnClickListener(new InvoiceClickListener2(this, itemData, 1));
                holder2.bottomLine.setOnClickListener(new MultiCaseClickHandler(this, itemData, position, 7));
                return;
      }
      case 3: {
                ExtendedDetailHolder holder3 = (ExtendedDetailHolder) baseHolder;
                Invoice invoice = (Invoice) items.get(position);
                if (!TextUtils.isEmpty(invoice.getClientName())) {
                    holder3.titleView.setText(invoice.getClientName());
                } else {
                    holder3.titleView.setText(R.string.unknown_client);
                }
                CurrencyData data3 = new CurrencyData();
                data3.copy(invoice);
                holder3.subtitleView.setText(CommonUtils.formatAmount(invoice.getTotal(), data3, 1));
                holder3.amountView.setText(invoice.getName());
                holder3.dateView.setText(InvoiceManager.getInstance().formatDate(invoice.getCreateDate()));
                InvoiceManager.bindInvoiceStatus(holder3.statusView, holder3.divider, invoice);
                holder3.root.setOnClickListener(new InvoiceClickListener3(this, invoice, 0));
                holder3.root.setOnLongClickListener(new ItemLongClickListener2(this, invoice, 5));
                holder3.header.setOnClickListener(new InvoiceClickListener3(this, invoice, 1));
                holder3.divider.setOnClickListener(new MultiCaseClickHandler(this, invoice, position, 8));
                return;
      }
      case 4: {
                // Every report row formats with the adapter-level currency, unlike the
                // per-document copies used by modes 0, 2 and 3.
                CurrencyData data3 = (CurrencyData) currencyData;
                // When items is empty, getItemViewType returns 1, so the three rows are
                // SingleTextHolders, each showing a formatted zero. The empty list is never
                // indexed on that path.
                if (baseHolder instanceof SingleTextHolder) {
                    ((SingleTextHolder) baseHolder).label.setText(CommonUtils.formatAmount("0", data3, 1));
                } else if (baseHolder instanceof SummaryViewHolder) {
                    SummaryViewHolder viewHolder = (SummaryViewHolder) baseHolder;
                    ReportItemListBean item = (ReportItemListBean) items.get(position);

                    // Process percent
                    int percentValue = (int) Math.round(item.getPercent() * 100.0);
                    viewHolder.totalText.setText(percentValue + "%");

                    // Process title
                    String itemTitle = item.getTitle();
                    if (itemTitle == null || itemTitle.isEmpty()) {
                        viewHolder.nameText.setText("-");
                    } else {
                        viewHolder.nameText.setText(itemTitle);
                    }

                    // Process quantity and formatting
                    if (item.getType() == 1) {
                        String qtyLabel = viewHolder.itemView.getContext().getString(R.string.template_item_qty);
                        String qtyValue = CommonUtils.formatAmount(CommonUtils.formatDecimal(item.getQuantity()), null, 0);

                        // Append unit if available, otherwise set directly
                        String finalText = qtyLabel + ": " + (TextUtils.isEmpty(item.getUnit())
                                ? qtyValue
                                : qtyValue + item.getUnit());
                        viewHolder.dateText.setText(finalText);
                    } else {
                        int count = item.getNumber();
                        viewHolder.dateText.setText(viewHolder.itemView.getContext()
                                .getString(R.string.report_invoices_count, count));
                    }

                    // Process amount and finalize UI
                    String formattedAmount = CommonUtils.formatAmount(
                            CommonUtils.formatDecimal(item.getAmount()), data3, 1);
                    viewHolder.statusText.setText(formattedAmount);
                    // Only the last row hides its divider. In this branch items is non-empty, so
                    // getItemCount equals items.size.
                    viewHolder.statusLayout.setVisibility(
                            position != getItemCount() - 1 ? View.VISIBLE : View.GONE);

                    // Styling based on position
                    View totalView = viewHolder.totalText;
                    // The first three rows each get their own background for the percent text, and
                    // every later row shares the fourth. The colour therefore follows the order of
                    // items.
                    if (position == 0) {
                        totalView.setBackgroundResource(R.drawable.shape_report_item_bg1);
                    } else if (position == 1) {
                        totalView.setBackgroundResource(R.drawable.shape_report_item_bg2);
                    } else if (position == 2) {
                        totalView.setBackgroundResource(R.drawable.shape_report_item_bg3);
                    } else {
                        totalView.setBackgroundResource(R.drawable.shape_report_item_bg4);
                    }
                }
                return;
      }
      default: {
         // Any viewType outside 0 to 4 lands here, with PurchaseData rows.
         FooterHolder holder = (FooterHolder) baseHolder;
                PurchaseData data4 = (PurchaseData) items.get(position);
                // Each product id is tried against the weekly, monthly and yearly id lists in that
                // order, and the loop stops at the first id that sets a title. The quarterly
                // period is never requested here. If nothing matches, the title keeps the layout's
                // text or whatever the recycled holder showed before.
                for (String productId : data4.getProductId()) {
                    if (bindPlanPeriod(holder, TimeRangeLabels.weeklyProductIds, productId, 3) || bindPlanPeriod(holder, TimeRangeLabels.monthlyProductIds, productId, 0) || bindPlanPeriod(holder, TimeRangeLabels.yearlyProductIds, productId, 2)) {
                        break;
                    }
                }
                // An auto-renewing purchase reads as active; any other reads as canceled.
                if (data4.isAutoRenewing()) {
                    holder.valueView.setText(R.string.setting_subscription_status_active);
                } else {
                    holder.valueView.setText(R.string.setting_subscription_status_canceled);
                }
                // The handler is built on each click and casts the view's context to Activity, so
                // this row must be inflated under an Activity context.
                holder.container.setOnClickListener(v -> new com.cyveria.invoice.util.indiaGstGroup((android.app.Activity) v.getContext(), 1).onClick(v));
                return;
      }
      }
   }
   /**
    * The layout is chosen by viewType, not itemType, except in mode 4, where itemType picks the
    * empty or the filled report layout. Child views are looked up once here, so binding only sets
    * their content.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group,int itemType){
      View view;
      switch(viewType){
      case 0: {
                // Modes 0, 2 and 3 inflate the same invoice list layout and differ only in which
                // holder class stores its views.
                view = InvoiceUtils.inflate(group, R.layout.item_invoice_list_new, group, false);
                ReportHolder holder = new ReportHolder(view);
                holder.reportItem = view.findViewById(R.id.invoice_item_btn);
                holder.nameText = view.findViewById(R.id.more);
                holder.percentText = (TextView) view.findViewById(R.id.invoice_client_name);
                holder.moneyText = (TextView) view.findViewById(R.id.invoice_total);
                holder.qtyText = (TextView) view.findViewById(R.id.invoice_name);
                holder.progressBar = (TextView) view.findViewById(R.id.invoice_create_date);
                holder.extraText = (TextView) view.findViewById(R.id.invoice_status);
                holder.divider = view.findViewById(R.id.invoice_status_layout);
                return holder;
      }
      case 1: {
                view = InvoiceUtils.inflate(group, R.layout.item_attach_input_list, group, false);
                AttachmentHolder holder = new AttachmentHolder(view);
                holder.image = (ImageView) view.findViewById(R.id.img);
                holder.closeButton = view.findViewById(R.id.items_item_close);
                return holder;
      }
      case 2: {
                view = InvoiceUtils.inflate(group, R.layout.item_invoice_list_new, group, false);
                DetailHolder holder = new DetailHolder(view);
                holder.topView = view.findViewById(R.id.invoice_item_btn);
                holder.divider = view.findViewById(R.id.more);
                holder.titleLabel = (TextView) view.findViewById(R.id.invoice_client_name);
                holder.subtitleLabel = (TextView) view.findViewById(R.id.invoice_total);
                holder.amountLabel = (TextView) view.findViewById(R.id.invoice_name);
                holder.dateLabel = (TextView) view.findViewById(R.id.invoice_create_date);
                holder.statusLabel = (TextView) view.findViewById(R.id.invoice_status);
                holder.bottomLine = view.findViewById(R.id.invoice_status_layout);
                return holder;
      }
      case 3: {
                view = InvoiceUtils.inflate(group, R.layout.item_invoice_list_new, group, false);
                ExtendedDetailHolder viewHolder = new ExtendedDetailHolder(view);
                viewHolder.root = view.findViewById(R.id.invoice_item_btn);
                viewHolder.header = view.findViewById(R.id.more);
                viewHolder.titleView = view.findViewById(R.id.invoice_client_name);
                viewHolder.subtitleView = view.findViewById(R.id.invoice_total);
                viewHolder.amountView = view.findViewById(R.id.invoice_name);
                viewHolder.dateView = view.findViewById(R.id.invoice_create_date);
                viewHolder.statusView = view.findViewById(R.id.invoice_status);
                viewHolder.divider = view.findViewById(R.id.invoice_status_layout);
                // Mode 3 hides the selection checkbox at creation, and binding never shows it
                // again.
                viewHolder.footer = view.findViewById(R.id.invoice_select_checkbox);
                viewHolder.footer.setVisibility(View.GONE);
                return viewHolder;
      }
      case 4: {
                if (itemType == 1) {
                    view = InvoiceUtils.inflate(group, R.layout.item_report_list_empty, group, false);
                    SingleTextHolder holder = new SingleTextHolder(view);
                    holder.label = (TextView) view.findViewById(R.id.amount);
                    return holder;
                } else {
                    view = InvoiceUtils.inflate(group, R.layout.item_report_list_layout, group, false);
                    SummaryViewHolder viewHolder = new SummaryViewHolder(view);
                    viewHolder.totalText = view.findViewById(R.id.percent);
                    viewHolder.nameText = view.findViewById(com.tiktok.R.id.title);
                    viewHolder.dateText = view.findViewById(R.id.value);
                    viewHolder.statusText = view.findViewById(R.id.amount);
                    viewHolder.statusLayout = view.findViewById(R.id.report_item_divider);
                    return viewHolder;
                }
      }
      default: {
         view = InvoiceUtils.inflate(group, R.layout.item_subs, group, false);
                FooterHolder holder2 = new FooterHolder(view);
                holder2.root = view.findViewById(R.id.subs_item);
                holder2.container = (ViewGroup) view.findViewById(R.id.subs_item_card);
                holder2.titleView = view.findViewById(R.id.subs_item_title);
                holder2.valueView = view.findViewById(R.id.subs_item_des);
                return holder2;
      }
      }
   }
   /**
    * Only mode 4 distinguishes row types: 1 for the empty-report placeholder and 0 for real rows.
    * Other modes return RecyclerView's default single type.
    */
   @Override
   public int getItemViewType(int position){
      if(viewType!=4){
         return super.getItemViewType(position);
      }else{
         return this.items.isEmpty()?1:0;
      }
   }
   @Override
   public final int getItemCount(){
      switch(viewType){
      case 0:
         return items.size();
      case 1:
         return this.items.size();
      case 2:
         return items.size();
      case 3:
         return items.size();
      case 4:
         // An empty report shows three placeholder rows.
         ArrayList list=this.items;
         // This count and getItemViewType both test items.isEmpty, so they must change together.
         // Otherwise a placeholder position would be bound as a summary row and would index the
         // empty list.
         return list.isEmpty()?3:list.size();
      default:
         return this.items.size();
      }
   }
}
