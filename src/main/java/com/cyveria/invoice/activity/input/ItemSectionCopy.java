/*
 * Mutable record of three strings plus an entries list that starts empty and is never reassigned.
 */
package com.cyveria.invoice.activity.input;

import java.util.ArrayList;

public final class ItemSectionCopy {
    public String code;
    public String name;
    public String text;
    public final ArrayList entries = new ArrayList<>();
}
