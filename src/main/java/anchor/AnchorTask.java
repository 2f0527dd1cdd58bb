package anchor;

import android.view.View;
import android.view.ViewGroup;

/**
 * Posted on a laid-out group: moves the bubble's top margin to just below its anchor, both
 * measured in the group's coordinates. Kind 7 is the only kind its callers post.
 */
public final class AnchorTask implements Runnable {
    public final ViewGroup group;
    public final View anchor;
    public final View bubble;
    public final int kind;

    public AnchorTask(ViewGroup group, View anchor, View bubble, int kind) {
        this.group = group;
        this.anchor = anchor;
        this.bubble = bubble;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Without margin layout params there is no top margin to move, so the bubble stays put.
        if (anchor == null || bubble == null
                || !(bubble.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int[] groupLocation = new int[2];
        int[] anchorLocation = new int[2];
        group.getLocationOnScreen(groupLocation);
        anchor.getLocationOnScreen(anchorLocation);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bubble.getLayoutParams();
        // Converts the anchor's screen top into the group's coordinates and adds its height.
        // Example: anchor top 300, group top 100, anchor height 50 gives a top margin of 250.
        params.topMargin = anchorLocation[1] - groupLocation[1] + anchor.getHeight();
        bubble.setLayoutParams(params);
    }
}
