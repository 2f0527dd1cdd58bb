/*
 * Routes callbacks from several fragments through one object, casting the stored BaseFragment to
 * the type each callback expects. onItemClick turns a sort-menu pick into a sort code for the
 * client list (mode 0) or the item list (any other mode). It saves the code to user preferences,
 * refreshes the label, logs an analytics event and reloads the list. Each other callback assumes
 * one fragment type: a picked Uri for the logo editor, a new estimate for the estimate screen, and
 * colour selection for the colour editor. A callback reached on an instance built with another
 * fragment type throws ClassCastException at the cast.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.TempColorBean;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.view.OnItemClickedListener;
import com.cyveria.invoice.view.PopCustomView;

import app.invoice.ui.OnItemClickListener;
import app.invoice.ui.SelectionListAdapter;
import analytics.Analytics;
import de.AppPreferences;

public final class FragmentCallbacks implements OnItemClickListener, ActivityResultCallback, StartListener {
    public final BaseFragment fragment;
    /**
     * Chooses the onItemClick branch: 0 for the client list, any other value for the item list.
     * The other callbacks ignore it.
     */
    public final int mode;

    public FragmentCallbacks(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, String content, int position) {
        switch (mode) {
            case 0: { // ClientFragment
                ClientFragment f = (ClientFragment) fragment;
                // Menu positions map to sort codes 0→2, 1→3, 2→0 and 3→1, and any other position
                // keeps 0. For example, the second menu entry (position 1) stores sort code 3.
                int sort = 0;
                switch (position) {
                    case 0:
                        sort = 2;
                        break;
                    case 1:
                        sort = 3;
                        break;
                    case 2:
                        sort = 0;
                        break;
                    case 3:
                        sort = 1;
                        break;
                    default:
                }
                // The field is set first so that the preference write, the label and the reload
                // below all use the new code.
                f.sortMode = sort;
                AppPreferences prefs = App.instance.userPrefs;
                prefs.setClientSortType(sort);
                f.sortText.setText(f.getSortLabel(f.sortMode));
                // Codes 0 and 1 log the old/new creation-order events, and codes 2 and 3 log the
                // A/Z events.
                switch (f.sortMode) {
                    case 0: {
                        Analytics.getInstance().logEvent("client_tab_sort_create_old");
                        break;
                    }
                    case 1: {
                        Analytics.getInstance().logEvent("client_tab_sort_create_new");
                        break;
                    }
                    case 2: {
                        Analytics.getInstance().logEvent("client_tab_sort_create_a");
                        break;
                    }
                    case 3: {
                        Analytics.getInstance().logEvent("client_tab_sort_create_z");
                        break;
                    }
                }
                // Reloads with the current search text, so the filter stays in place after the
                // sort change.
                f.scheduleReload(f.searchText);
                break;
            }
            default: { // ItemsFragment
                ItemsFragment f = (ItemsFragment) fragment;
                // Uses the same position-to-code mapping as the client branch, stored under the
                // item sort preference instead.
                int sort = 0;
                switch (position) {
                    case 0:
                        sort = 2;
                        break;
                    case 1:
                        sort = 3;
                        break;
                    case 2:
                        sort = 0;
                        break;
                    case 3:
                        sort = 1;
                        break;
                    default:
                }
                f.sortMode = sort;
                AppPreferences prefs = App.instance.userPrefs;
                prefs.setItemSortType(sort);
                f.createdText.setText(f.getSortText(f.sortMode));
                switch (f.sortMode) {
                    case 0: {
                        Analytics.getInstance().logEvent("item_tab_sort_create_old");
                        break;
                    }
                    case 1: {
                        Analytics.getInstance().logEvent("item_tab_sort_create_new");
                        break;
                    }
                    case 2: {
                        Analytics.getInstance().logEvent("item_tab_sort_create_a");
                        break;
                    }
                    case 3: {
                        Analytics.getInstance().logEvent("item_tab_sort_create_z");
                        break;
                    }
                }
                // Reruns the search with the existing keyword so the results show again in the new
                // order.
                f.search(f.searchKeyword);
                break;
            }
        }
    }

    // EditLogoFragment
    @Override
    public void onActivityResult(Object result) {
        // The result arrives as a Uri; a null Uri opens nothing.
        EditLogoFragment f = (EditLogoFragment) fragment;
        Uri uri = (Uri) result;
        if (uri != null) {
            f.openPicSelector(uri);
        }
    }

    // EstimateFragment
    @Override
    public void onStart() {
        EstimateFragment f = (EstimateFragment) fragment;
        // Clears the current invoice and both estimate/quote slots so the input screen starts from
        // empty shared state.
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(null, false);
        InvoiceManager.getInstance().setEstimateOrQuote(null, true);
        Intent intent = new Intent(f.getActivity(), EstimateInputActivity.class);
        intent.putExtra("from", "home");
        f.startActivity(intent);
    }

    // EditColorFragment
    public void onColorSelected(View v, TempColorBean bean) {
        EditColorFragment f = (EditColorFragment) fragment;
        Analytics.getInstance().logEvent("invoice_cus_color_click");
        SelectionListAdapter mainAdapter = f.mainAdapter;
        SelectionListAdapter extraAdapter = f.extraAdapter;
        // A null view takes the custom-picker path. Both lists lose their selection, and a colour
        // picker popup is shown at the bottom of the window holding the recover icon.
        if (v == null) {
            extraAdapter.clearSelection();
            mainAdapter.clearSelection();
            final PopCustomView popCustomView = new PopCustomView(f.getActivity());
            popCustomView.setOnActionClickListener(new ColorPickerActionListener(f));
            popCustomView.getPopupWindow().showAtLocation(f.recoverIcon, Gravity.BOTTOM, 0, 0);
        } else {
            extraAdapter.clearSelection();
            mainAdapter.clearSelection();
            OnItemClickedListener listener = f.itemClickListener;
            if (listener != null) {
                listener.onColorClicked(bean.themeColor);
            }
        }
    }
}
