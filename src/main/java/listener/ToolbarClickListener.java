package listener;

import android.app.Activity;
import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

/** Toolbar of pages that only go back (photo previews, quotes, subscriptions): back closes the page; no right button is shown. */
public final class ToolbarClickListener implements ToolbarView.OnToolbarClick {
    public final Activity activity;

    public ToolbarClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View v) {
        activity.finish();
    }

    /**
     * Left empty because these pages show no right button.
     */
    @Override
    public void onRightClicked(View v) {
    }
}
