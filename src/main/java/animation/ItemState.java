/*
 * Immutable holder for an item's start and end padding and whether the layout is right-to-left.
 */
package animation;

public final class ItemState {
    public final boolean isRtl;
    public final int endPadding;
    public final int startPadding;

    public ItemState(int startPadding, int endPadding, boolean isRtl) {
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.isRtl = isRtl;
    }
}
