/*
 * Handles taps on a terms card in the add-terms screen, with the mode chosen at construction. Mode
 * 0 opens a popup with edit and delete actions for the tapped term. Any other mode treats the tap
 * as selecting the card. Both paths read the term from the host's items at the holder's current
 * binding position and reach the screen through the InputAddTermsHolder in host.host, stopping
 * when it is null.
 */
package app.invoice.ui;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.internal.j_2;
import com.cyveria.invoice.activity.input.InputAddTermsActivity;
import com.cyveria.invoice.activity.input.InputAddTermsHolder;
import com.cyveria.invoice.activity.input.TermsActionListener;
import com.cyveria.invoice.activity.input.TermsDeleteActionListener;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class TermsClickListener implements View.OnClickListener {
    public final SelectableCardViewHolder holder;
    public final int mode;
    public final j_2 host;

    public TermsClickListener(j_2 host, SelectableCardViewHolder holder, int mode) {
        this.mode = mode;
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Terms term;
        InputAddTermsHolder ref;
        j_2 host = this.host;
        SelectableCardViewHolder holder = this.holder;
        switch (this.mode) {
            case 0:
                int position = holder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, meaning the holder is not bound and there is no
                // term to act on.
                if (position != -1) {
                    ref = (InputAddTermsHolder) host.host;
                    if (ref == null) return;
                    term = (Terms) host.items.get(position);
                    InputAddTermsActivity activity = ref.activity;
                    // The popup is shown only while the activity is neither finishing nor
                    // destroyed.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        CommonActionPopupWindow popupWindow = new CommonActionPopupWindow(activity);
                        // Both action listeners receive the screen reference, the term and its
                        // position. The delete entry passes three extra flags to ActionItem.
                        CommonActionPopupWindow.ActionItem actionItem = new CommonActionPopupWindow.ActionItem(
                                activity.getString(R.string.edit_general),
                                R.drawable.preview_ic_edit,
                                new TermsActionListener(ref, term, position));

                        CommonActionPopupWindow.ActionItem actionItem2 = new CommonActionPopupWindow.ActionItem(
                                activity.getString(R.string.global_delete),
                                R.drawable.more_ic_del2,
                                new TermsDeleteActionListener(ref, term, position),
                                true, true, false);

                        // The popup is anchored at the tapped view.
                        popupWindow.show(view, Arrays.asList(actionItem, actionItem2));
                    }
                }
                break;
            default:
                position = holder.getBindingAdapterPosition();
                if (position != -1) {
                    term = (Terms) host.items.get(position);
                    ref = (InputAddTermsHolder) host.host;
                    if (ref == null) return;
                    InputAddTermsActivity activity = ref.activity;
                    // From settings, the tap opens the terms dialog; from the input flow, it logs
                    // the invoice_create_terms_select event. The two flags are checked separately,
                    // so both can apply.
                    if (activity.fromSetting) {
                        InputAddTermsActivity.showTermsDialog(activity, term);
                    }
                    if (activity.fromInput) {
                        activity.createDocumentParams().logEvent("invoice_create_terms_select");
                    }
                    // In selectionMode the card only takes the card background, and the check box
                    // is left alone.
                    if (host.selectionMode) {
                        holder.cardView.setCardBackgroundColor(holder.cardView.
                                getResources().getColor(R.color.design_page_card_bg2));
                    } else {
                        // The colour is chosen from the state before the toggle. A checked card
                        // turns to the card background and an unchecked one to the selected
                        // background, matching the state it is about to take.
                        boolean isChecked = holder.checkBox.isChecked();
                        CardView cardView = holder.cardView;
                        cardView.setCardBackgroundColor(isChecked
                                ? cardView.getResources().getColor(R.color.design_page_card_bg2)
                                : cardView.getResources().getColor(R.color.filter_option_selected_bg));
                        int i = ((ArrayList) host.selection).size();
                        // Only a visible check box is toggled. setChecked notifies the box's
                        // change listener, if one is set.
                        if (holder.checkBox.getVisibility() == View.VISIBLE) {
                            if (!isChecked && i >= 1) {
                                holder.checkBox.setChecked(!isChecked);
                            } else {
                                holder.checkBox.setChecked(!isChecked);
                            }
                        }
                    }
                }
                break;
        }
    }
}
