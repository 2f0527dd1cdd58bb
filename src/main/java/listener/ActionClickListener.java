package listener;

import android.app.Activity;
import android.view.View;

/** Back button of the help center pages; kind names the page (0 home, 1 creation, 2 general, 3 subscription). */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ActionClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every page closes the same way; kind does not change what back does.
        activity.finish();
    }
}
