/*
 * Shows a business selection dialog when run and reports back through two one-element arrays
 * shared with the caller. The chosen business's create time goes into selectBusinessId, and wait
 * is set to false once the dialog is dismissed, so the caller can tell the dialog has closed. The
 * object serves as both the select and the dismiss listener.
 */
package com.cyveria.invoice.backup;

import android.content.Context;

import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.util.DialogUtils;

import java.util.List;

public class LocalBusinessChooser implements Runnable, DialogUtils.OnBusinessSelectListener, DialogUtils.OnDismissListener {
    public final Context context;
    public final List<Business> businessList;
    public final long[] selectBusinessId;
    public final boolean[] wait;

    public LocalBusinessChooser(Context context, List<Business> businessList, long[] selectBusinessId, boolean[] wait) {
        this.context = context;
        this.businessList = businessList;
        this.selectBusinessId = selectBusinessId;
        this.wait = wait;
    }

    @Override
    public void run() {
        DialogUtils.instance.showBusinessSelectDialog(context, businessList, this, this);
    }

    @Override
    public void onPositiveClick(Business business) {
        // A null pick leaves selectBusinessId unchanged, so the caller keeps whatever value it
        // stored there beforehand.
        if (business != null) {
            selectBusinessId[0] = business.getCreateTime();
        }
    }

    @Override
    public void onDismissCallback() {
        wait[0] = false;
    }
}
