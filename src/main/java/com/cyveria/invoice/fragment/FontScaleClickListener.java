/*
 * Click handler that passes the font id and scale fixed at construction to the listener stored in
 * the fragment's itemNumView field.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import com.cyveria.invoice.view.OnItemClickedListener;

public final class FontScaleClickListener implements View.OnClickListener {
    public final EditFontFragment fragment;
    public final int fontId;
    public final float fontScale;

    public FontScaleClickListener(EditFontFragment fragment, int fontId, float fontScale) {
        this.fragment = fragment;
        this.fontId = fontId;
        this.fontScale = fontScale;
    }

    @Override
    public final void onClick(View v) {
        EditFontFragment fragment = this.fragment;
        OnItemClickedListener listener = fragment.itemNumView;
        // When no listener is attached, the click is dropped without any other effect.
        if (listener != null) {
            listener.onFontScaleClicked(fontId, fontScale);
        }
    }
}
