/*
 * One RecyclerView adapter draws twelve kinds of list, cases 0 to 10 and a default, chosen by the
 * fixed viewType given to the constructor. The row data for a kind comes from items, usually an
 * ArrayList, or from extraData for kinds 8 and 9, and selectedPosition marks the highlighted row.
 * onCreateViewHolder inflates the layout for the kind and caches its child views on a matching
 * holder. onBindViewHolder casts that same holder back, fills it from the data at the position,
 * applies the selected look and attaches a click listener that receives this adapter and the row's
 * data. getItemCount reads the size from the same source that bind reads.
 */
package app.invoice.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyveria.invoice.App;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payments;
import com.cyveria.invoice.model.TempBackBean;
import com.cyveria.invoice.model.TempColorBean;

import androidx.core.content.ContextCompat;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Extends the raw Adapter type, so create and bind work with the base ViewHolder and cast to the
 * concrete holder that matches viewType.
 */
public final class MultiListAdapter extends RecyclerView.Adapter {
    public Object extraData; // Calendar for type 8, String[] for type 9
    // Selects which kind of list this adapter shows
    public final int viewType;
    /**
     * Row data whose element type must match viewType: Client for 0 and 1, TempColorBean for 2,
     * Business for 3, String for 4, Items for 5 and 6, Payments for 7, TempBackBean for 10, and
     * Integer string resource ids for any other value. Kinds 8 and 9 never read it. A wrong
     * element type fails with ClassCastException at bind time.
     */
    public Object items;
    /**
     * Position drawn as selected, compared with each bound position; -1 from the no-arg
     * constructor matches no row. The int constructor leaves it at Java's default 0, so the first
     * row looks selected until a caller changes it. Assigning it does not redraw anything; rows
     * change only when they are rebound.
     */
    public int selectedPosition;

