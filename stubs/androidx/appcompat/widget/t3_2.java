// Stand-in for the forked photoeditor's image-widget gesture control (obfuscated into appcompat's package as t3_2), which
// photoeditor 3.0.2 lacks: a tap shows the widget's border box (the touch listener has cleared the others' already); the
// close, edit and drag icons stay as the screen set them.
package androidx.appcompat.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ja.burhanrashid52.photoeditor.MultiTouchListener;
import ja.burhanrashid52.photoeditor.R;
import ja.burhanrashid52.photoeditor.g_2;

public final class t3_2 implements MultiTouchListener.OnGestureControl {
    private final FrameLayout border;

    public t3_2(g_2 editor, View widget, ImageView image, FrameLayout border, ImageView close, View edit, View drag) {
        this.border = border;
    }

    @Override
    public void onClick() {
        border.setBackgroundResource(R.drawable.rounded_border_tv);
        border.setTag(true);
    }

    @Override
    public void onLongClick() {
        // An image widget has no long-press action, as in the library's own image widget.
    }
}
