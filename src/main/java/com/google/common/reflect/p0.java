package com.google.common.reflect;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.ReportPdfData;
import com.cyveria.invoice.util.PdfExportTask;
import com.cyveria.invoice.util.ReportPdfExporter;

import callback.AccountCallback;

/**
 * Holder whose fields change meaning with kind. 0: a client's card sums (o total, n unpaid,
 * p overdue). 6: an items list's helper (n the input screen, o the items, p the change callback).
 * 7: a report export waiting on the storage permission (n the exporter, o the screen, p the data).
 */
public final class p0 implements AccountCallback {
    public final int kind;
    public final Object n;
    public final Object o;
    public final Object p;

    /**
     * This constructor is always kind 0, and it stores total in o and unpaid in n, an order that
     * differs from the other constructors.
     */
    public p0(Object total, Object unpaid, Object overdue) {
        kind = 0;
        o = total;
        n = unpaid;
        p = overdue;
    }

    public p0(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        n = first;
        o = second;
        p = third;
    }

    /**
     * The boolean is ignored; this behaves like the four-argument constructor.
     */
    public p0(Object first, Object second, Object third, int kind, boolean unused) {
        this(first, second, third, kind);
    }

    @Override
    public void onPermissionReady() {
        // Ready and granted start the same export.
        export();
    }

    @Override
    public void onPermissionGranted() {
        export();
    }

    /** Without the permission the report is not exported. */
    @Override
    public void onPermissionNotGranted() {
    }

    // Mode 2 renders the report and saves it to the downloads folder, off the UI thread.
    private void export() {
        // These casts fit only kind 7's field order: n the exporter, o the screen, p the data.
        App.instance.cachedPool.execute(new PdfExportTask((ReportPdfExporter) n, (BaseActivity) o, (ReportPdfData) p, 2));
    }
}
