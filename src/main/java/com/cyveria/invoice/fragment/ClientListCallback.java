/*
 * Routes actions from the client list to ClientFragment. A plain tap opens the client detail
 * screen unless the fragment is in check mode, the more button shows a popup of edit, contact and
 * delete actions, and a long press opens the multi-select screen. Selection counts are stored on
 * the fragment before it is asked to refresh. The popup listeners it creates keep this callback
 * and reach the fragment through its fragment field.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.view.View;

import app.invoice.ui.ClientClickCallback;
import analytics.Analytics;
import analytics.Analytics;

import com.cyveria.invoice.activity.AttachmentSelectListener;
import com.cyveria.invoice.activity.ClientDetailActivity;
import com.cyveria.invoice.activity.MultiSelectActivity;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Arrays;

public final class ClientListCallback implements ClientClickCallback {

    public final ClientFragment fragment;

    public ClientListCallback(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(int selected) {
        fragment.selectedCount = selected;
        fragment.updateSize();
    }

    @Override
    public void onClientSelected(Client client, int position) {
        // In check mode a tap opens nothing and logs nothing; outside it, the client's createTime
        // is sent as the client_id extra.
        if (fragment.toolbarMode != ToolbarMode.TYPE_CHECK_MODE) {
            Intent intent = new Intent(fragment.getActivity(), ClientDetailActivity.class);
            intent.putExtra("client_name", client.getName());
            intent.putExtra("client_id", client.getCreateTime());
            fragment.startActivity(intent);
            Analytics holder = Analytics.INSTANCE;
            Analytics.analytics().logEvent("main_client_tab_click");
        }
    }

    @Override
    public void onClientClick(View view, final Client client, final int position) {

        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_client_tab_more");

        // The event above is logged before this check, so it is recorded even when the fragment is
        // detached and no popup appears.
        if (fragment.getActivity() == null) {
            return;
        }

        CommonActionPopupWindow window = new CommonActionPopupWindow(fragment.getActivity());

        // Only the delete entry uses the ActionItem constructor with three extra flags, and the
        // contact entry's listener is built with the constant 2.
        window.show(view, Arrays.asList(
                new CommonActionPopupWindow.ActionItem(fragment.getString(R.string.edit_general),
                        R.drawable.preview_ic_edit, new ClientMoreActionListener(this, client, position)),
                new CommonActionPopupWindow.ActionItem(fragment.getString(R.string.client_contact),
                        R.drawable.ic_action_send_email, new AttachmentSelectListener(this, client, view, 2)),
                new CommonActionPopupWindow.ActionItem(fragment.getString(R.string.global_delete),
                        R.drawable.more_ic_del2, new ClientDeleteClickListener(this, client), true, true, false)
        ));
    }

    @Override
    public void onClientLongClick(Client client) {

        // Long press opens multi-select with type 3 whatever the toolbar mode, identifying the
        // starting client by its createTime.
        Intent intent = new Intent(fragment.getActivity(), MultiSelectActivity.class);
        intent.putExtra("multi_select_type", 3);
        intent.putExtra("multi_select_item_id", client.getCreateTime());
        fragment.startActivity(intent);
    }
}
