/*
 * One click listener type serves several RecyclerView lists and one activity's option list. kind
 * picks the behaviour, and the untyped target, item and holder fields are cast to whatever that
 * case expects, so the creator must pass objects that match the kind. Most list cases follow the
 * same steps. They hand the clicked value to a callback stored on the adapter, call
 * notifyItemChanged on the old selectedPosition so that row rebinds, store the new position, and
 * make the mark on the clicked holder visible directly. With no callback, every list case except
 * kind 3 does nothing.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import app.invoice.ui.BadgeViewHolder;
import app.invoice.ui.ClientClickCallback;
import app.invoice.ui.ClientListAdapter;
import app.invoice.ui.ColorItemHolder;
import app.invoice.ui.ColorListAdapter;
import app.invoice.ui.DetailViewHolder;
import app.invoice.ui.ImageViewHolder2;
import app.invoice.ui.ImageViewHolder3;
import app.invoice.ui.ItemCheckViewHolder;
import app.invoice.ui.ItemsActionListener;
import app.invoice.ui.LogoViewHolder;
import app.invoice.ui.MultiListAdapter;
import app.invoice.ui.OnStringClickListener;
import app.invoice.ui.PickerAdapter;

import analytics.Analytics;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.MultiCallback;

import com.google.android.material.internal.j_2;
import com.cyveria.invoice.activity.input.InputLogoActivity;
import com.cyveria.invoice.fragment.EditColorPresetFragment;
import com.cyveria.invoice.fragment.EditShadingBackFragment;
import com.cyveria.invoice.fragment.EditTemplatePageFragment;
import com.cyveria.invoice.fragment.FragmentCallbacks;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.LogoData;
import com.cyveria.invoice.model.TempBackBean;
import com.cyveria.invoice.model.TempColorBean;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.view.OnItemClickedListener;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 drives a SubsCancelReasonActivity option list; 1 to 6 and any other value handle adapter
     * rows, each reading target, item and holder as a different type.
     */
    public final int kind;
    public final Object holder;
    public final Object item;
    public final Object target;
    /**
     * Adapter position of the clicked row, or for kind 0 the index of the clicked option.
     */
    public final int position;

    public ItemClickListener(int position, int kind, Object target, Object item, Object holder) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                // item and holder are parallel lists of option views and radio buttons, and index
                // i is read from both, so holder needs at least as many entries as item. Only
                // index position ends up selected and checked.
                int i = 0;
                while (true) {
                    ArrayList arrayList = (ArrayList) this.item;
                    if (i < arrayList.size()) {
                        View optionView = (View) arrayList.get(i);
                        RadioButton rb = (RadioButton) ((ArrayList) this.holder).get(i);

                        if (i == this.position) {
                            SubsCancelReasonActivity activity1 = (SubsCancelReasonActivity) this.target;
                            // selectedReason is one-based: clicking the option at index 2 stores
                            // 3. The submit button is enabled on the first choice and is not
                            // disabled again here.
                            activity1.selectedReason = i + 1;
                            optionView.setSelected(true);
                            rb.setChecked(true);
                            View btn_submit1 = activity1.submitBtn;
                            if (btn_submit1 != null) {
                                btn_submit1.setEnabled(true);
                            }
                        } else {
                            optionView.setSelected(false);
                            rb.setChecked(false);
                        }
                        i++;
                    } else {
                        return;
                    }
                }
            case 1:
                ColorListAdapter colorAdapter = (ColorListAdapter) this.target;
                // A null listener leaves the selection and all marks unchanged.
                OnStringClickListener listener = colorAdapter.listener;
                if (listener != null) {
                    listener.onClick(view, (String) this.item);
                    // The old row is refreshed before selectedPosition moves, so it rebinds
                    // without its mark, while the clicked holder gets its mark at once instead of
                    // waiting for a rebind.
                    colorAdapter.notifyItemChanged(colorAdapter.selectedPosition);
                    colorAdapter.selectedPosition = this.position;
                    ((ColorItemHolder) this.holder).selectMark.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2:
                MultiListAdapter multiAdapter = (MultiListAdapter) this.target;
                CallbackDispatcher dispatcher = (CallbackDispatcher) multiAdapter.extraData;
                if (dispatcher != null) {
                    TempColorBean color = (TempColorBean) this.item;
                    // A null colour skips the fragment update but still moves the selection
                    // highlight.
                    if (color != null) {
                        EditColorPresetFragment fragment = (EditColorPresetFragment) dispatcher.source;
                        // selectedColor is stored before the listener fires, so the listener can
                        // already read it from the fragment.
                        fragment.selectedColor = color;
                        OnItemClickedListener itemClickListener = fragment.itemClickListener;
                        if (itemClickListener != null) {
                            itemClickListener.onColorClicked(color.themeColor);
                        }
                    } else {
                        dispatcher.getClass();
                    }
                    multiAdapter.notifyItemChanged(multiAdapter.selectedPosition);
                    multiAdapter.selectedPosition = this.position;
                    ((ImageViewHolder2) this.holder).overlay.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 3:
                LogoData logoData = (LogoData) this.item;
                // The logo id becomes the adapter's string key, and the selection moves even when
                // no callback is attached.
                String string_id = logoData.id + "";
                PickerAdapter adapter0 = (PickerAdapter) this.target;
                adapter0.selectedKey = string_id;
                int selected = adapter0.selectedPosition;
                // selectedPosition can be negative or past the end, for example -1, so
                // notifyItemChanged is only called for an index inside items.
                if (!(selected < 0 || selected >= adapter0.items.size())) {
                    adapter0.notifyItemChanged(adapter0.selectedPosition);
                }
                adapter0.selectedPosition = this.position;

                MultiCallback callback = (MultiCallback) adapter0.extraData;
                if (callback != null) {
                    // With a callback, picking a template logo closes InputLogoActivity at once:
                    // the id goes back as a string under "info" with result code -1, which is
                    // Activity.RESULT_OK.
                    InputLogoActivity activity1 = (InputLogoActivity) callback.target;
                    activity1.logoData = logoData;
                    activity1.initialLogo = activity1.logoData.id + "";
                    if (activity1.logoData != null) {
                        Analytics.getInstance().logEventWithParam(
                                "business_logo_temp_save", "template", activity1.logoData.id + "");
                        Intent intent = new Intent();
                        intent.putExtra("info", "" + activity1.logoData.id);
                        activity1.setResult(-1, intent);
                        activity1.finish();
                        Analytics.getInstance().logEvent("invoice_from_logo_tem_save");
                    }
                }

                // The border is shown whether or not a callback was attached.
                LogoViewHolder holder = (LogoViewHolder) this.holder;
                holder.selectBorder.setVisibility(View.VISIBLE);
                return;
            case 4:
                ClientListAdapter adapter01 = (ClientListAdapter) this.target;
                ClientClickCallback callback2 = adapter01.selectionListener;
                if (callback2 != null) {
                    // In selection mode a click only toggles the row's checkbox and
                    // onClientSelected is not called. In this case item carries the view holder
                    // and holder carries the Client.
                    if (adapter01.selectionMode) {
                        CompoundButton ck = ((DetailViewHolder) this.item).checkBox;
                        ck.setChecked(!ck.isChecked());
                        return;
                    }
                    callback2.onClientSelected((Client) this.holder, this.position);
                }
                return;
            case 5:
                j_2 itemsAdapter = (j_2) this.target;
                ItemsActionListener listener3 = (ItemsActionListener) itemsAdapter.host;
                if (listener3 != null) {
                    // Same pattern as kind 4: the listener comes from the adapter's host field,
                    // item holds an ItemCheckViewHolder and holder the Items entry.
                    if (itemsAdapter.selectionMode) {
                        CompoundButton cb = ((ItemCheckViewHolder) this.item).checkBox;
                        cb.setChecked(!cb.isChecked());
                        return;
                    }
                    listener3.onItemChecked((Items) this.holder, this.position);
                    return;
                }
                return;
            case 6:
                MultiListAdapter adapter2 = (MultiListAdapter) this.target;
                MultiCallback callback3 = (MultiCallback) adapter2.extraData;
                if (callback3 != null) {
                    // The event is logged only when a callback is attached. tempBack is set on the
                    // fragment before its listener is told.
                    Analytics.getInstance().logEvent("invoice_cus_sha_click");
                    TempBackBean tempBackBean = (TempBackBean) this.item;
                    EditShadingBackFragment shadingFragment = (EditShadingBackFragment) callback3.target;
                    shadingFragment.tempBack = tempBackBean;
                    OnItemClickedListener shadingListener = shadingFragment.listener;
                    if (shadingListener != null) {
                        shadingListener.onShadingClicked(tempBackBean);
                    }
                    adapter2.notifyItemChanged(adapter2.selectedPosition);
                    adapter2.selectedPosition = this.position;
                    ((BadgeViewHolder) this.holder).background.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                // Any kind other than 0 to 6 lands here and treats target as a PickerAdapter of
                // template styles; selectedStyle is set before onTemplateClicked fires.
                PickerAdapter pickerAdapter = (PickerAdapter) this.target;
                FragmentCallbacks callback4 = (FragmentCallbacks) pickerAdapter.extraData;
                if (callback4 != null) {
                    EditTemplatePageFragment fragment2 = (EditTemplatePageFragment) callback4.fragment;
                    fragment2.getClass();
                    TemplateStyle style = (TemplateStyle) this.item;
                    Analytics.getInstance().logEventWithParam(
                            "invoice_cus_tem_item_click", "key", style.id + "");
                    fragment2.selectedStyle = style;
                    OnItemClickedListener itemClickListener2 = fragment2.itemClickListener;
                    if (itemClickListener2 != null) {
                        itemClickListener2.onTemplateClicked(style.id);
                    }
                    pickerAdapter.notifyItemChanged(pickerAdapter.selectedPosition);
                    pickerAdapter.selectedPosition = this.position;
                    ((ImageViewHolder3) this.holder).divider.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }

    /**
     * Fills the same fields as the first constructor with a different argument order: adapter,
     * item, position, view holder, kind.
     */
    public ItemClickListener(
            RecyclerView.Adapter listAdapter,
            Serializable item,
            int position,
            ViewHolder viewHolder,
            int kind) {
        this.kind = kind;
        this.target = listAdapter;
        this.item = item;
        this.position = position;
        this.holder = viewHolder;
    }
}
