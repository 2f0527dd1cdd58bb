/*
 * Looks up a client in two steps and then shows its menu. The default mode reads the client by the
 * activity's clientId from the repository held by DelegateHolder and stores it on the activity. It
 * then posts mode 0 to the UI thread, which opens the client menu for the same view once the
 * client field is already set.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import app.invoice.dao.DelegateHolder;

public final class ClientDetailTask implements Runnable {

    public final View mView;

    public final ClientDetailActivity activity;
    public final int mode;

    public ClientDetailTask(ClientDetailActivity activity, View view, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.mView = view;
    }

    @Override
    public final void run() {
        final View view = mView;
        final ClientDetailActivity ac = activity;
        switch (mode) {
            case 0:
                ac.showClientMenu(view);
                return;
            default:
                ac.getClass();
                ac.client = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getClientById(ac.clientId);
                ac.runOnUiThread(new ClientDetailTask(ac, view, 0));
                return;
        }

    }
}