    /**
     * items and extraData stay null here, so the caller must set the source that getItemCount
     * reads before the list is laid out. Kind 8 is the exception, because its count is fixed.
     */
    public MultiListAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Runs once per new holder and is reused through recycling, so the findViewById lookups here
     * happen once per holder rather than once per bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Branches on the field, not the parameter. Because getItemViewType is not overridden,
        // RecyclerView always passes 0, so every row of one adapter shares the layout and holder
        // class chosen at construction.
        switch (this.viewType) {
            case 0:
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_client_list, parent, false);
                ClientViewHolder viewHolder = new ClientViewHolder(view);
                // The casts assume these ids resolve to the named widget classes in the layout; a
                // mismatch throws ClassCastException when the holder is created.
                viewHolder.card = (CardView) view.findViewById(R.id.client_item);
                viewHolder.radioButton = (RadioButton) view.findViewById(R.id.client_item_radioBtn);
                viewHolder.nameText =  (TextView)view.findViewById(R.id.client_item_name);
                viewHolder.infoText =   (TextView)view.findViewById(R.id.client_item_info1);
                viewHolder.aidView =  view.findViewById(R.id.aidView);
                viewHolder.editButton =  view.findViewById(R.id.client_item_edit);
                return viewHolder;
            case 1:
                // Search variant of case 0, using a different layout with the same ids, stored in
                // a holder whose fields have different names.
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_client_list_search, parent, false);
                InvoiceCardHolder viewHolder1 = new InvoiceCardHolder(view);
                viewHolder1.cardView = (CardView) view.findViewById(R.id.client_item);
                viewHolder1.selectRadio = (RadioButton) view.findViewById(R.id.client_item_radioBtn);
                viewHolder1.titleText =  (TextView)view.findViewById(R.id.client_item_name);
                viewHolder1.subtitleText =   (TextView)view.findViewById(R.id.client_item_info1);
                viewHolder1.contentView =  view.findViewById(R.id.aidView);
                viewHolder1.moreLayout =  view.findViewById(R.id.client_item_edit);
                return viewHolder1;
            case 2:
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_color_list, parent, false);
                ImageViewHolder2 viewHolder2 = new ImageViewHolder2(view);
                viewHolder2.image = (ImageView) view.findViewById(R.id.item_img);
                viewHolder2.deleteIcon = (ImageView) view.findViewById(R.id.item_vip);
                viewHolder2.overlay = view.findViewById(R.id.item_select);
                // The check drawable is attached once per holder, using the application instance
                // as the context; bind only toggles the overlay's visibility.
                viewHolder2.overlay.setBackground(ContextCompat.getDrawable(App.instance, R.drawable.ic_check_white_24dp));
                return viewHolder2;
            case 3:
                view =com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_company_list2, parent, false);
                ItemCardViewHolder viewHolder3 = new ItemCardViewHolder(view);
                viewHolder3.cardView = (CardView) view.findViewById(R.id.company_item);
                viewHolder3.radioButton = (RadioButton) view.findViewById(R.id.item_radioBtn);
                viewHolder3.container =  view.findViewById(R.id.company_ring);
                viewHolder3.titleText = (TextView) view.findViewById(R.id.company_name_tv);
                viewHolder3.subtitleText = (TextView) view.findViewById(R.id.company_image_tv);
                viewHolder3.iconView = (ImageView) view.findViewById(R.id.company_logo);
                // The edit id is stored as leftLine and the page-select marker as rightLine. Bind
                // attaches the edit listener to leftLine and shows rightLine only on the selected
                // company.
                viewHolder3.leftLine =  view.findViewById(R.id.client_item_edit);
                viewHolder3.rightLine = view.findViewById(R.id.logo_page_select);
                return viewHolder3;

            case 4:
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_discount_set_type, parent, false);
                TextViewHolder3 viewHolder4 = new TextViewHolder3(view);
                viewHolder4.content  =  view.findViewById(R.id.layout_root);
                viewHolder4.titleText =  (TextView)view.findViewById(R.id.name);
                // The selected marker id comes from the Material library's R class, not the app's,
                // so the discount layout must use that library id.
                viewHolder4.divider = view.findViewById(com.google.android.material.R.id.selected);
                return viewHolder4;
            case 5:
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_items_list, parent, false);
                // Cases 5 and 6 share ids and field names but differ in layout and holder class.
                CardHolderWithLines viewHolder5 = new CardHolderWithLines(view);
                viewHolder5.cardView =  (CardView) view.findViewById(R.id.client_item);
                viewHolder5.checkBox = (CheckBox) view.findViewById(R.id.client_item_radioBtn);
                viewHolder5.titleView =  (TextView)view.findViewById(R.id.client_item_name);
                viewHolder5.amountView = (TextView)view.findViewById(R.id.items_item_rate);
                viewHolder5.subtitleView =  (TextView)view.findViewById(R.id.client_item_info1);
                viewHolder5.topLine =  view.findViewById(R.id.aidView);
                viewHolder5.bottomLine =  view.findViewById(R.id.client_item_edit);
                return viewHolder5;
            case 6:
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_items_list_shearch, parent, false);
                CardHolder viewHolder6 = new CardHolder(view);
                viewHolder6.cardView =  (CardView) view.findViewById(R.id.client_item);
                viewHolder6.checkBox = (CheckBox) view.findViewById(R.id.client_item_radioBtn);
                viewHolder6.titleView =  (TextView)view.findViewById(R.id.client_item_name);
                viewHolder6.amountView = (TextView)view.findViewById(R.id.items_item_rate);
                viewHolder6.subtitleView =  (TextView)view.findViewById(R.id.client_item_info1);
                viewHolder6.topLine =  view.findViewById(R.id.aidView);
                viewHolder6.bottomLine =  view.findViewById(R.id.client_item_edit);
                return viewHolder6;
            case 7:
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.payments_items_list, parent, false);
                PaymentViewHolder viewHolder7 = new PaymentViewHolder(view);
                // No child views are looked up for payments. Bind reads card, dateText,
                // amountText, methodText and divider from the holder as it comes from its
                // constructor.
                return viewHolder7;
            case 8:
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_setting_choose_list, parent, false);
                ImageTextViewHolder2 viewHolder8 = new ImageTextViewHolder2(view);
                // Cases 8, 9 and the default all inflate the same chooser layout and search for
                // their children inside the input_type_item sub-view, so those ids must sit under
                // that container.
                View inputItemLayout = view.findViewById(R.id.input_type_item);
                viewHolder8.nameText = (TextView) inputItemLayout.findViewById(R.id.input_type_text);
                viewHolder8.iconView = (ImageView) inputItemLayout.findViewById(R.id.input_type_check);
                viewHolder8.divider = inputItemLayout.findViewById(R.id.input_type_check_highlight);
                return viewHolder8;
            case 9:
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_setting_choose_list, parent, false);
                TextImageViewHolder viewHolder9 = new TextImageViewHolder(view);
                View inputLayout = view.findViewById(R.id.input_type_item);
                viewHolder9.label = (TextView) inputLayout.findViewById(R.id.input_type_text);
                viewHolder9.icon = (ImageView) inputLayout.findViewById(R.id.input_type_check);
                viewHolder9.highlight = inputLayout.findViewById(R.id.input_type_check_highlight);
                return viewHolder9;
            case 10:
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_back_list, parent, false);
                BadgeViewHolder viewHolder10 = new BadgeViewHolder(view);
                // Background-image rows reuse the color list's ids item_img, item_vip and
                // item_select for icon, badge and selection background.
                viewHolder10.icon = view.findViewById(R.id.item_img);
                viewHolder10.badge = view.findViewById(R.id.item_vip);
                viewHolder10.background = view.findViewById(R.id.item_select);
                return viewHolder10;
            default:
                // Covers any viewType outside 0 to 10, including negative values.
                view = com.cyveria.invoice.InvoiceUtils.inflate2(parent, R.layout.item_setting_choose_list, parent, false);
                IconHolder viewHolder11 = new IconHolder(view);
                View inputView = view.findViewById(R.id.input_type_item);
                viewHolder11.label = (TextView) inputView.findViewById(R.id.input_type_text);
                viewHolder11.icon = (ImageView) inputView.findViewById(R.id.input_type_check);
                viewHolder11.dot = inputView.findViewById(R.id.input_type_check_highlight);
                return viewHolder11;
        }
    }

    /**
     * Every branch casts holder and row data for the adapter's single kind and resets views that a
     * previous binding may have changed. It then fills text and images, applies the selected look,
     * and attaches fresh listeners that capture the position and data seen at this bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                ClientViewHolder viewHolder = (ClientViewHolder) holder;
                Client client = (Client) ((ArrayList) items).get(position);
                // Both branches set both the radio state and the card color, so a recycled holder
                // never keeps the previous row's selection look.
                if (selectedPosition == position) {
                    viewHolder.radioButton.setChecked(true);
                    viewHolder.card.setCardBackgroundColor(viewHolder.card.getResources().getColor(R.color.filter_option_selected_bg));
                } else {
                    viewHolder.card.setCardBackgroundColor(viewHolder.card.getResources().getColor(R.color.design_page_card_bg2));
                    viewHolder.radioButton.setChecked(false);
                }
                // Info text and aid view are hidden first and reopened only when there is text;
                // TextUtils.isEmpty counts null as empty. Example: phone "123" with detail "VIP"
                // shows "123 | VIP", phone alone shows "123", detail alone shows "VIP", and
                // neither leaves both views GONE.
                viewHolder.infoText.setVisibility(View.GONE);
                viewHolder.aidView.setVisibility(View.GONE);
                String name = client.getName();
                viewHolder.nameText.setText(name);
                if (!TextUtils.isEmpty(client.getPhone()) && !TextUtils.isEmpty(client.getDetail())) {
                    viewHolder.infoText.setText(client.getPhone() + " | " + client.getDetail());
                    viewHolder.infoText.setVisibility(View.VISIBLE);
                    viewHolder.aidView.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(client.getPhone())) {
                        viewHolder.infoText.setText(client.getPhone());
                        viewHolder.infoText.setVisibility(View.VISIBLE);
                        viewHolder.aidView.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(client.getDetail())) {
                        viewHolder.infoText.setText(client.getDetail());
                        viewHolder.infoText.setVisibility(View.VISIBLE);
                        viewHolder.aidView.setVisibility(View.VISIBLE);
                    }
                }
                // The card listener gets (adapter, position, client), while the edit listener
                // below passes the client before the position, which selects a different
                // constructor of the same class.
                ClientClickListener clientClickListener = new ClientClickListener(this, position, client);
                viewHolder.card.setOnClickListener(clientClickListener);
                // Handle edit button click
                ClientClickListener clientClickListener1 = new ClientClickListener(this, client, position);
                viewHolder.editButton.setOnClickListener(clientClickListener1);
                break;
            case 1:
                // Uses the same text rules as case 0. It differs in the unselected card color,
                // home_card_background, and in the card listener, an ItemClickListener that also
                // receives the holder and a trailing 0.
                InvoiceCardHolder invoiceCardHolder = (InvoiceCardHolder) holder;
                Client client1 = (Client) ((ArrayList) items).get(position);
                if (selectedPosition == position) {
                    invoiceCardHolder.selectRadio.setChecked(true);
                    invoiceCardHolder.cardView.setCardBackgroundColor(invoiceCardHolder.cardView.getResources().getColor(R.color.filter_option_selected_bg));
                } else {
                    invoiceCardHolder.cardView.setCardBackgroundColor(invoiceCardHolder.cardView.getResources().getColor(R.color.home_card_background));
                    invoiceCardHolder.selectRadio.setChecked(false);
                }
                invoiceCardHolder.subtitleText.setVisibility(View.GONE);
                invoiceCardHolder.contentView.setVisibility(View.GONE);
                String name1 = client1.getName();
                invoiceCardHolder.titleText.setText(name1);
                if (!TextUtils.isEmpty(client1.getPhone()) && !TextUtils.isEmpty(client1.getDetail())) {
                    invoiceCardHolder.subtitleText.setText(client1.getPhone() + " | " + client1.getDetail());
                    invoiceCardHolder.subtitleText.setVisibility(View.VISIBLE);
                    invoiceCardHolder.contentView.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(client1.getPhone())) {
                        invoiceCardHolder.subtitleText.setText(client1.getPhone());
                        invoiceCardHolder.subtitleText.setVisibility(View.VISIBLE);
                        invoiceCardHolder.contentView.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(client1.getDetail())) {
                        invoiceCardHolder.subtitleText.setText(client1.getDetail());
                        invoiceCardHolder.subtitleText.setVisibility(View.VISIBLE);
                        invoiceCardHolder.contentView.setVisibility(View.VISIBLE);
                    }
                }
                ItemClickListener itemClickListener = new ItemClickListener(this, position, invoiceCardHolder, client1, 0);
                invoiceCardHolder.cardView.setOnClickListener(itemClickListener);
                // Handle edit button click
                ClientClickListener actionClickListener = new ClientClickListener(this, client1, position);
                invoiceCardHolder.moreLayout.setOnClickListener(actionClickListener);
                break;
            case 2:
                ImageViewHolder2 imageViewHolder2 = (ImageViewHolder2) holder;
                TempColorBean bean = (TempColorBean) ((ArrayList) items).get(position);
                // The overlay, which carries the check drawable from creation, appears only on the
                // selected swatch.
                if (selectedPosition == position) {
                    imageViewHolder2.overlay.setVisibility(View.VISIBLE);
                } else {
                    imageViewHolder2.overlay.setVisibility(View.GONE);
                }
                // deleteIcon, which is bound to the item_vip id, follows bean.vip.
                if (bean.vip) {
                    imageViewHolder2.deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    imageViewHolder2.deleteIcon.setVisibility(View.GONE);
                }
                // themeColor must be a form Color.parseColor accepts, such as #RRGGBB or
                // #AARRGGBB; otherwise binding throws IllegalArgumentException.
                imageViewHolder2.image.setBackgroundColor(Color.parseColor(bean.themeColor));
                // The listener receives the bean, the position, the holder and the tag 2; case 10
                // uses the same class with tag 6.
                com.cyveria.invoice.activity.ItemClickListener colorClickListener = new com.cyveria.invoice.activity.ItemClickListener(this, bean, position, imageViewHolder2, 2);
                imageViewHolder2.itemView.setOnClickListener(colorClickListener);
                break;
            case 3:
                ItemCardViewHolder companyViewHolder = (ItemCardViewHolder) holder;
                Business business = (Business) ((ArrayList) items).get(position);
                if (selectedPosition == position) {
                    companyViewHolder.radioButton.setChecked(true);
                    // Selected companies get design_brand_primary_12 and a visible rightLine.
                    // Colors are resolved here through ContextCompat with the row's context,
                    // unlike the Resources.getColor calls in the client cases.
                    int regularColor = ContextCompat.getColor(companyViewHolder.itemView.getContext(), R.color.design_brand_primary_12);
                    companyViewHolder.cardView.setCardBackgroundColor(regularColor);
                    companyViewHolder.rightLine.setVisibility(View.VISIBLE);
                } else {
                    int color = ContextCompat.getColor(companyViewHolder.itemView.getContext(), R.color.design_page_card_bg2);
                    companyViewHolder.cardView.setCardBackgroundColor(color);
                    companyViewHolder.radioButton.setChecked(false);
                    companyViewHolder.rightLine.setVisibility(View.GONE);
                }
                // Padding, background and image are cleared on every bind so a recycled holder
                // cannot keep the previous company's logo when this one has none.
                companyViewHolder.iconView.setPadding(0, 0, 0, 0);
                companyViewHolder.iconView.setBackground(null);
                companyViewHolder.iconView.setImageDrawable(null);
                // Without a logo, subtitleText shows the name's first character instead: "Blue
                // Ltd" becomes "B", and an empty name leaves the text blank. With a logo, Glide
                // loads the logo string into iconView and the letter view is hidden.
                if (TextUtils.isEmpty(business.getLogo())) {
                    companyViewHolder.subtitleText.setVisibility(View.VISIBLE);
                    companyViewHolder.subtitleText.setText("");
                    if (!TextUtils.isEmpty(business.getName())) {
                        companyViewHolder.subtitleText.setText(business.getName().charAt(0) + "");
                    }
                } else {
                    companyViewHolder.subtitleText.setVisibility(View.GONE);
                    Glide.with(companyViewHolder.itemView.getContext()).load(business.getLogo()).into(companyViewHolder.iconView);
                }
                if (!TextUtils.isEmpty(business.getName())) {
                    String businessName = business.getName();
                    companyViewHolder.titleText.setText(businessName);
                }
                // Card clicks go to a handler built with the position, tag 3, the adapter and the
                // business; the edit view gets a SendClickListener tagged 25.
                com.cyveria.invoice.view.MultiCaseClickHandler itemClickListener1 = new com.cyveria.invoice.view.MultiCaseClickHandler(position, 3, this, business);
                companyViewHolder.cardView.setOnClickListener(itemClickListener1);
                // Handle edit button click
                com.cyveria.invoice.activity.SendClickListener actionClickListener1 = new com.cyveria.invoice.activity.SendClickListener(25, this, business);
                companyViewHolder.leftLine.setOnClickListener(actionClickListener1);
                break;
            case 4:
                TextViewHolder3 textViewHolder3 = (TextViewHolder3) holder;
                // Kind 4 rows are plain strings, and the same string is handed to the click
                // listener.
                String item = (String) ((ArrayList) items).get(position);
                textViewHolder3.titleText.setText(item);
                // The selected option gets filter_option_selected_bg and a visible marker; every
                // other option gets settings_background and a hidden marker.
                if (selectedPosition == position) {
                    textViewHolder3.content.setBackgroundColor(textViewHolder3.content.getResources().getColor(R.color.filter_option_selected_bg));
                    textViewHolder3.divider.setVisibility(View.VISIBLE);
                } else {
                    textViewHolder3.content.setBackgroundColor(textViewHolder3.content.getResources().getColor(R.color.settings_background));
                    textViewHolder3.divider.setVisibility(View.GONE);
                }
                MultiTypeClickListener itemClickListener3 = new MultiTypeClickListener(position, 0, this, item);
                textViewHolder3.content.setOnClickListener(itemClickListener3);
                break;
            case 5:
                CardHolderWithLines itemCardViewHolder = (CardHolderWithLines) holder;
                // Unlike case 6, this kind never consults selectedPosition.
                Items cardItem = (Items) ((ArrayList) items).get(position);
                // The description and the aid line above it are hidden first and shown only when
                // getDes is non-empty.
                itemCardViewHolder.subtitleView.setVisibility(View.GONE);
                itemCardViewHolder.topLine.setVisibility(View.GONE);

                String itemName = cardItem.getName();
                itemCardViewHolder.titleView.setText(itemName);
                // The rate is formatted by CommonUtils.formatAmount with a null second argument
                // and 1; cases 6 and 7 format their amounts the same way.
                String rateStr = com.cyveria.invoice.util.CommonUtils.formatAmount(cardItem.getRate(), null, 1);
                itemCardViewHolder.amountView.setText(rateStr);

                if (!TextUtils.isEmpty(cardItem.getDes())) {
                    String itemDes = cardItem.getDes();
                    itemCardViewHolder.subtitleView.setText(itemDes);
                    itemCardViewHolder.subtitleView.setVisibility(View.VISIBLE);
                    itemCardViewHolder.topLine.setVisibility(View.VISIBLE);
                }
                // The card listener gets tag 3 here and tag 4 in the search kind. Both edit views
                // get a SendClickListener tagged 26 with the item.
                ItemClickListener itemClickListener4 = new ItemClickListener(this, itemCardViewHolder, position, cardItem, 3);
                itemCardViewHolder.cardView.setOnClickListener(itemClickListener4);
                // Handle edit button click
                com.cyveria.invoice.activity.SendClickListener actionClickListener2 = new com.cyveria.invoice.activity.SendClickListener(26, this, cardItem);
                itemCardViewHolder.bottomLine.setOnClickListener(actionClickListener2);
                break;
            case 6:
                CardHolder itemCardViewHolder1 = (CardHolder) holder;
                Items cardItem1 = (Items) ((ArrayList) items).get(position);
                // This search list is the item list plus selection, shown with a checked box and
                // filter_option_selected_bg.
                if (selectedPosition == position) {
                    itemCardViewHolder1.checkBox.setChecked(true);
                    itemCardViewHolder1.cardView.setCardBackgroundColor(itemCardViewHolder1.cardView.getResources().getColor(R.color.filter_option_selected_bg));
                } else {
                    itemCardViewHolder1.cardView.setCardBackgroundColor(itemCardViewHolder1.cardView.getResources().getColor(R.color.home_card_background));
                    itemCardViewHolder1.checkBox.setChecked(false);
                }
                itemCardViewHolder1.subtitleView.setVisibility(View.GONE);
                itemCardViewHolder1.topLine.setVisibility(View.GONE);

                String itemName1 = cardItem1.getName();
                itemCardViewHolder1.titleView.setText(itemName1);
                String rateStr1 = com.cyveria.invoice.util.CommonUtils.formatAmount(cardItem1.getRate(), null, 1);
                itemCardViewHolder1.amountView.setText(rateStr1);

                if (!TextUtils.isEmpty(cardItem1.getDes())) {
                    String itemDes = cardItem1.getDes();
                    itemCardViewHolder1.subtitleView.setText(itemDes);
                    itemCardViewHolder1.subtitleView.setVisibility(View.VISIBLE);
                    itemCardViewHolder1.topLine.setVisibility(View.VISIBLE);
                }
                ItemClickListener itemClickListener5 = new ItemClickListener(this, itemCardViewHolder1, position, cardItem1, 4);
                itemCardViewHolder1.cardView.setOnClickListener(itemClickListener5);
                // Handle edit button click
                com.cyveria.invoice.activity.SendClickListener actionClickListener3 = new com.cyveria.invoice.activity.SendClickListener(26, this, cardItem1);
                itemCardViewHolder1.bottomLine.setOnClickListener(actionClickListener3);
                break;
            case 7:
                PaymentViewHolder orderViewHolder = (PaymentViewHolder) holder;
                Payments payment = (Payments) ((ArrayList) items).get(position);
                // Method text and divider start hidden, but every path through the method switch
                // below sets a label, so both end visible for each payment.
                orderViewHolder.methodText.setVisibility(View.GONE);
                orderViewHolder.divider.setVisibility(View.GONE);
                long timestamp = payment.getDate();
                String date;
                // A date of 0 or below renders as an empty string.
                if (timestamp <= 0) {
                    date = "";
                } else {
                    // Convert seconds to milliseconds if needed
                    if (timestamp < 1000000000000L) {
                        // Values below 10^12 are taken as seconds, so 1700000000 becomes
                        // 1700000000000 ms; a value already in milliseconds passes through
                        // unchanged.
                        timestamp *= 1000L;
                    }
                    // A new formatter is built on each bind, in the device's default locale, and
                    // prints a zero-padded year, month and day joined by slashes.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                    date = sdf.format(new Date(timestamp));
                }
                orderViewHolder.dateText.setText(date);
                String amountStr = com.cyveria.invoice.util.CommonUtils.formatAmount(payment.getAmount(), null, 1);
                orderViewHolder.amountText.setText(amountStr);
                // Method codes 0 to 4 each map to a named method string; any other value,
                // including negatives, shows the "other" string.
                int methodValue = payment.getMethod();
                switch (methodValue) {
                    case 0:
                        orderViewHolder.methodText.setText(R.string.payment_method_cash);
                        break;
                    case 1:
                        orderViewHolder.methodText.setText(R.string.payment_method_transfer);
                        break;
                    case 2:
                        orderViewHolder.methodText.setText(R.string.payment_method_credit_card);
                        break;
                    case 3:
                        orderViewHolder.methodText.setText(R.string.payment_method_stripe);
                        break;
                    case 4:
                        orderViewHolder.methodText.setText(R.string.payment_method_paypal);
                        break;
                    default:
                        orderViewHolder.methodText.setText(R.string.payment_method_other);
                        break;

                }
                orderViewHolder.methodText.setVisibility(View.VISIBLE);
                orderViewHolder.divider.setVisibility(View.VISIBLE);
                // The card listener receives the adapter, the holder, the payment and tag 5.
                com.cyveria.invoice.util.PageChangeListener itemClickListener6 = new com.cyveria.invoice.util.PageChangeListener(this, orderViewHolder, payment, 5);
                orderViewHolder.card.setOnClickListener(itemClickListener6);
                break;
            case 8:
                // Each row formats the one Calendar in extraData with
                // InvoiceManager.datePatterns[position]. getItemCount fixes the count at 6, so
                // that array needs at least 6 entries or bind throws
                // ArrayIndexOutOfBoundsException. The check icon, highlight and background are
                // cleared first and restored only on the selected row, because holders move
                // between positions.
                ImageTextViewHolder2 viewHolder8 = (ImageTextViewHolder2) holder;
                // date
                viewHolder8.iconView.setVisibility(View.INVISIBLE);
                viewHolder8.divider.setVisibility(View.INVISIBLE);
                viewHolder8.itemView.setBackgroundDrawable(null);
                com.cyveria.invoice.InvoiceManager.getInstance().getPrimaryBusiness().getDateFormat();
                // Android's DateFormat.format takes the pattern and a Calendar and returns a
                // CharSequence, hence the toString call.
                String dateStr = DateFormat.format(com.cyveria.invoice.InvoiceManager.datePatterns[position], (Calendar) extraData).toString();
                viewHolder8.nameText.setText(dateStr);
                if (position == selectedPosition) {
                    viewHolder8.iconView.setVisibility(View.VISIBLE);
                    viewHolder8.divider.setVisibility(View.VISIBLE);
                    viewHolder8.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg);
                }
                // The listener receives the adapter, the position, the holder and tag 5.
                MultiTypeClickListener clickListener = new MultiTypeClickListener(this, position, viewHolder8, 5);
                viewHolder8.itemView.setOnClickListener(clickListener);
                break;
            case 9:
                TextImageViewHolder viewHolder9 = (TextImageViewHolder) holder;
                // Kind 9 takes its labels from the String[] in extraData, which also sets the row
                // count; items is not read. It clears and restores the selected look the same way
                // as kind 8.
                viewHolder9.icon.setVisibility(View.INVISIBLE);
                viewHolder9.highlight.setVisibility(View.INVISIBLE);
                viewHolder9.itemView.setBackgroundDrawable(null);
                String label = ((String[]) extraData)[position];
                viewHolder9.label.setText(label);
                if (position == selectedPosition) {
                    viewHolder9.icon.setVisibility(View.VISIBLE);
                    viewHolder9.highlight.setVisibility(View.VISIBLE);
                    viewHolder9.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg);
                }
                // The handler is built with the position, tag 9, the adapter and the holder.
                com.cyveria.invoice.view.MultiCaseClickHandler clickListener3 = new com.cyveria.invoice.view.MultiCaseClickHandler(position, 9, this, viewHolder9);
                viewHolder9.itemView.setOnClickListener(clickListener3);
                break;
            case 10:
                BadgeViewHolder viewHolder10 = (BadgeViewHolder) holder;
                TempBackBean backBean = (TempBackBean) ((ArrayList) items).get(position);
                if (selectedPosition == position) {
                    viewHolder10.background.setVisibility(View.VISIBLE);
                } else {
                    viewHolder10.background.setVisibility(View.GONE);
                }
                // The badge shows on every background row, unlike the color list, where it follows
                // vip.
                viewHolder10.badge.setVisibility(View.VISIBLE);
                // getDrawableId turns bean.res into a drawable id. A result of 0 is treated as no
                // drawable, and the image is cleared so a recycled row drops its old picture.
                int res = com.cyveria.invoice.TemplateHelper.getDrawableId(App.instance, backBean.res);
                if (res != 0) {
                    Glide.with(viewHolder10.itemView.getContext()).load(res).into(viewHolder10.icon);
                } else {
                    viewHolder10.icon.setImageDrawable(null);
                }
                // backAlign values 1 to 4 pick start, center, end or center-crop scaling; any
                // other value leaves the holder's current scale type unchanged.
                switch (backBean.backAlign) {
                    case 1:
                        viewHolder10.icon.setScaleType(ImageView.ScaleType.FIT_START);
                        break;
                    case 2:
                        viewHolder10.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        break;
                    case 3:
                        viewHolder10.icon.setScaleType(ImageView.ScaleType.FIT_END);
                        break;
                    case 4:
                        viewHolder10.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        break;
                }
                com.cyveria.invoice.activity.ItemClickListener itemClickListener8 = new com.cyveria.invoice.activity.ItemClickListener(this, backBean, position, viewHolder10, 6);
                viewHolder10.itemView.setOnClickListener(itemClickListener8);
                break;
            default:
                // In the fallback kind, items holds Integer string resource ids, so setText(int)
                // resolves each one; an int that is not a string resource throws
                // Resources.NotFoundException.
                IconHolder iconHolder11 = (IconHolder) holder;
                iconHolder11.icon.setVisibility(View.INVISIBLE);
                iconHolder11.dot.setVisibility(View.INVISIBLE);
                iconHolder11.itemView.setBackgroundDrawable(null);
                int res1 = (Integer) ((ArrayList) items).get(position);
                iconHolder11.label.setText(res1);
                // As in kinds 8 and 9, only the selected row gets the visible icon, the dot and
                // the rounded grey background.
                if (position == selectedPosition) {
                    iconHolder11.icon.setVisibility(View.VISIBLE);
                    iconHolder11.dot.setVisibility(View.VISIBLE);
                    iconHolder11.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg);
                }
                // The listener receives the adapter, the position, the holder and tag 9.
                MultiTypeClickListener clickListener11 = new MultiTypeClickListener(this, position, iconHolder11, 9);
                iconHolder11.itemView.setOnClickListener(clickListener11);
                break;
        }
    }

    /**
     * The count comes from the source bind reads: items for list kinds, a fixed 6 for kind 8, and
     * extraData's length for kind 9. A null source here throws NullPointerException.
     */
    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0:
                return ((ArrayList) items).size();
            case 1:
                return ((ArrayList) items).size();
            case 2:
                return ((ArrayList) items).size();
            case 3:
                return ((ArrayList) items).size();
            case 4:
                return ((ArrayList) items).size();
            case 5:
                return ((ArrayList) items).size();
            case 6:
                return ((ArrayList) items).size();
            case 7:
                return ((ArrayList) items).size();
            case 8:
                return 6;
            case 9:
                return ((String[]) extraData).length;
            case 10:
                return ((ArrayList) items).size();
            default:
                return ((ArrayList) items).size();
        }
    }

    // Defaults to the payments list with nothing selected
    public MultiListAdapter() {
        this.viewType = 7;
        // Starting with an empty list lets getItemCount return 0 before any payments are assigned.
        this.items = new ArrayList<>();
        this.selectedPosition = -1;
    }
}
