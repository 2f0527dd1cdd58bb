/*
 * Plain holder pairing a View with an index and a height, with no logic.
 */
package com.cyveria.invoice.model;

import android.view.View;

public class Template {

    public int index;
    public int height;
    public View view;
}
