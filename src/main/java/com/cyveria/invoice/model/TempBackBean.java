package com.cyveria.invoice.model;

import java.io.Serializable;

/** A template background: its drawable name and alignment (1 to 4). */
public class TempBackBean implements Serializable {
    public String res;
    /**
     * Expected to be 1 to 4. Nothing here checks it.
     */
    public int backAlign;
    public boolean vip;

    public TempBackBean() {
    }

    public TempBackBean(String res, int backAlign, boolean vip) {
        this.res = res;
        this.backAlign = backAlign;
        this.vip = vip;
    }
}
