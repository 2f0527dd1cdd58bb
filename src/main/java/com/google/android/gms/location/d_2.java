package com.google.android.gms.location;

/**
 * What a discount-type row click reads: c the type label, n the type names, o the progress
 * callback, p the chosen index, q the amount field, r its text.
 */
public final class d_2 {
    public final Object c;
    public final Object n;
    public final Object o;
    public final Object p;
    public final Object q;
    public final Object r;

    /**
     * Stores the values as given, with no checks; each reader casts a field to the type it
     * expects.
     */
    public d_2(Object c, Object n, Object o, Object p, Object q, Object r) {
        this.c = c;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
    }
}
