package com.cyveria.invoice.model;

import java.io.Serializable;

/** A built-in logo from the template/logo_id JSON assets; its drawable is "logo_" + id. */
public class LogoData implements Serializable {
    /**
     * There must be a drawable named logo_ followed by this id.
     */
    public int id;
}
