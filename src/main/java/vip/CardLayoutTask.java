package vip;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs after the first layout pass of the paywall's three invoice cards and gives them the height
 * of the tallest, so the row lines up.
 */
public final class CardLayoutTask implements Runnable {
    public final View card1;
    public final View card2;
    public final View card3;

    public CardLayoutTask(View card1, View card2, View card3) {
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
    }

    @Override
    public final void run() {
        // Heights are only known after layout, hence running after the first pass. For example,
        // 120, 140 and 130 all become 140.
        int height = Math.max(card1.getHeight(), Math.max(card2.getHeight(), card3.getHeight()));
        for (View card : new View[]{card1, card2, card3}) {
            ViewGroup.LayoutParams params = card.getLayoutParams();
            params.height = height;
            // Reassigning the params requests a new layout; changing the height alone would not.
            card.setLayoutParams(params);
        }
    }
}
