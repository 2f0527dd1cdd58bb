/*
 * Handles clicks for several list and editor fragments, choosing the behaviour by the action code
 * given at construction and casting the stored fragment to the type that code expects. Code 0 and
 * the default open the client or item input screens after resetting the shared InvoiceManager edit
 * state; item creation is gated for non-pro users. Code 2 opens the logo options popup. Codes 1
 * and 3 to 6 match the clicked view against the fragment's option views and report the matching
 * index as a navigation tab. A fragment that does not match its code throws ClassCastException.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.support.v4.media.session.h_2;
import android.text.TextUtils;
import android.view.View;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputClientInfoActivity;
import com.cyveria.invoice.activity.input.InputItemsInfoActivity;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.view.OnItemClickedListener;
import com.cyveria.invoice.view.SelectLogoPopMoreView;

import analytics.Analytics;

public final class FragmentClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    /**
     * Codes by cast type: 0 ClientFragment, 1 EditFontFragment, 2 EditLogoFragment, 3
     * EditPaidStampFragment, 4 EditShadingFragment, 5 EditSignFragment, 6 EditTemplateFragment.
     * Any other value is handled as ItemsFragment.
     */
    public final int action;

    public FragmentClickListener(BaseFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Although the default label comes first, it still catches only codes that have no
            // case of their own; case order does not affect matching.
            default: { // ItemsFragment - add item
                ItemsFragment f = (ItemsFragment) fragment;
                // getActivity is null once the fragment is detached, so the click is dropped
                // instead of building an Intent without a context.
                if (f.getActivity() != null) {
                    // Non-pro users with 5 or more items get the paywall instead of the editor. A
                    // free user at itemCount 5 is blocked, while at 4 they may add. The analytics
                    // event below is logged on both paths.
                    if (!App.instance.isProUser() && InvoiceManager.getInstance().itemCount >= 5) {
                        com.cyveria.invoice.billing.BillingManager.showPaywall(f.getActivity(), 12, null);
                    } else {
                        // Clearing both the edit item and the current item leaves the input screen
                        // with no prior item in InvoiceManager.
                        InvoiceManager.getInstance().setEditItem(null);
                        InvoiceManager.getInstance().setItem(null);
                        Intent intent = new Intent(f.getActivity(), InputItemsInfoActivity.class);
                        intent.putExtra("from", "manage");
                        // Request code 7 lets the fragment's result handler recognise a return
                        // from the item editor; the client path uses 3.
                        f.startActivityForResult(intent, 7);
                    }
                    Analytics.getInstance().logEvent("main_item_tab_create");
                }
                break;
            }
            case 0: { // ClientFragment - add client
                ClientFragment f = (ClientFragment) fragment;
                if (f.getActivity() != null) {
                    InvoiceManager.getInstance().setEditClient(null);
                    InvoiceManager.getInstance().setClient(null);
                    Intent intent = new Intent(f.getActivity(), InputClientInfoActivity.class);
                    intent.putExtra("from", "manage");
                    f.startActivityForResult(intent, 3);
                    Analytics.getInstance().logEvent("main_client_tab_create");
                }
                break;
            }
            case 2: { // EditLogoFragment - logo options popup
                EditLogoFragment f = (EditLogoFragment) fragment;
                CustomStyleConfig config = f.config;
                SelectLogoPopMoreView popMoreView = new SelectLogoPopMoreView(f.requireActivity(),
                        config != null && !TextUtils.isEmpty(config.logoUri));
                popMoreView.setOnActionClickListener(new LogoActionListener(f));
                popMoreView.show(v);
                break;
            }
            case 3: { // EditPaidStampFragment - option item click
                EditPaidStampFragment f = (EditPaidStampFragment) fragment;
                // Finds the clicked view's position in customViews by comparing view ids, and that
                // index picks the entry in NAV_TABS. The two lists must therefore share their
                // order, and NAV_TABS must be at least as long.
                for (int i = 0; i < f.customViews.size(); i++) {
                    View view = (View) f.customViews.get(i);
                    if (v.getId() == view.getId()) {
                        ItemClickListener listener = f.callback;
                        if (listener != null) {
                            // Each entry opens the editor tab it names.
                            listener.onItemClicked(ItemClickListener.NAV_TABS[i]);
                            OnItemClickedListener itemClickedListener = f.listener;
                            if (itemClickedListener != null) {
                                // onCheckClicked(false) follows the tab switch; in this branch it
                                // runs only when a callback is set.
                                itemClickedListener.onCheckClicked(false);
                            }
                        }
                    }
                }
                break;
            }
            case 4: { // EditShadingFragment - option item click
                EditShadingFragment f = (EditShadingFragment) fragment;
                // Uses the same id match and tab dispatch as the paid-stamp branch, over the
                // shading fragment's views.
                for (int i = 0; i < f.customViews.size(); i++) {
                    View view = (View) f.customViews.get(i);
                    if (v.getId() == view.getId()) {
                        ItemClickListener listener = f.callback;
                        if (listener != null) {
                            listener.onItemClicked(ItemClickListener.NAV_TABS[i]);
                            OnItemClickedListener itemClickedListener = f.listener;
                            if (itemClickedListener != null) {
                                itemClickedListener.onCheckClicked(false);
                            }
                        }
                    }
                }
                break;
            }
            case 5: { // EditSignFragment - option item click
                EditSignFragment f = (EditSignFragment) fragment;
                // Uses the same id-matched tab dispatch for the sign editor's views.
                for (int i = 0; i < f.customViews.size(); i++) {
                    View view = (View) f.customViews.get(i);
                    if (v.getId() == view.getId()) {
                        ItemClickListener listener = f.callback;
                        if (listener != null) {
                            listener.onItemClicked(ItemClickListener.NAV_TABS[i]);
                            OnItemClickedListener itemClickedListener = f.listener;
                            if (itemClickedListener != null) {
                                itemClickedListener.onCheckClicked(false);
                            }
                        }
                    }
                }
                break;
            }
            case 6: { // EditTemplateFragment - option item click
                EditTemplateFragment f = (EditTemplateFragment) fragment;
                // Loops over navViews and reports through templateSource. Here
                // onCheckClicked(false) fires on a match even when no tab listener is set.
                for (int i = 0; i < f.navViews.size(); i++) {
                    View view = (View) f.navViews.get(i);
                    if (v.getId() == view.getId()) {
                        ItemClickListener listener = f.templateSource;
                        if (listener != null) {
                            listener.onItemClicked(ItemClickListener.NAV_TABS[i]);
                        }
                        OnItemClickedListener itemClickedListener = f.itemClickListener;
                        if (itemClickedListener != null) {
                            itemClickedListener.onCheckClicked(false);
                        }
                    }
                }
                break;
            }
            case 1: { // EditFontFragment - option item click
                EditFontFragment f = (EditFontFragment) fragment;
                // Loops over optionViews. The check callback fires on a match independently of the
                // tab callback.
                for (int i = 0; i < f.optionViews.size(); i++) {
                    View view = (View) f.optionViews.get(i);
                    if (v.getId() == view.getId()) {
                        ItemClickListener listener = f.callback;
                        if (listener != null) {
                            listener.onItemClicked(ItemClickListener.NAV_TABS[i]);
                        }
                        OnItemClickedListener itemClickedListener = f.onItemClickedListener;
                        if (itemClickedListener != null) {
                            itemClickedListener.onCheckClicked(false);
                        }
                    }
                }
                break;
            }
        }
    }
}
