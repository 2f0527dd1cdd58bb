/*
 * Reports a switch change for one named invoice element to the owning fragment's optionsListener.
 */
package com.cyveria.invoice.fragment;

import android.widget.CompoundButton;

public final class ElementToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EditElementsFragment fragment;
    public final String elementName;

    public ElementToggleListener(EditElementsFragment fragment2, String str) {
        this.fragment = fragment2;
        this.elementName = str;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // When no optionsListener is set, the change is dropped and nothing else is done.
        if (this.fragment.optionsListener != null) {
            this.fragment.optionsListener.onElementToggleChanged(this.elementName, z);
        }
    }
}
