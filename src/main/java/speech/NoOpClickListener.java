/*
 * Click listener that ignores every click, giving a view a handler with no effect.
 */
package speech;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
