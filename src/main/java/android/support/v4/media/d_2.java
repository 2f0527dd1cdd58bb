/*
 * Stateless static helpers: chained appends onto a caller's StringBuilder, a two-string
 * concatenation, a new Bundle holding one string, a transaction begun on a FragmentManager, and an
 * InvoiceDao built over the invoice database singleton.
 */
package android.support.v4.media;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.invoice.dao.InvoiceDao;

import com.cyveria.invoice.database.InvoiceDatabase;
import com.cyveria.invoice.database.InvoiceDatabase_Impl;

/** Shared helpers: string appends of the DAO's query builders, the reading DAO, bundles and transactions. */
public final class d_2 {
    public static void C(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /**
     * Appends to the caller's builder and returns everything the builder now holds, not only these
     * three strings.
     */
    public static String t(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String o(String a, String b) {
        return a + b;
    }

    public static Bundle i(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * owner is never read; the transaction comes from manager alone.
     */
    public static FragmentTransaction j(FragmentManager manager, FragmentManager owner) {
        return manager.beginTransaction();
    }

    /** A reading DAO over the app's invoice database. */
    public static InvoiceDao w() {
        // The cast needs getInstance() to return InvoiceDatabase_Impl or it throws
        // ClassCastException; each call builds a new DAO.
        return new InvoiceDao((InvoiceDatabase_Impl) InvoiceDatabase.getInstance());
    }
}
