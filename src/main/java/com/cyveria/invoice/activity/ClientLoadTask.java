/*
 * Runs one of two jobs chosen by the type code given at construction. Type 0 hands the activity's
 * refreshRunnable to App.instance.executeAsync. Any other value loads clients for the primary
 * business from the repository and posts the list back to the activity's UI thread. The loading
 * path reads the activity's keyword when run() executes, so it reflects whatever search text is
 * set at that moment.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;

import app.invoice.dao.DelegateHolder;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import java.util.List;

public final class ClientLoadTask implements Runnable {
    public final int type;
    public final ClientActivity activity;

    public ClientLoadTask(ClientActivity clientActivity, int i) {
        this.type = i;
        this.activity = clientActivity;
    }

    @Override
    public final void run() {
        List<Client> list;
        switch (this.type) {
            case 0:
                App.instance.executeAsync(this.activity.refreshRunnable);
                return;
            default:
                ClientActivity clientActivity = this.activity;
                String str = clientActivity.keyword;
                Business primaryBusiness = InvoiceManager.getInstance().getPrimaryBusiness();
                // An empty or null keyword means no search, so all clients are loaded and their
                // count is cached on InvoiceManager. Keyword searches leave clientCount untouched,
                // so it keeps the unfiltered total.
                if (TextUtils.isEmpty(str)) {
                    // Clients are looked up by the primary business's create time, which is the
                    // only business value passed to the repository.
                    list = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllClient(primaryBusiness.getCreateTime());
                    InvoiceManager.getInstance().clientCount = list.size();
                } else {
                    list = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getClientByKey(primaryBusiness.getCreateTime(), str);
                }
                clientActivity.runOnUiThread(new androidx.fragment.app.h_2(17, this, list, false));
                return;
        }
    }
}
