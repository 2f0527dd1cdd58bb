package com.cyveria.invoice.activity;

/**
 * Runs on the main thread once a business delete is written: refreshes the business list of the
 * screen the holder carries.
 */
public final class BusinessCallback implements Runnable {
    public final int kind;
    public final androidx.work.impl.model.e_2 holder;

    public BusinessCallback(int kind, androidx.work.impl.model.e_2 holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        ((CompanyActivity) holder.o).refreshList();
    }
}
